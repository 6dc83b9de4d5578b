/*
 * Hosts four tab fragments in the R.id.tb container and switches between them when a radio button
 * is checked. On start it records whether a newer version exists, sets up payment, and loads ads
 * for users who are not pro. Purchase and restore both end in showProPopup, which stores the
 * "isPro" flag, reloads the fourth fragment's pages and shows a popup. Much of the code casts the
 * fragments list by index, so initView must build that list in setupTabs before anything else
 * reads it.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.fragment.MainFragment1;
import com.tellevan.snf.mfol.fragment.MainFragment2;
import com.tellevan.snf.mfol.fragment.MainFragment3;
import com.tellevan.snf.mfol.fragment.MainFragment4;

import ad.AdManager;
import app.ads.callback.AdCallback;
import app.config.AppConfig;
import app.pay.PayManager;
import app.pay.PaySuccessListener;
import app.ui.CommonUtils;
import app.ui.SpHelper;

import java.util.ArrayList;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.include_layout)
    public RelativeLayout include_layout;

    @BindView(R.id.v_line)
    public View v_line;

    @BindView(R.id.wv)
    public WebView wb;

    @BindView(R.id.rg_item)
    public RadioGroup rg_item;

    /**
     * Built by createFragments; index i is tab position i, and the casts elsewhere rely on index 0
     * holding MainFragment1 and index 3 holding MainFragment4.
     */
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;

    /**
     * Index of the visible fragment; switchTab hides this one before showing the next.
     */
    public int currentTab = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both config values must be numeric strings, or parseInt throws NumberFormatException.
        // App.hasNewVersion is true only when the update version is strictly greater.
        if (Integer.parseInt(AppConfig.getUpdateVersion()) > Integer.parseInt(AppConfig.getAppVersionCode())) {
            App.hasNewVersion = true;
        } else {
            App.hasNewVersion = false;
        }

        // "lang" is reset to 0 each time initView runs.
        SpHelper.putInt("lang", 0);

        getSwipeBackLayout().setEnableGesture(false); // 禁止左滑退出
        // setupTabs fills fragments; inflateFragmentViews and the payment callbacks read
        // fragments.get(3), so this call must come first.
        setupTabs();
        inflateFragmentViews(LayoutInflater.from(this));

        // The price comes from the "money" config parameter and falls back to "39". On success the
        // pro popup is shown and the fourth tab's pages are reloaded.
        PayManager.initPay(App.getInstance(), this, "YOUR_PAY_APP_ID", "YOUR_PAY_SECRET", getVipProductId(), getProTitle(), AppConfig.getParam("money", "39"), true, new PaySuccessListener() {
            @Override
            public void onSuccess() {
                triggerProPopup(HomeActivity.this);
                ((MainFragment4) fragments.get(3)).reloadPages();
            }
        });

        showAds();
    }

    @Override
    public void onBackPressed() {
        // On the first tab MainFragment1 decides: the activity only handles back when
        // handleBackPressed returns true; otherwise the fragment has consumed the press.
        if (currentTab == 0) {
            MainFragment1 fragment1 = (MainFragment1) fragments.get(0);
            if (fragment1.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public final void showAds() {
        // Ads load only when "isPro" is false and canUseFeature returns true; the callbacks are
        // empty, so ad events change no state here.
        if (!SpHelper.getBoolean("isPro", false) && CommonUtils.canUseFeature()) {
            AdManager.loadAd(this, AppConfig.getAdServer(), AppConfig.getParam("adJson", ""), new AdCallback() {
                @Override
                public void onClick() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(boolean isPangleSDK, String msg, int code) {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 2 and 3 stop here; any other code, such as 1, is forwarded to the first
        // fragment.
        if (requestCode != 3 && requestCode != 2) {
            fragments.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Records the choice made in the offer dialog: 2 for purchase, 1 for restore.
     */
    public int proAction;

    public final void showProOfferDialog() {
        // ll_getpro_get starts a purchase and iv_pop_proback starts a restore; clicks on other ids
        // are ignored.
        showProDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ll_getpro_get) {
                    proAction = 2;
                    payVipAction(HomeActivity.this);
                } else if (id == R.id.iv_pop_proback) {
                    proAction = 1;
                    restoreVipAction(HomeActivity.this);
                }
            }
        }, 1);
    }

    public void openProDialog() {
        showProOfferDialog();
    }

    /**
     * Uses the same price lookup and success path as the listener registered in initView.
     */
    public final void payVip() {
        PayManager.startPay(HomeActivity.this, AppConfig.getParam("money", "39"), new PaySuccessListener() {
            @Override
            public void onSuccess() {
                triggerProPopup(HomeActivity.this);
                ((MainFragment4) fragments.get(3)).reloadPages();
            }
        });
    }

    /**
     * A successful restore follows the same path as a purchase: popup, then page reload.
     */
    public final void restoreVip() {
        PayManager.restorePurchase(HomeActivity.this, new PaySuccessListener() {
            @Override
            public void onSuccess() {
                triggerProPopup(HomeActivity.this);
                ((MainFragment4) fragments.get(3)).reloadPages();
            }
        });
    }

    public final void showProPopup() {
        // Any popup still showing is dismissed before the new one is built.
        if (mAnyLayer != null) {
            boolean showing = mAnyLayer.isShow();
            if (showing) {
                mAnyLayer.dismiss();
            }
        }
        // "isPro" is written before the popup so that the reload below and later showAds checks
        // already see pro status.
        SpHelper.putBoolean("isPro", true);
        ((MainFragment4) fragments.get(3)).reloadPages();
        AnyLayer  mAnyLayer = AnyLayer.with(this);
        mAnyLayer.contentView(R.layout.popwindow_topro);
        mAnyLayer.backgroundColorInt(ContextCompat.getColor(this, R.color.black_33));
        // Touching outside does not close the popup; iv_pro_close is the dismiss control.
        mAnyLayer.cancelableOnTouchOutside(false);
        mAnyLayer.onClickToDismiss(R.id.iv_pro_close, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View v) {

            }
        });
        mAnyLayer.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer layer) {

            }
        });
        mAnyLayer.show();
        SpHelper.putBoolean("isPro", true);
    }

    /**
     * Static forwarders such as this one let the anonymous listeners call the instance methods.
     */
    public static void triggerProPopup(HomeActivity activity) {
        activity.showProPopup();
    }

    public static ArrayList getFragments(HomeActivity activity) {
        return activity.fragments;
    }

    public static void payVipAction(HomeActivity activity) {
        activity.payVip();
    }

    public static void restoreVipAction(HomeActivity activity) {
        activity.restoreVip();
    }

    public final String getVipProductId() {
        return "Pregnancy_Android_VIP";
    }


    public static void selectTab(HomeActivity activity, int position) {
        activity.switchTab(position);
    }

    public static String getProTitle() {
        return "宝宝来啦VIP";
    }

    public static int setProAction(HomeActivity activity, int action) {
        activity.proAction = action;
        return action;
    }

    /**
     * The first fragment is placed with replace; every later switch uses hide/show in switchTab.
     */
    public final void setupTabs() {
        fragments = createFragments();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(currentTab));
        transaction.commit();


        rg_item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the four buttons, such as -1 when the group is cleared, returns
                // without switching tabs.
                int position = 0;
                switch (checkedId) {
                    case R.id.rbt_item_1:
                        position = 0;
                        break;
                    case R.id.rbt_item_2:
                        position = 1;
                        break;
                    case R.id.rbt_item_3:
                        position = 2;
                        break;
                    case R.id.rbt_item_4:
                        position = 3;
                        break;
                    default:
                        return;
                }
                selectTab(HomeActivity.this, position);
            }
        });
    }
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList();

        MainFragment1 fragment1 = new MainFragment1();
        MainFragment2 fragment2 = new MainFragment2();
        MainFragment3 fragment3 = new MainFragment3();
        MainFragment4 fragment4 = new MainFragment4();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        return fragments;
    }

    /**
     * A fragment is added on its first visit and shown on later visits. Hidden fragments stay
     * attached, so their state survives tab changes.
     */
    public final void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment from = fragments.get(currentTab);
        Fragment to = fragments.get(position);

        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.tb, to);
        } else {
            transaction.hide(from).show(to);
        }

        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // but that transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = position;

        // The divider is visible only on tabs 0 and 3; switching to tab 0 also shows a random tip,
        // and tab 3 reloads its pages.
        v_line.setVisibility(View.GONE);
        if (position == 0) {
            ((MainFragment1) fragments.get(0)).showRandomTip();
            v_line.setVisibility(View.VISIBLE);
        }

        if (position == 3) {
            v_line.setVisibility(View.VISIBLE);
            ((MainFragment4) fragments.get(3)).reloadPages();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // "float" works as a one-shot flag: it is removed before the float window is set up, so
        // one write triggers one setup.
        if (SpHelper.getBoolean("float", false)) {
            SpHelper.removeKeys("float");
            App.setupFloatWindow(HomeActivity.this);
        }
    }


    /**
     * true hides the included header layout with GONE, so it takes no space; false shows it.
     */
    public void setIncludeLayoutHidden(boolean isHidden) {

        include_layout.setVisibility(isHidden ? View.GONE : View.VISIBLE);

    }

    /**
     * The six pages of the fourth fragment are inflated in a fixed order on a new thread, so
     * initView returns without waiting for them.
     */
    public final void inflateFragmentViews(LayoutInflater source) {
        new Thread(){
            public void run() {
                ((MainFragment4)fragments.get(3)).inflateWeightPage(source);
                ((MainFragment4)fragments.get(3)).inflateVomitPage(source);
                ((MainFragment4)fragments.get(3)).inflateSymptomPage(source);
                ((MainFragment4)fragments.get(3)).inflateHabitPage(source);
                ((MainFragment4)fragments.get(3)).inflateTemperaturePage(source);
                ((MainFragment4)fragments.get(3)).inflateMoodPage(source);
            }
        }.start();

    }
}
