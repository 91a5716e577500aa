/*
 * Groups flight-controller limit constants, numeric-coded enums and plain data holders in one
 * outer class. Most enums keep an int code and turn an int back into a constant with find(), which
 * scans values() and returns a per-enum fallback constant when no code matches. The holder classes
 * mostly pair public getters with package-private setters, so only code in this package fills them
 * while callers elsewhere read them. The current-state holder aggregates the other types, and its
 * constructor makes its home point and aircraft location share one 2D coordinate object. The
 * virtual-stick enums and limit constants describe how stick inputs are read, but nothing here
 * checks stored values against those limits.
 */
package dji.sdk.FlightController;

/**
 * Outer holder with no instance state; every nested type is static or an enum, so each is used
 * through the outer class name without creating an outer instance.
 */
public class DJIFlightControllerDataType {

    /**
     * Vertical stick bounds: the first pair is named for velocity control and the second for
     * position control, pairing by name with the Velocity and Position vertical modes below. The
     * velocity range is symmetric around zero, while the position range starts at 0.
     */
    public static final float DJIVirtualStickVerticalControlMinVelocity = -4;
    public static final float DJIVirtualStickVerticalControlMaxVelocity = 4;
    public static final float DJIVirtualStickVerticalControlMinPosition = 0;
    public static final float DJIVirtualStickVerticalControlMaxPosition = 500;

    /**
     * Roll and pitch bounds: ±15 pairs by name with the Velocity roll-pitch mode and ±30 with the
     * Angle mode.
     */
    public static final float DJIVirtualStickRollPitchControlMaxVelocity = 15;
    public static final float DJIVirtualStickRollPitchControlMinVelocity = -15;
    public static final float DJIVirtualStickRollPitchControlMaxAngle = 30;
    public static final float DJIVirtualStickRollPitchControlMinAngle = -30;

    /**
     * Yaw bounds: ±180 pairs by name with the Angle yaw mode and ±100 with the AngularVelocity
     * mode.
     */
    public static final float DJIVirtualStickYawControlMaxAngle = 180;
    public static final float DJIVirtualStickYawControlMinAngle = -180;
    public static final float DJIVirtualStickYawControlMaxAngularVelocity = 100;
    public static final float DJIVirtualStickYawControlMinAngularVelocity = -100;

    /**
     * Control-state codes 0 to 17 follow declaration order, and N_A at 255 doubles as the fallback
     * find() returns for any unmatched code.
     */
    public enum DJIFlightControlState {
        Manual(0),
        Atti(1),
        Landing(2),
        TakeOff(3),
        GoHome(4),
        Joystick(5),
        Navi(6),
        ClickGo(7),
        P_Atti(8),
        P_Opti(9),
        P_GPS(10),
        F_Atti(11),
        F_Opti(12),
        F_GPS(13),
        Tracking(14),
        Pointing(15),
        Sport(16),
        Novice(17),
        N_A(255);

        private int data;

        DJIFlightControlState(int value) {
            data = value;
        }

        /**
         * Returns the numeric code, which find() maps back: find(x.value()) gives x for every
         * constant here because no two constants share a code.
         */
        public int value() {
            return data;
        }

        /**
         * Compares only the stored code, not the ordinal; N_A has code 255 but ordinal 18, so
         * _equals(18) is false.
         */
        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        /**
         * Linear scan over values() in declaration order: find(10) stops at P_GPS, while find(20)
         * runs the whole list and leaves the N_A default. Negative or out-of-range ints take the
         * same path and never raise an exception.
         */
        public static DJIFlightControlState find(int value) {
            DJIFlightControlState state = N_A;
            for (int i = 0; i< DJIFlightControlState.values().length; i++) {
                // The break keeps the first match; codes are unique today, so declaration order
                // would only matter if a duplicate code were added.
                if (DJIFlightControlState.values()[i]._equals(value)) {
                    state = DJIFlightControlState.values()[i];
                    break;
                }
            }
            return state;
        }
    }

    /**
     * Sensor codes start at 1 and code 0 has no constant, so find(0) yields Unknown, which is
     * declared first but carries 255.
     */
    public enum DJIIMUSensorState {
        Unknown(255),
        Disconnect(1),
        Calibrating(2),
        Failed(3),
        DataException(4),
        WarmingUp(5),
        Motion(6),
        BiasMedium(7),
        BiasNormal(8),
        BiasLarge(9);

        private int data;

        DJIIMUSensorState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIIMUSensorState find(int value) {
            DJIIMUSensorState state = Unknown;
            for (int i = 0; i< DJIIMUSensorState.values().length; i++) {
                if (DJIIMUSensorState.values()[i]._equals(value)) {
                    state = DJIIMUSensorState.values()[i];
                    break;
                }
            }
            return state;
        }
    }

    /**
     * Calibration codes run 0 to 4, and Unknown (255) is find()'s fallback, so find(5) returns
     * Unknown.
     */
    public enum DJIIMUCalibrationStatus {
        Initialization(0),
        InProgress(1),
        Succeed(2),
        Failed(3),
        None(4),
        Unknown(255);

        private int data;

        DJIIMUCalibrationStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIIMUCalibrationStatus find(int value) {
            DJIIMUCalibrationStatus status = Unknown;
            for (int i = 0; i< DJIIMUCalibrationStatus.values().length; i++) {
                if (DJIIMUCalibrationStatus.values()[i]._equals(value)) {
                    status = DJIIMUCalibrationStatus.values()[i];
                    break;
                }
            }
            return status;
        }
    }

    /**
     * Per-IMU snapshot combining two sensor states with calibration progress and status. Enum
     * fields stay null until set, while imuID and calibrationProgress default to 0, so a fresh
     * instance reads as IMU 0 at zero progress.
     */
    public static class DJIIMUState {
        private int imuID;
        private DJIIMUSensorState gyroscopeState;
        private DJIIMUSensorState acceleratorState;
        private int calibrationProgress;
        private DJIIMUCalibrationStatus calibrationStatus;

        /**
         * Setters here have package access only, so code outside the package can read an IMU state
         * but not change it.
         */
        void setImuID(int id) {
            this.imuID = id;
        }

        public int getImuId() {
            return imuID;
        }

        void setGyroscopeState(DJIIMUSensorState state) {
            this.gyroscopeState = state;
        }

        public DJIIMUSensorState getGyroscopeState() {
            return gyroscopeState;
        }

        void setAcceleratorState(DJIIMUSensorState state) {
            this.acceleratorState = state;
        }

        public DJIIMUSensorState getAcceleratorState() {
            return acceleratorState;
        }

        void setCalibrationProgress(int progress) {
            this.calibrationProgress = progress;
        }

        public int getCalibrationProgress() {
            return calibrationProgress;
        }

        void setCalibrationStatus(DJIIMUCalibrationStatus status) {
            this.calibrationStatus = status;
        }

        public DJIIMUCalibrationStatus getCalibrationStatus() {
            return calibrationStatus;
        }
    }

    /**
     * Flight-mode codes run 0 to 17, then 23 to 27, then 31 and 32; codes 18–22 and 28–30 have no
     * constant.
     */
    public enum DJIFlightControllerFlightMode {
        Manual(0),
        Atti(1),
        AttiCourseLock(2),
        AttiHover(3),
        Hover(4),
        GPSBlake(5),
        GPSAtti(6),
        GPSCourseLock(7),
        GPSHomeLock(8),
        GPSHotPoint(9),
        AssistedTakeOff(10),
        AutoTakeOff(11),
        AutoLanding(12),
        AttiLanding(13),
        GPSWaypoint(14),
        GoHome(15),
        ClickGo(16),
        Joystick(17),
        AttiLimited(23),
        GPSAttiLimited(24),
        GPSFollowMe(25),
        Tracking(26),
        Pointing(27),
        GPSSport(31),
        GPSNovice(32),
        Unknown(255);

        private int data;

        DJIFlightControllerFlightMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        /**
         * Codes with no constant fall through to the Unknown default: find(20) returns Unknown,
         * find(23) returns AttiLimited, and find(255) matches Unknown directly.
         */
        public static DJIFlightControllerFlightMode find(int value) {
            DJIFlightControllerFlightMode mode = Unknown;
            for (int i = 0; i< DJIFlightControllerFlightMode.values().length; i++) {
                if (DJIFlightControllerFlightMode.values()[i]._equals(value)) {
                    mode = DJIFlightControllerFlightMode.values()[i];
                    break;
                }
            }
            return mode;
        }
    }

    /**
     * Package-access enum that maps a constant to its code through value() only; codes 15 and
     * 18–254 have no constant.
     */
    enum DJIFCAircraftError {
        No_Error(0),
        ConfigError(1),
        SerialNummberError(2),
        IMUError(3),
        X1Error(4),
        X2Error(5),
        PMUError(6),
        TransmitterError(7),
        SensorError(8),
        CompassError(9),
        IMUCalibrationError(10),
        CompassCalibrationError(11),
        TransmitterCalibrationError(12),
        InvalidBatteryError(13),
        InvalidBatteryCommunicationError(14),
        LowBatteryError(16),
        SeriousBatteryError(17),
        UnknownError(255);

        private int value;

        DJIFCAircraftError(int data) {
            value = data;

        }

        public int value() {
            return value;
        }
    }

    /**
     * No-fly codes cover 0 to 6 and 8; code 7 has no constant and, like any other unmatched code,
     * maps to UnknownStatus through find().
     */
    public enum DJIFlightControllerNoFlyStatus {
        FlyingNormally(0),
        TakeOffProhibited(1),
        ForceAutoLanding(2),
        ApproachingNoFlyZone(3),
        ReachMaxFlyingHeight(4),
        ReachMaxFlyingDistance(5),
        UnderLimitFlyZone(6),
        HeightLimited(8),
        UnknownStatus(255);

        private int data;

        DJIFlightControllerNoFlyStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIFlightControllerNoFlyStatus find(int value) {
            DJIFlightControllerNoFlyStatus status = UnknownStatus;
            for (int i = 0; i< DJIFlightControllerNoFlyStatus.values().length; i++) {
                if (DJIFlightControllerNoFlyStatus.values()[i]._equals(value)) {
                    status = DJIFlightControllerNoFlyStatus.values()[i];
                    break;
                }
            }
            return status;
        }
    }

    /**
     * Constants are declared out of numeric order (GoUpToHeight, code 1, follows code 2), so
     * ordinal() and compareTo() do not follow the codes; find() matches on the code, so lookup is
     * unaffected. Code 3 has no constant.
     */
    public enum DJIGoHomeStatus {
        None(0),
        TurnDirectionToHomePoint(2),
        GoUpToHeight(1),
        AutoFlyToHomePoint(4),
        GoDownToGround(7),
        Completion(8),
        Braking(5),
        Bypassing(6),
        Failed(255);

        private int data;

        DJIGoHomeStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIGoHomeStatus find(int value) {
            // Failed doubles as the fallback, so find(3) or any other unlisted code returns the
            // same constant as a real code 255.
            DJIGoHomeStatus status = Failed;
            for (int i = 0; i< DJIGoHomeStatus.values().length; i++) {
                if (DJIGoHomeStatus.values()[i]._equals(value)) {
                    status = DJIGoHomeStatus.values()[i];
                    break;
                }
            }
            return status;
        }
    }

    /**
     * DefaultAircraftHeading carries 255 and is also the find() fallback, so any code other than 1
     * or 2, including 0, resolves to it.
     */
    public enum DJIFlightOrientationMode {
        DefaultAircraftHeading(255),
        CourseLock(1),
        HomeLock(2);

        private int data;

        DJIFlightOrientationMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIFlightOrientationMode find(int value) {
            DJIFlightOrientationMode mode = DefaultAircraftHeading;
            for (int i = 0; i< DJIFlightOrientationMode.values().length; i++) {
                if (DJIFlightOrientationMode.values()[i]._equals(value)) {
                    mode = DJIFlightOrientationMode.values()[i];
                    break;
                }
            }
            return mode;
        }
    }

    /**
     * Signal levels 0 to 5 map to matching codes, and None (255) is the fallback, so find(6)
     * returns None.
     */
    public enum DJIGPSSignalStatus {
        Level0 (0),
        Level1 (1),
        Level2 (2),
        Level3 (3),
        Level4 (4),
        Level5 (5),
        None   (255);

        private int data;

        DJIGPSSignalStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIGPSSignalStatus find(int value) {
            DJIGPSSignalStatus status = None;
            for (int i = 0; i< DJIGPSSignalStatus.values().length; i++) {
                if (DJIGPSSignalStatus.values()[i]._equals(value)) {
                    status = DJIGPSSignalStatus.values()[i];
                    break;
                }
            }
            return status;
        }
    }

    /**
     * Return-home figures copied in through package-private setters; numeric fields read 0 and
     * aircraftShouldGoHome reads false until set. This class fixes no units for them.
     */
    public static class DJIFlightControllerSmartGoHomeStatus {
        private int remainingFlightTime;
        private int timeNeededToGoHome;
        private int timeNeededToLandFromCurrentHeight;
        private float maxRadiusAircraftCanFlyAndGoHome;
        private boolean aircraftShouldGoHome;
        private int batteryPercentageNeededToGoHome;

        public int getRemainingFlightTime() {
            return remainingFlightTime;
        }

        void setRemainingFlightTime(int time) {
            this.remainingFlightTime = time;
        }

        public int getTimeNeededToGoHome() {
            return timeNeededToGoHome;
        }

        void setTimeNeededToGoHome(int time) {
            this.timeNeededToGoHome = time;
        }

        public int getTimeNeededToLandFromCurrentHeight() {
            return timeNeededToLandFromCurrentHeight;
        }

        void setTimeNeededToLandFromCurrentHeight(int time) {
            this.timeNeededToLandFromCurrentHeight = time;
        }

        public int getBatteryPercentageNeededToGoHome() {
            return batteryPercentageNeededToGoHome;
        }

        void setBatteryPercentageNeededToGoHome(int batteryPercentageNeededToGoHome) {
            this.batteryPercentageNeededToGoHome = batteryPercentageNeededToGoHome;
        }

        public float getMaxRadiusAircraftCanFlyAndGoHome() {
            return maxRadiusAircraftCanFlyAndGoHome;
        }

        void setMaxRadiusAircraftCanFlyAndGoHome(float radius) {
            this.maxRadiusAircraftCanFlyAndGoHome = radius;
        }

        public boolean isAircraftShouldGoHome() {
            return aircraftShouldGoHome;
        }

        void setAircraftShouldGoHome(boolean aircraftShouldGoHome) {
            this.aircraftShouldGoHome = aircraftShouldGoHome;
        }
    }

    /**
     * Latitude and longitude pair whose fields have package access, so the 3D coordinate reads and
     * writes them directly. Its setters are public, unlike those of most holders here.
     */
    public static class DJILocationCoordinate2D {
        double latitude;
        double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public DJILocationCoordinate2D(double latitude, double longitude){
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * The no-argument form leaves both coordinates at 0.0.
         */
        public DJILocationCoordinate2D(){}

        /**
         * Copies the two doubles, so later edits to either object do not reach the other; a null
         * argument throws NullPointerException.
         */
        public DJILocationCoordinate2D(DJILocationCoordinate2D coordinate2D) {
            latitude = coordinate2D.latitude;
            longitude = coordinate2D.longitude;
        }
    }

    /**
     * The zone centre is held by reference: setZoneCenterCoordinate stores the given object
     * without copying, and the centre is null until set.
     */
    public static class DJINoFlyZone {
        float zoneRadius;
        DJILocationCoordinate2D zoneCenterCoordinate;

        public float getZoneRadius() {
            return zoneRadius;
        }

        void setZoneRadius(float zoneRadius) {
            this.zoneRadius = zoneRadius;
        }

        public DJILocationCoordinate2D getZoneCenterCoordinate() {
            return zoneCenterCoordinate;
        }

        void setZoneCenterCoordinate(DJILocationCoordinate2D zoneCenterCoordinate) {
            this.zoneCenterCoordinate = zoneCenterCoordinate;
        }
    }

    /**
     * Battery levels 0 to 2, with Reserved (255) as find()'s fallback for any other code, for
     * example find(3).
     */
    public enum DJIAircraftRemainingBatteryState {
        Normal(0),
        Low(1),
        VeryLow(2),
        Reserved(255);

        private int data;

        DJIAircraftRemainingBatteryState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIAircraftRemainingBatteryState find(int value) {
            DJIAircraftRemainingBatteryState state = Reserved;
            for (int i = 0; i< DJIAircraftRemainingBatteryState.values().length; i++) {
                if (DJIAircraftRemainingBatteryState.values()[i]._equals(value)) {
                    state = DJIAircraftRemainingBatteryState.values()[i];
                    break;
                }
            }
            return state;
        }
    }

    /**
     * Wraps a 2D coordinate by reference plus an altitude; the latitude and longitude accessors
     * delegate to that wrapped object.
     */
    public static class DJILocationCoordinate3D {
        private DJILocationCoordinate2D coordinate2D;
        private float altitude;

        public DJILocationCoordinate2D getCoordinate2D() {
            return coordinate2D;
        }

        void setCoordinate2D(DJILocationCoordinate2D coordinate2D) {
            this.coordinate2D = coordinate2D;
        }

        /**
         * Throws NullPointerException if the object was built with a null 2D coordinate or after
         * setCoordinate2D(null).
         */
        public double getLatitude() {
            return coordinate2D.latitude;
        }

        /**
         * Writes into the wrapped 2D object, so any other holder of that same object sees the new
         * latitude.
         */
        void setLatitude(double latitude) {
            coordinate2D.latitude = latitude;
        }

        public double getLongitude() {
            return coordinate2D.longitude;
        }

        void setLongitude(double longitude) {
            coordinate2D.longitude = longitude;
        }

        public float getAltitude() {
            return altitude;
        }

        void setAltitude(float altitude) {
            this.altitude = altitude;
        }

        /**
         * Stores the given 2D object itself, not a copy, so the caller and this object share it.
         */
        public DJILocationCoordinate3D(DJILocationCoordinate2D coordinate2D, float altitude) {
            this.coordinate2D = coordinate2D;
            this.altitude = altitude;
        }

        /**
         * Builds its own 2D object, so this form shares nothing with the caller.
         */
        public DJILocationCoordinate3D(double latitude, double longitude, float altitude) {
            coordinate2D = new DJILocationCoordinate2D(latitude, longitude);
            this.altitude = altitude;
        }
    }

    /**
     * Aggregate telemetry snapshot, filled by package-private setters and read by public getters.
     * The attitude, home point, aircraft location and return-home holder are non-null after
     * construction; enum fields such as flight mode, no-fly status or GPS status stay null until
     * first set.
     */
    public static class DJIFlightControllerCurrentState {
        private float velocityX;
        private float velocityY;
        private float velocityZ;
        /**
         * No-fly data: the status enum, a zone centre held by reference, and a double radius,
         * whereas the zone class keeps its radius as a float.
         */
        private DJIFlightControllerNoFlyStatus noFlyStatus;
        private DJILocationCoordinate2D noFlyZoneCenter;
        private double noFlyZoneRadius;

        private DJIAircraftRemainingBatteryState mRemainingBattery;
        private DJILocationCoordinate2D mHomepoint;
        private DJIFlightOrientationMode mIOCMode;
        private boolean mIsGoingHome;
        private DJIGoHomeStatus mGoHomeStatus;
        private boolean mIsMultipModeOpen;
        private boolean mIsReachLimitedHeight;
        private boolean mIsReachLimitedRadius;
        private float mHomePointAltitude;
        private int mAircraftHeadDirection;
        private int mGoHomeMode;
        private boolean mIsHomePointSet;
        private int mGoHomeHeight;
        private double mVoltageLevelWarning;
        private double mSatelliteCount;
        private DJILocationCoordinate3D mAircraftLocation;
        private DJIAttitude mAttitude;
        private boolean mIsFailsafe;
        private DJIFlightControllerFlightMode mFlightMode;
        private boolean mIsFlying;
        private boolean mAreMotorsOn;
        private boolean mIsIOCEnabled;
        private short mCourseLockAngle;
        private boolean mIsUltrasonicBeingUsed;
        private boolean mIsIMUPreheating;
        private boolean mIsBeginnerMode;
        private boolean mIsVisionSensorBeingUsed;
        private boolean mHasCompassError;
        private boolean mIsCompassCalibrating;
        private int motorStartedTimes;
        private boolean mIsUltrasonicError;
        private int mFlightControllerVersion;
        private DJIGPSSignalStatus mGpsSignalStatus;
        private float mUltrasonicHeight;
        private float mFlyTime;
        private float mRemainingBatteryCapacity;
        private String mFlightModeString;
        private boolean mIsDynamicHomePointEnabled;


        /**
         * Created when the object is built, so getSmartGoHomeStatus() returns an object from the
         * start; the setter replaces it by reference.
         */
        private DJIFlightControllerSmartGoHomeStatus mSmartGoHomeStatus = new DJIFlightControllerSmartGoHomeStatus();

        public float getVelocityX() {
            return velocityX;
        }

        void setVelocityX(float x) {
            this.velocityX = x;
        }

        public float getVelocityY() {
            return velocityY;
        }

        void setVelocityY(float y) {
            this.velocityY = y;
        }

        public float getVelocityZ() {
            return velocityZ;
        }

        void setVelocityZ(float z) {
            this.velocityZ = z;
        }

        public DJIFlightControllerNoFlyStatus getNoFlyStatus() {
            return noFlyStatus;
        }

        void setNoFlyStatus(DJIFlightControllerNoFlyStatus noFlyStatus) {
            this.noFlyStatus = noFlyStatus;
        }

        public DJILocationCoordinate2D getNoFlyZoneCenter() {
            return noFlyZoneCenter;
        }

        void setNoFlyZoneCenter(DJILocationCoordinate2D coordinate2D) {
            this.noFlyZoneCenter = coordinate2D;
        }

        public double getNoFlyZoneRadius() {
            return noFlyZoneRadius;
        }

        void setNoFlyZoneRadius(double radius) {
            this.noFlyZoneRadius = radius;
        }

        public DJIAircraftRemainingBatteryState getRemainingBattery() {
            return mRemainingBattery;
        }

        void setRemainingBattery(DJIAircraftRemainingBatteryState state) {
            this.mRemainingBattery = state;
        }
        /**
         * Returns the stored object itself, which the constructor also wraps inside
         * mAircraftLocation.
         */
        public DJILocationCoordinate2D getHomeLocation() {
            return mHomepoint;
        }

        /**
         * Replaces the home point object; mAircraftLocation keeps wrapping the previous one, which
         * ends the sharing set up in the constructor.
         */
        void setHomepoint(DJILocationCoordinate2D point) {
            this.mHomepoint = point;
        }

        public float getHomePointAltitude() {
            return mHomePointAltitude;
        }

        void setHomePointAltitude(float h) {
            this.mHomePointAltitude = h;
        }

        /**
         * Reads the value stored by setIOCMode; the getter and setter have different names but
         * both use mIOCMode.
         */
        public DJIFlightOrientationMode getOrientaionMode() {
            return mIOCMode;
        }

        void setIOCMode(DJIFlightOrientationMode mode) {
            this.mIOCMode = mode;
        }

        public boolean isGoingHome() {
            return mIsGoingHome;
        }

        void setGoingHome(boolean isGoingHome) {
            this.mIsGoingHome = isGoingHome;
        }

        public DJIGoHomeStatus getGoHomeStatus() {
            return mGoHomeStatus;
        }

        void setGoHomeStatus(DJIGoHomeStatus status) {
            this.mGoHomeStatus = status;
        }

        public boolean isMultipModeOpen() {
            return mIsMultipModeOpen;
        }

        void setMultipModeOpen(boolean isMultipModeOpen) {
            this.mIsMultipModeOpen = isMultipModeOpen;
        }

        public boolean isReachLimitedHeight() {
            return mIsReachLimitedHeight;
        }

        void setReachLimitedHeight(boolean isReachLimitedHeight) {
            this.mIsReachLimitedHeight = isReachLimitedHeight;
        }

        public boolean isReachLimitedRadius() {
            return mIsReachLimitedRadius;
        }

        void setReachLimitedRadius(boolean isReachLimitedRadius) {
            this.mIsReachLimitedRadius = isReachLimitedRadius;
        }

        public int getAircraftHeadDirection() {
            return mAircraftHeadDirection;
        }

        void setAircraftHeadDirection(int mAircraftHeadDirection) {
            this.mAircraftHeadDirection = mAircraftHeadDirection;
        }

        public int getGoHomeMode() {
            return mGoHomeMode;
        }

        void setGoHomeMode(int mode) {
            this.mGoHomeMode = mode;
        }

        public boolean isHomePointSet() {
            return mIsHomePointSet;
        }

        void setHomePointSet(boolean isHomePointSet) {
            this.mIsHomePointSet = isHomePointSet;
        }

        public int getGoHomeHeight() {
            return mGoHomeHeight;
        }

        void setGoHomeHeight(int mGoHomeHeight) {
            this.mGoHomeHeight = mGoHomeHeight;
        }

        public double getSatelliteCount() {
            return mSatelliteCount;
        }

        void setSatelliteCount(double satelliteCount) {
            this.mSatelliteCount = satelliteCount;
        }

        public DJILocationCoordinate3D getAircraftLocation() {
            return mAircraftLocation;
        }

        /**
         * Replacing the location also ends the link with mHomepoint, so later coordinate writes
         * through it no longer reach the home point.
         */
        void setAircraftLocation(DJILocationCoordinate3D loc) {
            this.mAircraftLocation = loc;
        }

        public DJIAttitude getAttitude() {
            return mAttitude;
        }

        void setAttitude(DJIAttitude attitude) {
            this.mAttitude = attitude;
        }

        public boolean isFailsafe() {
            return mIsFailsafe;
        }

        void setFailsafe(boolean isFailsafe) {
            this.mIsFailsafe = isFailsafe;
        }

        public DJIFlightControllerFlightMode getFlightMode() {
            return mFlightMode;
        }

        void setFlightMode(DJIFlightControllerFlightMode flightMode) {
            this.mFlightMode = flightMode;
        }

        public boolean isFlying() {
            return mIsFlying;
        }

        void setFlying(boolean isFlying) {
            this.mIsFlying = isFlying;
        }

        public boolean areMotorsOn() {
            return mAreMotorsOn;
        }

        void setMotorsOn(boolean motorsOn) {
            this.mAreMotorsOn = motorsOn;
        }

        public boolean isUltrasonicBeingUsed() {
            return mIsUltrasonicBeingUsed;
        }

        void setUltrasonicBeingUsed(boolean ultrasonicBeingUsed) {
            this.mIsUltrasonicBeingUsed = ultrasonicBeingUsed;
        }

        public boolean isIMUPreheating() {
            return mIsIMUPreheating;
        }

        void setIMUPreheating(boolean IMUPreheating) {
            this.mIsIMUPreheating = IMUPreheating;
        }

        public boolean isVisionSensorBeingUsed() {
            return mIsVisionSensorBeingUsed;
        }

        void setVisionSensorsBeingUsed(boolean visionSensorBeingUsed) {
            this.mIsVisionSensorBeingUsed = visionSensorBeingUsed;
        }

        public boolean isUltrasonicError() {
            return mIsUltrasonicError;
        }

        void setUltrasonicError(boolean error) {
            this.mIsUltrasonicError = error;
        }

        public DJIGPSSignalStatus getGpsSignalStatus() {
            return mGpsSignalStatus;
        }

        void setGpsSignalStatus(DJIGPSSignalStatus gpsSignalStatus) {
            this.mGpsSignalStatus = gpsSignalStatus;
        }

        public float getUltrasonicHeight() {
            return mUltrasonicHeight;
        }

        void setUltrasonicHeight(float mUltrasonicHeight) {
            this.mUltrasonicHeight = mUltrasonicHeight;
        }

        public float getFlyTime() {
            return mFlyTime;
        }

        void setFlyTime(float mFlyTime) {
            this.mFlyTime = mFlyTime;
        }

        public String getFlightModeString() {
            return mFlightModeString;
        }

        void setFlightModeString(String mFlightModeString) {
            this.mFlightModeString = mFlightModeString;
        }

        public DJIFlightControllerSmartGoHomeStatus getSmartGoHomeStatus() {
            return mSmartGoHomeStatus;
        }

        void setSmartGoHomeStatus(DJIFlightControllerSmartGoHomeStatus smartGoHomeStatus) {
            this.mSmartGoHomeStatus = smartGoHomeStatus;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("{");
            buffer.append("}");
            buffer.append("\r\n");
            return buffer.toString();
        }

        /**
         * Attitude starts at pitch, roll and yaw 0.0, and the home point starts at latitude and
         * longitude 0.0.
         */
        public DJIFlightControllerCurrentState() {
            mAttitude = new DJIAttitude();

            mHomepoint = new DJILocationCoordinate2D();
            // Passes mHomepoint itself, so until either field is replaced the aircraft location
            // and home location share one 2D coordinate: setLatitude(10.0) on
            // getAircraftLocation() also makes getHomeLocation().getLatitude() return 10.0.
            mAircraftLocation = new DJILocationCoordinate3D(mHomepoint, 0);
        }
    }

    /**
     * Mutable pitch, roll and yaw with public fields and no range checks; the no-argument form
     * leaves all three at 0.0.
     */
    public static class DJIAttitude {
        public double pitch;
        public double roll;
        public double yaw;

        public DJIAttitude(double pitch, double roll, double yaw) {
            this.pitch = pitch;
            this.roll = roll;
            this.yaw = yaw;
        }

        public DJIAttitude(){}
    }

    /**
     * One stick command: pitch, roll and yaw have public setters, while code outside the package
     * can set verticalThrottle only through the constructor.
     */
    public static class DJIVirtualStickFlightControlData {
        private float mPitch;
        private float mRoll;
        private float mYaw;
        private float mVerticalThrottle;

        public float getPitch() {
            return mPitch;
        }

        public void setPitch(float mPitch) {
            this.mPitch = mPitch;
        }

        public float getRoll() {
            return mRoll;
        }

        public void setRoll(float mRoll) {
            this.mRoll = mRoll;
        }

        public float getYaw() {
            return mYaw;
        }

        public void setYaw(float mYaw) {
            this.mYaw = mYaw;
        }

        public float getVerticalThrottle() {
            return mVerticalThrottle;
        }

        void setVerticalThrottle(float mVerticalThrottle) {
            this.mVerticalThrottle = mVerticalThrottle;
        }

        /**
         * Stores the four values as given, without clamping them to the limit constants at the top
         * of the outer class.
         */
        public DJIVirtualStickFlightControlData(float pitch, float roll, float yaw, float verticalThrottle)
        {
            mPitch = pitch;
            mRoll = roll;
            mYaw = yaw;
            mVerticalThrottle = verticalThrottle;
        }
    }

    /**
     * Vertical mode codes are Velocity 0 and Position 1.
     */
    public enum DJIVirtualStickVerticalControlMode {
        Velocity(0),
        Position(1);

        private int data;

        DJIVirtualStickVerticalControlMode(int type)
        {
            data = type;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIVirtualStickVerticalControlMode find(int value) {
            // Unknown codes fall back to Velocity, the code-0 mode, so find(2) returns Velocity
            // rather than a separate unknown value.
            DJIVirtualStickVerticalControlMode model = Velocity;
            for (int i = 0; i< DJIVirtualStickVerticalControlMode.values().length; i++) {
                if (DJIVirtualStickVerticalControlMode.values()[i]._equals(value)) {
                    model = DJIVirtualStickVerticalControlMode.values()[i];
                    break;
                }
            }
            return model;
        }
    }

    /**
     * Roll-pitch codes are Angle 0 and Velocity 1, the reverse of the vertical mode, where
     * Velocity is 0.
     */
    public enum DJIVirtualStickRollPitchControlMode {
        Angle(0),
        Velocity(1);

        private int data;

        DJIVirtualStickRollPitchControlMode(int type)
        {
            data = type;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIVirtualStickRollPitchControlMode find(int value) {
            // Falls back to Angle, so every code other than 1 yields Angle.
            DJIVirtualStickRollPitchControlMode model = Angle;
            for (int i = 0; i< DJIVirtualStickRollPitchControlMode.values().length; i++) {
                if (DJIVirtualStickRollPitchControlMode.values()[i]._equals(value)) {
                    model = DJIVirtualStickRollPitchControlMode.values()[i];
                    break;
                }
            }
            return model;
        }
    }

    /**
     * Yaw codes are Angle 0 and AngularVelocity 1.
     */
    public enum DJIVirtualStickYawControlMode {
        Angle(0),
        AngularVelocity(1);

        private int data;

        DJIVirtualStickYawControlMode(int type)
        {
            data = type;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIVirtualStickYawControlMode find(int value) {
            // Same fallback rule: only code 1 gives AngularVelocity, and every other int, negative
            // ones included, gives Angle.
            DJIVirtualStickYawControlMode model = Angle;
            for (int i = 0; i< DJIVirtualStickYawControlMode.values().length; i++) {
                if (DJIVirtualStickYawControlMode.values()[i]._equals(value)) {
                    model = DJIVirtualStickYawControlMode.values()[i];
                    break;
                }
            }
            return model;
        }
    }

    /**
     * Coordinate frame for stick inputs, with Ground as code 0 and Body as code 1.
     */
    public enum DJIVirtualStickFlightCoordinateSystem {
        Ground(0),
        Body(1);

        private int data;

        DJIVirtualStickFlightCoordinateSystem(int type)
        {
            data = type;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            if (this.data == value) return true;
            return false;
        }

        public static DJIVirtualStickFlightCoordinateSystem find(int value) {
            // Any code but 1 returns Ground, so an unrecognised frame code reads the same as an
            // explicit Ground.
            DJIVirtualStickFlightCoordinateSystem system = Ground;
            for (int i = 0; i< DJIVirtualStickFlightCoordinateSystem.values().length; i++) {
                if (DJIVirtualStickFlightCoordinateSystem.values()[i]._equals(value)) {
                    system = DJIVirtualStickFlightCoordinateSystem.values()[i];
                    break;
                }
            }
            return system;
        }
    }

}
