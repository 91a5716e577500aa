/*
 * Merges two kinds of pushed vision-sensor messages into one shared obstacle-detection state and
 * forwards it to one registered listener, and reads and writes the flight controller parameters
 * that switch collision avoidance and vision positioning. The constructor creates InnerEventBus,
 * which subscribes to the default EventBus. Its handlers update mAssistState in place and then
 * call invokeAssistantStateCallback, which posts to the listener only after each message type has
 * arrived at least once. The setters send parameter writes and report null on success or an error
 * through the dispatcher; the getters answer from cached values, and one of them also refreshes
 * from the aircraft. destroy unsubscribes from the bus.
 */
package dji.sdk.FlightController;

import de.greenrobot.event.EventBus;

import dji.common.flightcontroller.VisionSensorPosition;
import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataEyeGetPushAvoidanceParam;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetPushAvoidParam;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.params.P3.ParamInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;

import java.util.ArrayList;
import java.util.List;

public class DJIIntelligentFlightAssistant {

    /**
     * Flight controller parameter keys. setCollisionAvoidanceEnabled writes the two brake keys and
     * the go-home key together with one shared value, while STR_CFG_VISION is written and read
     * back for vision positioning.
     */
    private static final String STR_CFG_BRAKE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
    private static final String STR_CFG_BRAKE_USER = "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0";
    private static final String STR_CFG_VISION = "g_config.mvo_cfg.mvo_func_en_0";
    private static final String STR_CFG_GH_AVOIDANCE = "g_config.go_home.avoid_enable_0";
    /**
     * Created in the constructor, which registers it with the default EventBus at once, so pushes
     * may update mAssistState before any listener is set.
     */
    private InnerEventBus mInnerEventBus;
    /**
     * Set by the two push handlers and never cleared. invokeAssistantStateCallback stays silent
     * until both are true, so a listener never sees a state built from only one kind of message.
     */
    private boolean mIsAvoidanceParamInitialized = false;
    private boolean mIsFrontAvoidanceInitialized = false;
    /**
     * The one state object that all pushes mutate and every listener call receives. It starts with
     * a null warning level and null sectors, and the front-avoidance handler creates the sector
     * list on its first message.
     */
    private DJIVisionDetectionState mAssistState = new DJIVisionDetectionState(false, false, false, false, null, null);

    public DJIIntelligentFlightAssistant() {
        mInnerEventBus = new InnerEventBus();
    }

    /**
     * The warning level when aircraft detects an obstacle in the main direction
     * of flight.
     */
    public enum DJIVisionSystemWarning {

        /** Warning level 0, 1 and 2. */
        Safe(0),

        /** Warning level 3. */
        Dangerous(3),

        /** Invalid. */
        Invalid(15),

        /** Unknown. */
        Unknown(0xFF);

        private int value;

        DJIVisionSystemWarning(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Compares only the stored code, so Safe matches 0 but not 1 or 2, even though find maps
         * those values to Safe.
         */
        public boolean _equals(int value) {
            return (this.value == value);
        }

        /**
         * Maps a raw front alert level to a constant: 0, 1 and 2 give Safe, 3 gives Dangerous, 15
         * gives Invalid, and anything else, such as 4 or -1, gives Unknown. So value() of the
         * result does not always equal the input.
         */
        public static DJIVisionSystemWarning find(int value) {
            DJIVisionSystemWarning ret = Unknown;
            switch (value) {
                case 0:
                case 1:
                case 2:
                    ret = Safe;
                    break;
                case 3:
                    ret = Dangerous;
                    break;
                case 15:
                    ret = Invalid;
                    break;
                default:
                    break;
            }

            return ret;
        }
    }

    /**
     * Per-sector levels produced by getSectorWarningLevel. Their codes are 0, 1, 3, 4, 15 and 255,
     * and no constant holds 2.
     */
    public enum DJIVisionSectorWarning {

        /** Warning level 1. */
        Level1(0),

        /** Warning level 2. */
        Level2(1),

        /** Warning level 3. */
        Level3(3),

        /** Warning level 4. */
        Level4(4),

        /** Invalid. */
        Invalid(15),

        /** Unknown. */
        Unknown(0xFF);

        private int value;

        DJIVisionSectorWarning(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            return (this.value == value);
        }

        /**
         * Searches values() in order by code, so find(3) returns Level3, while find(2) matches no
         * constant and falls through to Unknown.
         */
        public static DJIVisionSectorWarning find(int value) {
            DJIVisionSectorWarning ret = Unknown;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    ret = values()[i];
                    break;
                }
            }

            return ret;
        }
    }

    /**
     * One entry of the sector list. The front-avoidance handler updates existing instances in
     * place rather than replacing them, so a listener holding an entry sees later values.
     */
    public static class DJIVisionDetectionSector {
        private DJIVisionSectorWarning warningLevel = DJIVisionSectorWarning.Unknown;
        private float obstacleDistanceInMeters = 0;

        public void setWarningLevel(DJIVisionSectorWarning warningLevel) {
            this.warningLevel = warningLevel;
        }

        public void setObstacleDistanceInMeters(float distance) {
            this.obstacleDistanceInMeters = distance;
        }

        public DJIVisionSectorWarning getWarningLevel() {
            return this.warningLevel;
        }

        public float getObstacleDistanceInMeters() {
            return this.obstacleDistanceInMeters;
        }

        public DJIVisionDetectionSector(DJIVisionSectorWarning level, float distance) {
            this.warningLevel = level;
            this.obstacleDistanceInMeters = distance;
        }
    }

    /**
     * This class is the aggregate information from all the vision detectors in
     * this construction.
     */
    public static class DJIVisionDetectionState {
        private boolean isSensorWorking = false;
        private boolean isBraking = false;
        private DJIVisionSystemWarning warningLevel;
        List<DJIVisionDetectionSector> detectionSectors;
        private double obstacleDistanceInMeters;
        private VisionSensorPosition position;

        /**
         * Stores isSensorWorking, isBraking, warningLevel and detectionSectors; obstacle distance
         * stays 0 and position stays null unless set later.
         */
        public DJIVisionDetectionState(boolean sensorWorking, boolean visionPositioningWorking, boolean isSensorWorking, boolean isBraking, DJIVisionSystemWarning warningLevel, List<DJIVisionDetectionSector> detectionSectors) {
            this.isSensorWorking = isSensorWorking;
            this.isBraking = isBraking;
            this.warningLevel = warningLevel;
            this.detectionSectors = detectionSectors;
        }

        /** The state of one sensor: where it looks out, and the distance it sees when it has no sectors. */
        public DJIVisionDetectionState(boolean isSensorWorking, boolean isBraking, double obstacleDistanceInMeters, DJIVisionSystemWarning warningLevel, List<DJIVisionDetectionSector> detectionSectors, VisionSensorPosition position) {
            // Delegates with false for the two leading flags, then fills in the distance and
            // position that the other constructor leaves at 0 and null.
            this(false, false, isSensorWorking, isBraking, warningLevel, detectionSectors);
            this.obstacleDistanceInMeters = obstacleDistanceInMeters;
            this.position = position;
        }

        public double getObstacleDistanceInMeters() {
            return obstacleDistanceInMeters;
        }

        public void setObstacleDistanceInMeters(double obstacleDistanceInMeters) {
            this.obstacleDistanceInMeters = obstacleDistanceInMeters;
        }

        public VisionSensorPosition getPosition() {
            return position;
        }

        public void setPosition(VisionSensorPosition position) {
            this.position = position;
        }

        public boolean isSensorWorking() {
            return isSensorWorking;
        }

        public boolean isBraking() {
            return this.isBraking;
        }

        public DJIVisionSystemWarning getWarningLevel() {
            return this.warningLevel;
        }

        public List<DJIVisionDetectionSector> getDetectionSectors() {
            return this.detectionSectors;
        }

        public void setSensorWorking(boolean sensorWorking) {
            this.isSensorWorking = sensorWorking;
        }

        public void setBraking(boolean braking) {
            this.isBraking = braking;
        }

        public void setWarningLevel(DJIVisionSystemWarning warningLevel) {
            this.warningLevel = warningLevel;
        }

        public void setDetectionSectors(List<DJIVisionDetectionSector> detectionSectors) {
            this.detectionSectors = detectionSectors;
        }
    }

    /**
     * Non-static so its handlers can write the outer state and flags. Greenrobot EventBus delivers
     * each event on a background thread to the method named onEventBackgroundThread whose
     * parameter type matches the event.
     */
    public class InnerEventBus {

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Alert levels 1 and 2 are only logged here; find folds them into Safe along with 0.
         */
        public void onEventBackgroundThread(DataEyeGetPushAvoidanceParam param) {
            if ((param.getAvoidFrontAlertLevel() == 1) || (param.getAvoidFrontAlertLevel() == 2)) {
                DJILogHelper.getInstance().LOGD("", "Intelligent assistant get warning level 1/2",
                        true, true);
            }
            // This flag is set before the state is written, but the listener is notified from here
            // only once a sector message has also arrived.
            mIsAvoidanceParamInitialized = true;
            mAssistState.setBraking(param.isBraking());
            // The sensor counts as working only when both the visual sensor and front avoidance
            // report working.
            mAssistState.setSensorWorking(param.isVisualSensorWorking()
                    && param.isAvoidFrontWork());
            mAssistState.setWarningLevel(DJIVisionSystemWarning.find(param.getAvoidFrontAlertLevel()));
            invokeAssistantStateCallback();
        }

        public void onEventBackgroundThread(DataEyeGetPushFrontAvoidance param) {
            mIsFrontAvoidanceInitialized = true;
            List<DJIVisionDetectionSector> vtorDetectionSectors;
            // Reuses the previous list so that sector objects keep their identity across pushes.
            vtorDetectionSectors = mAssistState.getDetectionSectors(); // previous sectors

            int[] receivedSector = param.getObserveValues(); // the newly received sector values
            if (vtorDetectionSectors == null) {
                // First message only: the list is sized from getObserveCount and attached to the
                // state, where later pushes find it.
                vtorDetectionSectors = new ArrayList<DJIVisionDetectionSector>(param.getObserveCount());
                mAssistState.setDetectionSectors(vtorDetectionSectors);
            }
            // Reconciles the stored list with the received values, and the bound is recomputed on
            // each pass so it follows the list as it grows or shrinks. With 4 stored sectors and 2
            // received, index 2 is removed and i steps back to 1. It then returns to 2 with size
            // 3, removes again, and the loop ends at size 2.
            for (int i = 0; i < Math.max(vtorDetectionSectors.size(), receivedSector.length); i++) {
                if (i >= vtorDetectionSectors.size()) {
                    // A received value past the end of the list appends a new sector. A value of
                    // 250 gives distance 2.5 and, through getSectorWarningLevel, Level3.
                    vtorDetectionSectors.add(new DJIVisionDetectionSector(getSectorWarningLevel(receivedSector[i]),
                            receivedSector[i] / 100f));
                    continue;
                } else if (i >= receivedSector.length) {
                    // Stored entries beyond the received count are dropped. The i-- keeps the
                    // index on the same position, since removal shifts the following entries down.
                    vtorDetectionSectors.remove(i);
                    i--;
                    continue;
                } else if (vtorDetectionSectors.get(i) == null) {
                    vtorDetectionSectors.set(i, new DJIVisionDetectionSector(getSectorWarningLevel(receivedSector[i]),
                            receivedSector[i] / 100f));
                    continue;
                } else {
                    // An existing sector is updated in place, which keeps the object any listener
                    // already holds.
                    vtorDetectionSectors.get(i).setWarningLevel(getSectorWarningLevel(receivedSector[i]));
                    vtorDetectionSectors.get(i).setObstacleDistanceInMeters(receivedSector[i] / 100f);
                }
            }

            invokeAssistantStateCallback();
        }
    }

    public interface VisionDetectionStateUpdatedCallback {

        /**
         * This method is updated with a new state from vision detection.
         * 
         * @param state as the detection state
         */
        void onStateUpdated(DJIVisionDetectionState state);
    }

    /**
     * Only one listener is held: setting a new one replaces the old, and null stops notifications.
     */
    private VisionDetectionStateUpdatedCallback stateUpdatedCallback;

    /**
     * This method is used to set a @link{VisionDetectionStateUpdatedCallback}
     * that will receive the newest detection state information.
     * 
     * @param callback to receive the detected state
     */
    public void setVisionDetectionStateUpdatedCallback(VisionDetectionStateUpdatedCallback callback) {
        this.stateUpdatedCallback = callback;
    }

    /**
     * This method is used to enable/disable collision avoidance system.
     * 
     * @param enabled true for enable and false for disable.
     * @param callback The completionHandlerWithError block to return whether set collision avoidance enabled successfully.
     */
    public void setCollisionAvoidanceEnabled(boolean enabled, final DJIBaseComponent.DJICompletionCallback callback) {
        // Both branches send the same three keys in one write request, all 1 when enabling and all
        // 0 when disabling. The callback gets null on success or the converted error on failure.
        if (enabled) {
            DataFlycSetParams cjBrake = new DataFlycSetParams();
            cjBrake.setNames(STR_CFG_BRAKE, STR_CFG_BRAKE_USER, STR_CFG_GH_AVOIDANCE);
            cjBrake.setValues(1, 1, 1);
            cjBrake.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ccb) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                            DJIError.getDJIError(ccb));
                }
            });
        } else {
            DataFlycSetParams cjBrake = new DataFlycSetParams();
            cjBrake.setNames(STR_CFG_BRAKE, STR_CFG_BRAKE_USER, STR_CFG_GH_AVOIDANCE);
            cjBrake.setValues(0, 0, 0);
            cjBrake.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ccb) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                            DJIError.getDJIError(ccb));
                }
            });
        }
    }

    /**
     * This method is used to get whether collision avoidance is enabled.
     *
     * @param callback The block to return whether the key is enabled.
     *
     */
    public void getCollisionAvoidanceEnabled(final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback) {
        // A null callback makes the call do nothing.
        if (callback == null) {
            return;
        }

        // Answers at once from the cached avoid-parameter push singleton without a request to the
        // aircraft, so the value is whatever the last push held.
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DataFlycGetPushAvoidParam.getInstance().isAvoidObstacleEnable());
    }

    /**
     * This method is used to enable/disable vision positioning.
     * 
     * @param enabled true for enable and false for disable.
     * @param callback The completionHandlerWithError block to return whether set vision positioning enabled successfully.
     * 
     */
    public void setVisionPositioningEnabled(boolean enabled, final DJIBaseComponent.DJICompletionCallback callback) {
        // Writes only STR_CFG_VISION: 1 to enable, 0 to disable.
        if (enabled) {
            DataFlycSetParams cjVision = new DataFlycSetParams();
            cjVision.setParamValue(STR_CFG_VISION, 1).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ccb) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                            DJIError.getDJIError(ccb));
                }
            });
        } else {
            DataFlycSetParams cjVision = new DataFlycSetParams();
            cjVision.setParamValue(STR_CFG_VISION, 0).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ccb) {
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                            DJIError.getDJIError(ccb));
                }
            });
        }
    }

    /**
     * This method is used to get whether vision positioning is enabled;
     * 
     * @param callback The block to return whether the key is enabled.
     * 
     */
    public void getVisionPositioningEnabled(final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback) {
        if (callback == null) {
            return;
        } else {
            // Posts the cached parameter value right away; any nonzero value counts as enabled.
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, dji.midware.data.manager.P3.DJIFlycParamInfoManager.read(STR_CFG_VISION).value.intValue() != 0);
        }
        // Then asks the aircraft for a fresh value, so the callback is invoked a second time: with
        // the refreshed value on success, or with an error on failure.
        new DataFlycGetParams().setInfos(new String[] {STR_CFG_VISION}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                ParamInfo info = dji.midware.data.manager.P3.DJIFlycParamInfoManager.read(STR_CFG_VISION);
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, info.value.intValue() != 0);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccb) {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ccb));
            }
        });
    }

    private void invokeAssistantStateCallback() {
        // With no listener there is nothing to post.
        if (stateUpdatedCallback == null) {
            return;
        }

        // Until one message of each type has arrived, updates are dropped, not queued.
        if (!mIsAvoidanceParamInitialized || !mIsFrontAvoidanceInitialized) {
            return;
        }

        // Runs the listener through the dispatcher instead of on the EventBus background thread.
        // The listener receives mAssistState itself, which later pushes keep updating.
        dji.internal.dispatch.DjiCallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                // Read again here: the listener may have been cleared or replaced meanwhile.
                final VisionDetectionStateUpdatedCallback callback = stateUpdatedCallback;
                if (callback != null) {
                    callback.onStateUpdated(mAssistState);
                }
            }
        });
    }

    /**
     * Turns a sector reading into a level: negative gives Unknown, 7000 or more gives Invalid, up
     * to 200 gives Level4, up to 300 Level3, up to 400 Level2, and 401 to 6999 Level1. For
     * example, 350 gives Level2. The do-while(false) only lets break skip the remaining tests.
     */
    private DJIVisionSectorWarning getSectorWarningLevel(int disMm) {
        DJIVisionSectorWarning level = DJIVisionSectorWarning.Unknown;

        do {
            if (disMm < 0) {
                break;
            }
            if (disMm >= 7000) {
                level = DJIVisionSectorWarning.Invalid;
                break;
            }

            if (disMm <= 200) {
                level = DJIVisionSectorWarning.Level4;
            } else if (disMm <= 300) {
                level = DJIVisionSectorWarning.Level3;
            } else if (disMm <= 400) {
                level = DJIVisionSectorWarning.Level2;
            } else {
                level = DJIVisionSectorWarning.Level1;
            }
        } while (false);

        return level;
    }

    /**
     * Unregisters the inner subscriber so no further pushes update the state; the listener
     * reference is left in place.
     */
    public void destroy() {
        mInnerEventBus.destroy();
    }
}
