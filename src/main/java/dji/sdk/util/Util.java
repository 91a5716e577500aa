package dji.sdk.util;

import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdksharedlib.listener.DJIGetCallback;
import dji.sdksharedlib.listener.DJISetCallback;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The cache's callbacks that pass a set's or a get's outcome on to a component's callback, and the
 * checks and waits the simulator and the missions share.
 */
public class Util {

    public static DJISetCallback getDefaultSetCallback(final DJICompletionCallback callback) {
        return new DJISetCallback() {
            @Override
            public void onSuccess() {
                // A null error means the set succeeded.
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        };
    }

    /** A key with no value yet fails with COMMON_EXECUTION_FAILED. */
    public static <T> DJIGetCallback getDefaultGetCallback(final DJICompletionCallbackWith<T> callback) {
        return new DJIGetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(DJISDKCacheParamValue value) {
                // A missing value or missing data both count as failure, so callers never receive
                // a null result.
                if (value == null || value.getData() == null) {
                    DjiCallbackDispatcher.post(callback, DJIError.COMMON_EXECUTION_FAILED);
                } else {
                    DjiCallbackDispatcher.post(callback, (T) value.getData());
                }
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        };
    }

    /** A latitude and longitude in degrees, each strictly inside its range. */
    public static boolean checkValidGPSCoordinate(double latitude, double longitude) {
        // The bounds themselves fail: latitude 90 or longitude 180 is rejected.
        return latitude > -90 && latitude < 90 && longitude > -180 && longitude < 180;
    }

    /** Waits for the latch at most timeoutMs milliseconds. */
    public static void cdlAwait(CountDownLatch latch, int timeoutMs) {
        try {
            // Returns after the timeout whether or not the latch reached zero, and callers cannot
            // tell which happened.
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack still see it.
            Thread.currentThread().interrupt();
        }
    }

    public static void cdlCountDown(CountDownLatch latch) {
        // A null latch is ignored.
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Whether the product connected is of this model; if not, the callback is told the product is
     * disconnected or that the call is not supported on it.
     */
    public static boolean checkProductConnection(Model model, DJICompletionCallback callback) {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        // Disconnected is reported before any model check, so a missing product never reads as
        // unsupported.
        if (product == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_DISCONNECTED);
            return false;
        }
        if (product.getModel() != model) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
            return false;
        }
        return true;
    }
}
