package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Firestore's async queue: runs queued tasks later on the main thread, in order,
 * never inline.
 */
public final class WorkQueue {
    public final Object lock = new Object();

    public void enqueue(Runnable task) {
        synchronized (lock) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
