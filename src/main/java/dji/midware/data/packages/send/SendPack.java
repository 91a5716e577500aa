package dji.midware.data.packages.send;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The header and payload of one pack, and its frame on the link:
 * 0x55, length (2 bytes, little-endian, whole frame), sender, receiver, seq (2 bytes),
 * flags (cmdType bit 7, ackType bit 6, encryptType bits 0-3), cmdSet, cmdId, payload.
 */
public class SendPack {
    public static final int SOF = 0x55;
    public static final int HEAD_LENGTH = 10;

    public int senderType;
    public int receiverType;
    public int cmdType;
    public int ackType;
    public int encryptType;
    public int cmdSet;
    public int cmdId;
    public int seq;
    /** Milliseconds to wait for the answer to each send. */
    public int timeOut = 1000;
    /** How many times the pack is sent again when no answer comes. */
    public int repeatTimes = 2;
    public byte[] data;

    /**
     * The length field counts the 10 header bytes as well: a 6-byte payload gives 16, sent as 0x10
     * 0x00. Two bytes carry it, so the frame must stay within 65535 bytes.
     */
    public byte[] pack() {
        int payload = data == null ? 0 : data.length;
        byte[] frame = new byte[HEAD_LENGTH + payload];
        int length = frame.length;
        frame[0] = (byte) SOF;
        frame[1] = (byte) length;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) senderType;
        frame[4] = (byte) receiverType;
        frame[5] = (byte) seq;
        frame[6] = (byte) (seq >> 8);
        // encryptType keeps its low four bits. cmdType and ackType get one bit each, so only 0 or
        // 1 fit.
        frame[7] = (byte) (cmdType << 7 | ackType << 6 | encryptType & 0x0f);
        frame[8] = (byte) cmdSet;
        frame[9] = (byte) cmdId;
        if (payload > 0) {
            System.arraycopy(data, 0, frame, HEAD_LENGTH, payload);
        }
        return frame;
    }

    /** Reads the next frame; bytes before a start byte are skipped. */
    public static SendPack read(DataInputStream in) throws IOException {
        while (in.readUnsignedByte() != SOF) {
        }
        // The start byte has already been read, so 9 header bytes remain.
        byte[] head = new byte[HEAD_LENGTH - 1];
        in.readFully(head);
        int length = (head[0] & 0xff) | (head[1] & 0xff) << 8;
        SendPack pack = new SendPack();
        pack.senderType = head[2] & 0xff;
        pack.receiverType = head[3] & 0xff;
        pack.seq = (head[4] & 0xff) | (head[5] & 0xff) << 8;
        // The byte is signed, and the mask drops the sign bits that the shift brings in.
        pack.cmdType = (head[6] >> 7) & 1;
        pack.ackType = (head[6] >> 6) & 1;
        pack.encryptType = head[6] & 0x0f;
        pack.cmdSet = head[7] & 0xff;
        pack.cmdId = head[8] & 0xff;
        // length counts the whole frame, so a value below 10 gives an empty payload.
        pack.data = new byte[Math.max(0, length - HEAD_LENGTH)];
        // A stream that ends early throws EOFException here.
        in.readFully(pack.data);
        return pack;
    }
}
