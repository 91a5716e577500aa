package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/** Sets one setting of the radio link (the OSD command set). Payload: the value (4). */
public class ParamSetRequest extends DataBase implements DataSender {

    /** The link's settings, each with the command that sets it and the one that reads it. */
    public enum Setting {
        /**
         * Each constant pairs two commands. ParamGetRequest sends the get one, and this class
         * sends the set one.
         */
        ChannelSelectionMode(CmdIdOsd.CmdIdType.SetChannelSelectionMode, CmdIdOsd.CmdIdType.GetChannelSelectionMode),
        DataRate(CmdIdOsd.CmdIdType.SetDataRate, CmdIdOsd.CmdIdType.GetDataRate),
        FPVVideoBandwidthPercent(CmdIdOsd.CmdIdType.SetFPVVideoBandwidthPercent, CmdIdOsd.CmdIdType.GetFPVVideoBandwidthPercent),
        FPVQualityLatency(CmdIdOsd.CmdIdType.SetFPVQualityLatency, CmdIdOsd.CmdIdType.GetFPVQualityLatency),
        SecondaryVideoOutputPort(CmdIdOsd.CmdIdType.SetSecondaryVideoOutputPort, CmdIdOsd.CmdIdType.GetSecondaryVideoOutputPort),
        PIPDisplay(CmdIdOsd.CmdIdType.SetPIPDisplay, CmdIdOsd.CmdIdType.GetPIPDisplay),
        PIPPosition(CmdIdOsd.CmdIdType.SetPIPPosition, CmdIdOsd.CmdIdType.GetPIPPosition),
        DisplayOSDEnabled(CmdIdOsd.CmdIdType.SetDisplayOSDEnabled, CmdIdOsd.CmdIdType.GetDisplayOSDEnabled),
        OSDTopMargin(CmdIdOsd.CmdIdType.SetOSDTopMargin, CmdIdOsd.CmdIdType.GetOSDTopMargin),
        OSDLeftMargin(CmdIdOsd.CmdIdType.SetOSDLeftMargin, CmdIdOsd.CmdIdType.GetOSDLeftMargin),
        OSDBottomMargin(CmdIdOsd.CmdIdType.SetOSDBottomMargin, CmdIdOsd.CmdIdType.GetOSDBottomMargin),
        OSDRightMargin(CmdIdOsd.CmdIdType.SetOSDRightMargin, CmdIdOsd.CmdIdType.GetOSDRightMargin),
        OSDUnit(CmdIdOsd.CmdIdType.SetOSDUnit, CmdIdOsd.CmdIdType.GetOSDUnit),
        HDMIOutputFormat(CmdIdOsd.CmdIdType.SetHDMIOutputFormat, CmdIdOsd.CmdIdType.GetHDMIOutputFormat),
        SDIOutputFormat(CmdIdOsd.CmdIdType.SetSDIOutputFormat, CmdIdOsd.CmdIdType.GetSDIOutputFormat);

        final CmdIdOsd.CmdIdType set;
        final CmdIdOsd.CmdIdType get;

        Setting(CmdIdOsd.CmdIdType set, CmdIdOsd.CmdIdType get) {
            this.set = set;
            this.get = get;
        }
    }

    private Setting setting;
    private int value;

    /**
     * Unlike the other setters this one does not chain. It must run before start, which reads
     * setting.set.
     */
    public void setParam(Setting setting, int value) {
        this.setting = setting;
        this.value = value;
    }

    @Override
    protected void doPack() {
        // Always four bytes from BytesUtil.getBytes, whatever range the chosen setting uses.
        _sendData = BytesUtil.getBytes(value);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        // The setting picks the command. Without setParam, setting is null and this dereference
        // fails.
        pack.cmdId = setting.set.value();
        start(pack, callback);
    }
}
