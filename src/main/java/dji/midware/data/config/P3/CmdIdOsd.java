package dji.midware.data.config.P3;

/** The command ids of the OSD command set: the aircraft's state as the app shows it. */
public class CmdIdOsd {

    /**
     * value() is the id sent. GetActiveStatus (40) sits among the ids below 13, and GetConfig
     * jumps to 30, so ordinal and id differ.
     */
    public enum CmdIdType {
        GetPushCommon(1),
        GetPushHome(2),
        GetPushSignalQuality(3),
        GetPushSweepFrequency(4),
        SetChannelSelectionMode(5),
        GetChannelSelectionMode(6),
        SetDataRate(7),
        GetDataRate(8),
        SetFPVVideoBandwidthPercent(9),
        GetFPVVideoBandwidthPercent(10),
        GetPushVideoData(11),
        /**
         * Out of order: 40 is declared here, while 41 onward come after GetGParams (33).
         */
        GetActiveStatus(40),
        GetPushConfig(12),
        SetConfig(13),
        /**
         * From here the ids start at 30; 14 to 29 are not given.
         */
        GetConfig(30),
        SetSweepFrequency(31),
        SetGParams(32),
        GetGParams(33),
        SetFPVQualityLatency(41),
        GetFPVQualityLatency(42),
        SetSecondaryVideoOutputPort(43),
        GetSecondaryVideoOutputPort(44),
        SetPIPDisplay(45),
        GetPIPDisplay(46),
        SetPIPPosition(47),
        GetPIPPosition(48),
        SetDisplayOSDEnabled(49),
        GetDisplayOSDEnabled(50),
        SetOSDTopMargin(51),
        GetOSDTopMargin(52),
        SetOSDLeftMargin(53),
        GetOSDLeftMargin(54),
        SetOSDBottomMargin(55),
        GetOSDBottomMargin(56),
        SetOSDRightMargin(57),
        GetOSDRightMargin(58),
        SetOSDUnit(59),
        GetOSDUnit(60),
        SetHDMIOutputFormat(61),
        GetHDMIOutputFormat(62),
        SetSDIOutputFormat(63),
        GetSDIOutputFormat(64);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
