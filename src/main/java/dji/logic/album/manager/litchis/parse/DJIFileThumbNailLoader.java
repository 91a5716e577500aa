/*
 * Thumbnail loader for JPG and DNG. It sends one File request whose start depends on type:
 * thumbOffsetJpg for JPG and thumbOffsetDng for any other type. Files shorter than that offset
 * plus MAX_HEAD_SIZE are read whole instead.
 */
package dji.logic.album.manager.litchis.parse;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.model.litchis.DataRequestFile;

public class DJIFileThumbNailLoader extends DJIFileNailLoader {

    public DJIFileThumbNailLoader() {
        cmdId= DataConfig.CmdId.File;
        buffer = new byte[MAX_HEAD_SIZE + 512];
    }

    @Override
    public void setListener(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        super.setListener(fileInfo, listener);
        if (fileInfo.fileType == DJIFileType.JPG) {
            thumbOffset = thumbOffsetJpg;
        } else {
            thumbOffset = thumbOffsetDng;
        }
    }

    @Override
    protected void requestData() {
        // small files are requested whole, otherwise only the thumbnail region
        if (fileInfo.length < MAX_HEAD_SIZE+thumbOffset) {
            // Example for JPG: the threshold is 8192 + 41984 = 50176, so a 30000-byte file is
            // requested whole from offset 0.
            DataRequestFile.getInstance()
                    .setIndex(fileInfo.index)
                    .setSize(fileInfo.length)
                    .setOffset(0L)
                    .setNum(1)
                    .start(null);
        } else {
            // A 60000-byte JPG instead gets 8192 bytes starting at 41984.
            DataRequestFile.getInstance()
                    .setIndex(fileInfo.index)
                    .setSize(MAX_HEAD_SIZE)
                    .setOffset(thumbOffset)
                    .setNum(1)
                    .start(null);
        }
    }

}
