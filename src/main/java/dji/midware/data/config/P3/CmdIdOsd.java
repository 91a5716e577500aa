package dji.midware.data.config.P3;

/** The command ids of the OSD command set: the aircraft's state as the app shows it. */
public class CmdIdOsd {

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
        GetActiveStatus(40),
        GetPushConfig(12),
        SetConfig(13),
        GetConfig(30),
        SetSweepFrequency(31),
        SetGParams(32),
        GetGParams(33);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
