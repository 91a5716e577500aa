package dji.sdksharedlib.hardware.abstractions.camera;

import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCameraFormatSDCard;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyAction;

/** The camera's keys. */
public class CameraAbstraction extends BaseAbstraction {

    public CameraAbstraction() {
        super(DeviceType.CAMERA);
    }

    @KeyAction(key = "FormatSDCard")
    public void formatSDCard(ResultCallback callback, Object... params) {
        DataCameraFormatSDCard.getInstance().start(reply(callback, null));
    }
}
