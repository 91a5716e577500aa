/*
 * Callback that takes no input and returns an object from exec.
 */
package com.dji.frame.interfaces;

public interface V_CallBack_WithData {
	public Object exec();
}
