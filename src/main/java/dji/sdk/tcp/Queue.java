/*
 * Tracks which sent commands have been answered: addMsg registers a key as waiting, setMsg marks
 * it answered and keeps the ack packet, and getMeg or isResponse read the result. The map is
 * static, so all instances share it.
 */
package dji.sdk.tcp;

import dji.sdk.util.BytesUtil;

import java.util.HashMap;

public class Queue extends QueueBase {
    // 等待队列，key值是cmd， value类型是stMsg
    private static HashMap<Integer, stMsg> m_msgArray = null;

    public Queue() {
        m_msgArray = new HashMap<>();
    }

    public void destroy() {
        m_msgArray = null;
    }

    /**
     * 添加到等待队列
     */
    @Override
    public void addMsg(int key) {
        // After destroy every method does nothing or returns null or false.
        if (m_msgArray == null) return;
        stMsg item = new stMsg();
        item.isResponse = false;
        m_msgArray.put(key, item);
    }

    /**
     * 当接收到对应ack信息，设置消息包，已收到应答
     */
    @Override
    public void setMsg(Object pack) {
        if (m_msgArray == null) return;
        RecvPack msg = (RecvPack) pack;
        if (!PackUtil.isAck(msg.cmdType)) return;
        // The key looked up is the int form of the ack's cmd byte, not its sequence field.
        int seq = BytesUtil.getInt(msg.cmd);
        stMsg item = m_msgArray.get(seq);
        if (item == null) {
            return;
        }
        item.pack = msg;
        item.isResponse = true;
        m_msgArray.put(seq, item);
    }

    @Override
    public stMsg getMeg(int key) {
        if (m_msgArray == null) return null;
        return m_msgArray.get(key);
    }

    @Override
    public boolean isResponse(int key) {
        if (m_msgArray == null) return false;
        else {
            return m_msgArray.get(key).isResponse;
        }
    }

}
