package app.pay.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the pay server over HttpClientHolder's client.
 */
public class ApiCreator {
    /**
     * The pay server; read once when the Retrofit below is built. The system property
     * "pay.baseUrl" sets it (runs point it at the server stand-in).
     */
    public static String baseUrl = System.getProperty("pay.baseUrl", "https://api.pay.example/");

    /**
     * Built when the class loads, so changing baseUrl afterwards does not reach this Retrofit. The
     * base URL must end in "/" or the builder throws.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(HttpClientHolder.INSTANCE.createClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Each call makes a new service proxy over the one shared Retrofit and client.
     */
    public static <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
