/*
 * Wraps a completion listener together with the executor it should be called on. onComplete skips
 * the work when the listener is null; otherwise it schedules a CompleteRunnable, which re-checks
 * and calls the listener under the same lock. The static getters give that runnable access to the
 * lock and the listener.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorCompletionListener<TResult> implements PendingListener<TResult>
{

  public final Object lock = new Object();
  public final Executor executor;
  public CompletionListener<TResult> listener;

  public ExecutorCompletionListener(@NonNull Executor executor, @NonNull CompletionListener<TResult> onCompleteListener)
  {
    this.executor = executor;
    this.listener = onCompleteListener;
  }

  public static Object getLock(ExecutorCompletionListener owner)
  {
    return owner.lock;
  }

  public static CompletionListener getListener(ExecutorCompletionListener owner)
  {
    return owner.listener;
  }

  @Override
  public final void onComplete(@NonNull Task<TResult> task)
  {
    synchronized (lock)
    {
      if (listener == null)
      {
        return;
      }
    }
    executor.execute(new CompleteRunnable(this, task));
  }

}
