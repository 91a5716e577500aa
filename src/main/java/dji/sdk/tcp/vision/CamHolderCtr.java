/*
 * Connects to the vision host over TCP and fills in TcpClient's hooks with this package's parts.
 * Frames use Config.HEAD as their head. cmdFilter accepts any frame, and recvPackParse hands each
 * frame to VisionCmd. Heartbeats come from VisionCmd.send_wifi_heart. Link health combines the
 * socket state with two VisionCmd heart flags. The logging and data-record hooks are left empty.
 */
package dji.sdk.tcp.vision;

import dji.sdk.tcp.Queue;
import dji.sdk.tcp.RequsetCallBackQueue;
import dji.sdk.tcp.TcpClient;
import dji.sdk.tcp.record.DjiDataRecordQueue;
import dji.sdk.util.BytesUtil;

import java.util.Timer;

/**
 * Client for the camera/gimbal link at the address and port of the settings dji.vision.host and
 * dji.vision.port (read once); every queue it uses is a
 * process-wide singleton, so one instance per process is assumed.
 */
public class CamHolderCtr extends TcpClient {
	private static String IP_ADDR = System.getProperty("dji.vision.host", "192.168.1.1"); // ip地址
	/**
	 * Both settings are read once, at class load. Integer.getInteger falls back to 2001 when the
	 * property is absent or is not a number.
	 */
	private static int PORT = Integer.getInteger("dji.vision.port", 2001); // 连接端口
	
	private static CamHolderCtr instance = null;
	private Timer heartTimer = null;
	private Timer dataRecordTimer = null; // 保存数据log
	
	public CamHolderCtr() {
		super(IP_ADDR, PORT);
	}

	/**
	 * The client is built on the first call. After close() the field is null, so the next call
	 * opens a new connection object.
	 */
	public static CamHolderCtr getinstance() {
		if (instance == null) {
			instance = new CamHolderCtr();
		}
		return instance;
	}

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}

	@Override
	public void destroy() {
		// Timers are cancelled before the queues are torn down, so no scheduled task runs against
		// a destroyed queue; super.destroy runs last.
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
		if (dataRecordTimer != null) {
			dataRecordTimer.cancel();
			dataRecordTimer = null;
		}
		getQueue().destroy();
		getRequestCallBackQueue().destroy();
		getDataRecordQueue().destroy();

		super.destroy();
	}

	@Override
	protected byte[] getHead() {
		return BytesUtil.getBytes(Config.HEAD);
	}

	@Override
	protected boolean cmdFilter(byte[] buf) {
		 // Returning true lets every frame through to parsing.
		 return true;
	}

	@Override
	protected void onHeartBeat() {
		// Each heartbeat replaces heartTimer with the Timer that VisionCmd returns, so destroy
		// cancels only the timer stored last.
		heartTimer = VisionCmd.send_wifi_heart();
	}

	@Override
	protected void recvPackParse(byte[] buf) {
		VisionCmd.recvPackParse(buf);
	}

	@Override
	public void LOGD(String str) {
	}

	@Override
	public void LOGE(String str) {
	}

	@Override
	protected Queue getQueue() {
		return VisionQueue.getinstance();
	}

	@Override
	public boolean isOK() {
		// This uses the outer heart flag, while isConnectedWithAck below uses the inner one; the
		// two can differ.
		if(isConnected() && VisionCmd.heartStateOuter)
			return true;
		else
			return false;
	}

	@Override
	public void resetAckState() {
		// Setting the inner flag makes isConnectedWithAck report true again whenever the socket is
		// connected.
		VisionCmd.heartStateInner = true;
		VisionCmd.resetGeneData();
	}

	@Override
	protected boolean isConnectedWithAck() {
		if(isConnected() && VisionCmd.heartStateInner)
			return true;
		else
			return false;
	}

	@Override
	protected RequsetCallBackQueue getRequestCallBackQueue() {
		return VisionRequestCallBackQueue.getinstance();
	}
	
	@Override
	public DjiDataRecordQueue getDataRecordQueue() {
		return DjiDataRecordQueue.getinstance();
	}
	
	@Override
	protected void onDataRecord() {
	}
}
