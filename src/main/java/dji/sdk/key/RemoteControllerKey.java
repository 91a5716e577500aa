/*
 * Builds DJIKey objects that address remote controller parameters, for use with KeyManager's get,
 * set, action and listener calls. The public create takes one of the String constants below and
 * passes it with index 0 to the private create. That overload asks KeyHelper.get for a CacheKey
 * under the component name "RemoteController" and wraps it through createWithCacheKey and the
 * private constructor. Each call returns a new instance, and the class holds no state besides the
 * constants.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * Remote controller keys for obtaining important information about the currently connected remote
 * controller.
 */
public class RemoteControllerKey extends DJIKey {

    /**
     * Parameter names passed as paramKey to create; each value becomes part of the CacheKey, so
     * changing a string changes which cache entry the key refers to.
     */
    public static final String DISPLAY_NAME = "DisplayName";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String LEFT_STICK_VALUE = "LeftStickValue";
    public static final String RIGHT_STICK_VALUE = "RightStickValue";
    public static final String LEFT_WHEEL = "LeftWheel";
    public static final String RIGHT_WHEEL = "RightWheel";
    public static final String TRANSFORMATION_SWITCH = "TransformationSwitch";
    public static final String FLIGHT_MODE_SWITCH_POSITION = "FlightModeSwitchPosition";

    /**
     * Button parameter names; create accepts any String, so a misspelled name still compiles.
     */
    public static final String GO_HOME_BUTTON = "GoHomeButton";
    public static final String RECORD_BUTTON = "RecordButton";
    public static final String SHUTTER_BUTTON = "ShutterButton";
    public static final String CUSTOM_BUTTON_1 = "CustomButton1";
    public static final String CUSTOM_BUTTON_2 = "CustomButton2";
    public static final String PAUSE_BUTTON = "PauseButton";
    public static final String PLAYBACK_BUTTON = "PlaybackButton";
    public static final String FIVE_D_BUTTON = "FiveDButton";

    public static final String GPS_DATA = "GPSData";
    public static final String CHARGE_REMAINING = "ChargeRemaining";
    public static final String FOCUS_CONTROLLER_IS_WORKING = "FocusControllerIsWorking";
    public static final String FOCUS_CONTROLLER_CONTROL_TYPE = "FocusControllerControlType";
    public static final String FOCUS_CONTROLLER_DIRECTION = "FocusControllerDirection";
    public static final String REQUEST_GIMBAL_CONTROL = "RequestGimbalControl";
    public static final String RESPONSE_TO_REQUEST_FOR_GIMBAL_CONTROL = "ResponseToRequestForGimbalControl";
    public static final String AIRCRAFT_MAPPING_STYLE = "AircraftMappingStyle";
    public static final String AIRCRAFT_CUSTOM_MAPPING = "AircraftCustomMapping";
    public static final String GIMBAL_MAPPING_STYLE = "GimbalMappingStyle";
    public static final String CUSTOM_GIMBAL_MAPPING = "CustomGimbalMapping";
    public static final String LEFT_WHEEL_GIMBAL_CONTROL_AXIS = "LeftWheelGimbalControlAxis";
    public static final String CUSTOM_BUTTON_TAGS = "CustomButtonTags";
    public static final String GET_PAIRING_STATE = "GetPairingState";
    public static final String GIMBAL_CONTROL_SPEED_COEFFICIENT = "GimbalControlSpeedCoefficient";


    public static final String NAME = "Name";
    public static final String PASSWORD = "Password";
    public static final String AVAILABLE_MASTERS = "AvailableMasters";
    public static final String MASTER_SEARCHING_STATE = "MasterSearchingState";

    public static final String SLAVE_LIST = "SlaveList";
    public static final String START_PAIRING = "StartPairing";
    public static final String STOP_PAIRING = "StopPairing";
    public static final String MODE = "Mode";

    /**
     * These two values begin with a lowercase letter, unlike the other constants; keep the strings
     * exactly as written, since the value rather than the constant name is passed to
     * KeyHelper.get.
     */
    public static final String CONNECT_TO_MASTER = "connectToMaster";
    public static final String CONNECTED_MASTER_CREDENTIALS = "ConnectedMasterCredentials";

    public static final String START_SEARCH_MASTER = "StartSearchMaster";
    public static final String STOP_MASTER_SEARCHING = "StopMasterSearching";


    public static final String IS_MASTER_SLAVE_MODE_SUPPORTED = "IsMasterSlaveModeSupported";
    public static final String IS_FOCUS_CONTROLLER_SUPPORTED = "IsFocusControllerSupported";
    public static final String IS_MASTER_SLAVE_MODE_V2_SUPPORTED = "IsMasterSlaveModeV2Supported";

    public static final String SET_MASTER_AUTH_CODE = "SetMasterAuthCode";
    public static final String GET_MASTER_AUTH_CODE = "GetMasterAuthCode";
    public static final String MASTER_LIST = "MasterList";
    public static final String CONNECT_TO_MASTER_WITH_ID = "connectToMasterWithID";
    public static final String MASTER_SLAVE_STATE = "MasterSlaveState";

    public static final String CHARGE_MOBILE_MODE = "ChargeMobileMode";

    /**
     * Creates a {@link RemoteControllerKey key} for the given parameter key.
     * Defaults to index {@code 0}.
     *
     * @param paramKey the remote controller parameter key
     * @return the created key
     */
    public static RemoteControllerKey create(@RemoteControllerKey$RemoteControllerParamKey @NonNull String paramKey) {
        // Fixes the index at 0, so create(CHARGE_REMAINING) yields the CacheKey from
        // KeyHelper.get("RemoteController", 0, "ChargeRemaining"); callers cannot choose another
        // index because the two-argument overload is private.
        return create(paramKey, 0);
    }

    /**
     * The IntRange bound of 0 to 10 is checked only by lint on callers, not at run time, and the
     * sole caller passes 0.
     */
    private static RemoteControllerKey create(@RemoteControllerKey$RemoteControllerParamKey @NonNull String paramKey,
                                              @IntRange(from = 0, to = 10) int index) {
        // The component name is written as a literal, with no public constant like ProductKey's
        // COMPONENT_KEY.
        CacheKey cacheKey = KeyHelper.get("RemoteController", index, paramKey);
        return createWithCacheKey(cacheKey);
    }

    /**
     * Private, so instances come only from createWithCacheKey; the CacheKey goes to DJIKey, which
     * KeyManager reads through getCacheKey.
     */
    private RemoteControllerKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }

    /**
     * CheckResult makes lint warn when a caller discards the returned key, since building one has
     * no effect by itself.
     */
    @CheckResult
    private static RemoteControllerKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        RemoteControllerKey remoteControllerKey = new RemoteControllerKey(cacheKey);
        return remoteControllerKey;
    }
    /**
     * An annotation with no elements and no StringDef list, used to tag paramKey arguments; it
     * does not limit which strings compile.
     */
    public @interface RemoteControllerKey$RemoteControllerParamKey {}
}
