package dji.sdk.base;

import dji.common.error.DJIError;
import dji.midware.data.manager.P3.ServiceManager;

/**
 * Parent of every component of a product (camera, gimbal, battery, links, remote and flight
 * controllers), and home of the callbacks through which components report results.
 */
public abstract class DJIBaseComponent {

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

    /** Called when the product replaces or drops this component; releases what it holds. */
    protected void destroy() {
    }
}
