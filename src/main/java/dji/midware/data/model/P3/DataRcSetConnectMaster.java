package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Joins a master. Payload: its DataRcGetSlaveList.RcModel (15).
 */
public class DataRcSetConnectMaster extends DataBase implements DataSender {

    private static DataRcSetConnectMaster instance = null;

    public static synchronized DataRcSetConnectMaster getInstance() {
        if (instance == null) {
            instance = new DataRcSetConnectMaster();
        }
        return instance;
    }

    /**
     * Starts as a fresh RcModel so doPack has something to write before setMaster is called.
     */
    private DataRcGetSlaveList.RcModel master = new DataRcGetSlaveList.RcModel();

    /**
     * Keeps the given object, not a copy; passing null makes the next doPack throw
     * NullPointerException.
     */
    public DataRcSetConnectMaster setMaster(DataRcGetSlaveList.RcModel master) {
        this.master = master;
        return this;
    }

    @Override
    protected void doPack() {
        // Sized to exactly RcModel.SIZE; write fills it from offset 0.
        _sendData = new byte[DataRcGetSlaveList.RcModel.SIZE];
        master.write(_sendData, 0);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = RcCommands.CommandId.SetConnectMaster.id();
        start(pack, callback);
    }
}
