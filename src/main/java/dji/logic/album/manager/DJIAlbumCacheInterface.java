package dji.logic.album.manager;

import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFileInfo;

/**
 * Album manager cache interface.
 */
public interface DJIAlbumCacheInterface {
	/**
	 * Album folder cache.
	 * 
	 * @param dirinfo the folder to be cached.
	 */
	public void getDirInfo(DJIAlbumDirInfo dirinfo);
	/**
	 * Clear Album folder cache.
	 */
	public void clearDir();
	/**
	 * Album file cache.
	 * 
	 * @param fileinfo the file to be cached.
	 */
	public void getFile(DJIAlbumFileInfo fileinfo);
	/**
	 * Clear Album file cache.
	 */
	public void clearFile();
}
