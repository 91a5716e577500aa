package com.dji.frame.common;

import android.content.Context;
import android.media.SoundPool;

/**
 * The application's shared sound pool: holds the context and an android.media.SoundPool for
 * short sounds. Only the constructor is here, the one member its callers use.
 */
public class V_SoundPool {
	private static final int MAX_STREAMS = 4;

	private final Context context;
	private final SoundPool soundPool;

	public V_SoundPool(Context context) {
		this.context = context;
		// At most four sounds play at once. SoundPool.Builder exists only from Android API level
		// 21.
		this.soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
	}
}
