/*
 * Defines the waiting-list contract for sent commands and the entry that records whether, and with
 * which packet, each was answered.
 */
package dji.sdk.tcp;

public abstract class QueueBase {
    public class stMsg {
        public Object pack;
        public boolean isResponse = false;
    }

    /**
     * 添加到等待队列
     */
    public abstract void addMsg(int key);

    /**
     * 当接收到对应应答后，更改此命令状态
     */
    public abstract void setMsg(Object pack);

    /**
     * 取出等待队列中的消息
     */
    public abstract stMsg getMeg(int key);

    /**
     * 判断是否收到ack消息
     */
    public abstract boolean isResponse(int key);
}
