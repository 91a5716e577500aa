package com.dji.frame.common;

import android.os.AsyncTask;

import com.dji.frame.interfaces.V_CallBack_Async;

/**
 * Runs the callback's execAsync in the background and hands its string form to receive on the UI
 * thread.
 */
public class V_AsyncTask extends AsyncTask<Object, Object, Object> {

	private V_CallBack_Async callback;
	public V_AsyncTask(V_CallBack_Async callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object o = callback.execAsync();
		// A null from execAsync is passed on as null; otherwise the result delivered to receive is a String.
		return o == null ? null : o.toString();
	}

	@Override
	protected void onPostExecute(Object result) {
		callback.receive(result);
		super.onPostExecute(result);
	}

}
