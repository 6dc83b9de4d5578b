/*
 * Supplies OkHttp interceptors: one that rewrites each response's Cache-Control to the request's
 * own directives or a fallback, and a basic request logger.
 */
package f.a.a.a.t.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求拦截器(配置缓存, 网络日志拦截器)
 */
public class InterceptorFactory {

    /**
     * 网络缓存拦截器
     */
    public static Interceptor cacheInterceptor() {
        return chain -> {

            Request request = chain.request();
            Response originalRes = chain.proceed(request);
            // A request without directives of its own gives "", which takes the ten hour fallback
            // (10*60*60 = 36000 seconds).
            String cacheControl = request.cacheControl().toString();

            return originalRes.newBuilder()
                    .header("Cache-Control", !cacheControl.isEmpty() ? cacheControl : "public, max-age=" + 10 * 60 * 60)
                    .removeHeader("Pragma")
                    .build();
        };
    }

    /**
     * 日志拦截器
     */
    public static HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logger;
    }

}
