/*
 * Picks a DJIAlbumManager subclass by product type. litchiS and litchiC get their own managers,
 * while every other type, litchiX and Orange included, returns null, so callers must check the
 * result.
 */
package dji.logic.album.manager;

import dji.midware.data.a.a.ProductType;

/**
 * Album manager factory class for different product type.
 */
public class DJIAlbumManagerFactory 
{
	public static DJIAlbumManager buildAlbumManager(ProductType pro)
	{
		DJIAlbumManager mManager = null;
		switch(pro)
		{
		case litchiS:
			mManager = new DJIAlbumManagerlitchiS();
			break;
		case litchiC:
			mManager = new DJIAlbumManagerlitchiC();
			break;
		case litchiX:
			break;
		case Orange:
			break;
		default:
			break;
		}
		return mManager;
	}
}
