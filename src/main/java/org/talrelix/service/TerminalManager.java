package org.talrelix.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * Service that keeps the open bridges: a bound client opens one for an ssh:// URI or finds the one
 * of a nickname (user@host:port), and hears of each bridge that closes through its handler.
 */
public class TerminalManager extends Service implements BridgeDisconnectedListener {
	/** The open bridges. */
	public final List<TerminalBridge> b = new LinkedList<TerminalBridge>();

	/** Told of each bridge that closes; the message's obj is the bridge. */
	public Handler g;

	private boolean resizeAllowed = false;

	private final IBinder binder = new d();

	/** The binder a client gets (TerminalBinder). */
	public class d extends Binder {
		/** The service (getService). */
		public TerminalManager a() {
			return TerminalManager.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Whether bridges may follow the size of a screen that shows them (setResizeAllowed). */
	public void a(boolean resizeAllowed) {
		this.resizeAllowed = resizeAllowed;
	}

	/** The open bridge of this nickname, or null (getConnectedBridge). */
	public TerminalBridge a(String nickname) {
		synchronized (b) {
			for (TerminalBridge bridge : b) {
				if (bridge.nickname.equals(nickname))
					return bridge;
			}
		}
		return null;
	}

	/** Opens a bridge to the ssh:// URI; it connects on its own thread (openConnection). */
	public TerminalBridge a(Uri uri) {
		TerminalBridge bridge = new TerminalBridge(this, uri);
		synchronized (b) {
			b.add(bridge);
		}
		bridge.startConnection();
		return bridge;
	}

	public void onDisconnected(TerminalBridge bridge) {
		synchronized (b) {
			b.remove(bridge);
		}
		if (g != null)
			Message.obtain(g, -1, bridge).sendToTarget();
	}
}
