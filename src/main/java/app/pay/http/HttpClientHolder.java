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
        builder.a(HttpInterceptors.loggingInterceptor());
        builder.b(HttpInterceptors.cacheControlInterceptor());
        builder.a(HttpInterceptors.cacheControlInterceptor());
        builder.N(true);
        builder.M(15, TimeUnit.SECONDS);
        builder.d(15, TimeUnit.SECONDS);
        builder.c();
    }

    /**
     * 创建HttpClient
     *
     * @return HttpClient实例
     */
    public OkHttpClient createClient() {
        //init okHttp
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                String pay_log = message;
                Log.d("http_log", "OkHttp====Message:" + pay_log);
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.c(logLevel);
        builder.a(interceptor);
        client = builder.c();
        return client;
    }
}
