package dji.midware.thread;

import android.os.HandlerThread;
import android.os.Looper;

/** The looper of the library's one background thread, started on first use. */
public class LooperProvider {
    private static HandlerThread thread = null;

    /**
     * Synchronized so the first callers start one thread, not two. getLooper waits until that
     * thread's looper is ready.
     */
    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("LooperProvider");
            thread.start();
        }
        return thread.getLooper();
    }
}
