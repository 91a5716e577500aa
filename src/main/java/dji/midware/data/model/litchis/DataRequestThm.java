package dji.midware.data.model.litchis;

import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.packages.file.FileRequestPack;
import dji.sdk.util.BytesUtil;

/** Asks the camera for the thumbnail of file index, sent as Thm packets. Shared instance. */
public class DataRequestThm extends DataAppRequest {
    /**
     * One instance serves every caller, so index and num keep their last values; set both before
     * each request.
     */
    private static DataRequestThm instance = null;
    private int index;
    private int num;

    /**
     * Synchronized so that two threads arriving first cannot each create an instance.
     */
    public static synchronized DataRequestThm getInstance() {
        if (instance == null) {
            instance = new DataRequestThm();
        }
        return instance;
    }

    public DataRequestThm setIndex(int index) {
        this.index = index;
        return this;
    }

    public DataRequestThm setNum(int num) {
        this.num = num;
        return this;
    }

    @Override
    protected void doPack() {
        FileRequestPack pack = new FileRequestPack();
        // payload: index (bytes 0-3), number of files (bytes 4-5)
        pack.data = new byte[6];
        // num is written into two bytes, so it must fit in 16 bits.
        BytesUtil.copyBytes(BytesUtil.getBytes(index), pack.data, 0);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(num), pack.data, 4);
        pack.commandType = DataConfig.CmdId.Thm.value();
        pack.messageType = FileConfig.MessageType.REQUEST.value();
        // With the two type bytes in front, the packed payload is 8 bytes.
        pack.pack();
        _sendData = pack.buffer;
    }
}
