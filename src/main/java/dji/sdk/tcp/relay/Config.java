/*
 * Relay package constants: a debug switch and the header value RelayCtr turns into the bytes that
 * mark each packet's start.
 */
package dji.sdk.tcp.relay;

public class Config {
	protected static final boolean DEBUG_ON = false;
	protected static final short HEAD = (short) 0xBB55;
}
