/*
 * Application subclass that builds shared helpers (a thread pool, FinalBitmap, FinalHttp, FinalDb
 * and V_SoundPool) on the first call to each getter, then returns that same instance on later
 * calls. It also keeps low-memory listeners by weak reference. onLowMemory notifies them in
 * registration order and drops entries whose listener has been collected.
 */
package com.dji.frame.common;

import android.app.Application;

import com.dji.frame.config.V_Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

@Deprecated
public class V_Application extends Application {
	private ExecutorService mExecutorService;
	private FinalBitmap finalBitmap;
	private FinalHttp finalHttp;
	private FinalDb finalDb;
	private V_SoundPool v_SoundPool;
	/**
	 * Weak references let a registered listener be garbage collected without being unregistered;
	 * unregisterOnLowMemoryListener and onLowMemory remove the cleared entries.
	 */
	private ArrayList<WeakReference<OnLowMemoryListener>> mLowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			// Thread names use a counter that starts at 1: "GreenDroid thread #1", then "#2", and
			// so on.
			return new Thread(r, "GreenDroid thread #" + mCount.getAndIncrement());
		}
	};

	public ExecutorService getExecutor() {
		if (mExecutorService == null) {
			// Fixed pool of V_Config.CORE_POOL_SIZE (5) threads, where tasks beyond five running
			// ones wait in the queue.
			mExecutorService = Executors.newFixedThreadPool(V_Config.CORE_POOL_SIZE, sThreadFactory);
		}
		return mExecutorService;
	}

	public FinalBitmap getFinalBitmap() {
		if (finalBitmap == null)
			finalBitmap = FinalBitmap.create(this);
		return finalBitmap;
	}

	public FinalHttp getFinalHttp() {
		if (finalHttp == null)
			finalHttp = new FinalHttp();
		return finalHttp;
	}

	public FinalDb getFinalDb() {
		if (finalDb == null)
			finalDb = FinalDb.create(this);
		return finalDb;
	}

	public V_SoundPool getV_SoundPool() {
		if (v_SoundPool == null)
			v_SoundPool = new V_SoundPool(this);
		return v_SoundPool;
	}

	public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
		if (listener != null)
			mLowMemoryListeners.add(new WeakReference<OnLowMemoryListener>(
					listener));
	}

	public void unregisterOnLowMemoryListener(OnLowMemoryListener listener) {
		if (listener != null) {
			// i advances only when nothing is removed, because remove(i) shifts the next entry
			// into slot i; one call also removes every cleared entry.
			for (int i = 0; i < mLowMemoryListeners.size();) {
				final OnLowMemoryListener l = mLowMemoryListeners.get(i).get();
				if (l == null || l == listener)
					mLowMemoryListeners.remove(i);
				else
					i++;
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		for (int i = 0; i < mLowMemoryListeners.size();) {
			final OnLowMemoryListener listener = mLowMemoryListeners.get(i)
					.get();
			if (listener == null)
				mLowMemoryListeners.remove(i);
			else {
				listener.onLowMemoryReceived();
				i++;
			}
		}
	}

	public static interface OnLowMemoryListener {
		public void onLowMemoryReceived();
	}

}
