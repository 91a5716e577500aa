package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/** The handheld's Wi-Fi signal as a grade, pushed. Payload: the grade (1). */
public class DataWifiGetPushElecSignal extends DataBase {

    private static DataWifiGetPushElecSignal instance = null;

    public static synchronized DataWifiGetPushElecSignal getInstance() {
        if (instance == null) {
            instance = new DataWifiGetPushElecSignal();
        }
        return instance;
    }

    public enum SignalStatus {
        Good(0),
        Medium(1),
        Poor(2),
        OTHER(100);

        private final int data;

        SignalStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static SignalStatus find(int value) {
            // This is a linear search. Any grade other than 0, 1, 2 or 100 maps to OTHER, so an
            // unknown grade never throws.
            for (SignalStatus status : values()) {
                if (status.data == value) {
                    return status;
                }
            }
            return OTHER;
        }
    }

    public SignalStatus getSignalStatus() {
        // Byte 0 of the latest push.
        return SignalStatus.find(get(0, 1, Integer.class));
    }
}
