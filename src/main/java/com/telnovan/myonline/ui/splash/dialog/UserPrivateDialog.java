/*
 * Shows a dialog that cannot be cancelled, asking the user to accept the user agreement and the
 * privacy policy. The two document titles in its text open the in-app web page. Callers obtain it
 * through DialogBuilder, which creates the instance, stores the listener on it and commits it in a
 * transaction the caller supplies, under the given tag. The Yes and No buttons report
 * onPrivateGranted or onPrivateDenied to the listener, if one is set, and then dismiss.
 */
package com.telnovan.myonline.ui.splash.dialog;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SpanUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.DialogUserPrivateBinding;
import com.telnovan.myonline.ui.web.view.CommWebActivity;

/**
 * 用户协议提示
 */
public class UserPrivateDialog extends DialogFragment {
    private DialogUserPrivateBinding mBinding;



    /**
     * Kept only in this field, not in the fragment arguments, so an instance the system recreates
     * has no listener and its buttons just dismiss.
     */
    private UserPrivateDialog.OnDialogClickListener onDialogClickListener;

    public static class DialogBuilder {
        private UserPrivateDialog dialog;
        private String mTag;

        public DialogBuilder() {
            // newInstance is private, so outside code can obtain the dialog only through this
            // builder.
            dialog = UserPrivateDialog.newInstance();
        }

        public UserPrivateDialog.DialogBuilder setCallBack(UserPrivateDialog.OnDialogClickListener onDialogClickListener) {
            // Can be called before or after build, since it sets the listener on the same instance
            // that build adds, and the buttons read it only when clicked.
            dialog.setOnDialogClickListener(onDialogClickListener);
            return this;
        }

        public UserPrivateDialog.DialogBuilder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public void build(FragmentTransaction transaction) {
            // A null tag is accepted and leaves the fragment without a tag.
            transaction.add(dialog, mTag);
            // commitAllowingStateLoss lets this run even after the host has saved its state, where
            // commit would throw. The commit is asynchronous, so the dialog appears on a later
            // main-thread pass.
            transaction.commitAllowingStateLoss();
        }

    }

    private static UserPrivateDialog newInstance() {
        return new UserPrivateDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.common_fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow();
        // Outside touches and the back key are both disabled, so one of the two buttons is the
        // only way out, and a set listener always gets a callback.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.dialog_user_private,container,false);
        // The binding is created here and used in onViewCreated, which runs after this method.
        mBinding=DialogUserPrivateBinding.bind(view);
        return view;
    }

    /**
     * These spans are created together with the fragment, but getContext is evaluated only at
     * click time, while the fragment is attached.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            CommWebActivity.launch(getContext(),"http://docs.example/userProfile.html");

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            //设置下划线为false
            ds.setUnderlineText(false);
        }
    };


    ClickableSpan privacyClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            CommWebActivity.launch(getContext(),"http://docs.example/userPersonalProfile.html");
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            //设置下划线为false
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.tvPrivateDes.setText(getString(R.string.rule_user_private));
        SpanUtils spanUtils=new SpanUtils();
        // In SpanUtils each style call applies to the segment appended just before it. So the two
        // document titles get the blue colour and a click span, while the surrounding text stays
        // grey.
        spanUtils.append(getString(R.string.rule_user_explain)).setForegroundColor(ContextCompat.getColor(getActivity() ,R.color.color_666666))
        .append(getString(R.string.rule_user_agree)).setForegroundColor(ContextCompat.getColor(getActivity() ,R.color.frame_base_bule_028EF1))
                .setClickSpan(clickableSpan)
                .append("和").setForegroundColor(ContextCompat.getColor(getActivity() ,R.color.color_666666))
                .append(getString(R.string.rule_user_privacy_agree2)).setForegroundColor(ContextCompat.getColor(getActivity() ,R.color.frame_base_bule_028EF1))
                .setClickSpan(privacyClickableSpan)
                .append(getString(R.string.rule_user_info)).setForegroundColor(ContextCompat.getColor(getActivity() ,R.color.color_666666));


        mBinding.tvExplain.setText(spanUtils.create());
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpans.
        mBinding.tvExplain.setMovementMethod(LinkMovementMethod.getInstance());


        mBinding.tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, for example after recreation, the button only closes the
                // dialog.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onPrivateDenied();
                }
                dismiss();
            }
        });
        mBinding.tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onPrivateGranted();
                }
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(UserPrivateDialog.OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 设置dialog的回调
     */
    public interface OnDialogClickListener {
        /**
         * One of these runs for each button tap, before the dialog dismisses.
         */
        void onPrivateGranted();
        void onPrivateDenied();
    }


}
