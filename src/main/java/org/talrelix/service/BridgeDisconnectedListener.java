package org.talrelix.service;

/**
 * Callback fired when a TerminalBridge's connection is lost.
 */
public interface BridgeDisconnectedListener {
    public void onDisconnected(TerminalBridge bridge);
}
