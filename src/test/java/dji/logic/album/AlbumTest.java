package dji.logic.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.LinkFixture;
import dji.midware.data.a.a.ProductType;
import dji.standin.StandInAircraft;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    static StandInAircraft aircraft;

    @BeforeClass
    public static void linkToStandIn() throws Exception {
        aircraft = LinkFixture.aircraft();
    }

    /** How a pull ended: its result or its DJIAlbumPullErrorType; "twice" for a second success. */
    static class Pull<T> implements DJIAlbumInterface.DJIAlbumPullListener<T> {
        volatile Object outcome;

        public void onStart() {
        }

        public void onSuccess(T result) {
            outcome = outcome == null ? result : "twice";
        }

        public void onFailure(DJIAlbumPullErrorType error) {
            outcome = error;
        }

        public void onProgress(long total, long current) {
        }

        public void onRateUpdate(long total, long current, long persize) {
        }

        /** Runs the main looper, where the listener is told, until the pull ends (5 s at most). */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && outcome == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return outcome;
        }
    }

    static final int PHOTO_LENGTH = 41984 + 8192 + 1000;

    /** A photo as the camera stores it: its screen nail, a JPEG of width pixels, at byte 41984. */
    static byte[] photo(int width) {
        Bitmap image = Bitmap.createBitmap(width, 24, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] file = new byte[PHOTO_LENGTH];
        System.arraycopy(jpeg.toByteArray(), 0, file, 41984, jpeg.size());
        return file;
    }

    /**
     * A photo whose head holds EXIF data with a thumbnail of width pixels: the TIFF header, a first
     * directory with one entry (the orientation), a second with the thumbnail's offset and length,
     * the thumbnail, and the end of the image.
     */
    static byte[] exifPhoto(int width) {
        byte[] thumbnail = java.util.Arrays.copyOfRange(photo(width), 41984, PHOTO_LENGTH);
        ByteBuffer file = ByteBuffer.allocate(PHOTO_LENGTH).putShort((short) 0xffd8).putShort((short) 0xffe1)
                .putShort((short) (64 + thumbnail.length)).put("Exif\0\0MM\0*".getBytes()).putInt(8);
        file.putShort((short) 1).putShort((short) 0x112).putShort((short) 3).putInt(1).putInt(0x10000).putInt(26);
        file.putShort((short) 2).putShort((short) 0x201).putShort((short) 4).putInt(1).putInt(56);
        file.putShort((short) 0x202).putShort((short) 4).putInt(1).putInt(thumbnail.length).putInt(0).put(thumbnail).putShort((short) 0xffd9);
        return file.array();
    }

    static DJIAlbumFileInfo jpg(int index) {
        DJIAlbumFileInfo info = new DJIAlbumFileInfo();
        info.index = index;
        info.length = PHOTO_LENGTH;
        info.fileType = DJIFileType.JPG;
        return info;
    }

    @Test
    public void listsTheCardAndDecodesAThumbnailAndAScreenNail() throws Exception {
        aircraft.putFile(1, DJIFileType.JPG.value(), photo(32));
        aircraft.putFile(2, DJIFileType.JPG.value(), photo(40));
        DJIAlbumManager manager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);

        Pull<DJIAlbumDirInfo> list = new Pull<DJIAlbumDirInfo>();
        manager.pullFileList(list);
        DJIAlbumDirInfo dir = (DJIAlbumDirInfo) list.await();
        assertEquals(dir.fileCount, dir.fileInfoList.size());
        DJIAlbumFileInfo first = dir.fileInfoList.get(0);
        assertEquals(1, first.index);
        assertEquals(PHOTO_LENGTH, first.length);
        assertSame(DJIFileType.JPG, first.fileType);

        Pull<DJIAlbumFile> thumbnail = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(first, thumbnail);
        assertEquals(32, ((DJIAlbumFile) thumbnail.await()).bitmap.getWidth());

        Pull<DJIAlbumFile> screenNail = new Pull<DJIAlbumFile>();
        manager.pullScreenNail(dir.fileInfoList.get(1), screenNail);
        assertEquals(40, ((DJIAlbumFile) screenNail.await()).bitmap.getWidth());

        // a video's thumbnail is the small JPEG the camera keeps for it
        byte[] video = photo(16);
        aircraft.putFile(5, DJIFileType.MP4.value(), java.util.Arrays.copyOfRange(video, 41984, video.length));
        DJIAlbumFileInfo mp4 = new DJIAlbumFileInfo();
        mp4.index = 5;
        mp4.fileType = DJIFileType.MP4;
        Pull<DJIAlbumFile> thm = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(mp4, thm);
        assertEquals(16, ((DJIAlbumFile) thm.await()).bitmap.getWidth());
        manager.Destroy();
    }

    @Test
    public void aLostPacketIsAskedForAgain() throws Exception {
        aircraft.putFile(3, DJIFileType.JPG.value(), photo(48));
        aircraft.dropChunk(2);
        DJIAlbumManager manager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        Pull<DJIAlbumFile> thumbnail = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(jpg(3), thumbnail);
        assertEquals(48, ((DJIAlbumFile) thumbnail.await()).bitmap.getWidth());
        manager.Destroy();

        // the litchiC camera's thumbnail (in the head of the file) is asked for again too, and ends
        // once, with its bitmap
        aircraft.putFile(6, DJIFileType.JPG.value(), exifPhoto(20));
        aircraft.dropChunk(3);
        manager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiC);
        Pull<DJIAlbumFile> head = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(jpg(6), head);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.SECONDS); // the watchdog
        Thread.sleep(500); // the main looper, where the pull ends, waits: a second end comes meanwhile
        assertEquals(20, ((DJIAlbumFile) head.await()).bitmap.getWidth());

        // a file shorter than the head ends on its last packet
        aircraft.putFile(7, DJIFileType.JPG.value(), java.util.Arrays.copyOf(exifPhoto(24), 10000));
        Pull<DJIAlbumFile> shortFile = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(jpg(7), shortFile);
        assertEquals(24, ((DJIAlbumFile) shortFile.await()).bitmap.getWidth());
        manager.Destroy();
    }

    @Test
    public void anAbortByTheCameraOfAFileItLacksReachesTheListener() throws Exception {
        DJIAlbumManager manager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiC);
        Pull<DJIAlbumFile> thumbnail = new Pull<DJIAlbumFile>();
        manager.pullThumbnail(jpg(4), thumbnail);
        assertSame(DJIAlbumPullErrorType.SERVER_ABORT, thumbnail.await());
        manager.Destroy();
    }
}
