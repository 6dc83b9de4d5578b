/*
 * Runs a web checkout for one product through WeChat or Alipay, keeping its state in static fields
 * and SPUtils keys. initPay must come first: it stores the credentials, goods code and activity,
 * builds the WebView, and rechecks an order left open by an earlier run. startPay checks whether
 * the goods are already paid, then offers a channel. It passes PayHelper's payment link to
 * webCallback, which loads it, opens the payment app and, after ten seconds, asks the user how
 * payment went. handlePayStatus then rechecks the order and settles the flow. Dialogs are AnyLayer
 * overlays attached to the stored activity.
 */
package app.pay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyipaylib.R;
import com.bafenyi.zh.bafenyipaylib.activity.PayQuestionActivity;
import com.bafenyi.zh.bafenyipaylib.activity.PayedQuestionActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.pay2.DataCallback;
import app.pay2.PayCallback;
import app.pay2.PayHelper;
import app.pay2.PayResultCallback;
import app.pay2.PayResultListener;
import app.pay.model.PayChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PayManager {
    /**
     * Time of the last accepted tap on the channel dialog. All three of its buttons ignore taps
     * within 700 ms of it, so a fast double tap starts one payment.
     */
    public static long lastClickTime;
    /**
     * Host for every overlay, intent launch and UI-thread hop. initPay, startPay and
     * restorePurchase each overwrite it, so the last caller's activity is used.
     */
    public static AppCompatActivity activity;
    /**
     * Configuration read by every request. initPay sets all but deviceId and payDescription from
     * its arguments. startPay and restorePurchase rewrite deviceId, and startPay rewrites
     * payDescription, which the error dialog's retry passes back to startPay.
     */
    public static String appId, appSecret, goodsCode, productName, payDescription, deviceId;
    /**
     * Passed unchanged to PayHelper.pay and to the initPay re-entries of the start-up check.
     */
    public static boolean autoCheck;
    /**
     * Created anew by every initPay call on the application context and configured only when
     * webCallback receives a link, so initPay has to run before any payment.
     */
    public static WebView webView;
    /**
     * Listener stored by startPay. It is fired by the paid-already check and by handlePayStatus,
     * and reused by the error dialog's retry.
     */
    public static PaySuccessListener payCallback;
    /**
     * Counts payment-scheme URLs seen since the current link was loaded. Only a count of one opens
     * the external app.
     */
    public static int redirectCount;
    /**
     * Holds the ten-second timer started after each payment page load until its onFinish clears
     * it.
     */
    public static CountDownTimer timeoutTimer;
    /**
     * Latest instance of each overlay. Every show method replaces its field, so the dismiss
     * methods reach only the most recent one.
     */
    public static AnyLayer payBottomDialog, selectTypeDialog, errorDialog, doneDialog, loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    public static PayCallback webCallback =
        new PayCallback() {
            @Override
            public void onSuccess(PayChannel channel, String url) {
                // Reset for each link, so the first payment-scheme redirect of this attempt opens
                // the app even if an earlier attempt already counted some.
                setRedirectCount(0);
                // The order is open now: initPay checks it once more on the next start unless the
                // flow below settles it first.
                SPUtils.getInstance().put("isPaying", true);
                // Saved so the next start-up check queries this goods code even if initPay is
                // later called with another.
                SPUtils.getInstance().put("currentGoodsCode", getGoodsCode());
                // Settings are applied to the shared WebView on every link, before the client is
                // set and the page loaded. They last until initPay creates a new WebView.
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().getSettings().setDomStorageEnabled(true);
                getWebView().getSettings().setAllowFileAccess(true);
                getWebView().getSettings().setUseWideViewPort(true);
                getWebView().getSettings().setLoadWithOverviewMode(true);
                getWebView().getSettings().setSupportZoom(false);
                getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                getWebView().setWebChromeClient(new WebChromeClient());
                // The mixed-content setting is applied only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // Each branch of shouldOverrideUrlLoading returns true, so the WebView never
                // follows a link by itself. Only the explicit loadUrl calls navigate, and a
                // channel other than the two loads nothing.
                getWebView()
                    .setWebViewClient(
                        new WebViewClient() {
                            // 支付协议链接只交给外部应用打开一次，其余链接继续在 WebView 中加载
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (channel == PayChannel.PayForWechat) {
                                    if (url.startsWith("weixin://wap/pay?")) {
                                        // Example: the first match raises 0 to 1, and 1 <= 1
                                        // launches the intent. A second match raises it to 2 and
                                        // is dropped. The value returned by the increment is not
                                        // used.
                                        incrementRedirectCount();
                                        if (getRedirectCount() <= 1) {
                                            getActivity()
                                                .runOnUiThread(
                                                    () -> {
                                                        Intent intent =
                                                            new Intent("android.intent.action.VIEW");
                                                        intent.setData(Uri.parse(url));
                                                        getActivity().startActivity(intent);
                                                    });
                                        }
                                    } else {
                                        // Other WeChat pages are loaded again by hand with a
                                        // Referer header, because returning true stops the WebView
                                        // from loading them itself.
                                        Map<String, String> extraHeaders = new HashMap<String, String>();
                                        extraHeaders.put("Referer", "http://wxpay.wxutil.com");
                                        view.loadUrl(url, extraHeaders);
                                    }
                                    return true;
                                } else if (channel == PayChannel.PayForAlipay) {
                                    // Alipay links are matched anywhere in the URL rather than as
                                    // a prefix, and share the same one-launch limit.
                                    if (url.contains("alipays:")) {
                                        incrementRedirectCount();
                                        if (getRedirectCount() <= 1) {
                                            getActivity()
                                                .runOnUiThread(
                                                    () -> {
                                                        Intent intent =
                                                            new Intent("android.intent.action.VIEW");
                                                        intent.setData(Uri.parse(url));
                                                        getActivity().startActivity(intent);
                                                    });
                                        }

                                    } else {
                                        // Other Alipay pages are loaded again by hand without
                                        // extra headers.
                                        view.loadUrl(url);
                                    }
                                    return true;
                                }
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }

                            @Override
                            public void onReceivedError(
                                    WebView view,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
                                super.onReceivedError(view, errorCode, description, failingUrl);
                            }
                        });
                // The first load follows the same rule as the client: WeChat links carry a Referer
                // header, Alipay links carry none, and any other channel loads nothing.
                if (channel == PayChannel.PayForWechat) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://pay.merchant.example");
                    getWebView().loadUrl(url, extraHeaders);
                } else if (channel == PayChannel.PayForAlipay) {
                    getWebView().loadUrl(url);
                }
                // 10 秒后弹出付款状态选择框
                setTimeoutTimer(
                        new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {}

                            @Override
                            public void onFinish() {
                                // Clears the stored timer so a later link can install its own. The
                                // done dialog then asks the user for the outcome, which
                                // handlePayStatus checks against the server.
                                if (getTimeoutTimer() != null) {
                                    getTimeoutTimer().cancel();
                                    setTimeoutTimer(null);
                                }
                                showDoneDialog();
                            }
                        }.start());
            }

            @Override
            public void onFailure(PayChannel channel, Throwable throwable) {
                // On the UI thread the loading overlay closes first. The toast and the report
                // follow 200 ms later on a Handler bound to the main looper.
                getActivity()
                        .runOnUiThread(
                                () -> {
                                    hideLoadingDialog();
                                    new Handler()
                                            .postDelayed(
                                                    () -> {
                                                        ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
                                                        String errorInfo;
                                                        String detailInfo;
                                                        // Any channel other than WeChat gets the Alipay
                                                        // wording.
                                                        if (channel == PayChannel.PayForWechat) {
                                                            errorInfo = "微信支付链接获取失败";
                                                            detailInfo = "网络原因导致微信支付链接失败，失败日志：" + throwable.getMessage();
                                                        } else {
                                                            errorInfo = "支付宝支付链接获取失败";
                                                            detailInfo = "网络原因导致支付宝支付链接失败，失败日志：" + throwable.getMessage();
                                                        }
                                                        // Goes through reportPayEvent, which fetches its own
                                                        // timestamp and ignores every failure.
                                                        reportError("101", errorInfo, detailInfo);
                                                    },
                                                    200);
                                });
            }
        };

    /**
     * Returns the value it stored.
     */
    public static long setLastClickTime(long lastClickTime) {
        PayManager.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Null until initPay, startPay or restorePurchase sets it. All UI-thread hops in this class
     * and in the start-up callbacks dereference it.
     */
    public static AppCompatActivity getActivity() {
        return activity;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getGoodsCode() {
        return goodsCode;
    }

    public static String getProductName() {
        return productName;
    }

    public static boolean isAutoCheck() {
        return autoCheck;
    }

    /**
     * The WebView from the latest initPay, or null before the first call.
     */
    public static WebView getWebView() {
        return webView;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Null until startPay runs, and read when a paid order is found by startPay or
     * handlePayStatus.
     */
    public static PaySuccessListener getPayCallback() {
        return payCallback;
    }

    public static int getRedirectCount() {
        return redirectCount;
    }

    public static int setRedirectCount(int redirectCount) {
        PayManager.redirectCount = redirectCount;
        return redirectCount;
    }

    /**
     * Post-increment, so it returns the count before adding one. The WebView client reads
     * getRedirectCount afterwards instead.
     */
    public static int incrementRedirectCount() {
        return redirectCount++;
    }

    public static CountDownTimer getTimeoutTimer() {
        return timeoutTimer;
    }

    /**
     * Returns the timer it stored, which lets webCallback store and start the timer in one
     * expression.
     */
    public static CountDownTimer setTimeoutTimer(CountDownTimer timeoutTimer) {
        PayManager.timeoutTimer = timeoutTimer;
        return timeoutTimer;
    }

    public static PayCallback getWebCallback() {
        return webCallback;
    }

    /**
     * Alias of dismissPayBottomDialog, used by the payment callbacks.
     */
    public static void hidePayBottomDialog() {
        dismissPayBottomDialog();
    }

    /**
     * Does nothing before the first showPayBottomDialog or when the layer is already hidden. The
     * other dismiss methods use the same guard.
     */
    public static void dismissPayBottomDialog() {
        if (payBottomDialog != null) {
            if (payBottomDialog.isShow()) {
                payBottomDialog.dismiss();
            }
        }
    }

    public static void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShow()) {
                loadingDialog.dismiss();
            }
        }
    }

    public static void dismissErrorDialog() {
        if (errorDialog != null) {
            if (errorDialog.isShow()) {
                errorDialog.dismiss();
            }
        }
    }

    /**
     * Alias used by the ten-second timer.
     */
    public static void showDoneDialog() {
        showPaymentDoneDialog();
    }

    public static void dismissDoneDialog() {
        if (doneDialog != null) {
            if (doneDialog.isShow()) {
                doneDialog.dismiss();
            }
        }
    }

    /**
     * Forwards to reportPayEvent. The code is the event code and the title its short detail.
     */
    public static void reportError(String code, String title, String detail) {
        reportPayEvent(code, title, detail);
    }

    /**
     * Entry used by handlePayStatus's retries. It reruns the whole check with the same status
     * string.
     */
    public static void checkPayStatusAgain(String status) {
        handlePayStatus(status);
    }

    public static boolean hasWechat(Context context) {
        return isWechatInstalled(context);
    }

    public static void dismissSelectTypeDialog() {
        if (selectTypeDialog != null) {
            if (selectTypeDialog.isShow()) {
                selectTypeDialog.dismiss();
            }
        }
    }

    public static boolean hasAlipay(Context context) {
        return isAlipayInstalled(context);
    }

    /**
     * 判断支付宝是否安装
     *
     * @param context 上下文
     * @return 是否安装
     */
    public static boolean isAlipayInstalled(Context context) {
        // Asks the package manager for an activity that handles this scheme. A non-null component
        // means some installed app claims the scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static void showPayingDialog(String text) {
        showLoadingDialog(text);
    }

    /**
     * 判断微信是否安装
     *
     * @param context 上下文
     * @return 是否安装
     */
    public static boolean isWechatInstalled(Context context) {
        boolean hasInstalled = false;
        // Scans every installed package for the WeChat package name and stops at the first match.
        // A null list counts as not installed.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    hasInstalled = true;
                    break;
                }
            }
        }
        return hasInstalled;
    }

    public static void showSelectTypeDialog(
            LayerManager.OnLayerClickListener bottomLayoutClick, LayerManager.OnLayerClickListener wxLayoutClick, LayerManager.OnLayerClickListener alipayLayoutClick) {
        // Set while the channel dialog is open. Each button listener in startPay writes false
        // again.
        SPUtils.getInstance().put("selectingPay",true);
        // Uses the stored activity, so initPay or startPay must have set it first.
        selectTypeDialog = AnyLayer.with(activity);
        selectTypeDialog.contentView(R.layout.dialog_pay_select_type);
        // Neither an outside touch nor Back closes the layer, so it ends only through one of the
        // three clickable views below.
        selectTypeDialog.cancelableOnTouchOutside(false);
        selectTypeDialog.cancelableOnClickKeyBack(false);
        selectTypeDialog.contentAnim(
                new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                });
        selectTypeDialog.bindData(
                dialog -> {
                    // A missing app only gets a greyed icon. The rows stay clickable, and
                    // startPay's listeners test installation again before paying.
                    if (!isWechatInstalled(activity)) {
                        ((ImageView) dialog.getView(R.id.iv_dialog_wxpay))
                                .setImageResource(R.mipmap.icon_wechat_disable);
                    }
                    if (!isAlipayInstalled(activity)) {
                        ((ImageView) dialog.getView(R.id.iv_dialog_alipay))
                                .setImageResource(R.mipmap.icon_alipay_disable);
                    }
                });
        // Each of the three views dismisses the layer and runs the matching listener passed in
        // from startPay.
        selectTypeDialog.onClickToDismiss(R.id.bottom_view, bottomLayoutClick);
        selectTypeDialog.onClickToDismiss(R.id.ll_dialog_wxpay, wxLayoutClick); // 微信
        selectTypeDialog.onClickToDismiss(R.id.ll_dialog_alipay, alipayLayoutClick); // 支付宝

        selectTypeDialog.show();
    }

    /**
     * Alias of showSelectTypeDialog, used by startPay.
     */
    public static void showPayChoices(
            LayerManager.OnLayerClickListener bottomLayoutClick, LayerManager.OnLayerClickListener wxLayoutClick, LayerManager.OnLayerClickListener alipayLayoutClick) {
        showSelectTypeDialog(bottomLayoutClick, wxLayoutClick, alipayLayoutClick);
    }

    public static void showPayBottomDialog() {
        // Backdrop layer that startPay and restorePurchase show before the loading overlay and
        // hide when the flow ends. It fades in and out and ignores outside touches and Back.
        payBottomDialog = AnyLayer.with(activity);
        payBottomDialog.contentView(R.layout.dialog_pay_bottom);
        payBottomDialog.cancelableOnTouchOutside(false);
        payBottomDialog.cancelableOnClickKeyBack(false);
        payBottomDialog.contentAnim(
                new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        payBottomDialog.show();
    }

    public static void showLoadingDialog(String text) {
        // Each call builds a new layer and drops the reference to the previous one. Callers
        // dismiss the old overlay first where they need it gone.
        loadingDialog = AnyLayer.with(activity);
        loadingDialog.contentView(R.layout.dialog_pay_load);
        loadingDialog.cancelableOnTouchOutside(false);
        loadingDialog.cancelableOnClickKeyBack(false);
        loadingDialog.contentAnim(
                new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        // The text is bound into the layer's view when it is created. The done dialog's cancel
        // button passes an empty string.
        loadingDialog.bindData(
                dialog -> {
                    TextView stateTextView = (TextView) dialog.getView(R.id.load_state_text_view);
                    stateTextView.setText(text);
                });
        loadingDialog.show();
    }

    /**
     * Shown by handlePayStatus when the user answered that payment succeeded but the repeated
     * checks found no paid order.
     */
    public static void showErrorDialog() {
        errorDialog = AnyLayer.with(activity);
        errorDialog.contentView(R.layout.dialog_error_report);
        errorDialog.cancelableOnTouchOutside(false);
        errorDialog.cancelableOnClickKeyBack(false);
        errorDialog.contentAnim(
                new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        // Retry calls startPay again with the description and listener saved by the last startPay.
        // startPay closes every other overlay before showing the loading state.
        errorDialog.onClickToDismiss(
                R.id.pay_again,
                (dialog, v) -> {
                    dismissPayBottomDialog();
                    startPay(activity, payDescription, payCallback);
                });
        errorDialog.onClickToDismiss(
                R.id.pay_question,
                (dialog, v) -> {
                    activity.runOnUiThread(
                            () -> {
                                dismissPayBottomDialog();
                                dismissLoadingDialog();
                                // Event 1003 records a help request from this dialog. The help
                                // screen receives the app id, secret and device id as extras.
                                reportPayEvent("1003", "点击支付遇到问题", "未查到支付订单弹窗点击\"支付遇到问题\"");
                                Intent intent = new Intent(activity, PayedQuestionActivity.class);
                                intent.putExtra("staticticalAppid", appId);
                                intent.putExtra("statisticalAppSecret", appSecret);
                                intent.putExtra("deviceId", deviceId);
                                activity.startActivity(intent);
                            });
                });
        errorDialog.show();
    }

    /**
     * Shown when the ten-second timer ends. Each of the three answers dismisses the layer, and two
     * of them go through handlePayStatus, whose order query decides the result.
     */
    public static void showPaymentDoneDialog() {
        doneDialog = AnyLayer.with(activity);
        doneDialog.contentView(R.layout.dialog_pay_done);
        doneDialog.cancelableOnTouchOutside(false);
        doneDialog.cancelableOnClickKeyBack(false);
        doneDialog.contentAnim(
                new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        doneDialog.onClickToDismiss(
                R.id.pay_close,
                (dialog, v) -> {
                    // Replaces any loading overlay with one that has empty text while the cancel
                    // is checked against the server.
                    dismissLoadingDialog();
                    showLoadingDialog("");
                    handlePayStatus("放弃付款");
                });
        // No loading overlay is shown for this answer. The base layer stays until handlePayStatus
        // ends the flow.
        doneDialog.onClickToDismiss(R.id.pay_success, (dialog, v) -> handlePayStatus("已支付成功"));
        doneDialog.onClickToDismiss(
                R.id.pay_question,
                (dialog, v) -> {
                    activity.runOnUiThread(
                            () -> {
                                dismissPayBottomDialog();
                                dismissLoadingDialog();
                                // Event 1002 records a help request from this dialog. It opens
                                // PayQuestionActivity, whereas the error dialog opens
                                // PayedQuestionActivity.
                                reportPayEvent("1002", "点击支付遇到问题", "选择付款状态弹窗点击\"支付遇到问题\"");
                                Intent intent = new Intent(activity, PayQuestionActivity.class);
                                intent.putExtra("staticticalAppid", appId);
                                intent.putExtra("statisticalAppSecret", appSecret);
                                intent.putExtra("deviceId", deviceId);
                                activity.startActivity(intent);
                            });
                });
        doneDialog.show();
    }

    /**
     * 初始化支付配置
     *
     * @param activity 管理 Activity 的 Application 的生命周期
     * @param appId app id
     * @param appSecret app secret
     * @param goodsCode 商品Code
     * @param productName 商品名称
     * @param payDescription 支付描述
     * @param autoCheck 自动检查
     * @param callback 支付付款成功回调
     */
    @SuppressLint("CommitPrefEdits")
    public static void initPay(
            Application activity,
            @NonNull AppCompatActivity context,
            String appId,
            String appSecret,
            String goodsCode,
            String productName,
            String payDescription,
            boolean autoCheck,
            PaySuccessListener callback) {

        // 保存请求参数
        PayManager.appId = appId;
        PayManager.appSecret = appSecret;
        PayManager.goodsCode = goodsCode;
        PayManager.productName = productName;
        PayManager.payDescription = payDescription;
        PayManager.autoCheck = autoCheck;
        // The AppCompatActivity becomes the dialog host. The Application, named activity here,
        // only supplies contexts.
        PayManager.activity = context;
        // The X5 environment is initialised before the WebView is created on the application
        // context. Both steps repeat on every call, including the re-entries from the start-up
        // check.
        QbSdk.initX5Environment(activity.getApplicationContext(), null);
        PayManager.webView = new WebView(activity.getApplicationContext());

        // The device id is read from the android_id key of Settings.System and sent with every
        // query and report.
        PayManager.deviceId =
                Settings.System.getString(activity.getContentResolver(), "android_id");
        // With no open order, initPay only stores configuration and returns.
        if (!SPUtils.getInstance().getBoolean("isPaying", false)) return;
        // A count of one or more means the start-up check already ran and failed or found no
        // payment, so the open order is dropped instead of checked again. Example: isPaying true
        // and count 0 triggers a query. An unpaid answer sets the count to 1 and re-enters here,
        // which writes 0, clears isPaying and stops.
        if (SPUtils.getInstance().getInt("checkOrderForHomeNum", 0) >= 1) {
            SPUtils.getInstance().put("checkOrderForHomeNum", 0);
            SPUtils.getInstance().put("isPaying", false);
            return;
        }

        // 获取时间戳
        PayHelper.fetchTimestamp( new PayHomeCheckCallback(callback,activity,payDescription,context));

    }

    /**
     * 支付选择框支付
     *
     * @param act 传入需上下文参数
     * @param description 商品描述
     * @param callback 支付成功回调
     */
    @SuppressLint("CommitPrefEdits")
    public static void startPay(
            @NonNull AppCompatActivity act, String description, PaySuccessListener callback) {
        // 检测网络是否正常
        if (!NetworkUtils.isConnected()) {
            // When offline, nothing starts: no key, field or dialog changes.
            ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
            return;
        }
        // A new attempt clears the open-order flag and handlePayStatus's retry count, so the new
        // attempt gets its full number of checks.
        SPUtils.getInstance().put("isPaying", false);
        SPUtils.getInstance().put("checkOrderNum", 0);
        PayManager.activity = act;
        // Stored for handlePayStatus, the paid-already branch and the error dialog's retry.
        PayManager.payCallback = callback;
        PayManager.deviceId = Settings.System.getString(act.getContentResolver(), "android_id");
        payDescription = description;

        // 关闭可能已打开的对话框
        dismissPayBottomDialog();
        dismissLoadingDialog();
        dismissErrorDialog();
        dismissDoneDialog();
        dismissSelectTypeDialog();

        // 展示加载对话框
        showPayBottomDialog();
        // The loading overlay sits above the base layer until the paid-already check answers.
        showLoadingDialog("加载中");
        // 请求时间戳
        PayHelper.fetchTimestamp(
                new DataCallback() {
                    // The timestamp fetched here is reused for the paid-already query and for
                    // whichever PayHelper.pay call follows. It is captured by the listeners below.
                    @Override
                    public void onSuccess(String timestamp) {
                        // 验证是否未支付成功
                        PayHelper.queryPayResult(
                                getActivity(),
                                getAppId(),
                                getAppSecret(),
                                timestamp,
                                getDeviceId(),
                                getGoodsCode(),
                                new PayResultListener() {
                                    @Override
                                    public void onResult(boolean result) {
                                        getActivity()
                                                .runOnUiThread(
                                                        () -> {
                                                            hideLoadingDialog();
                                                            // The goods code, app id and secret come from the
                                                            // last initPay. A paid order skips the channel
                                                            // dialog and fires the listener stored above.
                                                            if (result) {
                                                                // 已支付
                                                                hidePayBottomDialog();
                                                                getPayCallback().onSuccess();
                                                            } else {
                                                                // 未支付
                                                                // 弹出支付方式选择弹窗
                                                                showPayChoices(
                                                                        (dialog, view) -> {
                                                                            // Each listener clears selectingPay before the 700
                                                                            // ms tap filter, so even a filtered tap clears it.
                                                                            SPUtils.getInstance().put("selectingPay",false);
                                                                                                                                                        // Example: with the last accepted tap at 1000 ms, a
                                                                                                                                                        // tap at 1500 ms returns early, and one at 1800 ms
                                                                                                                                                        // is accepted and stored. The three buttons share
                                                                                                                                                        // one timestamp.
                                                                                                                                                        if (System.currentTimeMillis() - getLastClickTime() < 700) return;setLastClickTime(System.currentTimeMillis());
                                                                            hidePayBottomDialog();
                                                                        },
                                                                        (dialog, view) -> {
                                                                            SPUtils.getInstance().put("selectingPay",false);
                                                                                                                                                        if (System.currentTimeMillis() - getLastClickTime() < 700) return;setLastClickTime(System.currentTimeMillis());
                                                                            if (hasWechat(getActivity())) {
                                                                                // The paying overlay stays up while the link is
                                                                                // requested. webCallback's failure path hides it,
                                                                                // and the done dialog's cancel button replaces it.
                                                                                showPayingDialog("支付中");
                                                                                // description here is this call's argument, while
                                                                                // autoCheck and the product name come from initPay.
                                                                                PayHelper.pay(
                                                                                        PayChannel.PayForWechat,
                                                                                        getActivity(),
                                                                                        getAppId(),
                                                                                        getAppSecret(),
                                                                                        timestamp,
                                                                                        getDeviceId(),
                                                                                        getProductName(),
                                                                                        getGoodsCode(),
                                                                                        description,
                                                                                        isAutoCheck(),
                                                                                        getWebCallback());
                                                                            } else {
                                                                                // Without the app the flow ends: the base layer
                                                                                // closes and a toast explains why. No event is
                                                                                // reported.
                                                                                hidePayBottomDialog();
                                                                                ToastUtils.showShort(R.string.wechat_not_install);
                                                                            }
                                                                        },
                                                                        (dialog, view) -> {
                                                                            SPUtils.getInstance().put("selectingPay",false);
                                                                                                                                                        if (System.currentTimeMillis() - getLastClickTime() < 700) return;setLastClickTime(System.currentTimeMillis());
                                                                            if (hasAlipay(getActivity())) {
                                                                                showPayingDialog("支付中");
                                                                                PayHelper.pay(
                                                                                        PayChannel.PayForAlipay,
                                                                                        getActivity(),
                                                                                        getAppId(),
                                                                                        getAppSecret(),
                                                                                        timestamp,
                                                                                        getDeviceId(),
                                                                                        getProductName(),
                                                                                        getGoodsCode(),
                                                                                        description,
                                                                                        isAutoCheck(),
                                                                                        getWebCallback());
                                                                            } else {
                                                                                hidePayBottomDialog();
                                                                                ToastUtils.showShort(R.string.alipay_not_install);
                                                                            }
                                                                        });
                                                            }
                                                        });
                                    }

                                    // A failed paid-already query closes both overlays. 200 ms
                                    // later it shows the network toast and reports event 101 with
                                    // the throwable's message.
                                    @Override
                                    public void onError(Throwable throwable) {
                                        getActivity()
                                                .runOnUiThread(
                                                        () -> {
                                                            hideLoadingDialog();
                                                            hidePayBottomDialog();
                                                            new Handler()
                                                                    .postDelayed(
                                                                            () -> {
                                                                                ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
                                                                                reportError(
                                                                                        "101",
                                                                                        "订单检查失败",
                                                                                        "网络原因导致订单检查失败，失败日志："
                                                                                                + throwable.getMessage());
                                                                            },
                                                                            200);
                                                        });
                                    }
                                });
                    }

                    // A failed timestamp fetch is handled the same way, with its own detail text.
                    @Override
                    public void onError(Throwable throwable) {
                        getActivity()
                                .runOnUiThread(
                                        () -> {
                                            hideLoadingDialog();
                                            hidePayBottomDialog();
                                            new Handler()
                                                    .postDelayed(
                                                            () -> {
                                                                ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
                                                                reportError(
                                                                        "101",
                                                                        "时间戳获取失败",
                                                                        "网络原因导致时间戳失败，失败日志："
                                                                                + throwable.getMessage());
                                                            },
                                                            200);
                                        });
                    }
                });
    }

    /**
     * 上报支付相关事件
     */
    public static void reportPayEvent(
            String eventCode, String eventDetail, String eventLogInfo) {
        // Fire-and-forget: every callback is empty, so a failed timestamp or report is neither
        // retried nor shown. The event uses the credentials and device id from the latest initPay
        // or startPay.
        PayHelper.fetchTimestamp(
                new DataCallback() {
                    @Override
                    public void onSuccess(String timestamp) {
                        PayHelper.reportError(
                                getActivity(),
                                eventCode,
                                getAppId(),
                                getAppSecret(),
                                timestamp,
                                eventDetail,
                                eventLogInfo,
                                getDeviceId(),
                                new PayResultCallback() {
                                    @Override
                                    public void onSuccess() {}

                                    @Override
                                    public void onError(Throwable throwable) {}
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {}
                });
    }

    /**
     * 点击恢复购买
     *
     * @param activity 传入需上下文参数
     * @param callback 恢复成功回调
     */
    public static void restorePurchase(@NonNull AppCompatActivity activity, PaySuccessListener callback) {
        // Unlike startPay, this does no network check and resets no keys. The goods code and
        // credentials come from the last initPay.
        PayManager.activity = activity;
        PayManager.deviceId =
                Settings.System.getString(activity.getContentResolver(), "android_id");
        // 展示加载对话框
        showPayBottomDialog();
        showLoadingDialog("加载中");
        // 请求时间戳
        PayHelper.fetchTimestamp(
                new DataCallback() {
                    @Override
                    public void onSuccess(String timestamp) {
                        PayHelper.queryPayResult(
                                getActivity(),
                                getAppId(),
                                getAppSecret(),
                                timestamp,
                                getDeviceId(),
                                getGoodsCode(),
                                new PayResultListener() {
                                    @Override
                                    public void onResult(boolean result) {
                                        getActivity()
                                                .runOnUiThread(
                                                        () -> {
                                                            hideLoadingDialog();
                                                            hidePayBottomDialog();
                                            // The answer arrives 200 ms after both overlays close.
                                            // The listener is this method's argument, not
                                            // payCallback, and an unpaid answer only shows a
                                            // toast.
                                            new Handler()
                                                    .postDelayed(
                                                                            () -> {
                                                                                if (result) callback.onSuccess();
                                                                                else
                                                                                    ToastUtils.showShort(
                                                                                            R.string
                                                                                                    .recover_failed);
                                                                            },
                                                                            200);
                                                        });
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Both failure paths only close the overlays and show the
                                        // network toast. Nothing is reported.
                                        activity.runOnUiThread(
                                                () -> {
                                                    hideLoadingDialog();
                                                    hidePayBottomDialog();
                                                    new Handler()
                                                            .postDelayed(() -> ToastUtils.showShort("当前网络不可用，请检查网络是否可用"), 200);
                                                });
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        activity.runOnUiThread(
                                () -> {
                                    hideLoadingDialog();
                                    hidePayBottomDialog();
                                    new Handler()
                                            .postDelayed(() -> ToastUtils.showShort("当前网络不可用，请检查网络是否可用"), 200);
                                });
                    }
                });
    }

    /**
     * Settles a payment after the user answers the done dialog. It queries the order; if the order
     * is unpaid or any step fails, it waits a second, raises checkOrderNum and calls itself again
     * through checkPayStatusAgain. Once the count passes one, it stops querying and acts on the
     * user's status.
     */
    @SuppressLint("CommitPrefEdits")
    public static void handlePayStatus(String status) {
        // 多次查询仍未成功时，按用户的选择处理
        if (SPUtils.getInstance().getInt("checkOrderNum", 0) > 1) {
            // Example, from startPay's 0: it queries at 0, retries at 1, and the call at 2 > 1
            // stops, so two queries run before the answer decides. Only exact matches of the two
            // strings act further. Any other string only resets the keys, and a null status throws
            // at equals.
            SPUtils.getInstance().put("checkOrderNum", 0);
            SPUtils.getInstance().put("isPaying", false);
            if (status.equals("放弃付款")) {
                dismissLoadingDialog();
                dismissPayBottomDialog();
                reportPayEvent("1001", "放弃付款", "用户点击放弃付款");
                ToastUtils.showShort("取消支付");
            } else if (status.equals("已支付成功")) {
                dismissLoadingDialog();
                // The user says paid but no paid order was found, so the error dialog offers a
                // retry or a help screen.
                showErrorDialog();
            }
            return;
        }
        // 获取时间戳
        PayHelper.fetchTimestamp(
                new DataCallback() {
                    @Override
                    public void onSuccess(String timestamp) {
                        // 检测订单
                        PayHelper.queryPayResult(
                                getActivity(),
                                getAppId(),
                                getAppSecret(),
                                timestamp,
                                getDeviceId(),
                                getGoodsCode(),
                                new PayResultListener() {
                                    @Override
                                    public void onResult(boolean result) {
                                        getActivity()
                                                .runOnUiThread(
                                                        () -> {
                                                            // A paid order ends the loop at once, whatever
                                                            // status was given. It clears both keys and fires
                                                            // payCallback.
                                                            if (result) { // 订单已经成功了
                                                                SPUtils.getInstance().put("isPaying", false);
                                                                hideLoadingDialog();
                                                                hidePayBottomDialog();
                                                                SPUtils.getInstance().put("checkOrderNum", 0);
                                                                getPayCallback().onSuccess();
                                                            } else { // 订单还没有成功
                                                                // Unpaid: after one second the count rises and the
                                                                // next check is posted as a new message rather than
                                                                // called inside this runnable.
                                                                new Handler()
                                                                        .postDelayed(
                                                                                () -> {
                                                                                    SPUtils.getInstance().put(
                                                                                            "checkOrderNum",
                                                                                            SPUtils.getInstance().getInt(
                                                                                                            "checkOrderNum",
                                                                                                            0)
                                                                                                    + 1);
                                                                                    new Handler()
                                                                                            .post(
                                                                                                    () ->
                                                                                                            checkPayStatusAgain(
                                                                                                                    status));
                                                                                },
                                                                                1000);
                                                            }
                                                        });
                                    }

                                    // A query failure retries exactly like an unpaid answer and
                                    // counts toward the same limit.
                                    @Override
                                    public void onError(Throwable throwable) {
                                        getActivity()
                                                .runOnUiThread(
                                                        () -> {
                                                            new Handler()
                                                                    .postDelayed(
                                                                            () -> {
                                                                                SPUtils.getInstance().put(
                                                                                        "checkOrderNum",
                                                                                        SPUtils.getInstance().getInt(
                                                                                                        "checkOrderNum",
                                                                                                        0)
                                                                                                + 1);
                                                                                new Handler()
                                                                                        .post(
                                                                                                () ->
                                                                                                        checkPayStatusAgain(
                                                                                                                status));
                                                                            },
                                                                            1000);
                                                        });
                                    }
                                });
                    }

                    // A timestamp failure also retries after one second and counts toward the same
                    // limit, so a lasting network fault still ends after two attempts.
                    @Override
                    public void onError(Throwable throwable) {
                        getActivity()
                                .runOnUiThread(
                                        () -> {
                                            new Handler()
                                                    .postDelayed(
                                                            () -> {
                                                                SPUtils.getInstance().put(
                                                                        "checkOrderNum",
                                                                        SPUtils.getInstance().getInt("checkOrderNum", 0)
                                                                                + 1);
                                                                new Handler()
                                                                        .post(
                                                                                () -> checkPayStatusAgain(status));
                                                            },
                                                            1000);
                                        });
                    }
                });
    }
}
