/*
 * Holds the header fields, payload, checksum and raw bytes that sent and received packets share.
 */
package dji.sdk.tcp;

public abstract class Pack {
    public short sof;
    public byte length;
    public byte cmdType;
    public short seq;
    public byte cmd;
    public byte ccode;
    public byte[] data;
    public byte checkSum;
    public byte[] buffer;

    protected String TAG = getClass().getSimpleName();
}
