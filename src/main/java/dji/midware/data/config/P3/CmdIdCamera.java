package dji.midware.data.config.P3;

/** The command ids of the camera command set. */
public class CmdIdCamera {

    /**
     * value() is the id sent, not the ordinal. The panorama ids 70 to 72 sit among the lower ones,
     * and GetActiveStatus and GetPanoFileParams take 120 and 121. Keep each number as it is when
     * moving a constant, and let no two share one.
     */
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
        GetPushShotParams(13),
        SetPhoto(14),
        SetRecord(15),
        SetContinuous(16),
        SetExposureMode(17),
        SetExposureCompensation(18),
        SetShutterSpeed(19),
        SpecialControl(20),
        GetPushStateInfo(21),
        GetPushShotInfo(22),
        GetPushRecordingName(23),
        GetPushRawParams(24),
        GetPushTauParam(25),
        GetPushPlayBackParams(26),
        /**
         * Declared before GetIso but numbered above GetContinuous, so ordinal and id part ways
         * from here.
         */
        GetPushCurPanoFileName(70),
        SetPanoMode(71),
        SetPhotoType(72),
        GetIso(27),
        GetImageSize(28),
        GetWhiteBalance(29),
        GetVideoFormat(30),
        GetMeteringArea(31),
        GetShutterSpeed(32),
        GetAELock(33),
        GetQuickPlayBack(34),
        GetMode(35),
        SaveParams(36),
        LoadParams(37),
        DeleteFile(38),
        SetTimeParams(39),
        SetMetering(40),
        GetMetering(41),
        GetExposureCompensation(42),
        SetImageFormat(43),
        GetImageFormat(44),
        SetImageQuality(45),
        GetImageQuality(46),
        SetSaturation(47),
        GetSaturation(48),
        SetTonal(49),
        GetTonal(50),
        SetDigitalFilter(51),
        GetDigitalFilter(52),
        SetFileIndexMode(53),
        GetFileIndexMode(54),
        SetVideoQuality(55),
        GetVideoQuality(56),
        SetVideoStoreFormat(57),
        GetVideoStoreFormat(58),
        SetStandard(59),
        SetAntiFlicker(60),
        GetAntiFlicker(61),
        SetSharpe(62),
        GetSharpe(63),
        SetContrast(64),
        GetContrast(65),
        GetContinuous(66),
        GetActiveStatus(120),
        GetPanoFileParams(121);

        private final int data;

        CmdIdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
