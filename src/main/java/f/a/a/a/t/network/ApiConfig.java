package f.a.a.a.t.network;

public class ApiConfig {
    /**
     * Read once when ApiClient's Retrofit is built, so changing it afterwards has no effect on
     * that instance.
     */
    public static String baseUrl = "https://backend.example/";
}
