package dji.sdk.api.MainController;

/**
 * The flight controller's state as the update timer reports it: degrees, metres, m/s, seconds and
 * percent.
 */
public class DJIMainControllerSystemState {
    /**
     * Every field is public and starts at zero, false or null until the state is filled in.
     */
    public double satelliteCount;
    public double homeLocationLatitude;
    public double homeLocationLongitude;
    public double droneLocationLatitude;
    public double droneLocationLongitude;
    public double velocityX;
    public double velocityY;
    public double velocityZ;
    public double speed;
    public double altitude;
    public double pitch;
    public double roll;
    public double yaw;
    public double remainPower;
    public double remainFlyTime;
    public double powerLevel;
    public boolean isFlying;
    public double noFlyStatus;
    public double noFlyZoneCenterLatitude;
    public double noFlyZoneCenterLongitude;
    public double noFlyZoneRadius;
    public double remoteControllerState;
    public DJIMainControllerTypeDef.DJIFlightControlState fightControlState;
    /**
     * IOCType holds which orientation lock is in use, as a DJIIOCState; IOCState is a separate
     * boolean.
     */
    public DJIMainControllerTypeDef.DJIIOCState IOCType;
    public DJIMainControllerTypeDef.DJIFlightControlCommend lastFilghtControlCommend;
    public boolean IOCState;
    public boolean isMotorUp;
    public boolean isUltrasonicWaveWork;
    public DJIMainControllerTypeDef.DJIGoHomeState goHomeStatus;
    public boolean imuPreheated;
    public boolean isCompassErrorStatus;
    public DJIMainControllerTypeDef.DJICompassCalibrationStatus CompassCalibrationStatus;
    public boolean isCompassCalibrationOpen;
    public boolean isNavigationModeEnabled;
}
