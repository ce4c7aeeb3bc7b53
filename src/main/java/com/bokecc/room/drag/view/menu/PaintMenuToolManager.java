/*
 * Drives a paint tool bar. It tracks the current tool mode, colour, dot size, stroke width and
 * text size, shows them on the indicator views, and forwards each change to a MenuCallback. Two
 * dialogs, each created on first need, feed it: the tools dialog picks a mode, and the paint
 * dialog picks a width, text size or colour. The permission and trigger setters switch between pen
 * and document modes, then call refreshVisibility, which shows or hides the whole bar and syncs
 * the tools dialog. Changes made before setMenuCallback are not forwarded, because every callback
 * call is skipped while menuListener is null.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.PaintDialog;
import com.bokecc.room.drag.view.dialog.ToolsDialog;

/**
 * Manages the paint tool bar: the selected tool icon, the width/size/color
 * indicator and the dialogs used to change them.
 */
public class PaintMenuToolManager {
    private static final String TAG = "PaintMenuToolManager";

    /**
     * Text size shown at start and restored by resetWidthDialog.
     */
    private static final String DEFAULT_TEXT = "10";
    private static final int DEFAULT_COLOR = Color.parseColor("#FF000F");

    private final Activity mActivity;
    private android.widget.ImageView toolIcon;
    private PaintDialog widthDialog;
    private ToolsDialog toolDialog;
    private OnBeforeClickListener callback;
    private View rootView;
    /**
     * When true, the bar stays visible even without any permission, and updateTrigger forces
     * document mode.
     */
    private boolean trigger;
    private boolean authTeacher;
    private boolean authDraw;
    private com.bokecc.room.drag.view.menu.MenuCallback menuListener;
    /**
     * Tool type code received from ToolsDialog. 0 selects the document, 1 the pen and 2 text,
     * which is the only mode where applyPaint shows the text size instead of the width dot.
     */
    private int toolMode = 1;
    private int color = DEFAULT_COLOR;
    private String textSize = DEFAULT_TEXT;
    private float strokeWidth = 1.5f;
    private View paintRoot;
    private View widthColorView;
    private ImageView toolSelectView;
    private TextView textSizeView;
    private TextView textSizeOutView;
    /**
     * Pixel diameter of the width/colour dot. It starts at 8dp and is overwritten by every
     * applyPaint call.
     */
    private int size;

    public PaintMenuToolManager(Activity activity, View root, OnBeforeClickListener callback) {
        this.mActivity = activity;
        this.callback = callback;
        this.rootView = root.findViewById(R.id.paintLayoutRoot);
        this.paintRoot = root.findViewById(R.id.paint_root);
        this.widthColorView = root.findViewById(R.id.paint_width_color);
        this.toolSelectView = root.findViewById(R.id.paint_tool_select);
        this.textSizeView = root.findViewById(R.id.textSize);
        this.textSizeOutView = root.findViewById(R.id.textSizeOut);
        this.size = Tools.dipToPixel(8.0f);
        this.widthColorView.setBackground(Tools.getGradientDrawable(Color.RED, this.size));
        // The outer callback is notified before the paint dialog opens, so it can react to any
        // tool tap first.
        this.paintRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaintMenuToolManager.this.callback != null) {
                    PaintMenuToolManager.this.callback.onToolClick();
                }
                showWidthDialog();
            }
        });
        this.toolSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaintMenuToolManager.this.callback != null) {
                    PaintMenuToolManager.this.callback.onToolClick();
                }
                // toolDialog exists only after refreshVisibility has run with the bar visible; a
                // tap before that fires onToolClick and nothing else.
                if (toolDialog != null) {
                    toolDialog.show();
                }

            }
        });
    }

    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    /**
     * The dialog is built once and reused. Its listener reads the current color, size and textSize
     * fields on each selection instead of values captured at creation.
     */
    private void showWidthDialog() {
        if (widthDialog == null) {
            widthDialog = new PaintDialog(mActivity, new PaintDialog.PaintListener() {
                @Override
                public void onPaintWidthSelected(int width) {
                    Tools.log(TAG, "width:" + width);
                    // The width is taken as dp and becomes the dot diameter; for example, width 10
                    // gives a dot of dipToPixel(10) pixels and a stroke width of 4.5.
                    int padding = Tools.dipToPixel(width);
                    applyPaint(padding, color, null);
                    // map the chosen width to the board stroke width
                    if (width == 6) {
                        strokeWidth = 1.5f;
                    } else if (width == 10) {
                        strokeWidth = 4.5f;
                    } else {
                        // Any width other than 6 or 10 maps to the widest stroke.
                        strokeWidth = 7.5f;
                    }
                    if (menuListener != null) {
                        menuListener.setStrokeWidth(strokeWidth);
                    }
                }

                @Override
                public void onTextSizeSelected(int size) {
                    // Keeps the current dot size and passes the new size as text; applyPaint
                    // stores it only when toolMode is 2.
                    applyPaint(PaintMenuToolManager.this.size, color, String.valueOf(size));
                    Tools.log(TAG, "size:" + size);
                    if (menuListener != null) {
                        menuListener.onTextSize(size);
                    }
                }

                @Override
                public void onColorSelected(String color) {
                    int newColor = Color.parseColor(color);
                    // Keeps the dot size and text size. Only the colour changes, so in text mode
                    // the number is recoloured, and otherwise the dot is.
                    applyPaint(size, newColor, textSize);
                    Tools.log(TAG, "color:" + color);
                    if (menuListener != null) {
                        // The listener receives the original colour string, not the parsed int.
                        menuListener.onPenColor(color);
                    }
                }
            });
        }
        widthDialog.show();
        // Text mode opens panel 1 of the dialog; every other mode opens panel 2.
        widthDialog.showPanel(toolMode == 2 ? 1 : 2);
    }

    /**
     * Only creates the dialog; its tool list and selection are set by refreshVisibility.
     */
    private void ensureToolDialog() {
        if (toolDialog == null) {
            toolDialog = new ToolsDialog(mActivity, new ToolsDialog.ToolListener() {
                @Override
                public void onToolSelected(int type) {
                    // these types trigger an action without changing the selected tool
                    if (type == 4096) {
                        // The start and stop actions return early, so toolMode, the icon and
                        // onPenStyle are left untouched.
                        if (menuListener != null) {
                            menuListener.onStartDraw();
                        }
                        return;
                    }
                    if (type == 9) {
                        if (menuListener != null) {
                            menuListener.onStopDraw();
                        }
                        return;
                    }
                    // Stored before the branches so that applyPaint in the text branch sees mode 2
                    // and shows the text size.
                    toolMode = type;
                    if (type == 0) {
                        selectDoc();
                    } else if (type == 1) {
                        selectPen();
                    } else if (type == 2) {
                        applyPaint(size, color, textSize);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_text_select);
                    } else if (type == 3) {
                        // Types 3, 6 and 8 have no width or colour, so the indicator is hidden and
                        // only the icon changes.
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_delete_select);
                    } else if (type == 4) {
                        applyPaint(size, color, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_fluorescent_pen_select);
                    } else if (type == 6) {
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_undo_select);
                    } else if (type == 7) {
                        applyPaint(size, color, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_straight_line_select);
                    } else if (type == 8) {
                        paintRoot.setVisibility(View.GONE);
                        toolSelectView.setImageResource(R.mipmap.cc_paint_move_select);
                    }
                    // Document mode is skipped here because selectDoc already sends the current
                    // trigger; every other tool turns the trigger off.
                    if (type != 0 && menuListener != null) {
                        menuListener.settingOnTrigger(false);
                    }
                    if (menuListener != null) {
                        // Sent for any stored type, including codes with no branch above, which
                        // keep the previous icon.
                        menuListener.onPenStyle(toolMode);
                    }

                }
            });
        }
    }

    /**
     * Size and colour are always stored, but textSize only in text mode. For example, a width
     * change in pen mode passes null, and the previous text size survives.
     */
    private void applyPaint(int size, int color, String textSize) {
        this.size = size;
        this.color = color;
        if (toolMode == 2) {
            textSizeView.setVisibility(View.VISIBLE);
            textSizeOutView.setVisibility(View.VISIBLE);
            widthColorView.setVisibility(View.GONE);
            this.textSize = textSize;
            textSizeView.setText(textSize);
            textSizeOutView.setText(textSize);
            textSizeView.setTextColor(color);
        } else {
            textSizeView.setVisibility(View.GONE);
            textSizeOutView.setVisibility(View.GONE);
            widthColorView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = widthColorView.getLayoutParams();
            // Width and height are both set to size, so the dot stays square and the gradient
            // drawable's shape is kept at that diameter.
            layoutParams.height = size;
            layoutParams.width = size;
            widthColorView.setLayoutParams(layoutParams);
            Drawable gradientDrawable = Tools.getGradientDrawable(color, size);
            widthColorView.setBackground(gradientDrawable);
        }
    }

    /**
     * Converts the margin from dp to pixels before applying it to the indicator.
     */
    public void setRootTopMargin(float topDp) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) paintRoot.getLayoutParams();
        layoutParams.topMargin = Tools.dipToPixel(topDp);
        paintRoot.setLayoutParams(layoutParams);
    }

    /**
     * The pen is always reselected first; if drawing rights are revoked while the trigger is on,
     * the mode then falls back to the document.
     */
    public void setAuthDraw(boolean authDraw) {
        this.authDraw = authDraw;
        selectPen();
        if (!authDraw && this.trigger) {
            selectDoc();
        }
        refreshVisibility();
    }

    /**
     * Turning the trigger off returns to the pen only when a drawing or teacher right exists;
     * otherwise the current mode is kept.
     */
    public void updateTrigger(boolean trigger) {
        this.trigger = trigger;
        if (trigger) {
            selectDoc();
        } else if (authDraw || authTeacher) {
            selectPen();
        }
        refreshVisibility();
    }

    public void setAuthTeacher(boolean authTeacher) {
        this.authTeacher = authTeacher;
        refreshVisibility();
    }

    private void selectPen() {
        toolMode = 1;
        paintRoot.setVisibility(View.VISIBLE);
        toolSelectView.setImageResource(R.mipmap.cc_paint_pen_select);
        applyPaint(size, color, null);
        if (menuListener != null) {
            menuListener.settingOnTrigger(false);
        }
    }

    private void selectDoc() {
        toolMode = 0;
        paintRoot.setVisibility(View.GONE);
        toolSelectView.setImageResource(R.mipmap.menu_doc_ppt_click);
        if (menuListener != null) {
            menuListener.settingOnTrigger(trigger);
        }
    }

    private void refreshVisibility() {
        // The bar is shown if any one of the three flags is set.
        boolean visible = authTeacher || authDraw || trigger;
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ensureToolDialog();
            // The tool list and highlighted tool are rebuilt on each call, so they follow the
            // latest permissions and toolMode.
            toolDialog.updateToolList(authDraw, authTeacher, trigger);
            toolDialog.setSelectedTool(toolMode);
            toolDialog.refreshSelection();
        } else {
            if (toolDialog != null) {
                toolDialog.dismiss();
            }
            if (widthDialog != null) {
                widthDialog.dismiss();
            }
        }
        // Without drawing or teacher rights the paint selections are reset, even when the trigger
        // keeps the bar visible.
        if (!(authDraw || authTeacher)) {
            resetWidthDialog();
        }
    }

    /**
     * Resets the stored text size only; the indicator text stays as it is until the next
     * applyPaint in text mode.
     */
    public void resetWidthDialog() {
        if (widthDialog != null) {
            widthDialog.resetSelections();
        }
        textSize = DEFAULT_TEXT;
    }

    public interface OnBeforeClickListener {
        void onToolClick();
    }

    /**
     * Closes only dialogs that are showing and keeps both instances for reuse.
     */
    public void dismissDialogs() {
        if (toolDialog != null && toolDialog.isShowing()) {
            toolDialog.dismiss();
        }
        if (widthDialog != null && widthDialog.isShowing()) {
            widthDialog.dismiss();
        }
    }

    /**
     * Replaces any earlier callback; null stops all forwarding.
     */
    public void setMenuCallback(com.bokecc.room.drag.view.menu.MenuCallback callback) {
        this.menuListener = callback;
    }
}
