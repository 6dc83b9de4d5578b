/*
 * Finds the Wi-Fi MAC address. It first looks through the network interfaces for one named wlan0
 * that has a hardware address, and formats that address as hex pairs joined by colons. If there is
 * none, it falls back to the WifiManager's connection info.
 */
package f.a.a.a.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtil {
    /**
     * The wlan0 hardware address as "AA:BB:..."; without it, what the WifiManager reports
     * (Android 6 and later report 02:00:00:00:00:00 there), or "" when neither has one.
     */
    public static String getMacAddress(Context context) {
        try {
            // Any exception here, including the NullPointerException that Collections.list throws
            // when there are no interfaces, is swallowed and the WifiManager path runs.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // For a byte, %02X gives the unsigned value as two upper-case digits, so
                        // -1 prints as FF; the bytes {0x0A, -1} become "0A:FF".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A null WifiManager, null connection info and a null address all give an empty string.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
