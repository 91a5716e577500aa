/*
 * Stand-in for the ground-station codec, native code of the device's side that is not rebuilt.
 * A packet ends in a 4-byte check (CRC-32, little-endian) over the bytes before it; the frame that
 * carries a packet already gives its length, so encoding and decoding leave the bytes as they are.
 */
package dji.sdk.natives;

import java.util.Arrays;
import java.util.zip.CRC32;

public class GroudStation {

    /** The 4-byte check of the data. */
    public static byte[] native_getCRCFromData(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        long value = crc.getValue();
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** 1 when the packet's last 4 bytes are the check of the bytes before them, else 0. */
    public static int native_checkCRCForData(byte[] packet) {
        if (packet == null || packet.length < 4) {
            return 0;
        }
        byte[] crc = native_getCRCFromData(Arrays.copyOf(packet, packet.length - 4));
        return Arrays.equals(crc, Arrays.copyOfRange(packet, packet.length - 4, packet.length)) ? 1 : 0;
    }

    public static byte[] native_encodeData(byte[] packet) {
        return packet;
    }

    public static byte[] native_decodeData(byte[] packet) {
        return packet;
    }
}
