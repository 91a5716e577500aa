/*
 * Builds one outgoing ground-station packet during construction. Fields are set from the arguments
 * and from Config, then doPack lays them out, appends the native CRC and encodes the whole into
 * buffer.
 */
package dji.sdk.tcp.vision;

import dji.sdk.natives.GroudStation;
import dji.sdk.util.BytesUtil;

public class GsSendPack extends GsPack {

	public GsSendPack(short cmd, short seq, byte[] data, boolean needAck) {
		int dataLen = (data == null) ? 0 : data.length;
		// For example, 6 data bytes give 14 + 6 = 20. Data must stay under 32754 bytes so the
		// total still fits a short.
		length = (short) (lenNoData + dataLen); //整包长度 = 固定字段长度(含crc) + data长度
		protocol_version = Config.PROTOCOL_VERSION;
		this.seq = seq;
		this.cmd = cmd;
		flag = needAck ? Config.FLAG_HAS_ACK : Config.FLAG_NO_ACK;
		encryp_type = Config.ENCRYP_TYPE;
		this.data = data;
		doPack();
	}
	
	private void doPack(){
		byte[] box_head = new byte[length]; //放入NDK
		int it = 0;//iterator
		byte[] lengthBytes = BytesUtil.getBytes(length);
		System.arraycopy(lengthBytes, 0, box_head, it, lengthBytes.length);
		it += lengthBytes.length;
		box_head[it] = protocol_version;
		it += 1;
		byte[] seqBytes = BytesUtil.getBytes(seq);
		System.arraycopy(seqBytes, 0, box_head, it, seqBytes.length);
		it += seqBytes.length;
		byte[] cmdBytes = BytesUtil.getBytes(cmd);
		System.arraycopy(cmdBytes, 0, box_head, it, cmdBytes.length);
		it += cmdBytes.length;
		byte[] flagBytes = BytesUtil.getBytes(flag);
		System.arraycopy(flagBytes, 0, box_head, it, flagBytes.length);
		it += flagBytes.length;
		box_head[it] = encryp_type;
		it += 1;
		if (data != null) {
			System.arraycopy(data, 0, box_head, it, data.length);
			it += data.length;
		}
		//一次性放入数据，得出crc，加入box_head，之后是encode
		crc = GroudStation.native_getCRCFromData(BytesUtil.readBytes(box_head, 0, length - crcLen));
		System.arraycopy(crc, 0, box_head, it, crcLen);
		// buffer holds the encoded form, so its length can differ from length.
		buffer = GroudStation.native_encodeData(box_head);
	}

	@Override
	public String toString() {
		return BytesUtil.byte2hex(buffer);
	}

}
