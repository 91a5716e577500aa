/*
 * Keeps the latest firmware version strings for the flight controller, camera, gimbal, battery and
 * remote controller, plus the flight controller's internal serial number, in one process-wide
 * instance. Creating the instance registers a listener with DJISDKCache for each value and then
 * reads the current value from SharedCache straight away, so a getter has something before the
 * first change arrives. Each change callback converts the new cache value through extractString
 * and overwrites the matching field, and the getters return whatever was written last.
 */
package dji.internal;

import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.cache.SharedCache;
import dji.sdksharedlib.extension.KeyHelper;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/**
 * This class is responsible for obtaining and caching latest firmware version
 * information.
 */

public class FirmwareInfoCache
{

    //region Properties
    private static final boolean debugEnabled = false;
    /**
     * Passed to getFirmVer so that a DataCommonGetVersion payload is rendered as dot-separated
     * version parts.
     */
    private static final String VERSION_SEPARATOR = ".";
    /**
     * Returned by extractString whenever a cache value is missing or is neither a String nor a
     * DataCommonGetVersion.
     */
    private static final String NOT_AVAILABLE = "N/A";

    /**
     * Each field starts as an empty string and is later replaced either by the direct SharedCache
     * read or by a listener callback, whichever runs last.
     */
    private String aircraftFirmwareVersion = "";
    private String cameraFirmwareVersion = "";
    private String remoteControllerFirmwareVersion = "";
    private String batteryFirmwareVersion = "";
    private String gimbalFirmwareVersion = "";
    private String flightControllerSerialNumber = "";

    public String getFlightControllerSerialNumber()
    {
        return flightControllerSerialNumber;
    }


    //endregion


    //region Initializers
    private static FirmwareInfoCache instance;

    /**
     * Private so that only getInstance creates the object; subscribing here means the single
     * instance starts tracking all six values as soon as it exists.
     */
    private FirmwareInfoCache()
    {
        listenForFirmwareVersions();
        listenForSerialNumber();
    }
    
    /**
     * Synchronized so that two threads calling this for the first time cannot both construct the
     * cache and register every listener twice.
     */
    public static synchronized FirmwareInfoCache getInstance()
    {
        if (instance == null)
        {
            instance = new FirmwareInfoCache();
        }
        return instance;
    }
    //endregion


    //region Add Firmware version to cache
    public void listenForFirmwareVersions()
    {
        // One builder serves the camera, gimbal, battery and remote controller keys; every chain
        // sets component, index and property again before build, so each key is built from its own
        // three values.
        final CacheKey.KeyBuilder cameraBuilder = new CacheKey.KeyBuilder();

        // AIRCRAFT VERSION
        DJISDKCache.getInstance().startListeningForUpdates(
                KeyHelper.get("FlightController", 0, "FirmwareVersion"),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        // A change to a null value, or to data of an unrecognized type, stores N/A
                        // here.
                        aircraftFirmwareVersion = extractString(newValue);
                    }
                },
                true);
        // Read right after subscribing so the field holds the current value without waiting for a
        // change. This path bypasses extractString, so a null read stores null rather than N/A
        // until a later callback replaces it.
        aircraftFirmwareVersion = (String) SharedCache.readAircraft("FirmwareVersion");


        // CAMERA VERSION
        DJISDKCache.getInstance().startListeningForUpdates(
                cameraBuilder
                        .component("Camera")
                        .index(0)
                        .property("FirmwareVersion")
                        .build(),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        cameraFirmwareVersion = extractString(newValue);
                    }
                },
                true);
        cameraFirmwareVersion = (String) SharedCache.readCamera("FirmwareVersion");

        // GIMBAL VERSION
        DJISDKCache.getInstance().startListeningForUpdates(
                cameraBuilder
                        .component("Gimbal")
                        .index(0)
                        .property("FirmwareVersion")
                        .build(),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        gimbalFirmwareVersion = extractString(newValue);
                    }
                },
                true);
        gimbalFirmwareVersion = (String) SharedCache.readGimbal("FirmwareVersion");


        // BATTERY VERSION
        DJISDKCache.getInstance().startListeningForUpdates(
                cameraBuilder
                        .component("Battery")
                        .index(0)
                        .property("FirmwareVersion")
                        .build(),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        batteryFirmwareVersion = extractString(newValue);
                    }
                },
                true);
        batteryFirmwareVersion = (String) SharedCache.readBattery("FirmwareVersion");

        // RC VERSION
        DJISDKCache.getInstance().startListeningForUpdates(
                cameraBuilder
                        .component("RemoteController")
                        .index(0)
                        .property("FirmwareVersion")
                        .build(),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        remoteControllerFirmwareVersion = extractString(newValue);
                    }
                },
                true);
        remoteControllerFirmwareVersion = (String) SharedCache.readRemoteController("FirmwareVersion");

    }


    /**
     * Follows the same subscribe-then-read pattern as listenForFirmwareVersions, with the internal
     * serial number of flight controller 0 as its single key.
     */
    public void listenForSerialNumber()
    {
        final CacheKey.KeyBuilder flightControllerBuilder = new CacheKey.KeyBuilder();

        // FC SERIAL NUMBER
        DJISDKCache.getInstance().startListeningForUpdates(
                flightControllerBuilder
                        .component("FlightController")
                        .index(0)
                        .property("InternalSerialNumber")
                        .build(),
                new CacheListener()
                {
                    @Override
                    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue)
                    {
                        flightControllerSerialNumber = extractString(newValue);
                    }
                },
                true);
        flightControllerSerialNumber = (String) SharedCache.readAircraft("InternalSerialNumber");

    }

    //endregion


    private void ignore(String value)
    {
    }

    /**
     * Example: a String value is returned as is, a DataCommonGetVersion is formatted with the dot
     * separator, and a null value, null data or data of any other type, such as an Integer, falls
     * through to N/A.
     */
    private String extractString(DJISDKCacheParamValue value)
    {
        String result = NOT_AVAILABLE;
        if (value != null && value.getData() != null)
        {
            if (value.getData() instanceof String)
            {
                result = (String) value.getData();
            }
            else if (value.getData() instanceof DataCommonGetVersion)
            {
                result = ((DataCommonGetVersion) value.getData()).getFirmVer(VERSION_SEPARATOR);
            }
        }

        return result;
    }


    /**
     * Each getter returns the last stored string, which can be empty before any read, N/A after an
     * unusable update, or the raw SharedCache value.
     */
    public String getAircraftFirmwareVersion()
    {
        return aircraftFirmwareVersion;
    }

    public String getRemoteControllerFirmwareVersion()
    {
        return remoteControllerFirmwareVersion;
    }

    public String getCameraFirmwareVersion()
    {
        return cameraFirmwareVersion;
    }

    public String getBatteryFirmwareVersion()
    {
        return batteryFirmwareVersion;
    }

    public String getGimbalFirmwareVersion()
    {
        return gimbalFirmwareVersion;
    }


}
