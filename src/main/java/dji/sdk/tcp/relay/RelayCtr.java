/*
 * Relay client singleton that hands each complete packet to RelayCmd. Host and port come from JVM
 * system properties, with built-in defaults. Creating the instance connects and starts the receive
 * watchdog and reconnect timer through the base constructor. close stops those and clears the
 * power readings, while close_s only drops the socket, so the reconnect timer opens it again.
 */
package dji.sdk.tcp.relay;

import dji.sdk.tcp.Queue;
import dji.sdk.util.BytesUtil;

import java.util.Timer;

public class RelayCtr extends RelayTcpClient {
	private static String IP_ADDR = System.getProperty("dji.extender.host", "192.168.1.2");
	private static int PORT = Integer.getInteger("dji.extender.relay.port", 2002);
	
    private static RelayCtr instance = null;
    private Timer heartTimer = null;
    
	public RelayCtr() {
		super(IP_ADDR, PORT);
	}
	
    /**
     * Synchronized with close and the parsing, so one client stands at a time.
     */
    public static synchronized RelayCtr getinstance() {
        if (null == instance) {
            instance = new RelayCtr();
        }
        return instance;
    }

    /**
     * 关闭socket客户端
     */
    public static synchronized void close() {
        if (null != instance) {
            instance.destroy();
            instance = null;
        }
        // Runs even when no instance exists, so readings never outlive the client.
        RelayCmd.clear_repeater_power();
    }
    
    public static void close_s() {
    	if (null != instance) {
    		instance.closesocket();
    	}
    }
    
    @Override
    public void closesocket() {
    	super.closesocket();
    }
    
    @Override
    public void destroy() {
        if (null != heartTimer) {
            heartTimer.cancel();
            heartTimer = null;
        }
        super.destroy();
    }
    
	@Override
	protected byte[] getHead() {
		return BytesUtil.getBytes(Config.HEAD);
	}
      
	@Override
    protected boolean cmdFilter(byte[] data) {
        // Every packet counts as accepted, so each one refreshes timeTip.
        return true;
    }
    
    @Override
	protected void onHeartBeat() {
	}
    
	@Override
	protected void recvPackParse(byte[] buffer) {
		synchronized (RelayCtr.class) {
			// A client that was closed reads no more power.
			if (instance == this) RelayCmd.recvParse(buffer);
		}
	}

	@Override
	protected Queue getQueue() {
		return null;
	}

    @Override
    public boolean isOK() {
        return isConnected();
    }

	@Override
	public void LOGD(String s) {
	}

	@Override
	public void LOGE(String s) {
	}

	@Override
	protected void resetAckState() {
		// Called after each successful connect, so a fresh connection starts with unknown power
		// until a reply arrives.
		RelayCmd.clear_repeater_power();
	}

	@Override
	protected boolean isConnectedWithAck(){
		// The reconnect timer treats any open, connected socket as healthy; no reply is required.
		return isConnected();
	}
  
}
