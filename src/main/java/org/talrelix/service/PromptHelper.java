package org.talrelix.service;

import android.os.Handler;

/**
 * Puts a bridge's questions to the user through the handler of the screen that shows the bridge.
 * The bridges here ask nothing, so it only holds that handler.
 */
public class PromptHelper {
	private Handler handler;

	/** Sets the screen's handler; null when no screen shows the bridge. */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
