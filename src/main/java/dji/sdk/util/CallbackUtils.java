package dji.sdk.util;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

/** Answers of a component's callbacks that need no command. */
public class CallbackUtils {

    /** A value missing or out of its range: the callback gets COMMON_PARAM_ILLEGAL. */
    public static void nullInputCallbackOnResult(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
    }
}
