/*
 * Provides static helpers for packet framing: XOR checksums for building and checking packets,
 * reading and ack-testing the command-type byte, and a static sequence counter guarded by one
 * lock.
 */
package dji.sdk.tcp;

public class PackUtil {
    /**
     * 校验和 异或
     */
    public static byte checkSum(byte[] datas) {
        byte ret = 0x00;
        for (byte data : datas) {
            ret ^= data;
        }
        return ret;
    }

    /**
     * 校验和 异或（不含最后一个字节）
     */
    public static byte checkSumRcv(byte[] datas) {
        byte ret = 0x00;
        // Skips the last byte, which is the received checksum, so the result can be compared with
        // it.
        for (int i = 0; i < datas.length - 1; i++) {
            ret ^= datas[i];
        }
        return ret;
    }

    /**
     * 得到命令类型
     */
    public static byte getCmdType(byte[] buf, int pos) {
        if (pos > buf.length - 1) {
            return 0;
        }
        return buf[pos];
    }

    /**
     * 该命令是否表示接收确认
     */
    public static boolean isAck(byte cmdType) {
        if ((cmdType & 0x40) == 0) {
            return false;
        }
        return true;
    }

    public static short seq = 0;
    public static Object PTHREAD_MUTEX_INITIALIZER = new Object();

    //获得序列号
    public static short getSeq() {
        synchronized (PTHREAD_MUTEX_INITIALIZER) {
            seq++;
            if (seq == 0xBB55) {
                seq++;
            } else if (seq >= 0x7FFF) {
                seq = 0;
            }
            return seq;
        }
    }
}
