/*
 * Shows TV stations as rows of hot-station icons above a list grouped by initial, loaded in two
 * network steps. Step one fetches a descriptor holding an update time and a file path; if the
 * cached station dictionary has the same update time it is shown, otherwise step two downloads the
 * file, stamps it with that time, caches it and shows it. showList copies the model into the hot
 * and normal lists that the header rows and TVIconListAdatper read. httpRequestHandle stays set
 * while a step runs and blocks new requests, and the spinner stays on across both steps. Both
 * lists go into the saved state, so a recreated fragment redraws from them.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStation;
import com.norlevel.wigi.tvdog.bean.http_response.TVIcon_TVStationDicJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.TVIcon_TVStationListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.ui.activity.TVIcon_TVDetailActivity;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.util.LogUtil;

// 电视标配-电视列表页面
public class TVIconModuleMainFragment extends BaseFragment {

	@Bind(R.id.srl_refresh)
	SwipeRefreshLayout srl_refresh;
	@Bind(R.id.lv_list)
    ListView lv_list;
	/**
	 * Container in the list header; showList empties it and adds one row view per group of hot
	 * stations on every redraw.
	 */
	LinearLayout listViewHeaderViewTVIconsLayout;

	LayoutInflater layoutInflater;
	View listViewHeaderView;

	/**
	 * Non-null while either request step is running; both start methods refuse to start while it
	 * is set, and each end method clears it.
	 */
	RequestHandle httpRequestHandle;

	private String ARG_listTVStatationHot_KEY = "ARG_listTVStatationHot_KEY";
	private String ARG_listTVStatationNormal_KEY = "ARG_listTVStatationNormal_KEY";

	/**
	 * View.setTag(int, Object) accepts only resource ids as keys, so a resource id serves as the
	 * key here and its value is never read.
	 */
	private int OnClick_ARG_tvicon_obj_KEY = R.integer.tvdog_common_one;

	TVIconListAdatper tvIconListAdatper = new TVIconListAdatper();

	/**
	 * The hot list drives the header rows, and the normal list drives the adapter and the index
	 * used in item clicks.
	 */
	ArrayList<TVIcon_TVStation> listTVStatationHot = new ArrayList<>();
	ArrayList<TVIcon_TVStation> listTVStatationNormal = new ArrayList<>();

	// cus view on click listener
	CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
	CusOnTVIconClickListener cusOnTVIconClickListener = new CusOnTVIconClickListener();

	/**
	 * Kept from step one so that endRequest_2 can copy its updateTime onto the downloaded
	 * dictionary before caching it.
	 */
	TVIcon_TVStationListJsonModel tempTVStationConfigJsonModel;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 后台保存状态的恢复处理
		if (savedInstanceState != null) {
			// getParcelableArrayList returns null when the key is missing, so each list falls back
			// to an empty one and later size checks cannot hit null.
			listTVStatationHot = savedInstanceState.getParcelableArrayList(ARG_listTVStatationHot_KEY);
			if (listTVStatationHot == null) {
				listTVStatationHot = new ArrayList<>();
			}
			listTVStatationNormal = savedInstanceState.getParcelableArrayList(ARG_listTVStatationNormal_KEY);
			if (listTVStatationNormal == null) {
				listTVStatationNormal = new ArrayList<>();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is kept across view recreations, so inflation, binding and cusInit run only
        // once and the listeners and header are not added twice.
        if (null == contentView) {
	        contentView = inflater.inflate(R.layout.tvdog_fragment_tv_icon_module_main, container, false);
			ButterKnife.bind(baseFragment, contentView);
			cusInit();
        }

		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loads only when both lists are empty. Otherwise it redraws from memory, passing null so
		// the lists are kept.
		// Shown means not hidden: when created with its activity the window is not attached yet.
		if (!isHidden()) {
			// 正在显示当前页面时，内存无数据则请求，否则直接显示
			if (listTVStatationHot.size() <= 0 && listTVStatationNormal.size() <= 0) {
				// internet connection
				startRequest_1();
			} else {
				showList(null);
			}
		}

	}

	// .后台保存状态处理
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(ARG_listTVStatationHot_KEY, listTVStatationHot);
		outState.putParcelableArrayList(ARG_listTVStatationNormal_KEY, listTVStatationNormal);
	}

	// contentView 会被复用，需从原父布局中移除
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The reused view still has its old parent; if it were not detached, adding it to the new
		// container on the next onCreateView would throw.
		if (null != contentView) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
	}


	/**
	 * Wires pull-to-refresh to step one and attaches the header and the adapter. It also maps taps
	 * on list rows to the detail screen.
	 */
	private void cusInit() {
		layoutInflater = LayoutInflater.from(getContext());

		tvHeadTitle.setVisibility(View.VISIBLE);
		tvHeadTitle.setText(R.string.tvdog_title_tv_icon_module_main);

		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				startRequest_1();
			}
		});

		// init list view
		listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_fragment_tv_icon_module_main_list_header, null);
		listViewHeaderViewTVIconsLayout = (LinearLayout)listViewHeaderView.findViewById(R.id.ll_hot_layout);

		// The header is added before setAdapter, because older platform versions reject
		// addHeaderView once an adapter is set.
		lv_list.addHeaderView(listViewHeaderView);

		lv_list.setAdapter(tvIconListAdatper);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions count header rows. With the header present, a tap at position 1
				// becomes index 0; once showList removes the header, the offset is 0.
				position = position - lv_list.getHeaderViewsCount();

				if(position >= 0 && position < listTVStatationNormal.size()) {
					gotoTVIconDetail(listTVStatationNormal.get(position));
				}
			}
		});
	}

	private void showTVIconDetail(TVIcon_TVStation tvIcon_tvStation) {
		ToastUtil.showToasShort(tvIcon_tvStation.name);
	}

	/**
	 * Starts step one unless a step is already running. In that case the call only logs, so a
	 * swipe during a download leaves the running request to finish.
	 */
	private void startRequest_1() {
		LogUtil.i("TVIconModuleMainFragment startRequest_1 start request server");

		if (null != httpRequestHandle) {
			LogUtil.i("TVIconModuleMainFragment httpRequestHandle is requesting");
		} else {
			// A swipe already turns the spinner on, so it is set only for programmatic starts; the
			// set is posted to the view's queue rather than run inline.
			if (false == srl_refresh.isRefreshing()) {
				srl_refresh.post(new Runnable() {
					@Override public void run() {
						srl_refresh.setRefreshing(true);
					}
				});
			}

			httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, getContext(), null,
				NetConfig.TVIcon_TVStationList.ACTION, null, new CusHttpResponseHandler_1());
		}
	}

	/**
	 * The handle is cleared first so the guard in startRequest_2 lets the download start;
	 * otherwise it would only log and the spinner would stay on.
	 */
	private void endRequest_1(boolean isSuccess, int statusCode, String strResponse, TVIcon_TVStationListJsonModel jsonModel, String failureMessage) {
		httpRequestHandle = null;

		if (!isSuccess) {
			ToastUtil.showToasShort(failureMessage);

			srl_refresh.setRefreshing(false);
		} else {
			tempTVStationConfigJsonModel = jsonModel;

			// If the local data is the latest, Then load local data
			TVIcon_TVStationDicJsonModel tempTVStationDic = CacheUtil.get_TVIcon_TVStationDic();
			// A cached dictionary with updateTime "A" and a descriptor with "A" are shown without
			// a download; a different time or no cache leads to step two.
			if(null != tempTVStationDic && tempTVStationDic.updateTime.equals(jsonModel.updateTime)) {
				// local data
				srl_refresh.setRefreshing(false);
				showList(tempTVStationDic);
			} else {
				// download and show
				startRequest_2(jsonModel);
			}
		}
	}

	/**
	 * Downloads the file named by filePath with a plain GET; the spinner set in step one is left
	 * on until endRequest_2.
	 */
	private void startRequest_2(TVIcon_TVStationListJsonModel jsonModel) {

		LogUtil.i("TVIconModuleMainFragment startRequest_2 start request server");

		if (null != httpRequestHandle) {
			LogUtil.i("TVIconModuleMainFragment startRequest_2 httpRequestHandle is requesting");
		} else {
			httpRequestHandle = NetUtil.funHttpGet(getContext(), null,
				jsonModel.filePath, null, new CusHttpResponseHandler_2());
		}
	}

	/**
	 * On failure it shows a fixed message, not the handler's text. In both cases it clears the
	 * handle and the spinner, ending the refresh.
	 */
	private void endRequest_2(boolean isSuccess, int statusCode, String strResponse, TVIcon_TVStationDicJsonModel jsonModel, String failureMessage) {
		if (!isSuccess) {
			ToastUtil.showToasShort(getString(R.string.tvdog_common_loadding_failed));
		} else {
			// save to local cache
			jsonModel.updateTime = tempTVStationConfigJsonModel.updateTime;
			CacheUtil.put_TVIcon_TVStationDic(jsonModel);

			showList(jsonModel);
		}

		httpRequestHandle = null;
		srl_refresh.setRefreshing(false);
	}

	/**
	 * A null model redraws from the lists already in memory. Otherwise it replaces the hot list
	 * and flattens the map into the normal list in the map's iteration order, stamping each
	 * station's initial with its entry key. The adapter's section labels depend on that stamp.
	 */
	private void showList(TVIcon_TVStationDicJsonModel jsonModel) {

		if (null != jsonModel) {
			listTVStatationHot.clear();
			if (null != jsonModel.hot && jsonModel.hot.size() > 0) {
				listTVStatationHot.addAll(jsonModel.hot);
			}

			// list normal
			listTVStatationNormal.clear();
			if ((null != jsonModel.list) && (jsonModel.list.size() > 0)) {
				Iterator<Map.Entry<String, ArrayList<TVIcon_TVStation>>> iter = jsonModel.list.entrySet().iterator();

				while (iter.hasNext()) {
					Map.Entry<String, ArrayList<TVIcon_TVStation>> entry = iter.next();
					String strKey = entry.getKey();
					ArrayList<TVIcon_TVStation> tempList = entry.getValue();

					for (TVIcon_TVStation tempTVStation : tempList) {
						// TextUtils.isEmpty is true for null as well as "", so a missing key gives
						// every station in that entry the initial "".
						tempTVStation.initial  = TextUtils.isEmpty(strKey) ? "" : strKey;
					}

					listTVStatationNormal.addAll(tempList);
				}
			}
		}

		// reset hot
		if(listTVStatationHot.size() > 0) {
			// The header may have been removed by an earlier call that had no hot stations, so it
			// is added back before rows are filled.
			if (lv_list.getHeaderViewsCount() < 1) {
				lv_list.addHeaderView(listViewHeaderView);
			}

			listViewHeaderViewTVIconsLayout.removeAllViews();

			// This first inflation only counts cells per row; a row layout with 4 children gives
			// sizeItemViewChild 4.
			ViewGroup itemView = (ViewGroup)layoutInflater.inflate(R.layout.tvdog_item_tv_icon_module_main_list_header_gridview, null);
			int sizeItemViewChild = itemView.getChildCount();

			// each header row holds sizeItemViewChild hot stations
			for (int i = 0; i < listTVStatationHot.size(); i += sizeItemViewChild) {
				// Since i advances by the row size, this holds on every pass and each pass
				// inflates a fresh row. For 10 hot stations and 4 cells, rows start at 0, 4 and 8,
				// and the last row fills cells 0 and 1 only.
				if (i % sizeItemViewChild == 0) {
					itemView = (ViewGroup)layoutInflater.inflate(R.layout.tvdog_item_tv_icon_module_main_list_header_gridview, null);
				}

				listViewHeaderViewTVIconsLayout.addView(itemView);

				// show pic and name
				for (int j = 0; j < sizeItemViewChild && i + j < listTVStatationHot.size(); j++) {
					{
						TVIcon_TVStation tvIcon_tvStationItem = listTVStatationHot.get(i + j);
						// Each cell must hold an ImageView as child 0 and a TextView as child 1,
						// or the casts below fail.
						ViewGroup itemViewItemView = (ViewGroup)itemView.getChildAt(j);

						ImageView itemIV = ((ImageView)itemViewItemView.getChildAt(0));
						TextView itemTV = ((TextView)itemViewItemView.getChildAt(1));
						itemTV.setText(tvIcon_tvStationItem.name);
						NetPicLoadUtil.showPicDefault(getContext(), itemIV, tvIcon_tvStationItem.imgUrl);

						// The station is stored on the cell and read back by the shared click
						// listener, so no per-cell listener object is needed.
						setOnTvIcOnClickListener(itemViewItemView, tvIcon_tvStationItem);
					}
				}
			}
		} else {
			// Removing the header makes the offset in onItemClick 0, so taps still map to the
			// right station.
			if (lv_list.getHeaderViewsCount() > 0) {
				lv_list.removeHeaderView(listViewHeaderView);
			}
		}

		// show list
		lv_list.setAdapter(tvIconListAdatper);
		tvIconListAdatper.notifyDataSetChanged();
	}

	private class CusOnViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	}

	/**
	 * The station is stored under the resource-id key, and the one shared listener reads it back
	 * on click.
	 */
	private void setOnTvIcOnClickListener(View view, TVIcon_TVStation tvIcon_tvStationItem) {
		view.setTag(OnClick_ARG_tvicon_obj_KEY, tvIcon_tvStationItem);
		view.setOnClickListener(cusOnTVIconClickListener);
	}

	private class CusOnTVIconClickListener implements View.OnClickListener {
		TVIcon_TVStation tvIcon_tvStationItem;

		@Override
		public void onClick(View v) {
			// The field is overwritten on every click, so it only holds the station of the latest
			// tap.
			tvIcon_tvStationItem = (TVIcon_TVStation)v.getTag(OnClick_ARG_tvicon_obj_KEY);
			gotoTVIconDetail(tvIcon_tvStationItem);
		}
	}

	private void gotoTVIconDetail(TVIcon_TVStation tvIcon_tvStationItem) {
		Intent intent = new Intent();
		intent.setClass(getContext(), TVIcon_TVDetailActivity.class);
		// The station is passed as a Parcelable extra; the same class is stored through
		// putParcelableArrayList in the saved state.
		intent.putExtra("INTENT_ARG_TVICON_OBJ_KEY", tvIcon_tvStationItem);
		startActivity(intent);
	}

	// adapter
	public class TVIconListAdatper extends BaseAdapter {

        @Override
        public int getCount() {
            return listTVStatationNormal.size();
        }

        @Override
        public Object getItem(int position) {

            // A negative position gives null, so getView's look-back at position - 1 for the first
            // row yields null instead of throwing.
            return position >= 0 ? listTVStatationNormal.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

		/**
		 * These are scratch fields shared by every getView call and are overwritten on each one.
		 */
		TVIcon_TVStation tvIcon_tvStation;
		TVIcon_TVStation previousTvIcon_tvStation;
		ViewHolder viewHolder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
			tvIcon_tvStation = (TVIcon_TVStation)getItem(position);
			previousTvIcon_tvStation = (TVIcon_TVStation)getItem(position - 1);

			if(null == convertView) {
				convertView = layoutInflater.inflate(R.layout.tvdog_item_tv_icon_module_main_list, null);

				viewHolder = new ViewHolder();
				ButterKnife.bind(viewHolder, convertView);

				convertView.setTag(viewHolder);
            } else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			// A section label shows when the row is first or its initial differs from the row
			// above. For initials A, A, B, rows 0 and 2 show a label and row 1 hides it. Recycled
			// rows carry the old visibility, so both branches set it.
			if (null == previousTvIcon_tvStation || (!tvIcon_tvStation.initial.equals(previousTvIcon_tvStation.initial))) {
				// show initial
				if (((ViewGroup) viewHolder.tv_initial.getParent()).getVisibility() != View.VISIBLE) {
					((ViewGroup) viewHolder.tv_initial.getParent()).setVisibility(View.VISIBLE);
				}
				viewHolder.tv_initial.setText(tvIcon_tvStation.initial);
			} else {
				if (((ViewGroup) viewHolder.tv_initial.getParent()).getVisibility() == View.VISIBLE) {
					((ViewGroup) viewHolder.tv_initial.getParent()).setVisibility(View.GONE);
				}
			}

			// show content
			NetPicLoadUtil.showPicDefault(getContext(), viewHolder.iv_tv_icon, tvIcon_tvStation.imgUrl);

			viewHolder.tv_tv_icon_name.setText(tvIcon_tvStation.name);

			return convertView;
        }

		public class ViewHolder {
			@Bind(R.id.tv_initial)
			public TextView tv_initial;
			@Bind(R.id.iv_tv_icon)
			public ImageView iv_tv_icon;
			@Bind(R.id.tv_tv_icon_name)
			public TextView tv_tv_icon_name;
		}
    }

	// only hot used gridview adapter
	public class ListHeadViewGridViewAdapter extends BaseAdapter {

		public class ViewHolder {
			public TextView tv_tv_name;
			public ImageView iv_tv_icon;
		}

		@Override
		public int getCount() {
			// Reads the hot list, the same list that showList lays out as header rows.
			return listTVStatationHot.size();
		}

		@Override
		public Object getItem(int position) {

			return listTVStatationHot.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		TVIcon_TVStation tvIcon_tvStation;
		ViewHolder viewHolder;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			tvIcon_tvStation = (TVIcon_TVStation)getItem(position);

			if (null == convertView) {
				viewHolder= new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.tvdog_item_tv_icon_module_main_list_header_gridview, null);
				ButterKnife.bind(viewHolder, convertView);
            } else {
				viewHolder = (ViewHolder)convertView.getTag();
            }

			// show content
			NetPicLoadUtil.showPicDefault(getContext(), viewHolder.iv_tv_icon, tvIcon_tvStation.imgUrl);

			viewHolder.tv_tv_name.setText(tvIcon_tvStation.name);

			return convertView;
		}
	}

	/**
	 * Step one counts as success only when errno is 0 and filePath is not empty. A nonzero errno
	 * is mapped to a message resource, and the unknown-error text is the fallback.
	 */
	private class CusHttpResponseHandler_1 extends BaseJsonHttpResponseHandler<TVIcon_TVStationListJsonModel> {
		boolean isSuccess;
		String errMsg;

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVIcon_TVStationListJsonModel response) {
			// 如果遭遇因访客离开此页面返回时的请求响应
			if (isRemoving()) {
				// nothing to do
				return;
			}

			if (response.errno == 0) {
				if (false == TextUtils.isEmpty(response.filePath)) {
					isSuccess = true;
				} else {
					errMsg = getString(R.string.tvdog_common_http_errno_unknown);
				}
			} else {
				// An errno with no entry in errno_message falls back to the unknown-error string.
				errMsg = getString(((Integer)NetConfig.TVIcon_TVStationList.ResponseValue.errno_message.
					get(response.errno, R.string.tvdog_common_http_errno_unknown)).intValue());
			}


			NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

			endRequest_1(isSuccess, statusCode, rawJsonResponse, response, errMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVIcon_TVStationListJsonModel errorResponse) {
			// 如果遭遇因访客离开此页面返回时的请求响应
			if (isRemoving()) {
				// nothing to do
				return;
			}

			// isSuccess is never set on this path and stays false, so endRequest_1 takes the
			// failure branch with the throwable's message.
			NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);

			endRequest_1(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
		}

		@Override
		protected TVIcon_TVStationListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			// parse the raw response with Jackson
			ObjectMapper mapper = new ObjectMapper();
			JsonFactory f = new JsonFactory();
			JsonParser jp = f.createParser(rawJsonData);

			// readValues yields an iterator over the JSON values in the text, and next() takes the
			// first one as the model; the library calls this for both success and failure bodies.
			return mapper.<TVIcon_TVStationListJsonModel>readValues(jp, TVIcon_TVStationListJsonModel.class).next();
		}
	}

	private class CusHttpResponseHandler_2 extends BaseJsonHttpResponseHandler<TVIcon_TVStationDicJsonModel> {
		boolean isSuccess;
		String errMsg;

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVIcon_TVStationDicJsonModel response) {
			// 如果遭遇因访客离开此页面返回时的请求响应
			if (isRemoving()) {
				// nothing to do
				return;
			}

			// Step two has no errno check, so any body that parses counts as success.
			NetUtil.showLogByResponse(true, statusCode, rawJsonResponse, null);

			// errMsg is never assigned in this handler and stays null; endRequest_2 ignores that
			// argument anyway.
			endRequest_2(true, statusCode, rawJsonResponse, response, errMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVIcon_TVStationDicJsonModel errorResponse) {
			// 如果遭遇因访客离开此页面返回时的请求响应
			if (isRemoving()) {
				// nothing to do
				return;
			}

			NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);

			endRequest_2(false, statusCode, rawJsonData, errorResponse, throwable.getMessage());
		}

		@Override
		protected TVIcon_TVStationDicJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			// parse the raw response with Jackson
			ObjectMapper mapper = new ObjectMapper();
			JsonFactory f = new JsonFactory();
			JsonParser jp = f.createParser(rawJsonData);

			// It takes the first JSON value in the downloaded file as the station dictionary, the
			// same way step one parses its descriptor.
			return mapper.<TVIcon_TVStationDicJsonModel>readValues(jp, TVIcon_TVStationDicJsonModel.class).next();
		}
	}
}
