package tasks;

import androidx.annotation.NonNull;

public interface CompletionListener<TResult>
{

  /**
   * Called when the Task is complete.
   */
  void onComplete(@NonNull Task<TResult> task);
}
