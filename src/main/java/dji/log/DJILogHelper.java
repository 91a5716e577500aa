package dji.log;

import android.util.Log;

/**
 * The library's log. The two flags of LOGD and LOGE say whether the line goes to a log file and
 * to the console; only the console is kept here, and a line goes there when either flag is set.
 */
public class DJILogHelper {
    private static DJILogHelper instance = null;

    public static synchronized DJILogHelper getInstance() {
        if (instance == null) {
            instance = new DJILogHelper();
        }
        return instance;
    }

    /**
     * A null or empty tag becomes "DJI", so every line carries a tag.
     */
    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? "DJI" : tag;
    }

    /**
     * Either flag prints to the console. toFile alone still prints there, and no file is written.
     */
    public void LOGD(String tag, String msg, boolean toFile, boolean toConsole) {
        if (toFile || toConsole) {
            Log.d(tag(tag), msg);
        }
    }

    public void LOGD(String tag, String msg) {
        LOGD(tag, msg, false, true);
    }

    public void LOGE(String tag, String msg, boolean toFile, boolean toConsole) {
        if (toFile || toConsole) {
            Log.e(tag(tag), msg);
        }
    }

    /**
     * The static d, e and i print always; they take no flags.
     */
    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    /**
     * Goes through the singleton, creating it on first use.
     */
    public static void d(String tag, String msg, boolean toFile, boolean toConsole) {
        getInstance().LOGD(tag, msg, toFile, toConsole);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static String exceptionToString(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
