/*
 * Supplies two OkHttp interceptors: one rewrites response cache headers and one logs at basic
 * level.
 */
package app.pay.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpInterceptors {
    /**
     * 启用缓存的拦截器
     */
    public static Interceptor cacheControlInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            String cacheControl = request.cacheControl().toString();
            Response.Builder builder = originalResponse.newBuilder();
            // The request's own Cache-Control text is copied to the response when present.
            // Otherwise the response gets public caching for 60*60*10 = 36000 seconds, which is
            // ten hours.
            builder.header("Cache-Control", !cacheControl.isEmpty() ? cacheControl : "public, max-age=" + 60 * 60 * 10);
            builder.removeHeader("Pragma");
            return builder.build();
        };
    }

    /**
     * 日志拦截器
     */
    public static HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }
}
