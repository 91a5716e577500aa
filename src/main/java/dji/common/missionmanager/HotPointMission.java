package dji.common.missionmanager;

import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.mission.HotPointHeading;
import dji.common.mission.HotPointStartPoint;

/**
 * A circle around a point: its centre, altitude and radius (metres), the angular velocity
 * (degrees per second), the direction, where the aircraft joins the circle and where it looks.
 */
public class HotPointMission {
    /**
     * Location stays null until set; no setter checks its value or range.
     */
    private LocationCoordinate2D location;
    /**
     * Altitude, radius and angular velocity start at 0 until set.
     */
    private float altitude;
    private float radius;
    private float angularVelocity;
    /**
     * False, the default, means the circle is not flown clockwise.
     */
    private boolean clockwise;
    /**
     * These defaults match what HotPointStartPoint.find and HotPointHeading.find return for an
     * unknown number.
     */
    private HotPointStartPoint startPoint = HotPointStartPoint.NEAREST;
    private HotPointHeading heading = HotPointHeading.ALONG_CIRCLE_LOOKING_FORWARDS;

    public LocationCoordinate2D getLocation() {
        return location;
    }

    public void setLocation(LocationCoordinate2D location) {
        this.location = location;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    public boolean isClockwise() {
        return clockwise;
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
    }

    public HotPointStartPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(HotPointStartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public HotPointHeading getHeading() {
        return heading;
    }

    public void setHeading(HotPointHeading heading) {
        this.heading = heading;
    }
}
