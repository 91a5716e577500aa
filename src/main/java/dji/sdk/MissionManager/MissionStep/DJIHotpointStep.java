/*
 * Runs a hotpoint mission as one step and stops it after a fixed number of seconds or once the
 * aircraft has circled the hotpoint by a given angle, depending on the constructor used. run
 * checks for a connected aircraft, then chains prepare and start through mission-manager
 * callbacks. In time mode the start callback sleeps and then stops the mission. In angle mode a
 * worker thread waits on a latch that the OSD position handler releases once the summed angle is
 * large enough. The mission-info handler seeds the start and last positions, and the OSD handler
 * sums the signed angle swept between successive positions.
 */
package dji.sdk.MissionManager.MissionStep;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.MissionManager.DJIHotPointMission;
import dji.sdk.MissionManager.DJIMission;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This step is the hotpoint mission step; it stops the hotpoint mission after a stop time or a surrounding angle.
 */
public class DJIHotpointStep extends DJIMissionStep {

    private DJIHotPointMission mHotPointMission;
    /**
     * Each constructor sets only one of mStopTime and mSurroundingAngle and leaves the other at 0;
     * run picks the mode by which one is positive.
     */
    private int mStopTime = 0;
    private double mSurroundingAngle = 0;
    /**
     * Running sum, in degrees, of the signed sweep angles since the start position was seeded; its
     * sign follows the direction of travel.
     */
    private double mTotalSurroundingAngle;
    /**
     * 181 is outside valid coordinates and marks a position not yet recorded; the OSD handler does
     * nothing until mStartLat and mStartLng become valid.
     */
    private double mLastLat = 181;
    private double mLastLng = 181;
    private double mStartLat = 181;
    private double mStartLng = 181;

    /**
     * Released by the OSD handler when the angle is reached; it stays null until run enters angle
     * mode.
     */
    private CountDownLatch mCDLForAngle;
    /**
     * Set by the OSD handler and read by the worker thread after the latch, to tell a reached
     * angle from a timeout.
     */
    private boolean mIsStopByAngle = false;
    private DJIMissionManager mMissionManager;
    private static final String TAG = "DJIHotpointMissionStep";

    public DJIHotpointStep(DJIHotPointMission missionToPerform,
                           int stopTime, DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        // Registering here means both event handlers receive pushes from construction on, before
        // run is called.
        EventBus.getDefault().register(this);
        mHotPointMission = missionToPerform;
        mStopTime = stopTime;
    }

    public DJIHotpointStep(DJIHotPointMission missionToPerform, double surroundingAngleToPerform,
                           DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        EventBus.getDefault().register(this);
        mHotPointMission = missionToPerform;
        mSurroundingAngle = surroundingAngleToPerform;
    }

    /* (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#run()
     */
    @Override
    public void run() {
        // Resetting the start position to 181 makes the next qualifying mission-info push seed
        // fresh start and last positions and zero the total.
        mStartLat = 181;
        mStartLng = 181;
        mIsStopByAngle = false;
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();

        if (product == null) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }

        if (!(product instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }

        // A null mission completes the step with no error.
        if (mHotPointMission == null) {
            stepComplete(null);
            return;
        }
        mMissionManager = DJIMissionManager.getInstance();
        mMissionManager.prepareMission(mHotPointMission,
                new DJIMission.DJIMissionProgressHandler() {
                    @Override
                    public void onProgress(DJIMission.DJIProgressType type,
                                           float progress) {

                    }

                },
                new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                        // Errors from prepare and start are not passed on; both become
                        // MISSION_RESULT_FAILED.
                        if (error == null) {
                            mMissionManager.startMissionExecution(new DJIBaseComponent.DJICompletionCallback() {
                                @Override
                                public void onResult(DJIError error) {
                                    DJILogHelper.getInstance().LOGD(TAG, "Hotpoint step start: " + (error == null ? "Success" : error.getDescription()), true, true);
                                    if (error == null) {
                                        // Time mode: for example, a stop time of 10 blocks the
                                        // start callback for 10000 ms before stopping.
                                        if (mStopTime > 0) {
                                            try {
                                                Thread.sleep(mStopTime * 1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            mMissionManager.stopMissionExecution(
                                                    new DJIBaseComponent.DJICompletionCallback() {

                                                        @Override
                                                        public void onResult(DJIError error) {
                                                            DJILogHelper.getInstance().LOGD(TAG, "Hotpoint step stop: " + (error == null ? "Success" : error.getDescription()), true, true);
                                                            stepComplete(error);
                                                        }
                                                    });
                                        } else if (mSurroundingAngle > 0) {
                                            // A separate thread is used so the start callback is
                                            // not blocked while waiting for the angle to be
                                            // reached. The latch is created before the thread
                                            // starts, so an angle event that comes first releases it.
                                            mCDLForAngle = new CountDownLatch(1);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The wait is capped at 30 minutes. On timeout or
                                                        // interrupt without the angle being reached, the
                                                        // thread stops the mission and completes the step
                                                        // as failed.
                                                        mCDLForAngle.await(30, TimeUnit.MINUTES);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // If the angle was not reached, the mission is
                                                    // stopped and the step fails whatever the stop call
                                                    // returns; otherwise the stop call's own result
                                                    // completes the step.
                                                    if (!mIsStopByAngle) {
                                                        mMissionManager.stopMissionExecution(
                                                                new DJIBaseComponent.DJICompletionCallback() {
                                                                    @Override
                                                                    public void onResult(DJIError error) {
                                                                        stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                                                                    }
                                                                });
                                                    } else {
                                                        mMissionManager.stopMissionExecution(
                                                                new DJIBaseComponent.DJICompletionCallback() {
                                                                    @Override
                                                                    public void onResult(DJIError error) {
                                                                        DJILogHelper.getInstance().LOGD(TAG, "Hotpoint step stop: " + (error == null ? "Success" : error.getDescription()), true, true);
                                                                        stepComplete(error);
                                                                    }
                                                                });
                                                    }
                                                }
                                            }).start();
                                        }
                                    } else {
                                        stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                                    }
                                }
                            });
                        } else {
                            stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                        }
                    }
                });
    }

    /**
     * Returns the signed angle in degrees, within [-180, 180], between the last and current positions
     * as seen from the hotpoint. Latitude and longitude are treated as flat x/y. A point on the
     * hotpoint gives a zero-length vector and a NaN result.
     */
    private double calculateAngle(double firstLati, double firstLong, double secondLati,
                                  double secondLong) {
        // NaN is also returned when no mission is set.
        double result = Double.NaN;
        if (mHotPointMission == null) {
            return result;
        }
        double hotspotLatiToDegree = mHotPointMission.latitude;
        double hotspotLongToDegree = mHotPointMission.longitude;
        double firstVecX = firstLong - hotspotLongToDegree;
        double firstVecY = firstLati - hotspotLatiToDegree;

        double secondVecX = secondLong - hotspotLongToDegree;
        double secondVecY = secondLati - hotspotLatiToDegree;

        double conditionValue =
                firstVecX * secondVecX + firstVecY * secondVecY;
        double norFirst =
                Math.sqrt(firstVecX * firstVecX + firstVecY * firstVecY);
        double norSecond =
                Math.sqrt(secondVecX * secondVecX + secondVecY * secondVecY);


        // The dot product divided by the product of the lengths gives the cosine, and acos turns
        // it into an unsigned angle in radians.
        double angle = Math.acos(conditionValue / (norFirst * norSecond));
        // The sign comes from the 2D cross product, and a non-negative cross product gives a
        // negative result. Example with the hotpoint at (0, 0): last at latitude 0, longitude 1
        // gives the vector (1, 0), and current at latitude 1, longitude 0 gives (0, 1). The dot
        // product is 0, so the angle is 90 degrees; the cross product is 1, so the result is -90.
        double conditionAngleDirection =
                (firstVecX * secondVecY - secondVecX * firstVecY) >= 0 ? -1
                        : 1;
        double directionAngle = angle * conditionAngleDirection * 180 / Math.PI;

        return directionAngle;
    }

    @SuppressWarnings("unused")
    public void onEventBackgroundThread(DataOsdGetPushCommon data) {
        // Angles are only summed after the mission-info handler has seeded a valid start position.
        if (DJIMissionManager.checkValidGPSCoordinate(mStartLat, mStartLng)) {
            double angle =
                    calculateAngle(mLastLat, mLastLng, data.getLatitude(),
                            data.getLongitude());
            // A NaN angle leaves the last position unchanged, so the next push measures from the
            // same point.
            if (!Double.isNaN(angle)) {
                mTotalSurroundingAngle += angle;
                mLastLat = data.getLatitude();
                mLastLng = data.getLongitude();
            }
            // The accumulated angle's magnitude is compared with the requested angle, so angles of
            // 180 or more can be reached.
            if (mTotalSurroundingAngle > mSurroundingAngle
                    || mTotalSurroundingAngle < mSurroundingAngle * -1) {
                // Example: with a requested angle of 360, a total of 361 or -361 passes the check,
                // while exactly 360 does not, because the comparison is strict.
                mIsStopByAngle = true;
                // The latch is null before run reaches angle mode, so an early crossing only sets
                // the flag.
                if (mCDLForAngle != null) {
                    mCDLForAngle.countDown();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo data) {
        // Seeding happens only on a push with these values and only once per run, because a valid
        // start position blocks later pushes.
        if (data.getMissionType() == 2 && data.getHotPointMissionStatus() == 1) {
            if (!DJIMissionManager.checkValidGPSCoordinate(mStartLat, mStartLng)) {
                mTotalSurroundingAngle = 0;
                // The start and last positions are taken from the latest OSD push, not from this
                // message.
                mLastLat = DataOsdGetPushCommon.getInstance().getLatitude();
                mLastLng = DataOsdGetPushCommon.getInstance().getLongitude();
                mStartLat = mLastLat;
                mStartLng = mLastLng;
            }
        }
    }

    /**
     * Pause, resume and cancel take no action in this step and do not call their callback.
     */
    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback callback) {

    }

    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback callback) {

    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {
    }

}
