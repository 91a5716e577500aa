/*
 * Builds AirLinkKey objects that name air-link parameters, and each one wraps a CacheKey produced
 * by KeyHelper. A caller picks a public factory by link family (general air link, OcuSync, LB air
 * link, WiFi or auxiliary link) and passes one of the string constants below. Each public factory
 * forwards to a private overload with index 0. That overload asks the matching KeyHelper method
 * for a CacheKey and wraps it through createWithCacheKey. The nested StringDef annotations group
 * the constants per factory, so lint can flag a name passed to the wrong one.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * Final, and with a private constructor, so the static factories below are the only way to get an
 * instance; the class declares no fields of its own beyond what DJIKey receives.
 */
public final class AirLinkKey extends DJIKey {

    private AirLinkKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }

    @CheckResult
    private static AirLinkKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        return new AirLinkKey(cacheKey);
    }


    /*First Level Key*/
    public static final String REMOTE_CONTROLLER_SIGNAL_STRENGTH = "RemoteControllerSignalStrength";
    /**
     * First-level names are the values accepted by create and by AirLinkParamKey; each string is
     * handed unchanged to KeyHelper.get as the parameter name.
     */
    public static final String VIDEO_SIGNAL_STRENGTH = "VideoSignalStrength";
    public static final String IS_AUX_LINK_SUPPORTED = "IsAuxLinkSupported";
    public static final String IS_WIFI_LINK_SUPPORTED = "IsWiFiLinkSupported";
    public static final String IS_LB_AIRLINK_SUPPORTED = "IsLBAirLinkSupported";

    /**
     * Although it sits with the first-level names, this one is listed in WIFILinkParamKey, not
     * AirLinkParamKey, so lint expects it to go through createWIFILinkKey.
     */
    public static final String REBOOT_WIFI = "RebootWifi";
    /*Second Level Key*/
    //### WIFILink
    public static final String SIGNAL_QUALITY = "SignalQuality";
    /**
     * WiFi-link names accepted by createWIFILinkKey; the exact spelling and case of each string
     * becomes part of the CacheKey.
     */
    public static final String CHANNEL_RSSIS = "ChannelRSSIs";
    public static final String CHANNEL = "Channel";
    public static final String AVAILABLE_CHANNELS = "AvailableChannels";

    public static final String WIFI_SSID = "WiFiSSID";
    public static final String WIFI_PASSWORD = "WiFiPassword";
    public static final String WIFI_FREQUENCY_BAND = "WiFiFrequencyBand";
    public static final String IS_WIFI_FREQUENCY_EDITABLE = "IsWifiFrequencyEditable";
    public static final String DATA_RATE = "DataRate";

    /*Second Level Key*/
    //OcuSyncLink
    public static final String BANDWIDTH = "OcuSyncBandwidth";
    /**
     * Names for createOcuSyncLinkKey; each value is passed unchanged to
     * KeyHelper.getOcuSyncLinkKey.
     */
    public static final String DYNAMIC_DATA_RATE = "OcuSyncBandwidth";
    public static final String FREQUENCY_POINT_INDEX = "OcuSyncBandwidth";
    public static final String FREQUENCY_POINT_INDEX_VALID_RANGE = "OcuSyncBandwidth";
    public static final String FREQUENCY_POINT_RSSIS = "OcuSyncBandwidth";
    public static final String WARNING_MESSAGES = "OcuSyncBandwidth";
    public static final String CHANNEL_SELECTION_MODE = "OcuSyncBandwidth";

    //Third Level Key
    //LBAirLink
    public static final String DUAL_ENCODE_MODE_PERCENT = "DualEncodeModePercent";
    /**
     * Names accepted by createLBLinkKey and checked by LBLinkParamKey.
     */
    public static final String ENCODE_MODE = "EncodeMode";
    public static final String FPV_VIDEO_BANDWIDTH_PERCENT = "FPVVideoBandwidthPercent";
    public static final String VIDEO_SOURCE = "VideoSource";
    public static final String SECONDARY_VIDEO_OUTPUT_ENABLED = "SecondaryVideoOutputEnabled";
    public static final String SECONDARY_VIDEO_OUTPUT_PORT = "SecondaryVideoOutputPort";
    public static final String PIP_DISPLAY = "PIPDisplay";
    public static final String DISPLAY_OSD_ENABLED = "DisplayOSDEnabled";
    public static final String OSD_TOP_MARGIN = "OSDTopMargin";
    public static final String OSD_LEFT_MARGIN = "OSDLeftMargin";
    public static final String OSD_BOTTOM_MARGIN = "OSDBottomMargin";
    public static final String OSD_RIGHT_MARGIN = "OSDRightMargin";
    public static final String OSD_UNITS = "OSDUnits";
    public static final String HDMI_OUTPUT_FORMAT = "HDMIOutputFormat";
    public static final String SDI_OUTPUT_FORMAT = "SDIOutputFormat";
    public static final String PIP_POSITION = "PIPPosition";

    /**
     * Names accepted by createAuxLinkKey and checked by AuxLinkParamKey.
     */
    public static final String VIDEO_DATA_CHANNEL = "VideoDataChannel";
    public static final String REMOTE_CONTROLLER_ANTENNA_SIGNAL_DATA_1 = "RemoteControllerAntennaSignalData1";
    public static final String REMOTE_CONTROLLER_ANTENNA_SIGNAL_DATA_2 = "RemoteControllerAntennaSignalData2";
    public static final String LIGHT_BRIDGE_ANTENNA_SIGNAL_DATA_1 = "LightBridgeAntennaSignalData1";
    public static final String LIGHT_BRIDGE_ANTENNA_SIGNAL_DATA_2 = "LightBridgeAntennaSignalData2";


    /**
     * For example, create(VIDEO_SIGNAL_STRENGTH) becomes KeyHelper.get("AirLink", 0,
     * "VideoSignalStrength"), wrapped in a new AirLinkKey.
     */
    public static AirLinkKey create(@AirLinkParamKey @NonNull String paramKey) {
        return create(paramKey, 0);
    }

    private static AirLinkKey create(@AirLinkParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int ordinal) {
        return AirLinkKey.createWithCacheKey(KeyHelper.get("AirLink", ordinal, paramKey));
    }

    /**
     * Fixes the ordinal to 0 and forwards to the private overload.
     */
    public static AirLinkKey createOcuSyncLinkKey(@OcuSyncLinkParamKey @NonNull String paramKey) {
        return createOcuSyncLinkKey(paramKey, 0);
    }

    /**
     * Unlike the other link factories, this builds its CacheKey from paramKey alone through
     * KeyHelper.getOcuSyncLinkKey.
     */
    private static AirLinkKey createOcuSyncLinkKey(@OcuSyncLinkParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int ordinal) {
        return AirLinkKey.createWithCacheKey(KeyHelper.getOcuSyncLinkKey(paramKey));
    }

    /**
     * Fixes the ordinal to 0 and forwards to the private overload.
     */
    public static AirLinkKey createLBLinkKey(@LBLinkParamKey @NonNull String paramKey) {
        return createLBLinkKey(paramKey, 0);
    }

    /**
     * Passes a fixed 0 as the first argument to KeyHelper.getLBAirLinkKey, followed by ordinal and
     * paramKey.
     */
    private static AirLinkKey createLBLinkKey(@LBLinkParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int ordinal) {
        return AirLinkKey.createWithCacheKey(KeyHelper.getLBAirLinkKey(0, ordinal, paramKey));
    }

    /**
     * Fixes the ordinal to 0 and forwards to the private overload.
     */
    public static AirLinkKey createWIFILinkKey(@WIFILinkParamKey @NonNull String paramKey) {
        return createWIFILinkKey(paramKey, 0);
    }

    /**
     * Same argument layout as the LB factory: a fixed 0, then ordinal, then paramKey, sent to
     * KeyHelper.getWiFiAirLinkKey.
     */
    private static AirLinkKey createWIFILinkKey(@WIFILinkParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int ordinal) {
        return AirLinkKey.createWithCacheKey(KeyHelper.getWiFiAirLinkKey(0, ordinal, paramKey));
    }

    /**
     * Fixes the ordinal to 0 and forwards to the private overload.
     */
    public static AirLinkKey createAuxLinkKey(@AuxLinkParamKey @NonNull String paramKey) {
        return createAuxLinkKey(paramKey, 0);
    }

    /**
     * Calls KeyHelper.getAuxLinkKey with a fixed 0, then ordinal, then paramKey.
     */
    private static AirLinkKey createAuxLinkKey(@AuxLinkParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int ordinal) {
        return AirLinkKey.createWithCacheKey(KeyHelper.getAuxLinkKey(0, ordinal, paramKey));
    }

    /**
     * SOURCE retention means the annotation is dropped after compilation, so it only lets lint
     * restrict create's paramKey to these five names; Target allows it on parameters and methods.
     */
    @StringDef(
            value = {REMOTE_CONTROLLER_SIGNAL_STRENGTH,
                    VIDEO_SIGNAL_STRENGTH,
                    IS_AUX_LINK_SUPPORTED,
                    IS_WIFI_LINK_SUPPORTED,
                    IS_LB_AIRLINK_SUPPORTED})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface AirLinkParamKey {
    }

    /**
     * Includes REBOOT_WIFI along with the WiFi second-level names, so all of them are valid for
     * createWIFILinkKey.
     */
    @StringDef(
            value = {REBOOT_WIFI,
                    SIGNAL_QUALITY,
                    CHANNEL_RSSIS,
                    CHANNEL,
                    AVAILABLE_CHANNELS,
                    WIFI_SSID,
                    WIFI_PASSWORD,
                    WIFI_FREQUENCY_BAND,
                    IS_WIFI_FREQUENCY_EDITABLE,
                    DATA_RATE})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface WIFILinkParamKey {
    }

    /**
     * Besides the OcuSync names, this also lists DATA_RATE, which is declared with the WiFi names,
     * so lint accepts it for createOcuSyncLinkKey as well.
     */
    @StringDef(
            value = {BANDWIDTH,
                    DYNAMIC_DATA_RATE,
                    FREQUENCY_POINT_INDEX,
                    FREQUENCY_POINT_INDEX_VALID_RANGE,
                    FREQUENCY_POINT_RSSIS,
                    WARNING_MESSAGES,
                    DATA_RATE,
                    CHANNEL_SELECTION_MODE})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface OcuSyncLinkParamKey {
    }

    /**
     * Lists all sixteen LB air-link constants; a new LB name must be added here, or lint will
     * reject it as a createLBLinkKey argument.
     */
    @StringDef(
            value = {DUAL_ENCODE_MODE_PERCENT,
                    ENCODE_MODE,
                    FPV_VIDEO_BANDWIDTH_PERCENT,
                    VIDEO_SOURCE,
                    SECONDARY_VIDEO_OUTPUT_ENABLED,
                    SECONDARY_VIDEO_OUTPUT_PORT,
                    PIP_DISPLAY,
                    DISPLAY_OSD_ENABLED,
                    OSD_TOP_MARGIN,
                    OSD_LEFT_MARGIN,
                    OSD_BOTTOM_MARGIN,
                    OSD_RIGHT_MARGIN,
                    OSD_UNITS,
                    HDMI_OUTPUT_FORMAT,
                    SDI_OUTPUT_FORMAT,
                    PIP_POSITION})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface LBLinkParamKey {
    }

    /**
     * Covers the five auxiliary-link names used with createAuxLinkKey.
     */
    @StringDef(
            value = {
                    VIDEO_DATA_CHANNEL,
                    REMOTE_CONTROLLER_ANTENNA_SIGNAL_DATA_1,
                    REMOTE_CONTROLLER_ANTENNA_SIGNAL_DATA_2,
                    LIGHT_BRIDGE_ANTENNA_SIGNAL_DATA_1,
                    LIGHT_BRIDGE_ANTENNA_SIGNAL_DATA_2
            })
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface AuxLinkParamKey {
    }

}
