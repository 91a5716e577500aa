/*
 * Describes one media item: the constructor sets name, creation-time text, size, type and URL,
 * while thumbnail stays null and durationSeconds stays 0 until assigned elsewhere.
 */
package dji.sdk.api.media;

import android.graphics.Bitmap;

public class DJIMedia {
	public String fileName;

	public String createTime;

	public long fileSize;

	public DJIMediaTypeDef.MediaType mediaType;

	public String mediaURL;

	public Bitmap thumbnail;

	public float durationSeconds;
	
    public DJIMedia(String originalFileName, String date, long originalFileSize,
			DJIMediaTypeDef.MediaType originalMediaType, String originalMediaURL) {
		super();
		fileName = originalFileName;
		createTime = date;
		fileSize = originalFileSize;
		mediaType = originalMediaType;
		mediaURL = originalMediaURL;
	}
}
