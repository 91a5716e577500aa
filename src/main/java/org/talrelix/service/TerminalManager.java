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
	public final List<TerminalBridge> bridges = new LinkedList<TerminalBridge>();

	/** Told of each bridge that closes; the message's obj is the bridge. */
	public Handler disconnectHandler;

	private boolean resizeAllowed = false;

	private final IBinder binder = new TerminalBinder();

	/** The binder a client gets. */
	public class TerminalBinder extends Binder {
		/** The service. */
		public TerminalManager getService() {
			return TerminalManager.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Whether bridges may follow the size of a screen that shows them. */
	public void setResizeAllowed(boolean resizeAllowed) {
		this.resizeAllowed = resizeAllowed;
	}

	/** The open bridge of this nickname, or null. */
	public TerminalBridge getConnectedBridge(String nickname) {
		synchronized (bridges) {
			for (TerminalBridge bridge : bridges) {
				if (bridge.nickname.equals(nickname))
					return bridge;
			}
		}
		return null;
	}

	/** Opens a bridge to the ssh:// URI; it connects on its own thread. */
	public TerminalBridge openConnection(Uri uri) {
		TerminalBridge bridge = new TerminalBridge(this, uri);
		synchronized (bridges) {
			bridges.add(bridge);
		}
		bridge.startConnection();
		return bridge;
	}

	public void onDisconnected(TerminalBridge bridge) {
		synchronized (bridges) {
			bridges.remove(bridge);
		}
		if (disconnectHandler != null)
			Message.obtain(disconnectHandler, -1, bridge).sendToTarget();
	}
}
