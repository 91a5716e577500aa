/*
 * Manages a Wi-Fi range extender over SSH. connectRangeExtender registers a broadcast receiver
 * and, when the phone's Wi-Fi SSID starts with "phantom", binds the TerminalManager service, whose
 * connection opens a bridge to the extender. Connect and disconnect broadcasts become delayed
 * StateHandler messages: a connect reads the repeater info into static fields, and a disconnect
 * rebinds until the retry limit. The bind, rename and password setters write a config file through
 * the bridge's relay. They then queue a put-config message that reads the file back, compares it
 * with the request, reports through the stored callback and reboots on a match. State is static
 * and shared by every instance, and the setters need SshConnectFlag set by a successful connect.
 */
package dji.sdk.api.RangeExtender;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import dji.sdk.tcp.relay.RelayCmd;
import dji.sdk.tcp.relay.RelayCtr;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.RangeExtender.DJIRangeExtenderMsgTypeDef.RangeExtenderActionResult;
import dji.sdk.interfaces.DJIRangeExtenderActionCallback;
import dji.sdk.util.WifiStateUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talrelix.service.TerminalBridge;
import org.talrelix.service.TerminalManager;

public class DJIPhantomRangeExtender extends DJIRangeExtender {
	private static final String TAG = "DJIPhantomRangeExtender";
	
	
	public static final String SSHConnectReceiver = "android.intent.action.sshconnect";
	public static final String SSHDisconnectReceiver = "android.intent.action.sshdisconnect";
	/**
	 * Host and port come from system properties, with defaults when unset; both halves of the ssh
	 * URI built in connectRangeExtender use this value.
	 */
	private static final String EXTENDER = System.getProperty("dji.extender.host", "192.168.1.2") + ":" + System.getProperty("dji.extender.ssh.port", "22");
	
	/**
	 * Its fragment names the bridge looked up when the service connects; while it is null, no
	 * connection is opened.
	 */
	protected Uri requested;
	/**
	 * Set by the service connection; StateHandler's connect and config steps and the setters call
	 * its relay directly, so it must be non-null when they run.
	 */
	public TerminalBridge requestedBridge;
	protected TerminalManager bound = null;
	MyReceiver receiver;
	
	/**
	 * Message codes for StateHandler: connect and disconnect come from broadcasts, PUT_CONFIG_FILE
	 * chains into READ_CONFIG_FILE, and RECONNECT rebinds the service.
	 */
	static final int MSG_SSH_CONNECTED 							= 0x0;
	static final int MSG_SSH_DISCONNECTED 						= 0x1;
	
	static final int MSG_SSH_NONEED_CONNECT						= 0x2;//for the phone connect client is needn't ssh connect
	static final int MSG_SSH_PUT_CONFIG_FILE					= 0x3;
	static final int MSG_SSH_READ_CONFIG_FILE					= 0x4;
	static final int MSG_SSH_REBOOT								= 0x5;
	static final int MSG_SSH_RECONNECT							= 0x6;
	
	/**
	 * Counts bind attempts in one connect cycle: the first bind makes it 1 and two RECONNECTs make
	 * it 3, so the third disconnect broadcast reports Connect_Result_Failed; a successful connect
	 * resets it to 0.
	 */
	private static int      SshConnectTimes 					= 0;
	private static boolean 	NeedBindSSHService					= false;
	/**
	 * True while this class holds a service binding; it gates the unbind in both disconnect paths,
	 * so a disconnect broadcast with this false and under 3 attempts does nothing.
	 */
	private static boolean 	BindSSHServiceFlag 					= false;
	/**
	 * Set by MSG_SSH_CONNECTED; while false the getters return "" and the setters report failure,
	 * and when true a pending RECONNECT returns early.
	 */
	private static boolean 	SshConnectFlag 						= false;
	/**
	 * True when the connect-time repeater mode was 2; rename and password writes then use the full
	 * config carrying BindedMac and BindedSsid, and otherwise the default config.
	 */
	private static boolean 	HaveBindedFlag 						= false;
	
	/**
	 * Repeater settings cached at connect; each config rewrite passes them back so only the
	 * requested value changes.
	 */
	private static String 	WifiReapterSSID 					= null;

	private static String 	BindedSsid 							= null;
	private static String 	BindedMac 							= null;
	/**
	 * Requested values kept until MSG_SSH_READ_CONFIG_FILE compares them with what the relay reads
	 * back.
	 */
	private static String 	WifiNewBindSsid 					= null;
	private static String 	WifiNewBindMac 						= null;
	private static String 	WifiRenameSsid 						= null;
	private static String 	WifiReapterTxPower 					= null;
	private static String 	WifiReapterEncryption 				= null;
	private static String 	WifiReapterKey 						= null;
	
	private static String 	WifiNewPassword 					= null;
	
	/**
	 * Selects the comparison in the read-back step; with 0 no branch matches and no result is
	 * reported.
	 */
	private static int 		mActionType 						= 0; //0 Nothing  1 Binding 2 Rename 3 SetPassword 
	/**
	 * Context from the last connect or disconnect call, used for binding, unbinding and the
	 * receiver.
	 */
	private Context mContext 									= null;
	private DJIRangeExtenderActionCallback mActionCallback 		= null;
	
	/**
	 * Returns true, so the level guard at the top of each public method never returns early.
	 */
	private static boolean checkLevel1IsValid(){
		return true;
	}
	
	/**
	 * True only when DJIDrone.getLevel() is 2.
	 */
	private static boolean checkLevel2IsValid(){
		if (DJIDrone.getLevel() == 2)
			return true;
		else
			return false;
	}
	
	private void closeBridge(TerminalBridge theBridge) {
		;
	}
	
	/**
	 * Turns the two SSH broadcasts into StateHandler messages delayed by one second, so the state
	 * logic runs on the handler's looper rather than inside onReceive.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(SSHConnectReceiver.equalsIgnoreCase(action)){
				StateHandler.sendMessageDelayed(StateHandler.obtainMessage(MSG_SSH_CONNECTED), 1000);
			}
			else if(SSHDisconnectReceiver.equalsIgnoreCase(action)){
				StateHandler.sendMessageDelayed(StateHandler.obtainMessage(MSG_SSH_DISCONNECTED), 1000);
			}
		}

	}

	
	/**
	 * On bind, takes the service, installs disconnectHandler, and looks up the bridge named by
	 * requested's fragment, opening one from the full URI if none is connected; a failed open
	 * leaves requestedBridge null.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder binder) {

			bound = ((TerminalManager.TerminalBinder)binder).getService();
			bound.disconnectHandler = disconnectHandler;
			bound.setResizeAllowed(true);
			
			String datastring = requested == null ? null : requested.getFragment();
			requestedBridge = bound.getConnectedBridge(datastring);
			
			if (datastring != null && requestedBridge == null) {
				try {
					requestedBridge = bound.openConnection(requested);
				} catch (Exception e) {
					
				}
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Holds the lock on bound.bridges while walking it, then drops both references.
			synchronized(bound.bridges) {
				for(TerminalBridge bridge : bound.bridges)
					bridge.promptHelper.setHandler(null);
			}
			bound = null;
			requestedBridge = null;
		}
	};
	
	/**
	 * The service posts the closing bridge as msg.obj; closeBridge is called only when that bridge
	 * is awaiting close.
	 */
	protected Handler disconnectHandler = new Handler() {
		public void handleMessage(Message msg) {
			TerminalBridge bridge = (TerminalBridge) msg.obj;
			if (bridge.isAwaitingClose()) {
				closeBridge(bridge);
			}
		}
	};
	
	/**
	 * Connection state machine and config verification, one branch per message code; any other
	 * code is ignored.
	 */
	private Handler StateHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == MSG_SSH_CONNECTED) {
				SshConnectFlag = true;
				SshConnectTimes = 0;
				// Stays 0 if parsing throws, which skips both branches and keeps the earlier
				// cached settings, yet the connect is still reported as successful.
				int conntype = 0;
				try {
				    conntype = requestedBridge.relay.parserReapterInfo();
				} catch (Exception e) {
				    
				}

				
				// Mode 1 caches only the repeater settings and clears the binding flag; mode 2
				// also caches the bound SSID and MAC.
				if(conntype == 1){//will be repeater
					HaveBindedFlag = false;

					WifiReapterSSID = requestedBridge.relay.getRepeaterSSID();

					WifiReapterTxPower = requestedBridge.relay.getRepeaterTxPower();
					WifiReapterEncryption = requestedBridge.relay.getRepeaterEncryption();
					WifiReapterKey = requestedBridge.relay.getRepeaterKey();
					
				}else if(conntype == 2) {
					HaveBindedFlag = true;
					
					BindedSsid = requestedBridge.relay.getBindedSSID();
					BindedMac = requestedBridge.relay.getBindedMac();
					
					WifiReapterSSID = requestedBridge.relay.getRepeaterSSID();

					WifiReapterTxPower = requestedBridge.relay.getRepeaterTxPower();
					WifiReapterEncryption = requestedBridge.relay.getRepeaterEncryption();
					WifiReapterKey = requestedBridge.relay.getRepeaterKey();

				}
				SshConnectFlag = true;
				// the relay client reads the extender's power for getRangeExtenderPowerLevel
				RelayCtr.getinstance();
				
				//connect successd
				if (mActionCallback != null) {
					mActionCallback.onResult(RangeExtenderActionResult.Connect_Result_Successed);
				}
				
			} else if (msg.what == MSG_SSH_DISCONNECTED) {

				// Retry limit reached: clear the count and connection flag and report failure
				// without rebinding.
				if(SshConnectTimes >= 3){
					
					SshConnectTimes = 0;
					SshConnectFlag = false;
					
					// connect failed
					if (mActionCallback != null) {
						mActionCallback.onResult(RangeExtenderActionResult.Connect_Result_Failed);
					}
				}
				else if(BindSSHServiceFlag){
					BindSSHServiceFlag = false;
					requestedBridge.dispatchDisconnect(true);
					try {
						mContext.unbindService(connection);
					} catch(Exception e) {
						
					}
					//auto connect ssh
					Message msg1 = StateHandler.obtainMessage(MSG_SSH_RECONNECT);
					StateHandler.sendMessageDelayed(msg1, 1500);//1.5 second
				}
				
			} else if (msg.what == MSG_SSH_NONEED_CONNECT) {
			    // Reached when the phone is not on a "phantom" network; nothing is bound and the
			    // connect is reported as failed.
			    SshConnectFlag = false;
			    
			    if (mActionCallback != null) {
					mActionCallback.onResult(RangeExtenderActionResult.Connect_Result_Failed);
				}
				
			} else if (msg.what == MSG_SSH_PUT_CONFIG_FILE) {
				
				// The setter wrote the file 1.5 s earlier; reading it is followed by parsing one
				// second later.
				requestedBridge.relay.ReadConfigFile();
				Message msg1 = StateHandler.obtainMessage(MSG_SSH_READ_CONFIG_FILE);
				StateHandler.sendMessageDelayed(msg1, 1000);//1 second
				
			} else if (msg.what == MSG_SSH_READ_CONFIG_FILE) {
				
				// The outcome is judged by reading values back and comparing them
				// case-insensitively with what was requested. Any other mode reports failure, and
				// only a match calls SetRebootCmd().
				int curRepeaterMode = requestedBridge.relay.parserReapterInfo();
				// Binding succeeds only in mode 2 with both SSID and MAC matching ignoring case,
				// e.g. requested "Phantom_ab" matches read-back "PHANTOM_AB".
				if(mActionType == 1){//bind camera with rss mac
					if(curRepeaterMode == 2){
						String CurReapterBindSSID = "";
						String CurReapterBindMac = "";
						CurReapterBindSSID = requestedBridge.relay.getBindedSSID();
						CurReapterBindMac = requestedBridge.relay.getBindedMac();
						
						// The requested SSID and MAC are non-null here because
						// bindRangeExtenderWithCameraMAC sets mActionType 1 only with non-null
						// arguments.
						if(CurReapterBindSSID != null && CurReapterBindMac != null
								&& WifiNewBindSsid.equalsIgnoreCase(CurReapterBindSSID) && WifiNewBindMac.equalsIgnoreCase(CurReapterBindMac)){
							
							// Updating the cache lets getCurrentBindingSSID and
							// getCurrentBindingMAC return the new binding at once.
							BindedSsid = CurReapterBindSSID;
							BindedMac = CurReapterBindMac;
							
							// binding successd
							if (mActionCallback != null) {
								mActionCallback.onResult(RangeExtenderActionResult.Bind_Result_Successed);
							}
							
							
							// The reboot is sent only after a verified match; a mismatch leaves
							// the extender running.
							requestedBridge.relay.SetRebootCmd();
						}
						else {
							
							if (mActionCallback != null) {
								mActionCallback.onResult(RangeExtenderActionResult.Bind_Result_Failed);
							}
						}
						
					} else {
						
						if (mActionCallback != null) {
							mActionCallback.onResult(RangeExtenderActionResult.Bind_Result_Failed);
						}
					}
					
				} else if (mActionType == 2){//rename the repeater ssid
					// Rename accepts mode 1 or 2, since the repeater SSID exists in both.
					if(curRepeaterMode == 1 || curRepeaterMode == 2){
						String CurReapterSSID = "";
						CurReapterSSID = requestedBridge.relay.getRepeaterSSID();
						
						if(WifiRenameSsid != null && CurReapterSSID != null){
							
							if(CurReapterSSID.equalsIgnoreCase(WifiRenameSsid)){
								
								// rename successd
								if (mActionCallback != null) {
									mActionCallback.onResult(RangeExtenderActionResult.Rename_Result_Successed);
								}
								
								requestedBridge.relay.SetRebootCmd();
							}
							else{
								if (mActionCallback != null) {
									mActionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
								}
							}
							
						} else {
							
							if (mActionCallback != null) {
								mActionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
							}
						}
						
					} else {
						
						if (mActionCallback != null) {
							mActionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
						}
					}
					
				} else if (mActionType == 3) { //set reapter password

					if(curRepeaterMode == 1 || curRepeaterMode == 2){

						String Curkey = "";

						// After an empty password was written, success needs this read-back to be
						// "" rather than null.
						Curkey = requestedBridge.relay.getRepeaterKey();
						
						if(WifiNewPassword != null && Curkey != null){
							
							// Compared ignoring case, so "abcd1234" read back matches a request of
							// "ABCD1234".
							if(Curkey.equalsIgnoreCase(WifiNewPassword)){

								// set password successd
								if (mActionCallback != null) {
									mActionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Successed);
								}
								
								requestedBridge.relay.SetRebootCmd();
							}
							else {
								
								if (mActionCallback != null) {
									mActionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
								}
							}
							
						} else {

							if (mActionCallback != null) {
								mActionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
							}
						} 
						
					} else {
						
						if (mActionCallback != null) {
							mActionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
						}
					}
					 
				}
				
				
			} else if (msg.what == MSG_SSH_REBOOT) {
				// nothing to do
			} else if (msg.what == MSG_SSH_RECONNECT) {
				
				// A connect broadcast arrived during the 1.5 s delay, so the rebind is skipped.
				if(SshConnectFlag == true)
					return;

				mContext.bindService(new Intent(mContext, TerminalManager.class), connection, Context.BIND_AUTO_CREATE);
				BindSSHServiceFlag = true;
				SshConnectTimes++;
				
			} 
			
		}
	};
	
	/**
	 * Whole-string match on letters, digits and underscore; "Phantom_1" passes, "Phantom-1" fails,
	 * and "" matches because the class is starred.
	 */
	private boolean RepeaterSsidCheck(String ssid) {
		String str = "[A-Z0-9a-z_]*";
		Pattern p = Pattern.compile(str);
		Matcher ec = p.matcher(ssid);
		return ec.matches();
	}
	
	/**
	 * Letters and digits only over the whole string, so "abc_1234" fails.
	 */
	private boolean RepeaterPasswordCheck(String password) {
		String str = "[A-Z0-9a-z]*";
		Pattern p = Pattern.compile(str);
		Matcher ec = p.matcher(password);
		return ec.matches();
	}
	
	/**
	 * Releases nothing; disconnectRangeExtender is what unbinds and unregisters.
	 */
	@Override
	public void destroy() {
		
	}

	@Override
	public int getRangeExtenderPowerLevel() {
		if (!checkLevel1IsValid()) {
			return -1;
		}
		
		// Reads the power level from RelayCmd without checking SshConnectFlag.
		return RelayCmd.get_repeater_power();
	}
	
	/**
	 * Resets the connection state, swaps the receiver, then either binds the SSH service or
	 * schedules MSG_SSH_NONEED_CONNECT after 200 ms.
	 */
	@Override
	public void connectRangeExtender(Context context, DJIRangeExtenderActionCallback actionCallback) {
		
		if (!checkLevel1IsValid()) {
			return;
		}
		
		// Unregister the receiver from an earlier connect through the earlier context, before
		// mContext is replaced.
		if (receiver != null) {
			try {
				mContext.unregisterReceiver(receiver);
			} catch (Exception e) {
				
			}
		}
		mContext = context;
		BindSSHServiceFlag = false;
		SshConnectFlag = false;
		SshConnectTimes = 0;
		// The fragment root@host:port is the name onServiceConnected passes to getConnectedBridge.
		requested = Uri.parse("ssh://root@" + EXTENDER + "/#root@" + EXTENDER);
		
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SSHConnectReceiver);
		filter.addAction(SSHDisconnectReceiver);
		// Registered before binding, so the broadcasts raised by this bind reach the receiver.
		mContext.registerReceiver(receiver, filter);
		
		boolean wifiActive = WifiStateUtil.isWifiActive(mContext);
		String curWifiSsid = "";
		if(wifiActive == false){
			NeedBindSSHService = false;
		} else {

			
			curWifiSsid = WifiStateUtil.getWifiSSID(mContext);
			if(curWifiSsid != null){
				// Lower-casing first means "Phantom_x" and "PHANTOM_x" both count as an extender
				// network.
				if(curWifiSsid.toLowerCase().startsWith("phantom")){
					
					NeedBindSSHService = true;
				}
				else{
					NeedBindSSHService = false;
				}
			}
			else{
				NeedBindSSHService = false;
			}
		}
		
		if(NeedBindSSHService == false){//for the phone connect client is needn't ssh connect
			Message msg = StateHandler.obtainMessage(MSG_SSH_NONEED_CONNECT);
			StateHandler.sendMessageDelayed(msg, 200);
		}
		else{//the phon connect repeater, so must bind ssh service and then auto connect ssh client server
			mContext.bindService(new Intent(mContext, TerminalManager.class), connection, Context.BIND_AUTO_CREATE);
			// Holds the phone's SSID as the repeater SSID until MSG_SSH_CONNECTED reads the
			// extender's value.
			WifiReapterSSID = curWifiSsid;
			BindSSHServiceFlag = true;
			SshConnectTimes++;
		}
		// The handler messages that use it run after this method returns, so setting it last still
		// reaches them.
		mActionCallback = actionCallback;
	}

	/**
	 * Drops the bridge and unbinds only if bound, then unregisters the receiver, closes RelayCtr,
	 * clears the flags and reports success through the new callback.
	 */
	@Override
	public void disconnectRangeExtender(Context context, DJIRangeExtenderActionCallback actionCallback) {

		if (!checkLevel1IsValid()) {
			return;
		}
		
		mContext = context;
		if (BindSSHServiceFlag) {
			try {
				requestedBridge.dispatchDisconnect(true);
				mContext.unbindService(connection);
			} catch (Exception e) {
				
			}
		}
			
		mContext.unregisterReceiver(receiver);
		receiver = null;
		RelayCtr.close();
		BindSSHServiceFlag = false;
		SshConnectFlag = false;
		
		mActionCallback = actionCallback;
		mActionCallback.onResult(RangeExtenderActionResult.DisConnect_Result_Successed);
		
	}
	
	@Override
	public String getCurrentBindingMAC() {
		
		if (!checkLevel1IsValid()) {
			return "";
		}
		
		// Before a connect this is "", after one it is the cached value, which stays null when the
		// extender was in mode 1.
		if (SshConnectFlag){
			return BindedMac;
		} else {
			return "";
		}
	}
	
	@Override
	public String getCurrentBindingSSID() {
		
		if (!checkLevel1IsValid()) {
			return "";
		}
		
		if (SshConnectFlag) {
			return BindedSsid;
		} else {
			return "";
		}
	}

	@Override
	public String getRangeExtenderWifiPassword() {
		
		if (!checkLevel1IsValid()) {
			return "";
		}
		
		if (SshConnectFlag) {
			return WifiReapterKey;
		} else {
			return "";
		}
	}

	@Override
	public void bindRangeExtenderWithCameraMAC(String cameramac, String camerassid, DJIRangeExtenderActionCallback actionCallback) {
		
		if (!checkLevel1IsValid()) {
			return;
		}
		
		if(SshConnectFlag && cameramac != null && camerassid != null)
		{
			mActionType = 1;// binding camera ((rss) mac/ssid TO the (rss) SSID folder

			mActionCallback = actionCallback;
			
			
			WifiNewBindSsid = camerassid;
			WifiNewBindMac = cameramac;
			
			// With encryption "none" the cached key goes through unchanged; otherwise it is
			// wrapped, e.g. key abc becomes option key 'abc'.
			if("none".equalsIgnoreCase(WifiReapterEncryption)){
				requestedBridge.relay.WriteConfigFile(cameramac, camerassid, WifiReapterSSID, WifiReapterTxPower, WifiReapterEncryption, WifiReapterKey);
			}
			else{
				requestedBridge.relay.WriteConfigFile(cameramac, camerassid, WifiReapterSSID, WifiReapterTxPower, WifiReapterEncryption, "option key '"+WifiReapterKey+"'");
			}
			
			// The read-back chain starts 1.5 s after the write.
			Message msg = StateHandler.obtainMessage(MSG_SSH_PUT_CONFIG_FILE);
			StateHandler.sendMessageDelayed(msg, 1500);//1.5 second
		}
		else
		{
			actionCallback.onResult(RangeExtenderActionResult.Bind_Result_Failed);
		}
		
	}

	@Override
	public void renameSsidOfRangeExtender(String ssid, DJIRangeExtenderActionCallback actionCallback) {
		
		if (!checkLevel1IsValid()) {
			return;
		}
		
		// The SSID must start with "Phantom_" (case-sensitive), be at most 32 characters, and use
		// only letters, digits and underscore: "Phantom_Home1" passes, "phantom_home" fails the
		// prefix check.
		if(SshConnectFlag && ssid != null) {
			mActionType = 2;//rename the repeater ssid 
			mActionCallback = actionCallback;
			
			WifiRenameSsid = ssid;
			
			if(WifiRenameSsid.startsWith("Phantom_") == false){
				actionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
				return;
			}
			
			if(WifiRenameSsid.length() > 32 ){
				actionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
				return;
			}
			
			if(RepeaterSsidCheck(WifiRenameSsid) == false){
				actionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
				return;
			}
			
			// Power "0" is used when connect cached none.
			if(WifiReapterTxPower == null)
				WifiReapterTxPower = "0";
			
			if("none".equalsIgnoreCase(WifiReapterEncryption)){
				// A bound extender gets the full config so the binding survives the rename.
				if(HaveBindedFlag){
					requestedBridge.relay.WriteConfigFile(BindedMac, BindedSsid, WifiRenameSsid, WifiReapterTxPower, WifiReapterEncryption, WifiReapterKey);
				}
				else{
					requestedBridge.relay.WriteDefaultConfigFile(WifiRenameSsid, WifiReapterTxPower, WifiReapterEncryption, WifiReapterKey);
				}
			}
			else{
				if(HaveBindedFlag){
					requestedBridge.relay.WriteConfigFile(BindedMac, BindedSsid, WifiRenameSsid, WifiReapterTxPower, WifiReapterEncryption, "option key '"+WifiReapterKey+"'");
				}
				else{
					requestedBridge.relay.WriteDefaultConfigFile(WifiRenameSsid, WifiReapterTxPower, WifiReapterEncryption, "option key '"+WifiReapterKey+"'");
				}
			}
			
			Message msg = StateHandler.obtainMessage(MSG_SSH_PUT_CONFIG_FILE);
			StateHandler.sendMessageDelayed(msg, 1500);//1.5 second
		}
		else
		{
			actionCallback.onResult(RangeExtenderActionResult.Rename_Result_Failed);
		}
	}

	@Override
	public void setRangeExtenderWifiPassword(String password, DJIRangeExtenderActionCallback actionCallback) {
		
		if (!checkLevel1IsValid()) {
			return;
		}
		
		if(SshConnectFlag && password != null) {
			mActionType = 3;//set repeater password
			mActionCallback = actionCallback;
			
			WifiNewPassword = password;
			
			// An empty password switches encryption to "none" with an empty key; any other must be
			// 8 to 16 letters or digits and is written as psk2, so "abc12345" passes and "abc1234"
			// fails.
			if("".equalsIgnoreCase(WifiNewPassword)){
				
				if(WifiReapterTxPower == null)
					WifiReapterTxPower = "0";
				
				if(HaveBindedFlag){
					requestedBridge.relay.WriteConfigFile(BindedMac, BindedSsid, WifiReapterSSID, WifiReapterTxPower, "none", WifiNewPassword);
				}
				else{
					requestedBridge.relay.WriteDefaultConfigFile(WifiReapterSSID, WifiReapterTxPower, "none", WifiNewPassword);
				}
				
			}
			else{
				
				if(WifiNewPassword.length() > 16 || WifiNewPassword.length() < 8){
					actionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
					return;
				}
				
				if(RepeaterPasswordCheck(WifiNewPassword) == false){
					actionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
					return;
				}
				
				if(WifiReapterTxPower == null)
					WifiReapterTxPower = "0";
				
				if(HaveBindedFlag){
					requestedBridge.relay.WriteConfigFile(BindedMac, BindedSsid, WifiReapterSSID, WifiReapterTxPower, "psk2", "option key '"+WifiNewPassword+"'");
				}
				else{
					requestedBridge.relay.WriteDefaultConfigFile(WifiReapterSSID, WifiReapterTxPower, "psk2", "option key '"+WifiNewPassword+"'");
				}
			}
			
			Message msg = StateHandler.obtainMessage(MSG_SSH_PUT_CONFIG_FILE);
			StateHandler.sendMessageDelayed(msg, 1500);//1.5 second
		}
		else
		{
			actionCallback.onResult(RangeExtenderActionResult.SetPassword_Result_Failed);
		}
	}
}
