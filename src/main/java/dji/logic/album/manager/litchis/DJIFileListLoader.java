package dji.logic.album.manager.litchis;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.manager.P3.DJIVideoPackManager;
import dji.midware.data.model.litchis.DataCameraFileSystemFileData;
import dji.midware.data.model.litchis.DataRequestAbort;
import dji.midware.data.model.litchis.DataRequestAck;
import dji.midware.data.model.litchis.DataRequestList;
import dji.midware.data.packages.litchis.FileRecvPack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Pulls the camera's file list. The list is a count (2 bytes) and, for each file, its index
 * (4 bytes), length (4 bytes) and type (1 byte, DJIFileType.value()), all little-endian.
 */
public class DJIFileListLoader extends DJILoader<DJIAlbumDirInfo> {
    private byte[] buffer;

    public DJIFileListLoader(DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumDirInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        // Reset so a reused loader starts again from packet 0.
        isAlive = true;
        curSeq = 0;
        offset = 0;
        resending = false;
        DJIVideoPackManager.getInstance().start();
        DataRequestList.getInstance()
                .setStartIndex(0)
                .setCount(0xffff)
                .setFileType(FileConfig.FileType.ALL)
                .start(null);
        startMe();
    }

    @Override
    public void stop() {
        stopMe();
        DJIVideoPackManager.getInstance().stop();
    }

    @Override
    public void abort() {
        // Camera first, then listener, then stop. stop does not leave the EventBus; later packets
        // are dropped by the isAlive check.
        DataRequestAbort.getInstance().setCmdId(DataConfig.CmdId.List).start(null);
        listener.onFailure(DJIAlbumPullErrorType.CLIENT_ABORT);
        stop();
    }

    /** Takes the packets in order; a later one than expected asks for a resend. */
    public void onEventBackgroundThread(DataCameraFileSystemFileData fileData) {
        // Packets that come after a stop or abort are dropped.
        if (!isAlive) return;
        // Any packet, even one out of order, pushes the watchdog back.
        checkPushStatus();
        FileRecvPack recvPack = fileData.getRecvPack();
        if (recvPack.seq == curSeq) {
            resending = false;
            int infolen = 0;
            // Packet 0 starts with infoLen bytes of header, and getSize counts them. Example: size
            // 1000, infoLen 16 gives a 984-byte list.
            if (recvPack.seq == 0) {
                infolen = fileData.getInfoLen();
                buffer = new byte[fileData.getSize() - infolen];
            }
            int getlen = recvPack.data.length - infolen;
            // Later packets carry no header. Each packet must fit in the space left in buffer, or
            // arraycopy throws.
            System.arraycopy(recvPack.data, infolen, buffer, offset, getlen);
            offset += getlen;
            if (offset >= buffer.length) {
                recvOver();
            } else {
                curSeq++;
            }
        } else if (recvPack.seq > curSeq) {
            reSend();
        }
    }

    @Override
    protected void reSend() {
        // Only one resend is asked for until the expected packet comes or the watchdog clears the
        // flag.
        if (resending) return;
        resending = true;
        DJILogHelper.getInstance().LOGD(TAG, "resend curSeq=" + curSeq, false, true);
        DataRequestAck.getInstance()
                .setCmdId(DataConfig.CmdId.List)
                .setSeq(curSeq)
                .setMissNum(1)
                .start(null);
    }

    private void recvOver() {
        DataRequestAck.getInstance()
                .setCmdId(DataConfig.CmdId.List)
                .setSeq(curSeq)
                .setMissNum(0)
                .start(null);
        ByteBuffer list = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        DJIAlbumDirInfo dirInfo = new DJIAlbumDirInfo();
        // The count is unsigned, 0 to 65535. Each entry takes 9 bytes, so 3 files need 2 + 27 = 29
        // bytes. A buffer shorter than the count implies throws BufferUnderflowException.
        dirInfo.fileCount = list.getShort() & 0xffff;
        dirInfo.dataLength = buffer.length;
        for (int i = 0; i < dirInfo.fileCount; i++) {
            DJIAlbumFileInfo info = new DJIAlbumFileInfo();
            info.index = list.getInt();
            // The length is unsigned 32-bit, widened to a long (up to 4294967295).
            info.length = list.getInt() & 0xffffffffL;
            info.fileType = DJIFileType.find(list.get() & 0xff);
            dirInfo.fileInfoList.add(info);
        }
        // Message 0 on the main thread stops the loader, then calls onSuccess.
        handler.sendMessage(handler.obtainMessage(0, dirInfo));
    }
}
