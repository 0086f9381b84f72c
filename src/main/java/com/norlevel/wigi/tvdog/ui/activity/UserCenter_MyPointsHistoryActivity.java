/*
 * Shows the user's points balance and a paged list of point records, fetched from the server as
 * JSON and parsed with Jackson. One integer flag drives the screen: onResume, pull-to-refresh and
 * the scroll listener set a refreshing or loading state and call showList, which starts a request.
 * The response handler calls endRequest, which stores the page counters and records, sets a
 * success or error state and calls showList again to update the adapter, spinner and footer. Only
 * one request runs at a time, tracked by httpRequestHandle. The list header holds the balance and
 * a tappable message row, and the footer shows load-more status.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.UserCenter_MyPointsHistory;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_MyPointsHistoryJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class UserCenter_MyPointsHistoryActivity extends BaseActivity {
	/**
	 * The success and error states are passing ones: showList acts on them and then sets NORMAL.
	 */
	private static final int LV_STATE_NORMAL = 0;
	private static final int LV_STATE_REFRESH_ING = 1;
	private static final int LV_STATE_REFRESH_SUCCESS = 2;
	private static final int LV_STATE_REFRESH_ERROR = 3;
	private static final int LV_STATE_LOAD_ING = 4;
	private static final int LV_STATE_LOAD_SUCCESS = 5;
	private static final int LV_STATE_LOAD_ERROR = 6;
	/**
	 * Holds one LV_STATE_* value. -1 means unset, and showList() turns it into NORMAL.
	 */
	private int LV_STATE_FLAG = -1;
	/**
	 * The adapter has no list of its own; it reads userCenter_myPointsHistory.pointRecords
	 * directly.
	 */
	GoodsGVBaseAdapter goodsGVBaseAdapter = new GoodsGVBaseAdapter();
	@Bind(R.id.lv_list) ListView gvHF_list;
	@Bind(R.id.srl_refresh) SwipeRefreshLayout srl_refresh;
	/**
	 * currentPageIndex is the last page shown and totalPageNum the server's page count;
	 * totalPageNum stays 0 until the first successful answer.
	 */
	int currentPageIndex = 1;
	int totalPageNum = 0;
	TextView tvFooter;
	TextView tv_user_points;
	CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
	/**
	 * Set while a request is in flight and set back to null only by endRequest.
	 */
	RequestHandle httpRequestHandle;
	/**
	 * Filled only by endRequest; the adapter, the header and the rules link all read from it.
	 */
	UserCenter_MyPointsHistory userCenter_myPointsHistory = new UserCenter_MyPointsHistory();
	View listViewHeaderView;
	View listViewFooterView;
	TextView tv_item_title;
	TextView tv_item_description;
	TextView tv_item_prompot;
	View ll_item_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center__my_points_history);
		// Must follow setContentView so the bound ids exist, and must precede cusInit, which uses
		// gvHF_list and srl_refresh.
		ButterKnife.bind(baseActivity);
		cusInit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only while no records are held, so coming back to the screen does not reload the
		// list, while showPoints runs on every resume to re-read the cached login.
		if (userCenter_myPointsHistory.pointRecords==null||userCenter_myPointsHistory.pointRecords.size()<1){
			LV_STATE_FLAG = LV_STATE_REFRESH_ING;
			showList();
		}
		showPoints();
	}
	private void cusInit(){
		// Title bar views
		tvHeadTitle.setVisibility(View.VISIBLE);
		tvHeadTitle.setText("我的积分");
		ivHeadLeftImageButton.setVisibility(View.VISIBLE);
		ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
		ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
		ivHeadRightImageButton.setVisibility(View.VISIBLE);
		ivHeadRightImageButton.setImageResource(R.drawable.tvdog_common_unknown_icon);
		ivHeadRightImageButton.setOnClickListener(cusOnViewClickListener);

		// The header reuses the row ids ll_item_layout, tv_item_title, tv_item_description and
		// tv_item_prompot for its message row, which showPoints fills.
		listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_usercenter_module_my_pointshistory_list_header,null);
		tv_user_points = (TextView) listViewHeaderView.findViewById(R.id.tv_user_points);
		ll_item_layout = listViewHeaderView.findViewById(R.id.ll_item_layout);
		ll_item_layout.setOnClickListener(cusOnViewClickListener);
		tv_item_title = (TextView) listViewHeaderView.findViewById(R.id.tv_item_title);
		tv_item_description = (TextView) listViewHeaderView.findViewById(R.id.tv_item_description);
		tv_item_prompot = (TextView) listViewHeaderView.findViewById(R.id.tv_item_prompot);
		listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more,null);
		tvFooter = (TextView) listViewFooterView.findViewById(R.id.tv_footer);
		// Header and footer are added before setAdapter, since on older Android versions adding a
		// header after the adapter is set throws.
		gvHF_list.addHeaderView(listViewHeaderView);
		gvHF_list.addFooterView(listViewFooterView);
		gvHF_list.setAdapter(goodsGVBaseAdapter);

		gvHF_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Last footer mode applied: 0 all loaded, 1 list fits on screen, 2 scrolled to the
			// end, -1 scrolled away from the end. onScroll fires repeatedly, so work happens only
			// when the mode changes.
			private int status = -1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with page 3 of 3 shown, the footer says all is loaded; before any
				// answer totalPageNum is 0, so this branch cannot match.
				if (currentPageIndex==totalPageNum){
					// Not while the last page is loading: its answer would write over this footer.
					if (status != 0 && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
						status = 0;
						tvFooter.setText(R.string.tvdog_common_already_load_all);
						listViewFooterView.setOnClickListener(null);
					}
				}else if (visibleItemCount == totalItemCount) {
					if (status != 1) {
						status = 1;
						if (LV_STATE_FLAG==LV_STATE_NORMAL){
							tvFooter.setText(R.string.tvdog_common_click_load_more);
							listViewFooterView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									LV_STATE_FLAG = LV_STATE_LOAD_ING;
									showList();
								}
							});
						}else{
							tvFooter.setText(R.string.tvdog_common_loadding);
							listViewFooterView.setOnClickListener(null);
							// Looked at again on the next scroll, so the tap is offered once the request ends.
							status = -1;
						}

					}
				} else {
					// The footer is the last item, so seeing it starts the next page by itself;
					// e.g. items 5 to 14 visible out of 15 gives 5 + 10 = 15.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// Not while a request runs: its answer keeps its own refresh or load handling.
						if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
							status = 2;
							listViewFooterView.setOnClickListener(null);
							tvFooter.setText(R.string.tvdog_common_loadding);

							LV_STATE_FLAG = LV_STATE_LOAD_ING;
							showList();
						}
					} else {
						status = -1;
					}
				}
			}
		});

		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// While a request runs the pull is ignored; the spinner it shows is turned off by
				// that request's own result state in showList.
				if (httpRequestHandle==null) {
					LV_STATE_FLAG = LV_STATE_REFRESH_ING;
					showList();
				}
			}
		});

		gvHF_list.setOnItemClickListener(new OnListItemClickListener());
	}
	/**
	 * The balance line needs cached user info, but its number comes from the last server answer,
	 * not from that cache.
	 */
	private void showPoints(){
		UserCenter_UserInfo userCenter_userInfo = CacheUtil.get_UserCenter_UserInfo();
		if (userCenter_userInfo!=null) {
			tv_user_points.setText(String.format(getString(R.string.tvdog_points_shop_module_user_points),userCenter_myPointsHistory.point));
		}else{
			tv_user_points.setText(R.string.tvdog_common_unloggin);
		}
		tv_item_title.setText(userCenter_myPointsHistory.message);
		tv_item_description.setText(userCenter_myPointsHistory.pointShopMessage);

		// The message row is hidden when the server sent no message, so the header then shows only
		// the balance.
		if (TextUtils.isEmpty(userCenter_myPointsHistory.message)){
			ll_item_layout.setVisibility(View.GONE);
		}else{
			ll_item_layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The refreshing and loading states start a request, the result states update the views and go
	 * back to NORMAL, and NORMAL only stops the spinner.
	 */
	private void showList(){
		switch (LV_STATE_FLAG) {
			case LV_STATE_REFRESH_ING:
				if (!srl_refresh.isRefreshing()) {
					// The spinner is switched on through post, so it runs from the view's message
					// queue after the current call returns.
					srl_refresh.post(new Runnable() {
						@Override
						public void run() {
							srl_refresh.setRefreshing(true);
						}
					});
				}
				startRequest();
				break;
			case LV_STATE_REFRESH_SUCCESS:
				goodsGVBaseAdapter.notifyDataSetChanged();
				LV_STATE_FLAG = LV_STATE_NORMAL;
				srl_refresh.setRefreshing(false);
				tvFooter.setText("");
				// Only a refresh redraws the header; after a load the new balance and messages
				// appear on the next refresh or resume.
				showPoints();
				break;
			case LV_STATE_REFRESH_ERROR:
				LV_STATE_FLAG = LV_STATE_NORMAL;
				srl_refresh.setRefreshing(false);
				tvFooter.setText(R.string.tvdog_common_loadding_failed);
				break;
			case LV_STATE_LOAD_ING:
				// At the last page no request is sent and the flag goes back to NORMAL.
				if (currentPageIndex<totalPageNum) {
					if (!srl_refresh.isRefreshing()) {
						srl_refresh.post(new Runnable() {
							@Override
							public void run() {
								srl_refresh.setRefreshing(true);
							}
						});
					}
					startRequest();
				} else {
					LV_STATE_FLAG = LV_STATE_NORMAL;
				}
				break;
			case LV_STATE_LOAD_SUCCESS:
				goodsGVBaseAdapter.notifyDataSetChanged();
				LV_STATE_FLAG = LV_STATE_NORMAL;
				srl_refresh.setRefreshing(false);
				tvFooter.setText("");
				break;
			case LV_STATE_LOAD_ERROR:
				LV_STATE_FLAG = LV_STATE_NORMAL;
				srl_refresh.setRefreshing(false);
				tvFooter.setText(R.string.tvdog_common_loadding_failed);
				break;
			case LV_STATE_NORMAL:
				srl_refresh.setRefreshing(false);
				break;
			default:
				// -1 (unset) or any unknown value becomes NORMAL, and the call repeats once to
				// apply it.
				LV_STATE_FLAG = LV_STATE_NORMAL;
				showList();
				break;
		}
	}

	/**
	 * Moves the page index before sending. A refresh asks for page 1 and a load adds 1. Example:
	 * with page 2 shown, a load asks for 3, and a failure returns the index to 2. Does nothing
	 * while httpRequestHandle is set.
	 */
	private void startRequest(){
		RequestParams requestParams = new RequestParams();
		LogUtil.i("PointsMallModule_MainFragment start request server");
		// A second start while one request runs is dropped, and the flag keeps the state that was
		// just set.
		if(httpRequestHandle!=null){
			LogUtil.i("NewsModule_ViewPagerItemFragment listRequestHandle is requesting");
		}else {
			if (LV_STATE_FLAG==LV_STATE_REFRESH_ING) {
				// Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
				// replaces it, so a failed refresh goes on paging from there.
			} else {
				currentPageIndex++;
			}

			if(UserCenterModuleEngine.getInstance().checkUserIsLogin()){
				// sessionId is sent only when the engine reports a logged-in user; otherwise the
				// request goes without it.
				requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
			}
			// Example: a refresh asks for the configured first page, while a load with page 2
			// shown asks for page 3, since the index was already raised above.
			requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
			requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);
			httpRequestHandle = NetUtil.funHttpRequest(
					NetConfig.HttpRequestModel.MODEL_GET,
					baseActivity,
					null,
					NetConfig.UserCenterModule_MyPointsDetail.ACTION,
					requestParams, new CusHttpResponseHandler());
		}
	}

	/**
	 * Only a success changes the list or the page counters from the answer; a failure just sets an
	 * error state, undoes a load's page step and shows failureMessage as a toast.
	 */
	private void endRequest(boolean isSuccess, int statusCode, String strResponse, UserCenter_MyPointsHistoryJsonModel jsonModel, String failureMessage) {
		if (!isSuccess) {
			if (LV_STATE_FLAG==LV_STATE_REFRESH_ING){
				LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
			}else{
				LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
				// Example: a failed load of page 3 puts the index back at 2, and the index never
				// drops below 1.
				if (currentPageIndex>1){
					currentPageIndex--;
				}else{
					currentPageIndex = 1;
				}
			}
			ToastUtil.showToasShort(failureMessage);
		} else {
			// The server's page values replace the local ones, so after a refresh the index is the
			// page the server says it sent.
			totalPageNum = jsonModel.maxPage;
			currentPageIndex = jsonModel.currentPage;
			if (LV_STATE_FLAG==LV_STATE_REFRESH_ING) {
				LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
				// Old records are cleared only once a refresh succeeds, so a failed refresh leaves
				// the list as it was.
				userCenter_myPointsHistory.pointRecords.clear();
			}else{
				LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
			}

			if (jsonModel.data!=null&&jsonModel.data.pointRecords!=null){
				userCenter_myPointsHistory.pointRecords.addAll(jsonModel.data.pointRecords);
			}
			if (jsonModel.data!=null) {
				userCenter_myPointsHistory.point = jsonModel.data.point;
				userCenter_myPointsHistory.message = jsonModel.data.message;
				userCenter_myPointsHistory.pointShopMessage = jsonModel.data.pointShopMessage;
				userCenter_myPointsHistory.ruleUrl = jsonModel.data.ruleUrl;
			}

		}
		// Cleared before showList so that the next pull or scroll can start a request.
		httpRequestHandle = null;
		showList();
	}

	/**
	 * Rows are recycled: a new row is inflated and bound once, its ViewHolder kept in the view's
	 * tag and fetched again when the view comes back as convertView.
	 */
	public class GoodsGVBaseAdapter extends BaseAdapter {

		public class ViewHolder {
			@Bind(R.id.ll_item_layout) View ll_item_layout;
			@Bind(R.id.tv_item_title) TextView tv_item_title;
			@Bind(R.id.tv_item_description) TextView tv_item_description;
			@Bind(R.id.tv_item_prompot) TextView tv_item_prompot;
		}

        /**
         * tempObj and viewHolder are shared fields, reset on every getView call.
         */
        UserCenter_MyPointsHistory.PointRecords tempObj;
        ViewHolder viewHolder;
		String type_1 = "完善资料";
		String type_2 = "欣赏广告";
		String type_3 = "影视评分";
		String type_4 = "问卷调查";
		String type_5 = "兑换礼品";
		@Override
		public int getCount() {
			return userCenter_myPointsHistory.pointRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return userCenter_myPointsHistory.pointRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			tempObj = (UserCenter_MyPointsHistory.PointRecords) getItem(position);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.tvdog_item_usercentern_module_mypoints_list, null);
				viewHolder = new ViewHolder();
				ButterKnife.bind(viewHolder,convertView);
                convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Types "1" to "5" choose a title label; for any other type the title keeps the text
			// the inflated or recycled row already had.
			if("1".equals(tempObj.type)) {
				viewHolder.tv_item_title.setText(type_1);
			}else if("2".equals(tempObj.type)) {
				viewHolder.tv_item_title.setText(type_2);
			}else if("3".equals(tempObj.type)) {
				viewHolder.tv_item_title.setText(type_3);
			}else if("4".equals(tempObj.type)) {
				viewHolder.tv_item_title.setText(type_4);
			}else if("5".equals(tempObj.type)) {
				viewHolder.tv_item_title.setText(type_5);
			}
			viewHolder.tv_item_prompot.setText(tempObj.point);
			viewHolder.tv_item_description.setText(tempObj.date);
			return convertView;
		}
	}
	private class OnListItemClickListener implements AdapterView.OnItemClickListener{
		Intent intent;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	}

	/**
	 * Serves the title bar's left and right buttons and the header's message row, choosing by view
	 * id.
	 */
	private class CusOnViewClickListener implements View.OnClickListener{
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.include_title_bar_bt_left:
					finish();
					break;
				case R.id.include_title_bar_bt_right:
					intent = new Intent(baseActivity,CommonWebViewActivityTemp.class);
					// ruleUrl comes from the last successful answer, so before one arrives the
					// extra holds whatever the record's field starts with.
					intent.putExtra("ARG_KEY_WEB_URL",userCenter_myPointsHistory.ruleUrl);
					intent.putExtra("ARG_KEY_WEB_TITLE_NAME","积分规则");
					startActivity(intent);
					break;
				case R.id.ll_item_layout:
					intent = new Intent(baseActivity, MainActivity.class);
					// The extras ask MainActivity, through its OnNewIntentAction keys, to show its
					// TV rank module.
					intent.putExtra(MainActivity.OnNewIntentAction.actionKey, MainActivity.OnNewIntentAction.actionValue_ShowModule);
					intent.putExtra(MainActivity.OnNewIntentAction.moduleKey, MainActivity.OnNewIntentAction.showModule_TVRankModule);
					startActivity(intent);
					break;
			}
		}
	}

	/**
	 * Both callbacks skip endRequest while the activity is finishing, so no view is touched on a
	 * closing screen.
	 */
	private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_MyPointsHistoryJsonModel> {
		boolean isSuccess;
		String errMsg;
		@Override
		public void onSuccess(
				int statusCode,
				Header[] headers,
				String rawJsonResponse,
				UserCenter_MyPointsHistoryJsonModel response) {

			if (!UserCenter_MyPointsHistoryActivity.this.isFinishing()) {
				// A reply that arrives but carries a nonzero errno is passed on as a failure.
				if (response.errno == 0) {
					isSuccess = true;
				}else {
					isSuccess = false;
				}
				// The text for errno is looked up with the unknown-error string as the fallback;
				// it is built on success too, but endRequest shows it only on failure.
				errMsg = getString((int)NetConfig.UserCenterModule_MyPointsDetail.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
				endRequest(isSuccess,statusCode, rawJsonResponse, response,errMsg);
			}
		}

		@Override
		public void onFailure(
				int statusCode,
				Header[] headers,
				Throwable throwable,
				String rawJsonData,
				UserCenter_MyPointsHistoryJsonModel errorResponse) {

			if (!UserCenter_MyPointsHistoryActivity.this.isFinishing()) {
				NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);
				// endRequest reads jsonModel only when isSuccess is true, so errorResponse is not
				// read here.
				endRequest(false,statusCode, rawJsonData, errorResponse, throwable.getMessage());
			}
		}

		/**
		 * Reads only the first JSON value of the body as the model; any exception raised while
		 * parsing is passed back to the response handler.
		 */
		@Override
		protected UserCenter_MyPointsHistoryJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			ObjectMapper mapper = new ObjectMapper();
			JsonFactory factory = new JsonFactory();
			JsonParser parser = factory.createParser(rawJsonData);
			MappingIterator<UserCenter_MyPointsHistoryJsonModel> mi = mapper.readValues(parser, UserCenter_MyPointsHistoryJsonModel.class);
			return mi.next();
		}
	}
}
