/*
 * Keeps listeners waiting for a task in FIFO order. On notifyListeners, it removes and calls them
 * one at a time until the queue is empty.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue<TResult>
{

  public final Object lock = new Object();
  public Queue<PendingListener<TResult>> pendingListeners;
  public boolean delivering;


  public final void notifyListeners(@NonNull Task<TResult> task)
  {
    synchronized (lock)
    {
      // A queue that was never created means nothing was enqueued. If another call is already
      // delivering, that call also drains listeners added meanwhile, so this call returns.
      if (pendingListeners == null || delivering)
      {
        return;
      }
      delivering = true;
    }
    // Only one thread can be here at a time.
    for (; ; )
    {
      PendingListener<TResult> listener;
      synchronized (lock)
      {
        listener = pendingListeners.poll();
        if (listener == null)
        {
          delivering = false;
          return;
        }
      }
      // The listener is called outside the lock, so it can enqueue more listeners without blocking
      // on the lock.
      listener.onComplete(task);
    }
  }

  public final void enqueue(@NonNull PendingListener<TResult> listener)
  {
    synchronized (lock)
    {
      if (pendingListeners == null)
      {
        pendingListeners = new ArrayDeque<PendingListener<TResult>>();
      }
      pendingListeners.add(listener);
    }
  }
}
