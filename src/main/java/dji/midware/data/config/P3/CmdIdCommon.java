package dji.midware.data.config.P3;

/** The command ids of the common command set. */
public class CmdIdCommon {

    /**
     * value() is the id sent. The file-system ids 32 to 34 are declared before GetVersion (4), so
     * ordinal and id differ.
     */
    public enum CmdIdType {
        SetResendFiles(1),
        SetMultiParam(2),
        RequestFile(3),
        FileSystemFileData(32),
        FileSystemPush(33),
        FileSystemAbort(34),
        GetVersion(4),
        GetFileList(5);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
