/*
 * Loader for file types other than JPG and DNG. It uses the Thm command, so recvOver decodes with
 * the Thm decoder, and its request names only the file index and count, with no size or offset.
 */
package dji.logic.album.manager.litchis.parse;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.model.litchis.DataRequestThm;

public class DJIFileThmNailLoader extends DJIFileNailLoader {

    public DJIFileThmNailLoader() {
        cmdId=DataConfig.CmdId.Thm;
    }

    @Override
    public void setListener(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        super.setListener(fileInfo, listener);
        // Zero because the Thm request carries no position.
        thumbOffset=0;
    }

    @Override
    protected void requestData() {
        DataRequestThm.getInstance()
                .setIndex(fileInfo.index)
                .setNum(1)
                .start(null);
    }

}
