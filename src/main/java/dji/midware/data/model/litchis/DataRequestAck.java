package dji.midware.data.model.litchis;

import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.packages.file.FileRequestPack;
import dji.sdk.util.BytesUtil;

/**
 * Acknowledges the packets of a transfer up to seq; with missNum above 0 it asks the camera to send
 * the transfer again from seq. Shared instance: the values keep their last setting.
 */
public class DataRequestAck extends DataAppRequest {
    private static DataRequestAck instance = null;
    private DataConfig.CmdId cmdId;
    private int seq;
    private int missNum;

    public static synchronized DataRequestAck getInstance() {
        if (instance == null) {
            instance = new DataRequestAck();
        }
        return instance;
    }

    public DataRequestAck setCmdId(DataConfig.CmdId cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    public DataRequestAck setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public DataRequestAck setMissNum(int missNum) {
        this.missNum = missNum;
        return this;
    }

    @Override
    protected void doPack() {
        FileRequestPack pack = new FileRequestPack();
        // payload: seq (bytes 0-3), number of missing packets (bytes 4-5)
        pack.data = new byte[6];
        BytesUtil.copyBytes(BytesUtil.getBytes(seq), pack.data, 0);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(missNum), pack.data, 4);
        // cmdId must be set before packing. Otherwise this dereference fails.
        pack.commandType = cmdId.value();
        pack.messageType = FileConfig.MessageType.ACK.value();
        // Every field is set before pack(), which builds the buffer from them.
        pack.pack();
        _sendData = pack.buffer;
    }
}
