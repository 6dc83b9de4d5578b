package com.tellevan.snf.mfol.base;

import g.a.r;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so the presenter does not keep it alive; getView returns null after detach
 * or collection, so callers must check.
 */
public class BasePresenter<VIEW> {
    public WeakReference<VIEW> mViews;

    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }

    public void attachView(VIEW mView) {
        mViews = new WeakReference<VIEW>(mView);
    }

    public VIEW getView() {
        return isViewAttached() ? mViews.get() : null;
    }

    public <T> r<T, T> setThread() {
        return
                upstream -> upstream
                        .subscribeOn(g.a.f0.a.b())
                        .observeOn(g.a.x.b.a.a());
    }

    //P层与V层解绑
    public void detachView() {
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
    }
}
