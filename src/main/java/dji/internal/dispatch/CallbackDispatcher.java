/*
 * Runs SDK callbacks off the caller's thread by wrapping each callback invocation in a Runnable
 * and handing it to one shared post(Runnable) method. That method picks the target from two static
 * flags: a fresh thread when runOnNewThread is set, otherwise the main looper's handler when
 * postToMainThread is set, otherwise a background handler on the looper from LooperProvider. Every
 * typed overload except the BaseProductListener one skips a null callback, and the arguments are
 * captured when posting and delivered later on the chosen thread.
 */
package dji.internal.dispatch;

import android.os.Handler;
import android.os.Looper;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.common.util.CommonCallbacks.CompletionCallbackWithTwoParam;
import dji.internal.analytics.listener.DJIAnalyticsEventListener;
import dji.internal.network.DJIAnalyticsEvent;
import dji.midware.thread.LooperProvider;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseComponent.CommandSentAckCallback;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.BaseProduct.BaseProductListener;
import dji.sdk.base.BaseProduct.ComponentKey;
import dji.sdk.camera.PlaybackSession.SessionListener;
import dji.sdk.sdkmanager.DJISDKManager.SDKManagerCallback;

import java.util.List;

public class CallbackDispatcher {
    /**
     * Both flags are static and global, so setting one changes the route for every later post from
     * any caller; runnables already queued keep the route chosen when they were posted.
     */
    private static boolean postToMainThread = false;
    private static boolean runOnNewThread = false;
    /**
     * Both handlers are created when the class is initialized, binding them once to the main
     * looper and to the looper LooperProvider returns at that moment.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler = new Handler(LooperProvider.getLooper());

    public static void setPostToMainThread(boolean postToMainThread) {
        CallbackDispatcher.postToMainThread = postToMainThread;
    }

    public static boolean isPostToMainThread() {
        return postToMainThread;
    }

    /**
     * runOnNewThread wins over postToMainThread: with both true a new Thread is started, and the
     * main handler is used only when runOnNewThread is false.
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
        CallbackDispatcher.runOnNewThread = runOnNewThread;
    }

    /**
     * runOnNewThread is ignored here. Both the main-thread and background paths wait delayInMs
     * before running the runnable, e.g. 500 means about half a
     * second.
     */
    public static void post(Runnable runnable, long delayInMs) {
        // The flag is read at call time, so the thread is fixed when the runnable is queued, not
        // when the delay ends.
        if (postToMainThread) {
            mainHandler.postDelayed(runnable, delayInMs);
        } else {
            backgroundHandler.postDelayed(runnable, delayInMs);
        }
    }

    /**
     * A null completion posts nothing and raises no error; otherwise onResult receives the error,
     * which may itself be null.
     */
    public static void post(final CompletionCallback completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onResult(error);
                }
            });
        }
    }

    /**
     * For the one- and two-parameter completions, overloads whose extra argument is a DJIError
     * call onFailure, while those taking values call onSuccess.
     */
    public static <X> void post(final CompletionCallbackWith<X> completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onFailure(error);
                }
            });
        }
    }

    public static <X, Y> void post(final CompletionCallbackWithTwoParam<X, Y> completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onFailure(error);
                }
            });
        }
    }

    public static <X> void post(final CompletionCallbackWith<X> completion, final X value) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onSuccess(value);
                }
            });
        }
    }

    public static <X, Y> void post(final CompletionCallbackWithTwoParam<X, Y> completion, final X value, final Y secondValue) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onSuccess(value, secondValue);
                }
            });
        }
    }

    public static void post(final CommandSentAckCallback completion, final DJIError error) {
        if (completion != null) {
            post(new Runnable() {
                public void run() {
                    completion.onResult(error);
                }
            });
        }
    }

    /**
     * The SessionListener overloads are told apart by their arguments: a value goes to onSuccess,
     * none to onStart, two longs to onProgress, three longs to onRateUpdate and a DJIError to
     * onFailure.
     */
    public static <E> void post(final SessionListener<E> listener, final E value) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onSuccess(value);
                }
            });
        }
    }

    public static <E> void post(final SessionListener<E> listener) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onStart();
                }
            });
        }
    }

    public static <E> void post(final SessionListener<E> listener, final long total, final long current, final long speed) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onRateUpdate(total, current, speed);
                }
            });
        }
    }

    public static <E> void post(final SessionListener<E> listener, final long total, final long current) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onProgress(total, current);
                }
            });
        }
    }

    public static <E> void post(final SessionListener<E> listener, final DJIError error) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * Unlike the other overloads this one has no null check, so a null listener throws a
     * NullPointerException on the dispatch thread when the runnable runs, not at the caller.
     */
    public static void post(final BaseProductListener baseProductListener, final ComponentKey key, final BaseComponent oldComponent, final BaseComponent newComponent) {
        post(new Runnable() {
            public void run() {
                baseProductListener.onComponentChange(key, oldComponent, newComponent);
            }
        });
    }

    /**
     * An error goes to onRegister, while the overload taking two products calls onProductChange
     * with the old product first.
     */
    public static void post(final SDKManagerCallback callback, final DJIError error) {
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.onRegister(error);
                }
            });
        }
    }

    public static void post(final SDKManagerCallback sdkManagerCallback, final BaseProduct oldProduct, final BaseProduct newProduct) {
        if (sdkManagerCallback != null) {
            post(new Runnable() {
                public void run() {
                    sdkManagerCallback.onProductChange(oldProduct, newProduct);
                }
            });
        }
    }

    /**
     * The analytics overloads forward either a generated event with its handler and event names or
     * the outcome of sending a list of event ids.
     */
    public static void post(final DJIAnalyticsEventListener listener, final String handler, final String event, final DJIAnalyticsEvent djiAnalyticsEvent) {
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onEventGenerated(handler, event, djiAnalyticsEvent);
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
