package dji.sdk.util;

/** Which components the product has now, as it set them when it last refreshed its components. */
public class ConnectivityUtil {
    /**
     * Volatile, so a thread reading a flag sees the last value written by any other thread.
     */
    public static volatile boolean isCameraConnected;
    public static volatile boolean isGimbalConnected;
    public static volatile boolean isFlightControllerConnected;
    public static volatile boolean isBatteryConnected;
    public static volatile boolean isHandHeldConnected;
    public static volatile boolean isAirlinkConnected;
    public static volatile boolean isRemoteControllerConnected;
    public static volatile boolean isMobileRemoteControllerConnected;
}
