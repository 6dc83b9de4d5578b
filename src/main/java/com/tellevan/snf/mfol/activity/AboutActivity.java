/*
 * Shows the about screen. initView sets up the version label, the privacy-policy red dot and the
 * new-version icon, and one click handler routes the back, update, rate, share, sytk and yszc
 * actions. The version label starts hidden and appears only after a run of quick taps on the root
 * layout, counted in checkFiveClicks. Repeat taps are guarded in two ways: the update row by a
 * 1000 ms timestamp, and the other four actions by the isClick flag, which onResume clears.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.base.BaseActivity;

import lib.local.app.common.AppInfo;
import app.ui.CommonUtils;
import app.ui.SpHelper;
import lib.sdk.service.core.PermissionUtils;
import app.config.AppConfig;
import f.a.a.a.util.UpdateShowType;
import f.a.a.a.util.UrlType;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    public TextView tv_about_version;
    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;

    /**
     * Time of the previous tap on cl_about in epoch milliseconds. It starts at 0, so the first tap
     * always begins a fresh run.
     */
    public long lastClickTime;

    public long lastUpdateClickTime = 0;

    /**
     * Set by rate, share, sytk and yszc, and cleared only in onResume. After one of these fires,
     * all four ignore taps until the activity resumes.
     */
    public boolean isClick = false;

    /**
     * Counts the consecutive quick taps that follow the first tap of a run.
     */
    public int clickCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initImmersionBar();

        tv_about_version.setText("Version " + CommonUtils.getVersionName(this) +" / "+ PermissionUtils.getVersionTag(AppInfo.appId));

        // The dot shows while the stored value differs from the current config value. Tapping
        // tv_yszc stores the config value, so the dot stays hidden on later visits until the
        // config value changes again.
        String saveStr = SpHelper.getString("PrivacyPolicy", "");
        String param = AppConfig.getParam("PrivacyPolicy", "");
        if (!saveStr.equals(param)) {
            red_point.setVisibility(View.VISIBLE);
        } else {
            red_point.setVisibility(View.INVISIBLE);
        }

        updateNewUpdateVisibility();

        // The text is filled in above but stays hidden until checkFiveClicks returns true.
        tv_about_version.setVisibility(View.INVISIBLE);

        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFiveClicks()) {
                    tv_about_version.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public final void initImmersionBar() {
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.init();
    }

    /**
     * 检查是否满足一定时间内连续校验
     * @return true 如果满足条件，否则 false
     */
    public final boolean checkFiveClicks() {
        long currentTime = System.currentTimeMillis();
        // Math.abs also counts a backwards clock jump of under 400 ms as quick. Trace: taps 400 ms
        // or more apart keep resetting the count to 0, while taps each within 400 ms raise it
        // 0,1,2,3,4,5. So the sixth quick tap returns true and the count starts over.
        if (Math.abs(currentTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = currentTime;

        if (clickCount >= 5) {
            clickCount = 0; // 重置点击次数
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    @OnClick({R.id.about_back, R.id.rl_about_update, R.id.rl_about_score, R.id.rl_about_share, R.id.tv_sytk, R.id.tv_yszc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.rl_about_update:
                // Taps within 1000 ms of the last accepted update tap are dropped. The timestamp
                // moves only when a tap is accepted.
                if (System.currentTimeMillis() - lastUpdateClickTime < 1000) {//防止快速点击
                    return;
                }
                lastUpdateClickTime = System.currentTimeMillis();
                PermissionUtils.checkUpdate(false, true, type -> {
                    // Receives the result type of the check. Any type other than
                    // ShowUpdateTypeNone opens the update prompt instead of the toast.
                    if (type == UpdateShowType.ShowUpdateTypeNone) {
                        // 当前已是最新版本
                        ToastUtils.showShort("当前已是最新版本");
                    } else {
                        PermissionUtils.showUpdate(AboutActivity.this);
                    }
                });
                break;
            case R.id.rl_about_score:
                if (isClick) {//防止快速点击
                    return;
                }
                isClick = true;
                PermissionUtils.rateApp(this);
                break;
            case R.id.rl_about_share:
                if (isClick) {//防止快速点击
                    return;
                }
                isClick = true;
                PermissionUtils.shareApp(this);
                break;
            case R.id.tv_sytk:
                if (isClick) {//防止快速点击
                    return;
                }
                isClick = true;
                PermissionUtils.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.tv_yszc:
                if (isClick) {//防止快速点击
                    return;
                }
                isClick = true;
                // Storing the current config value here is what keeps the red dot hidden in
                // initView on later visits.
                red_point.setVisibility(View.INVISIBLE);
                SpHelper.saveString("PrivacyPolicy", AppConfig.getParam("PrivacyPolicy", ""));
                PermissionUtils.openUrl(this, UrlType.UrlTypePrivacy);
                break;
        }
    }

    /**
     * Called only from initView, so the icon reflects App.hasNewVersion as it was when the screen
     * was created.
     */
    public final void updateNewUpdateVisibility() {
        // This depends only on App.hasNewVersion, not on the result of any update check.
        iv_new_update.setVisibility(App.hasNewVersion ?View.VISIBLE:View.INVISIBLE);
    }
}
