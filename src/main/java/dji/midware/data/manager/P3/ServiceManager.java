package dji.midware.data.manager.P3;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdBattery;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdIdWifi;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.model.P3.DataBatteryGetPushCheckStatus;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataEyeGetPushAvoidanceParam;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionCurrentEvent;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycGetPushBoardRecv;
import dji.midware.data.model.P3.DataFlycGetPushDeformStatus;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalGetPushHandheldState;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.P3.DataOsdGetPushSweepFrequency;
import dji.midware.data.model.P3.DataOsdGetPushVideoData;
import dji.midware.data.model.P3.DataWifiGetPushElecSignal;
import dji.midware.data.model.P3.DataWifiGetPushSignal;
import dji.midware.data.model.P3.DataRcGetPushBatteryInfo;
import dji.midware.data.model.P3.DataRcGetPushGpsInfo;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetPushShotInfo;
import dji.midware.data.model.P3.DataCameraGetPushRecordingName;
import dji.midware.data.model.P3.DataCameraGetPushRawParams;
import dji.midware.data.model.P3.DataCameraGetPushTauParam;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.litchis.DataCameraFileSystemAbort;
import dji.midware.data.model.litchis.DataCameraFileSystemFileData;
import dji.midware.data.model.litchis.DataCameraFileSystemPush;
import dji.midware.data.packages.send.SendPack;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Owns the link to the aircraft: a TCP socket (link type ADB) to the host and port of the
 * settings dji.link.host and dji.link.port, read once. It keeps the link up, numbers each pack,
 * waits for the reply with the same number, and hands each frame that answers no pack to its push.
 */
public class ServiceManager {

    /** The kind of link to the aircraft. */
    public enum LinkType {
        ADB
    }

    private static ServiceManager instance = null;

    /**
     * Read once, when the single instance is built. Setting dji.link.host or dji.link.port later
     * has no effect on this link.
     */
    private final String host = System.getProperty("dji.link.host", "192.168.1.1");
    private final int port = Integer.getInteger("dji.link.port", 5555);
    /**
     * Maps a pack's seq to the queue its sender thread polls. An entry exists only while that
     * sender waits. The map is concurrent because the link thread reads it while sender threads
     * add and remove entries.
     */
    private final Map<Integer, LinkedBlockingQueue<SendPack>> waiting = new ConcurrentHashMap<Integer, LinkedBlockingQueue<SendPack>>();
    /**
     * Key is cmdSet << 8 | cmdId. The map is filled only in the constructor, before the link
     * thread starts. Thread.start makes those writes visible to the link thread, and the map never
     * changes afterwards.
     */
    private final Map<Integer, DataBase> pushes = new HashMap<Integer, DataBase>();
    /**
     * Runs one task per acked send. The cached pool grows with the number of sends waiting at
     * once.
     */
    private final ExecutorService senders = Executors.newCachedThreadPool();
    /**
     * Null while the link is down. It is volatile because the link thread sets it and any caller's
     * thread reads it in write.
     */
    private volatile Socket socket;
    /**
     * Guarded by this. Holds the last number given out, in 0..65535.
     */
    private int seq;

    /**
     * Synchronized so only one instance, and so only one link thread, is ever created.
     */
    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    private ServiceManager() {
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), DataCameraGetPushShotParams.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), DataCameraGetPushStateInfo.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotInfo.value(), DataCameraGetPushShotInfo.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushRecordingName.value(), DataCameraGetPushRecordingName.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushRawParams.value(), DataCameraGetPushRawParams.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushTauParam.value(), DataCameraGetPushTauParam.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), DataCameraGetPushPlayBackParams.getInstance());
        addPush(CmdSet.CENTER.value(), CmdIdCenter.CmdIdType.GetPushBatteryCommon.value(), DataCenterGetPushBatteryCommon.getInstance());
        addPush(CmdSet.CENTER.value(), CmdIdBattery.CmdIdType.GetPushCheckStatus.value(), DataBatteryGetPushCheckStatus.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSmartBattery.value(), DataFlycGetPushSmartBattery.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushDeformStatus.value(), DataFlycGetPushDeformStatus.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushBoardRecv.value(), DataFlycGetPushBoardRecv.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSimulatorFlightStatus.value(), dji.midware.data.model.P3.DataSimulatorGetPushFlightStatusParams.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushAvoidParam.value(), dji.midware.data.model.P3.DataFlycGetPushAvoidParam.getInstance());
        addPush(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushException.value(), dji.midware.data.model.P3.DataEyeGetPushException.getInstance());
        addPush(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushPointState.value(), dji.midware.data.model.P3.DataEyeGetPushPointState.getInstance());
        addPush(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushCurPanoFileName.value(), dji.midware.data.model.P3.DataCameraGetPushCurPanoFileName.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushWayPointMissionInfo.value(), DataFlycGetPushWayPointMissionInfo.getInstance());
        addPush(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushWayPointMissionCurrentEvent.value(), DataFlycGetPushWayPointMissionCurrentEvent.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), DataOsdGetPushCommon.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushHome.value(), DataOsdGetPushHome.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushSignalQuality.value(), DataOsdGetPushSignalQuality.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushSweepFrequency.value(), DataOsdGetPushSweepFrequency.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushVideoData.value(), DataOsdGetPushVideoData.getInstance());
        addPush(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushConfig.value(), dji.midware.data.model.P3.DataOsdGetPushConfig.getInstance());
        addPush(CmdSet.WIFI.value(), CmdIdWifi.CmdIdType.GetPushSignal.value(), DataWifiGetPushSignal.getInstance());
        addPush(CmdSet.WIFI.value(), CmdIdWifi.CmdIdType.GetPushElecSignal.value(), DataWifiGetPushElecSignal.getInstance());
        addPush(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushParams.value(), DataGimbalGetPushParams.getInstance());
        addPush(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushHandheldState.value(), DataGimbalGetPushHandheldState.getInstance());
        addPush(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushUserParams.value(), dji.midware.data.model.P3.DataGimbalGetPushUserParams.getInstance());
        addPush(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), DataEyeGetPushAvoidanceParam.getInstance());
        addPush(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushFrontAvoidance.value(), DataEyeGetPushFrontAvoidance.getInstance());
        addPush(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushTrackStatus.value(), DataEyeGetPushTrackStatus.getInstance());
        addPush(CmdSet.RC.value(), RcCommands.CommandId.GetPushParams.id(), DataRcGetPushParams.getInstance());
        addPush(CmdSet.RC.value(), RcCommands.CommandId.GetPushBatteryInfo.id(), DataRcGetPushBatteryInfo.getInstance());
        addPush(CmdSet.RC.value(), RcCommands.CommandId.GetPushGpsInfo.id(), DataRcGetPushGpsInfo.getInstance());
        addPush(CmdSet.COMMON.value(), CmdIdCommon.CmdIdType.FileSystemFileData.value(), DataCameraFileSystemFileData.getInstance());
        addPush(CmdSet.COMMON.value(), CmdIdCommon.CmdIdType.FileSystemPush.value(), DataCameraFileSystemPush.getInstance());
        addPush(CmdSet.COMMON.value(), CmdIdCommon.CmdIdType.FileSystemAbort.value(), DataCameraFileSystemAbort.getInstance());
        // Started last, after every push is registered, so frames are never looked up in a map
        // that is still being filled.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                keepLink();
            }
        }, "ServiceManager-link");
        // Daemon, so this endless loop does not keep the JVM alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * cmdId must fit in 8 bits, or its key overlaps the next cmdSet. Example: cmdSet 2, cmdId 0x80
     * gives key 0x0280. A second push with the same key replaces the first.
     */
    private void addPush(int cmdSet, int cmdId, DataBase push) {
        pushes.put(cmdSet << 8 | cmdId, push);
    }

    private volatile dji.sdk.api.mediacodec.DJIVideoDecoder videoDecoder;

    /**
     * True from a successful connect until the link thread hits an IOException. A failed write
     * alone does not clear it.
     */
    public boolean isConnected() {
        return socket != null;
    }

    public LinkType getLinkType() {
        return LinkType.ADB;
    }

    /** The decoder the live video goes to (the device's own decoder). */
    public void setVideoDecoder(dji.sdk.api.mediacodec.DJIVideoDecoder decoder) {
        videoDecoder = decoder;
    }

    /**
     * Connects, reads frames until an IOException, then marks the link down, closes the socket and
     * retries after 500 ms. Only an interrupt ends the loop.
     */
    private void keepLink() {
        while (true) {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), 1000);
                // Published only after connect succeeds, so write never uses an unconnected
                // socket.
                socket = s;
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                while (true) {
                    // Blocks until a whole frame is read. An IOException here ends this connection
                    // and starts a new one.
                    SendPack frame = SendPack.read(in);
                    // Only this frame is dropped on a RuntimeException; the connection stays up.
                    try {
                        onFrame(frame);
                    } catch (RuntimeException e) {
                        // a push that can't be delivered is dropped; the link goes on
                        DJILogHelper.getInstance().LOGE("ServiceManager", "frame dropped: " + e, false, true);
                    }
                }
            } catch (IOException e) {
                socket = null;
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            // Applies both after a failed connect and after a lost link, so retries come at most
            // every 1.5 s when connect times out.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * ACK frames go only to a waiting sender, matched by seq, and never to a push. Other frames go
     * to the push under their cmdSet/cmdId key. Frames with an unknown key, and acks whose sender
     * already gave up, are dropped.
     */
    private void onFrame(SendPack frame) {
        if (frame.cmdType == PackFlags.CmdType.ACK.value()) {
            LinkedBlockingQueue<SendPack> slot = waiting.get(frame.seq);
            if (slot != null) {
                // The queue is unbounded, so offer never blocks the link thread. Acks to resent
                // copies may pile up here, but only the first is taken, and the slot is discarded
                // afterwards.
                slot.offer(frame);
            }
            return;
        }
        DataBase push = pushes.get(frame.cmdSet << 8 | frame.cmdId);
        if (push != null) {
            push.setPushRecData(frame.data);
        }
    }

    /**
     * Synchronized so the bytes of two packs never interleave on the stream. With no link the pack
     * is dropped without error, and an acked send then ends in TIMEOUT.
     */
    private synchronized void write(SendPack pack) {
        Socket s = socket;
        if (s == null) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(pack.pack());
            out.flush();
        } catch (IOException e) {
            DJILogHelper.getInstance().LOGE("ServiceManager", "write failed: " + e, false, true);
        }
    }

    /**
     * Numbers the pack and writes it. With a callback and an ack asked for, waits timeOut ms for
     * the reply, sending again up to repeatTimes times, then stores the reply in data and reports
     * result 0 as success and any other result (or no reply) as failure.
     */
    void sendPack(final SendPack pack, final DataBase data, final DataCallback callback) {
        synchronized (this) {
            // Wraps at 16 bits, so 65535 is followed by 0. Numbering under the lock means two
            // concurrent sends never get the same seq.
            pack.seq = seq = (seq + 1) & 0xffff;
        }
        data.LogPack("cmdSet " + pack.cmdSet + " cmdId " + pack.cmdId + " seq " + pack.seq);
        // Fire-and-forget: onSuccess is called right after write, whether or not the pack actually
        // went out.
        if (callback == null || pack.ackType == PackFlags.AckType.NO.value()) {
            write(pack);
            if (callback != null) {
                callback.onSuccess(data);
            }
            return;
        }
        senders.execute(new Runnable() {
            @Override
            public void run() {
                LinkedBlockingQueue<SendPack> slot = new LinkedBlockingQueue<SendPack>();
                // Registered before the first write, so an ack that comes back at once still finds
                // its slot.
                waiting.put(pack.seq, slot);
                SendPack reply = null;
                try {
                    // The same pack and seq are written up to repeatTimes + 1 times. Example:
                    // timeOut 500 and repeatTimes 2 give at most 3 writes and 1500 ms of waiting.
                    for (int i = 0; i <= pack.repeatTimes && reply == null; i++) {
                        write(pack);
                        reply = slot.poll(pack.timeOut, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The reply stays null, so the caller is told
                    // TIMEOUT.
                    Thread.currentThread().interrupt();
                } finally {
                    // Removed in all cases, so a later ack with this seq, including one after the
                    // seq wraps, finds no stale slot.
                    waiting.remove(pack.seq);
                }
                if (reply == null) {
                    callback.onFailure(dji.midware.data.a.a.DataError.TIMEOUT);
                    return;
                }
                // The first reply byte is the result, read unsigned so byte -1 gives 255. An empty
                // reply counts as 0, success.
                int result = reply.data.length > 0 ? reply.data[0] & 0xff : 0;
                if (result == 0) {
                    data.setRecData(reply.data);
                    callback.onSuccess(data);
                } else {
                    // a refused reply is kept as it came: the commands' own setRecData take it as done
                    data._recData = reply.data;
                    callback.onFailure(new dji.midware.data.a.a.DataError(result));
                }
            }
        });
    }
}
