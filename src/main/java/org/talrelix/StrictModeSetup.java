package org.talrelix;

import android.os.StrictMode;

/**
 * A simple class that holds StrictMode-specific setup details so it
 * can be run outside of the main application class.
 *
 */
public class StrictModeSetup {
    /**
     * Relaxes the thread policy so that nothing is detected or penalized.
     */
    public static void run() {
        // Applies to the calling thread only, so run it on the thread whose checks should be
        // relaxed.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }
}
