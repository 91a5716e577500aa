/*
 * Packs a file-list request: a start index, a count and a file type go into a seven-byte file
 * request payload, which is wrapped as a REQUEST message with the List command. Callers set all
 * three fields on the shared instance before the request is started, and the values stay from call
 * to call until they are overwritten.
 */
package dji.midware.data.model.litchis;

import dji.sdk.util.BytesUtil;
import dji.midware.data.packages.file.FileRequestPack;
import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;

public class DataRequestList extends DataAppRequest {
    private static DataRequestList instance = null;
    private int count;
    private FileConfig.FileType fileType;
    private int startIndex;

    public static synchronized DataRequestList getInstance() {
        if (instance == null) {
            instance = new DataRequestList();
        }
        return instance;
    }

    public DataRequestList setStartIndex(int index) {
        this.startIndex = index;
        return this;
    }

    public DataRequestList setCount(int cnt) {
        this.count = cnt;
        return this;
    }

    public DataRequestList setFileType(FileConfig.FileType ft) {
        this.fileType = ft;
        return this;
    }

    @Override
    protected void doPack() {
        FileRequestPack propConfig = new FileRequestPack();
        // payload: start index (bytes 0-3), count (bytes 4-5), file type (byte 6)
        propConfig.data = new byte[7];
        byte[] indexes = BytesUtil.getBytes(this.startIndex);
        byte[] cntbyte = BytesUtil.toShortBytes(this.count);
        System.arraycopy(indexes, 0, propConfig.data, 0, indexes.length);
        System.arraycopy(cntbyte, 0, propConfig.data, 4, cntbyte.length);
        // fileType has no default, so it must be set first or value() throws a
        // NullPointerException, and the cast keeps only its low 8 bits.
        propConfig.data[6] = (byte) this.fileType.value();
        propConfig.commandType = DataConfig.CmdId.List.value();
        propConfig.messageType = FileConfig.MessageType.REQUEST.value();
        propConfig.pack();
        this._sendData = propConfig.buffer;
    }
}
