package landaZo.core.analytics;

import java.util.concurrent.Executor;

// Runs each task right away on the calling thread.
public final class DirectExecutor implements Executor {
  /**
   * There is no queue and no thread switch, so an exception thrown by the task reaches the caller
   * of execute.
   */
  @Override
  public final void execute(Runnable runnable) {
    runnable.run();
  }
}
