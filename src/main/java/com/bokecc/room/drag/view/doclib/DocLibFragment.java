/*
 * Hosts two list tabs, documents first and videos second, in a ViewPager with a sliding tab strip,
 * and passes item clicks and close to a DocLibListener set by the owner. Both child lists use lazy
 * loading, so each fetches as soon as its view is created and not on tab visibility. The refresh
 * and close buttons act only on a child that reports itself visible. Showing this fragment again
 * jumps to the first tab and refreshes the document list if it is visible, and hiding it resets
 * the document list's search state.
 */
package com.bokecc.room.drag.view.doclib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.doclib.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.doclib.adapter.DocLibPagerAdapter;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;

import java.util.ArrayList;

public class DocLibFragment extends ProgressDialogFragment {
    private VideoListFragment videoFragment;
    private DocListFragment docFragment;
    private DocLibListener listener;
    private SlidingTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_saas_fragment_doc_lib_list, container, false);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.id_slidingtab_indicator);
        ImageView ivFresh = (ImageView) view.findViewById(R.id.bt_doc_lib_refresh);
        ivFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent, so the button refreshes every child whose
                // visible flag is set.
                if (docFragment.isUserVisible()) {
                    docFragment.onRefresh();
                }
                if (videoFragment.isUserVisible()) {
                    videoFragment.onRefresh();
                }
            }
        });
        ImageView ivClose = (ImageView) view.findViewById(R.id.bt_doc_lib_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner is told first; then the visible child hides the keyboard and resets
                // its search and sort state.
                if (listener != null) {
                    listener.onClose();
                }
                if (docFragment.isUserVisible()) {
                    docFragment.onClose();
                }
                if (videoFragment.isUserVisible()) {
                    videoFragment.onClose();
                }
            }
        });

        // Title order must match the order of the fragments list: documents, then videos.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.doc_lib_docs_list));
        titles.add(getString(R.string.doc_lib_videos_list));
        ArrayList<ProgressDialogFragment> fragments = new ArrayList<>();
        docFragment = new DocListFragment();
        // A document click goes from the child adapter to this callback and then to the
        // DocLibListener read at click time; with no listener set, the click is dropped.
        docFragment.setItemClickListener(new DocLibAdapter.ItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean data, int position) {
                handleDocClick(data, position);
            }

            public void handleDocClick(DocLibDocBean data, int position) {
                if (listener != null) {
                    listener.onDocClick(data, position);
                }
            }
        });
        // Lazy loading makes the child fetch in initView, because its onUserVisible override is
        // empty and visibility never starts a load.
        docFragment.setLazyLoad(true);
        fragments.add(docFragment);
        videoFragment = new VideoListFragment();
        videoFragment.setItemClickListener(new DocLibAdapter.ItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean data, int position) {
                handleVideoClick(data, position);
            }

            public void handleVideoClick(DocLibVideoBean data, int position) {
                if (listener != null) {
                    listener.onVideoClick(data, position);
                }
            }
        });
        videoFragment.setLazyLoad(true);
        fragments.add(videoFragment);
        ViewPager vp = (ViewPager) view.findViewById(R.id.course_list_home_viewPager);
        // The child fragment manager ties both lists to this fragment's lifecycle.
        DocLibPagerAdapter adapter = new DocLibPagerAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp, titles);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing selects the first tab and refreshes documents if that child is visible; hiding
        // resets only the document list's search state, not the video list's.
        if (!hidden && tabLayout != null) {
            tabLayout.setCurrentTab(0);
            if (docFragment != null && docFragment.isUserVisible()) {
                docFragment.onRefresh();
            }
        } else if (docFragment != null) {
            docFragment.onReset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped with the view; onHiddenChanged checks them for null before
        // use.
        if (docFragment != null) {
            docFragment = null;
        }
        if (videoFragment != null) {
            videoFragment = null;
        }
    }

    /**
     * The listener is read when an event happens, so it can be set before or after the view is
     * created.
     */
    public void setListener(DocLibListener listener) {
        this.listener = listener;
    }

    public interface DocLibListener {
        /**
         * 关闭文档库
         */
        void onClose();
        /**
         * 文档项被点击
         */
        void onDocClick(DocLibDocBean bean, int position);
        /**
         * 历史录像项被点击
         */
        void onVideoClick(DocLibVideoBean bean, int position);
    }

}
