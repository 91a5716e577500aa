package dji.midware.data.config.P3;

/** The command ids of the battery commands, sent through the center board. */
public class CmdIdBattery {

    /**
     * value() is the id sent; the order of the constants is not.
     */
    public enum CmdIdType {
        BattaryGroupsGetSingleInfo(101),
        GetPushCheckStatus(102),
        GetActiveStatus(103);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
