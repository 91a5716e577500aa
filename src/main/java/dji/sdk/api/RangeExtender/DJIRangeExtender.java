/*
 * Base range-extender API with no-op defaults: the void methods do nothing, the power level is 0
 * and each string getter returns "". A subclass such as DJIPhantomRangeExtender overrides these to
 * drive real hardware, and callers can use either type through the same methods.
 */
package dji.sdk.api.RangeExtender;

import android.content.Context;

import dji.sdk.api.DJIObject;
import dji.sdk.interfaces.DJIRangeExtenderActionCallback;

public class DJIRangeExtender extends DJIObject {
	private static final String TAG = "DJIRangeExtender";
	
	public void destroy() {
		;
	}
	
	public int getRangeExtenderPowerLevel() {

		return 0;
	}

	public void connectRangeExtender(Context context, DJIRangeExtenderActionCallback actionCallback) {
		;
	}
	
	public void disconnectRangeExtender(Context context, DJIRangeExtenderActionCallback actionCallback) {
		;
	}
	
	public String getCurrentBindingMAC() {
		
		return "";
	}
	
	public String getCurrentBindingSSID() {
		
		return "";
	}

	public String getRangeExtenderWifiPassword() {
		
		return "";
	}

	public void bindRangeExtenderWithCameraMAC(String cameramac, String camerassid, DJIRangeExtenderActionCallback actionCallback) {
		;
	}

	public void renameSsidOfRangeExtender(String ssid, DJIRangeExtenderActionCallback actionCallback) {
		;
	}

	public void setRangeExtenderWifiPassword(String password, DJIRangeExtenderActionCallback actionCallback) {
		;
	}

}
