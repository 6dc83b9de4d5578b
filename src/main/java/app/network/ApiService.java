/*
 * Declares the four remote endpoints as Retrofit calls that return RxJava Observables: three GETs
 * whose query maps the callers build, and one form-encoded POST.
 */
package app.network;

import io.reactivex.Observable;

import f.a.a.a.t.model.Payload;
import f.a.a.a.t.model.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Endpoint paths are relative to the base URL configured by ApiConfig.
 */
public interface ApiService {
    @GET("rest/comm/v1/param")
    Observable<HashMap<String, Object>> getRemoteParams(@QueryMap Map<String, String> info);

    @GET("rest/comm/v1/moreapp-banner")
    Observable<Result<ArrayList<Payload>>> getMoreAppBanner(@QueryMap Map<String, String> info);

    @GET("rest/comm/v1/timestamp")
    Observable<HashMap<String, String>> getTimestamp();

    /**
     * Each map entry becomes a form field; ApiClient.requestAudit reads "code" and "data" from the
     * reply map.
     */
    @FormUrlEncoded
    @POST("rest/count/v1/report")
    Observable<HashMap<String, String>> report(@FieldMap Map<String, Object> info);
}
