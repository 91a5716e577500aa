/*
 * Mirrors CallbackDispatcher for the DJI-prefixed callback types, adding three-parameter
 * completions and CameraDownloadListener, but keeps its own static flags and handlers, so settings
 * made on one dispatcher do not affect the other. Every typed overload builds a Runnable that
 * calls one callback method with the captured arguments and passes it to post(Runnable), which
 * starts a new thread when runOnNewThread is set, else posts to the main looper when
 * postToMainThread is set, else to a handler on the LooperProvider looper.
 */
package dji.internal.dispatch;

import android.os.Handler;
import android.os.Looper;

import dji.common.error.DJIError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithThreeParam;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithTwoParam;
import dji.internal.analytics.listener.DJIAnalyticsEventListener;
import dji.internal.network.DJIAnalyticsEvent;
import dji.midware.thread.LooperProvider;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseComponent.DJICommandSentAckCallback;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.BaseProduct.BaseProductListener;
import dji.sdk.base.BaseProduct.ComponentKey;
import dji.sdk.Camera.DJIMediaManager;
import dji.sdk.SDKManager.DJISDKManager.DJISDKManagerCallback;

import java.util.List;

/**
 * This class is used to post runnable to main thread or posted delayed runnable to background thread. If runOnNewThread
 * is set true, it will create a new thread for task.
 */
public class DjiCallbackDispatcher {
    /**
     * Static and shared by every caller of this class; a change routes only runnables posted
     * afterwards.
     */
    private static boolean postToMainThread = false;
    private static boolean runOnNewThread = false;
    /**
     * Created at class initialization, so the background handler stays bound to the looper
     * LooperProvider gave at that time.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler = new Handler(LooperProvider.getLooper());

    public static void setPostToMainThread(boolean postToMainThread) {
        DjiCallbackDispatcher.postToMainThread = postToMainThread;
    }

    public static boolean isPostToMainThread() {
        return postToMainThread;
    }

    /**
     * Example: runOnNewThread true and postToMainThread true starts a new Thread; runOnNewThread
     * false and postToMainThread true uses the main handler; both false uses the background
     * handler.
     */
    public static void post(Runnable runnable) {
        if (runOnNewThread) {
            new Thread(runnable).start();
        } else if (postToMainThread) {
            mainHandler.post(runnable);
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static void setRunOnNewThread(boolean runOnNewThread) {
        DjiCallbackDispatcher.runOnNewThread = runOnNewThread;
    }

    /**
     * timeout is a delay in milliseconds and is used on both the main-thread and background paths,
     * and runOnNewThread is not consulted.
     */
    public static void post(Runnable runnable, long timeout) {
        // The flag is checked when posting, so switching it during the delay does not move an
        // already queued runnable.
        if (postToMainThread) {
            mainHandler.postDelayed(runnable, timeout);
        } else {
            backgroundHandler.postDelayed(runnable, timeout);
        }
    }

    /**
     * Nothing is posted for a null completion; a null error is still delivered to onResult as
     * null.
     */
    public static void post(final DJICompletionCallback completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onResult(error);
                }
            });
        }
    }

    /**
     * Error overloads for one-, two- and three-parameter completions all call onFailure, so the
     * parameter count of the callback type picks the overload, not the error.
     */
    public static <X> void post(final DJICompletionCallbackWith<X> completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onFailure(error);
                }
            });
        }
    }

    public static <X, Y> void post(final DJICompletionCallbackWithTwoParam<X, Y> completion,
                                   final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onFailure(error);
                }
            });
        }
    }

    public static <X, Y, Z> void post(final DJICompletionCallbackWithThreeParam<X, Y, Z> completion,
                                      final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onFailure(error);
                }
            });
        }
    }

    /**
     * Value overloads call onSuccess with the captured values in the same order they were passed.
     */
    public static <X> void post(final DJICompletionCallbackWith<X> completion, final X value) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onSuccess(value);
                }
            });
        }
    }

    public static <X, Y> void post(final DJICompletionCallbackWithTwoParam<X, Y> completion,
                                   final X value,
                                   final Y secondValue)
    {
        if(completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onSuccess(value, secondValue);
                }
            });
        }
    }

    /**
     * The runnable holds the final references taken at call time, so reassigning the caller's
     * variables afterwards has no effect, though changes made to the referenced objects themselves
     * are still seen when onSuccess runs.
     */
    public static <X, Y, Z> void post(final DJICompletionCallbackWithThreeParam<X, Y, Z> completion,
                                      final X value,
                                      final Y secondValue,
                                      final Z thirdValue) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onSuccess(value, secondValue, thirdValue);
                }
            });
        }
    }

    public static void post(final DJICommandSentAckCallback completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onResult(error);
                }
            });
        }
    }

    /**
     * The download listener overloads are selected by arguments: a value calls onSuccess, none
     * calls onStart, two longs call onProgress, three longs call onRateUpdate, and a DJIError
     * calls onFailure.
     */
    public static <E> void post(final DJIMediaManager.CameraDownloadListener<E> listener, final E value) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onSuccess(value);
                }
            });
        }
    }

    public static <E> void post(final DJIMediaManager.CameraDownloadListener<E> listener) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onStart();
                }
            });
        }
    }

    /**
     * Argument order is total, current, speed, matching onRateUpdate; all three are longs, so
     * swapped arguments would still compile and callers must keep that order.
     */
    public static <E> void post(final DJIMediaManager.CameraDownloadListener<E> listener, final long total, final long current,
                                final long speed) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onRateUpdate(total, current, speed);
                }
            });
        }
    }

    public static <E> void post(final DJIMediaManager.CameraDownloadListener<E> listener, final long total,
                                final long current) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onProgress(total, current);
                }
            });
        }
    }

    public static <E> void post(final DJIMediaManager.CameraDownloadListener<E> listener, final DJIError error) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * No null check here: a null listener is accepted and throws a NullPointerException later on
     * the dispatch thread.
     */
    public static void post(final BaseProductListener baseProductListener,
                            final ComponentKey key,
                            final DJIBaseComponent oldComponent,
                            final DJIBaseComponent newComponent)
    {
        post(new Runnable() {
            public void run() {
                baseProductListener.onComponentChange(key, oldComponent, newComponent);
            }
        });
    }

    /**
     * Registration errors go to onGetRegisteredResult; the product overload below calls
     * onProductChanged with the old product first.
     */
    public static void post(final DJISDKManagerCallback callback, final DJIError error) {
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.onGetRegisteredResult(error);
                }
            });
        }
    }

    public static void post(final DJISDKManagerCallback sdkManagerCallback, final BaseProduct oldProduct, final BaseProduct newProduct) {
        if (sdkManagerCallback != null) {
            post(new Runnable() {
                public void run() {
                    sdkManagerCallback.onProductChanged(oldProduct, newProduct);
                }
            });
        }
    }

    /**
     * Forwards a generated analytics event with its handler and event names; the next overload
     * reports which event ids were sent and any error message.
     */
    public static void post(final DJIAnalyticsEventListener listener, final String handler, final String event, final DJIAnalyticsEvent anEvent) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onEventGenerated(handler, event, anEvent);
                }
            });
        }
    }

    public static void post(final DJIAnalyticsEventListener listener, final List<String> eventIds, final String reportedErrorMessage) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onEventSent(eventIds, reportedErrorMessage);
                }
            });
        }
    }
}
