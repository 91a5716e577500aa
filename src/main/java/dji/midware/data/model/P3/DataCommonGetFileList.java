package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists a folder on the camera's card. Payload: the folder's path. Reply: the file names, each
 * ended by a 0 byte.
 */
public class DataCommonGetFileList extends DataBase implements DataSender {

    private static DataCommonGetFileList instance = null;

    public static synchronized DataCommonGetFileList getInstance() {
        if (instance == null) {
            instance = new DataCommonGetFileList();
        }
        return instance;
    }

    private String path = "";

    public DataCommonGetFileList setPath(String path) {
        this.path = path;
        return this;
    }

    public ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<String>();
        byte[] data = getRecData();
        int from = 1;
        // A null reply gives an empty list. Any bytes after the last 0 are dropped.
        for (int i = 1; data != null && i < data.length; i++) {
            if (data[i] == 0) {
                // Byte 0 is skipped. For example, byte 0, then "a.jpg", 0, "b", 0 gives ["a.jpg",
                // "b"]. Two 0 bytes in a row add an empty name.
                list.add(new String(data, from, i - from, StandardCharsets.UTF_8));
                from = i + 1;
            }
        }
        return list;
    }

    @Override
    protected void doPack() {
        // The path goes out as UTF-8 with no trailing 0 byte. setPath(null) makes this throw a
        // NullPointerException.
        _sendData = path.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.COMMON.value();
        pack.cmdId = CmdIdCommon.CmdIdType.GetFileList.value();
        start(pack, callback);
    }
}
