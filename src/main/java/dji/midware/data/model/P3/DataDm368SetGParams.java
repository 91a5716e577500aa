package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets one setting of the video encoder (DataDm368SetGParams); callers make a new one per use.
 * Payload: the setting (1), its value (1).
 */
public class DataDm368SetGParams extends DataBase implements DataSender {

    public enum Setting {
        /**
         * This number is the setting's id byte, and DataDm368GetGParams searches its reply for
         * this same value.
         */
        ShowDouble(1);

        private final int data;

        Setting(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * Each object keeps its own setting and value. The value is 0 until setValue is called.
     */
    private Setting setting = Setting.ShowDouble;
    private int value;

    public DataDm368SetGParams setValue(Setting setting, int value) {
        this.setting = setting;
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // Two bytes, the id then the value, so ShowDouble turned on is {1, 1}. The value keeps
        // only its low 8 bits.
        _sendData = new byte[] {(byte) setting.value(), (byte) value};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OFDM.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        pack.cmdId = CmdIdOsd.CmdIdType.SetGParams.value();
        start(pack, callback);
    }
}
