package net.sourceforge.talriria;

/**
 * Wraps and unwraps the datagrams of a SOCKS session under the method it negotiated.
 */
public interface UDPEncapsulation {
}
