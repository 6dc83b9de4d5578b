/*
 * Turns an eCPM string into a four-decimal string after dividing by 100000; any parse failure,
 * including null, gives "0.0".
 */
package f.a.a.a.util;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class EcpmFormatter {
    public static String formatEcpm(String ecpm) {
        String result = "0.0";
        try {
            Float safe = Float.parseFloat(ecpm) / 100000;
            Float ecpmf = BigDecimal.valueOf(safe).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
            DecimalFormat df4 = new DecimalFormat("#.0000");
            if (ecpmf < 1) {
                // The pattern drops the leading zero below one, so 5000 gives .0500 and becomes
                // 0.0500, while 250000 gives 2.5000.
                result = "0" +df4.format(ecpmf);
            }
            else{
                result = df4.format(ecpmf);
            }
            Log.e("ECPMUtil", "getECPM: " + result);

        } catch (Exception e) {
            Log.e("ECPMUtil", "getECPM: " + e.toString());
            result = "0.0";
        }
        return result;
    }
}
