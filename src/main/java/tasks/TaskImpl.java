/*
 * The completion state (complete, result, exception) is read and written only under lock, so each
 * getter sees a consistent snapshot. Listeners wait in ListenerQueue. notifyListeners runs outside
 * the lock after each successful completion, and again whenever a listener is added to a task that
 * is already complete.
 */
package tasks;

import androidx.annotation.NonNull;

/**
 * The Task controlled by a TaskCompletionSource: completes once, with a result or an exception,
 * and calls its CompletionListeners on the main thread (also those added after completion).
 */
public final class TaskImpl<TResult> extends Task<TResult>
{

  public final Object lock = new Object();
  public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
  public boolean complete;
  public TResult result;
  public Exception exception;

  @NonNull
  @Override
  public Task<TResult> addOnCompleteListener(@NonNull CompletionListener<TResult> listener)
  {
    // The listener is enqueued before complete is checked, which covers a completion racing with
    // this call: either the completing thread finds the listener in the queue, or this method sees
    // complete and notifies.
    listenerQueue.enqueue(new ExecutorCompletionListener<TResult>(Executors.MAIN_THREAD, listener));
    synchronized (lock)
    {
      if (!complete)
      {
        return this;
      }
    }
    // Runs outside the synchronized block so listener dispatch never holds the lock.
    listenerQueue.notifyListeners(this);
    return this;
  }

  @Override
  public boolean isComplete()
  {
    synchronized (lock)
    {
      return complete;
    }
  }

  @Override
  public TResult getResult()
  {
    synchronized (lock)
    {
      return result;
    }
  }

  @Override
  public Exception getException()
  {
    synchronized (lock)
    {
      return exception;
    }
  }

  /**
   * Strict form of trySetResult: a second completion throws instead of returning false.
   */
  public void setResult(TResult result)
  {
    if (!trySetResult(result))
    {
      throw new IllegalStateException("Task is already complete");
    }
  }

  public void setException(@NonNull Exception e)
  {
    if (!trySetException(e))
    {
      throw new IllegalStateException("Task is already complete");
    }
  }

  public boolean trySetResult(TResult result)
  {
    synchronized (lock)
    {
      if (complete)
      {
        return false;
      }
      // complete and the value are set in the same locked block, so no reader sees complete=true
      // without its result or exception.
      complete = true;
      this.result = result;
    }
    // A null result still counts as completion; use isComplete, not getResult, to tell a finished
    // task from a pending one.
    listenerQueue.notifyListeners(this);
    return true;
  }

  public boolean trySetException(@NonNull Exception e)
  {
    synchronized (lock)
    {
      if (complete)
      {
        return false;
      }
      complete = true;
      exception = e;
    }
    listenerQueue.notifyListeners(this);
    return true;
  }
}
