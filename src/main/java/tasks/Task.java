package tasks;

import androidx.annotation.NonNull;

/**
 * Represents an asynchronous operation.
 *
 */
public abstract class Task<TResult> {


  /**
   * Adds a listener that is called when the task completes.
   *
   * @param listener The listener to be called.
   */
  @NonNull
  public abstract Task<TResult> addOnCompleteListener(@NonNull CompletionListener<TResult> listener);

  /** Whether the task has completed (with a result or an exception). */
  public abstract boolean isComplete();

  /** The result set on completion, or null. */
  public abstract TResult getResult();

  /** The exception set on failure, or null. */
  public abstract Exception getException();

}
