package dji.midware.data.config.P3;

/** The command ids of the remote controller command set. */
public class RcCommands {

    /**
     * id() gives the id sent, not the ordinal. Ids jump from 6 to 20, so constants after
     * GetPairing no longer match their position. The accessor here is id(), where the other sets
     * use value().
     */
    public enum CommandId {
        SetWheelGain(1),
        GetPushParams(2),
        SetName(3),
        GetName(4),
        SetPairing(5),
        GetPairing(6),
        GetPushBatteryInfo(20),
        GetPushGpsInfo(21),
        SetCalibration(22),
        SetChannelParams(23),
        GetChannelParams(24),
        GetHardwareParams(25),
        SetMaster(26),
        GetMaster(27),
        SetPassword(28),
        GetPassword(29),
        SetConnectMaster(30),
        GetConnectMaster(31),
        GetSearchMasters(32),
        SetSearchMode(33),
        GetSearchMode(34),
        SetToggle(35),
        GetToggle(36),
        GetSlaveList(37),
        DeleteSlave(38),
        DeleteMaster(39),
        SetSlavePermission(40),
        GetSlavePermission(41),
        SetControlMode(42),
        GetControlMode(43),
        RequestGimbalCtrPermission(44),
        SetSlaveMode(45),
        GetSlaveMode(46),
        SetGimbalSpeed(47),
        GetGimbalSpeed(48),
        SetCustomFuction(49),
        GetCustomFuction(50),
        GetWheelGain(51),
        SetGimbalControlMode(52),
        GetGimbalControlMode(53);

        private final int data;

        CommandId(int value) {
            data = value;
        }

        public int id() {
            return data;
        }
    }
}
