package dji.sdk.missioncontrol;

import android.support.annotation.NonNull;

/**
 * This is a singleton that provides access to the mission operators.
 */

public class MissionControl {

    /**
     * Created on first request and cleared by destroy, so a later get builds a fresh operator.
     */
    private WaypointMissionOperator waypointMissionOperator;

    /**
     * Holder idiom: the JVM initializes INSTANCE only when getInstance first touches LazyHolder,
     * once and thread-safely.
     */
    private static class LazyHolder {
        private static final MissionControl INSTANCE = new MissionControl();
    }

    private MissionControl() {
    }

    /**
     * Get the singleton instance of the MissionControl object.
     *
     * @return MissionControl object for the app to use.
     */
    public static MissionControl getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Destroy the mission operator in case user want to reset it
     */
    public void destroy() {
        // Safe to call repeatedly; with no operator it only leaves the field null.
        if (waypointMissionOperator != null) {
            waypointMissionOperator.destroy();
        }
        waypointMissionOperator = null;
    }

    /**
     * Get the WaypointMissionOperator
     *
     * @return WaypointMissionOperator
     */
    @NonNull
    public WaypointMissionOperator getWaypointMissionOperator() {
        // Check and assignment are unsynchronized, so concurrent first calls may each create an
        // operator.
        if (waypointMissionOperator == null) {
            waypointMissionOperator = new WaypointMissionOperator();
        }

        return waypointMissionOperator;
    }
}
