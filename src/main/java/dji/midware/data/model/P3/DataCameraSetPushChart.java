/*
 * Turns a camera push-chart setting on or off. setPushChart stores the flag on the shared instance
 * and returns this for chaining, and doPack turns it into a one-byte payload. start fills in an
 * acknowledged, unencrypted camera request and passes it, with the caller's callback, to the
 * inherited start.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataCameraSetPushChart extends DataBase implements DataSender {
    private static DataCameraSetPushChart instance = null;

    public static synchronized DataCameraSetPushChart getInstance() {
        if (instance == null) {
            instance = new DataCameraSetPushChart();
        }
        return instance;
    }

    /**
     * Starts false, so packing without a setter call sends 0. The value stays set on the singleton
     * for later callers.
     */
    private boolean pushChart = false;

    public DataCameraSetPushChart setPushChart(boolean pushChart) {
        this.pushChart = pushChart;
        return this;
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[1];
        // Only 1 for on and 0 for off are ever produced.
        if (pushChart) {
            this._sendData[0] = (byte) 1;
        } else {
            this._sendData[0] = (byte) 0;
        }
    }

    @Override
    public void start(DataCallback commonCallBack) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.SetPushChart.value();
        start(pack, commonCallBack);
    }
}
