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
        SetPushParams(8),
        GetPushSmartBattery(9),
        GetPushDeformStatus(10),
        GetPushBoardRecv(11),
        FunctionControl(12),
        GetParamsByHash(13),
        GetParamsByIndex(14),
        GetPlaneName(15),
        SetPlaneName(16),
        ResetParams(17),
        SmartAck(18),
        SetHomePoint(19),
        SendToExternalDevice(20),
        GetActiveStatus(21),
        GetVoltageWarnning(22);

        private final int data;

        CmdId(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
