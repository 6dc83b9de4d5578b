/*
 * Builds one shared Retrofit when the class loads, from ApiConfig.baseUrl and OkHttpManager's
 * client, and creates service implementations from it.
 */
package f.a.a.a.t.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .client(OkHttpManager.INSTANCE.buildClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(new NullSafeConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
