/*
 * Fetches the first 16 KB of a camera album file over the file-transfer link and turns it into a
 * thumbnail bitmap, or serves the bitmap from the memory or disk cache when it is already there.
 * start() checks the caches first. Otherwise it requests the file and arms a 10-second watchdog
 * and a 1-second progress timer. Packets arrive as EventBus events on a background thread and are
 * copied in sequence into a fixed buffer; the pull ends when the buffer fills or the last packet
 * arrives. Results go through a main-looper Handler, so listener callbacks run on the main thread,
 * except the one abort() makes directly.
 */
package dji.logic.album.manager.litchis;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.manager.P3.DJIVideoPackManager;
import dji.midware.data.model.litchis.DataCameraFileSystemAbort;
import dji.midware.data.model.litchis.DataCameraFileSystemFileData;
import dji.midware.data.model.litchis.DataCameraFileSystemPush;
import dji.midware.data.model.litchis.DataRequestAbort;
import dji.midware.data.model.litchis.DataRequestAck;
import dji.midware.data.model.litchis.DataRequestFile;
import dji.midware.data.packages.litchis.FileRecvPack;
import dji.midware.util.DJIThumbNailUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DJIFileThumbLoader extends DJILoader {
    private Handler handler;
    /**
     * Only this many leading bytes are pulled, and the buffer has exactly this size, so every copy
     * into it is clamped to the room that is left.
     */
    private static int MAX_HEAD_SIZE = 16384;
    private byte[] buffer = new byte[MAX_HEAD_SIZE];
    private DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener;
    private DJIAlbumFile alburmFile;
    private DJIAlbumFileInfo fileInfo;
    private String nameKey;

    public DJIFileThumbLoader(DJIAlbumFileInfo info, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        // Built on the main looper, so background event threads and the timer thread only post
        // message codes here and never call the listener themselves.
        this.handler = new Handler(Looper.getMainLooper(),
                new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            case MSG_SUCCESS:
                                stop();
                                DJIFileThumbLoader.this.listener.onSuccess(alburmFile);
                                break;
                            case MSG_FAILURE:
                                stop();
                                DJIFileThumbLoader.this.listener.onFailure((DJIAlbumPullErrorType) message.obj);
                                break;
                            case MSG_PROGRESS:
                                countProgress();
                                break;
                            case MSG_START:
                                DJIFileThumbLoader.this.listener.onStart();
                                break;
                            // Reached only when no packet has rearmed the watchdog for 10 seconds.
                            // Clearing resending first means reSend always sends one missNum 1 ack
                            // for curSeq, and then the watchdog is armed again.
                            case MSG_CHECK:
                                DJILogHelper.getInstance().LOGD(TAG, "5s内没数据 重发", false, true);
                                resending = false;
                                reSend();
                                checkPushStatus();
                                break;
                        }
                        return false;
                    }
                });
        this.fileInfo = info;
        this.listener = listener;
        alburmFile = new DJIAlbumFile();
        alburmFile.index = info.index;
        alburmFile.length = info.length;
        this.nameKey = info.getNameKey();
        // The registration lasts until Destroy(); stop() does not unregister, so later events
        // still arrive but are dropped by the isAlive checks.
        EventBus.getDefault().register(this);
    }

    public void Destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the memory cache first, then the disk cache. On a hit it posts 0 (MSG_SUCCESS), which
     * stops the loader and hands over the cached bitmap without any request to the camera.
     */
    private boolean cacheCheck() {
        if (this.cacheManager.isBitmapExistInMemory(this.nameKey)) {
            this.alburmFile.bitmap = this.cacheManager.getBitmapFromMemory(this.nameKey);
            this.handler.sendEmptyMessage(0);
            return true;
        } else {
            if (this.cacheManager.isBitmapExistInDisk(this.nameKey)) {
                this.alburmFile.bitmap = this.cacheManager.getBitmapFromDisk(this.nameKey);
                this.handler.sendEmptyMessage(0);
                return true;
            }
        }
        return false;
    }

    public void start() {
        isAlive = true;
        curSeq = 0;
        offset = 0;
        resending = false;
        if (cacheCheck()) {
            return;
        }
        DJIVideoPackManager.getInstance().start();
        // Asks for the file from offset 0, which was just reset, so the pull always starts at the
        // head of the file.
        DataRequestFile.getInstance()
                .setIndex(this.fileInfo.index)
                .setSize(this.fileInfo.length)
                .setOffset(this.offset)
                .setNum(1)
                .start(null);

        // 3 is MSG_START and 2 below is MSG_PROGRESS; the watchdog is armed right after the
        // request so that a silent camera triggers a resend.
        this.handler.sendEmptyMessage(3);
        checkPushStatus();
        // Cancels any timer left by an earlier start(), so calling start() again never leaves two
        // progress tickers running.
        if (this.progTimer != null) {
            this.progTimer.cancel();
            this.progTimer = null;
        }
        this.progTimer = new Timer();
        this.progTimer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 1000L, 1000L);
    }

    public void stop() {
        this.isAlive = false;
        this.handler.removeMessages(MSG_CHECK);
        if (this.progTimer != null) {
            this.progTimer.cancel();
            this.progTimer = null;
        }
        this.cacheManager.closeStream();
        DJIVideoPackManager.getInstance().stop();
    }

    public void abort() {
        DataRequestAbort.getInstance().setCmdId(DataConfig.CmdId.File).start(null);
        listener.onFailure(DJIAlbumPullErrorType.CLIENT_ABORT);
        stop();
    }

    protected void checkPushStatus() {
        this.handler.removeMessages(4);
        this.handler.sendEmptyMessageDelayed(4, 10000L);
    }

    protected void countProgress() {
        // Reports the total length, the bytes received so far and the bytes received since the
        // last one-second tick; for example, offset 8192 after 4096 gives a rate of 4096.
        listener.onRateUpdate(alburmFile.length, offset, offset - offsetTmp);
        offsetTmp = offset;
    }

    public void onEventBackgroundThread(DataCameraFileSystemFileData data) {
        if (!this.isAlive) {
            return;
        }
        DJILogHelper.getInstance().LOGD(this.TAG, "listInfo push in", true, true);
        // Any arriving packet, even one out of order, pushes the 10-second resend timeout back.
        checkPushStatus();
        FileRecvPack recvPack = data.getRecvPack();

        if (recvPack.seq == 0) {
            alburmFile.length = fileInfo.length;
        }
        // Packets whose seq differs from curSeq are ignored; a missing packet is recovered only
        // through the watchdog's resend of curSeq.
        if (recvPack.seq == this.curSeq) {
            this.resending = false;
            // With offset 16000 and a 1000-byte packet, only 384 bytes are copied, offset reaches
            // 16384 and the pull completes.
            int copyLength = Math.max(0, Math.min(recvPack.data.length, MAX_HEAD_SIZE - this.offset));
            System.arraycopy(recvPack.data, 0, this.buffer, this.offset, copyLength);
            this.offset += copyLength;
            DJILogHelper.getInstance().LOGD(TAG, "offset=" + this.offset + " dataLength=" + this.buffer.length, true, true);
            DJILogHelper.getInstance().LOGD(TAG, "recvPack.isLastFlag=" + recvPack.isLastFlag, true, true);
            // Complete once the buffer is full, or on the last packet of a file shorter than the head.
            if (this.offset >= MAX_HEAD_SIZE || recvPack.isLastFlag) {
                recvOver();
            } else {
                this.curSeq += 1;
            }
            // Confirms progress every 50 packets: when packet 49 is accepted, curSeq becomes 50
            // and an ack for seq 50 with missNum 0 is sent.
            if (this.curSeq % 50 == 0) {
                DataRequestAck.getInstance()
                        .setCmdId(DataConfig.CmdId.File)
                        .setSeq(this.curSeq)
                        .setMissNum(0)
                        .start(null);
            }
            return;
        }

    }

    protected void reSend() {
        // Keeps to one pending resend; the flag is cleared when a packet at curSeq arrives or when
        // the watchdog fires.
        if (this.resending) return;
        this.resending = true;
        DJILogHelper.getInstance().LOGD(TAG, "重发 curSeq=" + curSeq, false, true);
        DataRequestAck.getInstance()
                .setCmdId(DataConfig.CmdId.File)
                .setSeq(this.curSeq)
                .setMissNum(1)
                .start(null);
    }

    /**
     * 图片传输完毕
     */
    private void recvOver() {
        DJILogHelper.getInstance().LOGD(TAG, "recvOver ", true, true);
        // Packets repeated at curSeq after this would end the pull again.
        this.isAlive = false;
        Bitmap bitmap = DJIThumbNailUtils.getThumbNailJPEG(buffer, 0, MAX_HEAD_SIZE);
        alburmFile.bitmap = bitmap;
        // Stored under nameKey in both caches, so a later start() for the same key finishes in
        // cacheCheck without a transfer.
        cacheManager.addBitmapToDisk(this.nameKey, bitmap);
        cacheManager.addBitmapToMemory(this.nameKey, bitmap);
        // missNum 0: the shared ack may still hold 1 from an earlier resend, and the camera would
        // send this packet again and end the pull a second time.
        DataRequestAck.getInstance()
                .setCmdId(DataConfig.CmdId.File)
                .setSeq(curSeq)
                .setMissNum(0)
                .start(null);
        handler.sendEmptyMessage(MSG_SUCCESS);
    }

    public void onEventBackgroundThread(DataCameraFileSystemPush data) {
        if (!this.isAlive) {
            return;
        }

        // Acks curSeq without setting missNum, so the shared ack instance sends whatever missNum
        // it was last given.
        DataRequestAck.getInstance()
                .setCmdId(DataConfig.CmdId.File)
                .setSeq(this.curSeq)
                .start(null);
    }

    public void onEventBackgroundThread(DataCameraFileSystemAbort data) {
        if (!this.isAlive) {
            return;
        }
        // Routed through the handler so that stop() and onFailure run on the main thread, as they
        // do for success.
        this.handler.sendMessage(handler.obtainMessage(MSG_FAILURE, DJIAlbumPullErrorType.SERVER_ABORT));
    }

    /**
     * These are constant values, which lets them serve as case labels; the numeric codes 0 to 4
     * used elsewhere in this class match them.
     */
    private final int MSG_SUCCESS = 0;
    private final int MSG_FAILURE = 1;
    private final int MSG_PROGRESS = 2;
    private final int MSG_START = 3;
    private final int MSG_CHECK = 4;
}
