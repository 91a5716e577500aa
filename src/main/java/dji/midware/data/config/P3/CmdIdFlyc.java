package dji.midware.data.config.P3;

/** The command ids of the flight controller command set. */
public class CmdIdFlyc {

    /**
     * value() is the id sent. The simulator and ground-station ids (70 to 74) are declared before
     * the mission ids (40 to 63), so ordinal and id differ; keep each number as it is.
     */
    public enum CmdId {
        SetIoc(1),
        SetVoltageWarnning(2),
        GetWayPointMsgByIndex(3),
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
        GetVoltageWarnning(22),
        SetVirtualStick(23),
        /**
         * Ids jump from 23 to 70 here, and back down to 40 after 74.
         */
        SetSimulatorConnect(70),
        SetSimulatorParams(71),
        GetPushSimulatorFlightStatus(72),
        GetPushAvoidParam(73),
        GroundStationCommand(74),
        NavigationSwitch(40),
        SetWayPointMissionMsg(41),
        GetWayPointMissionMsg(42),
        SetWayPointMsgByIndex(43),
        WayPointMissionSwitch(44),
        WayPointMissionPauseOrResume(45),
        SendGpsInfo(46),
        StartFollowMeWithInfo(47),
        CancelFollowMeMission(48),
        FollowMeMissionSwitch(49),
        StartHotPointMissionWithInfo(50),
        CancelHotPointMission(51),
        HotPointMissionSwitch(52),
        GetPushWayPointMissionInfo(53),
        GetPushWayPointMissionCurrentEvent(54),
        /**
         * Ids 55 to 59 are not given in this set.
         */
        HotPointResetParams(60),
        SetHotPointRadius(61),
        GetHotPointStatus(62),
        GetHotPointMission(63);

        private final int data;

        CmdId(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
