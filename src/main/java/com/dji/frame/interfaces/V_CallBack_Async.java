/*
 * V_AsyncTask runs execAsync in the background, then passes its result to receive.
 */
package com.dji.frame.interfaces;

public interface V_CallBack_Async {
	public Object execAsync();
	public void receive(Object result);
}
