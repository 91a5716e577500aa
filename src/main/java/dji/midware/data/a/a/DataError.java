package dji.midware.data.a.a;

/**
 * Why a command failed: the non-zero result code the aircraft answered with, or TIMEOUT when no
 * answer came within the pack's timeout and repeats.
 */
public class DataError {
    /**
     * A single instance. toString tells it apart by identity, so new DataError(-1) prints as
     * "result -1", not "TIMEOUT".
     */
    public static final DataError TIMEOUT = new DataError(-1);

    private final int code;

    public DataError(int code) {
        this.code = code;
    }

    /** The result code; -1 for TIMEOUT. */
    public int getErrorCode() {
        return code;
    }

    /** TIMEOUT, or the result code. */
    public String name() {
        return toString();
    }

    @Override
    public String toString() {
        return this == TIMEOUT ? "TIMEOUT" : "result " + code;
    }
}
