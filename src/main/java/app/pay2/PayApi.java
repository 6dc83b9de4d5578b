/*
 * Retrofit declarations for the pay server. Each GET path resolves against the Retrofit base URL,
 * @QueryMap turns every map entry into a query parameter, and each reply arrives as a map through
 * an RxJava Observable.
 */
package app.pay2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PayApi {

    @GET("rest/comm/v1/timestamp")
    Observable<HashMap<String, String>> getTimestamp();

    @GET("rest/pay/v1/wxpay")
    Observable<HashMap<String, Object>> wxPay(@QueryMap Map<String, String> params);

    @GET("rest/ex/v1/report")
    Observable<HashMap<String, Object>> report(@QueryMap Map<String, String> params);

    @GET("rest/pay/v1/result")
    Observable<HashMap<String, Object>> payResult(@QueryMap Map<String, String> params);

}
