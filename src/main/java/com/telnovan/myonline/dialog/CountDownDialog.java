/*
 * Shows a message with one button whose label counts down once per second, and calls the confirm
 * callback and closes either when the button is pressed or when the count runs out. Callers set
 * the text, background, start count and callback through setters before showing, and initWidgets
 * reads them to fill the layout and starts an RxJava interval whose ticks run on the main thread.
 * The subscription is kept so onDestroy can stop it.
 */
package com.telnovan.myonline.dialog;

import android.os.Bundle;
import android.view.View;

import com.telnovan.basekit.utils.OnMultiClickListener;
import com.telnovan.myonline.R;
import com.telnovan.myonline.base.BaseDialogFragment;
import com.telnovan.myonline.databinding.IclassStartTestDialogBinding;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownDialog extends BaseDialogFragment<IclassStartTestDialogBinding> {


    private String title;
    private String okText;
    private DialogCallback callback;
    private Disposable mDisposable;

    @Override
    protected void initWidgets(View view) {
        mBinding.tvTipsText.setText(title);
        // The label starts at the full count, so for okText "Go" and time 5 it reads Go(5)s before
        // the first tick.
        mBinding.btnOk.setText(okText+"("+time+")s");
        mBinding.ctlCent.setBackground(getActivity().getResources().getDrawable(backGround));
        mBinding.btnOk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (callback != null) {
                    callback.confirm();
                }
                dismiss();
            }
        });

        // Tick once per second, update the button label, and confirm automatically when finished
        mDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l ->  {
                    // The time field itself is decremented, so it is 0 after a full run and has to
                    // be set again before this instance is shown once more.
                    time--;
                    mBinding.btnOk.setText(okText+"("+time+")s");
                })
                .doOnComplete(()->{
                    if (callback != null) {
                        callback.confirm();
                    }
                    // The count may end while the host is in the background with its state saved.
                    dismissAllowingStateLoss();
                }).subscribe();
    }

    private int time = 5;
    public void setTime(int time){
        this.time = time;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_start_test_dialog;
    }


    private int backGround = R.drawable.iclass_star_test_dialog_bg;
    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackGround(int backGround) {
        this.backGround = backGround;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops further ticks and the automatic confirm once the fragment is
        // destroyed, for example after the button has already closed it.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    public DialogCallback getCallback() {
        return callback;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        void confirm();
    }
}
