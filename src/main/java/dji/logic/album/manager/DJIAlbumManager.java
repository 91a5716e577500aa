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
	public void d(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		a(fileInfo.getSubFile(), listener);
	}

	/** A panorama shot's screen nail. */
	public void e(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		b(fileInfo.getSubFile(), listener);
	}

	/** A panorama shot, whole, kept in the cache under the shot's name key. */
	public void f(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		c(fileInfo.getSubFile(), listener);
	}

	/** A time-lapse's preview: its screen nail. */
	public void g(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
		b(fileInfo, listener);
	}
}
