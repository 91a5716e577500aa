/*
 * Wraps one received ground-station packet. The constructor decodes the raw bytes, and checkCrc
 * must return true before any field other than buffer is filled.
 */
package dji.sdk.tcp.vision;

import dji.sdk.natives.GroudStation;
import dji.sdk.util.BytesUtil;

/*
 * 地面站接收数据包：解码后校验CRC，校验通过再解析各字段
 */
public class GsRecvPack extends GsPack {
	public GsRecvPack(byte[] dataPack) {
		buffer = GroudStation.native_decodeData(dataPack); //解码，包括去除转义符
	}

	public boolean checkCrc() {
		int checkRet = GroudStation.native_checkCRCForData(buffer);		
		if (checkRet == 1){
			// 校验通过
			int it = 0;
			length = BytesUtil.getShort(BytesUtil.readBytes(buffer, it, 2));
			it = it + 2;
			// The version and encryption bytes are skipped and set to 0, not read from buffer.
			protocol_version = 0x00;
			it = it + 1;
			seq = BytesUtil.getShort(BytesUtil.readBytes(buffer, it, 2));
			it = it + 2;
			cmd = BytesUtil.getShort(BytesUtil.readBytes(buffer, it, 2));
			it = it + 2;
			flag = BytesUtil.getShort(BytesUtil.readBytes(buffer, it, 2));
			it = it + 2;
			encryp_type = 0x00;
			it = it + 1;
			// The header takes 10 bytes and the CRC takes 4, so a 20-byte buffer leaves 6 data
			// bytes.
			int dataLen = buffer.length - it - crcLen;
			data = BytesUtil.readBytes(buffer, it, dataLen); //剩下的data字段长度不固定
			it = it + dataLen;
			crc = BytesUtil.readBytes(buffer, it, crcLen);
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return BytesUtil.byte2hex(buffer);
	}
	
}
