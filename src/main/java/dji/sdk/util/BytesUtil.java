package dji.sdk.util;

/**
 * Little-endian conversions between numbers and bytes. getUnsignedBytes gives an unsigned value
 * in half the width of its type: a long as 4 bytes, an int as 2, a short as 1.
 */
public class BytesUtil {

    /**
     * Byte i holds bits 8i to 8i+7, lowest first, and higher bits are dropped. For example, 0x1234
     * with length 2 gives {0x34, 0x12}.
     */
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

    /**
     * Only the low 2 bytes are kept: 70000 gives {0x70, 0x11}, which reads back as 4464.
     */
    public static byte[] getUnsignedBytes(int value) {
        return little(value, 2);
    }

    public static byte[] getUnsignedBytes(short value) {
        return little(value, 1);
    }

    /**
     * Gives the same bytes as getUnsignedBytes(int).
     */
    public static byte[] toShortBytes(int value) {
        return little(value, 2);
    }

    public static byte getByte(int value) {
        return (byte) value;
    }

    public static void copyBytes(byte[] src, byte[] dst, int offset) {
        // dst needs room from offset for all of src, or arraycopy throws.
        System.arraycopy(src, 0, dst, offset, src.length);
    }

    public static void copyBytes(byte[] src, byte[] dst) {
        copyBytes(src, dst, 0);
    }

    /** The byte as an unsigned number, 0 to 255. */
    public static int getInt(byte value) {
        return value & 0xff;
    }

    /** The short as an unsigned number, 0 to 65535. */
    public static int getInt(short value) {
        return value & 0xffff;
    }

    /** The first four bytes, little-endian. */
    public static int getInt(byte[] bytes) {
        // Needs at least four bytes; any bytes after the fourth are ignored.
        return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /** The float in the first four bytes, little-endian. */
    public static float getFloat(byte[] bytes) {
        return Float.intBitsToFloat(getInt(bytes));
    }

    /** The text's bytes, ASCII. */
    public static byte[] getBytes(String value) {
        // Characters outside ASCII become '?'.
        return value.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The length bytes from offset, in a new array. */
    public static byte[] readBytes(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        return part;
    }

    /** src copied to the start of dst; returns dst. */
    public static byte[] arraycopy(byte[] src, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, src.length);
        return dst;
    }

    /** The first two bytes, little-endian. */
    public static short getShort(byte[] bytes) {
        return (short) ((bytes[0] & 0xff) | (bytes[1] & 0xff) << 8);
    }

    /** The bytes as ASCII text. */
    public static String getString(byte[] bytes) {
        // Bytes above 127 become the replacement character.
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Two upper-case hex digits. */
    public static String byte2hex(byte value) {
        return String.format("%02X", value & 0xff);
    }

    /** Two upper-case hex digits a byte, with nothing between them. */
    public static String byte2hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            hex.append(byte2hex(value));
        }
        return hex.toString();
    }

    /** first followed by second, in a new array. */
    public static byte[] arrayComb(byte[] first, byte[] second) {
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }

    /** The bytes after the first length ones, in a new array. */
    public static byte[] arrayRemove(byte[] bytes, int length) {
        // length must be between 0 and bytes.length, or this throws.
        byte[] rest = new byte[bytes.length - length];
        System.arraycopy(bytes, length, rest, 0, rest.length);
        return rest;
    }
}
