package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

import java.util.Arrays;

/**
 * The HD video link's settings, pushed. Payload: 1 when the link picks its rate by itself (1), the
 * modulation and coding scheme it uses otherwise (1), the channel (1). start asks for them: the
 * reply is kept without its result byte, so the getters read it as a push.
 */
public class DataOsdGetPushConfig extends DataBase implements DataSender {

    private static DataOsdGetPushConfig instance = null;

    public static synchronized DataOsdGetPushConfig getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushConfig();
        }
        return instance;
    }

    /**
     * Only 1 means auto. Any other value reads as fixed.
     */
    public boolean getIsAuto() {
        return get(0, 1, Integer.class) == 1;
    }

    public int getMcs() {
        return get(1, 1, Integer.class);
    }

    public int getChannel() {
        return get(2, 1, Integer.class);
    }

    @Override
    public void start(final DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OFDM.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        pack.cmdId = CmdIdOsd.CmdIdType.GetConfig.value();
        start(pack, new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // Drops byte 0 so that auto, MCS and channel sit at bytes 0-2, as in a push. A
                // 4-byte reply leaves 3. This runs before the caller's onSuccess, so the getters
                // already see the shifted data there.
                setRecData(Arrays.copyOfRange(getRecData(), 1, getRecDataLen()));
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(DataError error) {
                // Failures pass through with the data unchanged.
                callback.onFailure(error);
            }
        });
    }
}
