/*
 * Plain data holder with public fields describing a no-fly zone as a center latitude/longitude
 * pair and a radius.
 */
package dji.sdk.api.MainController;

public class DJIPhantomNoFlyZone {
    public double zoneCenterLatitude;
    public double zoneCenterLongitude;
    public float zoneRadius;
}
