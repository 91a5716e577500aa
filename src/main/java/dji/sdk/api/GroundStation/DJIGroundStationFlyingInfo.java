package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationFlightMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationGpsStatus;

/**
 * The flight state the ground station reports on each timer tick.
 */
public class DJIGroundStationFlyingInfo {
    public int targetWaypointIndex;
    public float pitch;
    public float roll;
    public float yaw;
    public float velocityX;
    public float velocityY;
    public float velocityZ;
    public float altitude;
    /**
     * Coordinates are doubles because a float near 120 degrees resolves only about 0.00001
     * degrees, roughly a metre.
     */
    public double homeLocationLatitude;
    public double homeLocationLongitude;
    public double droneLocationLatitude;
    public double droneLocationLongitude;
    public GroundStationFlightMode flightMode;
    public GroundStationGpsStatus gpsStatus;
}
