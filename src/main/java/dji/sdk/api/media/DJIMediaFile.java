/*
 * Public-field record of a cached file's index, path, bitmap, length and type, all unset when
 * created.
 */
package dji.sdk.api.media;

import android.graphics.Bitmap;

public class DJIMediaFile {
	public int index;
	public String cachPath;
	public Bitmap bitmap;
	public long length;
	public DJIMediaTypeDef.DJIFileType fileType;
}
