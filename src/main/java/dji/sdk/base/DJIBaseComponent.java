package dji.sdk.base;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.data.manager.P3.ServiceManager;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Parent of every component of a product (camera, gimbal, battery, links, remote and flight
 * controllers), and home of the callbacks through which components report results.
 */
public abstract class DJIBaseComponent {

    /**
     * The field is static, so this one map is shared by every component.
     */
    private static HashMap<String, DJICompletionCallback> completionCallbacks;

    public interface DJICompletionCallback {
        void onResult(DJIError error);
    }

    public interface DJICompletionCallbackWith<T> {
        void onSuccess(T value);

        void onFailure(DJIError error);
    }

    public interface DJICompletionCallbackWithTwoParam<X, Y> {
        void onSuccess(X value, Y secondValue);

        void onFailure(DJIError error);
    }

    public interface DJICompletionCallbackWithThreeParam<X, Y, Z> {
        void onSuccess(X value, Y secondValue, Z thirdValue);

        void onFailure(DJIError error);
    }

    /** Told when a command has reached the aircraft, before its work is done. */
    public interface DJICommandSentAckCallback {
        void onResult(DJIError error);
    }

    /** The completion callbacks of commands under way, shared by the components; made on first use. */
    public static synchronized HashMap<String, DJICompletionCallback> getCompletionCallbackHashMap() {
        // Only the creation runs under the class lock; the map itself is a plain HashMap, so
        // callers must lock around its reads and writes.
        if (completionCallbacks == null) {
            completionCallbacks = new HashMap<String, DJICompletionCallback>();
        }
        return completionCallbacks;
    }

    /** A component is connected while the link to the aircraft is. */
    public boolean isConnected() {
        return ServiceManager.getInstance().isConnected();
    }

    /**
     * Called on a component the product keeps when it refreshes its components; a component
     * whose connection needs more than the link re-checks it here.
     */
    public void checkConnection() {
    }

    /** The component's serial number; a component that keeps none answers that it is unsupported. */
    public void getSerialNumber(DJICompletionCallbackWith<String> callback) {
        // The callback is still called, with COMMON_UNSUPPORTED; components that keep a serial
        // number override this.
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /** The MD5 digest of the text in lower-case hex, the form in which serial numbers are given out. */
    protected String getMD5(String text) {
        try {
            // MD5 and UTF-8 are always present in Java, but a null text throws a
            // NullPointerException, which the catch wraps in an IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps the sign out: -1 gives "ff" and 10 gives "0a", so the result is
                // always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called when the product replaces or drops this component; releases what it holds. */
    protected void destroy() {
    }
}
