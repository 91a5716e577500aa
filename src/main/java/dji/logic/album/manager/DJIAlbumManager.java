package dji.logic.album.manager;

import dji.logic.album.model.DJIAlbumDirInfo;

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
}
