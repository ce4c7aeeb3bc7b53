/*
 * Fills in the document tab of the base list: search is on, requests carry the room and account
 * ids from CCAtlasClient plus is_migrate 1, and responses are parsed as DocLibDocBean lists.
 * Loading happens only through lazy loading in initView or through explicit refresh, because the
 * visibility hook is emptied. The same docs list is handed to both the adapter and the base class,
 * which fills it.
 */
package com.bokecc.room.drag.view.doclib;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.doclib.adapter.DocLibAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DocListFragment extends CommonListFragment {
    private ArrayList<DocLibDocBean> docs = new ArrayList<>();


    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.example/api/v1/serve/doc/auth/list";
    }

    @Override
    protected HashMap<String, Object> getRequestParams() {
        // A new map on each call keeps the page, size, search and order keys that the base class
        // adds from piling up between requests.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("room_id", CCAtlasClient.getInstance().getRoomId());
        requestParams.put("account_id", CCAtlasClient.getInstance().getUserId());
        requestParams.put("is_migrate", 1);
        return requestParams;
    }

    @Override
    protected ArrayList<DocLibDocBean> getDataList() {
        // Same instance the adapter wraps, so base-class changes show up after
        // notifyDataSetChanged.
        return docs;
    }

    @Override
    protected Type getItemType() {
        // Type used by the base request to parse the returned items.
        return new TypeToken<ArrayList<DocLibDocBean>>() {
        }.getType();
    }

    @Override
    protected void onUserVisible() {
        // 变为可见时不自动加载
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // A row click is passed to the itemClickListener read at click time; if none is set, the
        // click is ignored.
        DocLibAdapter docLibAdapter = new DocLibAdapter(activity, docs);
        docLibAdapter.setItemClickListener(new DocLibAdapter.ItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean data, int position) {
                handleDocClick(data, position);
            }

            public void handleDocClick(DocLibDocBean data, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, position);
                }
            }
        });
        return docLibAdapter;
    }
}
