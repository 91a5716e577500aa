package dji.sdk.api;

/**
 * The result of a call: 0 for success, otherwise the code of what went wrong, with its description.
 */
public class DJIError {
    /**
     * The code is 0 on success; getErrorDescriptionByErrcode lists the known codes.
     */
    public int errorCode;
    public String errorDescription;

    /**
     * Any code not listed, PERMISSION_REFUSED (-3) included, gives "Unknown error". Only 0 means
     * success.
     */
    public static String getErrorDescriptionByErrcode(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Execution succeeded";
            case -1:
                return "Invalid parameter or timeout";
            case -4:
                return "Execution failed";
            case -5:
                return "Not connected to the drone";
            case -8:
                return "Camera not in USB mode";
            case -9:
                return "Download failed";
            case -10:
                return "Unknown file size";
            case -11:
                return "Server answered with an error";
            case -12:
                return "Media list incomplete";
            case -13:
                return "Unknown value reported by the battery";
            case -14:
                return "Shutter speed cannot be adjusted in this mode";
            case -25:
                return "Some files were not deleted";
            case 2:
                return "Unknown value";
            case 224:
                return "Command not supported";
            case 231:
                return "Unknown pushed value";
            case 232:
                return "No SD card";
            case 255:
                return "Parameter unavailable";
            case 256:
                return "Command sending failed";
            default:
                return "Unknown error";
        }
    }

    /**
     * The description of a permission check result; other codes take the common description.
     */
    public static String getCheckPermissionErrorDescription(int errorCode) {
        // The code -3 has no entry in the common table, so it is handled here first.
        if (errorCode == DJIDrone.PERMISSION_REFUSED) {
            return "The licence server refused the app";
        }
        return getErrorDescriptionByErrcode(errorCode);
    }
}
