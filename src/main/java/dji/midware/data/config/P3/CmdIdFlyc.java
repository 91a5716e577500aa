package dji.midware.data.config.P3;

/** The command ids of the flight controller command set. */
public class CmdIdFlyc {

    public enum CmdId {
        SetIoc(1),
        SetVoltageWarnning(2),
        DownloadWayPointMsgByIndex(3),
        SetFlightIdleSpeed(4),
        SetFlyForbidArea(5),
        SetParamsByHash(6),
        SetParamsByIndex(7),
        SetPushParams(8);

        private final int data;

        CmdId(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
