package dji.sdk.tcp.vision;

import dji.sdk.api.Camera.DJICameraFileNamePushInfo;
import dji.sdk.api.Camera.DJICameraTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJICameraFileNameInfoCallBack;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.tcp.PackUtil;
import dji.sdk.tcp.Queue;
import dji.sdk.tcp.QueueBase;
import dji.sdk.tcp.RecvPack;
import dji.sdk.tcp.SendPack;
import dji.sdk.tcp.record.DataRecordModel;
import dji.sdk.tcp.record.DjiDataRecordQueue;
import dji.sdk.util.BytesUtil;
import dji.sdk.util.DjiLocationCoordinate2D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Wi-Fi aircraft's commands, for CamHolderCtr and the DJIPhantom* classes. A command is
 * sent through CamHolderCtr and waits up to TIMEOUT ms for the answer with the same cmd
 * (VisionQueue); a setting answers its result code, -1 when no answer came. A get of a setting
 * the app keeps (DataManager LOCAL) is answered from what was set or read before; pushed data
 * (PUSH) is what the aircraft last sent. Everything sent and received goes into the record ring.
 */
public class VisionCmd {
	/**
	 * How long request polls for an answer before giving up, in ms.
	 */
	private static final int TIMEOUT = 1000;
	/**
	 * A beat goes out every 500 ms, so about six go unanswered before HEART_TIMEOUT drops the
	 * link.
	 */
	private static final int HEART_PERIOD = 500;
	private static final int HEART_TIMEOUT = 3000;

	/** The aircraft answers the heartbeat. */
	public static volatile boolean heartStateOuter = false;
	/** False once the heartbeat has gone unanswered for HEART_TIMEOUT: the client reconnects. */
	public static volatile boolean heartStateInner = true;
	/**
	 * Starts at class load, so the first HEART_TIMEOUT counts from then, not from a first answer.
	 */
	private static volatile long heartTime = System.currentTimeMillis();
	/**
	 * onFileName copies this to a local, so its null check and its call see the same callback.
	 */
	private static DJICameraFileNameInfoCallBack fileNameInfoCallBack;

	/** Continuous shots. */
	public static class ContinuousShot {
		public int interval;
		public int count;
	}

	/** A no-fly zone's center, radians. */
	public static class NoFlyZone {
		public double latitude;
		public double longitude;
	}

	/** Flight limits: on, height, distance (m). */
	public static class FlyLimit {
		public boolean limited;
		public short heightLimit;
		public short distanceLimit;
	}

	/** Recording: the resolution and the field of view. */
	public static class RecordingParam {
		public int resolution;
		public int fov;
	}

	// ------------------------------------------------------------ link

	public static Timer send_wifi_heart() {
		// One Timer thread per call; the caller keeps it and cancels it.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Checked before each beat. The states fall once no answer has come for
				// HEART_TIMEOUT, but beats keep going, so a late answer raises heartStateOuter
				// again.
				if (System.currentTimeMillis() - heartTime > HEART_TIMEOUT) {
					heartStateOuter = false;
					heartStateInner = false;
				}
				send(Commend.mobile_request_camera(Config.WIFI_HB_CMD, null));
			}
		}, 0, HEART_PERIOD);
		return timer;
	}

	public static void resetGeneData() {
		// Forgets everything kept and pushed, so gets ask the aircraft again. heartTime restarts
		// so the new link gets a full HEART_TIMEOUT.
		DataManager.getInstance().clear();
		heartStateOuter = false;
		heartTime = System.currentTimeMillis();
	}

	/** Files a frame from the aircraft: every frame it sends carries a result code. */
	public static void recvPackParse(byte[] buf) {
		// The ack flag is in byte 3, so the frame needs at least four bytes.
		RecvPack pack = new RecvPack(buf, PackUtil.isAck(buf[3]));
		// Recorded before parsing, so a frame that breaks parsing is still in the ring.
		record(DataRecordModel.TYPE_RECV, pack.seq, buf);
		if (pack.cmd == Config.WIFI_HB_CMD) {
			heartTime = System.currentTimeMillis();
			heartStateOuter = true;
		} else if (pack.cmd == Config.GS_GET) {
			GsCmd.recvPackParse(pack.data);
		} else if (pack.cmd == Config.CAMERA_FILE_NAME_PUSH) {
			// The push is acked with its own seq before the callback runs, so a slow callback does
			// not delay the ack.
			send(Commend.mobile_ack_camera(pack.cmd, null, pack.seq));
			onFileName(pack.data);
		} else {
			// Pushed data is stored and still handed to the queue, so a request waiting on the
			// same cmd gets it too.
			if (DataManager.getDataType(pack.cmd) == DataManager.DATA_TYPE.PUSH) {
				DataManager.getInstance().put(pack.cmd, pack.data);
			}
			VisionQueue.getinstance().setMsg(pack);
		}
	}

	/** Data: the type (0 a video), then the file's path and name. */
	private static void onFileName(byte[] data) {
		DJICameraFileNameInfoCallBack callBack = fileNameInfoCallBack;
		// Nothing to report without a listener or with an empty frame.
		if (callBack == null || data.length == 0) {
			return;
		}
		DJICameraFileNamePushInfo info = new DJICameraFileNamePushInfo();
		info.type = data[0] == 0 ? DJICameraTypeDef.CameraFileNamePushType.Camera_Take_Video
				: DJICameraTypeDef.CameraFileNamePushType.Camera_Unkown;
		// Byte 0 is the type and the rest is the path.
		String path = BytesUtil.getString(BytesUtil.readBytes(data, 1, data.length - 1));
		// "a/b.mp4" gives "a/" and "b.mp4". With no '/' the path is empty and the whole text is
		// the name.
		info.filePath = path.substring(0, path.lastIndexOf('/') + 1);
		info.fileName = path.substring(path.lastIndexOf('/') + 1);
		callBack.onResult(info);
	}

	static void send(SendPack pack) {
		record(DataRecordModel.TYPE_SEND, pack.seq, pack.buffer);
		CamHolderCtr.getinstance().sendmessage(pack);
	}

	private static void record(String type, short seq, byte[] data) {
		DataRecordModel item = new DataRecordModel();
		// A new formatter each time, since SimpleDateFormat is not thread-safe and record runs on
		// the timer, receive and command threads.
		item.date = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		item.type = type;
		item.id = seq;
		item.data = data;
		DjiDataRecordQueue.getinstance().addItem(item);
	}

	/** Sends the pack and waits for its answer; null when none came in time. */
	private static synchronized RecvPack request(SendPack pack) {
		// The method is synchronized because answers are matched by cmd alone, so only one request
		// runs at a time. Other callers block for up to TIMEOUT each.
		Queue queue = VisionQueue.getinstance();
		int key = BytesUtil.getInt(pack.cmd);
		// Registered before sending, so an answer that comes back at once is still caught.
		queue.addMsg(key);
		send(pack);
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			QueueBase.stMsg msg = queue.getMeg(key);
			if (msg != null && msg.isResponse) {
				return (RecvPack) msg.pack;
			}
			try {
				// Polls every 5 ms. An interrupt counts as no answer.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Sends a setting: its result code, -1 without answer. Once accepted, a setting the app keeps
	 * is kept under its get command, the one after its set command.
	 */
	private static int set(SendPack pack) {
		RecvPack answer = request(pack);
		if (answer == null) {
			return -1;
		}
		// The get command is the set command plus one, wrapping within a byte.
		byte get = (byte) (pack.cmd + 1);
		// Only an accepted setting is kept. It is kept as the bytes sent, so those must match what
		// the get would return.
		if (answer.ccode == 0 && DataManager.getDataType(get) == DataManager.DATA_TYPE.LOCAL) {
			DataManager.getInstance().put(get, pack.data);
		}
		return BytesUtil.getInt(answer.ccode);
	}

	/** The data of a get; null when the aircraft does not answer, refuses or has pushed nothing yet. */
	private static byte[] get(SendPack pack) {
		DataManager data = DataManager.getInstance();
		DataManager.DATA_TYPE type = DataManager.getDataType(pack.cmd);
		// LOCAL is answered from memory once known. PUSH is only ever answered from memory, null
		// before the first push. REMOTE always asks.
		if (type != DataManager.DATA_TYPE.REMOTE) {
			if (data.isExisted(pack.cmd) || type == DataManager.DATA_TYPE.PUSH) {
				return data.get(pack.cmd);
			}
		}
		RecvPack answer = request(pack);
		if (answer == null || answer.ccode != 0) {
			return null;
		}
		// A LOCAL setting read once is served from memory until it is set again or cleared.
		if (type == DataManager.DATA_TYPE.LOCAL) {
			data.put(pack.cmd, answer.data);
		}
		return answer.data;
	}

	private static int value(byte[] data) {
		// The first byte unsigned, 0 to 255, so -1 only ever means no data.
		return data == null || data.length == 0 ? -1 : BytesUtil.getInt(data[0]);
	}

	private static byte[] bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int n = 0; n < values.length; n++) {
			// Each value keeps its low 8 bits: 300 sends 44 and -1 sends 255.
			data[n] = (byte) values[n];
		}
		return data;
	}

	private static ByteBuffer buffer(int size) {
		// Little-endian, matching BytesUtil.
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static SendPack camera(byte cmd, byte[] param) {
		return Commend.mobile_request_camera(cmd, param);
	}

	private static SendPack control(byte cmd, byte[] param) {
		return Commend.mobile_request_control(cmd, param);
	}

	/** Runs the command off the caller's thread and gives its result code to the callback. */
	private static void execute(final SendPack pack, final DJIExecuteResultCallback callBack) {
		// A new thread for each command, so the callback runs on it and not on the caller's
		// thread. callBack must not be null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DJIError error = new DJIError();
				error.errorCode = set(pack);
				error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
				callBack.onResult(error);
			}
		}).start();
	}

	// ------------------------------------------------------------ flight controller

	/** The link is up and the aircraft answers the heartbeat. */
	public static boolean isConnected() {
		return CamHolderCtr.getinstance().isOK();
	}

	/** Pushed telemetry value k (1 to 25, a float each); -1 before any. */
	public static float getAircraftParam(int k) {
		byte[] data = DataManager.getInstance().get(Config.GET_AIRC_PARA_CMD);
		// Value k lies at bytes 4(k-1) to 4k-1. For example, k = 3 needs 12 bytes and reads bytes
		// 8 to 11.
		if (data == null || data.length < 4 * k) {
			return -1.0f;
		}
		return BytesUtil.getFloat(BytesUtil.readBytes(data, 4 * (k - 1), 4));
	}

	public static String getMcuVersion() {
		byte[] data = get(control(Config.GET_FRIM_VER_CMD, null));
		return data == null ? null : BytesUtil.getString(data);
	}

	public static boolean setNoFlyZone(NoFlyZone zone) {
		// Two little-endian doubles, latitude first, sent as given without conversion.
		return set(control(Config.FORBID_SET_AREA, buffer(16).putDouble(zone.latitude).putDouble(zone.longitude).array())) == 0;
	}

	public static boolean setFlyLimit(FlyLimit limit) {
		// 5 bytes: the flag, then height and distance as little-endian shorts.
		return set(control(Config.SET_FLY_LIMIT, buffer(5).put((byte) (limit.limited ? 1 : 0)).putShort(limit.heightLimit).putShort(limit.distanceLimit).array())) == 0;
	}

	public static boolean setGoHome(boolean gohome) {
		return set(control(Config.SET_GOHOME_CMD, bytes(gohome ? 1 : 0))) == 0;
	}

	public static int getSmartBatteryGoHomeFlag() {
		return value(get(control(Config.GET_SMART_BATTERY_GOHOME_FLG, null)));
	}

	public static boolean setSmartBatteryGoHomeFlag(boolean flag) {
		return set(control(Config.SET_SMART_BATTERY_GOHOME_FLG, bytes(flag ? 1 : 0))) == 0;
	}

	public static boolean startCompassCalibration() {
		return set(control(Config.SET_COMPASS_CALIBRATION, null)) == 0;
	}

	/** Sets the home point (degrees; sent in radians): the result code. */
	public static int setHomePoint(double latitude, double longitude) {
		// Converted here, whereas setGps and setNoFlyZone send their values unconverted.
		return set(control(Config.SET_HOME_POINT, buffer(16).putDouble(Math.toRadians(latitude)).putDouble(Math.toRadians(longitude)).array()));
	}

	public static boolean setGoHomeAltitude(float altitude) {
		return set(control(Config.SET_GOHOME_ALT, buffer(4).putFloat(altitude).array())) == 0;
	}

	/** The go-home altitude; -1 without answer. */
	public static double getGoHomeAltitude() {
		byte[] data = get(control(Config.GET_GOHOME_ALT, null));
		// The float is widened to double. Fewer than four bytes also gives -1.
		return data == null || data.length < 4 ? -1 : BytesUtil.getFloat(data);
	}
	// ------------------------------------------------------------ camera

	public static void setFileNameInfoCallBack(DJICameraFileNameInfoCallBack callBack) {
		fileNameInfoCallBack = callBack;
	}

	/** The camera's state word; -1 without answer. */
	public static int getCameraState() {
		byte[] data = get(camera(Config.GET_CAM_STS_CMD, null));
		// Fewer than four bytes also gives -1.
		return data == null || data.length < 4 ? -1 : BytesUtil.getInt(data);
	}

	/** The pushed card state: flags, total, free, remaining shots; null before any. */
	public static byte[] getSdCardInfo() {
		return get(camera(Config.GET_SD_INFO_CMD, null));
	}

	/** The camera's version: a type byte (1: Plus), then the text; null without answer. */
	public static String getCameraVersion() {
		byte[] data = get(camera(Config.GET_FRIM_VER_CMD, null));
		// Byte 0 is the type and is skipped; the text follows.
		return data == null || data.length == 0 ? null : BytesUtil.getString(BytesUtil.readBytes(data, 1, data.length - 1));
	}

	public static boolean isCameraPlus() {
		byte[] data = get(camera(Config.GET_FRIM_VER_CMD, null));
		return data != null && data.length > 0 && data[0] == 1;
	}

	/** Camera mode: the USB mode (1) gives the card to the phone. */
	public static int setCameraMode(int mode) {
		// Any mode but 1 disconnects the USB mode.
		return set(camera(Config.USB_CONNECT_CMD, bytes(mode == 1 ? Config.CONNECT_USB : Config.DISCONNECT_USB)));
	}

	public static int setPhotoSize(int size) {
		return set(camera(Config.SET_PIC_FORMAT_CMD, bytes(size)));
	}

	public static int getPhotoSize() {
		return value(get(camera(Config.GET_PIC_FORMAT_CMD, null)));
	}

	public static int setIso(int iso) {
		return set(camera(Config.SET_ISO_CMD, bytes(iso)));
	}

	public static int getIso() {
		return value(get(camera(Config.GET_ISO_CMD, null)));
	}

	public static int setWhiteBalance(int whiteBalance) {
		return set(camera(Config.SET_WB_CMD, bytes(whiteBalance)));
	}

	public static int getWhiteBalance() {
		return value(get(camera(Config.GET_WB_CMD, null)));
	}

	public static int setPhotoFormat(int format) {
		return set(camera(Config.SET_RAW_JPG_CMD, bytes(format)));
	}

	public static int getPhotoFormat() {
		return value(get(camera(Config.GET_RAW_JPG_CMD, null)));
	}

	public static int setExposureMetering(int metering) {
		return set(camera(Config.SET_METE_CMD, bytes(metering)));
	}

	public static int getExposureMetering() {
		return value(get(camera(Config.GET_METE_CMD, null)));
	}

	public static int setRecordingParam(int resolution, int fov) {
		return set(camera(Config.SET_REC_RES_CMD, bytes(resolution, fov)));
	}

	public static RecordingParam getRecordingParam() {
		byte[] data = get(camera(Config.GET_REC_RES_CMD, null));
		if (data == null || data.length < 2) {
			return null;
		}
		RecordingParam recording = new RecordingParam();
		recording.resolution = BytesUtil.getInt(data[0]);
		recording.fov = BytesUtil.getInt(data[1]);
		return recording;
	}

	public static int setExposureCompensation(int compensation) {
		return set(camera(Config.SET_EXPOSE_CMD, bytes(compensation)));
	}

	public static int getExposureCompensation() {
		return value(get(camera(Config.GET_EXPOSE_CMD, null)));
	}

	public static int setAntiFlicker(int antiFlicker) {
		return set(camera(Config.SET_ANTI_FLICKER_CMD, bytes(antiFlicker)));
	}

	public static int getAntiFlicker() {
		return value(get(camera(Config.GET_ANTI_FLICKER_CMD, null)));
	}

	public static int setSharpness(int sharpness) {
		return set(camera(Config.SET_CAM_RUIDU, bytes(sharpness)));
	}

	public static int getSharpness() {
		return value(get(camera(Config.GET_CAM_RUIDU, null)));
	}

	public static int setContrast(int contrast) {
		return set(camera(Config.SET_CAM_COMP, bytes(contrast)));
	}

	public static int getContrast() {
		return value(get(camera(Config.GET_CAM_COMP, null)));
	}

	/** Sets the camera's clock to the phone's: year (2 bytes), month, day, hour, minute, second. */
	public static int syncTime() {
		Calendar now = Calendar.getInstance();
		// The year goes first as a little-endian short.
		ByteBuffer data = buffer(7).putShort((short) now.get(Calendar.YEAR));
		// Calendar months run from 0 and the camera's from 1, so January is sent as 1.
		data.put((byte) (now.get(Calendar.MONTH) + 1)).put((byte) now.get(Calendar.DAY_OF_MONTH));
		data.put((byte) now.get(Calendar.HOUR_OF_DAY)).put((byte) now.get(Calendar.MINUTE)).put((byte) now.get(Calendar.SECOND));
		return set(camera(Config.SET_DATE_TIME_CMD, data.array()));
	}

	public static int setGps(DjiLocationCoordinate2D gps) {
		// Degrees sent as given, two little-endian doubles, latitude first. getGps reads them back
		// in the same order.
		return set(camera(Config.SET_CAMERA_GPS_INFO, buffer(16).putDouble(gps.latitude).putDouble(gps.longitude).array()));
	}

	public static DjiLocationCoordinate2D getGps() {
		byte[] data = get(camera(Config.GET_CAMERA_GPS_INFO, null));
		if (data == null || data.length < 16) {
			return null;
		}
		ByteBuffer gps = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		return new DjiLocationCoordinate2D(gps.getDouble(), gps.getDouble());
	}

	public static int setMultiShot(int count) {
		return set(camera(Config.SET_MULTI_SHOT, bytes(count)));
	}

	public static int getMultiShot() {
		return value(get(camera(Config.GET_MULTI_SHOT, null)));
	}

	/** Continuous shots: the count (1 byte) and the interval (2 bytes). */
	public static int setContinuousShot(int count, int interval) {
		// A count above 255 or an interval above 65535 keeps only its low bits.
		return set(camera(Config.SET_CONTINUOUS_SHOT, buffer(3).put((byte) count).putShort((short) interval).array()));
	}

	public static ContinuousShot getContinuousShot() {
		byte[] data = get(camera(Config.GET_CONTINUOUS_SHOT, null));
		if (data == null || data.length < 3) {
			return null;
		}
		ContinuousShot param = new ContinuousShot();
		param.count = BytesUtil.getInt(data[0]);
		// The interval is read unsigned, 0 to 65535.
		param.interval = BytesUtil.getInt(BytesUtil.getShort(BytesUtil.readBytes(data, 1, 2)));
		return param;
	}

	public static int setActionWhenBreak(int action) {
		return set(camera(Config.SET_CAMERA_SETTING, bytes(action)));
	}

	public static int getActionWhenBreak() {
		return value(get(camera(Config.GET_CAMERA_SETTING, null)));
	}

	public static int setFilePrefix(String prefix) {
		// Characters outside ASCII are sent as '?'.
		return set(camera(Config.SET_CAMERA_FILE_PREFIX, BytesUtil.getBytes(prefix)));
	}

	public static int restoreDefault() {
		return set(camera(Config.SET_TO_DEFAULT, null));
	}

	public static int formatSdCard() {
		return set(camera(Config.SET_FORMAT_SD_CMD, null));
	}

	public static void saveConfig(DJIExecuteResultCallback callBack) {
		execute(camera(Config.SAVE_CAMERA_CONFIG, null), callBack);
	}

	/** Takes a photo, one shot. */
	public static void takePhoto(DJIExecuteResultCallback callBack) {
		execute(camera(Config.PICTURE_CMD, bytes(Config.SIGLE_SHOT_MODE)), callBack);
	}

	/** Takes photos: capture mode 0 one shot, 1 several, 2 continuous. */
	public static void takePhoto(int captureMode, DJIExecuteResultCallback callBack) {
		// Modes are offsets from SIGLE_SHOT_MODE, so mode 0 sends the same value as the one-shot
		// takePhoto.
		execute(camera(Config.PICTURE_CMD, bytes(captureMode + Config.SIGLE_SHOT_MODE)), callBack);
	}

	/** Stops taking photos. */
	public static void stopTakePhoto(DJIExecuteResultCallback callBack) {
		// 0 in place of a shot mode stops the shooting.
		execute(camera(Config.PICTURE_CMD, bytes(0)), callBack);
	}

	public static void startRecord(DJIExecuteResultCallback callBack) {
		execute(camera(Config.RECORD_CMD, bytes(Config.START_REC)), callBack);
	}

	public static void stopRecord(DJIExecuteResultCallback callBack) {
		execute(camera(Config.RECORD_CMD, bytes(Config.STOP_REC)), callBack);
	}
}
