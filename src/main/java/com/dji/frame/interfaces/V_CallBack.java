/*
 * Callback that takes no input and returns nothing through exec.
 */
package com.dji.frame.interfaces;

public interface V_CallBack {
	public void exec();
}
