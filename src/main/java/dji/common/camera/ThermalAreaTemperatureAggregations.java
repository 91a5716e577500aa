package dji.common.camera;

import android.graphics.Point;

/** The temperatures a thermal camera measures over its metering area, with where the extremes are. */
public class ThermalAreaTemperatureAggregations {

    /** Told the temperatures each time the camera reports them. */
    public interface Callback {
        void onUpdate(ThermalAreaTemperatureAggregations aggregations);
    }

    private final float averageAreaTemperature;
    private final float minAreaTemperature;
    /**
     * The points are stored as given and returned as the same objects. Because
     * android.graphics.Point is mutable, changing a returned point changes this instance too.
     */
    private final Point minTemperaturePoint;
    private final float maxAreaTemperature;
    private final Point maxTemperaturePoint;

    /**
     * Nothing checks that min ≤ average ≤ max, or that the points are non-null.
     */
    public ThermalAreaTemperatureAggregations(float averageAreaTemperature, float minAreaTemperature, Point minTemperaturePoint,
            float maxAreaTemperature, Point maxTemperaturePoint) {
        this.averageAreaTemperature = averageAreaTemperature;
        this.minAreaTemperature = minAreaTemperature;
        this.minTemperaturePoint = minTemperaturePoint;
        this.maxAreaTemperature = maxAreaTemperature;
        this.maxTemperaturePoint = maxTemperaturePoint;
    }

    public float getAverageAreaTemperature() {
        return averageAreaTemperature;
    }

    public float getMinAreaTemperature() {
        return minAreaTemperature;
    }

    public Point getMinTemperaturePoint() {
        return minTemperaturePoint;
    }

    public float getMaxAreaTemperature() {
        return maxAreaTemperature;
    }

    public Point getMaxTemperaturePoint() {
        return maxTemperaturePoint;
    }
}
