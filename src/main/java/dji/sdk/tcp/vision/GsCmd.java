package dji.sdk.tcp.vision;

import dji.sdk.tcp.PackUtil;
import dji.sdk.tcp.QueueBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The Wi-Fi aircraft's ground station, for DJIPhantomGroundStation. Its packets (GsSendPack)
 * travel as the data of a GS_SET frame; the aircraft's (GsRecvPack) come in GS_GET frames. A
 * command waits up to TIMEOUT ms for the packet of its ack command (GsQueue); state and
 * attitude are pushed (DataManager). Positions are in radians, numbers little-endian.
 */
public class GsCmd {
	/**
	 * The time in milliseconds that request waits for an answer before returning null.
	 */
	private static final int TIMEOUT = 1000;
	/** A waypoint's bytes: index, turn mode, latitude, longitude, altitude, speed, heading, max reach time, stay time. */
	private static final int WAYPOINT_SIZE = 1 + 1 + 8 + 8 + 4 + 4 + 4 + 2 + 2;

	/** The pushed attitude (GS_ATTI_ACK): roll, pitch, yaw, velocity x/y/z, latitude, longitude, target waypoint. */
	public static class Atti {
		private static ByteBuffer atti() {
			byte[] data = DataManager.getInstance().get(Config.GS_ATTI_ACK);
			// A missing or short push reads as all zeros instead of throwing. The 41 bytes are 6
			// floats (24 bytes), 2 doubles (16 bytes) and the target byte at offset 40.
			return order(data == null || data.length < 41 ? new byte[41] : data);
		}

		public static float getRoll() {
			return atti().getFloat(0);
		}

		public static float getPitch() {
			return atti().getFloat(4);
		}

		public static float getYaw() {
			return atti().getFloat(8);
		}

		public static float getVelocityX() {
			return atti().getFloat(12);
		}

		public static float getVelocityY() {
			return atti().getFloat(16);
		}

		public static float getVelocityZ() {
			return atti().getFloat(20);
		}

		public static double getLatitude() {
			return atti().getDouble(24);
		}

		public static double getLongitude() {
			return atti().getDouble(32);
		}

		public static int getTargetWaypoint() {
			return atti().get(40);
		}
	}

	/** The pushed state (GS_STATE_ACK): GPS level, flight mode, altitude; -1 before any. */
	public static class State {
		private static ByteBuffer state() {
			byte[] data = DataManager.getInstance().get(Config.GS_STATE_ACK);
			// A state needs 6 bytes: the GPS level, the flight mode and a 4-byte altitude float.
			return data == null || data.length < 6 ? null : order(data);
		}

		public static int getGpsLevel() {
			return state() == null ? -1 : state().get(0);
		}

		public static int getFlightMode() {
			return state() == null ? -1 : state().get(1);
		}

		public static float getAltitude() {
			return state() == null ? -1 : state().getFloat(2);
		}
	}

	/** A task: the number of waypoints, loop, the vertical speed. */
	public static class Task {
		public int waypointCount;
		public boolean isLoop;
		public float verticalSpeed;
	}

	/** A waypoint; latitude and longitude in radians. */
	public static class Waypoint {
		public int index;
		public int turnMode;
		public double latitude;
		public double longitude;
		public float altitude;
		public float speed;
		public float heading;
		public int maxReachTime;
		public int stayTime;
	}

	/**
	 * Wraps the array without copying, so reads see the stored bytes themselves.
	 */
	private static ByteBuffer order(byte[] data) {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Files a ground-station packet from the aircraft: pushed data, or the answer to a command. */
	static void recvPackParse(byte[] data) {
		GsRecvPack pack = new GsRecvPack(data);
		// A packet that fails its CRC is dropped, so a request waiting for it times out.
		if (!pack.checkCrc()) {
			return;
		}
		// Pushed data replaces the last value of its command. Every other packet goes to the
		// queue, where request looks for its answer.
		if (DataManager.getDataType(pack.cmd) == DataManager.DATA_TYPE.PUSH) {
			DataManager.getInstance().put(pack.cmd, pack.data);
		} else {
			GsQueue.getinstance().setMsg(pack);
		}
	}

	private static void send(short cmd, byte[] data, boolean needAck) {
		// Each packet takes a fresh sequence number from PackUtil.
		GsSendPack pack = new GsSendPack(cmd, PackUtil.getSeq(), data, needAck);
		VisionCmd.send(Commend.mobile_request_control(Config.GS_SET, pack.buffer));
	}

	/** Sends the command and waits for the packet of its ack command: its data, null when none came in time. */
	private static synchronized byte[] request(short cmd, byte[] data, short ack) {
		// The method is synchronized on the class, so only one command waits for its answer at a
		// time.
		GsQueue queue = GsQueue.getinstance();
		// The ack is registered before sending, so an answer that arrives at once is not missed.
		queue.addMsg(ack);
		send(cmd, data, true);
		long end = System.currentTimeMillis() + TIMEOUT;
		// Polls every 5 ms until TIMEOUT runs out, about 200 checks at most.
		while (System.currentTimeMillis() < end) {
			QueueBase.stMsg msg = queue.getMeg(ack);
			// Only a slot marked as a response counts.
			if (msg != null && msg.isResponse) {
				return ((GsRecvPack) msg.pack).data;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as if no answer had come.
				return null;
			}
		}
		return null;
	}

	/** The answer's result byte; 0 without answer. */
	private static int result(short cmd, byte[] data, short ack) {
		byte[] answer = request(cmd, data, ack);
		// Both no answer and an empty answer give 0, so callers cannot tell them apart from a real
		// result of 0.
		return answer == null || answer.length == 0 ? 0 : answer[0];
	}

	/** Opens the ground station: the aircraft takes its commands. */
	public static boolean open() {
		// The aircraft answers 1 when it took the toggle.
		return result(Config.GS_TOGGLE, new byte[] {1}, Config.GS_TOGGLE_ACK) == 1;
	}

	public static boolean close() {
		// Byte 0 closes the ground station; success is still a result of 1.
		return result(Config.GS_TOGGLE, new byte[] {0}, Config.GS_TOGGLE_ACK) == 1;
	}

	/** Uploads the task (its waypoints follow with uploadWaypoints). */
	public static boolean uploadTask(Task task) {
		// The task is 6 bytes: the waypoint count (1 byte), the loop flag (1 byte) and the
		// vertical speed float (4 bytes).
		byte[] data = buffer(6).put((byte) task.waypointCount).put((byte) (task.isLoop ? 1 : 0)).putFloat(task.verticalSpeed).array();
		return result(Config.GS_UPLOAD_JOB, data, Config.GS_UPLOAD_JOB_ACK) == 1;
	}

	/** Uploads the waypoints one by one; false at the first the aircraft does not take. */
	public static boolean uploadWaypoints(Waypoint[] waypoints) {
		// An empty array sends nothing and returns true. After a refusal, the later waypoints are
		// not sent.
		for (Waypoint w : waypoints) {
			// A waypoint is 1+1+8+8+4+4+4+2+2 = 34 bytes. The index and turn mode keep their low
			// byte, and the two times keep their low 16 bits.
			ByteBuffer data = buffer(WAYPOINT_SIZE).put((byte) w.index).put((byte) w.turnMode).putDouble(w.latitude).putDouble(w.longitude);
			data.putFloat(w.altitude).putFloat(w.speed).putFloat(w.heading).putShort((short) w.maxReachTime).putShort((short) w.stayTime);
			if (result(Config.GS_UPLOAD_POINT, data.array(), Config.GS_UPLOAD_POINT_ACK) != 1) {
				return false;
			}
		}
		return true;
	}

	/** The task on the aircraft; null without answer. */
	public static Task downloadTask() {
		byte[] answer = request(Config.GS_DOWNLOAD_JOB, null, Config.GS_DOWNLOAD_JOB_ACK);
		// An answer shorter than the 6 task bytes counts as no answer.
		if (answer == null || answer.length < 6) {
			return null;
		}
		ByteBuffer data = order(answer);
		Task task = new Task();
		// Masked so the count reads as 0 to 255, not as a signed byte.
		task.waypointCount = data.get() & 0xff;
		// Any nonzero byte means the task loops.
		task.isLoop = data.get() != 0;
		task.verticalSpeed = data.getFloat();
		return task;
	}

	/** Waypoint index of the task on the aircraft; null without answer. */
	public static Waypoint downloadWaypoint(int index) {
		// The index is sent as a single byte.
		byte[] answer = request(Config.GS_DOWNLOAD_POINT, new byte[] {(byte) index}, Config.GS_DOWNLOAD_POINT_ACK);
		// An answer shorter than the 34 waypoint bytes counts as no answer.
		if (answer == null || answer.length < WAYPOINT_SIZE) {
			return null;
		}
		ByteBuffer data = order(answer);
		Waypoint w = new Waypoint();
		w.index = data.get() & 0xff;
		w.turnMode = data.get() & 0xff;
		w.latitude = data.getDouble();
		w.longitude = data.getDouble();
		w.altitude = data.getFloat();
		w.speed = data.getFloat();
		w.heading = data.getFloat();
		// Masked so the times read as 0 to 65535.
		w.maxReachTime = data.getShort() & 0xffff;
		w.stayTime = data.getShort() & 0xffff;
		return w;
	}

	/** Starts the task: 0 no answer, 1 started, 2 GPS not ready, 3 wrong mode. */
	public static int startTask() {
		return result(Config.GS_START_POINT, null, Config.GS_START_POINT_ACK);
	}

	/** Takes the aircraft into the ground station's mode before a pause or a resume. */
	public static boolean switchMode() {
		return result(Config.GS_MOSWITCH, null, Config.GS_MOSWITCH_ACK) == 1;
	}

	/** Pauses (0) or resumes (1) the task: 0 no answer, 1 done, then the reasons. */
	public static int pauseOrResumeTask(int resume) {
		return result(Config.GS_PAUSE_POINT, new byte[] {(byte) resume}, Config.GS_PAUSE_POINT_ACK);
	}

	/** Takes off: 0 no answer, 1 done, then the reasons. */
	public static int takeOff() {
		// Byte 1 selects take-off among the single commands.
		return result(Config.GS_CMD_SINGLECOMM, new byte[] {1}, Config.GS_CMD_SINGLECOMM_ACK);
	}

	/** Goes home: 0 no answer, 21 done, 22 GPS not ready. */
	public static int goHome() {
		// Success here is 21, not 1, so this result must not be compared with 1.
		return result(Config.GS_START_RETURN, null, Config.GS_START_RETURN_ACK);
	}

	/** The sticks, each sent at once without an answer; false while the link is down. */
	public static boolean setJoystick(int pitch, int roll, int yaw, int throttle) {
		if (!CamHolderCtr.getinstance().isConnected()) {
			return false;
		}
		// The sticks are 8 bytes: pitch, roll, yaw and throttle as little-endian 16-bit values.
		byte[] data = buffer(8).putShort((short) pitch).putShort((short) roll).putShort((short) yaw).putShort((short) throttle).array();
		// No ack is needed, so nothing waits and the lock of request is never taken.
		send(Config.GS_JOYSTICK, data, false);
		return true;
	}
}
