/*
 * Callback that receives one data object and returns nothing.
 */
package com.dji.frame.interfaces;

public interface V_CallBack_ReceiveData {
	public void exec(Object data);
}
