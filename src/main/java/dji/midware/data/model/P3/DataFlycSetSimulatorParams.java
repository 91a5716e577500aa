package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Starts the flight controller's simulation (startSimulation()) from a place, or stops it
 * (stopSimulation()). Payload: start 1 or stop 0 (1), latitude, longitude and altitude of the
 * start (8 each, double), the interval of the simulator's state pushes in ms (2), the satellites
 * it simulates (1), and the fourteen switches a(boolean) to n(boolean) of what it simulates (2:
 * bits 0 to 13).
 */
public class DataFlycSetSimulatorParams extends DataBase implements DataSender {

    private static DataFlycSetSimulatorParams instance = null;

    public static synchronized DataFlycSetSimulatorParams getInstance() {
        if (instance == null) {
            instance = new DataFlycSetSimulatorParams();
        }
        return instance;
    }

    /**
     * False by default, so packing before startSimulation sends a stop.
     */
    private boolean start;
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * Milliseconds between the simulator's state pushes, sent as two bytes.
     */
    private int interval;
    /**
     * Sent as one byte: 12 stays 12, but 300 becomes 44.
     */
    private int satellites;
    /**
     * Bits 0 to 13 hold the switches a to n. This class never sets the higher bits, since on() is
     * private and only called with 0 to 13.
     */
    private int switches;

    public DataFlycSetSimulatorParams setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public DataFlycSetSimulatorParams setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public DataFlycSetSimulatorParams setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public DataFlycSetSimulatorParams setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public DataFlycSetSimulatorParams setSatellites(int satellites) {
        this.satellites = satellites;
        return this;
    }

    private DataFlycSetSimulatorParams on(int bit, boolean on) {
        // Sets or clears one bit and keeps the rest. Starting from 0, on(3, true) gives 8, then
        // on(0, true) gives 9, then on(3, false) gives 1.
        switches = on ? switches | 1 << bit : switches & ~(1 << bit);
        return this;
    }

    public DataFlycSetSimulatorParams a(boolean on) {
        return on(0, on);
    }

    public DataFlycSetSimulatorParams b(boolean on) {
        return on(1, on);
    }

    public DataFlycSetSimulatorParams c(boolean on) {
        return on(2, on);
    }

    public DataFlycSetSimulatorParams d(boolean on) {
        return on(3, on);
    }

    public DataFlycSetSimulatorParams e(boolean on) {
        return on(4, on);
    }

    public DataFlycSetSimulatorParams f(boolean on) {
        return on(5, on);
    }

    public DataFlycSetSimulatorParams g(boolean on) {
        return on(6, on);
    }

    public DataFlycSetSimulatorParams h(boolean on) {
        return on(7, on);
    }

    public DataFlycSetSimulatorParams i(boolean on) {
        return on(8, on);
    }

    public DataFlycSetSimulatorParams j(boolean on) {
        return on(9, on);
    }

    public DataFlycSetSimulatorParams k(boolean on) {
        return on(10, on);
    }

    public DataFlycSetSimulatorParams l(boolean on) {
        return on(11, on);
    }

    public DataFlycSetSimulatorParams m(boolean on) {
        return on(12, on);
    }

    public DataFlycSetSimulatorParams n(boolean on) {
        return on(13, on);
    }

    /** The simulation starts with what was set. */
    public DataFlycSetSimulatorParams startSimulation() {
        // Only the flag changes. Position, interval, satellites and switches are whatever was last
        // set on the shared instance.
        start = true;
        return this;
    }

    /** The simulation stops. */
    public DataFlycSetSimulatorParams stopSimulation() {
        start = false;
        return this;
    }

    @Override
    protected void doPack() {
        // 30 bytes: start at 0, latitude at 1, longitude at 9, altitude at 17, interval at 25,
        // satellites at 27 and switches at 28 (1 + 3 × 8 + 2 + 1 + 2).
        _sendData = new byte[30];
        _sendData[0] = (byte) (start ? 1 : 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(longitude), _sendData, 9);
        BytesUtil.copyBytes(BytesUtil.getBytes(altitude), _sendData, 17);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(interval), _sendData, 25);
        _sendData[27] = (byte) satellites;
        BytesUtil.copyBytes(BytesUtil.toShortBytes(switches), _sendData, 28);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SetSimulatorParams.value();
        start(pack, callback);
    }
}
