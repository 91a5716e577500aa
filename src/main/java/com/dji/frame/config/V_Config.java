/*
 * Holds the thread count for V_Application's fixed executor pool.
 */
package com.dji.frame.config;

public class V_Config {
	/**
	 * 线程池初始大小
	 */
	public static final int CORE_POOL_SIZE = 5;
	
}
