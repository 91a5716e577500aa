/*
 * Builds outgoing SendPack objects for the vision link, with one factory per command set, each
 * stamped with Config.HEAD. It also turns numeric result codes into Chinese error text.
 */
package dji.sdk.tcp.vision;

import dji.sdk.tcp.PackUtil;
import dji.sdk.tcp.SendPack;

public class Commend {
	private static String TAG = "Commend";

	/**
	 * Request factories draw a fresh sequence number from PackUtil. mobile_ack_camera instead
	 * reuses the caller's seq, so the reply carries the number of the packet it answers.
	 */
	protected static SendPack mobile_request_gimbal(byte commandset, byte[] param) {
		short seq = PackUtil.getSeq();// tcp连接，序列号由TCP进行流控管理
		return (new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_GIM, commandset, seq, param));
	}

	protected static SendPack mobile_request_camera(byte commandset, byte[] param) {
		short seq = PackUtil.getSeq();// tcp连接，序列号由TCP进行流控管理
		return (new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_CAM, commandset, seq, param));
	}

	protected static SendPack mobile_request_control(byte commandset, byte[] param) {
		short seq = PackUtil.getSeq();// tcp连接，序列号由TCP进行流控管理
		return (new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_FLY, commandset, seq, param));
	}

	protected static SendPack mobile_ack_camera(byte commandset, byte[] param, short seq) {
		return (new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_ACK_CAM, commandset, seq, param));
	}

	protected static String error_msg(int ccode)
	{
		// Cases are positive ints, so a code held in a signed byte must be masked with 0xff first.
		// For example, 0xe8 is -24 as a byte and would fall to the default text. The codes -200
		// and -100 lie outside the byte range.
		switch(ccode)
		{
		case -200:
			return "端口被占用";
		case -100:
			return "网络超时";
		case 0:
			return "执行成功";
		case 0xe0:
			return "不支持该命令";
		case 0xe1:
			return "执行超时";
		case 0xe2:
			return "内存分配失败";
		case 0xe3:
			return "无效的命令参数";
		case 0xe4:
			return "当前状态下不支持此命令";
		case 0xe5:
			return "相机时间未同步";
		case 0xe6:
			return "参数设置失败";
		case 0xe7:
			return "参数获取失败";
		case 0xe8:
			return "SD卡未插入";
		case 0xe9:
			return "SD卡满";
		case 0xea:
			return "SD卡错";
		case 0xeb:
			return "系统故障";
		case 0xff:
			return "未定义错误";
		default:
			return "err err err====";
		}
	}

}
