package dji.common.util;

import dji.common.camera.SettingsDefinitions;

/** Maps the camera's protocol numbers to the settings' constants. */
public class DJICameraEnumMappingUtil {

    /**
     * Maps through the enum's own find; what find returns for an unknown number comes back
     * unchanged.
     */
    public SettingsDefinitions.VideoResolution mapProtocolToResolution(int value) {
        return SettingsDefinitions.VideoResolution.find(value);
    }

    public SettingsDefinitions.VideoFrameRate mapProtocolToFrameRate(int value) {
        return SettingsDefinitions.VideoFrameRate.find(value);
    }
}
