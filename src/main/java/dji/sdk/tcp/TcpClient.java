/*
 * Keeps a TCP connection to one address and moves framed packets over it. A send pool writes
 * outgoing packets; a receive thread appends incoming bytes to a capped buffer, where
 * checkRecvOver finds the head, waits for the size given by the byte after it, checks the XOR
 * checksum and hands each whole packet to recvPackParse on a parse pool. Timers restart the
 * receive thread when it dies and call connect when the subclass reports no acknowledged link.
 * Subclasses supply the head bytes, ack state, logging, heartbeat and packet handling.
 */
package dji.sdk.tcp;

import dji.sdk.tcp.record.DjiDataRecordQueue;
import dji.sdk.util.BytesUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TcpClient {

    protected String TAG = getClass().getSimpleName();
    private InetSocketAddress address;
    private DataOutputStream out;
    private DataInputStream input;
    private Socket socket;

    private ExecutorService sendThreadPool;
    private ExecutorService parseThreadPool;

    private ExecutorService threadPool;

    /**
     * The pools are created first because connect runs on threadPool; connect returns before the
     * socket exists, so the first receive thread may end at once, and the one-second recvTimer
     * restarts it once isConnected turns true.
     */
    public TcpClient(String ip, int port) {
        LOGD("初始化");
        sendThreadPool = Executors.newFixedThreadPool(10);
        parseThreadPool = Executors.newFixedThreadPool(10);
        threadPool = Executors.newFixedThreadPool(5);

        address = new InetSocketAddress(ip, port);
        connect();

        receievmessage();
        heartBeat();
        onDataRecord();
    }

    /**
     * shutdown stops new tasks but lets queued ones run; the timers are cancelled so no restart or
     * reconnect follows, and the socket is closed last.
     */
    public void destroy() {
        sendThreadPool.shutdown();
        parseThreadPool.shutdown();
        threadPool.shutdown();
        if (recvTimer != null) {
            recvTimer.cancel();
            recvTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }

        try {
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the socket makes isConnected false, which ends the receive loop and makes
     * sendmessage drop packets until connect succeeds.
     */
    private void sendError() {
        try {
            if (socket != null) {
                if (!socket.isClosed()) {
                    socket.close();
                    socket = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When cmdFilter accepts the packet, timeTip is stamped before parsing; with ten parse
     * threads, packets can be parsed concurrently and finish out of arrival order.
     */
    private void asyncParse(final byte[] buffer) {
        boolean isAppList = cmdFilter(buffer);
        if (isAppList) {
            long curtime = System.currentTimeMillis();
            timeTip = curtime;
        }
        parseThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                recvPackParse(buffer);
            }
        });
    }

    /**
     * 新建连接
     */

    private boolean isConnecting = false;

    /**
     * Returns at once while a connect task is running; the task closes any old socket, opens a new
     * one with a one-second connect timeout and wraps its streams, and only logs failures.
     */
    public void connect() {
        if (isConnecting) return;//避免重连重复
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                isConnecting = true;
                try {
                    if (socket != null) {
                        if (!socket.isClosed()) {
                            socket.close();
                            socket = null;
                        }
                    }
                } catch (Exception e) {
                    LOGE("重连 " + e.getMessage());
                }
                try {
                    socket = new Socket();
                    LOGE("重连 1");
                    // Reads time out after 10 ms, and a linger of zero makes close discard unsent
                    // data at once instead of waiting.
                    socket.setKeepAlive(true);
                    socket.setSoLinger(true, 0);
                    socket.setReuseAddress(true);
                    socket.setSoTimeout(10);
                    LOGE("重连 2");
                    socket.connect(address, 1000);
                    // Runs only after the socket has connected, so a failed attempt leaves the ack
                    // state as it was.
                    resetAckState();
                    OutputStream o = socket.getOutputStream();
                    // Streams from the previous socket are closed before new ones wrap this
                    // socket's streams.
                    if (out != null) {
                        out.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    out = new DataOutputStream(o);
                    InputStream ism = socket.getInputStream();
                    input = new DataInputStream(ism);
                } catch (Exception e) {
                    LOGE("重连出错 " + e.getMessage());
                }
                // Cleared on success and failure alike, so a later connect call can try again.
                isConnecting = false;
            }
        });

    }

    /**
     * If the link is down when the task runs, the packet is dropped without notice; with ten send
     * threads, packets queued back to back can be written in either order.
     */
    public void sendmessage(final SendPack sendPack) {
        sendThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) return;
                try {
                    out.write(sendPack.buffer, 0, sendPack.buffer.length);
                    out.flush();
                } catch (IOException e) {
                    LOGE(e.getMessage() + "");
                    // A failed write closes the socket; checkTimer then calls connect once
                    // isConnectedWithAck returns false.
                    sendError();
                    LOGD("发送失败 关闭连接");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Thread receiveThread = null;

    // 丢弃报头之前的数据
    private boolean findHead() {
        // head[1] is read below, so head must be at least two bytes; only its first two bytes are
        // matched.
        byte[] buffer = rcvBufferBean.get();
        byte[] head = getHead();
        int headlen = head.length;
        int len = buffer.length;
        if (len < headlen) {
            return false;
        }
        boolean result = true;
        int tmp = -1;
        int start = 0;
        // With no head[0] byte in the buffer, start stays 0 and nothing is dropped.
        tmp = indexOf(start, head[0]);
        if (tmp == -1) {
            result = false;
        } else {
            start = tmp;
            // A head[0] in the last byte cannot be confirmed yet, so false is returned after
            // dropping what precedes it.
            if (start + 1 >= len) {
                result = false;
            } else if (buffer[start + 1] != head[1]) {
                start = start + 1;
            }
        }
        if (start > 0) {
            if (result) {
                rcvBufferBean.remove(start);
            } else {
                rcvBufferBean.remove(start);
            }
        }
        return result;
    }

    /**
     * Linear scan from start; returns -1 when h does not occur.
     */
    private int indexOf(int start, byte h) {
        byte[] buffer = rcvBufferBean.get();
        int result = -1;
        int len = buffer.length;
        for (int i = start; i < len; i++) {
            if (buffer[i] == h) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Set once the head is found so later calls, made as more bytes arrive, go straight to the
     * length check; reset after each packet is taken or rejected.
     */
    private boolean isFindHead = false;

    /**
     * Returns true only when the first packet in the buffer passed its checksum and was
     * dispatched; the recursive call's result for any following packet is discarded.
     */
    private boolean checkRecvOver() {
        //查找报头
        if (!isFindHead) {
            boolean isFind = findHead();
            if (!isFind) {
                return false;
            } else {
                isFindHead = true;
            }
        }
        boolean result = false;
        byte[] b = rcvBufferBean.get();
        int len = b.length;
        // Needs the head and the length byte; with a two-byte head the length byte is at index 2,
        // matching the packet layout.
        if (len < 3) return false;
        int headlen = getHead().length;
        byte lentmp = b[headlen];
        int packlen = BytesUtil.getInt(lentmp);
        // Too few bytes yet: isFindHead stays true, so the next call after more data arrives
        // resumes here.
        if (len < packlen) {
            result = false;
        } else {
            byte[] buffer = new byte[packlen];
            System.arraycopy(rcvBufferBean.get(), 0, buffer, 0, packlen);
            byte checksum = PackUtil.checkSumRcv(buffer);
            // packlen > 3 is tested first so buffer[packlen - 1] is never read for lengths like 0.
            // Example: 12 bytes buffered, length byte 9: bytes 0 to 8 are checked, parsed and
            // removed, leaving 3 for the recursive call.
            if (packlen > 3 && (checksum == buffer[packlen - 1])) {//异步解析
                asyncParse(buffer);
                rcvBufferBean.remove(packlen);
                result = true;
            } else {
                LOGE("checksum失败   " + BytesUtil.byte2hex(buffer));
                // On a bad checksum only the head bytes are dropped, so the search restarts just
                // after them.
                rcvBufferBean.remove(headlen);
                result = false;
            }
            isFindHead = false;//复位变量

            //检测剩下的buff是否有第二条数据
            if (rcvBufferBean.get().length > 2) {
                checkRecvOver();
            }
        }
        return result;
    }

    private Timer recvTimer;
    /**
     * Time in milliseconds of the last packet cmdFilter accepted.
     */
    long timeTip = 0;

    public void receievmessage() {
        receiveThread = creatNewRecvThread();
        receiveThread.setPriority(Thread.MAX_PRIORITY);
        receiveThread.start();
        //接收线程结束且仍处于连接状态时，重建接收线程
        recvTimer = new Timer();
        recvTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only a dead thread is replaced, and only while the socket is up; interrupting a
                // thread that has ended has no effect.
                if (!receiveThread.isAlive()) {
                    if (isConnected()) {
                        LOGD("receiveThread restart");
                        receiveThread.interrupt();
                        receiveThread = null;
                        receiveThread = creatNewRecvThread();
                        receiveThread.setPriority(Thread.MAX_PRIORITY);
                        receiveThread.start();
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Subclasses may override; the default wraps the shared runnable in a new Thread on each call.
     */
    protected Thread creatNewRecvThread() {
        return new Thread(runnable);
    }

    /**
     * Polls the stream: reads whatever is available, appends it and runs framing on this thread,
     * skipping empty reads and sleeping 1 ms per pass; ends when isConnected turns false or an
     * exception is thrown.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (isConnected()) {
                    byte[] buffer = new byte[input.available()];
                    input.read(buffer);
                    if (buffer.length != 0) {
                        rcvBufferBean.put(buffer);
                        checkRecvOver();
                    }
                    Thread.sleep(1);
                }
            } catch (IOException e) {
                LOGE(e.getMessage() + "");
                sendError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Timer checkTimer;

    /**
     * On its own thread, starts checkAndReConnect's timer and then calls the subclass's
     * onHeartBeat.
     */
    private void heartBeat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAndReConnect();
                onHeartBeat();
            }
        }).start();
    }

    private void checkAndReConnect() {
        checkTimer = new Timer();
        // First check after 1 s, then every 2 s; the test is the subclass's acknowledged state, so
        // a socket that is connected but unacknowledged is reopened too.
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LOGD("tcp checkAndReConnect");
                if (!isConnectedWithAck()) {
                    connect();
                    LOGD("重连");
                } else {
                    LOGD("tcp 目前连接正常");
                }
            }
        }, 1000, 2000);

    }

    /**
     * True only when a socket exists, is not closed and has connected.
     */
    public boolean isConnected() {
        try {
            {
                if (socket == null || socket.isClosed() || !socket.isConnected()) return false;
                else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private RcvBufferBean rcvBufferBean = new RcvBufferBean();

    /**
     * Holds the bytes not yet framed; every read and change is synchronized on this holder.
     */
    class RcvBufferBean {
        private byte[] fullBuffer = new byte[0];

        public synchronized void put(byte[] buffer) {
            // If appending would exceed 500 bytes, both the stored bytes and the new chunk are
            // discarded, e.g. 450 stored plus 60 incoming leaves an empty buffer.
            if (fullBuffer.length + buffer.length > 500) {
                fullBuffer = new byte[0];
                return;
            }
            fullBuffer = BytesUtil.arrayComb(fullBuffer, buffer);
        }

        public synchronized byte[] get() {
            return fullBuffer;
        }

        public synchronized void remove(int startIndex) {
            fullBuffer = BytesUtil.arrayRemove(fullBuffer, startIndex);
        }
    }


    /**
     * True when b matches the head bytes exactly in length and content.
     */
    protected boolean checkHead(byte[] b) {
        return Arrays.equals(b, getHead());
    }


    public abstract void LOGD(String str);

    public abstract void LOGE(String str);

    //-----------需要重写的方法

    protected abstract boolean isOK();

    /**
     * Decides on each checkTimer run whether connect is called.
     */
    protected abstract boolean isConnectedWithAck();

    /**
     * Called after every successful socket connect, before the streams are set up.
     */
    protected abstract void resetAckState();

    protected abstract Queue getQueue();

    protected abstract RequsetCallBackQueue getRequestCallBackQueue();

    public abstract DjiDataRecordQueue getDataRecordQueue();

    /**
     * Frame start bytes; findHead needs at least two, and checkRecvOver reads the length byte
     * right after them.
     */
    protected abstract byte[] getHead();

    /**
     * A true result stamps timeTip for that packet.
     */
    protected abstract boolean cmdFilter(byte[] buffer);

    protected abstract void onHeartBeat();

    protected abstract void onDataRecord();

    /**
     * Receives one whole checksum-checked packet, head to checksum byte, on a parse pool thread.
     */
    protected abstract void recvPackParse(byte[] bytes);


}
