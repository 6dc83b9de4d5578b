package f.a.a.a.t.network;

import k.e0;
import k.g0;
import k.m0.a;
import k.y;

/**
 * 网络请求拦截器(配置缓存, 网络日志拦截器)
 */
public class InterceptorFactory {

    /**
     * 网络缓存拦截器
     */
    public static y cacheInterceptor() {
        return chain -> {

            e0 request = chain.request();
            g0 originalRes = chain.proceed(request);
            // toString never returns null, so the ten hour fallback (10*60*60 = 36000 seconds) is
            // never used.
            String cacheControl = request.b().toString();

            return originalRes.L()
                    .j("Cache-Control", cacheControl != null ? cacheControl : "public, max-age=" + 10 * 60 * 60)
                    .r("Pragma")
                    .c();
        };
    }

    /**
     * 日志拦截器
     */
    public static a loggingInterceptor() {
        // BASIC logs only request and response lines, not headers or bodies.
        a logger = new a();
        logger.c(a.a_2.BASIC);
        return logger;
    }

}
