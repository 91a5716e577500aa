package net.sourceforge.talriria.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.Socket;

import net.sourceforge.talriria.ProxyMessage;
import net.sourceforge.talriria.UDPEncapsulation;

/**
 * Per-connection authentication hook; startSession returns the object that handles one client, and
 * endSession releases it.
 */
public interface ServerAuthenticator {
	/**
	 *  Called to start socks request authentication session.
	 *  Creates a new instance of the authentication object and prepares
	 *  read/write streams.
	 *  Authentication should be performed on the supplied streams,
	 *  but should not close any of the streams or the socket.
	 */
	public ServerAuthenticator startSession( Socket s) throws IOException;
	
	/**
	 *  Should return a reference to the stream that should be used to read
	 *  all socks requests.
	 */
	public InputStream getInputStream();
	
	/**
	 *  Should return a reference to the stream that should be used to write
	 *  all socks requests.
	 */
	public OutputStream getOutputStream();
	
	/**
	 * Wraps and unwraps datagrams relayed for this session under the negotiated method.
	 */
	public UDPEncapsulation getUdpEncapsulation();
	
	/**
	 *   Checks if request is allowed.
	 */
	public boolean checkRequest( ProxyMessage msg);
	
	/**
	 *   Checks if a UDP datagram should be forwarded.
	 */
	public boolean checkRequest(DatagramPacket pack, boolean out);
	
	/**
	 * Called when the session ends, whether it ended normally or not.
	 */
	public void endSession();
}
