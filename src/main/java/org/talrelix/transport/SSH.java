package org.talrelix.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.session.ClientSession;
import org.talrelix.service.TerminalBridge;

/**
 * SSH transport: logs in as the user (the host takes it without a password) and opens a shell
 * whose output is read and whose input is written.
 */
public class SSH extends AbsTransport {
	private static final long TIMEOUT_SECONDS = 10;

	private SshClient client;
	private ClientSession session;
	private ChannelShell channel;
	private InputStream stdout;
	private OutputStream stdin;

	public SSH(TerminalBridge bridge, String username, String hostname, int port) {
		super(bridge, username, hostname, port);
	}

	@Override
	public void connect() throws IOException {
		client = SshClient.setUpDefaultClient();
		client.start();
		try {
			session = client.connect(username, hostname, port).verify(TIMEOUT_SECONDS, TimeUnit.SECONDS).getSession();
			session.auth().verify(TIMEOUT_SECONDS, TimeUnit.SECONDS);
			channel = session.createShellChannel();
			channel.setRedirectErrorStream(true);
			channel.open().verify(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (IOException e) {
			close();
			throw e;
		}
		stdout = channel.getInvertedOut();
		stdin = channel.getInvertedIn();
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int read;
		try {
			read = stdout.read(buffer, offset, length);
		} catch (IOException e) {
			bridge.dispatchDisconnect(false);
			throw e;
		}
		if (read < 0) {
			bridge.dispatchDisconnect(false);
			throw new IOException("Remote end closed connection");
		}
		return read;
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		stdin.write(buffer);
		stdin.flush();
	}

	@Override
	public void close() {
		if (client != null) {
			client.stop();
		}
	}
}
