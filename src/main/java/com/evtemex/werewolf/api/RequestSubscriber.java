/*
 * Subscribes to one API Observable and turns its result into ResultCallback calls. The work runs
 * on the io scheduler, and results arrive on the Android main thread. There, when a callback is
 * set, a status of 200 delivers the payload with the caller's tag. Any other status shows the
 * server's info as a toast and reports failure, and a stream error also reports failure. An
 * optional progress dialog is shown before subscribing and dismissed on completion or error.
 */
package com.evtemex.werewolf.api;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evtemex.werewolf.MyApplication;
import com.evtemex.werewolf.data.BaseData;
import com.evtemex.werewolf.util.ToastUtils;

public class RequestSubscriber {
    private ResultCallback callback;
    /**
     * Only the constructors that take showProgress set this field; when showProgress is true, it
     * must be a context able to show a dialog.
     */
    private Context context;
    private boolean showProgress = false;
    private boolean cancelled = false;
    /**
     * Defaults to an empty string, so onSuccess never gets a null tag unless a caller passes one.
     */
    private String tag = "";
    private ProgressDialog progressDialog;

    public RequestSubscriber(ResultCallback callback) {
        this.callback = callback;
    }

    public RequestSubscriber(ResultCallback callback, Context context, boolean showProgress) {
        this.callback = callback;
        this.showProgress = showProgress;
        this.context = context;
    }

    public RequestSubscriber(ResultCallback callback, Context context, boolean showProgress, String tag) {
        this.callback = callback;
        this.showProgress = showProgress;
        this.context = context;
        this.tag = tag;
    }

    public RequestSubscriber(ResultCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @SuppressWarnings("unchecked")
    public void subscribe(Observable observable) {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中......");
            progressDialog.show();
        }
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                if (showProgress && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (showProgress && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onNext(Object obj) {
                handleData((BaseData<Object>) obj);
            }

            private void handleData(BaseData<Object> baseData) {
                // With a null callback, the response is dropped entirely, including the error
                // toast.
                if (callback != null) {
                    if (baseData.getStatus() == 200) {
                        callback.onSuccess(baseData.getData(), tag);
                    } else {
                        ToastUtils.show(MyApplication.getInstance(), baseData.getInfo());
                        callback.onFailure();
                    }
                }
            }
        });
    }
}
