package dji.sdk.mission;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface for the callback to listen to state changes in a {@link MissionManager}.
 *
 * @see MissionManager#getState()
 */
public interface MissionStateListener {

    /**
     * old may be null when there is no earlier state; obj carries optional extra data for the
     * event.
     */
    void onStateChanged(@Nullable MissionState old, @NonNull MissionState newState,
                        @NonNull MissionEvent event, @Nullable Object obj);
}
