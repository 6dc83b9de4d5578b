/*
 * Robolectric tests of the app's HTTP calls through ApiClient and CityChecker, plus the rate/share
 * popup schedule. The calls go against one AppServer started for the whole class with the SETTINGS
 * answer. serve replaces RxJava's io scheduler with the trampoline, so callbacks have run by the
 * time each call returns. That is why the helpers can read results from one-element arrays; city
 * instead waits on a queue. Server and client settings are static and shared, so a test that
 * points elsewhere must restore them.
 */
package app.network;

import static f.a.a.a.util.ActiveWindowType.ShowActiveWindowTypeNone;
import static f.a.a.a.util.ActiveWindowType.ShowActiveWindowTypeScore;
import static f.a.a.a.util.ActiveWindowType.ShowActiveWindowTypeShare;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import app.config.AppConfig;
import app.popup.ActiveWindowScheduler;
import com.tellevan.snf.mfol.application.App;
import f.a.a.a.t.network.ApiConfig;
import f.a.a.a.util.ActiveWindowType;
import f.a.a.a.util.CityChecker;
import f.a.a.a.util.PreferenceUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * The app's server calls against the server stand-in on 127.0.0.1 (RxJava's io work runs
 * in place, so each call has answered when it returns, App.onCreate's fetch too), and the
 * rate/share timing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The apps map pairs the statistical app id with its secret. Requests made with any other
     * secret are refused, as the audit and city tests show. ipCities maps the caller's address to
     * 杭州, and tenseCities is empty.
     */
    static final String SETTINGS = "{apps: {'" + App.STATISTICAL_APP_ID + "': '" + App.STATISTICAL_APP_SECRET + "'},"
            + " params: {money: '25', PrivacyPolicy: '3', lastUpdateTime: '100'},"
            + " banners: {cn: ['http://img/1.png', 'http://img/2.png']}, auditVersions: ['1'],"
            + " ipCities: {'127.0.0.1': '杭州'}, tenseCities: []}";
    static AppServer server;
    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void serve() throws Exception {
        // Without this, io work would run on its own threads and the array reads below could come
        // back before their callbacks had run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new AppServer(SETTINGS).start(0);
        pointAt(server.url());
    }

    @AfterClass
    public static void shutDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    static void pointAt(String url) {
        ApiConfig.baseUrl = url;
        // Retrofit keeps the base URL it was built with, so setting ApiConfig.baseUrl alone would
        // not redirect this client. newBuilder keeps the rest of its setup.
        f.a.a.a.t.network.ApiClient.retrofit = f.a.a.a.t.network.ApiClient.retrofit.newBuilder().baseUrl(url).build();
    }

    @Before
    public void device() {
        // Android forwards this moved key from System to Secure; Robolectric's System does not.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @Test
    public void startFetchesTheParamsAgainOnlyWhenOutdatedOrAfterAnAppUpdate() {
        // App.onCreate has already fetched SETTINGS, so money is the server's 25 and record_code
        // is 1.
        assertEquals("25", AppConfig.getParam("money", "39"));
        assertEquals("3", AppConfig.getParam("PrivacyPolicy", ""));
        assertEquals(1, PreferenceUtil.getInt("record_code", 0));
        // The saved params now have the same lastUpdateTime but no money. The fetch still reports
        // success, yet money falls back to 39, so nothing was fetched.
        PreferenceUtil.saveString("params", "{lastUpdateTime: '100'}");
        assertTrue(fetchParams(AppConfig.getLastUpdateTime()));
        assertEquals("39", AppConfig.getParam("money", "39"));
        // Once the app version changes to 2, the same call fetches again, bringing back money and
        // setting record_code to 2.
        AppConfig.setAppVersionCode("2");
        assertTrue(fetchParams(AppConfig.getLastUpdateTime()));
        assertEquals("25", AppConfig.getParam("money", "39"));
        assertEquals(2, PreferenceUtil.getInt("record_code", 0));
    }

    @Test
    public void bannerAndServerTime() {
        List<String> images = new ArrayList<>();
        // Each banner URL comes back with an image-resize query for width 300 appended.
        ApiClient.loadMoreAppBanner((ok, list) -> images.addAll(list));
        assertEquals(Arrays.asList("http://img/1.png?x-oss-process=image/resize,w_300",
                "http://img/2.png?x-oss-process=image/resize,w_300"), images);
        long before = System.currentTimeMillis();
        // The server time is a millisecond count that lies between the clock readings taken before
        // and after the call.
        assertTrue(Long.parseLong(serverTime()) >= before && Long.parseLong(serverTime()) <= System.currentTimeMillis());
    }

    @Test
    public void auditReportIsSentSignedOnlyWithThePhoneStateFlag() {
        // The report log belongs to the shared server, so it is cleared before counting.
        server.reports.clear();
        // Without the read_phone_state flag, the audit answers true but sends no report.
        assertEquals("true", audit(false, ""));
        assertNull(server.reports.get("rest/count/v1/report"));
        PreferenceUtil.saveBoolean("read_phone_state", true);
        assertEquals("true", audit(true, "123456"));
        Map<String, String> report = server.reports.get("rest/count/v1/report").get(0);
        // An ecpm of 123456 arrives as adPrice 1.2346.
        assertEquals("1.2346", report.get("adPrice"));
        assertEquals("a1b2c3", report.get("deviceId"));
        // The request carries the device id, but not the secret itself.
        assertFalse(report.containsKey("appSecret"));
        assertTrue(PreferenceUtil.getBoolean("isAudit", false));
        // With a wrong secret the audit answers false and the report count stays at one.
        AppConfig.setStatisticalAppSecret("wrong");
        assertEquals("false", audit(false, ""));
        assertEquals(1, server.reports.get("rest/count/v1/report").size());
    }

    @Test
    public void cityCheck() throws Exception {
        // The answers are ok, tense, city and message, in the order city() collects them.
        assertArrayEquals(new Object[]{true, false, "杭州", ""}, city(App.STATISTICAL_APP_SECRET));
        assertFalse(AppConfig.needAmend);
        // A wrong secret gives not ok, tense true, an empty city and a sign error message, and
        // sets AppConfig.needAmend.
        Object[] refused = city("wrong");
        assertEquals(Arrays.asList(false, true, ""), Arrays.asList(refused).subList(0, 3));
        assertTrue(((String) refused[3]).contains("sign error"));
        assertTrue(AppConfig.needAmend);
    }

    @Test
    public void badJsonEmptyBodyAndServerDownFailCleanly() throws Exception {
        // A second server whose param answer is cut-off JSON and whose timestamp and report
        // answers have empty bodies.
        AppServer broken = new AppServer(SETTINGS).start(0);
        broken.handle("rest/comm/v1/param", (query, ip) -> "{\"msg\": \"succ");
        broken.handle("rest/comm/v1/timestamp", (query, ip) -> "");
        broken.handle("rest/count/v1/report", (query, ip) -> "");
        pointAt(broken.url());
        try {
            // The bad JSON fails the fetch and leaves the params fetched earlier in place, so
            // money is still 25.
            assertFalse(fetchParams(""));
            assertEquals("25", AppConfig.getParam("money", "39"));
            assertNull(serverTime());
            PreferenceUtil.saveBoolean("read_phone_state", true);
            // An empty report body reaches onError rather than onResult.
            assertEquals("error", audit(false, ""));
            // From here on the server is stopped and every call fails to connect.
            broken.stop();
            assertFalse(fetchParams(""));
            assertNull(serverTime());
            List<Object> banner = new ArrayList<>();
            ApiClient.loadMoreAppBanner((ok, list) -> banner.addAll(Arrays.asList(ok, list)));
            // The looper is idled so that any callback posted to the main thread has run before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(false, new ArrayList<>()), banner);
            // A failed city check answers like a refused one: not ok, tense true, empty city.
            assertEquals(Arrays.asList(false, true, ""), Arrays.asList(city(App.STATISTICAL_APP_SECRET)).subList(0, 3));
        } finally {
            // Restoring the shared client keeps the later tests on the working server even if an
            // assertion fails.
            pointAt(server.url());
        }
    }

    @Test
    public void signIsTheMd5OfKeyValuesSortedByLowerCasedKey() throws Exception {
        // HashMap order is unspecified. The signed text is still A=x y&b=2&showAd=false: keys
        // sorted ignoring case, values as strings with the space left unencoded, pairs joined by
        // &.
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", 2);
        params.put("showAd", false);
        params.put("A", "x y");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("A=x y&b=2&showAd=false".getBytes());
        // BigInteger(1, …) reads the digest as positive, and %032x pads it to 32 lower-case hex
        // digits, keeping any leading zeros.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), ApiClient.signParams(params));
    }

    @Test
    public void rateAfterThreeDaysThenShareAfterSevenThenRateAfterThirty() {
        // In each pair the first call answers None. With no showScoreDate saved, both answer None.
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeNone), twice());
        // A score date three days back makes the second call answer Score; the next pair is None
        // again.
        PreferenceUtil.saveString("showScoreDate", daysAgo(3));
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeScore), twice());
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeNone), twice());
        // Seven days after the score date, Share comes due.
        PreferenceUtil.saveString("showScoreDate", daysAgo(7));
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeShare), twice());
        // After Share, Score returns only once 30 days have passed since showShareDate; 29 is not
        // enough.
        PreferenceUtil.saveString("showShareDate", daysAgo(29));
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeNone), twice());
        PreferenceUtil.saveString("showShareDate", daysAgo(30));
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeScore), twice());
        // With a score date seven days back, Share comes again.
        PreferenceUtil.saveString("showScoreDate", daysAgo(7));
        assertEquals(Arrays.asList(ShowActiveWindowTypeNone, ShowActiveWindowTypeShare), twice());
    }

    private static List<ActiveWindowType> twice() {
        return Arrays.asList(ActiveWindowScheduler.resolveActiveWindowType(), ActiveWindowScheduler.resolveActiveWindowType());
    }

    private static String daysAgo(int days) {
        // Multiplying by 86400000L works in long, so the day count cannot overflow an int. The
        // date is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - days * 86400000L);
    }

    private boolean fetchParams(String lastUpdateTime) {
        boolean[] result = new boolean[1];
        ApiClient.fetchParams(String.valueOf(System.currentTimeMillis()), lastUpdateTime, ok -> result[0] = ok);
        // If the callback never runs, this reads as false.
        return result[0];
    }

    private String serverTime() {
        String[] time = new String[1];
        // null marks a failed call.
        ApiClient.fetchServerTime((ok, message) -> time[0] = ok ? message : null);
        return time[0];
    }

    private String audit(boolean showAd, String ecpm) {
        String[] result = new String[1];
        ApiClient.requestAudit(app, String.valueOf(System.currentTimeMillis()), showAd, false, ecpm, new AuditCallback() {
            @Override
            public void onResult(boolean ok) {
                result[0] = String.valueOf(ok);
            }

            @Override
            public void onError() {
                // error is a third outcome besides true and false, given when the call itself
                // fails.
                result[0] = "error";
            }
        });
        return result[0];
    }

    private Object[] city(String secret) throws Exception {
        ArrayBlockingQueue<Object[]> answer = new ArrayBlockingQueue<>(1);
        CityChecker.checkCity(App.STATISTICAL_APP_ID, secret, String.valueOf(System.currentTimeMillis()),
                (ok, tense, city, message) -> answer.add(new Object[]{ok, tense, city, message}));
        // poll gives null if no answer comes within ten seconds.
        return answer.poll(10, TimeUnit.SECONDS);
    }
}
