package dji.sdk.api.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import dji.sdk.api.DJIDrone;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MP4Thumbnail {

	static byte[] buffer = new byte[2*1024*1024];
	
	private static boolean checkLevel1IsValid(){
		if(DJIDrone.getLevel()>=1){
			return true;
		}else{
			return false;
		}
	}    
	
	private static boolean checkLevel2IsValid(){
		if(DJIDrone.getLevel()==2){
			return true;
		}else{
			return false;
		}
	}


	public static Bitmap getThumbnailBitmap(String resourcePath) {
		if(!checkLevel1IsValid()){
			return null;
		}
		if (resourcePath.toLowerCase().startsWith("http://")) {
			Bitmap ithumb = null;
			ithumb = ThumbnailUtils.createVideoThumbnail(resourcePath,
					MediaStore.Video.Thumbnails.MICRO_KIND);
			if(ithumb!=null){
				return ithumb;
			}
			
			if(resourcePath.contains("/DJI") && resourcePath.contains(".MP4")){
				// Takes the text from just after the first /DJI up to the first .MP4; for example
				// .../DJI_0001.MP4 becomes /mnt/sdcard/TMP/DJI_0001ThumbnailTemp.mp4, which later
				// calls reuse.
				String fileName = resourcePath.substring(resourcePath.indexOf("/DJI") + 1,
						resourcePath.indexOf(".MP4"));
				String storedPath = "/mnt/sdcard/TMP/" + fileName + "ThumbnailTemp.mp4";
				
				File dir = new File("/mnt/sdcard/TMP");
				if (!dir.exists())
					dir.mkdirs();
				doDownLoad(resourcePath, storedPath);
				
				File f = new File(storedPath);
				// A zero-length copy counts as missing.
				if (f.exists() && f.length() > 0) {
					ithumb = null;
					
					MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
					try {
						mediaMetadataRetriever.setDataSource(storedPath);
					} catch (IllegalArgumentException ex) {
						release(mediaMetadataRetriever);
						return null;
					} catch (Exception ex) {
						release(mediaMetadataRetriever);
						return null;
					}
					try {
						// getFrameAtTime() with no time lets the retriever pick a representative
						// frame, which is then scaled down to 256 by 144.
						ithumb = mediaMetadataRetriever.getFrameAtTime();
						if(ithumb!=null){
							ithumb = ThumbnailUtils.extractThumbnail(ithumb, 256, 144);
						}
					} catch (OutOfMemoryError ex) {
						// On memory exhaustion, the frame is recycled if it was already taken, and
						// null is returned.
						if (ithumb != null) {
							ithumb.recycle();
						}
						java.lang.System.gc();
						ithumb = null;
					}
					release(mediaMetadataRetriever);
					return ithumb;
				} else {
					return null;
				}
			}else{
				return null;
			}
		} else {
			Bitmap ithumb = null;
			File f = new File(resourcePath);
			if (f.exists() && f.length() > 0) {
				MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
				// Only IllegalArgumentException is caught here, so other failures from
				// setDataSource reach the caller.
				try {
					mediaMetadataRetriever.setDataSource(resourcePath);
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					release(mediaMetadataRetriever);
					return null;
				}
				try {
					ithumb = mediaMetadataRetriever.getFrameAtTime();
					if(ithumb!=null){
						ithumb = ThumbnailUtils.extractThumbnail(ithumb, 256, 144);
					}
				} catch (OutOfMemoryError ex) {
					if (ithumb != null) {
						ithumb.recycle();
					}
					java.lang.System.gc();
					ithumb = null;
				}

				release(mediaMetadataRetriever);
				return ithumb;
			} else {
				return null;
			}
		}

	}

	/** release() declares IOException on newer platforms; a failed release leaves nothing to do. */
	private static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An existing file, even a partial one, is kept and nothing is fetched again.
	 */
	private static void doDownLoad(String resourcePath, String storedPath) {
		HttpURLConnection http = null;
		try {
			File f = new File(storedPath);
			if (f.exists()) {
				return;
			}

			URL url = new URL(resourcePath);
			http = (HttpURLConnection) url.openConnection();
			http.setDoInput(true);
			http.connect();
			InputStream inputStream = http.getInputStream();
			int cache = 2 * 1024 * 1024;
			RandomAccessFile accessFile = new RandomAccessFile(storedPath,
					"rw");

			int size, total=0;
			// Stops once at least 2 MB are written or read returns 0 or less; each read can fill
			// the whole 2 MB buffer, so the copy may exceed 2 MB.
			while(total<cache)
			{
				if((size = inputStream.read(buffer))>0){
					accessFile.write(buffer, 0, size);
					total+=size;
				}else{
					break;
				}
			}
			
			accessFile.close();
			inputStream.close();
			http.disconnect();
		} catch (Exception e) {
			// Any failure is printed and may leave a partial file behind.
			e.printStackTrace();
		}

	}
	
}
