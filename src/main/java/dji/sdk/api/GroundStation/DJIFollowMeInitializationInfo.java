/*
 * Plain data holder for starting follow-me: the follow mode, the yaw mode and the user's starting
 * latitude and longitude.
 */
package dji.sdk.api.GroundStation;

public class DJIFollowMeInitializationInfo {
    public DJIGroundStationTypeDef.GroundStationFollowMeMode followMeMode;
    public DJIGroundStationTypeDef.GroundStationFollowMeYawMode yawMode;
    public double userLatitude;
    public double userLongitude;
}
