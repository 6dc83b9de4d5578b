package f.a.a.a.t.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import k.b0;
import k.m0.a;

/**
 * OkHttpClient 实例管理类, 单例
 */
public enum OkHttpManager {
    INSTANCE;

    /**
     * Every interceptor added here stays on the builder, so each buildClient call adds another
     * logging interceptor.
     */
    public final b0.a builder = new b0.a();
    /**
     * volatile so a client assigned in buildClient is seen by other threads.
     */
    public volatile b0 client;

    OkHttpManager() {
        builder.a(InterceptorFactory.loggingInterceptor()); // 添加网络请求日志拦截器
        // The cache interceptor is added twice, once as a network interceptor and once as an
        // application interceptor.
        builder.b(InterceptorFactory.cacheInterceptor()); // 添加缓存拦截器
        // 添加缓存拦截器
        builder.a(InterceptorFactory.cacheInterceptor());
        builder.K(new SystemHostnameVerifier());// 校验主机名
        builder.N(true);
        // 设置超时时间, 单位为毫秒
        builder.M(3000, TimeUnit.MILLISECONDS);
        builder.d(3000, TimeUnit.MILLISECONDS);
        // This client is thrown away; only the one built in buildClient is kept.
        builder.c();
    }

    /**
     * Builds a client carrying all interceptors from the constructor plus a BODY-level logger, so
     * bodies are logged twice over.
     */
    public b0 buildClient() {
        a.a_2 level = a.a_2.BODY;
        a
                httpLoggingInterceptor = new a(new a.b() {
            @Override
            public void a(String message) {
                Log.d("OkHttpLog", "OkHttp====Message:" + message);
            }
        });
        httpLoggingInterceptor.c(level);
        builder.a(httpLoggingInterceptor);

        client = builder.c();
        return client;
    }

}
