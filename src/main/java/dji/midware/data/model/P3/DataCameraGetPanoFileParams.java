package dji.midware.data.model.P3;

import dji.logic.album.manager.litchis.DJIFileType;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Reads a panorama's file on the card, or one of its shots. Payload: the file's index (4), the
 * shot (1, 0 for the panorama itself). Reply: the file type (1, DJIFileType), the size (4), the
 * packed creation time (4) and the number of shots (1).
 */
public class DataCameraGetPanoFileParams extends DataBase implements DataSender {

    private static DataCameraGetPanoFileParams instance = null;

    public static synchronized DataCameraGetPanoFileParams getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPanoFileParams();
        }
        return instance;
    }

    /**
     * Payload fields keep their last value, so a reused instance sends the last index and shot it
     * was given.
     */
    private int index;
    private int subindex;

    /**
     * Returns this so calls chain, as in setIndex(12).setSubindex(0).start(cb).
     */
    public DataCameraGetPanoFileParams setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 0 asks for the panorama itself. Only the low 8 bits are sent.
     */
    public DataCameraGetPanoFileParams setSubindex(int subindex) {
        this.subindex = subindex;
        return this;
    }

    public DJIFileType getFileType() {
        // Reads from byte 1 of the reply and leaves byte 0 unread. Size, time and count follow at
        // 2, 6 and 10.
        return DJIFileType.find(get(1, 1, Integer.class));
    }

    public long getFileSize() {
        return get(2, 4, Long.class);
    }

    public long getOrgCreateTimestamp() {
        // Returned as read, still packed. Nothing here unpacks it.
        return get(6, 4, Long.class);
    }

    public int getSubImageNum() {
        return get(10, 1, Integer.class);
    }

    @Override
    protected void doPack() {
        // Five bytes: the index's 4 bytes from 0, then the shot at 4. A subindex of 300 goes out
        // as 44, because (byte) keeps only the low 8 bits.
        _sendData = new byte[5];
        BytesUtil.copyBytes(BytesUtil.getBytes(index), _sendData, 0);
        _sendData[4] = (byte) subindex;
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetPanoFileParams.value();
        start(pack, callback);
    }
}
