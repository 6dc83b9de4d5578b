/*
 * Builds the agreement consent dialogs with AnyLayer. showPrivacyDialog shows text with clickable
 * user-agreement and privacy-policy links; agreeing dismisses it and reports onSuccess, refusing
 * dismisses it and opens showRefuseDialog, whose result goes to the same callback. Each link is a
 * PolicyLinkSpan, where urlType 1 opens the user agreement and any other value the privacy policy
 * through PermissionUtils.openUrl.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.main.R;
import com.blankj.utilcode.util.AppUtils;
import com.tellevan.snf.mfol.WelcomeActivity;
import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.application.App;

import f.a.a.a.util.UrlType;
import lib.sdk.service.core.PermissionUtils;
import per.goweii.anylayer.AnyLayer;

public class PrivacyDialogs {

    public static SpannableString buildLinkText(Context context, String linkText, int urlType) {
        return createLinkSpannable(context, linkText, urlType);
    }

    /**
     * True only when every listed permission is granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 链接点击事件
    public static class PolicyLinkSpan extends ClickableSpan {
        public Context context;
        /**
         * Link color; createLinkSpannable passes black from the ad library resources.
         */
        public int color;
        public int urlType;
        /**
         * Time of the last accepted click; starting at 0 lets the first click through.
         */
        public long lastClickTime;

        public PolicyLinkSpan(Context context, int color, int urlType) {
            this.context = context;
            this.color = color;
            this.urlType = urlType;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Clicks within 500 ms of the last accepted one are dropped: after one accepted at
            // 1000, a click at 1300 is ignored and one at 1600 passes, since only accepted clicks
            // update the time.
            if (System.currentTimeMillis() - this.lastClickTime < 500) {
                return;
            }
            this.lastClickTime = System.currentTimeMillis();
            // Only a HomeActivity or WelcomeActivity context opens a page; with any other context
            // the click does nothing.
            if (this.context instanceof HomeActivity) {
                PermissionUtils.openUrl((HomeActivity) this.context, this.urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);
            }
            if (this.context instanceof WelcomeActivity) {
                PermissionUtils.openUrl((WelcomeActivity) this.context, this.urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);
            }
        }

        /**
         * Draws the link in the given color with an underline and no shadow.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(this.color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    /**
     * The span covers the whole text, so the entire string is one link.
     */
    @NonNull
    public static SpannableString createLinkSpannable(Context context, String linkText, int urlType) {
        SpannableString spannableString = new SpannableString(linkText);
        // SPAN_EXCLUSIVE_EXCLUSIVE: text appended right before or after the link does not become
        // part of it.
        spannableString.setSpan(new PolicyLinkSpan(context, ContextCompat.getColor(context, com.bfy.adlibrary.R.color.black), urlType), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Neither an outside touch nor the back key closes this dialog, so only the two buttons end
     * it.
     */
    public static void showPrivacyDialog(final Context context, ResultCallback callback) {
        AnyLayer privacyDialog = AnyLayer.with(context);
        privacyDialog.contentView(R.layout.dialog_tips);
        privacyDialog.gravity(Gravity.CENTER);
        privacyDialog.backgroundColorInt(ContextCompat.getColor(context, R.color.black_33));
        privacyDialog.cancelableOnTouchOutside(false);
        privacyDialog.cancelableOnClickKeyBack(false);
        
        // 绑定事件
        privacyDialog.onClick(R.id.tvKnow, (dialog, v) -> {
            dialog.dismiss();
            callback.onSuccess();
        });
        privacyDialog.onClick(R.id.tvRefuse, (dialog, v) -> {
            dialog.dismiss();
            // The outer callback receives both results of the refuse dialog unchanged.
            showRefuseDialog(context, new ResultCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        });
        
        // 绑定内容
        privacyDialog.bindData(layer -> {
            // The content is built inside bindData, with the app name read at that time.
            String appName = AppUtils.getAppName();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("感谢您使用");
            spannableStringBuilder.append(appName);
            spannableStringBuilder.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
            spannableStringBuilder.append(buildLinkText(context, "《用户协议》", 1));
            spannableStringBuilder.append("和");
            spannableStringBuilder.append(buildLinkText(context, "《隐私政策》", 2));
            spannableStringBuilder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");
            
            TextView tvContent = layer.getView(R.id.tvContent);
            // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
            // highlight hides the tap background.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
            tvContent.setText(spannableStringBuilder);
            
            // When App's enabled flag is false the three tip views are hidden.
            if (!App.getInstance().enabled) {
                layer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                layer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                layer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
            }
        });
        
        privacyDialog.show();
    }

    public static void showRefuseDialog(final Context context, ResultCallback callback) {
        AnyLayer refuseDialog = AnyLayer.with(context);
        refuseDialog.contentView(R.layout.dialog_tips_two);
        refuseDialog.cancelableOnTouchOutside(false);
        refuseDialog.cancelableOnClickKeyBack(false);
        refuseDialog.backgroundColorInt(ContextCompat.getColor(context, R.color.black_33));
        
        // 绑定事件
        refuseDialog.onClick(R.id.tvKnow, (dialog, v) -> {
            dialog.dismiss();
            callback.onSuccess();
        });
        // Refusing here reports onFailure without dismissing, so the dialog stays on screen and
        // the caller decides what follows.
        refuseDialog.onClick(R.id.tvRefuse, (dialog, v) -> {
            callback.onFailure();
        });
        
        // 绑定内容
        refuseDialog.bindData(layer -> {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("需同意");
            // createLinkSpannable is called directly; buildLinkText only delegates to it, so both
            // dialogs get identical links.
            spannableStringBuilder.append(createLinkSpannable(context, "《用户协议》", 1));
            spannableStringBuilder.append("和");
            spannableStringBuilder.append(createLinkSpannable(context, "《隐私政策》", 2));
            spannableStringBuilder.append("后我们才能继续为您提供服务");
            
            TextView tvContent = layer.getView(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
            tvContent.setText(spannableStringBuilder);
        });
        
        refuseDialog.show();
    }
}
