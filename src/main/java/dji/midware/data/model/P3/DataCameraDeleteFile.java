package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

import java.util.ArrayList;

/**
 * Deletes files on the camera's card. Payload: the count (1), then each index (4). Reply: the count that failed (1), then each failed index (4).
 */
public class DataCameraDeleteFile extends DataBase implements DataSender {

    private static DataCameraDeleteFile instance = null;

    public static synchronized DataCameraDeleteFile getInstance() {
        if (instance == null) {
            instance = new DataCameraDeleteFile();
        }
        return instance;
    }


    private ArrayList<Integer> indexs = new ArrayList<Integer>();
    private int num;

    public DataCameraDeleteFile setIndexs(ArrayList<Integer> indexs) {
        this.indexs = indexs;
        return this;
    }

    public DataCameraDeleteFile setNum(int num) {
        this.num = num;
        return this;
    }

    /** The indexes the camera could not delete. */
    public ArrayList<Integer> getFailNum() {
        ArrayList<Integer> failed = new ArrayList<Integer>();
        // Reply layout: result at byte 0, failed count at byte 1, then 4 bytes per failed index,
        // so index i sits at byte 2 + 4 * i.
        int count = get(1, 1, Integer.class);
        for (int i = 0; i < count; i++) {
            failed.add(get(2 + 4 * i, 4, Integer.class));
        }
        return failed;
    }

    @Override
    protected void doPack() {
        // The length comes from num, not from indexs.size(), so num must not exceed the list size.
        // The count byte keeps only the low 8 bits, so 256 is sent as 0. Example: num 2 gives 9
        // bytes.
        _sendData = new byte[1 + 4 * num];
        _sendData[0] = (byte) num;
        for (int i = 0; i < num; i++) {
            System.arraycopy(BytesUtil.getBytes(indexs.get(i)), 0, _sendData, 1 + 4 * i, 4);
        }
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.DeleteFile.value();
        start(pack, callback);
    }
}
