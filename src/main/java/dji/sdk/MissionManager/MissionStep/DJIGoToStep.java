/*
 * Flies the aircraft along a two-waypoint mission from where it is to a target position, reusing
 * the waypoint step's execution. The constructors fill in any coordinate left out from the latest
 * OSD push. run reads the aircraft's current position from that push and builds the waypoints and
 * flight settings into the inherited mWaypointMission. It then hands over to DJIWaypointStep.run.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.MissionManager.DJIWaypoint;
import dji.sdk.MissionManager.DJIWaypointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * This is a convenience mission step to go from the aircraft's current position to a target point; it is a wrapper around a waypoint mission.
 */
public class DJIGoToStep extends DJIWaypointStep {
    private double mTargetLatitude;
    private double mTargetLongetude;

    private float mTargetAltitude;

    private double mAircraftLatitude;
    private double mAircraftLongetude;
    private float mAircraftAltitude;

    private DJIMissionManager mMissionManager;
    private DJIFlightController mFlightController;
    private DJIFlightControllerDataType.DJIFlightControllerCurrentState mCurrentState;

    /**
     * The bounds are strict, so a latitude of exactly 90 or a longitude of exactly 180 is
     * rejected, as is the 181 placeholder.
     */
    static boolean checkValidGPSCoordinate(double latitude, double longitude) {
        if (latitude > -90 && latitude < 90 && longitude > -180
                && longitude < 180) {
            return true;
        }
        return false;
    }

    public float getFlightSpeed() {
        return mWaypointMission.autoFlightSpeed;
    }

    public void setFlightSpeed(final float mFlightSpeed) {
        mWaypointMission.autoFlightSpeed = mFlightSpeed;
    }

    /**
     * Keeps the current altitude: the OSD height is divided by 10, so a raw height of 500 gives
     * 50.0.
     */
    public DJIGoToStep(double targetLatitude, double targetLongitude,
                       DJIBaseComponent.DJICompletionCallback callback) {
        this(targetLatitude, targetLongitude, (DataOsdGetPushCommon.getInstance().getHeight() / 10.0f), callback);
    }

    /**
     * Keeps the current horizontal position from the OSD push and changes only the altitude.
     */
    public DJIGoToStep(float targetAltitude, DJIBaseComponent.DJICompletionCallback callback) {
        this(DataOsdGetPushCommon.getInstance().getLatitude(), DataOsdGetPushCommon.getInstance().getLongitude(), targetAltitude, callback);
    }

    public DJIGoToStep(double targetLatitude, double targetLongetude,
                       float targetAltitude, DJIBaseComponent.DJICompletionCallback callback) {
        super(new DJIWaypointMission(), callback);

        // 181 marks an invalid coordinate
        mTargetLatitude = 181;
        mTargetLongetude = 181;
        mAircraftLatitude = 181;
        mAircraftLongetude = 181;

        mTargetLatitude = targetLatitude;
        mTargetLongetude = targetLongetude;
        mTargetAltitude = targetAltitude;
        // the speed flown unless setFlightSpeed gives another before run
        mWaypointMission.autoFlightSpeed = 8;
    }

    @Override
    public void run() {

        // If the OSD push reports 0 for either coordinate, the aircraft position keeps its
        // previous value. That value is 181 on a first run, which fails the check below.
        if (DataOsdGetPushCommon.getInstance().getLatitude() != 0 && DataOsdGetPushCommon.getInstance().getLongitude() != 0) {
            mAircraftLatitude = DataOsdGetPushCommon.getInstance().getLatitude();
            mAircraftLongetude = DataOsdGetPushCommon.getInstance().getLongitude();
            mAircraftAltitude = DataOsdGetPushCommon.getInstance().getHeight() / 10.0f;
        }
        if (!checkValidGPSCoordinate(mAircraftLatitude, mAircraftLongetude)) {
            stepComplete(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
            return;
        }
        new DJIWaypointMission();

        // The first waypoint is the current position, so the mission starts where the aircraft
        // already is.
        DJIWaypoint currentWP = new DJIWaypoint(mAircraftLatitude,
                mAircraftLongetude, mAircraftAltitude);

        DJIWaypoint targetWP = new DJIWaypoint(mTargetLatitude,
                mTargetLongetude, mTargetAltitude);

        mWaypointMission.addWaypoint(currentWP);
        mWaypointMission.addWaypoint(targetWP);

        // A speed cap of 15 for the mission, alongside the auto speed of 8 set in the constructor.
        mWaypointMission.maxFlightSpeed = 15;


        // These settings are written on every run, replacing any values already on the mission.
        mWaypointMission.finishedAction = DJIWaypointMission.DJIWaypointMissionFinishedAction.NoAction;
        mWaypointMission.headingMode = DJIWaypointMission.DJIWaypointMissionHeadingMode.Auto;
        mWaypointMission.flightPathMode = DJIWaypointMission.DJIWaypointMissionFlightPathMode.Normal;

        // Execution, progress and completion are left to DJIWaypointStep, using the mission built
        // above.
        super.run();

    }

}
