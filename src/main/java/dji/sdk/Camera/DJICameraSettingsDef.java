package dji.sdk.Camera;

/**
 * The camera's settings in the component API. Each enum's value is its number, and find gives the
 * constant of a number (Unknown when none has it). The settings the base camera does not support
 * have no values of their own.
 */
public class DJICameraSettingsDef {

    /** The camera's work mode; the value is the mode the camera is sent (DataCameraGetMode.MODE). */
    public enum CameraMode {
        /**
         * Numbers 3 to 6 have no constant here, so find gives Unknown for them.
         */
        ShootPhoto(0),
        RecordVideo(1),
        Playback(2),
        MediaDownload(7),
        Unknown(255);

        private final int value;

        CameraMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Each find is a linear search over values(). Both 255 and any unlisted number give
         * Unknown, so a result of Unknown cannot tell them apart.
         */
        public static CameraMode find(int value) {
            for (CameraMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** What startShootPhoto shoots. */
    public enum CameraShootPhotoMode {
        /**
         * These numbers are not what the camera is sent; startShootPhoto sends 1 and 6.
         */
        Single(0),
        Interval(1),
        Unknown(255);

        private final int value;

        CameraShootPhotoMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraShootPhotoMode find(int value) {
            for (CameraShootPhotoMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The exposure modes (DataCameraGetPushShotParams' exposure mode). */
    public enum CameraExposureMode {
        /**
         * Numbering starts at 1, so 0 finds Unknown.
         */
        Program(1),
        ShutterPriority(2),
        AperturePriority(3),
        Manual(4),
        Unknown(255);

        private final int value;

        CameraExposureMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraExposureMode find(int value) {
            for (CameraExposureMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The ISO. */
    public enum CameraISO {
        /**
         * From ISO_100 at 1, each step up doubles the ISO: 5 is ISO_1600.
         */
        Auto(0),
        ISO_100(1),
        ISO_200(2),
        ISO_400(3),
        ISO_800(4),
        ISO_1600(5),
        ISO_3200(6),
        ISO_6400(7),
        ISO_12800(8),
        ISO_25600(9),
        Unknown(255);

        private final int value;

        CameraISO(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraISO find(int value) {
            for (CameraISO item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The shutter speed, from the shortest to the longest exposure. */
    public enum CameraShutterSpeed {
        /**
         * Values 0 to 50 have no gaps, so comparing values compares exposure times.
         */
        ShutterSpeed1_8000(0),
        ShutterSpeed1_6400(1),
        ShutterSpeed1_5000(2),
        ShutterSpeed1_4000(3),
        ShutterSpeed1_3200(4),
        ShutterSpeed1_2500(5),
        ShutterSpeed1_2000(6),
        ShutterSpeed1_1600(7),
        ShutterSpeed1_1250(8),
        ShutterSpeed1_1000(9),
        ShutterSpeed1_800(10),
        ShutterSpeed1_640(11),
        ShutterSpeed1_500(12),
        ShutterSpeed1_400(13),
        ShutterSpeed1_320(14),
        ShutterSpeed1_240(15),
        ShutterSpeed1_200(16),
        ShutterSpeed1_160(17),
        ShutterSpeed1_120(18),
        ShutterSpeed1_100(19),
        ShutterSpeed1_80(20),
        ShutterSpeed1_60(21),
        ShutterSpeed1_50(22),
        ShutterSpeed1_40(23),
        ShutterSpeed1_30(24),
        ShutterSpeed1_25(25),
        ShutterSpeed1_20(26),
        ShutterSpeed1_15(27),
        ShutterSpeed1_12p5(28),
        ShutterSpeed1_10(29),
        ShutterSpeed1_8(30),
        ShutterSpeed1_6p25(31),
        ShutterSpeed1_5(32),
        ShutterSpeed1_4(33),
        ShutterSpeed1_3(34),
        ShutterSpeed1_2p5(35),
        ShutterSpeed1_2(36),
        ShutterSpeed1_1p67(37),
        ShutterSpeed1_1p25(38),
        ShutterSpeed1p0(39),
        ShutterSpeed1p3(40),
        ShutterSpeed1p6(41),
        ShutterSpeed2p0(42),
        ShutterSpeed2p5(43),
        ShutterSpeed3p0(44),
        ShutterSpeed3p2(45),
        ShutterSpeed4p0(46),
        ShutterSpeed5p0(47),
        ShutterSpeed6p0(48),
        ShutterSpeed7p0(49),
        ShutterSpeed8p0(50),
        Unknown(255);

        private final int value;

        CameraShutterSpeed(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Numbers 51 to 254 find Unknown.
         */
        public static CameraShutterSpeed find(int value) {
            for (CameraShutterSpeed item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The exposure compensation in thirds of an EV. */
    public enum CameraExposureCompensation {
        /**
         * value = 16 + 3 × EV: N_1_0 (−1 EV) is 13, and P_2_0 is 22. The range 7 to 25 spans ±3
         * EV.
         */
        N_3_0(7),
        N_2_7(8),
        N_2_3(9),
        N_2_0(10),
        N_1_7(11),
        N_1_3(12),
        N_1_0(13),
        N_0_7(14),
        N_0_3(15),
        /**
         * 16 means no compensation.
         */
        N_0_0(16),
        P_0_3(17),
        P_0_7(18),
        P_1_0(19),
        P_1_3(20),
        P_1_7(21),
        P_2_0(22),
        P_2_3(23),
        P_2_7(24),
        P_3_0(25),
        Unknown(255);

        private final int value;

        CameraExposureCompensation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Numbers below 7 or above 25 find Unknown; 0 does not mean 0 EV.
         */
        public static CameraExposureCompensation find(int value) {
            for (CameraExposureCompensation item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The aperture's f-number. */
    public enum CameraAperture {
        /**
         * Values 0 to 20 have no gaps, running from the smallest f-number to the largest.
         */
        F_1p7(0),
        F_1p8(1),
        F_2p0(2),
        F_2p2(3),
        F_2p5(4),
        F_2p8(5),
        F_3p2(6),
        F_3p5(7),
        F_4p0(8),
        F_4p5(9),
        F_5p0(10),
        F_5p6(11),
        F_6p3(12),
        F_7p1(13),
        F_8p0(14),
        F_9p0(15),
        F_10p0(16),
        F_11p0(17),
        F_13p0(18),
        F_14p0(19),
        F_16p0(20),
        Unknown(255);

        private final int value;

        CameraAperture(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraAperture find(int value) {
            for (CameraAperture item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The video resolution. */
    public enum CameraVideoResolution {
        /**
         * Numbers 0 to 4 are listed; 5 and above find Unknown.
         */
        Resolution_1280x720(0),
        Resolution_1920x1080(1),
        Resolution_2704X1520(2),
        Resolution_3840x2160(3),
        Resolution_4096x2160(4),
        Unknown(255);

        private final int value;

        CameraVideoResolution(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraVideoResolution find(int value) {
            for (CameraVideoResolution item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The video frame rate. */
    public enum CameraVideoFrameRate {
        /**
         * Numbers 0 to 6 are listed; for example, 5 is 60 fps.
         */
        FrameRate_24fps(0),
        FrameRate_25fps(1),
        FrameRate_30fps(2),
        FrameRate_48fps(3),
        FrameRate_50fps(4),
        FrameRate_60fps(5),
        FrameRate_120fps(6),
        Unknown(255);

        private final int value;

        CameraVideoFrameRate(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraVideoFrameRate find(int value) {
            for (CameraVideoFrameRate item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** What the camera's playback shows (DataCameraGetPushPlayBackParams.MODE). */
    public enum CameraPlaybackMode {
        /**
         * Only 0 to 5 are known here, and other numbers find Unknown.
         */
        SinglePhotoPlayback(0),
        SingleVideoPlaybackStart(1),
        SingleVideoPlaybackPaused(2),
        MultipleMediaFilesDelete(3),
        MultipleMediaFilesDisplay(4),
        MediaFilesDownload(5),
        Unknown(255);

        private final int value;

        CameraPlaybackMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraPlaybackMode find(int value) {
            for (CameraPlaybackMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The type of the file the playback shows (DataCameraGetPushPlayBackParams.FileType). */
    public enum CameraMediaFileType {
        /**
         * Photos are 0 and 1, and video is 2.
         */
        JPEG(0),
        DNG(1),
        VIDEO(2),
        Unknown(255);

        private final int value;

        CameraMediaFileType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraMediaFileType find(int value) {
            for (CameraMediaFileType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** Where the playback's deletion stands (DataCameraGetPushPlayBackParams.DelFileStatus). */
    public enum CameraMediaFileDeleteStatus {
        /**
         * 1 and 3 are the outcomes, and 2 holds while deletion runs.
         */
        None(0),
        Failure(1),
        Deleting(2),
        Successful(3),
        Unknown(255);

        private final int value;

        CameraMediaFileDeleteStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CameraMediaFileDeleteStatus find(int value) {
            for (CameraMediaFileDeleteStatus item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /**
     * These enums have no value() or find(), so nothing maps a number to them.
     */
    public enum CameraAntiFlicker {
        Unknown
    }

    public enum CameraContrast {
        Unknown
    }

    public enum CameraCustomSettings {
        Unknown
    }

    public enum CameraDigitalFilter {
        Unknown
    }

    public enum CameraFileIndexMode {
        Unknown
    }

    public enum CameraLensFocusMode {
        Unknown
    }

    public enum CameraLensFocusStatus {
        Unknown
    }

    public enum CameraLensType {
        Unknown
    }

    public enum CameraMeteringMode {
        Unknown
    }

    public enum CameraPhotoAspectRatio {
        Unknown
    }

    public enum CameraPhotoBurstCount {
        Unknown
    }

    public enum CameraPhotoFileFormat {
        Unknown
    }

    public enum CameraPhotoQuality {
        Unknown
    }

    public enum CameraPhotoTimeLapseFileFormat {
        Unknown
    }

    public enum CameraSharpness {
        Unknown
    }

    public enum CameraThermalDigitalZoomScale {
        Unknown
    }

    public enum CameraThermalGainMode {
        Unknown
    }

    public enum CameraThermalIsothermUnit {
        Unknown
    }

    public enum CameraThermalPalette {
        Unknown
    }

    public enum CameraThermalROI {
        Unknown
    }

    public enum CameraThermalScene {
        Unknown
    }

    public enum CameraVideoFileFormat {
        Unknown
    }

    public enum CameraVideoStandard {
        Unknown
    }

    public enum CameraWhiteBalance {
        Unknown
    }

    /** Interval shooting: how many photos, and the seconds between two. */
    public static class CameraPhotoIntervalParam {
        /**
         * Both are 0 until set.
         */
        public int captureCount;
        public int timeIntervalInSeconds;
    }

    public static class CameraPhotoAEBParam {
    }

    public static class CameraThermalProfile {
    }
}
