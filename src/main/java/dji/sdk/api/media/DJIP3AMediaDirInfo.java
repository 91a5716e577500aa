package dji.sdk.api.media;

import java.util.ArrayList;

public class DJIP3AMediaDirInfo {
	public int fileCount;
	public int dataLength;
	public ArrayList<DJIP3AMediaInfo> fileInfoList = new ArrayList<DJIP3AMediaInfo>();		
}
