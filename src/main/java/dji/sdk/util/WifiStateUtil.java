package dji.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi: whether it is connected, and the name of the network it is on.
 */
public class WifiStateUtil {

    /**
     * False when the system reports no Wi-Fi network, or one that is only connecting and not yet
     * connected.
     */
    public static boolean isWifiActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    /**
     * The SSID without the double quotes that Android puts around a readable one, or null when
     * the phone is on no network.
     */
    public static String getWifiSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android reports this text when the SSID cannot be read, which is taken as no network.
        if ("<unknown ssid>".equals(ssid)) {
            return null;
        }
        // A lone quote both starts and ends the string, and without the length check substring(1,
        // 0) would throw. An unquoted SSID is returned as is.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
