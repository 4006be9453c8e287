package tasks;

import androidx.annotation.NonNull;

/**
 * Produces a Task that is controlled by this object.
 *
 */
public class TaskCompletionSource<TResult>
{

  public final TaskImpl<TResult> task = new TaskImpl<>();

  /**
   * Creates a {@code TaskCompletionSource} with no calls made against it.
   */
  public TaskCompletionSource()
  {
  }

  /**
   * Returns the Task controlled by this TaskCompletionSource.
   */
  @NonNull
  public Task<TResult> getTask()
  {
    return task;
  }

  /**
   * Sets the error to be the given exception.
   */
  public void setException(@NonNull final Exception e)
  {
    task.setException(e);
  }

  /**
   * Sets the result to be the given value.
   */
  public void setResult(TResult result)
  {
    task.setResult(result);
  }

  /**
   * Tries to set the error to be the given exception.
   */
  public boolean trySetException(@NonNull final Exception e)
  {
    return task.trySetException(e);
  }

  /**
   * Tries to set the result to be the given value.
   */
  public boolean trySetResult(TResult result)
  {
    return task.trySetResult(result);
  }
}
