package dji.common.camera;

/** Turns the exposure values the camera reports in its shot-parameter push into the settings' constants. */
public class CameraUtils {

    /** The ISO of a real ISO number (100, 200, ...); UNKNOWN for any other. */
    public static SettingsDefinitions.ISO getRealCameraISO(int iso) {
        // Matches by constant name, not value: 100 finds ISO_100, whose value is 3. Any number
        // without an ISO_ constant gives UNKNOWN.
        for (SettingsDefinitions.ISO value : SettingsDefinitions.ISO.values()) {
            if (value.name().equals("ISO_" + iso)) {
                return value;
            }
        }
        return SettingsDefinitions.ISO.UNKNOWN;
    }

    public static SettingsDefinitions.ExposureCompensation getRealCameraExposureCompensation(int value) {
        return SettingsDefinitions.ExposureCompensation.find(value);
    }

    /** The aperture of an f-number times 100. */
    public static SettingsDefinitions.Aperture getRealCameraAperture(int value) {
        return SettingsDefinitions.Aperture.find(value);
    }

    /**
     * The shutter speed of the camera's report: 1/integer seconds when reciprocal, else integer
     * and decimal tenths of seconds.
     */
    public static SettingsDefinitions.ShutterSpeed getRealShutterSpeed(boolean reciprocal, int integer, int decimal) {
        if (reciprocal) {
            // Zero would divide by zero, so it gives UNKNOWN. 500 gives 2000 microseconds, which
            // is SHUTTER_SPEED_1_500; 3 gives 333333, which no constant has.
            return integer == 0 ? SettingsDefinitions.ShutterSpeed.UNKNOWN : SettingsDefinitions.ShutterSpeed.find(1000000 / integer);
        }
        // 1 and 0 give 1000000, which is SHUTTER_SPEED_1; 2 and 5 give 2500000, which gives
        // UNKNOWN.
        return SettingsDefinitions.ShutterSpeed.find(integer * 1000000 + decimal * 100000);
    }
}
