package dji.midware.data.config.P3;

/** The command ids of the OSD command set: the aircraft's state as the app shows it. */
public class CmdIdOsd {

    public enum CmdIdType {
        GetPushCommon(1),
        GetPushHome(2);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
