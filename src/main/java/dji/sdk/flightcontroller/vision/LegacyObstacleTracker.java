/*
 * Turns one obstacle-avoidance push into a VisionDetectionState and hands it to a caller-supplied
 * callback. updateStates picks the sensor direction from the push and takes that direction's
 * working flag and alert level from the avoidance parameters. It then builds one sector per used
 * observed value through buildSectors and decides whether to report a working state or a blank
 * invalid one. Each call builds fresh objects, and the method is synchronized, so concurrent
 * pushes are processed one at a time.
 */
package dji.sdk.flightcontroller.vision;

import dji.common.flightcontroller.ObstacleDetectionSector;
import dji.common.flightcontroller.ObstacleDetectionSectorWarning;
import dji.common.flightcontroller.VisionDetectionState;
import dji.common.flightcontroller.VisionSensorPosition;
import dji.common.flightcontroller.VisionSystemWarning;
import dji.midware.data.model.P3.DataEyeGetPushAvoidanceParam;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;

import java.util.ArrayList;
import java.util.List;

public class LegacyObstacleTracker {
    private static final int POOL_SIZE = 5;
    private int nextIndex = 0;
    private ArrayList<VisionDetectionState> states = new ArrayList<VisionDetectionState>();

    public LegacyObstacleTracker() {
    }

    /**
     * Sets the list to null; updateStates and buildSectors never read it, so they keep working
     * after release.
     */
    public void release() {
        this.states = null;
    }

    public synchronized void updateStates(DataEyeGetPushAvoidanceParam avoidanceParam, DataEyeGetPushFrontAvoidance avoidance, VisionDetectionState.Callback callback) {
        VisionSensorPosition position;
        // The working flag and system warning come from the fields of the push's sensor; an
        // unknown sensor keeps the front sensor's.
        boolean responseReceived = DataEyeGetPushAvoidanceParam.getInstance().isVisualSensorWorking() && avoidanceParam.isAvoidFrontWork();
        VisionSystemWarning systemWarning = VisionSystemWarning.find(avoidanceParam.getAvoidFrontAlertLevel());
        // Maps the sensor type to a position: Front is NOSE, Left is LEFT, Right is RIGHT and Back
        // is TAIL, while any other type gets a null position.
        switch (avoidance.getSensorType()) {
            case Front: {
                position = VisionSensorPosition.NOSE;
                break;
            }
            case Left: {
                position = VisionSensorPosition.LEFT;
                responseReceived = DataEyeGetPushAvoidanceParam.getInstance().isVisualSensorWorking() && avoidanceParam.isAvoidLeftWork();
                systemWarning = VisionSystemWarning.find(avoidanceParam.getAvoidLeftAlertLevel());
                break;
            }
            case Right: {
                position = VisionSensorPosition.RIGHT;
                responseReceived = DataEyeGetPushAvoidanceParam.getInstance().isVisualSensorWorking() && avoidanceParam.isAvoidRightWork();
                systemWarning = VisionSystemWarning.find(avoidanceParam.getAvoidRightAlertLevel());
                break;
            }
            case Back: {
                position = VisionSensorPosition.TAIL;
                responseReceived = DataEyeGetPushAvoidanceParam.getInstance().isVisualSensorWorking() && avoidanceParam.isAvoidBehindWork();
                systemWarning = VisionSystemWarning.find(avoidanceParam.getAvoidBehindAlertLevel());
                break;
            }
            default: {
                position = null;
            }
        }
        // Built before the checks so that the sector distances can decide whether the state counts
        // as working.
        List<ObstacleDetectionSector> sectors = this.buildSectors(position, avoidance);
        float distanceInMeters = 0.0f;
        boolean checkWorking = responseReceived;
        // An INVALID or UNKNOWN alert level suppresses the report, whatever the sensor flag says.
        if (VisionSystemWarning.INVALID.equals(systemWarning) || VisionSystemWarning.UNKNOWN.equals(systemWarning)) {
            checkWorking = false;
        }
        // At least one sector must lie strictly between 0 and 15 meters; for example, sectors at 0
        // m and 20 m both fail, so the state is reported as not working. An empty sector list
        // passes this step because distanceInMeters stays 0, which is under 10.
        if (sectors.size() > 0) {
            boolean hasValidDistance = false;
            for (ObstacleDetectionSector sector : sectors) {
                if (!(sector.getObstacleDistanceInMeters() < 15.0f) || !(sector.getObstacleDistanceInMeters() > 0.0f)) continue;
                hasValidDistance = true;
                break;
            }
            if (!hasValidDistance) {
                checkWorking = false;
            }
        } else if (!(distanceInMeters < 10.0)) {
            checkWorking = false;
        }
        // A suppressed report carries no sectors or position and an INVALID warning; otherwise the
        // per-direction working flag is passed on with the chosen warning, sectors and position.
        if (!checkWorking) {
            VisionDetectionState state = VisionDetectionState.createInstance(false, 0.0, VisionSystemWarning.INVALID, null, null);
            callback.onUpdate(state);
        } else {
            VisionDetectionState state = VisionDetectionState.createInstance(responseReceived, 0.0, systemWarning, sectors, position);
            callback.onUpdate(state);
        }
    }

    /**
     * Left and right sensors contribute only the first observed value; other positions, including
     * null, use every value. Each value becomes a sector whose distance is the value divided by
     * 100 and whose warning comes from toSectorWarning; for example, 250 gives 2.5 m and LEVEL_3.
     */
    private List<ObstacleDetectionSector> buildSectors(VisionSensorPosition position, DataEyeGetPushFrontAvoidance pushValue) {
        ArrayList<ObstacleDetectionSector> sectors = new ArrayList<ObstacleDetectionSector>();
        int[] listValue = pushValue.getObserveValues();
        int count = position == VisionSensorPosition.LEFT || position == VisionSensorPosition.RIGHT ? 1 : listValue.length;
        for (int index = 0; index < Math.max(sectors.size(), count); ++index) {
            if (index >= sectors.size()) {
                sectors.add(new ObstacleDetectionSector(this.toSectorWarning(listValue[index]), (float)listValue[index] / 100.0f));
                continue;
            }
            if (index >= count) {
                sectors.remove(index);
                --index;
                if (sectors.size() != count) continue;
                break;
            }
            if (sectors.get(index) == null) {
                sectors.set(index, new ObstacleDetectionSector(this.toSectorWarning(listValue[index]), (float)listValue[index] / 100.0f));
                break;
            }
            sectors.get(index).setWarningLevel(this.toSectorWarning(listValue[index]));
            sectors.get(index).setObstacleDistanceInMeters((float)listValue[index] / 100.0f);
        }
        return sectors;
    }

    /**
     * Thresholds are tested in order on the raw value, negatives first: below 0 is UNKNOWN, 7000
     * or more is INVALID, up to 200 is LEVEL_4, up to 300 is LEVEL_3, up to 400 is LEVEL_2, and
     * 401 to 6999 is LEVEL_1; for example, 450 gives LEVEL_1.
     */
    private ObstacleDetectionSectorWarning toSectorWarning(int distance) {
        if (distance < 0) {
            return ObstacleDetectionSectorWarning.UNKNOWN;
        }
        if (distance >= 7000) {
            return ObstacleDetectionSectorWarning.INVALID;
        }
        if (distance <= 200) {
            return ObstacleDetectionSectorWarning.LEVEL_4;
        }
        if (distance <= 300) {
            return ObstacleDetectionSectorWarning.LEVEL_3;
        }
        if (distance <= 400) {
            return ObstacleDetectionSectorWarning.LEVEL_2;
        }
        return ObstacleDetectionSectorWarning.LEVEL_1;
    }
}
