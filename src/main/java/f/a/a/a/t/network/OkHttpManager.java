/*
 * Enum singleton that owns one shared OkHttpClient.Builder: the constructor adds logging, caching,
 * host checking, retry and 3000 ms timeouts, and buildClient adds a body logger, builds the client
 * and keeps it in the volatile client field.
 */
package f.a.a.a.t.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpClient 实例管理类, 单例
 */
public enum OkHttpManager {
    INSTANCE;

    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public volatile OkHttpClient client;

    OkHttpManager() {
        builder.addInterceptor(InterceptorFactory.loggingInterceptor()); // 添加网络请求日志拦截器
        // The same cache rewriter is registered here as a network interceptor and below as an
        // application interceptor, so it runs at both levels.
        builder.addNetworkInterceptor(InterceptorFactory.cacheInterceptor()); // 添加缓存拦截器
        // 添加缓存拦截器
        builder.addInterceptor(InterceptorFactory.cacheInterceptor());
        builder.hostnameVerifier(new SystemHostnameVerifier());// 校验主机名
        builder.retryOnConnectionFailure(true);
        // 设置超时时间, 单位为毫秒
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        builder.build();
    }

    public OkHttpClient buildClient() {
        HttpLoggingInterceptor
                httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("OkHttpLog", "OkHttp====Message:" + message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Each call appends this logger to the shared builder, after the interceptors added in the
        // constructor.
        builder.addInterceptor(httpLoggingInterceptor);

        client = builder.build();
        return client;
    }

}
