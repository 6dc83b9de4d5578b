/*
 * Robolectric tests of PayManager's payment flow as HomeActivity calls it. They run against one
 * AppServer with PayServer's handlers, and ApiCreator's base URL and Retrofit point at it. Before
 * each test the tap timer is reset, a fresh device id is set, an activity is built and initPay is
 * run. initPay also checks for a paid order, so it can call the listener. The tests click rows in
 * PayManager's AnyLayer dialogs, inspect the WebView that loads the pay page, and idle the main
 * looper so the timed dialogs appear. paid counts listener calls.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyipaylib.R;
import com.bafenyi.zh.bafenyipaylib.activity.PayedQuestionActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.tellevan.snf.mfol.application.App;

import app.pay.http.ApiCreator;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import per.goweii.anylayer.AnyLayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.AppServer;
import server.PayServer;

/**
 * The payment, as HomeActivity calls PayManager (initPay at start, startPay, restorePurchase),
 * against the pay server stand-in on 127.0.0.1 (RxJava's io work runs in place). The stand-in
 * answers unpaid unless the test pays the device's order (PayServer.markPaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    static AppServer server;
    Application app = RuntimeEnvironment.getApplication();
    AppCompatActivity activity;
    /**
     * A nanoTime-based id gives each test its own device, so orders opened by earlier tests in the
     * shared server are not found.
     */
    String device = "dev" + System.nanoTime();
    int paid;
    PaySuccessListener listener = () -> paid++;

    @BeforeClass
    public static void serve() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The apps entry lets the server accept requests made with the id and secret that initPay
        // passes.
        server = new AppServer("{apps: {YOUR_PAY_APP_ID: 'YOUR_PAY_SECRET'}, params: {}}").start(0);
        PayServer.serve(server);
        ApiCreator.baseUrl = server.url();
        ApiCreator.retrofit = ApiCreator.retrofit.newBuilder().baseUrl(server.url()).build();
    }

    @AfterClass
    public static void shutDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    @Before
    public void start() {
        // What utilcodex's own start-up provider does in an app built with it.
        Utils.init(app);
        // Zero clears the last tap time, so the first startPay of a test is not dropped as a fast
        // repeat.
        PayManager.setLastClickTime(0);
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        initPay();
    }

    private void initPay() {
        PayManager.initPay(App.getInstance(), activity, "YOUR_PAY_APP_ID", "YOUR_PAY_SECRET",
                "Pregnancy_Android_VIP", "孕期助手VIP", "18", true, listener);
        // One second of looper time lets the work that initPay schedules run.
        idle(1);
    }

    @Test
    public void unpaidOrderLeavesTheListenerUncalledAndSaysSo() throws Exception {
        install();
        PayManager.startPay(activity, "18", listener);
        click(PayManager.selectTypeDialog, R.id.ll_dialog_wxpay);
        ShadowWebView page = page();
        // WeChat pay loads the server's order page, with a Referer header of its own.
        assertTrue(page.getLastLoadedUrl().startsWith(server.url() + "rest/pay/v1/order?orderId="));
        assertEquals("https://pay.merchant.example", page.getLastAdditionalHttpHeaders().get("Referer"));
        // After ten seconds the done dialog asks whether the payment went through.
        idle(10);
        click(PayManager.doneDialog, R.id.pay_success);
        idle(3);
        // Answering paid while the server still says unpaid brings up the error dialog three
        // seconds later.
        assertTrue(PayManager.errorDialog.isShow());

        // Its help screen, then the payment again, with Alipay.
        click(PayManager.errorDialog, R.id.pay_question);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayedQuestionActivity.class.getName(), help.getComponent().getClassName());
        TextView text = Robolectric.buildActivity(PayedQuestionActivity.class, help).setup().get().findViewById(R.id.pay_question_text);
        // The help text ends with the device id, here the test's own ANDROID_ID.
        assertTrue(text.getText().toString().endsWith(device));
        // The 700 ms fast-tap window is passed by sleeping, not by idling the looper.
        Thread.sleep(700);
        PayManager.startPay(activity, "18", listener);
        click(PayManager.selectTypeDialog, R.id.ll_dialog_alipay);
        // Alipay loads a signed URL into the same page.
        assertTrue(page.getLastLoadedUrl().startsWith(server.url() + "rest/pay/v1/alipay?sign="));
        idle(10);
        click(PayManager.doneDialog, R.id.pay_close);
        idle(3);
        // Closing the done dialog cancels the payment with a toast.
        assertEquals("取消支付", toast());
        List<Map<String, String>> reports = server.reports.get("rest/ex/v1/report");
        // Two exception reports reach the server, at levels 1003 then 1001; the second carries the
        // device id.
        assertEquals(Arrays.asList("1003", "1001"), Arrays.asList(reports.get(0).get("level"), reports.get(1).get("level")));
        assertEquals(device, reports.get(1).get("deviceId"));

        PayManager.restorePurchase(activity, listener);
        idle(1);
        // With no paid order, restore only shows recover_failed and never calls the listener.
        assertEquals(app.getString(R.string.recover_failed), toast());
        assertEquals(0, paid);
    }

    @Test
    public void paidOrderReachesTheListenerOnTheNextStartTheDoneDialogRestoreAndPay() {
        install();
        PayManager.startPay(activity, "18", listener);
        click(PayManager.selectTypeDialog, R.id.ll_dialog_wxpay);
        // The device's one open order is marked paid.
        assertEquals(1, PayServer.markPaid(device));
        // The next start finds the paid order and calls the listener.
        initPay();
        assertEquals(1, paid);
        idle(10);
        // The done dialog from the earlier page now finds the order paid too.
        click(PayManager.doneDialog, R.id.pay_success);
        idle(1);
        assertEquals(2, paid);
        PayManager.restorePurchase(activity, listener);
        idle(1);
        assertEquals(3, paid);
        PayManager.startPay(activity, "18", listener);
        // Once the order is paid, startPay calls the listener straight away and shows no chooser.
        assertEquals(4, paid);
        assertFalse(PayManager.selectTypeDialog.isShow());
    }

    @Test
    public void noNetworkMissingAppFastTapsRedirectsAndTheUnpaidStartCheck() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, startPay shows a toast and opens no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PayManager.startPay(activity, "18", listener);
        assertEquals("当前网络不可用，请检查网络是否可用", toast());
        assertNull(ShadowDialog.getLatestDialog());
        // The real network info is put back so the rest of the test can pay.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        install();
        // A second tap while the chooser closes (within 700 ms of the first, any row) is dropped.
        PayManager.startPay(activity, "18", listener);
        AnyLayer chooser = PayManager.selectTypeDialog;
        chooser.getView(R.id.ll_dialog_wxpay).performClick();
        chooser.getView(R.id.ll_dialog_alipay).performClick();
        idle(0);
        // Only the first tap counted: the page loaded is the WeChat order, not Alipay.
        assertTrue(page().getLastLoadedUrl().startsWith(server.url() + "rest/pay/v1/order?orderId="));

        // The page's first WeChat pay link opens WeChat, a second one nothing; other links load here.
        WebViewClient client = page().getWebViewClient();
        android.webkit.WebView view = (android.webkit.WebView) PayManager.getWebView().getChildAt(0);
        // true means the WebView does not load the link itself; the first weixin link starts an
        // activity with it as the data.
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, server.url() + "next"));
        // For other links the client loads the URL itself, with a different Referer.
        assertEquals("http://wxpay.wxutil.com", page().getLastAdditionalHttpHeaders().get("Referer"));

        // The order stays open: the next start asks once more, then gives the check up.
        initPay();
        // Reading with a default of true shows the flag was written as false, not merely absent.
        assertFalse(SPUtils.getInstance().getBoolean("isPaying", true));

        // With the WeChat package removed, choosing WeChat shows the wechat_not_install toast.
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        Thread.sleep(700);
        PayManager.startPay(activity, "18", listener);
        click(PayManager.selectTypeDialog, R.id.ll_dialog_wxpay);
        assertEquals(app.getString(R.string.wechat_not_install), toast());
        assertEquals(0, paid);
    }

    /** utilcodex's toasts hold their text in a view of their own. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private ShadowWebView page() {
        return shadowOf((android.webkit.WebView) PayManager.getWebView().getChildAt(0));
    }

    /**
     * Registers the WeChat package and an activity for the alipays scheme, so both pay rows find
     * their app.
     */
    private void install() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }

    /**
     * The dialog must be showing, so a click on a closed dialog fails the test instead of doing
     * nothing.
     */
    private static void click(AnyLayer dialog, int id) {
        assertTrue(dialog.isShow());
        dialog.getView(id).performClick();
        idle(0);
    }

    /**
     * idleFor moves the looper's clock ahead and runs every task that comes due in that time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
