package dji.logic.album.manager;

import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;

/**
 * 相册管理类
 */
public abstract class DJIAlbumManager implements DJIAlbumInterface, DJIAlbumCacheInterface
{
	/**
	 * False by default; subclasses decide whether to enable it.
	 */
	protected boolean isSupportMultiThread = false;
	protected DJIAlbumDirInfo dirinfo;
	/**操作完成**/
	public abstract void Destroy();

	/** A panorama shot's thumbnail (the shot is fileInfo's curSavedNumber). */
	public void pullPanoramaThumbnail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		pullThumbnail(fileInfo.getSubFile(), listener);
	}

	/** A panorama shot's screen nail. */
	public void pullPanoramaScreenNail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		pullScreenNail(fileInfo.getSubFile(), listener);
	}

	/** A panorama shot, whole, kept in the cache under the shot's name key. */
	public void pullPanoramaFileData(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		pullFileData(fileInfo.getSubFile(), listener);
	}

	/** A time-lapse's preview: its screen nail. */
	public void pullTimeLapsePreview(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		pullScreenNail(fileInfo, listener);
	}
}
