package dji.midware.e;

import dji.log.DJILogHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtil {

    /** Copies the file at source to destination, replacing it; false when it cannot. */
    public static boolean copyFile(String source, String destination) {
        try {
            // An existing destination is replaced. A missing source or an unwritable target lands
            // in the IOException branch and is logged.
            Files.copy(new File(source).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            DJILogHelper.getInstance().LOGE("FileUtil", "copy " + source + ": " + e, false, true);
            return false;
        }
    }
}
