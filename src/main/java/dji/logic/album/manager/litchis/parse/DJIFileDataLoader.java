package dji.logic.album.manager.litchis.parse;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.model.litchis.DataRequestAck;
import dji.midware.data.model.litchis.DataRequestFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pulls a whole file from the camera and keeps it in the cache folder under the file's name key;
 * the listener gets it with its path. A file already there is not pulled again.
 */
public class DJIFileDataLoader extends DJIFileNailLoader {

    public DJIFileDataLoader() {
        // cmdId is also used in the acks for this transfer.
        cmdId = DataConfig.CmdId.File;
        // The first packet replaces this with one of the announced length.
        buffer = new byte[0];
    }

    @Override
    public void setListener(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        super.setListener(fileInfo, listener);
        // The same file gives the same key and path, so a second pull finds the cached copy.
        nameKey = fileInfo.getNameKey();
        alburmFile.path = cacheManager.file(nameKey).getPath();
    }

    @Override
    public void start() {
        // A cached file goes straight to onSuccess: the camera is not asked, nothing joins the
        // EventBus, and onStart is not called. isAlive is cleared again by the stop in message 0.
        if (new File(alburmFile.path).exists()) {
            isAlive = true;
            handler.sendMessage(handler.obtainMessage(0, alburmFile));
            return;
        }
        super.start();
    }

    @Override
    protected void requestData() {
        // The whole file is asked for in one request, from offset 0.
        DataRequestFile.getInstance()
                .setIndex(fileInfo.index)
                .setSize(fileInfo.length)
                .setOffset(0L)
                .setNum(1)
                .start(null);
    }

    @Override
    protected void recvOver() {
        // The camera gets its ack before the file is written.
        DataRequestAck.getInstance()
                .setCmdId(cmdId)
                .setSeq(curSeq)
                .start(null);
        File file = new File(alburmFile.path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the offset bytes received are written.
            out.write(buffer, 0, offset);
        } catch (IOException e) {
            DJILogHelper.getInstance().LOGE(TAG, "write " + file + ": " + e, false, true);
            // Deleted so that start does not later take a partial file as cached.
            file.delete();
        }
        handler.sendMessage(handler.obtainMessage(0, alburmFile));
    }
}
