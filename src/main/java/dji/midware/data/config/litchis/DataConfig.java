package dji.midware.data.config.litchis;

/** The transfers of the camera's file protocol: the file list, a part of a file, a file's thumbnail. */
public class DataConfig {

    /**
     * value() names the transfer in the camera's request.
     */
    public enum CmdId {
        List(0),
        File(1),
        Thm(2);

        private final int data;

        CmdId(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
