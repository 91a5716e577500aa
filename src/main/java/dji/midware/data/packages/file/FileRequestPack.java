package dji.midware.data.packages.file;

/**
 * The payload of a file request: the transfer (DataConfig.CmdId, byte 0), the message type
 * (FileConfig.MessageType, byte 1) and the request's data from byte 2.
 */
public class FileRequestPack {
    public int commandType;
    public int messageType;
    public byte[] data;
    public byte[] buffer;

    /**
     * Null or empty data gives a 2-byte buffer, and 6 bytes of data give 8.
     */
    public void pack() {
        int length = data == null ? 0 : data.length;
        buffer = new byte[2 + length];
        // Only the low byte of each type is kept.
        buffer[0] = (byte) commandType;
        buffer[1] = (byte) messageType;
        if (length > 0) {
            System.arraycopy(data, 0, buffer, 2, length);
        }
    }
}
