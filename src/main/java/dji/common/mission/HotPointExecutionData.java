package dji.common.mission;

import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;

/** The progress of a running hot point mission, as the aircraft pushed it. */
public class HotPointExecutionData {
    private final float radius;

    public HotPointExecutionData(DataFlycGetPushWayPointMissionInfo info) {
        // The push gives the radius in centimetres: 1500 becomes 15.0 metres.
        radius = info.getHotPointRadius() / 100.0f;
    }

    /** Metres. */
    public float getRadius() {
        return radius;
    }
}
