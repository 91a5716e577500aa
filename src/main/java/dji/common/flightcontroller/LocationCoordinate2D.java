package dji.common.flightcontroller;

/** A point on the earth, in degrees. */
public class LocationCoordinate2D {
    private final double latitude;
    private final double longitude;

    /**
     * Latitude comes before longitude. Both are doubles, so a swap compiles, and nothing checks
     * the ±90 or ±180 range.
     */
    public LocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
