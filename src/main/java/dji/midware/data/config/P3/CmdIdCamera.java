package dji.midware.data.config.P3;

/** The command ids of the camera command set. */
public class CmdIdCamera {

    public enum CmdIdType {
        FormatSDCard(1),
        SetAELock(2),
        SetDate(3),
        SetImageSize(4),
        SetIso(5),
        SetMeteringArea(6),
        SetMode(7),
        SetPushChart(8),
        SetQuickPlayBack(9),
        SetVideoCaption(10),
        SetVideoFormat(11),
        SetWhiteBalance(12),
        GetPushShotParams(13);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
