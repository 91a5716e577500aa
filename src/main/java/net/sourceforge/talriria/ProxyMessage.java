package net.sourceforge.talriria;

/**
 * A SOCKS request or reply, as a server authenticator is asked to allow it.
 */
public abstract class ProxyMessage {
}
