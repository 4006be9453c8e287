/*
 * Runs on the owner's executor to hand one finished task to the owner's listener.
 */
package tasks;

public final class CompleteRunnable implements Runnable
{
  public final ExecutorCompletionListener owner;
  public final Task task;

  public CompleteRunnable(ExecutorCompletionListener owner, Task task)
  {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run()
  {
    synchronized (ExecutorCompletionListener.getLock(owner))
    {
      // The null check is repeated under the owner's lock, which onComplete released before
      // scheduling this runnable; the lock is also held during the listener call.
      if (ExecutorCompletionListener.getListener(owner) != null)
      {
        ExecutorCompletionListener.getListener(owner).onComplete(task);
      }
    }
  }

}
