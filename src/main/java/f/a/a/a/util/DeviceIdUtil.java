/*
 * Returns a device identifier, never null: the telephony device id on M through P when
 * READ_PHONE_STATE is granted, ANDROID_ID on M through P without it and above P, and an empty
 * string below M or when the telephony call throws.
 */
package f.a.a.a.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    deviceId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                }
                else
                {
                    try {
                        deviceId = tm.getDeviceId();
                    } catch (RuntimeException e){
                        deviceId = "";
                    }
                }
            }
        } else {
            deviceId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        if (null == deviceId) { deviceId = ""; }
        return deviceId;
    }
}
