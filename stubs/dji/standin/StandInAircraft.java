/*
 * Stand-in aircraft: a small TCP server on loopback that takes the place of the aircraft, which
 * is a device and is not rebuilt. It speaks the link's frame (SendPack), acknowledges each request
 * with result 0, keeps the payload last set for each setting and answers a get of that setting
 * with it (a ...ByIndex command: one setting per index, as the waypoints of a mission; the
 * voltage warning: one per level; the version: one per receiver, the part's device type), and sends
 * the push frames it is given on a timer. A parameter write of the obstacle avoidance switch
 * shows in its avoidance push. Its camera card (putFile) answers the
 * file requests: the file list and a file's bytes, in numbered packets pushed to the app. Its
 * camera's state push shows the photo or recording it was told to start or stop; a single photo
 * is taken in SHOT_TICKS ticks. In download mode
 * (mode 3) its file list holds the files selected in playback, or with none the file that
 * playback's single view shows. Playback's deletes and DeleteFile
 * remove files from the card, and its shot parameters push shows the settings it was given. Its
 * missions are StandInMissions'.
 */
package dji.standin;

import dji.midware.data.config.P3.CmdIdBattery;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdIdWifi;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.file.FileConfig;
import dji.midware.data.config.litchis.DataConfig;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataSpecialControl.PlayBrowseType;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.params.P3.ParamInfo;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInAircraft {
    private static final int FILE_CHUNK = 1024;
    private static final int SHOT_TICKS = 10;
    private static final String AVOID_OBSTACLE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
    private final ServerSocket server;
    private final List<OutputStream> links = new CopyOnWriteArrayList<OutputStream>();
    private final Map<String, byte[]> settings = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, Integer> results = new ConcurrentHashMap<String, Integer>();
    private final Map<Integer, SendPack> pushes = new ConcurrentHashMap<Integer, SendPack>();
    private volatile boolean running = true;
    private final StandInMissions missions = new StandInMissions(this);
    /** The camera's card: each file's type (DJIFileType number) and bytes, by index. */
    private final Map<Integer, Integer> cardTypes = new ConcurrentSkipListMap<Integer, Integer>();
    private final ConcurrentSkipListMap<Integer, byte[]> card = new ConcurrentSkipListMap<Integer, byte[]>();
    private volatile int dropSeq = -1;
    /** The files selected in playback, by index. */
    private final java.util.Set<Integer> selected = ConcurrentHashMap.newKeySet();
    /** Playback's view (a PlayBrowseType: SINGLE, MULTIPLY or MULTIPLY_DEL, the edit) and the file SINGLE shows. */
    private PlayBrowseType view;
    private Integer shown;
    private byte[] transfer;
    private int transferCmd;
    /** The ticks the camera has shown its single photo for. */
    private int shotTicks;

    /** Listens on the loopback port (0: any free port) and sends the pushes every periodMs. */
    public StandInAircraft(int port, final long periodMs) throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        start("accept", new Runnable() {
            public void run() {
                while (running) {
                    try {
                        final Socket socket = server.accept();
                        links.add(socket.getOutputStream());
                        start("link", new Runnable() {
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        start("pushes", new Runnable() {
            public void run() {
                while (running) {
                    for (SendPack push : pushes.values()) {
                        send(push);
                    }
                    missions.tick();
                    cameraShot();
                    try {
                        Thread.sleep(periodMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    private static void start(String name, Runnable work) {
        Thread thread = new Thread(work, "StandInAircraft-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The payload last set for a setting: the command's name without "Set" or "Get", and "#" with
     * the index, level or receiver where it keeps one for each (e.g. "Version#2").
     */
    public byte[] get(String setting) {
        return settings.get(setting);
    }

    /** Sets what a get of the setting answers, as the aircraft's own state. */
    public void put(String setting, byte[] payload) {
        settings.put(setting, payload);
    }

    /** Answers the setting's commands with this result code; below 0, with nothing at all. */
    public void setResult(String setting, int result) {
        results.put(setting, result);
    }

    /** Sends this payload as a push of (cmdSet, cmdId) on every tick from now on; null stops it. */
    public void push(int cmdSet, int cmdId, byte[] payload) {
        if (payload == null) {
            pushes.remove(cmdSet << 8 | cmdId);
            return;
        }
        SendPack push = new SendPack();
        push.cmdSet = cmdSet;
        push.cmdId = cmdId;
        push.data = payload;
        pushes.put(cmdSet << 8 | cmdId, push);
    }

    /** Puts a file on the camera's card: its index, type (DJIFileType number) and bytes. */
    public void putFile(int index, int type, byte[] data) {
        cardTypes.put(index, type);
        card.put(index, data);
    }

    /** Leaves out the packet seq of the next transfer once, as if the link lost it. */
    public void dropChunk(int seq) {
        dropSeq = seq;
    }

    public void stop() throws IOException {
        running = false;
        server.close();
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (running) {
                answer(SendPack.read(in));
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private void answer(SendPack request) {
        if (request.cmdSet == CmdSet.COMMON.value() && request.cmdId == CmdIdCommon.CmdIdType.RequestFile.value()) {
            answerFile(ByteBuffer.wrap(request.data).order(ByteOrder.LITTLE_ENDIAN));
            return;
        }
        String name = commandName(request.cmdSet, request.cmdId);
        String setting = name.replaceFirst("^Set|Get", "");
        Integer result = results.get(setting);
        if (result != null && result < 0) {
            return;
        }
        if ((name.endsWith("ByIndex") || setting.equals("VoltageWarnning")) && request.data.length > 0) {
            // a setting per index (the payload's first byte): the waypoints of a mission, the
            // low (1) and the serious (2) battery warning
            setting += "#" + (request.data[0] & 0xff);
        } else if (setting.equals("Version")) {
            // a version per receiver (device type): each part reports its own
            setting += "#" + request.receiverType;
        }
        byte[] payload = new byte[0];
        if (name.contains("Get")) {
            byte[] value = settings.get(setting);
            payload = value == null ? payload : value;
        } else {
            settings.put(setting, request.data);
            if (result == null || result == 0) {
                missions.heard(name, request.data);
                avoidance(name, request.data);
                rcRemoves(name, request.data);
            }
            if (request.cmdSet == CmdSet.CAMERA.value()) {
                cameraShoots(setting, request.data);
                cameraSelects(setting, request.data);
                cameraBrowses(setting, request.data);
                cameraShotParams(setting, request.data);
                payload = setting.equals("DeleteFile") ? cameraDeletes(request.data) : payload;
            }
        }
        if (request.ackType != PackFlags.AckType.YES.value()) {
            return;
        }
        SendPack reply = new SendPack();
        reply.senderType = request.receiverType;
        reply.receiverType = request.senderType;
        reply.cmdType = PackFlags.CmdType.ACK.value();
        reply.seq = request.seq;
        reply.cmdSet = request.cmdSet;
        reply.cmdId = request.cmdId;
        reply.data = new byte[payload.length + 1];
        reply.data[0] = (byte) (result == null ? 0 : result);
        System.arraycopy(payload, 0, reply.data, 1, payload.length);
        send(reply);
    }

    /**
     * The camera's state push (when given) shows what it shoots: photo type 1 or more makes its
     * photo state single, or multiple for a burst (4), and 0 none; recording 1 makes its record
     * state started (2), and 0 none.
     */
    private void cameraShoots(String setting, byte[] data) {
        SendPack state = pushes.get(CmdSet.CAMERA.value() << 8 | CmdIdCamera.CmdIdType.GetPushStateInfo.value());
        if (state == null || data.length == 0) {
            return;
        }
        if (setting.equals("Photo")) {
            state.data[3] = (byte) (data[0] == 0 ? 0 : data[0] == 4 ? 2 : 1);
        } else if (setting.equals("Record")) {
            state.data[4] = (byte) (data[0] == 1 ? 2 : 0);
        } else if (setting.equals("SpecialControl") && data[0] == 4) {
            state.data[4] = (byte) (data[1] == 1 ? 2 : 0);
        }
    }

    /**
     * The remote controller's removal of a slave or master (its id, 4 bytes) takes it off the
     * slave list or the joined master: the RcModel records (15 bytes) of that id.
     */
    private void rcRemoves(String name, byte[] id) {
        String list = name.equals("DeleteSlave") ? "SlaveList" : name.equals("DeleteMaster") ? "ConnectMaster" : null;
        byte[] models = list == null ? null : settings.get(list);
        if (models == null || id.length < 4) {
            return;
        }
        java.io.ByteArrayOutputStream kept = new java.io.ByteArrayOutputStream();
        for (int at = 0; at + 15 <= models.length; at += 15) {
            if (!Arrays.equals(Arrays.copyOfRange(models, at, at + 4), Arrays.copyOf(id, 4))) {
                kept.write(models, at, 15);
            }
        }
        settings.put(list, kept.toByteArray());
    }

    /** A single photo (photo state 1) shown for SHOT_TICKS ticks is taken: the state shows none. */
    private void cameraShot() {
        SendPack state = pushes.get(CmdSet.CAMERA.value() << 8 | CmdIdCamera.CmdIdType.GetPushStateInfo.value());
        if (state == null || state.data.length < 4 || state.data[3] != 1) {
            shotTicks = 0;
        } else if (++shotTicks >= SHOT_TICKS) {
            state.data[3] = 0;
        }
    }

    /**
     * The camera's shot parameters push (when given) shows the video format (bytes 2-6), white
     * balance (7-8), photo file format (9), ISO (10-11, as a number; an auto ISO leaves it),
     * exposure compensation (12), shutter speed (15-18), exposure mode (20), timed shots (22-24)
     * and video standard (25) it was set to.
     */
    private void cameraShotParams(String setting, byte[] data) {
        SendPack shot = pushes.get(CmdSet.CAMERA.value() << 8 | CmdIdCamera.CmdIdType.GetPushShotParams.value());
        if (shot == null || data.length == 0 || shot.data.length < 26) {
            return;
        }
        if (setting.equals("ExposureMode")) {
            shot.data[20] = data[0];
        } else if (setting.equals("Standard")) {
            shot.data[25] = data[0];
        } else if (setting.equals("TimeParams")) {
            System.arraycopy(data, 1, shot.data, 22, 3);
        } else if (setting.equals("VideoFormat")) {
            System.arraycopy(data, 0, shot.data, 2, 5);
        } else if (setting.equals("WhiteBalance")) {
            System.arraycopy(data, 0, shot.data, 7, 2);
        } else if (setting.equals("ImageFormat")) {
            shot.data[9] = data[0];
        } else if (setting.equals("ExposureCompensation")) {
            shot.data[12] = data[0];
        } else if (setting.equals("ShutterSpeed")) {
            System.arraycopy(data, 0, shot.data, 15, 4);
        } else if (setting.equals("Iso")) {
            for (DataCameraGetIso.TYPE type : DataCameraGetIso.TYPE.values()) {
                if (type.value() == data[0] && type.name().startsWith("ISO")) {
                    int iso = Integer.parseInt(type.name().substring(3));
                    shot.data[10] = (byte) iso;
                    shot.data[11] = (byte) (iso >> 8);
                }
            }
        }
    }

    /**
     * A parameter write (each parameter's hash or index, then its value in the parameter's size)
     * of the obstacle avoidance switch shows in the avoidance push: bit 0 of its flags.
     */
    private void avoidance(String name, byte[] data) {
        if (!name.startsWith("SetParamsBy")) {
            return;
        }
        boolean byHash = name.equals("SetParamsByHash");
        ByteBuffer params = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (params.remaining() > (byHash ? 4 : 2)) {
            ParamInfo info = DJIFlycParamInfoManager.read(byHash ? params.getInt() & 0xffffffffL : params.getShort() & 0xffff);
            if (info == null || params.remaining() < info.size) {
                return;
            }
            byte value = params.get();
            params.position(params.position() + info.size - 1);
            if (info.name.equals(AVOID_OBSTACLE)) {
                byte[] flags = pushed(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushAvoidParam.value());
                flags = flags == null ? new byte[1] : flags.clone();
                flags[0] = (byte) (value != 0 ? flags[0] | 1 : flags[0] & ~1);
                push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushAvoidParam.value(), flags);
            }
        }
    }

    /**
     * Playback's browser (special control 1): SINGLE shows a file, MULTIPLY the pages and CANCEL
     * leaves the edit for them; DELETE deletes the file shown, or else enters the edit, where
     * ENTER deletes the files selected; LEFT and RIGHT show the file before or after.
     */
    private void cameraBrowses(String setting, byte[] data) {
        if (!setting.equals("SpecialControl") || data.length < 3 || data[0] != 1) {
            return;
        }
        int type = data[1];
        if (type == PlayBrowseType.SINGLE.value()) {
            view = PlayBrowseType.SINGLE;
            shown = data[2] & 0xff;
        } else if (type == PlayBrowseType.MULTIPLY.value() || type == PlayBrowseType.CANCEL.value()) {
            view = PlayBrowseType.MULTIPLY;
        } else if (type == PlayBrowseType.DELETE.value() && view == PlayBrowseType.SINGLE) {
            if (deleteFile(shown)) {
                shown = card.higherKey(shown) != null ? card.higherKey(shown) : card.lowerKey(shown);
            }
        } else if (type == PlayBrowseType.DELETE.value()) {
            view = PlayBrowseType.MULTIPLY_DEL;
        } else if (type == PlayBrowseType.ENTER.value() && view == PlayBrowseType.MULTIPLY_DEL) {
            for (Integer index : selected) {
                deleteFile(index);
            }
        } else if ((type == PlayBrowseType.LEFT.value() || type == PlayBrowseType.RIGHT.value()) && view == PlayBrowseType.SINGLE) {
            Integer next = shown == null ? null : type == PlayBrowseType.LEFT.value() ? card.lowerKey(shown) : card.higherKey(shown);
            shown = next == null ? shown : next;
        }
    }

    /** Removes a file from the card; false when the card has no such file. */
    private boolean deleteFile(Integer index) {
        if (index == null || card.remove(index) == null) {
            return false;
        }
        selected.remove(index);
        cardTypes.remove(index);
        return true;
    }

    /**
     * DeleteFile (DataCameraDeleteFile): the count, then each index (4 bytes). Answers the count
     * of the files the card did not hold, then each of their indexes.
     */
    private byte[] cameraDeletes(byte[] data) {
        ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer failed = ByteBuffer.allocate(data.length).order(ByteOrder.LITTLE_ENDIAN);
        failed.put((byte) 0);
        for (int i = request.get() & 0xff; i > 0; i--) {
            int index = request.getInt();
            if (!deleteFile(index)) {
                failed.putInt(index);
            }
        }
        failed.put(0, (byte) ((failed.position() - 1) / 4));
        return Arrays.copyOf(failed.array(), failed.position());
    }

    /**
     * Playback's multiple edit (special control 1, 4): a file index selects or unselects that
     * file, 0xF1 and 0xF3 select all, 0xF2 and 0xF4 none.
     */
    private void cameraSelects(String setting, byte[] data) {
        if (!setting.equals("SpecialControl") || data.length < 3 || data[0] != 1 || data[1] != 4) {
            return;
        }
        int arg = data[2] & 0xff;
        if (arg == 0xF1 || arg == 0xF3) {
            selected.addAll(card.keySet());
        } else if (arg == 0xF2 || arg == 0xF4) {
            selected.clear();
        } else if (!selected.remove(arg)) {
            selected.add(arg);
        }
    }

    /**
     * A file request (FileRequestPack): the transfer and message type, then the request's data.
     * A list, file or thumbnail request is answered with the transfer in packets of FILE_CHUNK
     * bytes (FileRecvPack), one for an index the card lacks with the file-system abort push; an
     * ack that misses packets sends the transfer again from its seq.
     */
    private synchronized void answerFile(ByteBuffer request) {
        int cmd = request.get() & 0xff;
        int message = request.get() & 0xff;
        if (message == FileConfig.MessageType.REQUEST.value()) {
            ByteBuffer data;
            if (cmd == DataConfig.CmdId.List.value()) {
                Map<Integer, byte[]> files = new ConcurrentSkipListMap<Integer, byte[]>(card);
                if (Arrays.equals(settings.get("Mode"), new byte[] {3})) {
                    files.keySet().retainAll(selected.isEmpty() && view == PlayBrowseType.SINGLE ? Collections.singleton(shown) : selected);
                }
                data = ByteBuffer.allocate(2 + 9 * files.size()).order(ByteOrder.LITTLE_ENDIAN);
                data.putShort((short) files.size());
                for (Map.Entry<Integer, byte[]> file : files.entrySet()) {
                    data.putInt(file.getKey()).putInt(file.getValue().length).put((byte) (int) cardTypes.get(file.getKey()));
                }
                data.flip();
            } else if (cmd == DataConfig.CmdId.File.value() || cmd == DataConfig.CmdId.Thm.value()) {
                // a thumbnail (Thm: the index, then the count) is the file the card keeps for it
                byte[] file = card.get(request.getInt());
                if (file == null) {
                    sendPush(CmdIdCommon.CmdIdType.FileSystemAbort.value(), new byte[] {(byte) cmd});
                    return;
                }
                boolean thm = cmd == DataConfig.CmdId.Thm.value();
                int from = thm ? 0 : Math.min(request.getInt(), file.length);
                int length = thm ? file.length : Math.min(request.getInt(), file.length - from);
                data = ByteBuffer.wrap(file, from, length).slice();
            } else {
                return;
            }
            // packet 0 begins with the info: its length and the size of the whole transfer
            transfer = new byte[6 + data.remaining()];
            ByteBuffer.wrap(transfer).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 6).putInt(transfer.length).put(data);
            transferCmd = cmd;
            sendTransfer(0);
        } else if (message == FileConfig.MessageType.ACK.value()) {
            int seq = request.getInt();
            if (request.getShort() > 0 && transfer != null && cmd == transferCmd) {
                sendTransfer(seq);
            }
        } else {
            transfer = null;
        }
    }

    private void sendTransfer(int from) {
        int packets = (transfer.length + FILE_CHUNK - 1) / FILE_CHUNK;
        for (int seq = from; seq < packets; seq++) {
            if (seq == dropSeq) {
                dropSeq = -1;
                continue;
            }
            int length = Math.min(FILE_CHUNK, transfer.length - seq * FILE_CHUNK);
            ByteBuffer packet = ByteBuffer.allocate(6 + length).order(ByteOrder.LITTLE_ENDIAN);
            packet.put((byte) transferCmd).putInt(seq).put((byte) (seq == packets - 1 ? 1 : 0));
            packet.put(transfer, seq * FILE_CHUNK, length);
            sendPush(CmdIdCommon.CmdIdType.FileSystemFileData.value(), packet.array());
        }
    }

    /** The payload of the push of (cmdSet, cmdId) sent on each tick, null when none. */
    byte[] pushed(int cmdSet, int cmdId) {
        SendPack push = pushes.get(cmdSet << 8 | cmdId);
        return push == null ? null : push.data;
    }

    /** Sends this payload as a push of (cmdSet, cmdId) once, now. */
    void send(int cmdSet, int cmdId, byte[] payload) {
        SendPack push = new SendPack();
        push.cmdSet = cmdSet;
        push.cmdId = cmdId;
        push.data = payload;
        send(push);
    }

    private void sendPush(int cmdId, byte[] payload) {
        SendPack push = new SendPack();
        push.cmdSet = CmdSet.COMMON.value();
        push.cmdId = cmdId;
        push.data = payload;
        send(push);
    }

    private void send(SendPack pack) {
        byte[] frame = pack.pack();
        for (OutputStream out : links) {
            synchronized (out) {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    links.remove(out);
                }
            }
        }
    }

    /** The name of the command's constant, looked up in the ids of its command set. */
    static String commandName(int cmdSet, int cmdId) {
        Enum<?>[][] ids;
        if (cmdSet == CmdSet.CAMERA.value()) {
            ids = new Enum<?>[][] {CmdIdCamera.CmdIdType.values()};
        } else if (cmdSet == CmdSet.FLYC.value()) {
            ids = new Enum<?>[][] {CmdIdFlyc.CmdId.values()};
        } else if (cmdSet == CmdSet.CENTER.value()) {
            ids = new Enum<?>[][] {CmdIdCenter.CmdIdType.values(), CmdIdBattery.CmdIdType.values()};
        } else if (cmdSet == CmdSet.RC.value()) {
            ids = new Enum<?>[][] {RcCommands.CommandId.values()};
        } else if (cmdSet == CmdSet.GIMBAL.value()) {
            ids = new Enum<?>[][] {CmdIdGimbal.CmdIdType.values()};
        } else if (cmdSet == CmdSet.EYE.value()) {
            ids = new Enum<?>[][] {CmdIdEye.CmdIdType.values()};
        } else if (cmdSet == CmdSet.OSD.value()) {
            ids = new Enum<?>[][] {CmdIdOsd.CmdIdType.values()};
        } else if (cmdSet == CmdSet.WIFI.value()) {
            ids = new Enum<?>[][] {CmdIdWifi.CmdIdType.values()};
        } else {
            ids = new Enum<?>[][] {CmdIdCommon.CmdIdType.values()};
        }
        for (Enum<?>[] set : ids) {
            for (Enum<?> id : set) {
                if (idOf(id) == cmdId) {
                    return id.name();
                }
            }
        }
        return cmdSet + "." + cmdId;
    }

    private static int idOf(Enum<?> id) {
        try {
            String accessor = id instanceof RcCommands.CommandId ? "id" : "value";
            return (Integer) id.getClass().getMethod(accessor).invoke(id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
