/*
 * A panel with two tab buttons (draw board and document view) above a vertical RecyclerView
 * listing documents. docList is handed to DocListAdapter with setData. The add, remove and select
 * methods change docList and then ask the adapter to refresh or reselect. Tab clicks, and row
 * clicks mapped back to their bean, are reported to a single DocListListener. The tab that is
 * currently active is shown by disabling its button.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocListView extends RelativeLayout {

    private final String TAG = DocListView.class.getSimpleName();
    private DocListAdapter adapter;
    /**
     * Newest first, since addDocument always inserts at index 0.
     */
    private List<DocListBean> docList = new ArrayList<>();
    private LinearLayout listContainer;
    private RecyclerView docRecyclerView;
    private DocListListener listener;
    private TextView drawBoardButton;
    private TextView docViewButton;

    public DocListView(Context context) {
        super(context);
        initView(context);
        init();
    }

    public DocListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        init();
    }

    public DocListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        init();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_doc_list_layout, this, true);
        drawBoardButton = findViewById(R.id.goDrawBoard);
        // A tab click first disables the clicked tab and enables the other one, then notifies the
        // listener.
        drawBoardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(false);
                if (listener != null) {
                    listener.onDrawBoardClick();
                }
            }
        });
        docViewButton = findViewById(R.id.goDocView);
        docViewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(true);
                if (listener != null) {
                    listener.onDocViewClick();
                }
            }
        });
        docRecyclerView = findViewById(R.id.doc_list_rv);
        adapter = new DocListAdapter(context);
        adapter.setData(docList);
        //设置recyclerview竖向显示
        docRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置item样式
        docRecyclerView.addItemDecoration(new DividerItemDecoration(context, 0, 0, Color.parseColor("#E8E8E8"), 0, 0, 1));
        docRecyclerView.setAdapter(adapter);

        // Maps the tapped position back to its bean in docList before notifying the listener.
        adapter.setItemClickListener(new DocListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onDocSelected(docList.get(position));
                }
            }
        });
    }

    /**
     * Duplicates are not checked; selectPosition also triggers the full refresh that shows the
     * inserted row.
     */
    public void addDocument(DocListBean doc) {
        docList.add(0, doc);
        adapter.selectPosition(0); // 永远插入在第一位，所以这里直接置顶
    }

    public void selectDocById(String docId) {
        adapter.selectById(docId);
    }

    public boolean hasData() {
        return !docList.isEmpty();
    }

    public void init() {
    }

    public void setOnVisiableCLickListener(DocListListener listener) {
        this.listener = listener;
    }

    /**
     * Removes only the first bean with a matching id; with no match, the list and the view are
     * left untouched.
     */
    public void removeDocById(String docId) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            DocListBean docListBean = iterator.next();
            if (TextUtils.equals(docListBean.getId(), docId)) {
                Tools.log(TAG, "removeData rid=" + docId);
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The removal step works like removeDocById. The second pass selects selectDoc only if that
     * exact object is still in the list, so when it was the removed bean or is absent, the
     * selection stays as it was. A null selectDoc means removal only.
     */
    public void changeSelection(String removeDocId, DocListBean selectDoc) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            DocListBean docListBean = iterator.next();
            if (TextUtils.equals(docListBean.getId(), removeDocId)) {
                Tools.log(TAG, "removeData rid=" + removeDocId);
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        if (selectDoc != null) {
            Iterator<DocListBean> iterator2 = docList.iterator();
            while (iterator2.hasNext()) {
                DocListBean docListBean = iterator2.next();
                if (docListBean == selectDoc) {
                    Tools.log(TAG, "changeSelect rid=" + selectDoc.getId());
                    adapter.selectDoc(docListBean);
                    break;
                }
            }
        }
    }

    public void clearDocs() {
        docList.clear();
        adapter.notifyDataSetChanged();
    }

    public int getDocListCount() {
        return docList.size();
    }

    /**
     * Returns the first bean with a matching id, or null when none matches or the list is empty.
     */
    public DocListBean findDocById(String docId) {
        for (DocListBean doc : docList) {
            if (TextUtils.equals(docId, doc.getId())) {
                return doc;
            }
        }
        return null;
    }

    /**
     * Removes only the first bean whose type is 1. Breaking right after the remove keeps the
     * for-each loop from iterating on, which would throw ConcurrentModificationException.
     */
    public void removeBoardDocs() {
        if (docList.isEmpty()) {
            return;
        }
        for (DocListBean doc : docList) {
            if (doc.getType() == 1) {
                docList.remove(doc);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The selected tab is disabled and the other enabled; for example, true enables the draw-board
     * button and disables the document button.
     */
    public void setSelectedTab(boolean docView) {
        drawBoardButton.setEnabled(docView);
        docViewButton.setEnabled(!docView);
    }

    /**
     * Leaves both tabs unclickable until setSelectedTab is called again.
     */
    public void disableTabs() {
        drawBoardButton.setEnabled(false);
        docViewButton.setEnabled(false);
    }

    public interface DocListListener {
        void onDrawBoardClick();

        void onDocViewClick();

        void onDocSelected(DocListBean doc);
    }
}
