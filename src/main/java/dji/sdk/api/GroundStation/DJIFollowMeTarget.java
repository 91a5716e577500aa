/*
 * Mutable holder for one follow-me target position, given as a latitude and longitude pair.
 */
package dji.sdk.api.GroundStation;

public class DJIFollowMeTarget {
    public double latitude;
    public double longitude;

    public DJIFollowMeTarget(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public DJIFollowMeTarget() {
    }
}
