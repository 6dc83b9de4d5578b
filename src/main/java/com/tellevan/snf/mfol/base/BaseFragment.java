/*
 * Base fragment that inflates the subclass's layout, then in onViewCreated binds views with
 * ButterKnife, creates the presenter if there is none, and calls finishCreateView. onDestroyView
 * unbinds the views and detaches the presenter. hideLoadingAnylayer dismisses the loading layer
 * only while it is showing.
 */
package com.tellevan.snf.mfol.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import f.p.a.j.a.a;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends a {
    public PRESENTER mPresenter;

    public AnyLayer loadingAnyLayer;
    public Unbinder bind;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the returned view
        // to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Runs last, so bound views and the presenter are ready inside finishCreateView.
        finishCreateView(savedInstanceState);
    }

    public abstract void finishCreateView(Bundle state);

    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void hideLoadingAnylayer() {
        if (loadingAnyLayer != null && loadingAnyLayer.isShow()) {
            loadingAnyLayer.dismiss();
        }
    }
}
