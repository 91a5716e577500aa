package dji.midware.a;

/**
 * The result of a command sent to the aircraft: onSuccess with the command itself once the
 * aircraft answered with result 0, onFailure with the result code otherwise (or a timeout).
 */
public interface DataCallback {
    void onSuccess(Object obj);

    /**
     * When no answer came, error is the single DataError.TIMEOUT instance.
     */
    void onFailure(dji.midware.data.a.a.DataError error);
}
