package dji.sdk.api.media;

import java.util.ArrayList;

public class DJIMediaDirInfo {
	public int fileCount;
	public int dataLength;
	/**
	 * The list starts empty, never null; fileCount and dataLength are not kept in step with it
	 * here.
	 */
	public ArrayList<DJIMediaInfo> fileInfoList = new ArrayList<DJIMediaInfo>();		
}
