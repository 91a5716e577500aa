package dji.midware.data.model.litchis;

import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.packages.file.FileRequestPack;
import dji.sdk.util.BytesUtil;

/**
 * Asks the camera for size bytes of file index from offset, sent as File packets. Shared
 * instance: the values keep their last setting.
 */
public class DataRequestFile extends DataAppRequest {
    private static DataRequestFile instance = null;
    private int index;
    private long size;
    private long offset;
    private int num;

    public static synchronized DataRequestFile getInstance() {
        if (instance == null) {
            instance = new DataRequestFile();
        }
        return instance;
    }

    public DataRequestFile setIndex(int index) {
        this.index = index;
        return this;
    }

    public DataRequestFile setSize(long size) {
        this.size = size;
        return this;
    }

    public DataRequestFile setOffset(long offset) {
        this.offset = offset;
        return this;
    }

    public DataRequestFile setNum(int num) {
        this.num = num;
        return this;
    }

    @Override
    protected void doPack() {
        FileRequestPack pack = new FileRequestPack();
        // payload: index (bytes 0-3), offset (bytes 4-7), size (bytes 8-11), number of files (bytes 12-13)
        pack.data = new byte[14];
        BytesUtil.copyBytes(BytesUtil.getBytes(index), pack.data, 0);
        // offset and size are longs written as 4 unsigned bytes, so each must lie between 0 and
        // 4294967295.
        BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(offset), pack.data, 4);
        BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(size), pack.data, 8);
        // num is cut to 2 bytes, so it must fit in a short.
        BytesUtil.copyBytes(BytesUtil.toShortBytes(num), pack.data, 12);
        // This is always the File command, unlike Abort and Ack, which send whatever cmdId they
        // were given.
        pack.commandType = DataConfig.CmdId.File.value();
        pack.messageType = FileConfig.MessageType.REQUEST.value();
        pack.pack();
        _sendData = pack.buffer;
    }
}
