package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationHotPointInterestDirection;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationHotPointNavigationMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationHotPointSurroundDirection;

/**
 * Settings for starting a hot point (orbit): the point in degrees, altitude and radius in meters,
 * velocity in degrees per second.
 */
public class DJIHotPointInitializationInfo {
    public double latitude;
    public double longitude;
    public float altitude;
    public float radius;
    /**
     * An int, so only whole degrees per second can be given.
     */
    public int velocity;
    /**
     * These defaults match each enum's find() fallback.
     */
    public GroundStationHotPointSurroundDirection surroundDirection = GroundStationHotPointSurroundDirection.Clockwise;
    public GroundStationHotPointNavigationMode navigationMode = GroundStationHotPointNavigationMode.Nearest_Point;
    public GroundStationHotPointInterestDirection interestDirection = GroundStationHotPointInterestDirection.Heading_Along_Circle;
}
