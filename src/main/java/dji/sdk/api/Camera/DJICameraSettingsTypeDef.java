package dji.sdk.api.Camera;

/**
 * The camera's setting values. value() is the number the camera is sent and answers with.
 */
public class DJICameraSettingsTypeDef {

    /** The camera's work modes; 2 to 5 are the device modes 0 to 3 shifted by two. */
    public enum CameraMode {
        /**
         * USB is 1, below the shifted range, so it has no device mode. For example, device mode 2
         * becomes 4, Camera_PlayBack_Mode.
         */
        Camera_USB_Mode(1),
        Camera_Capture_Mode(2),
        Camera_Record_Mode(3),
        Camera_PlayBack_Mode(4),
        Camera_Download_Mode(5),
        /**
         * 255 marks a mode outside the list. This enum has no find, so callers map numbers back
         * themselves.
         */
        Camera_Unknown_Mode(255);

        private final int data;

        CameraMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** Single, multiple or continuous capture. */
    public enum CameraCaptureMode {
        /**
         * Values equal positions here, 0 to 2.
         */
        Camera_Single_Capture(0),
        Camera_Multi_Capture(1),
        Camera_Continous_Capture(2);

        private final int data;

        CameraCaptureMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraPhotoSizeType {
        Camera_Photo_Size_Default(0),
        /**
         * Values 1 to 4 name pixel sizes, 0 is the camera's own default and 5 is unknown.
         */
        Camera_Photo_Size_4384x3288(1),
        Camera_Photo_Size_4384x2922(2),
        Camera_Photo_Size_4384x2466(3),
        Camera_Photo_Size_4608x3456(4),
        /**
         * Unknown here is 5, the next value after the last size, not 255 as in the enums with
         * find.
         */
        Camera_Photo_Size_Unknown(5);

        private final int data;

        CameraPhotoSizeType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraPhotoRatioType {
        /**
         * 4:3 is 0 and 16:9 is 1; any other number the camera sends has no find to map it.
         */
        Camera_Photo_Ratio_4_3(0),
        Camera_Photo_Ratio_16_9(1),
        Camera_Photo_Ratio_Unknown(2);

        private final int data;

        CameraPhotoRatioType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraPhotoFormatType {
        /**
         * RAW is 0 and JPEG is 1, so a zeroed value reads as RAW.
         */
        Camera_Photo_RAW(0),
        Camera_Photo_JPEG(1),
        Camera_Photo_Format_Unknown(2);

        private final int data;

        CameraPhotoFormatType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraPhotoQualityType {
        /**
         * Unknown is 255, so numbers 3 to 254 also reach it through find.
         */
        Camera_Photo_Quality_Normal(0),
        Camera_Photo_Quality_Fine(1),
        Camera_Photo_Quality_Excellent(2),
        Camera_Photo_Quality_Unknown(255);

        private final int data;

        CameraPhotoQualityType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Photo_Quality_Unknown when none has it. */
        public static CameraPhotoQualityType find(int value) {
            // A linear scan over values(). If two constants shared a value the first would win, so
            // values must stay distinct. The same holds for every find below.
            for (CameraPhotoQualityType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Photo_Quality_Unknown;
        }
    }

    public enum CameraISOType {
        /**
         * The value is a position in the list, not the ISO. For example, ISO 800 is sent as 4.
         */
        Camera_ISO_Auto(0),
        Camera_ISO_100(1),
        Camera_ISO_200(2),
        Camera_ISO_400(3),
        Camera_ISO_800(4),
        Camera_ISO_1600(5),
        Camera_ISO_3200(6),
        Camera_ISO_6400(7),
        Camera_ISO_12800(8),
        Camera_ISO_25600(9),
        /**
         * The two sensitivity modes follow 25600 as 10 and 11, after the numeric ISOs.
         */
        Camera_ISO_HighSensitive(10),
        Camera_ISO_LowSensitive(11),
        Camera_ISO_Unknown(12);

        private final int data;

        CameraISOType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** Both spellings the callers use are declared: WaterSurface and Water_Suface, Incandescent and Indoor_Incandescent, Fluorescent and Indoor_Fluorescent. */
    public enum CameraWhiteBalanceType {
        Camera_White_Balance_Auto(0),
        Camera_White_Balance_Sunny(1),
        Camera_White_Balance_Cloudy(2),
        Camera_White_Balance_Indoor(3),
        Camera_White_Balance_Incandescent(4),
        Camera_White_Balance_Fluorescent(5),
        Camera_White_Balance_WaterSurface(6),
        Camera_White_Balance_Custom(7),
        /**
         * The second spellings carry their own values 8 to 10, not the 4 to 6 of their twins, so
         * picking one or the other sends a different number.
         */
        Camera_White_Balance_Indoor_Incandescent(8),
        Camera_White_Balance_Indoor_Fluorescent(9),
        Camera_White_Balance_Water_Suface(10),
        Camera_White_Balance_Unknown(11);

        private final int data;

        CameraWhiteBalanceType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraExposureMeteringType {
        /**
         * Center is 0 and point is 1.
         */
        Camera_Exposure_Metering_Center(0),
        Camera_Exposure_Metering_Point(1),
        Camera_Exposure_Metering_Unknown(2);

        private final int data;

        CameraExposureMeteringType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** In this order: the setter and the Phantom getter read the position. */
    public enum CameraExposureCompensationType {
        /**
         * Values equal positions, 0 to 32, which is why reading the position gives the value. A
         * constant inserted anywhere would shift every later one.
         */
        Camera_Exposure_Compensation_Default(0),
        /**
         * For values 1 to 22 the step is (v − 7) / 3 EV, to one place: 1 is −2.0, 7 is 0.0, 10 is
         * +1.0 and 22 is +5.0.
         */
        Camera_Exposure_Compensation_N_2_0(1),
        Camera_Exposure_Compensation_N_1_7(2),
        Camera_Exposure_Compensation_N_1_3(3),
        Camera_Exposure_Compensation_N_1_0(4),
        Camera_Exposure_Compensation_N_0_7(5),
        Camera_Exposure_Compensation_N_0_3(6),
        Camera_Exposure_Compensation_N_0_0(7),
        Camera_Exposure_Compensation_P_0_3(8),
        Camera_Exposure_Compensation_P_0_7(9),
        Camera_Exposure_Compensation_P_1_0(10),
        Camera_Exposure_Compensation_P_1_3(11),
        Camera_Exposure_Compensation_P_1_7(12),
        Camera_Exposure_Compensation_P_2_0(13),
        Camera_Exposure_Compensation_P_2_3(14),
        Camera_Exposure_Compensation_P_2_7(15),
        Camera_Exposure_Compensation_P_3_0(16),
        Camera_Exposure_Compensation_P_3_3(17),
        Camera_Exposure_Compensation_P_3_7(18),
        Camera_Exposure_Compensation_P_4_0(19),
        Camera_Exposure_Compensation_P_4_3(20),
        Camera_Exposure_Compensation_P_4_7(21),
        Camera_Exposure_Compensation_P_5_0(22),
        /**
         * Values 23 to 31 give (v − 38) / 3 EV: 23 is −5.0 and 31 is −2.3. They sit after +5.0
         * rather than before −2.0.
         */
        Camera_Exposure_Compensation_N_5_0(23),
        Camera_Exposure_Compensation_N_4_7(24),
        Camera_Exposure_Compensation_N_4_3(25),
        Camera_Exposure_Compensation_N_4_0(26),
        Camera_Exposure_Compensation_N_3_7(27),
        Camera_Exposure_Compensation_N_3_3(28),
        Camera_Exposure_Compensation_N_3_0(29),
        Camera_Exposure_Compensation_N_2_7(30),
        Camera_Exposure_Compensation_N_2_3(31),
        Camera_Exposure_Compensation_Unknown(32);

        private final int data;

        CameraExposureCompensationType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraExposureMode {
        /**
         * The modes start at 1, so a zeroed answer maps to Unknown through find.
         */
        Camera_Exposure_Mode_Program(1),
        Camera_Exposure_Mode_Shutter(2),
        Camera_Exposure_Mode_Aperture(3),
        Camera_Exposure_Mode_Manual(4),
        Camera_Exposure_Mode_Unknown(255);

        private final int data;

        CameraExposureMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Exposure_Mode_Unknown when none has it. */
        public static CameraExposureMode find(int value) {
            for (CameraExposureMode t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Exposure_Mode_Unknown;
        }
    }

    /** In this order: the setter and the Phantom getter read the position. */
    public enum CameraRecordingResolutionType {
        /**
         * Values equal positions 0 to 9, so the position the setter reads is also the number sent.
         * Keep that true when adding sizes.
         */
        Camera_Recording_Resolution_Default(0),
        /**
         * The sizes are not grouped by frame rate: the 25p sizes come after the 60p ones.
         */
        Camera_Recording_Resolution_640x480_30p(1),
        Camera_Recording_Resolution_1280x720_30p(2),
        Camera_Recording_Resolution_1280x720_60p(3),
        Camera_Recording_Resolution_1920x1080_30p(4),
        Camera_Recording_Resolution_1920x1080_60p(5),
        Camera_Recording_Resolution_1920x1080_25p(6),
        Camera_Recording_Resolution_1280x960_25p(7),
        Camera_Recording_Resolution_1280x720_25p(8),
        Camera_Recording_Resolution_Unknown(9);

        private final int data;

        CameraRecordingResolutionType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraRecordingFovType {
        /**
         * The field-of-view steps are only numbered here, 0 to 2, with 3 as unknown.
         */
        Camera_Recording_FOV0(0),
        Camera_Recording_FOV1(1),
        Camera_Recording_FOV2(2),
        Camera_Recording_FOV_Unknown(3);

        private final int data;

        CameraRecordingFovType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraVideoResolution {
        /**
         * The value is a position, not a line count: 1920x1080p is sent as 1.
         */
        Camera_Video_Resolution_1280x720p(0),
        Camera_Video_Resolution_1920x1080p(1),
        Camera_Video_Resolution_3840x2160p(2),
        Camera_Video_Resolution_4096x2160p(3),
        Camera_Video_Resolution_Unknown(4);

        private final int data;

        CameraVideoResolution(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraVideoFrameRate {
        /**
         * Values are positions, not frame rates: 30fps is sent as 2 and 60fps as 5.
         */
        Camera_Video_Frame_Rate_24fps(0),
        Camera_Video_Frame_Rate_25fps(1),
        Camera_Video_Frame_Rate_30fps(2),
        Camera_Video_Frame_Rate_48fps(3),
        Camera_Video_Frame_Rate_50fps(4),
        Camera_Video_Frame_Rate_60fps(5),
        Camera_Video_Frame_Rate_Unknown(6);

        private final int data;

        CameraVideoFrameRate(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraVideoQuality {
        /**
         * Unknown is 255, so find maps every number outside 0 to 2 to it.
         */
        Camera_Video_Quality_Normal(0),
        Camera_Video_Quality_Fine(1),
        Camera_Video_Quality_Excellent(2),
        Camera_Video_Quality_Unknown(255);

        private final int data;

        CameraVideoQuality(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Video_Quality_Unknown when none has it. */
        public static CameraVideoQuality find(int value) {
            for (CameraVideoQuality t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Video_Quality_Unknown;
        }
    }

    public enum CameraVideoStorageFormat {
        /**
         * MOV is 0 and MP4 is 1. Any other number falls to Unknown through find.
         */
        Camera_Video_Storage_Format_MOV(0),
        Camera_Video_Storage_Format_MP4(1),
        Camera_Video_Storage_Format_Unknown(255);

        private final int data;

        CameraVideoStorageFormat(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Video_Storage_Format_Unknown when none has it. */
        public static CameraVideoStorageFormat find(int value) {
            for (CameraVideoStorageFormat t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Video_Storage_Format_Unknown;
        }
    }

    public enum CameraVideoStandard {
        /**
         * PAL is 0 and NTSC is 1, so a zeroed value reads as PAL.
         */
        Camera_Video_Standard_PAL(0),
        Camera_Video_Standard_NTSC(1),
        Camera_Video_Standard_Unknown(255);

        private final int data;

        CameraVideoStandard(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Video_Standard_Unknown when none has it. */
        public static CameraVideoStandard find(int value) {
            for (CameraVideoStandard t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Video_Standard_Unknown;
        }
    }

    public enum CameraAntiFlickerType {
        /**
         * The value is not the frequency: 60Hz is 1 and 50Hz is 2.
         */
        Camera_Anti_Flicker_Auto(0),
        Camera_Anti_Flicker_60Hz(1),
        Camera_Anti_Flicker_50Hz(2),
        Camera_Anti_Flicker_Unknown(3);

        private final int data;

        CameraAntiFlickerType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraSharpnessType {
        /**
         * Hard is 1 and soft is 2, so the values do not run from soft to hard.
         */
        Camera_Sharpness_Standard(0),
        Camera_Sharpness_Hard(1),
        Camera_Sharpness_Soft(2),
        Camera_Sharpness_Unknown(3);

        private final int data;

        CameraSharpnessType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraContrastType {
        /**
         * The same layout as sharpness: standard 0, hard 1, soft 2.
         */
        Camera_Contrast_Standard(0),
        Camera_Contrast_Hard(1),
        Camera_Contrast_Soft(2),
        Camera_Contrast_Unkown(3);

        private final int data;

        CameraContrastType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraDigitalFilterType {
        /**
         * The art filter is 1 and black and white is 2. Every number from 3 to 254 maps to
         * Unknown.
         */
        Camera_Digital_Filter_None(0),
        Camera_Digital_Filter_Art(1),
        Camera_Digital_Filter_Black_White(2),
        Camera_Digital_Filter_Unknown(255);

        private final int data;

        CameraDigitalFilterType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_Digital_Filter_Unknown when none has it. */
        public static CameraDigitalFilterType find(int value) {
            for (CameraDigitalFilterType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_Digital_Filter_Unknown;
        }
    }

    public enum CameraFileIndexModeType {
        /**
         * Reset is 0 and sequence is 1. Any other number falls to the Unkown constant through
         * find.
         */
        Camera_File_Index_Mode_Reset(0),
        Camera_File_Index_Mode_Sequence(1),
        Camera_File_Index_Mode_Unkown(255);

        private final int data;

        CameraFileIndexModeType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Camera_File_Index_Mode_Unkown when none has it. */
        public static CameraFileIndexModeType find(int value) {
            for (CameraFileIndexModeType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Camera_File_Index_Mode_Unkown;
        }
    }

    public enum CameraMultiShotCount {
        /**
         * The values are the shot counts themselves, 3 and 5, not positions, so 0 to 2 and 4 name
         * no constant.
         */
        Camera_Multi_Shot_3(3),
        Camera_Multi_Shot_5(5),
        Camera_Multi_Shot_Unknown(255);

        private final int data;

        CameraMultiShotCount(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum CameraActionWhenBreak {
        /**
         * Keeping the current state is 0, so a zeroed value reads as that.
         */
        Camera_Keep_Current_State(0),
        Camera_Enter_Recording(1),
        Camera_Action_Unknown(2);

        private final int data;

        CameraActionWhenBreak(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** The live-view stream sizes. */
    public enum CameraPreviewResolutionType {
        /**
         * Ordered by size, then frame rate: 640x480 at 30fps is 3.
         */
        Resolution_Type_320x240_15fps(0),
        Resolution_Type_320x240_30fps(1),
        Resolution_Type_640x480_15fps(2),
        Resolution_Type_640x480_30fps(3);

        private final int data;

        CameraPreviewResolutionType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** The Phantom 2 camera models. */
    public enum CameraVisionType {
        /**
         * Plus is 0 and Vision is 1.
         */
        Camera_Type_Plus(0),
        Camera_Type_Vision(1);

        private final int data;

        CameraVisionType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** The playback screens the camera reports. */
    public enum CameraPlaybackMode {
        /**
         * Values 0 to 4 follow the list order. Any other number falls to Mode_Unknown through
         * find.
         */
        Single_Photo_Preview(0),
        Single_Video_Playback(1),
        Multiple_Files_Preview(2),
        Multiple_Files_Edit(3),
        Media_Files_Download(4),
        Mode_Unknown(255);

        private final int data;

        CameraPlaybackMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Mode_Unknown when none has it. */
        public static CameraPlaybackMode find(int value) {
            for (CameraPlaybackMode t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Mode_Unknown;
        }
    }

    public enum CameraMediaFileType {
        /**
         * DNG is 1, between JPEG and video, so the photo types are not all below the video value.
         */
        Media_File_JPEG(0),
        Media_File_DNG(1),
        Media_File_VIDEO(2),
        Media_File_Unknown(255);

        private final int data;

        CameraMediaFileType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Media_File_Unknown when none has it. */
        public static CameraMediaFileType find(int value) {
            for (CameraMediaFileType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Media_File_Unknown;
        }
    }

    public enum CameraMediaFileDeleteStatus {
        /**
         * Failed is 0, so a zeroed answer reads as a failed delete rather than an unknown one.
         */
        Media_File_Delete_Failed(0),
        Media_File_Deleting(1),
        Media_File_Delete_Successed(2),
        Media_File_Delete_Unknown(255);

        private final int data;

        CameraMediaFileDeleteStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; Media_File_Delete_Unknown when none has it. */
        public static CameraMediaFileDeleteStatus find(int value) {
            for (CameraMediaFileDeleteStatus t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return Media_File_Delete_Unknown;
        }
    }

    /** The continuous-shot parameters: how many photos, and seconds between them. */
    public static class DJICameraContinuousPhotoParam {
        /**
         * Both fields are 0 until set, and nothing here checks that either is positive.
         */
        public int count;
        public int interval;
    }
}
