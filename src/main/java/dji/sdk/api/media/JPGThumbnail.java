/*
 * Builds a thumbnail Bitmap for a media path by reading the first 16 KB of an HTTP resource or a
 * local .mp4 file and extracting the JPEG thumbnail stored in its EXIF block; other local paths
 * are decoded directly at 200 by 200. Parsing walks the JPEG markers to APP1, checks the Exif
 * identifier, follows the IFD chain for the thumbnail offset and length tags, then decodes that
 * byte range. The helpers read big-endian values and return -1 when too few bytes remain.
 */
package dji.sdk.api.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.d.BitmapDecoder;

import dji.sdk.api.DJIDrone;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JPGThumbnail {

	/**
	 * A thumbnail ending past these 16384 bytes cannot be decoded and yields null.
	 */
	private static int MAX_HEAD_SIZE = 16 * 1024;// 16KB
	
    /**
     * DJIDrone.getLevel() below 1 makes getThumbnailBitmap return null before the path is read.
     */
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
		byte[] jpgheader = new byte[MAX_HEAD_SIZE];
		// This test also matches https. The loop reads until 16 KB arrive or the stream ends, and
		// an IOException keeps whatever was already read.
		if (resourcePath.toLowerCase().startsWith("http")) {
			try {
				URL url = new URL(resourcePath);
				HttpURLConnection http = (HttpURLConnection) url.openConnection();
				http.setDoInput(true);
				http.connect();
				InputStream inputStream = http.getInputStream();
				int size, total=0;
				while (total < jpgheader.length) {
					if ((size = inputStream.read(jpgheader, total, jpgheader.length-total)) < 0)
						break;
					else
						total+=size;
				}
				inputStream.close();
				http.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (resourcePath.toLowerCase().endsWith(".mp4")) {
				loadThumbnailFromLocal(jpgheader, resourcePath);
			} else {
				return BitmapDecoder.decodeFile(
						resourcePath,  200,  200);
			}
			
		}

		// Read the embedded EXIF thumbnail from the JPEG header
		int JPEG_MARKER_SOI = 0xFFD8;
		int JPEG_MARKER_EOI = 0xFFD9;
		int JPEG_MARKER_APP1 = 0xFFE1;
		int MARKER_SIZE = 2;

		Bitmap ithumb = null;
		int offset = 0;
		int imgSize = 0;
		int imgOffset = 0;

		int startMarker = getUnsignedInt16(jpgheader, offset);
		offset += MARKER_SIZE;
		if (JPEG_MARKER_SOI != startMarker) {
			return null;
		}

		// Stops at APP1 with offset at the Exif identifier. After any other segment, offset moves
		// on by its length value, and an end-of-image marker found there gives null.
		while (offset < jpgheader.length) {
			int jpegType = getUnsignedInt16(jpgheader, offset);
			offset += MARKER_SIZE;
			int size = getUnsignedInt16(jpgheader, offset);
			offset += MARKER_SIZE;
			if (JPEG_MARKER_APP1 == jpegType) {
				break;
			}
			offset += size;
			jpegType = getUnsignedInt16(jpgheader, offset);
			offset += MARKER_SIZE;
			if (JPEG_MARKER_EOI == jpegType) {
				return null;
			}
		}

		// "Exif" identifier followed by two zero bytes
		int exifHeader = getUnsignedInt16(jpgheader, offset);
		offset += MARKER_SIZE;
		int exifHeaderEnd = getUnsignedInt16(jpgheader, offset);
		offset += MARKER_SIZE;
		int other = getUnsignedInt16(jpgheader, offset);
		offset += MARKER_SIZE;

		if (exifHeader != 0x4578 | exifHeaderEnd != 0x6966
				| other != 0) {
			return null;
		}

		// EXIF offsets count from this TIFF header start, which is 12 when APP1 is the first
		// segment; all values are read big-endian whatever byte order the header declares.
		int exifTIFFHeader = offset;
		offset += 4; // Toss TIFF Header and points to IFD0

		boolean hasThumb = false;
		boolean hasCompression = false;
		// Revisiting an IFD start returns null, so a looping next-IFD chain cannot spin forever.
		boolean[] visitedIFD = new boolean[jpgheader.length];
		while (true) {
			if (hasThumb && hasCompression) {
				break;
			}

			int nextIFD = getNextInt32(jpgheader, offset);
			offset += 4;
			// A zero link ends the chain, so missing either tag gives null; with base 12 and link
			// 8, IFD0 begins at offset 20.
			if (nextIFD <= 0 || nextIFD >= jpgheader.length - exifTIFFHeader) {
				return null;
			}
			offset = exifTIFFHeader + nextIFD;
			if (visitedIFD[offset]) {
				return null;
			}
			visitedIFD[offset] = true;
			int SectionCount = getUnsignedInt16(jpgheader, offset);
			if (SectionCount < 0) {
				return null;
			}
			offset += 2;

			// Entries are 12 bytes: tag, format, count and value. Tag 0x0201 is the thumbnail
			// offset and 0x0202 its length.
			for (int i = 0; i < SectionCount; i++) {
				int idfType = getUnsignedInt16(jpgheader, offset);
				offset += 2;
				int Format = getUnsignedInt16(jpgheader, offset);
				offset += 2;
				int Components = getNextInt32(jpgheader, offset);
				offset += 4;
				int DataValue = getNextInt32(jpgheader, offset);
				offset += 4;

				if (idfType == 0x0201) {
					imgOffset = DataValue;
					hasThumb = true;
				} else if (idfType == 0x0202) {
					imgSize = DataValue;
					hasCompression = true;
				}
				if (hasThumb && hasCompression) {
					break;
				}
			}
		}

		// Example: base 12, offset 1000 and length 5000 decode bytes 1012 to 6011, inside the
		// buffer.
		if (imgSize > 0) {
			if (imgOffset < 0 || imgOffset > jpgheader.length - exifTIFFHeader) {
				return null;
			}
			offset = exifTIFFHeader+imgOffset;
			if (imgSize > jpgheader.length - offset) {
				return null;
			}

			BitmapFactory.Options op = new BitmapFactory.Options();

			op.inSampleSize = 1;
			ithumb = BitmapFactory.decodeByteArray(jpgheader, offset, imgSize,
					op);
		} else {
			return null;
		}

		return ithumb;
	}

	/**
	 * A short file or an IOException leaves the rest of jpgheader unchanged.
	 */
	private static void loadThumbnailFromLocal(byte[] jpgheader, String resourcePathPar) {
		try {
			FileInputStream fileInputStream = new FileInputStream(resourcePathPar);
			 int size, total=0;
			while (total < jpgheader.length) {
				if ((size = fileInputStream.read(jpgheader, total, jpgheader.length-total)) < 0)
					break;
				else
					total+=size;
			}
			fileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * -1 cannot come from a real 16-bit read, so it marks a short buffer.
	 */
	protected static int getUnsignedInt16(byte[] arrayBuf, int offset) {
		int value = 0;

		if (offset > (arrayBuf.length - 2)) // length -2 because reading 2 bytes
			return -1;

		value = getUnsigned16(arrayBuf, offset);
		return (value);
	}

	protected static int getNextInt32(byte[] arrayBuf, int offset) {
		int value = 0;

		if (offset > (arrayBuf.length - 4))
			return -1;

		value = getInt(arrayBuf, offset);
		return (value);
	}

	protected static int getUnsigned16(byte[] array, int pos) {
		return (getShort(array, pos) & 0xffff);
	}

	protected static int getInt(byte[] array, int pos) {
		return ((array[pos + 0] & 0xFF) << 24) | ((array[pos + 1] & 0xFF) << 16)
				| ((array[pos + 2] & 0xFF) << 8)
				| ((array[pos + 3] & 0xFF) << 0);
	}

	protected static short getShort(byte[] array, int pos) {
		return (short) ((array[pos + 1] & 0xFF) | (array[pos + 0] << 8));
	}


}
