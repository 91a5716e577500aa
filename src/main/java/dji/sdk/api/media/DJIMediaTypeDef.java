/*
 * Two enums tie media kinds to integer codes: MediaType numbers 1 to 6, while DJIFileType numbers
 * 0 to 3 plus 100 and can turn a code back into a constant.
 */
package dji.sdk.api.media;

public class DJIMediaTypeDef {
	public static enum MediaType {
		/**format: Unknown*/
		MediaTypeUnknown(1),
		/**format: jpg*/
		MediaTypeJPG(2), 
		/**format: mp4*/
		MediaTypeMP4(3),
		/**format: mov*/
		MediaTypeMOV(4),
		/**format: m4v*/
		MediaTypeM4V(5),
		/**format: dng*/
		MediaTypeDNG(6);
		private int value = 0;
		private MediaType(int value) {
			this.value = value;
		}
		public int value() {
			return this.value;
		}
	}

	public static enum DJIFileType {
		JPG(0), DNG(1), MOV(2), MP4(3), UNDEFINED(100);
		private int data;

		DJIFileType(int data) {
			this.data = data;
		}

		public int value() {
			return data;
		}

		public boolean _equals(int v) {
			if (data == v) {
				return true;
			}
			return false;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose code equals
		 * codeName, else UNDEFINED; for example find(2) gives MOV, find(100) gives UNDEFINED by
		 * match and find(7) gives it by default.
		 */
		public static DJIFileType find(int codeName) {
			DJIFileType v = UNDEFINED;
			for (int i = 0; i < DJIFileType.values().length; i++) {
				if (DJIFileType.values()[i]._equals(codeName)) {
					v = DJIFileType.values()[i];
					break;
				}
			}
			return v;
		}
	}
}
