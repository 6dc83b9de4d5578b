/*
 * Presenter base that holds its view through a WeakReference, so the presenter does not keep the
 * view alive. getView returns null after detachView or once the view has been collected. setThread
 * returns an Rx transformer that subscribes on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.tellevan.snf.mfol.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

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

    public <T> ObservableTransformer<T, T> setThread() {
        return
                upstream -> upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    //P层与V层解绑
    public void detachView() {
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
    }
}
