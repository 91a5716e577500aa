package dji.sdk.tcp.vision;

/**
 * Fixed part is 14 bytes: length 2, version 1, seq 2, cmd 2, flag 2, encryp 1, crc 4.
 */
public abstract class GsPack {
	public short length; //数据包长度 2B，数据包整体的字节数
	public byte protocol_version; //Protocol version号 -- int 1B,达到保持强大的可扩展性的1B
	public short seq; //数据包的包序号 -- sequence num 2B,
		// 1、TCP请求/响应的序号，需由app自行管理（增一），不能与其它数据包使用的序号重复，
		// 2、TCP透传跟第1点一样，3、UDP跟第1点一样，
		// 4、485请求/响应序号，需由app自行管理（增一），但需要确保485序号>=128（因为小于128的序号用于其它通信用），
		// 5、485透传的序号=128
	public short cmd; //代表不同的命令 -- command 2B
	public short flag; //标志位 2B，最高位为1表示需要回复
	public byte encryp_type; //加密方式，AES加密字段 1B
	public byte[] data; //负载数据，没有负载时为null
	public byte[] crc; //校验和 4B

	/**
	 * With 5 payload bytes, the total length is 14 + 5 = 19.
	 */
	public final int crcLen = 4; // the length of crc
	public final int lenNoData= 14; //不包含data的总长度
	
	public byte[] buffer;
	protected String TAG = this.getClass().getSimpleName();
}
