package tasks;

public final class CompleteRunnable implements Runnable
{
  public final ExecutorCompletionListener taskImpl;
  public final Task task;

  public CompleteRunnable(ExecutorCompletionListener taskImpl, Task task)
  {
    this.taskImpl = taskImpl;
    this.task = task;
  }

  @Override
  public final void run()
  {
    synchronized (ExecutorCompletionListener.getLock(taskImpl))
    {
      if (ExecutorCompletionListener.getListener(taskImpl) != null)
      {
        ExecutorCompletionListener.getListener(taskImpl).onComplete(task);
      }
    }
  }

}
