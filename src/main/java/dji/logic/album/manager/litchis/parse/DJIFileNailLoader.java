/*
 * Fetches a small preview image for one album file from the device as a stream of
 * sequence-numbered packets, decodes it, caches it, and posts the result through the inherited
 * handler. Call setListener before start, because it sets the fileInfo and nameKey that cacheCheck
 * and requestData use. start resets sequence state and returns early on a cache hit; otherwise it
 * sends the subclass request. onEventBackgroundThread then copies packets into buffer in order and
 * asks for a resend when there is a gap. Once offset reaches the length announced in the first
 * packet, recvOver decodes the buffer.
 */
package dji.logic.album.manager.litchis.parse;

import android.graphics.Bitmap;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.litchis.DJILoader;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.manager.P3.DJIVideoPackManager;
import dji.midware.data.model.litchis.DataCameraFileSystemFileData;
import dji.midware.data.model.litchis.DataCameraFileSystemPush;
import dji.midware.data.model.litchis.DataRequestAbort;
import dji.midware.data.model.litchis.DataRequestAck;
import dji.midware.data.packages.litchis.FileRecvPack;
import dji.midware.util.DJIThumbNailUtils;

public abstract class DJIFileNailLoader extends DJILoader<DJIAlbumFile> {
    /**
     * Command id sent with every abort and ack. Subclasses set it in their constructors, and
     * recvOver picks the decoder by whether it equals Thm.
     */
    protected DataConfig.CmdId cmdId;

    /**
     * Result handed to the handler; setListener copies index, length and type into it, and packet
     * 0 replaces length with the payload size.
     */
    protected DJIAlbumFile alburmFile = new DJIAlbumFile();
    /**
     * Bytes requested per File read; the File-command subclasses preallocate buffer as this plus
     * 512.
     */
    protected static int MAX_HEAD_SIZE = 8192;
    protected static int thumbOffsetJpg = 41984;
    protected static int thumbOffsetDng = 70238;
    /**
     * Start position of the requested read within the file, set by type in subclasses; the Thm
     * loader uses zero.
     */
    protected int thumbOffset;
    /**
     * Receives the payload; packet 0 replaces it with an array of exactly the announced data
     * length.
     */
    protected byte[] buffer;

    protected String nameKey;
    protected DJIAlbumFileInfo fileInfo;
    protected int start;

    @Override
    public void destroy() {
        destroyMe();
    }

    /**
     * Stores the info requestData needs and the thumbnail name key that addresses the memory
     * cache, the disk cache and the cached file path.
     */
    public void setListener(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        this.fileInfo = fileInfo;
        this.listener = listener;
        alburmFile.index = fileInfo.index;
        alburmFile.length = fileInfo.length;
        alburmFile.fileType = fileInfo.fileType;
        nameKey = fileInfo.getThumbNameKey();
        alburmFile.path = cacheManager.file(nameKey).getPath();
    }

    /**
     * Memory is checked before disk; on either hit the cached bitmap is posted and start sends
     * nothing to the device.
     */
    private boolean cacheCheck() {
        if (cacheManager.isBitmapExistInMemory(nameKey)) {

            alburmFile.bitmap = cacheManager.getBitmapFromMemory(nameKey);
            handler.sendMessage(handler.obtainMessage(0, alburmFile));
            return true;
        } else if (cacheManager.isBitmapExistInDisk(nameKey)) {

            alburmFile.bitmap = cacheManager.getBitmapFromDisk(nameKey);
            handler.sendMessage(handler.obtainMessage(0, alburmFile));
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        super.start();
        isAlive = true;
        // Reset before the cache check, so the loader always expects packet 0 and writes from the
        // start of the buffer.
        curSeq = 0;
        offset = 0;
        resending = false;
        if (cacheCheck()) return;
        // Reached only on a cache miss: starts the pack manager, sends the subclass request, then
        // calls startMe.
        DJIVideoPackManager.getInstance().start();
        requestData();
        startMe();
    }

    @Override
    public void stop() {
        stopMe();
        cacheManager.closeStream();
        DJIVideoPackManager.getInstance().stop();
    }

    @Override
    public void abort() {
        // Tells the device to stop sending for this command, reports CLIENT_ABORT, then stops the
        // pack manager and closes the cache stream.
        DataRequestAbort.getInstance().setCmdId(cmdId).start(null);
        listener.onFailure(DJIAlbumPullErrorType.CLIENT_ABORT);
        stop();
    }

    //requests------------

    @Override
    protected void countProgress() {
        // Progress is the current byte offset; rate is not tracked.
        offsetTmp=offset;
    }

    @Override
    protected void countRate() {

    }

    protected abstract void requestData();

    /**
     * Consumes only the packet whose sequence equals curSeq; a higher sequence means a gap and
     * triggers reSend, while a lower one is ignored.
     */
    public void onEventBackgroundThread(DataCameraFileSystemFileData fileData) {
        if (!isAlive) return;
        checkPushStatus();
        FileRecvPack recvPack=fileData.getRecvPack();
        DJILogHelper.getInstance().LOGD(TAG,"seq="+curSeq+" 实际="+recvPack.seq,true,false);
        if (recvPack.seq == curSeq) {
            resending = false;
            int getlen = 0;
            int infolen = 0;
            if (recvPack.seq == 0) {
                // the first packet carries a file info header before the data
                infolen = fileData.getInfoLen();
                // Example: size 10000 with infolen 16 gives a 9984-byte buffer, and packet 0
                // contributes its length minus 16 bytes, copied from index 16. The subtraction is
                // done in long so that a negative result or one above int range is rejected before
                // the cast.
                long dataLength = (long) fileData.getSize() - infolen;
                if (infolen < 0 || infolen > recvPack.data.length
                        || dataLength < 0 || dataLength > Integer.MAX_VALUE) {
                    DJILogHelper.getInstance().LOGD(TAG, "invalid info infolen=" + infolen + " size=" + fileData.getSize(), true, true);
                    return;
                }
                alburmFile.length = dataLength;
                buffer= new byte[(int) alburmFile.length];
                getlen = recvPack.data.length - infolen;
                DJILogHelper.getInstance().LOGD(TAG,"infolen="+infolen,true,true);
            } else {
                getlen = recvPack.data.length;
            }
            // Drops a packet that would overrun the buffer, for example offset 9900 plus 200 bytes
            // into 9984. curSeq does not advance, so that sequence is still expected.
            if (buffer == null || getlen < 0 || offset < 0 || getlen > buffer.length - offset) {
                DJILogHelper.getInstance().LOGD(TAG, "invalid packet length=" + getlen + " offset=" + offset, true, true);
                return;
            }
            // For later packets infolen stays 0, so the whole packet is copied.
            System.arraycopy(recvPack.data, infolen, buffer, offset, getlen);

            offset += getlen;
            DJILogHelper.getInstance().LOGD(TAG,"offset="+offset+" dataLength="+alburmFile.length,true,false);
            // Completion needs exact equality with the announced length; until then the next
            // sequence is awaited.
            if (offset == alburmFile.length) {
                recvOver();
            } else {
                curSeq++;
            }
            // acknowledge every 50th packet
            if (recvPack.seq > 0 && recvPack.seq % 50 == 0) {
                // Only in-order packets reach this, and sequence 0 is excluded; the periodic ack
                // reports no misses.
                DataRequestAck.getInstance()
                        .setCmdId(cmdId)
                        .setSeq(recvPack.seq)
                        .setMissNum(0)
                        .start(null);
            }
        }
        // Compared after the in-order branch, so an in-order packet has already advanced curSeq
        // and does not trigger this.
        if (recvPack.seq > curSeq) {
            reSend();
        }
    }

    @Override
    protected void reSend() {
        // The flag blocks repeat requests for the same gap until an in-order packet clears it; the
        // ack names curSeq with one miss.
        if (resending) return;
        resending = true;
        DJILogHelper.getInstance().LOGD(TAG, "重发 curSeq=" + curSeq, false, true);
        DataRequestAck.getInstance()
                .setCmdId(cmdId)
                .setSeq(curSeq)
                .setMissNum(1)
                .start(null);
    }
    //callbacks------------

    protected void recvOver() {
        // The final ack for the last sequence is sent before decoding.
        DataRequestAck.getInstance()
                .setCmdId(cmdId)
                .setSeq(curSeq)
                .start(null);
        DJILogHelper.getInstance().LOGD(TAG, "recvOver ", true, true);

        Bitmap bitmap = null;
        // Thm data goes whole to the Thm decoder; other data is decoded from bytes 0 to offset,
        // which at this point equals the full length.
        if (cmdId == DataConfig.CmdId.Thm) {
            bitmap = DJIThumbNailUtils.getThumbNailThm(buffer);
        } else {
            bitmap = DJIThumbNailUtils.getThumbNail(buffer,0,offset);
        }
        DJILogHelper.getInstance().LOGD(TAG,"bitmap="+bitmap,true,true);
        // If decoding fails, nothing is cached, but the file is still posted with whatever bitmap
        // it already held.
        if (bitmap != null) {
            alburmFile.bitmap = bitmap;
            cacheManager.addBitmapToDisk(nameKey, bitmap);
            cacheManager.addBitmapToMemory(nameKey, bitmap);
        }
        handler.sendMessage(handler.obtainMessage(0, alburmFile));
    }


    /**
     * On a push message while alive, the current sequence is acked again.
     */
    public void onEventBackgroundThread(DataCameraFileSystemPush push) {
        if (!isAlive) return;
        DataRequestAck.getInstance()
                .setCmdId(cmdId)
                .setSeq(curSeq)
                .start(null);
    }
}
