/*
 * Defines the abstract gimbal component. It caches the latest attitude, the axis constraints and a
 * completion time for angle actions, and declares the asynchronous gimbal operations that
 * subclasses must implement. Each of those operations reports back through a completion callback.
 * Code in the same package fills the cached attitude and constraints through package-private
 * setters, and the public getters hand back those same references, so they read null until the
 * first set. Nested value classes carry attitude, rotation requests, streamed state and user
 * config, while the nested enums pair each constant with an int code that find maps back, falling
 * to a fixed default when no code matches.
 */
package dji.sdk.Gimbal;

import dji.midware.a.PlatformManager;
import dji.sdk.base.DJIBaseComponent;

public abstract class DJIGimbal extends DJIBaseComponent{
    private static final String TAG = "DJIGimbal";
    /**
     * Has no initializer, so getAttitudeInDegrees returns null until setGimbalAttitude has run;
     * the getter hands out this exact reference, not a copy.
     */
    private DJIGimbalAttitude mGimbalAttitude;
    /**
     * Starts at 1.0; the public setter stores whatever double it is given, and within this class
     * only the getter reads it back.
     */
    private double mCompletionTimeForControlAngleAction = 1.0;
    /**
     * Null until setDjiGimbalConstraints runs; because DJIGimbalConstraints is an inner class,
     * every instance stored here belongs to some enclosing DJIGimbal.
     */
    private DJIGimbalConstraints mGimbalConstraints;

    /**
     * Reads the PlatformManager singleton on each call instead of caching, so the answer follows
     * the current platform type; none of this gimbal's own fields take part.
     */
    @Override
    public boolean isConnected() {
        // Any platform other than None counts as connected.
        if(PlatformManager.getInstance().getPlatformType() != PlatformManager.PlatformType.None){
            return true;
        }
        return false;
    }

    public DJIGimbalAttitude getAttitudeInDegrees(){
        return this.mGimbalAttitude;
    }

    /**
     * Package-private, so only code in dji.sdk.Gimbal can replace the cached attitude; since the
     * reference is stored as is, later writes to its public pitch, roll and yaw fields show
     * through getAttitudeInDegrees.
     */
    void setGimbalAttitude(DJIGimbalAttitude gimbalAttitude){
        this.mGimbalAttitude = gimbalAttitude;
    }

    public double getCompletionTimeForControlAngleAction() {
        return mCompletionTimeForControlAngleAction;
    }

    public void setCompletionTimeForControlAngleAction(double completionTimeForControlAngleAction) {
        this.mCompletionTimeForControlAngleAction = completionTimeForControlAngleAction;
    }

    public DJIGimbalConstraints getDjiGimbalConstraints() {
        return mGimbalConstraints;
    }

    /**
     * Package-private like setGimbalAttitude; passing null makes getDjiGimbalConstraints return
     * null again.
     */
    void setDjiGimbalConstraints(DJIGimbalConstraints gimbalConstraints) {
        this.mGimbalConstraints = gimbalConstraints;
    }

    /**
     * The callback receives the gimbal together with each DJIGimbalState, so one listener instance
     * can serve several gimbals and tell them apart.
     */
    public abstract void setGimbalStateUpdateCallback(GimbalStateUpdateCallback updateCallback);

    /**
     * Same shape as the state callback but carries a DJIGimbalConfig snapshot of the user-config
     * values.
     */
    public abstract void setGimbalConfigUpdateCallback(GimbalConfigUpdateCallback updateCallback);

    /**
     * Asynchronous: the version string arrives through the callback instead of as a return value.
     */
    public abstract void getFirmwareVersion(DJICompletionCallbackWith<String> callback);

    /**
     * Set the gimbal's work mode
     * @param gimbalWorkMode
     * @param callback
     */
    public abstract void setGimbalWorkMode(DJIGimbalWorkMode gimbalWorkMode, DJICompletionCallback callback);

    /**
     * One angle mode covers all three axes, RelativeAngle (code 0) or AbsoluteAngle (code 1),
     * while each axis gets its own DJIGimbalAngleRotation with an enable flag, angle and
     * direction.
     */
    public abstract void rotateGimbalByAngle(DJIGimbalRotateAngleMode djiGimbalRotateAngleMode, DJIGimbalAngleRotation pitchAngle, DJIGimbalAngleRotation rollAngle, DJIGimbalAngleRotation yawAngle, DJICompletionCallback callback);

    /**
     * Control the rotation speed of the gimbal
     * @param pitchSpeedRotation
     * @param rollSpeedRotation
     * @param yawSpeedRotation
     * @param callback
     */
    public abstract void rotateGimbalBySpeed(DJIGimbalSpeedRotation pitchSpeedRotation, DJIGimbalSpeedRotation rollSpeedRotation, DJIGimbalSpeedRotation yawSpeedRotation, DJICompletionCallback callback);

    public abstract void resetGimbal(DJICompletionCallback callback);

    public abstract void startGimbalAutoCalibration(DJICompletionCallback callback);

    /**
     * DJIGimbalState reports the roll fine-tune as a raw int divided by ten, so its getter returns
     * a float with one decimal step.
     */
    public abstract void fineTuneGimbalRollInDegrees(float degees, DJICompletionCallback callback);

    /**
     * Paired with getEnableGimbalPitchUp, which returns the flag boxed as a Boolean through its
     * callback.
     */
    public abstract void setEnableGimbalPitchUp(boolean enable, DJICompletionCallback callback);

    public abstract void getEnableGimbalPitchUp(DJICompletionCallbackWith<Boolean> callback);

    /*==========User Config API==================*/
    public abstract boolean isUserConfigAvailable();

    /**
     * Set smooth track on the specific axis
     * @param axis
     * @param enable true to enable, false to disable
     * @param callback
     */
    public abstract void setGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbalSmoothTrackAxis axis, boolean enable, DJICompletionCallback callback);

    /**
     * Find out if smooth track on the specific axis is enabled
     * @param axis
     * @param callback
     */
    public abstract void getGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Boolean> callback);

    /**
     * Set the gimbal to pre-defined User Config
     * @param djiGimbalUserConfigType
     * @param callback
     */
    public abstract void setGimbalUserConfigType(DJIGimbalUserConfigType djiGimbalUserConfigType, DJICompletionCallback callback);

    /**
     * Get the user config type the gimbal is using.
     * @param callback
     */
    public abstract void getGimbalUserConfigType(DJICompletionCallbackWith<DJIGimbalUserConfigType> callback);

    /**
     * Set the smooth track speed on the specific axis
     * @param axis
     * @param speed
     * @param callback
     */
    public abstract void setGimbalSmoothTrackSpeedOnAxis(DJIGimbalSmoothTrackAxis axis, int speed, DJICompletionCallback callback);

    /**
     * Getter for the value set by setGimbalSmoothTrackSpeedOnAxis; the axis can only be Pitch or
     * Yaw, since DJIGimbalSmoothTrackAxis has no roll constant, and the result arrives boxed as an
     * Integer.
     */
    public abstract void getGimbalSmoothTrackSpeedOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback);

    /**
     * DJIGimbalConfig holds a deadband for yaw and one for pitch, matching the two axes this
     * setter accepts.
     */
    public abstract void setGimbalSmoothTrackDeadbandOnAxis(DJIGimbalSmoothTrackAxis axis, int deadband, DJICompletionCallback callback);

    public abstract void getGimbalSmoothTrackDeadbandOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback);

    /**
     * Acceleration follows the same per-axis set and get pattern as speed and deadband, with
     * DJIGimbalConfig keeping one value per axis.
     */
    public abstract void setGimbalSmoothTrackAccelerationOnAxis(DJIGimbalSmoothTrackAxis axis, int acceleration, DJICompletionCallback callback);

    public abstract void getGimbalSmoothTrackAccelerationOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback);

    /**
     * Joystick settings take DJIGimbalJoystickAxis, a separate enum from DJIGimbalSmoothTrackAxis
     * even though both map Pitch to 0 and Yaw to 1, so the type checker rejects a smooth-track
     * axis here.
     */
    public abstract void setGimbalJoystickSmoothingOnAxis(DJIGimbalJoystickAxis axis, int smoothing, DJICompletionCallback callback);

    public abstract void getGimbalJoystickSmoothingOnAxis(DJIGimbalJoystickAxis axis, DJICompletionCallbackWith<Integer> callback);

    /**
     * Joystick speed is kept apart from the smooth-track speed; DJIGimbalConfig exposes them
     * through separate getters.
     */
    public abstract void setGimbalJoystickSpeedOnAxis(DJIGimbalJoystickAxis axis, int speed, DJICompletionCallback callback);

    public abstract void getGimbalJoystickSpeedOnAxis(DJIGimbalJoystickAxis axis, DJICompletionCallbackWith<Integer> callback);

    /**
     * Has an empty body here, so calling it on a subclass that does not override it has no effect.
     */
    public void destroy(){

    }

    /**
     * Inner, non-static class: creating one needs an enclosing gimbal, as in gimbal.new
     * DJIGimbalAttitude(p, r, y); its three public fields can be changed by anyone holding the
     * reference.
     */
    public class DJIGimbalAttitude{
        public float pitch;
        public float roll;
        public float yaw;

        public DJIGimbalAttitude(float pitch, float roll, float yaw) {
            this.pitch = pitch;
            this.roll = roll;
            this.yaw = yaw;
        }
    }


    /**
     * Static, so it can be built without a gimbal instance; the constructor takes velocity first
     * and direction second, while DJIGimbalAngleRotation takes direction last.
     */
    public static class DJIGimbalSpeedRotation{
        public DJIGimbalRotateDirection direction;
        public float angleVelocity;

        public DJIGimbalSpeedRotation(float angleVelocity, DJIGimbalRotateDirection direction) {
            this.angleVelocity = angleVelocity;
            this.direction = direction;
        }
    }

    /**
     * Gimbal Work Mode
     */
    public enum DJIGimbalWorkMode{
        FreeMode(0),
        FpvMode(1),
        YawFollowMode(2),
        Unknown(255);
        private int value;
        private DJIGimbalWorkMode(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        /**
         * Compares this constant's code with a raw int; find relies on it to match incoming codes.
         */
        public boolean _equals(int value){
            if(this.value == value){
                return true;
            }else{
                return false;
            }
        }
        /**
         * Scans the constants in declaration order and stops at the first match, starting from
         * FreeMode: find(2) gives YawFollowMode, find(255) gives Unknown, and an unlisted code
         * such as 7 yields FreeMode, not Unknown.
         */
        public static DJIGimbalWorkMode find(int value){
            DJIGimbalWorkMode resultGimbalType = DJIGimbalWorkMode.FreeMode;
            for (int i = 0; i < DJIGimbalWorkMode.values().length; i++) {
                if (DJIGimbalWorkMode.values()[i]._equals(value)) {
                    resultGimbalType = DJIGimbalWorkMode.values()[i];
                    break;
                }
            }
            return resultGimbalType;
        }
    }

    /**
     * Gimbal Rotation Mode
     */
    public enum DJIGimbalRotateAngleMode{
        RelativeAngle(0),
        AbsoluteAngle(1);
        private int value;
        private DJIGimbalRotateAngleMode(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        public boolean _equals(int value){
            if(this.value == value){
                return true;
            }else{
                return false;
            }
        }
        /**
         * Defaults to RelativeAngle: find(1) gives AbsoluteAngle, while 0 and any unlisted code
         * such as 5 give RelativeAngle.
         */
        public static DJIGimbalRotateAngleMode find(int value){
            DJIGimbalRotateAngleMode resultRotateMode = DJIGimbalRotateAngleMode.RelativeAngle;
            for (int i = 0; i < DJIGimbalRotateAngleMode.values().length; i++) {
                if (DJIGimbalRotateAngleMode.values()[i]._equals(value)) {
                    resultRotateMode = DJIGimbalRotateAngleMode.values()[i];
                    break;
                }
            }
            return resultRotateMode;
        }
    }

    /**
     * Gimbal Rotation Direction
     */
    public enum DJIGimbalRotateDirection{
        Clockwise(0),
        CounterClockwise(1);
        private int value;
        private DJIGimbalRotateDirection(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        public boolean _equals(int value){
            if(this.value == value){
                return true;
            }else{
                return false;
            }
        }
        /**
         * Defaults to Clockwise: find(1) gives CounterClockwise, while 0 and any other code give
         * Clockwise.
         */
        public static DJIGimbalRotateDirection find(int value){
            DJIGimbalRotateDirection resultRotateDirection = DJIGimbalRotateDirection.Clockwise;
            for (int i = 0; i < DJIGimbalRotateDirection.values().length; i++) {
                if (DJIGimbalRotateDirection.values()[i]._equals(value)) {
                    resultRotateDirection = DJIGimbalRotateDirection.values()[i];
                    break;
                }
            }
            return resultRotateDirection;
        }
    }

    /**
     * Describes one axis of an angle rotation; enable comes first in the constructor, then the
     * angle, then the direction.
     */
    public static class DJIGimbalAngleRotation{
        public float angle;
        public boolean enable;
        public DJIGimbalRotateDirection direction;


        public DJIGimbalAngleRotation(boolean enable, float angle, DJIGimbalRotateDirection direction) {
            this.enable = enable;
            this.angle = angle;
            this.direction = direction;
        }
    }

    public interface GimbalStateUpdateCallback{
        void onGimbalStateUpdate(DJIGimbal gimbal, DJIGimbal.DJIGimbalState state);
    }

    public interface GimbalConfigUpdateCallback{
        void onGimbalConfigUpdate(DJIGimbal gimbal, DJIGimbal.DJIGimbalConfig config);
    }

    /**
     * Inner class, so each state snapshot is created against an enclosing DJIGimbal; the public
     * getters are read-only, and the package-private setters let same-package code update a
     * snapshot in place.
     */
    public class DJIGimbalState {
        private DJIGimbalAttitude mAttitudeInDegress = null;
        /**
         * The -1 initializer is always overwritten by the single constructor, so no caller ever
         * reads it.
         */
        private float mRollFineTuneInDegrees = -1;
        private DJIGimbalWorkMode workMode = null;
        private boolean isAttitudeReset = false;
        private boolean isCalibrating = false;
        private boolean isPitchAtStop = false;
        private boolean isRollAtStop = false;
        private boolean isCallibrationSuccess = false;
        private boolean isYawAtStop = false;
        /**
         * The three at-stop flags arrive in pitch, yaw, roll order, which differs from the pitch,
         * roll, yaw order of the fields, so callers must pass them positionally in this order.
         */
        public DJIGimbalState(DJIGimbalAttitude mAttitudeInDegress, int rollFineTuneInDegrees,DJIGimbalWorkMode workMode, boolean isAttitudeReset,boolean isCalibrating, boolean isCallibrationSuccess, boolean isPitchAtReachMax,boolean isYawAtReachMax,boolean isRollAtReachMax) {
            this.mAttitudeInDegress = mAttitudeInDegress;
            // Raw tenths become degrees: 15 gives 1.5f and -7 gives -0.7f; dividing by the float
            // 10.0f keeps the fraction that int division would drop.
            this.mRollFineTuneInDegrees = rollFineTuneInDegrees / 10.0f;
            this.workMode = workMode;
            this.isAttitudeReset = isAttitudeReset;
            this.isCalibrating = isCalibrating;
            this.isCallibrationSuccess = isCallibrationSuccess;
            this.isPitchAtStop = isPitchAtReachMax;
            this.isYawAtStop = isYawAtReachMax;
            this.isRollAtStop = isRollAtReachMax;

        }

        public DJIGimbalAttitude getAttitudeInDegrees() {
            return mAttitudeInDegress;
        }

        public float getRollFineTuneInDegrees() {
            return mRollFineTuneInDegrees;
        }

        public DJIGimbalWorkMode getWorkMode() {
            return workMode;
        }

        public boolean isAttitudeReset() {
            return isAttitudeReset;
        }

        public boolean isCalibrating() {
            return isCalibrating;
        }

        public boolean isCalibrationSuccess() {
            return isCallibrationSuccess;
        }

        public boolean isPitchAtStop() {
            return isPitchAtStop;
        }

        public boolean isRollAtStop() {
            return isRollAtStop;
        }

        public boolean isYawAtStop() {
            return isYawAtStop;
        }

        void setAttitude(DJIGimbalAttitude mAttitudeInDegress) {
            this.mAttitudeInDegress = mAttitudeInDegress;
        }

        /**
         * Applies the same divide-by-ten scaling as the constructor, so both paths store the same
         * units.
         */
        void setRollFineTune(int rollFineTuneInDegrees) {
            this.mRollFineTuneInDegrees = rollFineTuneInDegrees / 10.0f;
        }

        void setWorkMode(DJIGimbalWorkMode workMode) {
            this.workMode = workMode;
        }

        void setAttitudeReset(boolean isAttitudeReset) {
            this.isAttitudeReset = isAttitudeReset;
        }

        void setCalibrating(boolean isCalibrating) {
            this.isCalibrating = isCalibrating;
        }

        /**
         * The ReachMax setters feed the AtStop getters: setPitchReachMax sets what isPitchAtStop
         * returns, and the roll and yaw pairs follow the same pattern.
         */
        void setPitchReachMax(boolean isPitchAtReachMax) {
            this.isPitchAtStop = isPitchAtReachMax;
        }

        void setRollReachMax(boolean isRollAtReachMax) {
            this.isRollAtStop = isRollAtReachMax;
        }

        void setYawReachMax(boolean isYawAtReachMax) {
            this.isYawAtStop = isYawAtReachMax;
        }

        /**
         * Writes the field behind isCalibrationSuccess; the field keeps its double-l spelling
         * while the getter does not.
         */
        void setIsCalibrationSuccess(boolean isCallibrationSuccess) {
            this.isCallibrationSuccess = isCallibrationSuccess;
        }
    }

    /**
     * Gimbal Configuration State - User Config
     */
    public static class DJIGimbalConfig{
        /**
         * Fields are package-private and have no setters, so after construction only code in
         * dji.sdk.Gimbal can change them.
         */
        DJIGimbalUserConfigType mUserConfigType;

        boolean mSmoothTrackYawEnable;
        boolean mSmoothTrackPitchEnable;
        int mSmoothTrackYawSpeed;
        int mSmoothTrackPitchSpeed;
        int mSmoothTrackYawDeadband;
        int mSmoothTrackPitchDeadband;
        int mSmoothTrackYawAcceleration;
        int mSmoothTrackPitchAcceleration;

        int mJoystickYawSmoothing;
        int mJoystickPitchSmoothing;
        int mJoystickYawSpeed;
        int mJoystickPitchSpeed;

        /**
         * Package-private, so only this package can build a config; the thirteen arguments go
         * config type, the smooth-track enables, speeds, deadbands and accelerations as yaw/pitch
         * pairs, then the joystick smoothing and speed pairs.
         */
        DJIGimbalConfig(DJIGimbalUserConfigType mUserConfigType,
                        boolean mSmoothTrackYawEnable,
                        boolean mSmoothTrackPitchEnable,
                        int mSmoothTrackYawSpeed,
                        int mSmoothTrackPitchSpeed,
                        int mSmoothTrackYawDeadband,
                        int mSmoothTrackPitchDeadband,
                        int mSmoothTrackYawAcceleration,
                        int mSmoothTrackPitchAcceleration,
                        int mJoystickYawSmoothing,
                        int mJoystickPitchSmoothing,
                        int mJoystickYawSpeed,
                        int mJoystickPitchSpeed){
            this.mUserConfigType = mUserConfigType;
            this.mSmoothTrackYawEnable = mSmoothTrackYawEnable;
            this.mSmoothTrackPitchEnable = mSmoothTrackPitchEnable;
            this.mSmoothTrackYawSpeed = mSmoothTrackYawSpeed;
            this.mSmoothTrackPitchSpeed = mSmoothTrackPitchSpeed;
            this.mSmoothTrackYawDeadband = mSmoothTrackYawDeadband;
            this.mSmoothTrackPitchDeadband = mSmoothTrackPitchDeadband;
            this.mSmoothTrackYawAcceleration = mSmoothTrackYawAcceleration;
            this.mSmoothTrackPitchAcceleration = mSmoothTrackPitchAcceleration;
            this.mJoystickYawSmoothing = mJoystickYawSmoothing;
            this.mJoystickPitchSmoothing = mJoystickPitchSmoothing;
            this.mJoystickYawSpeed = mJoystickYawSpeed;
            this.mJoystickPitchSpeed = mJoystickPitchSpeed;
        }

        public DJIGimbalUserConfigType getConfigType() {
            return mUserConfigType;
        }

        public boolean isSmoothTrackYawEnabled() {
            return mSmoothTrackYawEnable;
        }

        public boolean isSmoothTrackPitchEnabled() {
            return mSmoothTrackPitchEnable;
        }

        public int getSmoothTrackYawSpeed() {
            return mSmoothTrackYawSpeed;
        }

        public int getSmoothTrackPitchSpeed() {
            return mSmoothTrackPitchSpeed;
        }

        public int getSmoothTrackYawDeadband() {
            return mSmoothTrackYawDeadband;
        }

        public int getSmoothTrackPitchDeadband() {
            return mSmoothTrackPitchDeadband;
        }

        public int getSmoothTrackYawAcceleration() {
            return mSmoothTrackYawAcceleration;
        }

        public int getSmoothTrackPitchAcceleration() {
            return mSmoothTrackPitchAcceleration;
        }

        public int getJoystickYawSmoothing() {
            return mJoystickYawSmoothing;
        }

        public int getJoystickPitchSmoothing() {
            return mJoystickPitchSmoothing;
        }

        public int getJoystickYawSpeed() {
            return mJoystickYawSpeed;
        }

        public int getJoystickPitchSpeed() {
            return mJoystickPitchSpeed;
        }
    }

    /**
     * Inner class holding, for each of pitch, roll and yaw, whether the axis is adjustable and its
     * upper and lower stop values.
     */
    public class DJIGimbalConstraints{
        private boolean isPitchAdjustable;
        private boolean isRollAdjustable;
        private boolean isYawAdjustable;
        private float mPitchStopMax;
        private float mPitchStopMin;
        private float mRollStopMax;
        private float mRollStopMin;
        private float mYawStopMax;
        private float mYawStopMin;

        /**
         * For every axis the maximum comes before the minimum, and the values are stored exactly
         * as passed, so the min and max order depends on the caller.
         */
        public DJIGimbalConstraints(boolean isPitchAdjustable, boolean isRollAdjustable, boolean isYawAdjustable, float mPitchStopMax, float mPitchStopMin, float mRollStopMax, float mRollStopMin, float mYawStopMax, float mYawStopMin) {
            this.isPitchAdjustable = isPitchAdjustable;
            this.isRollAdjustable = isRollAdjustable;
            this.isYawAdjustable = isYawAdjustable;
            this.mPitchStopMax = mPitchStopMax;
            this.mPitchStopMin = mPitchStopMin;
            this.mRollStopMax = mRollStopMax;
            this.mRollStopMin = mRollStopMin;
            this.mYawStopMax = mYawStopMax;
            this.mYawStopMin = mYawStopMin;
        }

        public boolean isPitchAdjustable() {
            return isPitchAdjustable;
        }

        public boolean isRollAdjustable() {
            return isRollAdjustable;
        }

        public boolean isYawAdjustable() {
            return isYawAdjustable;
        }

        public float getPitchStopMax() {
            return mPitchStopMax;
        }

        public float getPitchStopMin() {
            return mPitchStopMin;
        }

        public float getRollStopMax() {
            return mRollStopMax;
        }

        public float getRollStopMin() {
            return mRollStopMin;
        }

        public float getYawStopMax() {
            return mYawStopMax;
        }

        public float getYawStopMin() {
            return mYawStopMin;
        }


        /**
         * Setter names differ from the fields they write: setPitchAvailable sets
         * isPitchAdjustable, and setMaxPitchRotationAngle below sets mPitchStopMax, which
         * getPitchStopMax returns.
         */
        void setPitchAvailable(boolean pitchAvailable) {
            isPitchAdjustable = pitchAvailable;
        }

        void setRollAvailable(boolean rollAvailable) {
            isRollAdjustable = rollAvailable;
        }

        void setYawAvailable(boolean yawAvailable) {
            isYawAdjustable = yawAvailable;
        }

        void setMaxPitchRotationAngle(float maxPitchRotationAngle) {
            mPitchStopMax = maxPitchRotationAngle;
        }

        void setMinPitchRotationAngle(float minPitchRotationAngle) {
            this.mPitchStopMin = minPitchRotationAngle;
        }

        void setMaxRollRotationAngle(float maxRollRotationAngle) {
            this.mRollStopMax = maxRollRotationAngle;
        }

        void setMinRollRotationAngle(float minRollRotationAngle) {
            this.mRollStopMin = minRollRotationAngle;
        }

        /**
         * Yaw bounds complete the set; after these setters the getters report the new values on
         * this same instance.
         */
        void setMaxYawRotationAngle(float maxYawRotationAngle) {
            this.mYawStopMax = maxYawRotationAngle;
        }

        void setMinYawRotationAngle(float minYawRotationAngle) {
            this.mYawStopMin = minYawRotationAngle;
        }
    }

    /**
     * Gimbal Smooth Track Axis
     */
    public enum DJIGimbalSmoothTrackAxis {
        Pitch(0),
        Yaw(1);
        private int value;

        private DJIGimbalSmoothTrackAxis(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Defaults to Pitch: find(1) gives Yaw, while 0 and any other code give Pitch.
         */
        public static DJIGimbalSmoothTrackAxis find(int value) {
            DJIGimbalSmoothTrackAxis resultGimbalType = DJIGimbalSmoothTrackAxis.Pitch;
            for (int i = 0; i < DJIGimbalSmoothTrackAxis.values().length; i++) {
                if (DJIGimbalSmoothTrackAxis.values()[i]._equals(value)) {
                    resultGimbalType = DJIGimbalSmoothTrackAxis.values()[i];
                    break;
                }
            }
            return resultGimbalType;
        }

    }

    /**
     * Gimbal User Config Type
     */
    public enum DJIGimbalUserConfigType {
        /**
         * Codes skip 2: Custom1 is 0, Custom2 is 1, and the smooth-track presets begin at 3.
         */
        Custom1(0),
        Custom2(1),
        FastSmoothTrack(3),
        MediumSmoothTrack(4),
        SlowSmoothTrack(5),
        Unknown(255);
        private int value;

        private DJIGimbalUserConfigType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Defaults to Custom1, so find(4) gives MediumSmoothTrack and find(255) gives Unknown, but
         * the unused code 2 or any other unlisted value yields Custom1.
         */
        public static DJIGimbalUserConfigType find(int value) {
            DJIGimbalUserConfigType resultGimbalType = DJIGimbalUserConfigType.Custom1;
            for (int i = 0; i < DJIGimbalUserConfigType.values().length; i++) {
                if (DJIGimbalUserConfigType.values()[i]._equals(value)) {
                    resultGimbalType = DJIGimbalUserConfigType.values()[i];
                    break;
                }
            }
            return resultGimbalType;
        }

    }

    /**
     * Gimbal Joystick Axis
     */
    public enum DJIGimbalJoystickAxis {
        /**
         * Uses the same codes as DJIGimbalSmoothTrackAxis, Pitch 0 and Yaw 1, but is a distinct
         * type.
         */
        Pitch(0),
        Yaw(1);
        private int value;

        private DJIGimbalJoystickAxis(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Defaults to Pitch: find(1) gives Yaw, while 0 and any other code give Pitch.
         */
        public static DJIGimbalJoystickAxis find(int value) {
            DJIGimbalJoystickAxis resultGimbalType = DJIGimbalJoystickAxis.Pitch;
            for (int i = 0; i < DJIGimbalJoystickAxis.values().length; i++) {
                if (DJIGimbalJoystickAxis.values()[i]._equals(value)) {
                    resultGimbalType = DJIGimbalJoystickAxis.values()[i];
                    break;
                }
            }
            return resultGimbalType;
        }

    }
}
