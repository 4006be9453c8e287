/*
 * Provides the two shared executors. MAIN_THREAD posts each command to a Handler on the main
 * Looper, so the command runs later on the UI thread; DIRECT runs each command at once on the
 * caller's thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class Executors
{

  public static final Executor MAIN_THREAD;
  public static final Executor DIRECT;

  private static final class MainThreadExecutor implements Executor
  {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor()
    {
    }

    @Override
    public final void execute(@NonNull Runnable command)
    {
      handler.post(command);
    }
  }

  static
  {
    MAIN_THREAD = new MainThreadExecutor();
    DIRECT = new DirectExecutor();
  }
}
