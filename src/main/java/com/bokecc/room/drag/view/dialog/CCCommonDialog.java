package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

/**
 * Configured only through a Bundle from the create*Bundle helpers; setArguments reads the same
 * keys, so the key names must stay in step.
 */
public class CCCommonDialog extends DialogFragment {
    private static final String TAG = "CCCommonDialog";
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPLIT = 2;

    private RelativeLayout rootLayout;

    private View closeButton;
    private TextView titleView, leftButton, rightButton, oneButtonView;
    private View twoButtonLayout;

    private ButtonListener buttonListener;
    private ConfirmListener confirmListener;

    private String leftText, rightText, title, oneButtonText;
    private boolean showClose, oneButton;
    private int type;

    /**
     * Default bundle shape for confirmation-style dialogs.
     *
     * @param title the message to display
     * @return bundle configured for the confirm-style dialog UI
     */
    public Bundle getBundle(String title) {
        return createTwoButtonBundle(title, "取消", "确定", false);
    }

    /**
     * Simple two-button dialog bundle.
     *
     * @param title the message to display
     * @param leftText label for the left button
     * @param rightText label for the right button
     * @return bundle configured for the dialog UI
     */
    public Bundle createBundle(String title, String leftText, String rightText) {
        return createTwoButtonBundle(title, leftText, rightText, false);
    }

    /**
     * Two-button dialog bundle of {@link #TYPE_NORMAL}.
     *
     * @param title the message to display
     * @param leftText label for the left button
     * @param rightText label for the right button
     * @param showClose not applied; the close button stays hidden
     * @return bundle configured for the dialog UI
     */
    public Bundle createTwoButtonBundle(String title, String leftText, String rightText, boolean showClose) {
        return createTypedBundle(title, leftText, rightText, false, TYPE_NORMAL);
    }

    /**
     * Two-button dialog bundle with full style options.
     *
     * @param title the message to display
     * @param leftText label for the left button
     * @param rightText label for the right button
     * @param showClose whether to show the close button
     * @param type one of {@link #TYPE_NORMAL} or {@link #TYPE_SPLIT}
     * @return bundle configured for the dialog UI
     */
    public Bundle createTypedBundle(String title, String leftText, String rightText, boolean showClose, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putString("title", title);
        bundle.putBoolean("showCloseBtn", showClose);
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * Single-button dialog bundle.
     *
     * @param title the message to display
     * @param buttonText label for the button
     * @param showClose whether to show the close button
     * @return bundle configured for the dialog UI
     */
    public Bundle createOneButtonBundle(String title, String buttonText, boolean showClose) {
        // Puts no "type" key, so setArguments leaves type at 0, which applyLayout sizes at 335dp
        // wide rather than 305dp.
        Bundle bundle = new Bundle();
        bundle.putString("buttonText", buttonText);
        bundle.putBoolean("OneButton", true);
        bundle.putString("title", title);
        bundle.putBoolean("showCloseBtn", showClose);
        return bundle;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null. Fields are read here, so arguments must be set before the view is
        // created.
        oneButton = args.getBoolean("OneButton");
        if (oneButton) {
            oneButtonText = args.getString("buttonText");
        } else {
            leftText = args.getString("leftText");
            rightText = args.getString("rightText");
            // The TYPE_NORMAL default applies only in two-button mode.
            type = args.getInt("type", TYPE_NORMAL);
        }
        title = args.getString("title");
        showClose = args.getBoolean("showCloseBtn", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cc_DialogFragmentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Transparent window background so only the rounded root drawable shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View rootView = inflater.inflate(R.layout.cc_dialog_common_layout, container);

        rootLayout = rootView.findViewById(R.id.cc_dialog_root);
        rootLayout = rootView.findViewById(R.id.cc_dialog_root);
        rootLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FFFFFF"), 10));

        titleView = rootView.findViewById(R.id.cc_dialog_title);

        closeButton = rootView.findViewById(R.id.cc_dialog_close_btn);

        // Only the views of the chosen mode are looked up; leftButton and rightButton stay null in
        // one-button mode.
        if (oneButton) {
            twoButtonLayout = rootView.findViewById(R.id.cc_dialog_two_button);
            oneButtonView = rootView.findViewById(R.id.cc_dialog_one_btn);
            twoButtonLayout.setVisibility(View.GONE);
            oneButtonView.setVisibility(View.VISIBLE);
            oneButtonView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
            oneButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button dismisses before calling its listener.
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            oneButtonView.setText(oneButtonText);
        } else {
            leftButton = rootView.findViewById(R.id.cc_dialog_left_btn);
            leftButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#F6F6F6"), 20));
            rightButton = rootView.findViewById(R.id.cc_dialog_right_btn);
            rightButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (buttonListener != null) {
                        buttonListener.onLeft();
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (buttonListener != null) {
                        buttonListener.onRight();
                    }
                }
            });
            leftButton.setText(leftText);
            rightButton.setText(rightText);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Back presses and outside touches do not dismiss; only the buttons do.
        setCancelable(false);

        applyLayout();

        return rootView;
    }

    private void applyLayout() {
        titleView.setText(title);
        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // Both buttons share one params object, 143dp wide and centred. Only reached in two-button
        // mode, since one-button bundles leave type at 0.
        if (type == TYPE_SPLIT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightButton.getLayoutParams();
            params.width = Tools.dipToPixel(143f);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            rightButton.setLayoutParams(params);
            leftButton.setLayoutParams(params);
        }
        // Dialog maintains a fixed height.
        int dialogWidth = Tools.dipToPixel(type == TYPE_NORMAL ? 305f : 335f);
        int dialogHeight = Tools.dipToPixel(193f);
        // Window size is set after the views exist; TYPE_NORMAL gives 305 x 193 dp.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Skips showing when the activity is finishing. The title also serves as the fragment tag.
     */
    public void showDialog(CCRoomActivity context) {
        if (context.isFinishing()) {
            Tools.loge(TAG, "activity is finished before call cccommonDialog.show");
            return;
        }
        show(context.getSupportFragmentManager(), title);
    }

    @Override
    public void dismiss() {
        // Allows dismissal after the activity has saved its state, where plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface ButtonListener {
        void onLeft();

        void onRight();
    }
}
