/*
 * Fills in the video tab of the base list: search is off, so the search bar is hidden and no
 * doc_name is ever sent. Requests carry the room and account ids from CCAtlasClient plus
 * is_migrate 1, and results are parsed as DocLibVideoBean lists. Loading comes only from lazy
 * loading in initView or an explicit refresh, because the visibility hook is emptied. The videos
 * list is shared by the adapter and the base class.
 */
package com.bokecc.room.drag.view.doclib;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.doclib.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.doclib.adapter.DocLibVideoAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoListFragment extends CommonListFragment {
    private ArrayList<DocLibVideoBean> videos = new ArrayList<>();

    @Override
    protected boolean isSearchEnabled() {
        // Returning false hides the search bar, so searchEditText stays null and the base class
        // leaves out doc_name.
        return false;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.example/api/v1/serve/video/onrelated";
    }

    @Override
    protected HashMap<String, Object> getRequestParams() {
        // A new map on each call keeps the keys that the base class adds from carrying over into
        // the next request.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("room_id", CCAtlasClient.getInstance().getRoomId());
        requestParams.put("account_id", CCAtlasClient.getInstance().getUserId());
        requestParams.put("is_migrate", 1);
        return requestParams;
    }

    @Override
    protected ArrayList<DocLibVideoBean> getDataList() {
        // Same instance given to DocLibVideoAdapter, so appended pages appear after the base class
        // notifies the adapter.
        return videos;
    }

    @Override
    protected Type getItemType() {
        // Type the base request uses to parse each page of videos.
        return new TypeToken<ArrayList<DocLibVideoBean>>() {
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
        DocLibVideoAdapter docLibVideoAdapter = new DocLibVideoAdapter(activity, videos);
        docLibVideoAdapter.setItemClickListener(new DocLibAdapter.ItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean data, int position) {
                handleVideoClick(data, position);
            }

            public void handleVideoClick(DocLibVideoBean data, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, position);
                }
            }
        });
        return docLibVideoAdapter;
    }
}
