/*
 * Turns obstacle-avoidance pushes into DJIVisionDetectionState objects taken from a small recycled
 * pool and hands one per push to a callback. updateStates prepares a state for each of the four
 * directions with initState and keeps the one matching the push's sensor type. It fills that
 * state's sectors in place with fillSectors, then either leaves it as filled or resets it to an
 * invalid, sector-less state before calling back. Because obtainState reuses up to five objects in
 * rotation, later calls overwrite a state already given to the callback, so a receiver that keeps
 * one sees it change.
 */
package dji.sdk.flightcontroller.vision;

import dji.common.flightcontroller.VisionSensorPosition;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionDetectionSector;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionDetectionState;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionSectorWarning;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionSystemWarning;
import dji.midware.data.model.P3.DataEyeGetPushAvoidanceParam;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant;

import java.util.ArrayList;
import java.util.List;

public class VisionStateTracker {
    private static final int POOL_SIZE = 5;
    private int nextIndex = 0;
    /**
     * Pool of reusable states, capped at five by obtainState; release sets it to null, so
     * updateStates must not run after release.
     */
    private ArrayList<DJIVisionDetectionState> states = new ArrayList<DJIVisionDetectionState>();

    public VisionStateTracker() {
    }

    public void release() {
        this.states = null;
    }

    /**
     * Four states are obtained on every call, so the pool wraps quickly. The first call creates
     * four; the second creates the fifth and then reuses slots 0, 1 and 2. As a result, the left
     * state of call two is the same object as the front state of call one.
     */
    public synchronized void updateStates(DataEyeGetPushAvoidanceParam avoidanceParam, DataEyeGetPushFrontAvoidance avoidance, DJIIntelligentFlightAssistant.VisionDetectionStateUpdatedCallback callback) {
        DJIVisionDetectionState detectionState;
        DJIVisionDetectionState front = this.obtainState();
        DJIVisionDetectionState left = this.obtainState();
        DJIVisionDetectionState right = this.obtainState();
        DJIVisionDetectionState back = this.obtainState();
        // All four directions get the same braking flag and are initialised even though only one
        // is delivered; the other three stay in the pool as set.
        this.initState(front, VisionSensorPosition.NOSE, avoidanceParam.isBraking(), avoidanceParam.isAvoidFrontWork(), avoidanceParam.getAvoidFrontAlertLevel());
        this.initState(left, VisionSensorPosition.LEFT, avoidanceParam.isBraking(), avoidanceParam.isAvoidLeftWork(), avoidanceParam.getAvoidLeftAlertLevel());
        this.initState(right, VisionSensorPosition.RIGHT, avoidanceParam.isBraking(), avoidanceParam.isAvoidRightWork(), avoidanceParam.getAvoidRightAlertLevel());
        this.initState(back, VisionSensorPosition.TAIL, avoidanceParam.isBraking(), avoidanceParam.isAvoidBehindWork(), avoidanceParam.getAvoidBehindAlertLevel());
        switch (avoidance.getSensorType()) {
            case Front: {
                detectionState = front;
                break;
            }
            case Left: {
                detectionState = left;
                break;
            }
            case Right: {
                detectionState = right;
                break;
            }
            case Back: {
                detectionState = back;
                break;
            }
            // An unknown sensor type gets a fresh state from outside the pool.
            default: {
                detectionState = new DJIVisionDetectionState(false, false, 0.0, null, null, null);
            }
        }
        // Sectors are filled before the checks so their distances can decide whether the state
        // counts as working.
        this.fillSectors(detectionState, avoidance);
        boolean checkWorking = detectionState.isSensorWorking();
        // An Invalid or Unknown system warning marks the state as not working regardless of the
        // sensor flag.
        if (DJIVisionSystemWarning.Invalid.equals(detectionState.getWarningLevel()) || DJIVisionSystemWarning.Unknown.equals(detectionState.getWarningLevel())) {
            checkWorking = false;
        }
        // At least one sector must lie strictly between 0 and 15 m. With no sectors, the state's
        // stored distance decides instead, and 10 m or more marks it as not working.
        if (detectionState.getDetectionSectors().size() > 0) {
            boolean hasValidDistance = false;
            for (DJIVisionDetectionSector sector : detectionState.getDetectionSectors()) {
                if (!(sector.getObstacleDistanceInMeters() < 15.0f) || !(sector.getObstacleDistanceInMeters() > 0.0f)) continue;
                hasValidDistance = true;
                break;
            }
            if (!hasValidDistance) {
                checkWorking = false;
            }
        } else {
            double dist = detectionState.getObstacleDistanceInMeters();
            if (dist >= 10.0) {
                checkWorking = false;
            }
        }
        // The reset happens in place on the pooled object; nulling the sector list makes
        // fillSectors start a fresh list the next time this object is reused.
        if (!checkWorking) {
            detectionState.setSensorWorking(false);
            detectionState.setDetectionSectors(null);
            detectionState.setWarningLevel(DJIVisionSystemWarning.Invalid);
            detectionState.setObstacleDistanceInMeters(0.0);
        }
        callback.onStateUpdated(detectionState);
    }

    /**
     * Reuses the state's existing sector list, which a recycled state may still carry from an
     * earlier push, and grows, trims or updates it to count entries. Left and right use one value
     * and other positions use all values; each distance is the value divided by 100.
     */
    private void fillSectors(DJIVisionDetectionState state, DataEyeGetPushFrontAvoidance pushValue) {
        List<DJIVisionDetectionSector> listSector = state.getDetectionSectors();
        int[] listValue = pushValue.getObserveValues();
        int count = state.getPosition() == VisionSensorPosition.LEFT || state.getPosition() == VisionSensorPosition.RIGHT ? 1 : listValue.length;
        if (listSector == null) {
            listSector = new ArrayList<DJIVisionDetectionSector>();
            state.setDetectionSectors(listSector);
        }
        int index = 0;
        // Trim trace: with a list of 3 and count 1, index 0 is updated, then at index 1 two
        // entries are removed, with the index stepping back each time, and the loop stops once the
        // size reaches 1.
        while (index < Math.max(listSector.size(), count)) {
            if (index >= listSector.size()) {
                listSector.add(new DJIVisionDetectionSector(this.toSectorWarning(listValue[index]), (float)listValue[index] / 100.0f));
            } else if (index >= count) {
                listSector.remove(index);
                --index;
                if (listSector.size() == count) break;
            } else {
                // A null slot is replaced without advancing the index, so the next pass updates
                // that same new sector with the same value.
                if (listSector.get(index) == null) {
                    listSector.set(index, new DJIVisionDetectionSector(this.toSectorWarning(listValue[index]), (float)listValue[index] / 100.0f));
                    continue;
                }
                listSector.get(index).setWarningLevel(this.toSectorWarning(listValue[index]));
                listSector.get(index).setObstacleDistanceInMeters((float)listValue[index] / 100.0f);
            }
            ++index;
        }
    }

    /**
     * The working flag needs both the global visual-sensor flag, read from the
     * DataEyeGetPushAvoidanceParam singleton rather than the passed parameters, and this
     * direction's own flag; the warning is looked up from the alert level.
     */
    private void initState(DJIVisionDetectionState state, VisionSensorPosition position, boolean braking, boolean isOK, int alertLevel) {
        state.setPosition(position);
        state.setBraking(braking);
        state.setSensorWorking(DataEyeGetPushAvoidanceParam.getInstance().isVisualSensorWorking() && isOK);
        state.setWarningLevel(DJIVisionSystemWarning.find(alertLevel));
    }

    // Grows the pool up to five states, then hands them out again in turn.
    private DJIVisionDetectionState obtainState() {
        DJIVisionDetectionState state;
        if (this.states.size() < 5) {
            state = new DJIVisionDetectionState(false, false, 0.0, null, null, null);
            this.states.add(state);
        } else {
            // nextIndex only advances once the pool holds five states, cycling 0 to 4 regardless
            // of which states callers still hold.
            state = this.states.get(this.nextIndex);
            ++this.nextIndex;
            if (this.nextIndex == 5) {
                this.nextIndex = 0;
            }
        }
        return state;
    }

    /**
     * Same ordered thresholds as the sector mapping: below 0 is Unknown, 7000 or more is Invalid,
     * then up to 200 is Level4, up to 300 is Level3, up to 400 is Level2, and anything else is
     * Level1; for example, 150 gives Level4 and a 1.5 m sector distance.
     */
    private DJIVisionSectorWarning toSectorWarning(int distance) {
        if (distance < 0) {
            return DJIVisionSectorWarning.Unknown;
        }
        if (distance >= 7000) {
            return DJIVisionSectorWarning.Invalid;
        }
        if (distance <= 200) {
            return DJIVisionSectorWarning.Level4;
        }
        if (distance <= 300) {
            return DJIVisionSectorWarning.Level3;
        }
        if (distance <= 400) {
            return DJIVisionSectorWarning.Level2;
        }
        return DJIVisionSectorWarning.Level1;
    }
}
