package f.a.a.a.t.network;

public class ApiConfig {
    /**
     * Read once when ApiClient's Retrofit is built, so changing it afterwards has no effect on
     * that instance; CityChecker reads it on each call. The system property "app.baseUrl" sets it
     * (runs point it at the server stand-in).
     */
    public static String baseUrl = System.getProperty("app.baseUrl", "https://backend.example/");
}
