/*
 * Stand-in for the Wi-Fi aircraft (dji.sdk.tcp), a device that is not rebuilt: a TCP server on
 * loopback that speaks its frame (head 0x55 0xBB, length, type, seq, cmd, [result,] data, XOR
 * check). It answers each request with the request's type | 0x40, seq and cmd and a result code
 * (0 unless set): a request with data is kept under its cmd, one without is answered with what is
 * kept under its cmd or else under the cmd before it (its set command). Ground-station packets in
 * GS_SET frames are answered in GS_GET frames with the packet of the ack command (result 1, done,
 * or 21 for go home); the task and its
 * waypoints are kept for their download. Pushes go out on every tick. An HTTP server gives the
 * camera's card: the DCIM listing, a listing per folder and the files.
 */
package dji.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import dji.sdk.natives.GroudStation;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInVisionAircraft {
    public static final int GS_SET = 0x80;
    public static final int GS_GET = 0x81;
    public static final int GS_UPLOAD_JOB = 0x0303;
    public static final int GS_UPLOAD_POINT = 0x0301;
    public static final int GS_DOWNLOAD_JOB = 0x0307;
    public static final int GS_DOWNLOAD_POINT = 0x0309;
    private static final int GS_START_RETURN = 0x0319;

    private final ServerSocket server;
    private final HttpServer http;
    private final List<OutputStream> links = new CopyOnWriteArrayList<OutputStream>();
    private final Map<Integer, byte[]> kept = new ConcurrentHashMap<Integer, byte[]>();
    private final Map<Integer, Integer> results = new ConcurrentHashMap<Integer, Integer>();
    private final Map<Integer, Boolean> badCheck = new ConcurrentHashMap<Integer, Boolean>();
    private final Map<Integer, byte[]> pushes = new ConcurrentHashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> gsKept = new ConcurrentHashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> gsAnswers = new ConcurrentHashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> waypoints = new ConcurrentSkipListMap<Integer, byte[]>();
    /** The card: folder name, then file name, then its bytes. */
    private final Map<String, Map<String, byte[]>> card = new ConcurrentSkipListMap<String, Map<String, byte[]>>();
    private volatile boolean running = true;
    private short pushSeq;

    /** Listens on free loopback ports and sends the pushes every periodMs. */
    public StandInVisionAircraft(final long periodMs) throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 8);
        http.createContext("/DCIM/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serveCard(exchange);
            }
        });
        http.start();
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
                    for (Map.Entry<Integer, byte[]> push : pushes.entrySet()) {
                        int key = push.getKey();
                        send(frame(key >> 8, key & 0xff, pushSeq++, 0, push.getValue()));
                    }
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
        Thread thread = new Thread(work, "StandInVisionAircraft-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The card's DCIM address, ending in "/". */
    public String getMediaUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/DCIM/";
    }

    /** What the aircraft keeps under cmd: the data last sent with it, or what put gave. */
    public byte[] get(int cmd) {
        return kept.get(cmd);
    }

    /** Gives the aircraft's state: a request of cmd (or of the cmd after it) is answered with it. */
    public void put(int cmd, byte[] data) {
        kept.put(cmd, data);
    }

    /** Answers cmd with this result code; below 0, with nothing at all. */
    public void setResult(int cmd, int result) {
        results.put(cmd, result);
    }

    /** The next answer to cmd goes with a wrong check byte. */
    public void breakCheck(int cmd) {
        badCheck.put(cmd, true);
    }

    /** Sends this data as a frame of (type, cmd) on every tick from now on. */
    public void push(int cmdType, int cmd, byte[] data) {
        pushes.put(cmdType << 8 | cmd, data);
    }

    /** Sends this ground-station packet on every tick from now on. */
    public void pushGs(int gsCmd, byte[] data) {
        push(0x4a, GS_GET, gsPacket(gsCmd, 0, data));
    }

    /** The data of the last ground-station packet of gsCmd. */
    public byte[] getGs(int gsCmd) {
        return gsKept.get(gsCmd);
    }

    /** Answers the ground-station command with this data (by default the result byte: 1, for go home 21). */
    public void answerGs(int gsCmd, byte[] data) {
        gsAnswers.put(gsCmd, data);
    }

    /** Puts a file on the camera's card. */
    public void putMedia(String folder, String name, byte[] data) {
        if (!card.containsKey(folder)) {
            card.put(folder, new ConcurrentSkipListMap<String, byte[]>());
        }
        card.get(folder).put(name, data);
    }

    public void stop() throws IOException {
        running = false;
        server.close();
        http.stop(0);
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (running) {
                if (in.readUnsignedByte() != 0x55) {
                    continue;
                }
                if (in.readUnsignedByte() != 0xBB) {
                    continue;
                }
                int length = in.readUnsignedByte();
                byte[] frame = new byte[length];
                frame[0] = 0x55;
                frame[1] = (byte) 0xBB;
                frame[2] = (byte) length;
                in.readFully(frame, 3, length - 3);
                if (check(frame, length - 1) == frame[length - 1]) {
                    answer(frame);
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private void answer(byte[] request) {
        int cmdType = request[3] & 0xff;
        short seq = (short) ((request[4] & 0xff) | (request[5] & 0xff) << 8);
        int cmd = request[6] & 0xff;
        byte[] data = Arrays.copyOfRange(request, 7, request.length - 1);
        if (cmd == GS_SET) {
            answerGs(data);
            return;
        }
        Integer result = results.get(cmd);
        if (result != null && result < 0) {
            return;
        }
        byte[] payload = new byte[0];
        if (data.length > 0) {
            kept.put(cmd, data);
        } else if (kept.containsKey(cmd)) {
            payload = kept.get(cmd);
        } else if (kept.containsKey(cmd - 1)) {
            payload = kept.get(cmd - 1);
        }
        byte[] reply = frame(cmdType | 0x40, cmd, seq, result == null ? 0 : result, payload);
        if (badCheck.remove(cmd) != null) {
            reply[reply.length - 1] ^= 0x5A;
        }
        send(reply);
    }

    /** A ground-station packet: length, version, seq, cmd, flag (0x8000: answer it), encryption, data, check. */
    private void answerGs(byte[] packet) {
        if (GroudStation.native_checkCRCForData(packet) != 1) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        int seq = in.getShort(3) & 0xffff;
        int cmd = in.getShort(5) & 0xffff;
        int flag = in.getShort(7) & 0xffff;
        byte[] data = Arrays.copyOfRange(packet, 10, packet.length - 4);
        gsKept.put(cmd, data);
        byte[] answer = gsAnswers.containsKey(cmd) ? gsAnswers.get(cmd) : new byte[] {(byte) (cmd == GS_START_RETURN ? 21 : 1)};
        if (cmd == GS_UPLOAD_POINT) {
            waypoints.put(data[0] & 0xff, data);
        } else if (cmd == GS_DOWNLOAD_JOB) {
            answer = gsKept.get(GS_UPLOAD_JOB);
        } else if (cmd == GS_DOWNLOAD_POINT) {
            answer = waypoints.get(data[0] & 0xff);
        }
        if ((flag & 0x8000) != 0 && answer != null) {
            // an ack command follows its command: 0x0301 -> 0x0302, but 0x0309 -> 0x0310
            int ack = (cmd & 0xf) == 9 ? cmd + 7 : cmd + 1;
            send(frame(0x4a, GS_GET, pushSeq++, 0, gsPacket(ack, seq, answer)));
        }
    }

    private static byte[] gsPacket(int cmd, int seq, byte[] data) {
        ByteBuffer packet = ByteBuffer.allocate(14 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putShort((short) (14 + data.length)).put((byte) 0).putShort((short) seq).putShort((short) cmd);
        packet.putShort((short) 0).put((byte) 0).put(data);
        byte[] bytes = packet.array();
        System.arraycopy(GroudStation.native_getCRCFromData(Arrays.copyOf(bytes, bytes.length - 4)), 0, bytes, bytes.length - 4, 4);
        return bytes;
    }

    /** A frame from the aircraft: head, length, type, seq, cmd, result, data, check. */
    private static byte[] frame(int cmdType, int cmd, short seq, int result, byte[] data) {
        byte[] frame = new byte[9 + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) 0xBB;
        frame[2] = (byte) frame.length;
        frame[3] = (byte) cmdType;
        frame[4] = (byte) seq;
        frame[5] = (byte) (seq >> 8);
        frame[6] = (byte) cmd;
        frame[7] = (byte) result;
        System.arraycopy(data, 0, frame, 8, data.length);
        frame[frame.length - 1] = check(frame, frame.length - 1);
        return frame;
    }

    private static byte check(byte[] frame, int length) {
        byte check = 0;
        for (int n = 0; n < length; n++) {
            check ^= frame[n];
        }
        return check;
    }

    private void send(byte[] frame) {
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

    /** /DCIM/ lists the folders, /DCIM/folder/ its files (one row a line), /DCIM/folder/file gives the file. */
    private void serveCard(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/DCIM/".length()).split("/");
        byte[] body = null;
        if (path[0].isEmpty()) {
            StringBuilder page = new StringBuilder("<table>\n");
            page.append(row("../", "-", "Directory"));
            for (String folder : card.keySet()) {
                page.append(row(folder + "/", "-", "Directory"));
            }
            body = page.append("</table>\n").toString().getBytes(StandardCharsets.UTF_8);
        } else if (card.containsKey(path[0]) && path.length == 1) {
            StringBuilder page = new StringBuilder("<table>\n");
            for (Map.Entry<String, byte[]> file : card.get(path[0]).entrySet()) {
                page.append(row(file.getKey(), file.getValue().length + "b", "application/octet-stream"));
            }
            body = page.append("</table>\n").toString().getBytes(StandardCharsets.UTF_8);
        } else if (card.containsKey(path[0])) {
            body = card.get(path[0]).get(path[1]);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static String row(String href, String size, String type) {
        return "<tr><td class=\"n\"><a href=\"" + href + "\">" + href + "</a></td><td class=\"m\">2015-Jan-01 12:00:00</td>"
                + "<td class=\"s\">" + size + "</td><td class=\"t\">" + type + "</td></tr>\n";
    }
}
