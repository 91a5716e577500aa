package dji.midware.data.config.P3;

/** The command ids of the remote controller command set. */
public class RcCommands {

    public enum CommandId {
        SetWheelGain(1),
        GetPushParams(2);

        private final int data;

        CommandId(int value) {
            data = value;
        }

        public int id() {
            return data;
        }
    }
}
