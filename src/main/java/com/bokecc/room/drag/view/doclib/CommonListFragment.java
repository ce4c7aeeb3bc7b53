/*
 * Fetches a paged list from a server endpoint chosen by a subclass and shows it in a load-more
 * RecyclerView, with an optional search and sort bar above it. onCreateView calls initView, which
 * builds the views and then loads at once (lazyLoad) or through loadIfReady once the fragment is
 * both prepared and visible. loadData merges the subclass parameters with page, size, doc_name and
 * order, then CommonListRequest reports back to handleResult or to the failure branch. The page
 * field is shared by every path: refresh, search, sort toggle and onReset set it to 1, onLoadMore
 * raises it, and a failed or empty later page lowers it again. The subclass must return a non-null
 * adapter, URL and parameter map, or an exception is thrown.
 */
package com.bokecc.room.drag.view.doclib;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.CommonListRequest;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.doclib.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.widget.XRecyclerView.LoadMoreXRecyclerView;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class CommonListFragment<T> extends ProgressDialogFragment implements SwipeRefreshLayout.OnRefreshListener,
		LoadMoreXRecyclerView.LoadingListener {
	private static final String TAG = "CommonListFragment";
	private View rootView;
	protected CCRoomActivity activity;
	/**
	 * The list returned by getDataList, which the subclass adapter also renders; page 1 results
	 * replace its contents and later pages are appended to it.
	 */
	private ArrayList<T> dataList;
	/** 分页加载*/
	protected LoadMoreXRecyclerView recyclerView;
	protected SwipeRefreshLayout refreshLayout;
	protected DocLibAdapter.ItemClickListener itemClickListener;

	private ErrorHintView pageStateHelper;
	protected View errorHintView;

	private EditText searchEditText;
	private ImageView orderImageView;
	private ImageView searchClearImageView;
	private TextView searchCancelView;

	/**
	 * One-based page number sent under pageParamName; it is raised before a load-more request and
	 * rolled back when that request fails or comes back empty.
	 */
	protected int page = 1;
	/*** 代表第几页对应的request请求的key值** */
	private String pageParamName = "page";

	protected String sizeParamName = "lines";

	private boolean pageParamEnabled = true;
	private boolean sizeParamEnabled = true;
	/**
	 * Number of items per page, sent under sizeParamName only when sizeParamEnabled is true.
	 */
	private int size = 50;
	/*** 代表sdk接口调用没有数据时返回的status值** */
	private String emptyCode = "10002";

	private RecyclerView.Adapter adapter;
	/**
	 * When true, initView loads at once after view creation instead of waiting for
	 * setUserVisibleHint to mark the fragment visible.
	 */
	private boolean lazyLoad;

	/** 当前是否对用户可见 */
	private boolean userVisible;

	/** fragment是否已经执行onCreateView() */
	private boolean isPrepared;

	protected RefreshCallback refreshCallback;

	private String noDataCode = "1002";
	private boolean loadMoreEnabled = true;
	/**
	 * -1 means the recycler background is left as the layout defines it; initView reads it through
	 * getBackgroundColor, so a subclass override takes effect.
	 */
	private int backgroundColor = -1;
	private int hintMarginTop = -1;
	/**
	 * Given in dp and converted with Tools.dipToPixel for the error hint root; -1 keeps the margin
	 * from the layout.
	 */
	protected int topMargin = -1;
	/**
	 * Reaching this length only shows a toast; the typed text is not cut.
	 */
	private final int maxLength = 50;

	/**
	 * Besides toasts, this flag decides whether the empty, search-empty and network-error hints
	 * are shown at all.
	 */
	private boolean toastEnabled = true;
	/**
	 * Sent as order DESC or ASC with every request; the order icon flips it and onReset sets it
	 * back to true.
	 */
	private boolean descOrder = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cc_saas_fragment_common_list, container, false);
		// The host activity must be a CCRoomActivity or this cast throws ClassCastException.
		activity = (CCRoomActivity) getActivity();

		// rootView has to be assigned first, because initView finds every child through
		// findViewById on rootView.
		initView();
		return rootView;
	}

	/**
	 * 在根布局中查找控件
	 */
	public View findViewById(int viewId) {
		// Only valid after onCreateView has set rootView; an earlier call throws
		// NullPointerException.
		return rootView.findViewById(viewId);
	}

	protected void initView() {
		// The hint's reload action runs a full onRefresh, so it also clears the search text and
		// sort order before loading.
		pageStateHelper = new ErrorHintView(this, new ErrorHintView.ReloadListener() {
			@Override
			public void onReload() {
				onRefresh();
			}
		});
		if(-1 != hintMarginTop){
			pageStateHelper.setHintTopMargin(hintMarginTop);
		}
		errorHintView = findViewById(R.id.errorHintRoot);
		if (topMargin != -1) {
			// The margin is changed in place while the view is not yet attached, so the first
			// layout pass uses the new value.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) errorHintView.getLayoutParams();
			layoutParams.topMargin = Tools.dipToPixel(topMargin);
		}
		recyclerView = (LoadMoreXRecyclerView) findViewById(R.id.common_list_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setLoadingListener(this);
		recyclerView.reset();
		recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
		// This local shadows the field so that a subclass override of getBackgroundColor decides
		// the color.
		int backgroundColor = getBackgroundColor();
		if (backgroundColor != -1) {
			recyclerView.setBackgroundColor(backgroundColor);
		}

		// The adapter is built before getDataList is read; the shown subclasses build their
		// adapters over their own list fields, so this order still gives the adapter the list that
		// dataList refers to.
		adapter = getAdapter();
		dataList = getDataList();

		if (null == adapter) {
			throw new NullPointerException("*****Adapter cannot be null****");
		}

		recyclerView.setAdapter(adapter);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setNestedScrollingEnabled(true);
		// The pull gesture is switched off, so a refresh only happens through onRefresh calls from
		// the reload hint or the host.
		refreshLayout.setEnabled(false);

		// Set before loading so that loadIfReady can pass its check now and on later visibility
		// changes.
		isPrepared = true;
		// This runs before initSearchBar, so searchEditText is still null and the first request
		// carries no doc_name.
		if (lazyLoad) {
			loadData();
		} else {
			loadIfReady();
		}
		initSearchBar();
	}

	private void initSearchBar() {
		View searchRl = findViewById(R.id.cc_saas_fragment_common_search_rl);
		if (isSearchEnabled()) {
			searchRl.setVisibility(View.VISIBLE);
			orderImageView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_time_iv_order);
			orderImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sort restarts at page 1, so handleResult replaces the list instead of
					// appending the reordered results.
					descOrder = !descOrder;
					page = 1;
					if (descOrder) {
						orderImageView.setImageResource(R.mipmap.cc_btn_search_order_desc);
					} else {
						orderImageView.setImageResource(R.mipmap.cc_btn_search_order_asc);
					}
					loadData();
				}
			});
			searchClearImageView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_et_iv);
			searchClearImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchEditText.setText("");
					searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
					page = 1;
					loadData();
				}
			});
			searchCancelView = (TextView) findViewById(R.id.cc_saas_fragment_common_search_cancel);
			searchCancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onReset();
					loadData();
				}
			});
			searchEditText = (EditText) findViewById(R.id.cc_saas_fragment_common_search_et);
			searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the search action key is consumed; an empty query shows a prompt and
					// sends no request.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						if (v.getText().length() <= 0) {
							Tools.showToast("请输入要搜索的文件名称");
						} else {
							Tools.hideSoftInput(activity);
							page = 1;
							loadData();
						}
						return true;
					}
					return false;
				}
			});
			searchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// With maxLength 50, the 50th character shows the limit toast and leaves the
					// icon unchanged, 1 to 49 characters show the clear icon, and 0 shows the
					// search icon.
					int textLength = s.length();
					if (textLength >= maxLength) {
						Tools.showToast(Tools.getString(R.string.cc_doc_search_max_length));
					} else if (textLength > 0) {
						searchClearImageView.setImageResource(R.mipmap.cc_btn_search_clear);
					} else {
						searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The cancel button appears on focus and is hidden again only by onReset.
					if (hasFocus) {
						searchCancelView.setVisibility(View.VISIBLE);
					} else {
						Tools.hideSoftInput(activity);
					}
				}
			});
		} else {
			searchRl.setVisibility(View.GONE);
		}
	}

	protected void setPageParamName(String pageParamName) {
		this.pageParamName = pageParamName;
	}

	public void setPageParamEnabled(boolean pageParamEnabled) {
		this.pageParamEnabled = pageParamEnabled;
	}

	public void setSizeParamEnabled(boolean sizeParamEnabled) {
		this.sizeParamEnabled = sizeParamEnabled;
	}

	public void setSizeParamName(String sizeParamName) {
		this.sizeParamName = sizeParamName;
	}

	public void setSize(int size) {
		this.size = size;
	}

	protected void setEmptyCode(String emptyCode) {
		// A null or empty code is ignored, and the previous code is kept.
		if (TextUtils.isEmpty(emptyCode)) {
			return;
		}
		this.emptyCode = emptyCode;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visible flag drives the load and stop hooks, and it also decides whether onFailure
		// shows its toast.
		if (getUserVisibleHint()) {
			userVisible = true;
			onUserVisible();
		} else {
			userVisible = false;
			onUserHidden();
		}
	}

	protected void loadIfReady() {
		// A load needs both created views and visibility, and it always starts again from page 1.
		if (isPrepared && userVisible) {
			page = 1;
			Tools.loge(TAG, "page ==" + page);
			loadData();
		}
	}

	/**
	 * Hook that subclasses override; the shown list fragments override it with an empty body to
	 * stop loading on visibility.
	 */
	protected void onUserVisible() {
		loadIfReady();
	}

	public boolean isUserVisible() {
		return userVisible;
	}

	@Override
	public void onDestroyView() {
		// Cleared so that a later visibility change does not call loadIfReady against destroyed
		// views.
		isPrepared = false;
		super.onDestroyView();
	}

	protected void onUserHidden() {
		stop();
	}

	/**
	 * 关闭历史回放和文档库文档列表
	 */
	public void onClose() {
		Tools.hideSoftInput(activity);
		onReset();
	}

	protected void stop() {
		// This only stops the refresh spinner and does not cancel a request in flight.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	public void setHintMarginTop(int hintMarginTop) {
		this.hintMarginTop = hintMarginTop;
	}

	public void setBackgroundColor(int backgroundColor) {
		// Only works after initView has created recyclerView and pageStateHelper; this setter does
		// not update the backgroundColor field.
		recyclerView.setBackgroundColor(backgroundColor);
		pageStateHelper.setBackgroundColor(backgroundColor);
	}

	protected void loadData() {
		// 显示进度对话框
		showProgressDialog();
		String requestUrl = getRequestUrl();
		// The URL and the parameter map are checked before any network call, and a missing one
		// throws RuntimeException.
		if (TextUtils.isEmpty(requestUrl)) {
			throw new RuntimeException("***requestUrl cannot be null***");
		}
		HashMap<String, Object> requestParams = getRequestParams();
		if (requestParams == null) {
			throw new RuntimeException("***requestParams cannot be null***");
		}
		// Page, size, search and order are put after the subclass parameters, so they replace any
		// subclass keys with the same names.
		if (pageParamEnabled) {
			requestParams.put(pageParamName, page);
		}
		if (sizeParamEnabled) {
			requestParams.put(sizeParamName, size);
		}
		// For example, the text abc adds doc_name=abc; an empty field sends no doc_name.
		if (searchEditText != null && searchEditText.getText().length() > 0) {
			requestParams.put("doc_name", searchEditText.getText().toString());
		}
		requestParams.put("order", descOrder ? "DESC" : "ASC");

		new CommonListRequest(activity, page, requestUrl, requestParams, getItemType(), new CCRequestCallback<CommonListJson>() {
			@Override
			public void onSuccess(CommonListJson result) {
				handleSuccess(result);
			}

			public void handleSuccess(CommonListJson result) {
				handleResult(result, "");
				// 取消进度对话框
				dismissProgressDialog();
			}

			@Override
			public void onFailure(int status, String msg) {
				// For example, if loading page 3 from page 2 fails, page goes back to 2 and the
				// next onLoadMore asks for page 3 again.
				if (page > 1) {
					page--; // 页码恢复
				}
				dismissProgressDialog();
				stop();
				// With nothing shown, the empty hint appears if the network is up, otherwise the
				// network-error hint (only when toastEnabled); with more than 4 items already
				// shown, the load-more footer is closed.
				if (dataList.isEmpty()) {
					recyclerView.reset();
					if (NetUtils.isNetworkAvailable(activity)) {
						showEmptyOrError();
					} else {
						if (toastEnabled) {
							pageStateHelper.showNetworkError();
						}
					}
				} else if (dataList.size() > 4) {
					recyclerView.loadMoreComplete();
				}
				// The server message is toasted only while this fragment is visible.
				if (userVisible) {
					ToastUtil.showToast(msg);
				}
			}
		});
	}

	/**
	 * The status is worked out here from the docs alone: a non-empty list counts as 10000 and
	 * anything else counts as emptyCode; loadData passes an empty resultMsg.
	 */
	protected void handleResult(CommonListJson result, String resultMsg) {
		try {
			stop();
			String status = null;
			if (result != null && result.getDocs() != null && !result.getDocs().isEmpty()) {
				status = "10000";
			} else {
				status = emptyCode;
			}

			if ("10000".equals(status)) {
				// 空数据页面隐藏
				pageStateHelper.hide();
				// Page 1 replaces the old items, and a later page (for example page 2) is appended
				// after them.
				if (page == 1) {
					dataList.clear();
				}
				dataList.addAll(result.getDocs());
				adapter.notifyDataSetChanged();
				if (dataList.isEmpty()) {
					showEmptyOrError();
				} else {
					// Load-more stops once the current page reaches the page count, for example
					// current 3 of pages 3.
					recyclerView.setNoMore(result.getCurrent() >= result.getPages());
				}
			} else if (emptyCode.equals(status)) {
				handleEmpty();
			} else if (!TextUtils.equals(noDataCode, status)) {
				showEmptyOrError();
				if (toastEnabled && !TextUtils.isEmpty(resultMsg)) {
					ToastUtil.showToast(resultMsg);
				}
			}
		} catch (Exception e) {
			// Any exception during handling, such as one from adding the docs to the list, is
			// logged, the spinner is stopped and a generic data-error toast is shown.
			e.printStackTrace();
			stop();
			ToastUtil.showToast(activity.getString(R.string.data_error));
		}
	}

	protected abstract HashMap<String, Object> getRequestParams();

	/** 无数据时的处理 */
	private void handleEmpty() {
		// An empty first page clears the list and shows the hint; an empty later page marks no
		// more data and rolls page back, for example from 4 to 3.
		if (page == 1) {
			dataList.clear();
			adapter.notifyDataSetChanged();
			showEmptyOrError();
		} else {
			recyclerView.setNoMore(true);
			page--; // 页码恢复
			Tools.loge(TAG, "page ==" + page);
		}
	}

	/**
	 * 自行解析MerList字段中的数据
	 */
	protected boolean parseMerList(String result, JSONObject object, ArrayList<T> list) {
		// Parses the MerList string field with getItemType and returns true only when at least one
		// item was added to the list; parse errors are swallowed and false is returned.
		boolean success = false;
		try {
			ArrayList<T> parseList = new Gson().fromJson(object.optString("MerList"), getItemType());
			if (parseList != null && !parseList.isEmpty()) {
				list.addAll(parseList);
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	protected void showEmptyOrError() {
		// When toastEnabled is false, no empty hint is shown and the recycler is not reset.
		if (toastEnabled) {
			recyclerView.reset();
			// A non-empty search field picks the search-empty hint instead of the empty-docs hint.
			if (searchEditText != null && searchEditText.getText().length() > 0) {
				pageStateHelper.showSearchEmpty();
			} else {
				pageStateHelper.showEmptyDocs();
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The adapter is null until initView has run, so a refresh before that does nothing.
		if (adapter == null) {
			return;
		}
		Tools.loge(TAG, "page ==" + page);
		// onReset clears the search, resets the order and sets page to 1 before the request is
		// sent, and the scroll to the top happens after it is sent.
		onReset();
		loadData();
		recyclerView.scrollToPosition(0);
		if (null != refreshCallback) {
			refreshCallback.onRefreshRequested();
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// With no network, the footer is closed and page is left unchanged.
		if (!NetUtils.isNetworkAvailable(activity)) { // 无网络时结束加载
			recyclerView.loadMoreComplete();
			return;
		}
		// Raised before loadData so the request asks for the next page; onFailure and handleEmpty
		// roll it back.
		page++;
		Tools.loge(TAG, "onLoadMore page=" + page);
		loadData();
	}

	/**
	 * Told after onRefresh has reset the state and sent a new request.
	 */
	public interface RefreshCallback {
		void onRefreshRequested();
	}

	public void setRefreshCallback(RefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	public RefreshCallback getRefreshCallback() {
		return refreshCallback;
	}

	public boolean isLazyLoad() {
		return lazyLoad;

	}

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	public void setToastEnabled(boolean toastEnabled) {
		this.toastEnabled = toastEnabled;
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}

	protected int getBackgroundColor() {
		return backgroundColor;
	}

	public void setItemClickListener(DocLibAdapter.ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	protected void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	protected void onReset() {
		// Only resets page, search and order state without loading; callers call loadData
		// afterwards. Clearing the text also fires the text watcher.
		page = 1;
		if (searchEditText != null) {
			searchEditText.clearFocus();
			searchEditText.setText("");
		}
		if (searchCancelView != null) {
			searchCancelView.setVisibility(View.GONE);
		}
		descOrder = true;
		if (orderImageView != null) {
			orderImageView.setImageResource(R.mipmap.cc_btn_search_order_desc);
		}
		if (searchClearImageView != null) {
			searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
		}
	}
	// =================抽象方法：由子类实现各自的业务需求======================

	protected abstract boolean isSearchEnabled();

	protected abstract String getRequestUrl();

	/**
	 * 数据列表，共享数据
	 */
	protected abstract ArrayList<T> getDataList();

	/**
	 * 数据类型，根据需求进行解析
	 */
	protected abstract Type getItemType();

	/** not necessary */
	protected void onInit() {
	}

	/**
	 * Called once from initView; a null return makes initView throw.
	 */
	protected abstract RecyclerView.Adapter getAdapter();

	public interface ItemClickListener<T> {
		/**
		 * item点击事件 用于不同类型回调的不同处理
		 */
		void onItemClick(T data, int position);
	}

}
