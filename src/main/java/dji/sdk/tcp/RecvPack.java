/*
 * Parses a received frame by fixed positions: two sof bytes, length, command type, two seq bytes,
 * cmd, ccode only when hasAck is set, payload, and a last checksum byte.
 */
package dji.sdk.tcp;

import dji.sdk.util.BytesUtil;

public class RecvPack extends Pack {

    public RecvPack(byte[] arrByte, boolean hasAck) {
        this.buffer = arrByte;
        int it = 0;//0
        byte[] box_sof = new byte[2];
        box_sof[0] = buffer[it];
        it++;//1
        box_sof[1] = buffer[it];
        it++;//2
        sof = BytesUtil.getShort(box_sof);
        length = buffer[it];
        it++;//3
        cmdType = buffer[it];
        it++;//4
        byte[] box_seq = new byte[2];
        box_seq[0] = buffer[it];
        it++;//5
        box_seq[1] = buffer[it];
        it++;//6
        seq = BytesUtil.getShort(box_seq);
        cmd = buffer[it];
        it++;//7
        if (hasAck) {
            ccode = buffer[it];
            it++;//8
        }
        // Payload size comes from the array length, not the length field; e.g. 12 bytes with
        // hasAck give 12 - 8 - 1 = 3.
        int datalen = buffer.length - it - 1;
        data = new byte[datalen];
        System.arraycopy(buffer, it, data, 0, datalen);
        checkSum = buffer[buffer.length - 1];
    }

    @Override
    public String toString() {
        return BytesUtil.byte2hex(this.buffer);
    }
}
