package dji.sdk.api.media;

import android.text.format.DateFormat;

import com.a.a.d.Md5;

import dji.logic.album.model.DJIAlbumFileInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DJIMediaInfo {
	public DJIMediaTypeDef.DJIFileType fileType;
	public int index;
	public long length;
	//media createtime (ms)
	public long createTime; 
	//org data
	public long createTimeOrg;
	public int pathLength;
	public String pathStr;
	
	public String getNameKey(){
		//use index ~ length to make a Unique key
		return "org_" + Md5.hex(index + "_" + createTimeOrg + "_" + length) + getExt();
	}
	
	private String getExt(){
		return "." + fileType.toString().toLowerCase(Locale.ENGLISH);
	}
	
	public String getThumbNameKey(){
		return "thumb_" + Md5.hex(index + "_" + createTimeOrg + "_" + length) + ".jpg";
	}
	
	public String getScreenNameKey(){
		if(fileType==DJIMediaTypeDef.DJIFileType.MP4 || fileType==DJIMediaTypeDef.DJIFileType.MOV){
			return "screen_" + Md5.hex(index + "_" + createTimeOrg + "_" + length) + ".h264";
		}else{
			return "screen_" + Md5.hex(index + "_" + createTimeOrg + "_" + length) + ".jpg";
			
		}
	}
	
	@Override
	public String toString() {
		return index + getExt() 
		+ "(len=" + length / 1024 + "kb "
		 + getTime()
		  + " pLen=" + pathLength + ")";
	}
	
	private String getTime(){
		return DateFormat.format("yyyy-MM-dd kk:mm:ss", createTime).toString();
	}
	
	public String getFileName(){
		int temp = (index - 1) % 999 + 1;
		
		return "DJI_"+String.format("%03d",temp) + getExt();
	}
	
	public void parseTime(long timeData){
        //Field         Description       Bits   Length
        //Year          Year as YY + 1980 25:31 7
        //Month         Month 21:24 4
        //Day           Day 16:20 5
        //Hour          Hour 11:15 5
        //Minute        Minute 5:10 6
        //2-Second      Seconds 0:4 5	
		this.createTimeOrg=timeData;
		int year = (int) ((timeData >> 25) + 1980);
		int month = (int) ((timeData >> 21) & 0xf);
		int day = (int) ((timeData >> 16) & 0x1f);
		int hour = (int) ((timeData >> 11) & 0x1f);
		int minute = (int) ((timeData >> 5) & 0x3f);
		int second = (int) (timeData & 0x1f);
		String date = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);		
		try {
			this.createTime= formatter.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
    public static DJIAlbumFileInfo copy(DJIAlbumFileInfo info)
    {
        DJIAlbumFileInfo result = new DJIAlbumFileInfo();

        result.length = info.length;
        result.createTime = info.createTime;
        result.createTimeOrg = info.createTimeOrg;
        result.fileType = info.fileType;
        result.index = info.index;
        result.pathLength = info.pathLength;
        result.pathStr = info.pathStr;

        return result;
    }	
}
