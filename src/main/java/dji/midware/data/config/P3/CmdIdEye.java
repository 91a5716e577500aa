package dji.midware.data.config.P3;

/** The command ids of the vision (eye) command set: obstacle sensing and tracking. */
public class CmdIdEye {

    /**
     * value() is the id sent. Ids run 1 to 12 in declaration order; adding a constant in the
     * middle changes ordinals, not ids.
     */
    public enum CmdIdType {
        GetPushAvoidanceParam(1),
        GetPushFrontAvoidance(2),
        GetPushTrackStatus(3),
        SetTrackParams(4),
        GetTrackParams(5),
        SetHotpointTrack(6),
        GetPushException(7),
        GetPushPointState(8),
        SetTrackRect(9),
        SetTrackConfirm(10),
        SetTrackFocus(11),
        SetPointPos(12);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
