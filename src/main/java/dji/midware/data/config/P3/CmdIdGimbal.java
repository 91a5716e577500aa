package dji.midware.data.config.P3;

/** The command ids of the gimbal command set. */
public class CmdIdGimbal {

    /**
     * value() is the id sent. Ids 1 to 11 follow the declaration order, but the command is named
     * by value().
     */
    public enum CmdIdType {
        SpeedControl(1),
        AbsAngleControl(2),
        Control(3),
        AutoCalibration(4),
        RollFinetune(5),
        SpecialControl(6),
        GetPushParams(7),
        GetPushHandheldState(8),
        SetUserParamsByIndex(9),
        GetUserParamsByIndex(10),
        GetPushUserParams(11);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
