/*
 * Holds one process-wide OkHttp builder in an enum singleton. The constructor configures
 * interceptors, retry on connection failure, and 15-second read and connect timeouts. createClient
 * then builds the client and stores it in the volatile client field.
 */
package app.pay.http;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 定制好的HttpClient client
 */
public enum HttpClientHolder {
    INSTANCE;

    public volatile OkHttpClient client;

    public final OkHttpClient.Builder builder;

    HttpClientHolder() {
        builder = new OkHttpClient.Builder();
        builder.addInterceptor(HttpInterceptors.loggingInterceptor());
        // The same cache interceptor runs as a network interceptor and as an application
        // interceptor, so responses from the cache are rewritten too.
        builder.addNetworkInterceptor(HttpInterceptors.cacheControlInterceptor());
        builder.addInterceptor(HttpInterceptors.cacheControlInterceptor());
        builder.retryOnConnectionFailure(true);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.build();
    }

    /**
     * 创建HttpClient
     *
     * @return HttpClient实例
     */
    public OkHttpClient createClient() {
        //init okHttp
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("http_log", "OkHttp====Message:" + message);
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors added here stay on the shared builder, so they accumulate across
        // createClient calls.
        builder.addInterceptor(interceptor);
        client = builder.build();
        return client;
    }
}
