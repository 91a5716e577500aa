/*
 * Builds an outgoing frame in the layout RecvPack parses: two sof bytes, total length, command
 * type, two seq bytes, cmd, an optional ccode, the payload and an XOR checksum. One constructor
 * omits ccode and one includes it; each computes the total length and then fills buffer.
 */
package dji.sdk.tcp;

import dji.sdk.util.BytesUtil;

public class SendPack extends Pack {

    public SendPack(short sof, byte cmdType, byte cmd, short seq, byte[] data) {
        this.sof = sof;
        this.cmdType = cmdType;
        this.cmd = cmd;
        this.seq = seq;
        this.data = data;
        // Total size is 8 header and checksum bytes plus the payload, e.g. 3 payload bytes give
        // 11.
        this.length = BytesUtil.getBytes(8 + (data == null ? 0 : data.length))[0];
        doPack();
    }

    public SendPack(short sof, byte cmdType, byte cmd, byte ccode, short seq, byte[] data) {
        this.sof = sof;
        this.cmdType = cmdType;
        this.cmd = cmd;
        this.ccode = ccode;
        this.seq = seq;
        this.data = data;
        // The ccode byte makes the fixed part 9 bytes.
        if (this.data == null) {
            this.length = BytesUtil.getBytes(9)[0];
        } else {
            this.length = BytesUtil.getBytes(9 + data.length)[0];
        }
        doPackWithAck();
    }

    //无应答时打包命令
    private void doPack() {
        byte[] box_head = new byte[(int) this.length];
        int it = 0;
        byte[] tmp = BytesUtil.getBytes(sof);
        box_head = BytesUtil.arraycopy(tmp, box_head);
        it += tmp.length;//2
        box_head[it] = (byte) this.length;
        it++;//3
        box_head[it] = this.cmdType;
        it++;//4
        tmp = BytesUtil.getBytes(seq);
        box_head[it] = tmp[0];
        it++;//5
        box_head[it] = tmp[1];
        it++;//6
        box_head[it] = cmd;
        it++;//7
        if (data != null) {
            for (byte b : data) {
                box_head[it] = b;
                it++;//8
            }
        }
        // The last slot is still zero here, so it leaves the XOR unchanged and the stored checksum
        // equals the XOR of all other bytes, which checkSumRcv recomputes on receipt.
        checkSum = PackUtil.checkSum(box_head);
        box_head[it] = checkSum;
        buffer = box_head;
    }

    //有应答时打包命令
    private void doPackWithAck() {
        byte[] box_head = new byte[(int) this.length];
        int it = 0;
        byte[] tmp = BytesUtil.getBytes(sof);
        box_head = BytesUtil.arraycopy(tmp, box_head);
        it += tmp.length;//2
        box_head[it] = (byte) this.length;
        it++;//3
        box_head[it] = this.cmdType;
        it++;//4
        tmp = BytesUtil.getBytes(seq);
        box_head[it] = tmp[0];
        it++;//5
        box_head[it] = tmp[1];
        it++;//6
        box_head[it] = cmd;
        it++;//7
        // The ccode byte sits at index 7, so the payload starts at index 8.
        box_head[it] = ccode;
        it++;//8
        if (data != null) {
            for (byte b : data) {
                box_head[it] = b;
                it++;//9
            }
        }
        checkSum = PackUtil.checkSum(box_head);
        box_head[it] = checkSum;
        buffer = box_head;
    }

    @Override
    public String toString() {
        return BytesUtil.byte2hex(this.buffer);
    }
}
