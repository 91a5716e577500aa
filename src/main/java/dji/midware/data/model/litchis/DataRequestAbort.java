package dji.midware.data.model.litchis;

import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.packages.file.FileRequestPack;

/** Tells the camera to stop the transfer of cmdId. Shared instance. */
public class DataRequestAbort extends DataAppRequest {
    private static DataRequestAbort instance = null;
    private DataConfig.CmdId cmdId;

    public static synchronized DataRequestAbort getInstance() {
        if (instance == null) {
            instance = new DataRequestAbort();
        }
        return instance;
    }

    public DataRequestAbort setCmdId(DataConfig.CmdId cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    @Override
    protected void doPack() {
        FileRequestPack pack = new FileRequestPack();
        // setCmdId must come first. The shared instance keeps the last cmdId.
        pack.commandType = cmdId.value();
        pack.messageType = FileConfig.MessageType.ABORT.value();
        // There is no payload data. pack() builds the buffer from the command and message types
        // alone.
        pack.pack();
        _sendData = pack.buffer;
    }
}
