package org.talrelix.transport;

import java.io.IOException;

import org.talrelix.service.TerminalBridge;

/**
 * A connection that carries a terminal bridge's bytes: the bridge connects it, the relay reads and
 * writes over it, and the bridge closes it. A transport that finds its connection lost tells its
 * bridge.
 */
public abstract class AbsTransport {
	protected final TerminalBridge bridge;
	protected final String username;
	protected final String hostname;
	protected final int port;

	public AbsTransport(TerminalBridge bridge, String username, String hostname, int port) {
		this.bridge = bridge;
		this.username = username;
		this.hostname = hostname;
		this.port = port;
	}

	/**
	 * Opens the connection and a shell on it; throws when the host cannot be reached or refuses.
	 */
	public abstract void connect() throws IOException;

	/**
	 * Reads at most length bytes into buffer from offset and returns how many; blocks until some
	 * arrive, and throws once the connection is closed.
	 */
	public abstract int read(byte[] buffer, int offset, int length) throws IOException;

	public abstract void write(byte[] buffer) throws IOException;

	public abstract void close();
}
