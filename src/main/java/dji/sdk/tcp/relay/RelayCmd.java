/*
 * Parses relay reply packets into static power level and voltage readings that the getters expose,
 * with -1 meaning unknown. A 5-byte reply sets only the level from byte 3, while a 7-byte reply
 * also needs a valid voltage. Invalid values clear the readings only if a valid one was held, and
 * other lengths are ignored.
 */
package dji.sdk.tcp.relay;

import dji.sdk.util.BytesUtil;

/**
 * 中继处理
 *
 */
public class RelayCmd {
	private static int mPowerLevel = -1;
	private static int mPowerVoltage = -1;
	private static boolean bHaveGetGlag = false;
	
	/*
	 * 接收数据包解析
	 */
	public static void recvParse(byte[] buffer) {
		int length = buffer.length;
		int level = 0;
		RelayCtr.getinstance().LOGD("recvParse.length = " + length);
		if (5 == length) { //命令回复
			// The byte is signed, so raw values above 0x7F read as negative and fail the 0..10
			// range.
			level = (int) buffer[3];
			RelayCtr.getinstance().LOGD("<1>level = " + level);
			if (level <= 10 && level >= 0) {
				mPowerLevel = level;
				mPowerVoltage = -1;
				bHaveGetGlag = true;
			} else {
				if (bHaveGetGlag) {
					clear_repeater_power();
				}
			}
		} else if (7 == length) {//轮询回复
			level = (int) buffer[3];
			RelayCtr.getinstance().LOGD("<2>level = " + level);
			// Voltage is the hex text of bytes 4 and 5 read as a decimal number: digits 12 and 34
			// give 1234, while any hex letter makes parsing fail and leaves voltage at -1.
			String voltageString = "" + BytesUtil.byte2hex(buffer[4]) + BytesUtil.byte2hex(buffer[5]);
			int voltage = -1;
			try {
				 voltage = Integer.parseInt(voltageString);
			} catch (NumberFormatException e) {
				voltage = -1;
			}
			RelayCtr.getinstance().LOGD("<2>voltage = " + voltage);
			if (level <= 10 && level >= 0 && voltage != -1) {
				mPowerLevel = level;
				mPowerVoltage = voltage;
				bHaveGetGlag = true;
			} else {
				if (bHaveGetGlag) {
					clear_repeater_power();
				}
			}
		}
	}

	/*
	 * 获取信号强度
	 */
	public static int get_repeater_power() {
		return mPowerLevel;
	}
	
	/*
	 * 获取电压
	 */
	public static int get_repeater_power_voltage() {
		return mPowerVoltage;
	}
	
	/*
	 * 清除
	 */
	public static void clear_repeater_power() {
		mPowerLevel = -1;
		mPowerVoltage = -1;
		bHaveGetGlag = false;
	}
}
