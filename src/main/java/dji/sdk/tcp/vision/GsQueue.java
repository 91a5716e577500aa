/*
 * Tracks replies to ground-station requests in a map keyed by command id. addMsg registers a
 * pending entry, setMsg attaches a received GsRecvPack to it, and the sender polls isResponse and
 * getMeg for the answer.
 */
package dji.sdk.tcp.vision;

import dji.sdk.tcp.QueueBase;
import dji.sdk.util.BytesUtil;

import java.util.HashMap;

/**
 * @brief 消息管理对象实现类，此类完成GsPack的存储、查找。与TCP的Queue装载TcpSendPack和TcpRecvPack不同
 */
class GsQueue extends QueueBase {
	private static GsQueue instance = null;
	private static HashMap<Integer, stMsg> m_msgArray = null;

	public GsQueue() {
		m_msgArray = new HashMap<Integer, stMsg>();
	}

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}

	public void destroy() {
		m_msgArray = null;
	}

	public static GsQueue getinstance() {
		if (instance == null) {
			instance = new GsQueue();
		}
		return instance;
	}

	/**
	 * 添加发出，等待回复的数据包的报文
	 */
	@Override
	public void addMsg(int key) {
		stMsg item = new stMsg();
		item.isResponse = false;
		// A second addMsg with the same key replaces the entry, dropping any reply already
		// attached.
		m_msgArray.put(key, item);
	}

	/**
	 * 接收到回复
	 */
	@Override
	public void setMsg(Object obj) {//key 为 cmd
		GsRecvPack pack = (GsRecvPack) obj;
		stMsg item = m_msgArray.get(BytesUtil.getInt(pack.cmd));// 查找相应MsgID的包是否存在
		// A reply whose cmd has no pending entry is dropped. Because the lookup key is the reply's
		// cmd, a sender must register under the cmd that the answer will carry.
		if (item == null) {
			return;
		}	
		item.pack = pack; //重要：添加接收的回复引用
		item.isResponse = true; // 标志已经回复
		m_msgArray.put(BytesUtil.getInt(pack.cmd), item);
	}

	@Override
	public QueueBase.stMsg getMeg(int key) {
		return m_msgArray.get(key);
	}

	@Override
	public boolean isResponse(int key) {
		// Call this only after addMsg for the key, because an unknown key yields null and reading
		// its field throws.
		return m_msgArray.get(key).isResponse;
	}
}
