/*
 * Supplies shared behavior for the app's activities on top of BFYBaseActivity. In initBaseView it
 * binds views with ButterKnife, creates the presenter if there is none, then calls the subclass's
 * initView; onDestroy detaches the presenter and unbinds. It also fixes the locale to Chinese and
 * hides the status bar. It passes each resumed activity to ClickEyeManager and hides the keyboard
 * on finish. It also offers an AnyLayer bottom dialog that pages through three promotional items
 * and hands purchase clicks to a caller's listener.
 */
package com.tellevan.snf.mfol.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ads.clickeye.ClickEyeManager;
import app.config.AppConfig;
import app.ui.LocaleUtils;
import app.ui.adapter.ProPagerAdapter;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.BarHide;
import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {
    //第一组是展示的图片
    //第二组是 tv_pro 展示的文字
    //第三组是 tv_pro2 展示的文字
    public static int imageIds[] = new int[]{R.mipmap.pro_1, R.mipmap.pro_2, R.mipmap.pro_3};
    /**
     * strIds and str2Ids must stay the same length as imageIds, because showProDialog indexes all
     * three with the same i.
     */
    public static int strIds[] = new int[]{R.string.pro_1, R.string.pro_2, R.string.pro_3};
    public static int str2Ids[] = new int[]{R.string.pro2_1, R.string.pro2_2, R.string.pro2_3};

    /**
     * Stays null unless a subclass overrides createPresenter; onDestroy checks for null before
     * detaching.
     */
    public PRESENTER mPresenter;
    public Unbinder bind;//解绑

    public Activity activity;
    /**
     * Holds the most recently shown pro dialog; each showProDialog call replaces it.
     */
    public AnyLayer mAnyLayer;
    /**
     * Fetched on first use by hideSoftKeyBoard and cleared in onDestroy.
     */
    public InputMethodManager imm;

    /**
     * 付费弹窗
     */

    public void showProDialog(View.OnClickListener onClickListener, int vipStatus) {
        // Captured once so the data binder below can size views relative to the screen width.
        final int width = getResources().getDisplayMetrics().widthPixels;
        AnyLayer dialog = AnyLayer.with(this);
        mAnyLayer = dialog;
        dialog.contentView(R.layout.popwindow_getpro);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.black_33));
        dialog.cancelableOnTouchOutside(true);
        dialog.gravity(Gravity.BOTTOM);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createBottomInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createBottomOutAnim(target);
            }

        });
        dialog.bindData(new LayerManager.IDataBinder() {
            @Override

            public void bind(final AnyLayer layer) {
                final LoopViewPager vp_getpro = layer.getView(R.id.vp_getpro);
                ViewGroup.LayoutParams layoutParams = vp_getpro.getLayoutParams();
                // Sizes scale from a 375-wide design, multiplying before the integer division. On
                // a 1080 px screen this gives a pager height of 1385 px, a button row of 138 px
                // (1080*48/375) and an indicator bottom margin of 518 px (1080*180/375).
                layoutParams.height = width * 481 / 375;
                vp_getpro.setLayoutParams(layoutParams);
                final LinearLayout ll_getpro_get = layer.getView(R.id.ll_getpro_get);
                ViewGroup.LayoutParams llParams = ll_getpro_get.getLayoutParams();
                llParams.height = width * 48 / 375;
                ll_getpro_get.setLayoutParams(llParams);
                final LinearLayout ll_alpha = layer.getView(R.id.ll_alpha);
                RelativeLayout.LayoutParams llAlphaParams = (RelativeLayout.LayoutParams) ll_alpha.getLayoutParams();
                llAlphaParams.bottomMargin = width * 180 / 375;
                ll_alpha.setLayoutParams(llAlphaParams);
                TextView tv_jg = layer.getView(R.id.tv_jg);
                TextView tv_original_price = layer.getView(R.id.tv_original_price);
                // Price text comes from the AppConfig parameters "money" and "original_price",
                // with "18" and "36" passed as fallbacks.
                tv_jg.setText(AppConfig.getParam("money", "18"));
                tv_original_price.setText("¥" + AppConfig.getParam("original_price", "36"));
                List<View> mList = new ArrayList<>();
                for (int i = 0; i < imageIds.length; i++) {
                    View mView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.item_pro, null);
                    ImageView iv_ic = mView.findViewById(R.id.iv_ic);
                    iv_ic.setImageResource(imageIds[i]);
                    TextView tv_pro = mView.findViewById(R.id.tv_pro);
                    tv_pro.setText(strIds[i]);
                    TextView tv_pro2 = mView.findViewById(R.id.tv_pro2);
                    tv_pro2.setText(str2Ids[i]);
                    mList.add(mView);
                }
                vp_getpro.setAdapter(new ProPagerAdapter(imageIds, strIds, str2Ids, BaseActivity.this));
                vp_getpro.setLooperPic(true);
                vp_getpro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Highlights the indicator child whose index equals the selected page at
                        // full opacity and dims every other child to 0.2.
                        for (int i = 0; i < ll_alpha.getChildCount(); i++) {
                            ll_alpha.getChildAt(i).setAlpha(position == i ? 1 : 0.2f);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        });
        // A click on pro_close only dismisses the dialog, and only while it is showing. Clicks on
        // ll_getpro_get and iv_pop_proback both go to the caller's listener.
        dialog.onClick(new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer l, View v) {
                if (v.getId() == R.id.pro_close) {
                    if (l != null && l.isShow()) {
                        l.dismiss();
                    }
                } else {
                    onClickListener.onClick(v);
                }
            }
        }, R.id.ll_getpro_get, R.id.pro_close, R.id.iv_pop_proback);
        dialog.show();
    }

    /**
     * 初始化各种弹窗
     */
    @Override
    public void initAnylayerShow() {
    }

    public void updatepushInfos(String msg) {
    }

    //固定使用中文语言环境
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context before super makes resources load in Chinese whatever the device
        // locale is.
        super.attachBaseContext(LocaleUtils.wrapContextLanguage(newBase, "zh"));
    }

    /**
     * 初始化view
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 添加点击缩放效果
     */
    public void addScaleTouch(View mView) {
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        mView.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs after the 50 ms scale to 0.9 and back.
                return false;
            }
        });
    }

    public void switchAccount() {
    }

    /**
     * 创建presenter
     */
    public PRESENTER createPresenter() {
        // The default returns null, so subclasses that don't override it keep mPresenter null.
        return null;
    }

    @Override
    public int getBaseLayout() {
        // The base class asks for its layout through getBaseLayout, which defers to the subclass's
        // getLayout.
        return getLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the activity to ClickEyeManager on every resume.
        ClickEyeManager.getInstance().moveTo(this);
    }

    @Override
    public void onPrepareCreate() {
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both null checks cover subclasses that never created a presenter or a binding.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (bind != null) {
            bind.unbind();
        }
        imm = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @LayoutRes
    public abstract int getLayout();

    /**
     * initView runs after ButterKnife.bind and after mPresenter is created, so bound fields and
     * the presenter are set inside it.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        bind = ButterKnife.bind(this);
        // A presenter assigned before this call is kept, not replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        initView(savedInstanceState);
        // activity is set only after initView returns, so it is still null while initView runs.
        activity = this;
        //隐藏状态栏
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        getSwipeBackLayout();
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyBoard() {
        // Does nothing when no view has focus. The InputMethodManager is fetched once and reused
        // until onDestroy clears it.
        View focusedView = getCurrentFocus();
        if (this.imm == null) {
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        if ((focusedView != null) && (this.imm != null)) {
            this.imm.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
