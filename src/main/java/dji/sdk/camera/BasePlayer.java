/*
 * Holds the shared state for a camera media player: a VideoPlayer made from the current media
 * source, a PlaybackSettings builder that tracks state and duration, and a list of
 * PlaybackListeners. Subclasses implement prepare, resume, pause, stop and seek, and use the check
 * methods to refuse a command in the wrong state. addListeners builds the player listeners and
 * attachListeners hands them to the player, in that order. Index and time events are posted to
 * DjiCallbackDispatcher, written into the builder and delivered to every listener as built
 * settings.
 */
package dji.sdk.camera;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.data.manager.P3.MediaSourceManager;
import dji.midware.media.player.VideoPlayer;
import dji.midware.media.player.VideoPlayerFactory;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BasePlayer {
    private final static String TAG = "Player";

    /**
     * Set in init from MediaSourceManager's current source; attachListeners dereferences it, so
     * init must run first.
     */
    protected VideoPlayer player = null;
    protected VideoPlayer.OnCompletionListener completionListener = null;
    protected VideoPlayer.OnIndexChangedListener stateListener = null;
    protected VideoPlayer.OnTimeUpdateListener timeListener = null;

    /**
     * Shared by the check methods, which read its state and duration, and by the dispatched
     * runnables, which write index, position and duration into it before each build.
     */
    protected PlaybackSession.PlaybackSettings.Builder infoBuilder;
    /**
     * setCallbacks stores the caller's list itself, not a copy, so later additions or removals in
     * that list show up in the next dispatched event.
     */
    protected List<PlaybackSession.PlaybackListener> callbacks = null;

    public BasePlayer() {
        infoBuilder = new PlaybackSession.PlaybackSettings.Builder();
        // init is overridable, and because it runs inside this constructor, a subclass override
        // runs before that subclass's own field initializers and constructor body.
        init();
    }

    public void setCallbacks(List<PlaybackSession.PlaybackListener>
                                     callbacks) {
        this.callbacks = callbacks;
    }

    protected void init() {
        DJILogHelper.d(TAG, "init");
        player = VideoPlayerFactory.create(MediaSourceManager.getInstance().getSource());
    }

    /**
     * After release, every field is null. Any check method or attachListeners call made afterwards
     * throws NullPointerException, so the object cannot be reused; events still queued are dropped.
     */
    public void release() {
        player = null;
        completionListener = null;
        stateListener = null;
        timeListener = null;
        infoBuilder = null;
        callbacks = null;
    }

    public abstract void prepare(PlayerStatus status, DJIBaseComponent.DJICompletionCallback callback);

    public abstract void resume(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void pause(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void stop(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void seek(float progress, DJIBaseComponent.DJICompletionCallback callback);

    /**
     * Each check returns null when the command may go ahead and an error otherwise; for example
     * checkPaused returns COMMON_EXECUTION_FAILED while the state is PLAYING.
     */
    protected DJIError checkPaused() {
        if (infoBuilder.getState() != PlayerStatus.State.PAUSED) {
            return DJICameraError.COMMON_EXECUTION_FAILED;
        }
        return null;
    }

    protected DJIError checkPlaying() {
        if (infoBuilder.getState() != PlayerStatus.State.PLAYING) {
            return DJICameraError.COMMON_EXECUTION_FAILED;
        }
        return null;
    }

    /**
     * Passes for PLAYING or PAUSED; every other state returns COMMON_EXECUTION_FAILED.
     */
    protected DJIError checkActive() {
        if (infoBuilder.getState() != PlayerStatus.State.PLAYING
                && infoBuilder.getState() != PlayerStatus.State.PAUSED) {
            return DJICameraError.COMMON_EXECUTION_FAILED;
        }
        return null;
    }

    /**
     * Only the upper bound is tested: with a duration of 10, a progress of 10 passes and 10.5
     * returns COMMON_PARAM_ILLEGAL.
     */
    protected DJIError checkSeekable(float progress) {
        if (progress > infoBuilder.getVideoDuration()) {
            return DJICameraError.COMMON_PARAM_ILLEGAL;
        }
        return null;
    }

    public abstract boolean canPlay(PlayerStatus status);

    /**
     * Only creates the three listener objects; the player gets them when attachListeners runs
     * afterwards.
     */
    protected void addListeners() {
        DJILogHelper.d(TAG, "initListeners");
        stateListener = new VideoPlayer.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(VideoPlayer player, final int index) {
                // This null check happens before the post. callbacks is read again when the
                // runnable runs on the dispatcher, where a release in between leaves it null, so
                // it is checked there again.
                if (callbacks == null) return;
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reading both fields once into locals means a release on another thread
                        // cannot turn them null partway through the loop.
                        final List<PlaybackSession.PlaybackListener> currentCallbacks = callbacks;
                        final PlaybackSession.PlaybackSettings.Builder builder = infoBuilder;
                        if (currentCallbacks == null || builder == null) return;
                        if (currentCallbacks.size() > 0) {
                            // Iterating over a copy lets a listener add or remove entries in the
                            // shared list from inside onPlaybackSettings without breaking this
                            // loop.
                            final ArrayList<PlaybackSession.PlaybackListener> listeners =
                                    new ArrayList<PlaybackSession.PlaybackListener>(currentCallbacks);
                            Iterator<PlaybackSession.PlaybackListener> iterator =
                                    listeners.iterator();
                            while (iterator.hasNext()) {
                                PlaybackSession.PlaybackListener callback = iterator.next();
                                callback.onPlaybackSettings(
                                        builder.setCurrentIndex(index).build());
                            }
                        }
                    }
                });
            }
        };

        timeListener = new VideoPlayer.OnTimeUpdateListener() {
            @Override
            public void onTimeUpdate(VideoPlayer player, final int position, final int duration) {
                DJILogHelper.d(TAG, "on time update position: " + position);
                if (callbacks == null) return;
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        final List<PlaybackSession.PlaybackListener> currentCallbacks = callbacks;
                        final PlaybackSession.PlaybackSettings.Builder builder = infoBuilder;
                        if (currentCallbacks == null || builder == null) return;
                        if (currentCallbacks.size() > 0) {
                            final ArrayList<PlaybackSession.PlaybackListener> listeners =
                                    new ArrayList<PlaybackSession.PlaybackListener>(currentCallbacks);
                            Iterator<PlaybackSession.PlaybackListener> iterator =
                                    listeners.iterator();
                            while (iterator.hasNext()) {
                                PlaybackSession.PlaybackListener callback = iterator.next();
                                // The int position is widened to float, and the duration written
                                // here is the value checkSeekable later compares against.
                                callback.onPlaybackSettings(builder
                                        .setVideoPosition((float) position)
                                        .setVideoDuration(duration)
                                        .build()
                                );
                            }
                        }
                    }
                });
            }
        };

        completionListener = new VideoPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        };
    }

    /**
     * Must come after addListeners; before that, all three listener fields are still null and are
     * passed to the player as null.
     */
    protected void attachListeners() {
        DJILogHelper.d(TAG, "setListeners");
        player.setOnIndexChangedListener(stateListener);
        player.setOnTimeUpdateListener(timeListener);
        player.setOnCompletionListener(completionListener);
    }

}
