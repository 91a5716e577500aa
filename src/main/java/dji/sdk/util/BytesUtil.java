package dji.sdk.util;

/**
 * Little-endian conversions between numbers and bytes. getUnsignedBytes gives an unsigned value
 * in half the width of its type: a long as 4 bytes, an int as 2, a short as 1.
 */
public class BytesUtil {

    private static byte[] little(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] getBytes(short value) {
        return little(value, 2);
    }

    public static byte[] getBytes(int value) {
        return little(value, 4);
    }

    public static byte[] getBytes(long value) {
        return little(value, 8);
    }

    public static byte[] getBytes(float value) {
        return little(Float.floatToIntBits(value), 4);
    }

    public static byte[] getBytes(double value) {
        return little(Double.doubleToLongBits(value), 8);
    }

    public static byte[] getUnsignedBytes(long value) {
        return little(value, 4);
    }

    public static byte[] getUnsignedBytes(int value) {
        return little(value, 2);
    }

    public static byte[] getUnsignedBytes(short value) {
        return little(value, 1);
    }

    public static byte[] toShortBytes(int value) {
        return little(value, 2);
    }

    public static byte getByte(int value) {
        return (byte) value;
    }

    public static void copyBytes(byte[] src, byte[] dst, int offset) {
        System.arraycopy(src, 0, dst, offset, src.length);
    }

    public static void copyBytes(byte[] src, byte[] dst) {
        copyBytes(src, dst, 0);
    }
}
