/*
 * Calls the backend's checkCity endpoint with a signed GET request and reports through
 * CityCheckCallback, also setting AppConfig's needAmend flag and sometimes a stored preference.
 * The new thread only builds and enqueues the call, so the callback runs later on an OkHttp
 * thread, not the caller's. A network failure, or a body missing the expected words, sets
 * needAmend true and passes false and true first, with the error text or the raw body last.
 */
package f.a.a.a.util;

import android.util.Log;

import app.config.AppConfig;

import app.network.ApiClient;

import app.sdk.core.base.CityCheckCallback;

import f.a.a.a.t.network.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CityChecker {
    public static void checkCity(String appId, String appSecret, String timeStamp, CityCheckCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                // appSecret goes only into the signed parameters; the URL itself carries appId,
                // timeStamp and the sign.
                HashMap<String, Object> params = new HashMap<>();
                params.put("appId", appId);
                params.put("appSecret", appSecret);
                params.put("timeStamp", timeStamp);

                String sign = ApiClient.signParams(params);

                Request.Builder builder = new Request.Builder();
                builder.url(ApiConfig.baseUrl + "rest/comm/v1/checkCity?appId=" + appId + "&timeStamp=" + timeStamp + "&sign=" + sign);
                builder.get();
                Request request = builder.build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("tenseCity", "获取参数错误: " + e.getMessage());
                        AppConfig.setNeedAmend(true);
                        callback.onResult(false, true, "", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // requireNonNull throws when the response has no body, so
                        // callback.onResult is never reached in that case.
                        String body = Objects.requireNonNull(response.body()).string();
                        Log.e("tenseCity", "获取参数成功: " + body);
                        // A quick substring test; only bodies mentioning all three words go on to
                        // JSON parsing.
                        if (body.contains("success") && body.contains("isTenseCity") && body.contains("ipCity")) {
                            String city = "";
                            // Defaults kept if parsing fails: no city and a tense result, so a
                            // malformed body still passes true and true.
                            boolean isTense = true;
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // On Android getString also accepts a nested object by returning
                                // its JSON text, which is then parsed again.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObjectNew = new JSONObject(data);
                                city = jsonObjectNew.getString("ipCity");
                                isTense = jsonObjectNew.getBoolean("isTenseCity");
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }
                            // For data {isTenseCity:false, ipCity:X} this sets needAmend false and
                            // passes true, false, X and an empty message.
                            AppConfig.setNeedAmend(isTense);
                            callback.onResult(true, isTense, city, "");
                            // The check is stored as no longer needed only for a non-tense result
                            // whose city lacks the fixed marker text.
                            if (!isTense && !city.contains("非敏感时间段")) {
                                PreferenceUtil.saveString("needCityRequest", "false");
                            }
                        }
                        else {
                            AppConfig.setNeedAmend(true);
                            callback.onResult(false, true, "", body);
                        }
                    }
                });
            }
        }).start();
    }


}
