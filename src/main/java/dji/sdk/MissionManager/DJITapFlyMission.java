/*
 * Runs a tap-to-fly mission, in which the caller picks a point in the camera image and the vision
 * system is told to fly toward it. uploadMission checks the product and the image point, switches
 * mission execution off, then writes two obstacle-avoidance settings to the flight controller.
 * startMissionExecution blocks through three requests in order: speed, horizontal avoidance, then
 * the normalized image point with a rolling sequence number. Each request waits on a fresh
 * CountDownLatch, and its answer lands in the shared mDJIError. Answers to the point and stop
 * commands come in through onPrepareGetResult and onStopGetResult, which act only while isInStart
 * or isInStop is set.
 */
package dji.sdk.MissionManager;

import android.graphics.PointF;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushPointState;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataFlycGroundStationCommand;
import dji.midware.data.model.P3.DataEyePointPos;
import dji.midware.data.model.P3.DataEyeTrackParams;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.DJIVector;
import dji.sdk.util.DirectionCalculate;
import dji.sdk.util.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DJITapFlyMission extends DJIMission {
    private static final String TAG = "DJITapFlyMission";
    /**
     * Image point the mission aims at. uploadMission rejects null with COMMON_PARAM_ILLEGAL, and
     * startMissionExecution turns it into the sent coordinates through switchSpace.
     */
    public PointF imageLocationToCalculateDirection;
    /**
     * Sent by setPointSpeed as the first step of startMissionExecution, so changing it after start
     * has no effect until the next start.
     */
    public float autoFlightSpeed = 5.0f;
    /**
     * Sent as 1 or 0 in the second step of startMissionExecution.
     */
    public boolean isHorizontalObstacleAvoidanceEnabled = false;
    /**
     * Last sequence number sent with a point command. Integer.MIN_VALUE means none has been sent
     * yet, which generateTapFlySequence turns into 1 and stopMissionExecution treats as 0.
     */
    private int mPointSequence = Integer.MIN_VALUE;
    /**
     * Set only while startMissionExecution waits for the point-command answer, so
     * onPrepareGetResult ignores answers that arrive outside that window.
     */
    boolean isInStart;
    /**
     * Same gate for stopMissionExecution and onStopGetResult.
     */
    boolean isInStop;
    /**
     * Result slot shared by every blocking step: preset to COMMON_TIMEOUT before each wait, set to
     * null on success or to the error on failure, then read after the wait.
     */
    DJIError mDJIError;
    /**
     * Replaced by a new count-one latch before each request; the callback or result hook counts it
     * down to release the waiting thread.
     */
    CountDownLatch mCDL;

    /**
     * Execution state carried in the progress status, with the integer value used on the wire.
     */
    public enum DJITapFlyMissionExecutionState {
        CannotExecute(1),
        Executing(2),
        Unknown(256);
        
        private int value;

        private DJITapFlyMissionExecutionState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }
            return false;
        }

        /**
         * Linear scan of values() for a matching value: find(2) gives Executing, while find(7)
         * matches nothing and gives Unknown.
         */
        public static DJITapFlyMissionExecutionState find(int value) {
            int i = 0;
            DJITapFlyMissionExecutionState ret = Unknown;
            while (i < values().length) {
                if (!values()[i]._equals(value)) {
                    i++;
                } else if (values()[i] == null) {
                    return ret;
                } else {
                    return values()[i];
                }
            }
            return ret;
        }
    }

    /**
     * Way the aircraft goes around an obstacle, as reported in the progress status.
     */
    public enum DJIBypassDirection {
        None(0),
        Right(1),
        Left(2),
        Over(3),
        Unknown(255);
        
        private int value;

        private DJIBypassDirection(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }
            return false;
        }

        /**
         * Same lookup as the execution state: find(3) gives Over, and an unmatched value such as 9
         * falls back to Unknown.
         */
        public static DJIBypassDirection find(int value) {
            int i = 0;
            DJIBypassDirection ret = Unknown;
            while (i < values().length) {
                if (!values()[i]._equals(value)) {
                    i++;
                } else if (values()[i] == null) {
                    return ret;
                } else {
                    return values()[i];
                }
            }
            return ret;
        }
    }

    /**
     * Progress snapshot for a running mission. The setters are package-private, so only code in
     * this package fills it in.
     */
    public static class DJITapFlyMissionProgressStatus extends DJIMissionProgressStatus {
        private DJITapFlyMissionExecutionState flightState;
        private DJIVector direction;
        /**
         * Stays Unknown until setBypassDirection is called.
         */
        private DJIBypassDirection bypassDirection = DJIBypassDirection.Unknown;
        private PointF imageLocation;
        private float relativeHeading;

        /**
         * The two pitch flags are accepted but not stored, and imageLocation stays null here
         * because only setDirection derives it.
         */
        public DJITapFlyMissionProgressStatus(DJITapFlyMissionExecutionState state, DJIVector direction, boolean isAircraftPitchControlAllowed, boolean isGimbalPitchControlAllowed, DJIBypassDirection bypassDirection) {
            this.flightState = state;
            this.direction = direction;
            this.bypassDirection = bypassDirection;
        }

        public DJITapFlyMissionProgressStatus() {
        }

        void setFlightState(DJITapFlyMissionExecutionState state) {
            this.flightState = state;
        }

        /**
         * direction must be non-null, because its components are read straight away to recompute
         * the image point.
         */
        void setDirection(DJIVector direction) {
            this.direction = direction;
            // Keeps imageLocation in step with direction on every update.
            this.imageLocation = DJITapFlyMission.getTapFlyPointFromTapFlyDirection(direction);
        }

        void setBypassDirection(DJIBypassDirection bypassDirection) {
            this.bypassDirection = bypassDirection;
        }

        void setRelativeHeading(float relativeHeading) {
            this.relativeHeading = relativeHeading;
        }

        public DJITapFlyMissionExecutionState getExecutionState() {
            return this.flightState;
        }

        public DJIVector getDirection() {
            return this.direction;
        }

        public DJIBypassDirection getBypassDirection() {
            return this.bypassDirection;
        }

        public PointF getImageLocation() {
            return this.imageLocation;
        }
    }

    /**
     * Registers the mission as type TapFly with the parent; imageLocationToCalculateDirection must
     * still be set before upload.
     */
    public DJITapFlyMission() {
        super(DJIMissionType.TapFly);
    }

    /**
     * Convenience form that also sets the target image point.
     */
    public DJITapFlyMission(PointF imageLocation) {
        this();
        this.imageLocationToCalculateDirection = imageLocation;
    }

    /**
     * Checks each flag of the exception push on its own, so one push can yield several errors in
     * the order checked; the list is empty when no flag is set.
     */
    static List<DJIError> getDJIError(DataEyeGetPushException exception) {
        List<DJIError> errorList = new LinkedList();
        if (exception.isFusionDataAbnormal()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_DATA_ABNORMAL);
        }
        if (exception.isInNonFlyZone()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_IN_NOFLYZONE);
        }
        if (exception.isOutOfControl()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SYSTEM_NOT_AUTHORIZED);
        }
        if (exception.isNonFlying()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
        }
        if (exception.isFrontSensorDemarkAbnormal()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SYSTEM_NEED_CALIBRATION);
        }
        if (exception.isFrontImageDiff()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_FEATURE_POINT_CANNOT_MATCH);
        }
        if (exception.isFronImageUnderExposure()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SENSOR_UNDEREXPOSED);
        }
        if (exception.isFronImageOverExposure()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SENSOR_OVEREXPOSED);
        }
        if (exception.isVisualDataAbnormal()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SENSOR_LOW_QUALITY);
        }
        if (exception.isRunningDelay()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SYSTEM_ERROR);
        }
        if (exception.cantDetour()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_CANNOT_BYPASS_OBSTACLE);
        }
        if (exception.isUserQuickPullPitch()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
        }
        if (exception.rcNotInFMode()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR);
        }
        return errorList;
    }

    /**
     * Same mapping for the point-state push, which covers a smaller set of flags (no fusion,
     * no-fly-zone, control or visual-data flags).
     */
    static List<DJIError> getDJIError(DataEyeGetPushPointState exception) {
        List<DJIError> errorList = new LinkedList();
        if (exception.isNonInFlying()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
        }
        if (exception.isFrontDemarkError()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SYSTEM_NEED_CALIBRATION);
        }
        if (exception.isFrontImageDiff()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_FEATURE_POINT_CANNOT_MATCH);
        }
        if (exception.isFrontImageUnderExposure()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SENSOR_UNDEREXPOSED);
        }
        if (exception.isFrontImageOverExposure()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SENSOR_OVEREXPOSED);
        }
        if (exception.isRunningDelay()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_VISION_SYSTEM_ERROR);
        }
        if (exception.cantDetour()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_CANNOT_BYPASS_OBSTACLE);
        }
        if (exception.isUserQuickPullPitch()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
        }
        if (exception.rcNotInFMode()) {
            errorList.add(DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR);
        }
        return errorList;
    }

    /**
     * Acts only while a start is waiting. Success clears mDJIError and failure stores err. The
     * flag is cleared before the latch is released, so a second or late answer cannot overwrite
     * the stored result.
     */
    void onPrepareGetResult(boolean ret, DJIError err) {
        if (this.isInStart) {
            if (ret) {
                this.mDJIError = null;
            } else {
                this.mDJIError = err;
            }
            this.isInStart = false;
            Util.cdlCountDown(this.mCDL);
        }
    }

    /**
     * Stop counterpart of onPrepareGetResult, with the same ordering of flag clear and latch
     * release.
     */
    void onStopGetResult(boolean ret, DJIError err) {
        if (this.isInStop) {
            if (ret) {
                this.mDJIError = null;
            } else {
                this.mDJIError = err;
            }
            this.isInStop = false;
            Util.cdlCountDown(this.mCDL);
        }
    }

    /**
     * Each coordinate goes through DJIMissionManager.normalize, then DirectionCalculate.adjustXY
     * writes the adjusted pair into a new two-element array returned as {x, y}.
     */
    private float[] switchSpace(float xx, float yy) {
        float[] xy = new float[2];
        DirectionCalculate.adjustXY(xy, DJIMissionManager.normalize(xx), DJIMissionManager.normalize(yy));
        return xy;
    }

    private float[] switchSpace(PointF xy) {
        return switchSpace(xy.x, xy.y);
    }

    // Sequence numbers run from 1 to 512 and then wrap back to 1.
    private int generateTapFlySequence(int sequence) {
        // Trace: MIN_VALUE or 0 gives 1, 511 gives 512, and 512 gives 1.
        if (sequence >= 512 || sequence <= 0) {
            return 1;
        }
        return sequence + 1;
    }

    /**
     * Writes FLY_USER_SPEED with setQuery(false). The callback gets null on success or the
     * converted error on failure, always posted through DjiCallbackDispatcher.
     */
    static void setPointSpeed(float speed, DJIBaseComponent.DJICompletionCallback callback) {
        new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.FLY_USER_SPEED).setValue(speed).start(new DataCallback() {
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, null);
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
            }
        });
    }

    /**
     * Same request pattern as setPointSpeed, with the boolean sent as 1 or 0 under
     * FLY_PARALLEL_GO.
     */
    static void setHorizontalObstacleAvoidanceEnabled(boolean isHorizontalObstacleAvoidanceEnabled, DJIBaseComponent.DJICompletionCallback callback) {
        new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.FLY_PARALLEL_GO).setValue(isHorizontalObstacleAvoidanceEnabled ? 1 : 0).start(new DataCallback() {
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, null);
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
            }
        });
    }

    /**
     * Same pattern, with the boolean sent as 1 or 0 under FLY_YAW_RESPONE.
     */
    void setYawResponse(boolean isEnabled, DJIBaseComponent.DJICompletionCallback callback) {
        new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.FLY_YAW_RESPONE).setValue(isEnabled ? 1 : 0).start(new DataCallback() {
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, null);
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
            }
        });
    }

    /**
     * There are three exits. A failed product-model check clears the manager's current mission. A
     * null image point posts COMMON_PARAM_ILLEGAL. Otherwise it runs the asynchronous chain below
     * and returns before that chain finishes.
     */
    void uploadMission(DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback) {
        if (!Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
            DJIMissionManager.getInstance().mCurrentExecutingMission = null;
        } else if (this.imageLocationToCalculateDirection == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            // Mission execution is switched off first, and the flight-controller settings are
            // written only if that step succeeds; any error ends the chain and is posted to the
            // callback.
            DJIMissionManager.setMissionExecutionEnable(false, new DJIBaseComponent.DJICompletionCallback() {
                public void onResult(DJIError error) {
                    if (error != null) {
                        DjiCallbackDispatcher.post(callback, error);
                        return;
                    }
                    // Turn on obstacle avoidance in the flight controller config
                    DataFlycSetParams setFlyLimit = new DataFlycSetParams();
                    setFlyLimit.setNames("g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0",
                            "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0");
                    // The values pair with the names above by position, so both settings become 1.
                    setFlyLimit.setValues(1, 1);
                    setFlyLimit.start(new DataCallback() {
                        public void onSuccess(Object model) {
                            DjiCallbackDispatcher.post(callback, null);
                        }

                        public void onFailure(dji.midware.data.a.a.DataError djiError) {
                            DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                        }
                    });
                }
            });
        }
    }

    void downloadMission(DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> djiCompletionCallbackWith) {
    }

    /**
     * Blocks the calling thread for up to 3 s, then 3 s, then 10 s. The first failing step posts
     * its error and returns, so later requests are never sent.
     */
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        if (Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
            // Any groundOrSky value other than 2 is reported as not in the air, before anything is
            // sent.
            if (DataOsdGetPushCommon.getInstance().groundOrSky() != 2) {
                DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
                return;
            }
            System.currentTimeMillis();
            this.mCDL = new CountDownLatch(1);
            // If the callback has not fired by the end of the wait, this preset makes the step
            // fail with COMMON_TIMEOUT.
            this.mDJIError = DJIError.COMMON_TIMEOUT;
            setPointSpeed(this.autoFlightSpeed, new DJIBaseComponent.DJICompletionCallback() {
                public void onResult(DJIError error) {
                    DJITapFlyMission.this.mDJIError = error;
                    DJITapFlyMission.this.mCDL.countDown();
                }
            });
            Util.cdlAwait(this.mCDL, 3000);
            if (this.mDJIError != null) {
                DjiCallbackDispatcher.post(callback, this.mDJIError);
                return;
            }
            System.currentTimeMillis();
            this.mCDL = new CountDownLatch(1);
            this.mDJIError = DJIError.COMMON_TIMEOUT;
            setHorizontalObstacleAvoidanceEnabled(this.isHorizontalObstacleAvoidanceEnabled, new DJIBaseComponent.DJICompletionCallback() {
                public void onResult(DJIError error) {
                    DJITapFlyMission.this.mDJIError = error;
                    DJITapFlyMission.this.mCDL.countDown();
                }
            });
            Util.cdlAwait(this.mCDL, 3000);
            if (this.mDJIError != null) {
                DjiCallbackDispatcher.post(callback, this.mDJIError);
                return;
            }
            System.currentTimeMillis();
            // The sequence is advanced and stored before the send, so a stop issued afterwards
            // sees the latest value.
            int sequence = generateTapFlySequence(this.mPointSequence);
            mPointSequence = sequence;
            float[] xy = switchSpace(this.imageLocationToCalculateDirection);
            // The result arrives through onPrepareGetResult, which releases the latch; the flag and
            // the latch are set before the command goes out, so an early result is not lost.
            this.isInStart = true;
            this.mCDL = new CountDownLatch(1);
            this.mDJIError = DJIError.COMMON_TIMEOUT;
            // start(null) passes no callback for this request; the answer can only arrive through
            // onPrepareGetResult. Sequences 1 to 512 fit in the short cast.
            new DataEyePointPos().setPosition(xy[0], xy[1]).setSequence((short) sequence).start(null);
            Util.cdlAwait(this.mCDL, 10000);
            // Cleared after the wait so that an answer arriving after a timeout is ignored.
            this.isInStart = false;
            System.currentTimeMillis();
            // Posts null on success, the error from onPrepareGetResult, or COMMON_TIMEOUT if no
            // answer came within 10 s.
            DjiCallbackDispatcher.post(callback, this.mDJIError);
        }
    }

    /**
     * Pausing is not offered for this mission type; the callback always receives
     * COMMON_UNSUPPORTED.
     */
    void pauseMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    void resumeMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /**
     * Sends a ground-station STOP command and blocks up to 10 s for onStopGetResult. The callback
     * gets null on success, the reported error, or COMMON_TIMEOUT.
     */
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        short sequence = (short) (this.mPointSequence == Integer.MIN_VALUE ? 0 : this.mPointSequence);
        // The result arrives through onStopGetResult, which releases the latch made here before the
        // command goes out
        this.isInStop = true;
        this.mCDL = new CountDownLatch(1);
        this.mDJIError = DJIError.COMMON_TIMEOUT;
        new DataFlycGroundStationCommand().setAction(DataFlycGroundStationCommand.Action.STOP).start(null);
        Util.cdlAwait(this.mCDL, 10000);
        this.isInStop = false;
        DjiCallbackDispatcher.post(callback, this.mDJIError);
    }

    /**
     * Passes the vector's x, y and z to DirectionCalculate.calculateCurrMovingDir and uses the
     * first two results as the image point.
     */
    static PointF getTapFlyPointFromTapFlyDirection(DJIVector direction) {
        float[] xy = DirectionCalculate.calculateCurrMovingDir(new float[]{direction.x, direction.y, direction.z});
        return new PointF(xy[0], xy[1]);
    }

    /**
     * Public entry that sends a speed without a mission instance; it does not change
     * autoFlightSpeed.
     */
    public static void setAutoFlightSpeed(float speed, DJIBaseComponent.DJICompletionCallback completionCallback) {
        setPointSpeed(speed, completionCallback);
    }
}
