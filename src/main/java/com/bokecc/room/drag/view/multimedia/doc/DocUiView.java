/*
 * Wraps a CCDocPaintView in a document window with a title bar, size controls, page buttons and a
 * collapsible page-preview list, and turns clicks into calls on the paint view or on a
 * ControlListener. Window-size and mode clicks (minimize, restore, maximize, close, fit, fill
 * width) go to the listener and run only while bottom controls are enabled. Page turns go straight
 * to the paint view. The local page index, the preview selection and the page label are updated
 * only through showPage, which gotoPage reaches without asking the paint view to change page. The
 * paint view reports its document id back through a DocIDListener, and this view caches the id and
 * forwards it to its own DocIdListener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.event.RecyclerItemListenerAdapter;
import com.bokecc.room.drag.event.RecyclerItemTouchListener;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.sskt.base.common.util.LogUtil;

import java.util.ArrayList;

public class DocUiView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "UIDocView";
    /**
     * Size in pixels of 19 dp, computed once when the class loads and shared by all instances.
     */
    public static int pageIconSize = Tools.dipToPixel(19f);
    private ImageView previewShapeView;
    private TextView topTitleView;
    private TextView pageText;
    private CCDocPaintView docPaintView;
    private View topControlZone;
    private View topMinimizeBtn;
    private View topMaximizeBtn;
    private View fullScreenControl;
    private View middleLayout;
    private View restoreBtn;
    private View closeBtn;
    private View docParentView;
    private RecyclerView previewRecycler;
    private View bottomLayout;
    private View topLayout;
    private View pageArea;
    private View pageChangeLayout;
    private ControlListener controlListener;
    /**
     * Tracks whether the preview list is showing, so that togglePagePreview and
     * collapsePagePreview keep the arrow icon and the list's visibility in step.
     */
    private boolean previewExpanded = false;
    private int docType;
    /**
     * While false, onClick ignores every button except previous and next page; it starts false
     * from initView.
     */
    private boolean bottomControlEnabled; // 底部栏按钮可用性
    /**
     * Gates togglePagePreview and also sets whether the page area is clickable at all.
     */
    private boolean selectPageEnabled;
    private boolean loadHistoryMedia;
    private boolean historyPending;
    private DocScrollData scrollData;
    /**
     * Filled once, lazily, by the first successful togglePagePreview; while it is empty, showPage
     * skips the selection update.
     */
    private ArrayList<DocPreviewBean> previewList;
    private DocPreviewAdapter previewAdapter;
    private String docId;
    private String title;
    private DocMediaBean latestMediaData;
    private DocIdListener docIdListener;
    /**
     * Zero-based; it changes only in showPage, so the bounds checks in nextPage and prevPage use
     * the page last shown through gotoPage or picked in the preview list.
     */
    private int currentPage; // 当前页码
    /**
     * Written by the total-step callbacks in nextPage and prevPage and read by the current-step
     * callback in nextPage.
     */
    private int totalStep; //当前页总的步数

    public DocUiView(Context context) {
        super(context);
        initView(context);
    }

    public DocUiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocUiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DocScrollData getScrollData() {
        return scrollData;
    }

    public void setScrollData(DocScrollData scrollData) {
        this.scrollData = scrollData;
    }

    public DocMediaBean getmLatestMediaData() {
        return latestMediaData;
    }

    public boolean isLoadHistoryMedia() {
        return loadHistoryMedia;
    }

    public String getTitle() {
        return title;
    }

    public String getDocID() {
        return docId;
    }

    public CCDocPaintView getCCDocPaintView() {
        return docPaintView;
    }

    public void setDocIDListener(DocIdListener docIdListener){
        this.docIdListener = docIdListener;
    }

    public void setDocTitle(String docTitle) {
        topTitleView.setText(docTitle);
        this.title = docTitle;
    }

    public void setTopControlShow(boolean show) {
        topControlZone.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDocType(int type) {
        this.docType = type;
    }

    public int getDocType() {
        return docType;
    }

    /**
     * A clickable parent consumes touches itself; with canMove true it stops consuming them, so
     * the gesture can reach whatever moves the window.
     */
    public void setCanMove(boolean canMove) {
        docParentView.setClickable(!canMove);
    }

    public void setLoadHistoryMedia(boolean loadHistoryMedia) {
        this.loadHistoryMedia = loadHistoryMedia;
    }

    public void setLatestMediaData(DocMediaBean latestMediaData) {
        this.latestMediaData = latestMediaData;
    }

    public void setRestoreEnable(boolean enable) {
        this.restoreBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The flag and the page area's clickability are kept together, so a disabled page area neither
     * reacts nor swallows taps.
     */
    public void setSelectPageEnable(boolean enable) {
        this.selectPageEnabled = enable;
        pageArea.setClickable(selectPageEnabled);
    }

    /**
     * Shared by nextPage and prevPage, so one throttle covers both directions.
     */
    private long lastClickTime = 0L;

    /**
     * Inflates the layout, caches the child views, wires every button to onClick and sets up the
     * preview list before the controls are put into their default disabled or hidden state.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_doc_ui_docview_layout, this);
        bottomLayout = findViewById(R.id.bottom_layout);
        topLayout = findViewById(R.id.topLayout);
        topTitleView = findViewById(R.id.topTitle);
        topControlZone = findViewById(R.id.topControlZone);
        topMinimizeBtn = findViewById(R.id.top_minimize_btn);
        topMaximizeBtn = findViewById(R.id.top_maximize_btn);
        fullScreenControl = findViewById(R.id.full_screen_control);
        middleLayout = findViewById(R.id.middleLayout);
        docPaintView = findViewById(R.id.ccDocPaintView);
        View minimizeBtn = findViewById(R.id.minimize_btn);
        restoreBtn = findViewById(R.id.restore_btn);
        closeBtn = findViewById(R.id.close_btn);
        pageArea = findViewById(R.id.pageArea);
        pageArea.setBackground(Tools.getGradientDrawable(Color.parseColor("#7E222222"), 1));
        previewShapeView = findViewById(R.id.preview_shape);
        pageText = findViewById(R.id.page);
        docParentView = findViewById(R.id.doc_parent);
        pageChangeLayout = findViewById(R.id.pageChangeLayout);

        topMinimizeBtn.setOnClickListener(this);
        topMaximizeBtn.setOnClickListener(this);
        minimizeBtn.setOnClickListener(this);
        // docParentView不能被移动 防止发生事件穿透做无效处理
        docParentView.setOnClickListener(this);
        restoreBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        findViewById(R.id.last_page).setOnClickListener(this);//上一页
        findViewById(R.id.top_close_btn).setOnClickListener(this);
        findViewById(R.id.next_page_btn).setOnClickListener(this);//下一页
        findViewById(R.id.mode_fit).setOnClickListener(this);
        findViewById(R.id.mode_fill_width).setOnClickListener(this);
        pageArea.setOnClickListener(this);
        // The click listener above makes the area clickable, so this line puts clickability back
        // to the current flag, which is false on construction.
        pageArea.setClickable(selectPageEnabled);
        previewRecycler = findViewById(R.id.doc_preview_rv);
        LinearLayoutManager previewLayoutManager = new LinearLayoutManager(context);
        previewRecycler.setLayoutManager(previewLayoutManager);
        // 设置默认的动画在单条列表数据刷新的时候会闪一下
        ((SimpleItemAnimator) previewRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        previewAdapter = new DocPreviewAdapter(context);
        previewList = new ArrayList<>();
        currentPage = 0;
        previewAdapter.setData(previewList);
        previewRecycler.setAdapter(previewAdapter);
        // A tap on the selected preview row is ignored; any other row both moves the selection and
        // asks the paint view to change page.
        previewRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(previewRecycler, new RecyclerItemListenerAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int curr = previewRecycler.getChildAdapterPosition(vh.itemView);
                if (currentPage == curr) {
                    return;
                }
                showPage(curr, true);
            }
        }));
        // The paint view calls back when it knows its document id; the id is cached here first so
        // getDocID agrees with what the listener receives.
        docPaintView.setDocIDListener(new CCDocPaintView.DocIDListener() {
            @Override
            public void getDocID() {
                docId = docPaintView.getDocId();
                if (docIdListener != null) {
                    docIdListener.onDocId(docId);
                }
            }
        });

        // Start with size and mode buttons inactive and the maximize and page-change controls
        // hidden until the host enables them.
        setBottomControl(false);
        setMaxControl(false);
        setPageChangeControl(false);
    }

    /**
     * Moves the preview highlight from currentPage to page, records the new index, refreshes the
     * label and, only when change is true, tells the paint view to switch.
     */
    private void showPage(int page, boolean change) {
        try {
            // If the preview list was never built there is nothing to highlight, but the index and
            // label are still updated.
            if (!previewList.isEmpty()) {
                DocPreviewBean docPreviewBean = previewList.get(currentPage);
                docPreviewBean.setSelected(false);
                previewAdapter.updateItem(currentPage, docPreviewBean);
                // An out-of-range page throws here after the old row was already deselected; the
                // catch below leaves currentPage unchanged in that case.
                docPreviewBean = previewList.get(page);
                docPreviewBean.setSelected(true);
                previewAdapter.updateItem(page, docPreviewBean);
            }

            currentPage = page;

            // Shown as one-based over the paint view's total, e.g. page index 2 of a ten-page
            // document gives "3/10".
            pageText.setText((currentPage + 1) + "/" + docPaintView.getTotalPage());

            if (change) {
                docPaintView.changePage(page);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view) {
        // Page buttons are handled before the enable check, so they work even while the other
        // controls are disabled.
        int i = view.getId();
        if (i == R.id.last_page) {
            prevPage();
        } else if (i == R.id.next_page_btn) {
            nextPage();
        }
        // Any click not handled below, including the one on the document parent view, does nothing
        // after this point.
        if (!bottomControlEnabled) {
            return;
        }
        if (i == R.id.minimize_btn || i == R.id.top_minimize_btn) {
            minimize(true);
        } else if (i == R.id.restore_btn) {
            restore(true);
        } else if (i == R.id.pageArea) {
            togglePagePreview();
        } else if (i == R.id.top_maximize_btn) {
            maximize(true);
        } else if (i == R.id.close_btn || i == R.id.top_close_btn) {
            if (controlListener != null) {
                controlListener.close();
            }
        } else if (i == R.id.mode_fit) {
            if (controlListener != null) {
                controlListener.fitMode();
            }
        } else if (i == R.id.mode_fill_width) {
            if (controlListener != null) {
                controlListener.fillWidthMode();
            }
        }
    }

    /**
     * isUserAction is passed through to the listener so it can tell a tapped button from a call
     * made by code.
     */
    public void minimize(boolean isUserAction) {
        if (controlListener != null) {
            controlListener.minimize(isUserAction);
        }
    }

    public void restore(boolean isUserAction) {
        if (controlListener != null) {
            controlListener.restore(isUserAction);
        }
    }

    public void maximize(boolean isUserAction) {
        if (controlListener != null) {
            controlListener.maximize(isUserAction);
        }
    }

    /**
     * 打开/折叠 文档预览列表
     */
    private void togglePagePreview() {
        // Returns before toggling, so the expanded state and icon are left as they were.
        if (!selectPageEnabled) {
            Tools.log("canSelectPage false");
            return;
        }
        // 第一次打开 加载预览数据
        if (previewList.isEmpty()) {
            // Without document info the list cannot be built and the toggle is skipped, so the
            // next tap tries again.
            DocInfo info = docPaintView.getDocInfo();
            if (info == null) {
                return;
            }
            for (int i = 0; i < info.getAllImgUrls().size(); i++) {
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                // Rows show one-based page numbers, while the selection compares the zero-based
                // loop index with the document's position.
                docPreviewBean.setPage(i + 1);
                docPreviewBean.setUrl(info.getAllImgUrls().get(i));
                docPreviewBean.setSelected(i == info.getPosition());
                previewList.add(docPreviewBean);
            }
            previewAdapter.notifyDataSetChanged();
        }
        // Each call flips the state, so consecutive taps alternate between showing and hiding the
        // list.
        previewExpanded = !previewExpanded;
        if (previewExpanded) {
            previewShapeView.setImageResource(R.mipmap.doc_preview_expand);
            previewRecycler.setVisibility(VISIBLE);
        } else {
            previewRecycler.setVisibility(GONE);
            previewShapeView.setImageResource(R.mipmap.doc_preview_shrink);
        }
    }

    /*下一页*/
    public void nextPage() {
        long clickTime = System.currentTimeMillis();
        // Integer division ignores any click less than 1000 ms after the last accepted one: from
        // 5000 ms, a click at 5999 gives 0 and is dropped, while one at 6000 gives 1 and passes.
        if ((clickTime - lastClickTime) / 1000 < 1) {
            return;
        } else {
            // Only accepted clicks reset the timer, so rapid taps do not keep extending the
            // lockout.
            lastClickTime = clickTime;
        }
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            if (docInfo.getDocMode() != 0) {//如果是ppt模式 先进行翻步操作
                // The step queries are only used from API 19 on; below that, a PPT page can only
                // be turned as a whole.
                if (Build.VERSION.SDK_INT >= 19) {
                    // Two separate asynchronous queries; the current-step callback compares
                    // against whatever totalStep holds when it runs.
                    docPaintView.getTotalStep(new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            parseStep(s);
                        }

                        public void parseStep(String s) {
                            if (s != null) {
                                try {
                                    // A null or non-numeric reply leaves totalStep at its previous
                                    // value.
                                    totalStep = Integer.valueOf(s);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    docPaintView.getCurrentStep(new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            parseStep(s);
                        }

                        public void parseStep(String s) {
                            if (s != null) {
                                try {
                                    Integer currentStep = Integer.valueOf(s);
                                    // Moving forward means step + 1, e.g. with 3 steps at step 1
                                    // it plays step 2, while at step 2 it gets 3 >= 3 and turns
                                    // the page instead.
                                    currentStep += 1;
                                    if (currentStep >= totalStep) {//如果当前步骤已经超过了总的步骤数 进行翻页操作
                                        // On the last page a finished animation simply stops, with
                                        // no wrap-around.
                                        if (currentPage == docInfo.getPageTotalNum() - 1) {//如果是最后一页 则不能进行翻页
                                            return;
                                        }
                                        docPaintView.changePage(currentPage + 1);
                                    } else {//翻步
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), currentStep, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    LogUtil.e(TAG, "SDK 版本过低，无法局部翻页");
                    if (currentPage == docInfo.getPageTotalNum() - 1) {//如果是最后一页 则不能进行翻页
                        return;
                    }
                    docPaintView.changePage(currentPage + 1);
                }
            } else {//图片文档直接翻页
                // Image documents advance only when a next page exists and the id is not the
                // literal "WhiteBorad".
                if (currentPage < docInfo.getPageTotalNum() - 1 && !docInfo.getDocId().equals("WhiteBorad")) {//当前页+1
                    docPaintView.changePage(currentPage + 1);
                }
            }
        }
    }

    /*上一页*/
    public void prevPage() {
        long clickTime = System.currentTimeMillis();
        // Same one-second throttle and shared timestamp as nextPage.
        if ((clickTime - lastClickTime) / 1000 < 1) {
            return;
        } else {
            lastClickTime = clickTime;
        }
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            if (docInfo.getDocMode() != 0) {//如果是ppt模式 先进行翻步操作
                if (Build.VERSION.SDK_INT >= 19) {
                    docPaintView.getTotalStep(new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            parseStep(s);
                        }

                        public void parseStep(String s) {
                            if (s != null) {
                                try {
                                    // Stored for symmetry with nextPage, but the backward decision
                                    // below uses only the current step.
                                    totalStep = Integer.valueOf(s);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    docPaintView.getCurrentStep(new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            parseStep(s);
                        }

                        public void parseStep(String s) {
                            if (s != null) {
                                try {
                                    Integer currentStep = Integer.valueOf(s);
                                    // Going back from step 0 gives -1, which turns to the previous
                                    // page; from step 2 it replays step 1.
                                    currentStep -= 1;
                                    if (currentStep < 0) {//如果当前步骤已经是第一步了 进行翻页操作
                                        // On the first page, stepping back from the first step
                                        // does nothing.
                                        if (currentPage == 0) {//如果是第一页  则不翻页了
                                            return;
                                        }
                                        docPaintView.changePage(currentPage - 1);
                                    } else {//翻步
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), currentStep, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    LogUtil.e(TAG, "SDK 版本过低，无法局部翻页");
                    if (currentPage == 0) {//如果是第一页  则不翻页了
                        return;
                    }
                    docPaintView.changePage(currentPage - 1);
                }
            } else {//图片文档直接翻页
                // Image documents go back only when the current index is above zero and the id is
                // not the literal "WhiteBorad".
                if (currentPage > 0 && !docInfo.getDocId().equals("WhiteBorad")) {//当前页-1
                    docPaintView.changePage(currentPage - 1);
                }
            }
        }
    }

    /**
     * Keeps the cached id and the paint view's id in step.
     */
    public void setDocID(String docID) {
        this.docId = docID;
        docPaintView.setDocId(docID);
    }

    /**
     * The preview-arrow area is hidden together with the middle controls, so it cannot be tapped
     * while they are gone.
     */
    public void setBottomShow(boolean show) {
        if (show) {
            middleLayout.setVisibility(VISIBLE);
            pageArea.setVisibility(VISIBLE);
        } else {
            middleLayout.setVisibility(GONE);
            pageArea.setVisibility(GONE);
        }
    }

    public void setBottomControl(boolean control) {
        this.bottomControlEnabled = control;
    }

    public void setMaxControl(boolean control) {
        fullScreenControl.setVisibility(control ? VISIBLE : GONE);
    }

    public void setPageChangeControl(boolean show) {
        pageChangeLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Unlike togglePagePreview, this only ever closes the list and is not gated by
     * selectPageEnabled.
     */
    public void collapsePagePreview() {
        if (previewExpanded) {
            previewExpanded = false;
            previewRecycler.setVisibility(GONE);
            previewShapeView.setImageResource(R.mipmap.doc_preview_shrink);
        }
    }

    public void setTopLayoutShow(boolean show) {
        topLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Syncs the highlight, index and label to a page the paint view has already changed to, so it
     * does not call changePage again.
     */
    public void gotoPage(int page) {
        showPage(page, false);
    }

    /**
     * Receives all size, close and display-mode actions; with no listener set those buttons do
     * nothing.
     */
    public void setControlSizeListener(ControlListener listener) {
        controlListener = listener;
    }

    public interface ControlListener {
        void minimize(boolean isAction);

        void restore(boolean isAction);

        void maximize(boolean isAction);

        void close();

        void fitMode();

        void fillWidthMode();
    }

    /**
     * Notified each time the paint view reports its document id.
     */
    public interface DocIdListener{
        void onDocId(String docId);
    }

    /**
     * Logs every touch reaching this view and keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Tools.log("UIDocView", "onTouchEvent");
        return super.onTouchEvent(event);
    }

}
