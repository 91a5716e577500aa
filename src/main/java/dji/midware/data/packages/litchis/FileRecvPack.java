package dji.midware.data.packages.litchis;

/**
 * One packet of a transfer from the camera: the transfer (DataConfig.CmdId, byte 0), its sequence
 * number (bytes 1-4, little-endian), 1 on the last packet (byte 5) and the data from byte 6. The
 * data of packet 0 begins with the transfer's info: its length (bytes 0-1) and the transfer's size,
 * info included (bytes 2-5).
 */
public class FileRecvPack {
    public int seq;
    public boolean isLastFlag;
    public byte[] data;

    /**
     * The buffer must hold at least the 6 header bytes. Bytes 01 02 00 00 at 1-4 give seq 513.
     */
    public FileRecvPack(byte[] buffer) {
        seq = (buffer[1] & 0xff) | (buffer[2] & 0xff) << 8 | (buffer[3] & 0xff) << 16 | (buffer[4] & 0xff) << 24;
        // Any value other than 1 means more packets follow.
        isLastFlag = buffer[5] == 1;
        data = new byte[buffer.length - 6];
        System.arraycopy(buffer, 6, data, 0, data.length);
    }
}
