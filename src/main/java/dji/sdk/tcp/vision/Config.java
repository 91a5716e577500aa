/*
 * Holds the numeric constants of the vision protocol. These cover the packet head, the command-set
 * bytes that pick sender and receiver, the command ids within each set, and the value codes for
 * camera settings. They also cover the header fields and command numbers of ground-station
 * packets. Commend stamps HEAD and a command-set byte on each SendPack, and CamHolderCtr returns
 * HEAD as its frame head. GsSendPack takes version, encryption and flag values from here, and
 * DataManager sorts command ids into local and push lists. A value only means something inside the
 * field it is written to, so equal numbers in different groups do not clash.
 */
package dji.sdk.tcp.vision;

/**
 * Every member is a static final compile-time constant, which Java copies into the classes that
 * use it, so changing a value means rebuilding those classes too.
 */
class Config {
	// 调试打印开关
	protected static final boolean DEBUG_ON = false;
	// 数据包包头
	protected static final short HEAD = (short) 0xbb55;

	// 手机发来的命令集，飞行相关
	protected static final byte CMDTYPE_MOBILE_FLY = 0x0a;
	// 手机发来的命令集，相机相关
	protected static final byte CMDTYPE_MOBILE_CAM = 0x08;
	// 相机发向手机的命令集，相机相关
	protected static final byte CMDTYPE_CAM_MOBILE = 0x48;
	// 手机发来的命令集，云台相关
	protected static final byte CMDTYPE_MOBILE_GIM = 0x0b;
	// 飞控发向手机的命令集，飞行相关
	protected static final byte CMDTYPE_FLY_MOBILE = 0x4a;
	// 手机发向相机的应答命令集
	protected static final byte CMDTYPE_MOBILE_ACK_CAM = 0x41;

	// 保留字
	protected static final byte RESERVED_CMD = 0x00;
	// 拍照控制
	protected static final byte PICTURE_CMD = 0x01;
	// 录像控制
	protected static final byte RECORD_CMD = 0x02;
	// USB连接
	protected static final byte USB_CONNECT_CMD = 0x03;
	// WIFI连接
	protected static final byte WIFI_CONNECT_CMD = 0x04;
	// WIFI心跳包
	protected static final byte WIFI_HB_CMD = 0x05;
	// 设置照片格式
	protected static final byte SET_PIC_FORMAT_CMD = 0x10;
	// 获取照片格式
	protected static final byte GET_PIC_FORMAT_CMD = 0x11;
	// 设置ISO
	protected static final byte SET_ISO_CMD = 0x12;
	// 获取ISO
	protected static final byte GET_ISO_CMD = 0x13;
	// 设置白平衡
	protected static final byte SET_WB_CMD = 0x14;
	// 获取白平衡
	protected static final byte GET_WB_CMD = 0x15;
	// 设置测光模式
	protected static final byte SET_METE_CMD = 0x16;
	// 获取测光模式
	protected static final byte GET_METE_CMD = 0x17;
	// 设置录像分辨率
	protected static final byte SET_REC_RES_CMD = 0x18;
	// 获取录像分辨率
	protected static final byte GET_REC_RES_CMD = 0x19;
	// 设置raw+jpg
	protected static final byte SET_RAW_JPG_CMD = 0x1a;
	// 获取raw+jpg
	protected static final byte GET_RAW_JPG_CMD = 0x1b;
	// 设置曝光
	protected static final byte SET_EXPOSE_CMD = 0x1c;
	// 获取曝光
	protected static final byte GET_EXPOSE_CMD = 0x1d;
	// 设置抗频闪
	protected static final byte SET_ANTI_FLICKER_CMD = 0x1e;
	// 获取抗频闪
	protected static final byte GET_ANTI_FLICKER_CMD = 0x1f;
	// 设置时间
	protected static final byte SET_DATE_TIME_CMD = 0x20;
	// 获取时间
	protected static final byte GET_DATE_TIME_CMD = 0x21;
	// 镜头ZOOM
	protected static final byte SET_LENS_ZOOM_CMD = 0x22;
	// 获取镜头ZOOM
	protected static final byte GET_LENS_ZOOM_CMD = 0x23;
	// 相机角度校准
	protected static final byte SET_CAM_ANG_CMD = 0x24;
	// 查询相机角度
	protected static final byte GET_CAM_ANG_CMD = 0x25;
	// 虚拟按键
	protected static final byte SET_VIR_KEY_CMD = 0x26;
	// 恢复出厂设置
	protected static final byte SET_TO_DEFAULT = 0x27;
	// 设置相机视角下降噪等级
	protected static final byte SET_CAM_RUIDU = 0x28;
	// 查询相机视角下降噪等级
	protected static final byte GET_CAM_RUIDU = 0x29;
	// 设置相机视角下锐化等级
	protected static final byte SET_CAM_COMP = 0x2A;
	// 查询相机视角下锐化等级
	protected static final byte GET_CAM_COMP = 0x2B;
	// 设置多拍张数
	protected static final byte SET_MULTI_SHOT = 0x2C;
	// 查询多拍张数
	protected static final byte GET_MULTI_SHOT = 0x2D;
	// 设置连拍频率
	protected static final byte SET_CONTINUOUS_SHOT = 0x2E;
	// 查询连拍频率
	protected static final byte GET_CONTINUOUS_SHOT = 0x2F;
	//设置收到无线电控制指令时，相机需做的相应操作设定值
	protected static final byte SET_CAMERA_SETTING = 0x30;
	//获取设置收到无线电控制指令时，相机需做的相应操作设定值
	protected static final byte GET_CAMERA_SETTING = 0x31;
	//设置无人机的GPS 值
	protected static final byte SET_CAMERA_GPS_INFO = 0x32;
	//获取无人机的GPS 值
	protected static final byte GET_CAMERA_GPS_INFO = 0x33;
	//保存照相机的配置信息
	protected static final byte SAVE_CAMERA_CONFIG = 0x34;
	//设置图片文件名前缀
	protected static final byte SET_CAMERA_FILE_PREFIX = 0x35;
	//查询图片文件名前缀
	protected static final byte GET_CAMERA_FILE_PREFIX = 0x36;
	//图片保存路径和文件名推送
	protected static final byte CAMERA_FILE_NAME_PUSH = 0x37;

	// 获取相机状态
	protected static final byte GET_CAM_STS_CMD = 0x40;
	// 获取相机版本
	protected static final byte GET_FRIM_VER_CMD = 0x41;
	// 获取电池状态
	protected static final byte GET_POWER_CMD = 0x42;
	// 获取GPS信息
	protected static final byte GET_GPS_INFO_CMD = 0x43;
	// 获取SD卡信息
	protected static final byte GET_SD_INFO_CMD = 0x44;
	// 设置格式化SD卡
	protected static final byte SET_FORMAT_SD_CMD = 0x45;
	// 获取格式化SD卡状态
	protected static final byte GET_FORMAT_SD_CMD = 0x46;
	// 获取相机固件升级状态
	protected static final byte GET_UPGRADE_PROG_CMD = 0x47;
	// 获取图像传输进度
	protected static final byte GET_PIC_SYNC_PROG_CMD = 0x48;
	// 获取飞机参数
	protected static final byte GET_AIRC_PARA_CMD = 0x49;
	// 获取后方飞控GPS信息
	protected static final byte GET_CRAFT_GPS_INFO = 0x4a;
	// 设置云台的GPS信息
	protected static final byte SET_CRAFT_GPS_INFO = 0x4b;
	// 设置跟随点模式
	protected static final byte SET_GPS_FOLLOW_MODE = 0x4c;
	// 获取跟随点模式
	protected static final byte GET_GPS_FOLLOW_MODE = 0x4d;
	// 设置跟随点
	protected static final byte SET_GPS_FOLLOW_POINT = 0x4e;
	// 设置姿态跟随模式
	protected static final byte SET_ATTITUDE_FOLLOW_MODE = 0x4f;
	// 获取姿态跟随模式
	protected static final byte GET_ATTITUDE_FOLLOW_MODE = 0x50;
	// 设置姿态跟随
	protected static final byte SET_ATTITUDE_FOLLOW = 0x51;
	//获取飞控的控制状态
	protected static final byte GET_FLY_CONTROL_STATE = 0x52;
	// 获取无人机的电池状态
	protected static final byte GET_POWER_STATE = 0x53;
	//获取多组电池状态
	protected static final byte GET_NEW_POWER_STATE = 0x54;
	//获取多组电池历史数据
	protected static final byte GET_NEW_POWER_RECORD = 0x55;

	// 设置云台开闭状态
	protected static final byte SET_GIMBAL_STATUS = 0x60;
	// 获取云台开闭状态
	protected static final byte GET_GIMBAL_STATUS = 0x61;

	// 获取智能电池信息
	protected static final byte GET_SMART_BATTERY_STATE = 0x70;
	
	// 智能电池信息―设置返航标志位
	protected static final byte SET_SMART_BATTERY_GOHOME_FLG = 0x72;
	// 智能电池信息-获取返航标志位
	protected static final byte GET_SMART_BATTERY_GOHOME_FLG = 0x73;
	
	// 开始飞机校准
	protected static final byte SET_COMPASS_CALIBRATION = (byte) 0x90;
	
	// 设置返航高度
	protected static final byte SET_GOHOME_ALT = (byte) 0x92;
	// 获取返航高度
	protected static final byte GET_GOHOME_ALT = (byte) 0x93;
	// 设置返航高度(FPV)
	protected static final byte SET_GOHOME_ALT_FPV = (byte) 0x94;
	// 获取返航高度(FPV)
	protected static final byte GET_GOHOME_ALT_FPV = (byte) 0x95;
	// 返航 (1 开始, 0 取消)
	protected static final byte SET_GOHOME_CMD = (byte) 0x96;
	// 设置返航点
	protected static final byte SET_HOME_POINT = (byte) 0x98;
	// 设置限高限远
	protected static final byte SET_FLY_LIMIT = (byte) 0x9a;

	// 录像控制命令
	protected static final byte STOP_REC = 0x00; // 停止录像
	/**
	 * In this pair and in the USB and WIFI pairs below, 0 means stopped or not connected and 1 the
	 * opposite.
	 */
	protected static final byte START_REC = 0x01; // 开始录像

	// USB连接状态
	protected static final byte DISCONNECT_USB = 0x00; // USB未连接
	protected static final byte CONNECT_USB = 0x01; // USB已连接

	// WIFI连接状态
	protected static final byte NO_CONNECT_WIFI = 0x00; // WIFI未连接
	protected static final byte CONNECTED_WIFI = 0x01; // WIFI已连接

	// 设置照片格式
	protected static final byte PIC_RES_DEF = 0x00; // default
	/**
	 * Setting codes are small indices, not the values they name; after 0 for default, the
	 * resolutions run 1 to 4 in the order listed.
	 */
	protected static final byte PIC_RES_4384x3288 = 0x01; // 4:3
	protected static final byte PIC_RES_4384x2922 = 0x02; // 3:2
	protected static final byte PIC_RES_4384x2466 = 0x03; // 16:9
	protected static final byte PIC_RES_4608x3456 = 0x04; // 无忧选景
	
	// 设置ISO
	protected static final byte ISO_AUTO = 0x00; //automatic
	/**
	 * ISO codes are indices: ISO_800 is sent as 4, not 800, and ISO_12800 is the highest at 8, so
	 * a byte holds every code.
	 */
	protected static final byte ISO_100 = 0x01; // 100
	protected static final byte ISO_200 = 0x02; // 200
	protected static final byte ISO_400 = 0x03; // 400
	protected static final byte ISO_800 = 0x04; // 800
	protected static final byte ISO_1600 = 0x05; //1600
	protected static final byte ISO_3200 = 0x06; //3200
	protected static final byte ISO_6400 = 0x07; //6400
	protected static final byte ISO_12800 = 0x08; //12800

	// 设置白平衡
	protected static final byte WB_AUTO = 0x00; // auto 
	/**
	 * White balance codes run 0 to 3 with auto at 0, the same auto-at-zero rule as ISO and
	 * anti-flicker.
	 */
	protected static final byte WB_SUNNY = 0x01; // 晴天
	protected static final byte WB_NO_SUNNY = 0x02; // 阴天
	protected static final byte WB_INDOOR = 0x03; // 室内

	// 设置测光模式
	protected static final byte METE_MID = 0x00; // 中间重点
	protected static final byte METE_AVRAGE = 0x01; // 平均
	protected static final byte METE_DOT = 0x02; // 点测光

	// 设置录像分辨率
	protected static final byte REC_RES_DEF = 0x00; // default
	/**
	 * Recording resolution codes run 0 to 6, and the frame size and rate appear only in the
	 * comments; for example, 1920x1080 at 30p is code 5.
	 */
	protected static final byte REC_RES_VGA = 0x01; // 640x480_60p
	protected static final byte REC_RES_720_30P = 0x02; // 1280x720_30p
	protected static final byte REC_RES_720_60P = 0x03; // 1280x720_60p
	protected static final byte REC_RES_960_30P = 0x04; // 1440x960_30p
	protected static final byte REC_RES_1080_30P = 0x05; // 1920x1080_30p
	protected static final byte REC_RES_1080_60I = 0x06; // 1920x1080_60i
	// 设置raw+jpg
	protected static final byte FORMAT_RAW = 0x00; // raw
	protected static final byte FORMAT_JPG = 0x01; // jpg

	// 设置抗频闪
	protected static final byte ANTI_FLICKER_AUTO = 0x00; // 自动
	/**
	 * 60Hz is 1 and 50Hz is 2, so these codes do not follow frequency order.
	 */
	protected static final byte ANTI_FLICKER_60HZ = 0x01; // 60Hz
	protected static final byte ANTI_FLICKER_50HZ = 0x02; // 50Hz
	
	// 设置相机视角下降噪等级
	protected static final int RUIDU_STANDARD = 0x00; // 标准
	/**
	 * Noise reduction and sharpening levels are declared int rather than byte, so they need a
	 * (byte) cast wherever a byte method argument is expected.
	 */
	protected static final int RUIDU_HARD = 0x01; // 强
	protected static final int RUIDU_SOFT = 0x02; // 弱
	
	// 设置相机视角下锐化等级
	protected static final int COMP_STANDARD = 0x00; // none
	protected static final int COMP_HARD = 0x01; //  soft
	protected static final int COMP_SOFT = 0x02; //  off

	// 拍照子类型
	protected static final int MULTI_SHOT_3 = 0x03; //多拍3张
	/**
	 * MULTI_SHOT_3 and MULTI_SHOT_5 are picture counts, while the *_MODE values are codes 1 to 3.
	 * MULTI_SHOT_3 and CONTINUOUS_SHOT_MODE both equal 3, so only the field they are sent in tells
	 * them apart.
	 */
	protected static final int MULTI_SHOT_5 = 0x05; //多拍5张
	protected static final int SIGLE_SHOT_MODE    = 0x01; //单拍
	protected static final int MULTI_SHOT_MODE    = 0x02; //多拍
	protected static final int CONTINUOUS_SHOT_MODE = 0x03; //连拍
	
	// 拍照模式
	protected static final byte PHOTO_MODE_SINGLE 	= (byte)0xD0;	// 单拍
	/**
	 * Values of 0x80 and above need the (byte) cast because Java bytes are signed, so 0xD0 to 0xD3
	 * are stored as -48 to -45. Compare a received byte with these as bytes, or mask the int with
	 * 0xff and compare it with 0xD0 and up.
	 */
	protected static final byte PHOTO_MODE_MULTI3 	= (byte)0xD1;	// 多拍3张
	protected static final byte PHOTO_MODE_MULTI5 	= (byte)0xD2;	// 多拍5张
	protected static final byte PHOTO_MODE_SEQUAN 	= (byte)0xD3;	// 连拍
	//包类型
	protected static final byte PACK_TYEP_REQ		= 0x00;	//请求
	protected static final byte PACK_TYEP_ACK		= 0x01; //应答	
	//请求者ID
	protected static final byte PACK_REQER_CAM 		= 0x00;	// 相机
	/**
	 * The requester and acknowledger ids share one numbering: camera 0, phone 1, flight controller
	 * 2.
	 */
	protected static final byte PACK_REQER_IPHONE 	= 0x01; // iphone
	protected static final byte PACK_REQER_AIR		= 0x02;	// 飞控	
	//应答者ID
	protected static final byte PACK_ACKER_CAM 		= 0x00;	//  相机
	protected static final byte PACK_ACKER_IPHONE 	= 0x01; // iphone	
	protected static final byte PACK_ACKER_AIR		= 0x02; // 飞控	
	
	//新增相机各种参数控制类型

	 //飞机和云台方向控制
    protected static final byte  FORBID_SET_FLY  = (byte)0x62;
    //获取飞机和云台方向控制
    protected static final byte  FORBID_GET_FLY  = (byte)0x63;
    //飞行禁飞区设置
    protected static final byte  FORBID_SET_AREA  = (byte)0x64;
    //禁飞区数据获取
    protected static final  byte  FORBID_GET_AREA  = (byte)0x65;
    
//	静默模式 根据通知
    protected static final byte  GS_SET  = (byte)0x80;
	/**
	 * The same sign rule as the photo modes applies: GS_SET is stored as -128 and GS_GET as -127.
	 */
	protected static final byte  GS_GET  = (byte)0x81;

	/**
	 * Declared short to match GsPack.seq, which GsSendPack takes unchanged from its caller.
	 */
	protected static final short GS_SEQ     = 0x00;    //发送无需回复用0，收到的回复用原seq
	/**
	 * (short)0xffff is stored as -1, so compare a reply seq read as a short with this constant,
	 * not with 65535.
	 */
	protected static final short GS_SEQ_ACK = (short)0xffff;    //mobile 收到之后，回复填写ff ff
	/**
	 * GsSendPack writes this as the byte right after the two length bytes of every outgoing
	 * packet.
	 */
	protected static final byte PROTOCOL_VERSION = 0x00;	//protocol version = 0
	/**
	 * GsSendPack writes this as the last header byte, just before the data.
	 */
	protected static final byte ENCRYP_TYPE = 0x00;	//aes 加密方式为00，其他为01，3des 传输数据回复为00，非加密数据回复01，
	/**
	 * (short)0x8000 is -32768, with only the top bit set. Test a received flag with (flag &
	 * 0x8000) != 0 rather than comparing it to a positive number.
	 */
	protected static final short FLAG_HAS_ACK = (short) 0x8000;         //1 回复，0 不回复
	/**
	 * GsSendPack picks one of these two from its needAck argument.
	 */
	protected static final short FLAG_NO_ACK  = 0x0000;         //1 回复，0 不回复    
    
    //mos switch test
    protected static final short GS_CMD_SINGLECOMM = 838;
    /**
     * This pair and the next are written in decimal: 838 is 0x0346 and 840 is 0x0348, close to
     * GS_STATE_ACK and GS_ATTI_ACK. In both pairs the ack is the request plus one.
     */
    protected static final short GS_CMD_SINGLECOMM_ACK = 839;
	protected static final short GS_MOSWITCH = 840;
	protected static final short GS_MOSWITCH_ACK = 841;
    /**
     * Here again the ack is the request plus one, 0x0116 to 0x0117.
     */
    protected static final short GS_TOGGLE = 0x0116;
    protected static final short GS_TOGGLE_ACK = 0x0117;
    
    /**
     * Both ack ids appear in DataManager.pushCMD, so getDataType reports them as PUSH; no request
     * constant here pairs with them.
     */
    protected static final short GS_ATTI_ACK = 0x0342;
    protected static final short GS_STATE_ACK = 0x0341;
    
    //Mission & Waypoint manipulation
    protected static final short GS_UPLOAD_JOB = 0x0303;
    protected static final short GS_UPLOAD_JOB_ACK = 0x0304;
    protected static final short GS_UPLOAD_POINT = 0x0301;    
    protected static final short GS_UPLOAD_POINT_ACK = 0x0302;    
    protected static final short GS_DOWNLOAD_JOB = 0x0307;    
    protected static final short GS_DOWNLOAD_JOB_ACK = 0x0308;    
    protected static final short GS_DOWNLOAD_POINT = 0x0309;    
    /**
     * Not every ack is its request plus one: 0x0309 pairs with 0x0310 here, and 0x0319 with 0x0320
     * below. Look acks up by name rather than computing them.
     */
    protected static final short GS_DOWNLOAD_POINT_ACK = 0x0310;    
    protected static final short GS_START_POINT = 0x0305;    
    protected static final short GS_START_POINT_ACK = 0x0306;    
    protected static final short GS_PAUSE_POINT = 0x0311;    
    protected static final short GS_PAUSE_POINT_ACK = 0x0312;
    protected static final short GS_START_RETURN = 0x0319;    
    protected static final short GS_START_RETURN_ACK = 0x0320;    

    /**
     * Joystick has no _ACK constant here, unlike the commands above.
     */
    protected static final short GS_JOYSTICK = 0x0315;    
}
