/*
 * Abstract TCP client that keeps one connection alive and splits incoming data into framed packets
 * for subclasses. The constructor connects, starts a receive thread watched by a one-second
 * restart timer, and starts a timer that reconnects every three seconds while isConnectedWithAck
 * is false. The receive loop treats 13- or 17-byte reads as hex text and decodes them into a
 * shared buffer. checkRecvOver then aligns on the subclass header, reads the length byte after it
 * and passes each complete packet to recvPackParse.
 */
package dji.sdk.tcp.relay;

import dji.sdk.tcp.PackUtil;
import dji.sdk.tcp.Queue;
import dji.sdk.util.BytesUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RelayTcpClient {
	protected String TAG = this.getClass().getSimpleName();
	private Socket socket;
	private InetSocketAddress address;

	private Timer recvTimer;// 接收线程数据包
	private Timer checkTimer;
	private RcvBufferBean rcvBufferBean = new RcvBufferBean();// 接收数据缓冲区
	private ExecutorService parseThreadPool;// 异步回调线程池
	private ExecutorService threadPool;// 异步发送数据线程池

	public RelayTcpClient(String ip, int port) {
		LOGD("RelayTcpClient 初始化");
		parseThreadPool = Executors.newFixedThreadPool(10);
		threadPool = Executors.newFixedThreadPool(5);
		address = new InetSocketAddress(ip, port);
		// Connect runs first so the receive loop starts on a live socket; if it fails, the loop
		// exits at once and the watchdog restarts it after a reconnect.
		connect();// 连接servicer
		receievmessage();// 接收
		heartBeat();// 心跳
	}

	/**
	 * Stops both timers first so nothing reconnects or restarts the receive thread, then closes
	 * the socket, which ends the receive loop.
	 */
	public void destroy() {
		LOGD("RelayTcpClient destroy");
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
    * Only the socket is closed; the timers keep running, so the reconnect timer reopens it within
    * about three seconds.
    */
   public void closesocket() {
      LOGD("RelayTcpClient closesocket");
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
	 * 发生错误的时候 关闭socket，
	 */
	private void sendError() {
		try {
			if (socket != null && !socket.isClosed()) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected abstract Queue getQueue();

	/**
	 * 异步解析接收数据
	 */
	private void asyncParse(byte[] buffer) {
		byte[] b = buffer;
		if (this.cmdFilter(buffer)) {
			// timeTip marks when the last packet accepted by cmdFilter was completed.
			timeTip = System.currentTimeMillis();
			LOGD("完整包 = " + BytesUtil.byte2hex(buffer));
		}

		// Each packet is passed on whatever the filter returned.
		this.recvPackParse(b);
	}

	protected abstract byte[] getHead();

	protected abstract boolean cmdFilter(byte[] data);

	protected abstract void onHeartBeat();

	protected abstract void recvPackParse(byte[] buffer);

	protected abstract boolean isOK();

	public void connect() {
		try {
			if (socket != null && !socket.isClosed()) {
				LOGE("RelayTcpClient 重连 close socket");
				socket.close();
				socket = null;
			}
			socket = new Socket();
			LOGE("RelayTcpClient 重连 1");
			socket.setKeepAlive(true);// 保持心跳
			socket.setSoLinger(true, 0);
			socket.setReuseAddress(true);
			socket.setSoTimeout(10);// 阻塞超市设置, 没有数据可读等待的超时时间, 有数据可读时不起作用,只影响inputStream.read()方法
			LOGE("RelayTcpClient 重连 2");
			// Waits at most 1000 ms; a failure is only logged, leaving an unconnected socket, so
			// isConnected is false and the timer retries.
			socket.connect(address, 1000);
			resetAckState();
		} catch (Exception e) {
			LOGE("RelayTcpClient 重连出错 " + e.getMessage());
		}
	}

	protected abstract void resetAckState();

	/**
	 * 心跳
	 */
	private void heartBeat() {
		// The null check keeps a second call from adding another timer; the first check runs after
		// 1 s, then every 3 s.
		if (checkTimer == null) {
			checkTimer = new Timer();
			checkTimer.schedule(new TimerTask() {
				public void run() {
					if (!isConnectedWithAck()) {
						connect();
						LOGD("RelayTcpClient 重连");
					}
				}
			}, 1000, 3000);
		}
	}

	protected abstract boolean isConnectedWithAck();

	private void checkAndReConnect() {
		checkTimer = new Timer();
		checkTimer.schedule(new TimerTask() {
			public void run() {
				if (!isConnectedWithAck()) {
					connect();
					LOGD("RelayTcpClient 重连");
				}
			}
		}, 1000, 3000);
	}

	// 接收数据线程
	private Thread receiveThread = null;

	/**
	 * Holds decoded bytes until a full packet is present. put empties the buffer and discards the
	 * new chunk when the total would exceed 500 bytes: 495 held plus 8 new leaves it empty.
	 */
	class RcvBufferBean {
		private byte[] fullBuffer = new byte[0];// 最后将要解析的buffer

		public synchronized void put(byte[] buffer) {
			if (fullBuffer.length + buffer.length > 500) {
				fullBuffer = new byte[0];
				return;
			}
			fullBuffer = BytesUtil.arrayComb(fullBuffer, buffer);
		}

		public byte[] get() {
			return fullBuffer;
		}

		public synchronized void remove(int len) {
			fullBuffer = BytesUtil.arrayRemove(fullBuffer, len);
		}
	}

	/**
	 * Stays true across calls, so once a header is aligned at index 0, an incomplete packet waits
	 * for more bytes without a new search.
	 */
	private boolean isFindHead = false;// 是否检测到包头

	/**
	 * 寻找包头 检测为true，没有检测到false
	 */
	private boolean findHead() {
		byte buffer[] = this.rcvBufferBean.get();
		byte[] header = this.getHead();

		int size = header.length;

		if (buffer.length < size)
			return false;
		boolean result = true;
		int pre = -1, now = -1, startPos = 0, start = 0;
		for (int i = 0; i < size; i++) {
			now = this.indexOf(start, header[i]);
			if (now == -1) {
				result = false;
				break;
			}
			if (i == 0)
				startPos = now;
			if (pre == -1 || now == pre + 1) {
				pre = now;
				start = now + 1;
			} else {
				result = false;
				break;
			}
		}

		// On a match, nothing is removed when the first header byte is already at position 0.
		if (result) {
			if (startPos > 0) {
				this.rcvBufferBean.remove(startPos);
			}
		} else {
			// On failure, bytes up to just after the last matched header byte are dropped, or the
			// whole buffer if not even the first byte was found.
			this.rcvBufferBean.remove(start > 0 ? start : buffer.length);
		}
		return result;
	}

	/**
	 * 索引
	 */
	private int indexOf(int start, byte value) {
		byte[] buffer = this.rcvBufferBean.get();
		int result = -1;
		int size = buffer.length;
		for (int i = start; i < size; i++) {
			if (buffer[i] == value) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * 检测接收是否完成
	 */
	private boolean checkRecvOver() {
		if (!isFindHead) {
			if (!findHead()) {
				return false;// 在检测到包头前 不要进行其他检测
			} else {
				isFindHead = true;// 检测到包头
			}
		}

		boolean result = false;

		byte[] fullBuffer = rcvBufferBean.get();// 完整收据实体类

		if (fullBuffer.length < 3) {
			return false;
		}
		int length = fullBuffer.length;
		int headLen = this.getHead().length;

		// The byte right after the header is the total packet length, header and trailing checksum
		// included: with a 2-byte header and 7 there, bytes 0..6 form the packet and byte 6 is the
		// checksum.
		int relLen = BytesUtil.getInt(fullBuffer[headLen]);
		if (length < relLen) {
			result = false;// packet incomplete
		} else {
			byte[] buffer = new byte[relLen];
			System.arraycopy(fullBuffer, 0, buffer, 0, relLen);
			byte sum = PackUtil.checkSumRcv(buffer);
			// Both branches do the same thing: the packet is passed on and removed whether or not
			// the checksum matches.
			if (sum != buffer[relLen - 1]) {
				this.asyncParse(buffer);// 错误信息处理
				rcvBufferBean.remove(relLen);// 删除一个完成包 检测下一个包
				result = true;
			} else {
				this.asyncParse(buffer);// 正常信息处理
				rcvBufferBean.remove(relLen);// 删除一个完成包 检测下一个包
				result = true;
			}

			// Reset so the next packet is aligned by a fresh header search; the recursion below
			// then handles any bytes already buffered.
			isFindHead = false;// 测试完了 重新检测包头

			if (rcvBufferBean.get().length > 2) {// 避免校验位数为 一个字节
													// 的异常情况
				this.checkRecvOver();
			}
		}
		return result;
	}

	long timeTip = 0;

	/**
	 * 监听接收数据
	 */
	public void receievmessage() {
		receiveThread = creatNewRecvThread();
		receiveThread.setPriority(Thread.MAX_PRIORITY);
		receiveThread.start();
		recvTimer = new Timer();
		recvTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!receiveThread.isAlive() && isConnected()) {
					LOGD("receiveThread restart");
					receiveThread.interrupt();// 终断此线程
					receiveThread = null;
					receiveThread = creatNewRecvThread();
					receiveThread.setPriority(Thread.MAX_PRIORITY);// 提高线程优先级
					receiveThread.start();
				}
			}
		}, 0, 1000);
	}
	protected Thread creatNewRecvThread() {
		return new Thread(runnable);
	}
	
	public abstract void LOGD(String string);
	public abstract void LOGE(String string);

	/**
	 * 接收数据
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			byte[] buffer;
			String result;
			// The loop ends when the socket drops; the watchdog starts a new thread once connect
			// succeeds again.
			while (isConnected()) {
				try {
					InputStream ism = socket.getInputStream();
					DataInputStream input = new DataInputStream(ism);

					// Reads exactly what is available, possibly nothing; only reads of 13 or 17
					// bytes are decoded, and others are dropped.
					buffer = new byte[input.available()];
					input.read(buffer);
					byte[] b;
					LOGD("buffer.length = " + buffer.length);
					if (0 != buffer.length) {
						if (13 == buffer.length) {
							result = BytesUtil.getString(buffer);
		    				b = hexStringToBytes(result);
		    				rcvBufferBean.put(b);
		    				// 检测数据是否完成
		    				checkRecvOver();
						} else if (17 == buffer.length) {
							result = BytesUtil.getString(buffer);
		    				LOGD("buffer.string= " + result);
		    				b = hexStringToBytes(result);
		    				rcvBufferBean.put(b);
		    				// 检测数据是否完成
		    				checkRecvOver();
						}
					}
					
					Thread.sleep(5);
				} catch (Exception e) {
					LOGE("" + e.getMessage());
					// Any exception closes the socket, which ends this loop; the reconnect timer
					// and watchdog bring both back.
					sendError();// 错误关闭socket(TCP链接) 【自动重连】
				}
			}

		}
	};


	/**
	 * socket(TCP链接) 是够链接
	 */
	public boolean isConnected() {
		try {
			if (socket == null || socket.isClosed() || !socket.isConnected()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 校验包头包位
	 */
	protected boolean checkHead(byte[] head) {
		return Arrays.equals(head, this.getHead());
	}
	
	private byte[] hexStringToBytes(String hexString) {  
        if (hexString == null || hexString.equals("")) {  
            return null;  
        }  
        hexString = hexString.toUpperCase();  
        // An odd-length string ignores its last character, so 13 characters give 6 bytes. Each
        // pair forms one byte, high nibble first: "1a" uppercases to "1A" and gives 1 << 4 | 10 =
        // 26.
        int length = hexString.length() / 2;  
        char[] hexChars = hexString.toCharArray();  
        byte[] d = new byte[length];  
        for (int i = 0; i < length; i++) {  
            int pos = i * 2;  
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));  
        }  
        return d;  
    }  

    private byte charToByte(char c) {  
        return (byte) "0123456789ABCDEF".indexOf(c);  
    }
}
