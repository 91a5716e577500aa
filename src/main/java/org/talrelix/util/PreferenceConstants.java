package org.talrelix.util;

import android.os.Build;

public class PreferenceConstants {
	/** Whether the platform predates Froyo (API 8), which brought the backup manager. */
	public static final boolean PRE_FROYO = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
}
