package dji.midware.data.config.P3;

/** The command ids of the Wi-Fi command set: the Wi-Fi link of the products flown over Wi-Fi. */
public class CmdIdWifi {

    /**
     * value() is the id sent; ids 1 to 9 follow the declaration order.
     */
    public enum CmdIdType {
        GetPushSignal(1),
        GetPushElecSignal(2),
        SetSSID(3),
        GetSSID(4),
        SetPassword(5),
        GetPassword(6),
        SetFrequencyBand(7),
        GetFrequencyBand(8),
        Restart(9);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
