/*
 * Loader for the screen-sized image. Like the thumbnail loader it uses the File command with a
 * MAX_HEAD_SIZE read at a type-based offset, but it caches under the screen name key.
 */
package dji.logic.album.manager.litchis.parse;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.model.litchis.DataRequestFile;

public class DJIFileScreenNailLoader  extends DJIFileNailLoader {

    public DJIFileScreenNailLoader() {
        cmdId= DataConfig.CmdId.File;
        buffer = new byte[MAX_HEAD_SIZE + 512];
    }

    @Override
    public void setListener(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        super.setListener(fileInfo, listener);
        // Replaces the thumbnail key that super set, so cache lookups use the screen key. path
        // must be recomputed because super built it from the old key.
        nameKey = fileInfo.getScreenNameKey();
        alburmFile.path = cacheManager.file(nameKey).getPath();
        if (fileInfo.fileType == DJIFileType.JPG)
            thumbOffset = thumbOffsetJpg;
        else
            thumbOffset = thumbOffsetDng;
    }

    @Override
    protected void requestData() {
        // Always requests MAX_HEAD_SIZE bytes, with no small-file branch; offset is 0 after start,
        // so the read begins at thumbOffset.
        DataRequestFile.getInstance()
                .setIndex(fileInfo.index)
                .setSize(MAX_HEAD_SIZE)
                .setOffset(offset + thumbOffset)
                .setNum(1)
                .start(null);
    }

}
