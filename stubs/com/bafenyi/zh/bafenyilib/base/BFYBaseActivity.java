package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Stand-in for the maker's base activity library: an AppCompat activity whose onCreate runs the
 * hooks its subclasses override (onPrepareCreate, the layout of getBaseLayout, initBaseView,
 * initAnylayerShow), with the real ImmersionBar and the content held in a SwipeBackLayout.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {
    public ImmersionBar mImmersionBar;
    private SwipeBackLayout swipeBackLayout;

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        getLayoutInflater().inflate(getBaseLayout(), swipeBackLayout, true);
        setContentView(swipeBackLayout);
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        mImmersionBar.init();
        initAnylayerShow();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
