package tasks;

import androidx.annotation.NonNull;

/**
 * Internal listener interface that handles listeners.
 */
public interface PendingListener<TResult>
{

  /**
   * Notifies the listener of the Task's completion.
   */
  void onComplete(@NonNull Task<TResult> task);
}
