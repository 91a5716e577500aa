package org.talrelix.service;

import android.content.Intent;
import android.net.Uri;

import de.mud.terminal.vt320;

import java.io.IOException;

import org.talrelix.transport.AbsTransport;
import org.talrelix.transport.SSH;

/**
 * One connection to a host: connects its transport on a thread of its own, runs a relay over the
 * shell, and tells the app by broadcast when the connection is up and when it is lost.
 */
public class TerminalBridge {
	/** Sent once the shell is open and the relay reads it. */
	private static final String CONNECTED = "android.intent.action.sshconnect";
	/** Sent when the connection failed or was lost, not when a client closed it. */
	private static final String DISCONNECTED = "android.intent.action.sshdisconnect";

	private static final String ENCODING = "UTF-8";

	/** Width of a character in columns. */
	public int charWidth = 1;

	/** The relay over this bridge's shell; set before CONNECTED is sent. */
	public Relay relay;

	/** Puts this bridge's questions to the user. */
	public final PromptHelper promptHelper = new PromptHelper();

	final String nickname;

	private final TerminalManager manager;
	private final AbsTransport transport;
	private final vt320 buffer = new vt320();
	private boolean disconnected = false;
	private boolean awaitingClose = false;

	TerminalBridge(TerminalManager manager, Uri uri) {
		this.manager = manager;
		this.nickname = uri.getUserInfo() + "@" + uri.getHost() + ":" + uri.getPort();
		this.transport = new SSH(this, uri.getUserInfo(), uri.getHost(), uri.getPort());
	}

	void startConnection() {
		Thread connectionThread = new Thread(new Runnable() {
			public void run() {
				try {
					transport.connect();
				} catch (IOException e) {
					dispatchDisconnect(false);
					return;
				}
				relay = new Relay(TerminalBridge.this, transport, buffer, ENCODING);
				Thread relayThread = new Thread(relay);
				relayThread.setDaemon(true);
				relayThread.start();
				manager.sendBroadcast(new Intent(CONNECTED));
			}
		});
		connectionThread.setDaemon(true);
		connectionThread.start();
	}

	/**
	 * Closes the connection once. immediate: a client closes it; otherwise it was lost, the
	 * bridge then waits for its client to close it and DISCONNECTED is sent.
	 */
	public void dispatchDisconnect(boolean immediate) {
		synchronized (this) {
			if (disconnected)
				return;
			disconnected = true;
			awaitingClose = !immediate;
		}
		transport.close();
		manager.onDisconnected(this);
		if (!immediate)
			manager.sendBroadcast(new Intent(DISCONNECTED));
	}

	/** Whether the connection was lost and the bridge waits for its client to close it. */
	public boolean isAwaitingClose() {
		return awaitingClose;
	}
}
