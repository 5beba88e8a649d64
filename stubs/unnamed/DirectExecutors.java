package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firestore's executors: DIRECT runs a task on the calling thread.
 */
public final class DirectExecutors {
    public static final Executor DIRECT = Runnable::run;

    private DirectExecutors() {
    }
}
