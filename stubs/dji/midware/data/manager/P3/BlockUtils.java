/*
 * Stand-in for the device's block-transfer path, which on the aircraft's own link hands a file
 * request to the camera a second way after DataBase.start(pack) has queued it. On this project's
 * link start(pack) already writes the request, so this stand-in sends nothing more: the camera
 * gets each file request once.
 */
package dji.midware.data.manager.P3;

import dji.midware.data.packages.send.SendPack;

public class BlockUtils {

    public static void asynSendCmd(SendPack pack) {
    }
}
