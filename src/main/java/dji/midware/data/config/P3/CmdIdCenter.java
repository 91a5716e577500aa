package dji.midware.data.config.P3;

/** The command ids of the center board command set. */
public class CmdIdCenter {

    /**
     * value() is the id, not the ordinal, even where the two line up as they do here.
     */
    public enum CmdIdType {
        SetBatteryCommon(1),
        GetBatteryHistory(2),
        GetPushBatteryCommon(3),
        GetSelfDischarge(4),
        SetSelfDischarge(5),
        GetSmartBatteryCurrentStatus(6);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
