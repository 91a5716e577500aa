/*
 * Plain record of one logged message: timestamp text, SEND/RECV tag, numeric id and raw payload
 * bytes.
 */
package dji.sdk.tcp.record;

public class DataRecordModel {
	public static final String TYPE_SEND = "SEND";
	public static final String TYPE_RECV = "RECV";
	
	public String date;
	public String type = "";
	public short  id = 0;
	public byte[] data;
	
	public DataRecordModel() {
		
	}
}
