/*
 * Defines the string names of gimbal values and actions, and builds a key object for one of them.
 * The public create passes the chosen constant with index 0 to the private create. That method
 * gets a CacheKey from KeyHelper.get under the literal component name "Gimbal" and wraps it,
 * through createWithCacheKey and the private constructor, in a new instance. No state is kept
 * between calls.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * The private constructor means instances come only from create. The class has no instance fields
 * of its own.
 */
public class GimbalKey extends DJIKey {
    /**
     * Only each constant's value reaches KeyHelper, so editing a value changes the key that gets
     * built.
     */
    public static final String CAPABILITIES = "Capabilities";
    public static final String ATTITUDE_IN_DEGREES = "AttitudeInDegrees";
    /**
     * "YawAngelWithAircraftInDegree" is spelled this way in both name and value. Correcting the
     * value would produce a different string.
     */
    public static final String YAW_ANGEL_WITH_AIRCRAFT_IN_DEGREE = "YawAngelWithAircraftInDegree";
    /**
     * ROLL_FINE_TUNE_IN_DEGREES and FINE_TUNE_ROLL_IN_DEGREES hold different strings,
     * "RollFineTuneInDegrees" and "FineTuneRollInDegrees", so they yield two distinct keys.
     */
    public static final String ROLL_FINE_TUNE_IN_DEGREES = "RollFineTuneInDegrees";
    public static final String FINE_TUNE_ROLL_IN_DEGREES = "FineTuneRollInDegrees";
    public static final String MODE = "Mode";
    public static final String IS_ATTITUDE_RESET = "IsAttitudeReset";
    public static final String IS_CALIBRATING = "IsCalibrating";
    public static final String IS_CALIBRATION_SUCCESSFUL = "IsCalibrationSuccessful";
    public static final String IS_PITCH_AT_STOP = "IsPitchAtStop";
    public static final String IS_ROLL_AT_STOP = "IsRollAtStop";
    public static final String IS_YAW_AT_STOP = "IsYawAtStop";
    public static final String IS_TESTING_BALANCE = "IsTestingBalance";
    public static final String PITCH_TEST_RESULT = "PitchTestResult";
    public static final String ROLL_TEST_RESULT = "RollTestResult";
    public static final String CALIBRATION_PROGRESS = "CalibrationProgress";
    public static final String CHARGE_REMAINING_IN_PERCENT = "ChargeRemainingInPercent";
    public static final String MOVEMENT_SETTINGS_PROFILE = "MovementSettingsProfile";
    public static final String YAW_SMOOTH_TRACK_ENABLED = "YawSmoothTrackEnabled";
    public static final String PITCH_SMOOTH_TRACK_ENABLED = "PitchSmoothTrackEnabled";
    public static final String YAW_SMOOTH_TRACK_SPEED = "YawSmoothTrackSpeed";
    public static final String PITCH_SMOOTH_TRACK_SPEED = "PitchSmoothTrackSpeed";
    public static final String YAW_SMOOTH_TRACK_DEADBAND = "YawSmoothTrackDeadband";
    public static final String PITCH_SMOOTH_TRACK_DEADBAND = "PitchSmoothTrackDeadband";
    public static final String YAW_SMOOTH_TRACK_ACCELERATION = "YawSmoothTrackAcceleration";
    public static final String PITCH_SMOOTH_TRACK_ACCELERATION = "PitchSmoothTrackAcceleration";
    public static final String YAW_MOTOR_CONTROL_STIFFNESS = "YawMotorControlStiffness";
    public static final String PITCH_MOTOR_CONTROL_STIFFNESS = "PitchMotorControlStiffness";
    public static final String ROLL_MOTOR_CONTROL_STIFFNESS = "RollMotorControlStiffness";
    public static final String YAW_MOTOR_CONTROL_STRENGTH = "YawMotorControlStrength";
    public static final String PITCH_MOTOR_CONTROL_STRENGTH = "PitchMotorControlStrength";
    public static final String ROLL_MOTOR_CONTROL_STRENGTH = "RollMotorControlStrength";
    public static final String YAW_MOTOR_CONTROL_GYRO_FILTERING_FACTOR = "YawMotorControlGyroFilteringFactor";
    public static final String PITCH_MOTOR_CONTROL_GYRO_FILTERING_FACTOR = "PitchMotorControlGyroFilteringFactor";
    public static final String ROLL_MOTOR_CONTROL_GYRO_FILTERING_FACTOR = "RollMotorControlGyroFilteringFactor";
    public static final String YAW_MOTOR_CONTROL_PRE_CONTROL = "YawMotorControlPreControl";
    public static final String PITCH_MOTOR_CONTROL_PRE_CONTROL = "PitchMotorControlPreControl";
    public static final String ROLL_MOTOR_CONTROL_PRE_CONTROL = "RollMotorControlPreControl";
    public static final String MOTOR_ENABLED = "MotorEnabled";
    public static final String YAW_CONTROLLER_DEADBAND = "YawControllerDeadband";
    public static final String PITCH_CONTROLLER_DEADBAND = "PitchControllerDeadband";
    public static final String YAW_CONTROLLER_SPEED_COEFFICIENT = "YawControllerSpeedCoefficient";
    public static final String PITCH_CONTROLLER_SPEED_COEFFICIENT = "PitchControllerSpeedCoefficient";
    public static final String YAW_CONTROLLER_SMOOTHING_FACTOR = "YawControllerSmoothingFactor";
    public static final String PITCH_CONTROLLER_SMOOTHING_FACTOR = "PitchControllerSmoothingFactor";
    public static final String PITCH_UP_ENDPOINT = "PitchUpEndpoint";
    public static final String PITCH_DOWN_ENDPOINT = "PitchDownEndpoint";
    public static final String YAW_RIGHT_ENDPOINT = "YawRightEndpoint";
    public static final String YAW_LEFT_ENDPOINT = "YawLeftEndpoint";
    public static final String PITCH_RANGE_EXTENSION_ENABLED = "PitchRangeExtensionEnabled";
    public static final String CONTROLLER_MODE = "ControllerMode";
    /**
     * From here most constants name actions rather than values, yet create builds their keys the
     * same way as value keys.
     */
    public static final String APPLY_MOTOR_CONTROL_PRESET = "ApplyMotorControlPreset";
    public static final String TOGGLE_SELFIE = "ToggleSelfie";
    public static final String START_BALANCE_TEST = "StartBalanceTest";
    public static final String RESTORE_FACTORY_SETTINGS = "RestoreFactorySettings";
    public static final String START_CALIBRATION = "StartCalibration";
    public static final String RESET_GIMBAL = "ResetGimbal";
    public static final String ROTATE = "Rotate";
    public static final String YAW_INVERTED_CONTROL_ENABLED = "YawInvertedControlEnabled";
    public static final String PITCH_INVERTED_CONTROL_ENABLED = "PitchInvertedControlEnabled";
    /**
     * This value begins with a lowercase "is", unlike its neighbours. It is passed unchanged, so
     * keep it as written.
     */
    public static final String IS_MOBILE_DEVICE_MOUNTED = "isMobileDeviceMounted";
    public static final String BALANCE_STATE = "BalanceState";
    public static final String IS_MOTOR_OVER_LOADED = "IsMotorOverloaded";

    public static GimbalKey create(@GimbalParamKey @NonNull String paramKey) {
        return create(paramKey, 0);
    }

    private static GimbalKey create(@GimbalParamKey @NonNull String paramKey, @IntRange(from = 0, to = 10) int subComponentIndex) {
        return createWithCacheKey(KeyHelper.get("Gimbal", subComponentIndex, paramKey));
    }

    @CheckResult
    private static GimbalKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        return new GimbalKey(cacheKey);
    }

    /**
     * Private, so a GimbalKey cannot be built around an arbitrary CacheKey from outside this
     * class.
     */
    private GimbalKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }
    /**
     * A marker annotation without members or a value list, so any string passes compilation.
     */
    public @interface GimbalParamKey {}
}
