package dji.midware.data.model.P3;

/** A waypoint's actions and turn modes. */
public class DataFlycUploadWayPointMsgByIndex {

    public enum ACTION {
        WP_ACTION_STAY(0),
        WP_ACTION_SIMPLE_SHOT(1),
        WP_ACTION_VIDEO_START(2),
        WP_ACTION_VIDEO_STOP(3),
        WP_ACTION_CRAFT_YAW(4),
        WP_ACTION_GIMBAL_PITCH(5),
        WP_ACTION_GIMBAL_YAW(6);

        private final int data;

        ACTION(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; WP_ACTION_STAY when none has it. */
        public static ACTION find(int value) {
            for (ACTION t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return WP_ACTION_STAY;
        }
    }

    public enum TURNMODE {
        CLOCKWISE(0),
        ANTI_CLOSEWISE(1);

        private final int data;

        TURNMODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
