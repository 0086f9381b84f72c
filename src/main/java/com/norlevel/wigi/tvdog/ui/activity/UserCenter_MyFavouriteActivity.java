/*
 * Shows the signed-in user's favourite movies in a paged, pull-to-refresh list with an edit mode
 * for deleting entries. onCreate sets a refreshing state and calls operateList, which sends a page
 * request through startRequest. The response handler calls endRequest, which stores the server's
 * page numbers and rows, sets a success or error state and calls operateList again to update the
 * spinner, footer and adapter. A scroll listener starts load-more at the bottom, or offers a
 * footer tap when every row fits on screen. Deletes share httpRequestHandle with paging, so at
 * most one request of either kind is sent at a time, and a null handle means none is running.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.UserCenter_MyCollect_Collect;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterDeleteCollectJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_MyCollect_CollectListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * UserCenterModule->我的收藏
 */
public class UserCenter_MyFavouriteActivity extends BaseActivity{
	/**
	 * Used both as the intent extra key and as the saved-state key, so a recreated activity finds
	 * the tag under the same name.
	 */
	public static final String ARGS_MOVIE_TAG_KEY = "ARGS_MOVIE_TAG_KEY";

    // 成员变量
	private String strMovieTag;
    
    // activity_user_center__my_favourite.xml控件
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.lv_list)
    ListView lv_list;
    
    
    // 网络访问相关
	List<UserCenter_MyCollect_Collect> collectList = new ArrayList<UserCenter_MyCollect_Collect>();
    /**
     * Advanced by one before a load-more request, replaced by the server's current page on
     * success, and stepped back on a failed load.
     */
    int currentPageIndex = 1; // 当前页码数
    /**
     * Stays 0 until the first successful answer; while it is 0 the scroll listener treats the list
     * as fully loaded.
     */
    int totalPageNum = 0; // 总页码数
    /**
     * Reads collectList directly, so every change to that list needs notifyDataSetChanged
     * afterwards.
     */
    NewsListAdapter newslistAdapter = new NewsListAdapter();
    // 网络访问提交需要数据
    private RequestHandle httpRequestHandle; // 请求控制句柄
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    /**
     * One instance is shared by every row's delete button; the row is identified from the button's
     * tag.
     */
    CusOnDeleteClickListener cusOnDeleteClickListener = new CusOnDeleteClickListener();
    
    // ListView加载状态
    private final static int LV_STATE_NORMAL = 0; // 普通状态 即：没有加载更多状态或者下拉刷新状态处于初始状态
    private final static int LV_STATE_REFRESH_ING = 1; // 列表刷新中
    private final static int LV_STATE_REFRESH_SUCCESS = 2;
    private final static int LV_STATE_REFRESH_ERROR = 3;
    private final static int LV_STATE_LOAD_ING = 4; // 列表加载更多中
    private final static int LV_STATE_LOAD_SUCCESS = 5;
    /**
     * In operateList the two *_ING states send a request, and the success and error states update
     * the screen and then return to LV_STATE_NORMAL.
     */
    private final static int LV_STATE_LOAD_ERROR = 6;
    /**
     * Held per instance of this activity. Callers set an *_ING
     * state before calling operateList(), and operateList() puts it back to LV_STATE_NORMAL after
     * any success or error.
     */
    private int LV_STATE_FLAG = -1; // 标志ListView当前处于什么状态
    
    /**
     * Its text shows the load state, and it only gets a click listener while the whole list fits
     * on screen and nothing is loading.
     */
    View listViewFooterView;
    TextView tvListViewFooterView;
    /**
     * Chooses between three footer behaviours (more pages but no scrolling possible, more pages
     * with scrolling, nothing left) on every scroll callback.
     */
    private class CusOnScrollListener implements AbsListView.OnScrollListener{
    	/**
    	 * Records which footer branch ran last, so each branch does its work once per change and
    	 * not on every scroll callback. -1 means no branch has run yet, or the list left the bottom.
    	 */
    	private int status = -1; // 0:已全部加载，1:列表可完整显示，2:滑到底部
    	
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        	/*								visibleItemCount=5
        	 * ____________________________ firstVisibleItem=0
        	 * |01010101010__01010101010__|
        	 * ____________________________ firstVisibleItem=1
        	 * |__01010101010__01010101010|
        	 * |__01010101010__01010101010|
        	 * ____________________________ firstVisibleItem=20
        	 * |__01010101010__01010101010|
        	 * |          (       )       |
        	 * 			totalItemCount=21        
        	 * */
        	if(collectList != null && collectList.size() != 1){
	        	// For example page 2 of 5 takes this branch, while page 5 of 5, or a page count
	        	// still 0, goes to the finished branch.
	        	if(currentPageIndex != totalPageNum && totalPageNum != 0){ // 还有未加载的页面
	        		// visibleItemCount and totalItemCount both include the footer; for example 3
	        		// rows plus the footer gives 4 and 4, the list cannot scroll, so reaching the
	        		// bottom can never trigger a load.
	        		if(visibleItemCount == totalItemCount){ // 整个list可以刚好放入手机
	                    if(status != 1){ // 只输入一次
	                    	status = 1;
	                    	// The tap is only offered while idle; during a refresh or load the
	                    	// footer shows the loading text instead.
	                    	if(LV_STATE_FLAG == LV_STATE_NORMAL){
	                    		tvListViewFooterView.setText(R.string.tvdog_common_click_load_more);
	                    		listViewFooterView.setOnClickListener(new View.OnClickListener() {
	    							
	    							@Override
	    							public void onClick(View v) {
	    								// operateList then advances the page in startRequest, or
	    								// returns to normal when no pages are left.
	    								LV_STATE_FLAG = LV_STATE_LOAD_ING;
	    								operateList();
	    							}
	    						});
	                    	}else{
	                    		tvListViewFooterView.setText(R.string.tvdog_common_loadding);
	                    		listViewFooterView.setOnClickListener(null);
	                    		// Looked at again on the next scroll, so the tap is offered once the request ends.
	                    		status = -1;
	                    	}
	                    }
	                }else{
	                    // For example firstVisibleItem 16 with 5 visible of 21 gives 16 + 5 = 21,
	                    // so the footer is on screen.
	                    if(firstVisibleItem+visibleItemCount == totalItemCount){ // 到达底部
	                    	// Without this, repeated onScroll calls at the bottom would start
	                    	// several loads. status moves off 2 once the list leaves the bottom.
	                    	// Not while a request runs: its answer keeps its own refresh or load handling.
	                    	if(status != 2 && httpRequestHandle == null){ // 只输入一次
	                    		status = 2;
	                    		listViewFooterView.setOnClickListener(null);
	    						LV_STATE_FLAG = LV_STATE_LOAD_ING;
	    						tvListViewFooterView.setText(R.string.tvdog_common_loadding);
	    	        			operateList();
	                    	}
                        }else{
                        	// Leaving the bottom makes the next arrival there start another load.
                        	status = -1;
                        }
	                }
	            }else{ // 加载完毕
	            	// Not while the last page is loading: its answer would write over this footer.
	            	if(status != 0 && LV_STATE_FLAG != LV_STATE_LOAD_ING){ // 只输入一次
	            		status = 0;
	            		tvListViewFooterView.setText(R.string.tvdog_common_already_load_all);
	            		listViewFooterView.setOnClickListener(null);
	            	}
	            }
            }
        }
    }
    /**
     * Edit mode, toggled by the title bar's right text; getView shows each row's delete button
     * only while it is true.
     */
    private boolean isListControl = false; // 列表是否处于可操作状态
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 填充内容区域
		setContentView(R.layout.activity_user_center__my_favourite);
		// Runs after setContentView, so the bound ids exist, and before initData, which uses
		// srl_refresh and lv_list.
		ButterKnife.bind(baseActivity);
		
		// 对于传递的Intent值的处理
        if(getIntent() != null){
        	strMovieTag = getIntent().getStringExtra(ARGS_MOVIE_TAG_KEY); // MovieTag 
        }
        // After recreation without the extra, the tag saved by onSaveInstanceState is used.
        if(savedInstanceState != null){
        	if(TextUtils.isEmpty(strMovieTag))
        		strMovieTag = savedInstanceState.getString(ARGS_MOVIE_TAG_KEY);
        }
        // From here on strMovieTag is never null, so onSaveInstanceState stores an empty string at
        // worst.
        strMovieTag = TextUtils.isEmpty(strMovieTag)?"":strMovieTag;
		
		// 初始化工作
    	initData();
    	// The first load is a refresh, so page one replaces the empty list and the spinner shows.
    	LV_STATE_FLAG = LV_STATE_REFRESH_ING;
		operateList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// Cancels whichever request is pending, either a page or a delete.
		super.finish();
		
		// 关闭网络连接
		if(httpRequestHandle != null)
			httpRequestHandle.cancel(true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// 保存自己所需要的数据
		outState.putString(ARGS_MOVIE_TAG_KEY, strMovieTag);
	}
	
	/**
	 * Must run before the first operateList call, because the footer and the adapter it updates
	 * are created here.
	 */
	private void initData(){
		// 初始化标题区域
		tvHeadTitle.setVisibility(View.VISIBLE);
		tvHeadTitle.setText("我的收藏");
		
		ivHeadLeftImageButton.setVisibility(View.VISIBLE);
		ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
		ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
		
		tvHeadRightText.setVisibility(View.VISIBLE);
		tvHeadRightText.setText("编辑");
		tvHeadRightText.setOnClickListener(cusOnViewClickListener);
		
		// 初始化内容区域Adapter
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// These three fields are reused by each click instead of being created per call.
			TVStore_Movie movie;
			UserCenter_MyCollect_Collect collect;
			Intent intent ;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 底部没有事件
				if(position < newslistAdapter.getCount()){
					movie = new TVStore_Movie();
					collect = collectList.get(position);
					movie.id = collect.id;
					movie.date = collect.date;
					movie.imgUrl = collect.imgUrl;
					movie.name = collect.name;
					movie.score = collect.score;
					movie.shootState = collect.shootState;
					
					intent = new Intent();
					intent.setClass(baseActivity, TVStore_MovieDetailActivity.class);
					// The movie is built from the favourite's fields so the detail screen gets the
					// type it reads under this key.
					intent.putExtra("ARGS_MOVIE_KEY", movie);
					intent.putExtra("ARGS_MOVIE_TAG_KEY", "");
					startActivity(intent);
				}
			}
		});
		listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
		tvListViewFooterView = (TextView)listViewFooterView.findViewById(R.id.tv_footer);
		// The footer is added before setAdapter, which older Android versions require.
		lv_list.addFooterView(listViewFooterView);
		
		lv_list.setAdapter(newslistAdapter);
    	lv_list.setOnScrollListener(new CusOnScrollListener());
    	
    	
    	// 添加事件
    	srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A pull while a page loads or a delete runs starts nothing and puts the spinner back.
				if(httpRequestHandle == null){
					LV_STATE_FLAG = LV_STATE_REFRESH_ING;
					operateList();
				}else{
					srl_refresh.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * 操作列表的总入口
	 */
	private void operateList(){
		// Each state is handled once per call: *_ING states may send a request, and result states
		// redraw and go back to LV_STATE_NORMAL, so the next call after an answer finds a normal
		// state.
		switch(LV_STATE_FLAG){
		case LV_STATE_NORMAL:
			srl_refresh.setRefreshing(false);
			break;
		case LV_STATE_REFRESH_ING:
			startRequest();
			break;
		case LV_STATE_REFRESH_SUCCESS:
			srl_refresh.setRefreshing(false);
			newslistAdapter.notifyDataSetChanged();
			LV_STATE_FLAG = LV_STATE_NORMAL;
			break;
		case LV_STATE_REFRESH_ERROR:
			srl_refresh.setRefreshing(false);
			LV_STATE_FLAG = LV_STATE_NORMAL;
			break;
		case LV_STATE_LOAD_ING:
			// For example with 3 of 3 pages shown no request is sent and the state drops back to
			// normal; the footer text is still set below in both cases.
			if(currentPageIndex < totalPageNum){
				startRequest();
			}else{ // 在load_more状态下没有更多需要加载时进行状态恢复
				LV_STATE_FLAG = LV_STATE_NORMAL;
			}
			
			tvListViewFooterView.setText(R.string.tvdog_common_loadding);
			break;
		case LV_STATE_LOAD_SUCCESS:
			newslistAdapter.notifyDataSetChanged();
			LV_STATE_FLAG = LV_STATE_NORMAL;
			tvListViewFooterView.setText(R.string.tvdog_common_loadding_success);
			break;
		case LV_STATE_LOAD_ERROR:
			LV_STATE_FLAG = LV_STATE_NORMAL;
			tvListViewFooterView.setText(R.string.tvdog_common_loadding_failed);
			break;
		}
		
	}
	
	private void startRequest() {
		// With any request already running, page or delete, this returns without sending and
		// leaves LV_STATE_FLAG unchanged.
		if (httpRequestHandle == null) {
			if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
				// 刷新时从第一页开始
				// Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
				// replaces it, so a failed refresh goes on paging from there.
				// Posted so the spinner also appears when this runs from onCreate, before layout.
				if(!srl_refresh.isRefreshing())
					srl_refresh.post(new Runnable() {
						
						@Override
						public void run() {
							srl_refresh.setRefreshing(true);
						}
					});
			} else {
				// Load-more asks for the page after the current one, for example 2 becomes 3;
				// endRequest steps it back if that request fails.
				currentPageIndex++;
			}
			
			// 网络访问参数
			RequestParams requestParams = new RequestParams();
			requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
			// A refresh always asks for the configured first page, whatever currentPageIndex
			// holds.
			requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
			requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);
			
			// 执行网络访问
			httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET,
					baseActivity, null,
					NetConfig.UserCenterModule_CollectList.ACTION, requestParams, new HttpResponseHandler());
		}
	}

	/**
	 * Reached from both response paths; jsonModel is read only when isSuccess is true, so a
	 * failure may pass null.
	 */
	private void endRequest(boolean isSuccess, String strResponse, UserCenter_MyCollect_CollectListJsonModel jsonModel, 
			String failureMessage) {
		LogUtil.i("TVStore_MovieNewsActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);
		if(isSuccess){ // 访问成功
			// The server's numbers replace the local ones, so after a refresh the index is back at
			// the first page the server reports.
			currentPageIndex = jsonModel.currentPage;
			totalPageNum = jsonModel.maxPage;
			if(LV_STATE_FLAG == LV_STATE_REFRESH_ING){
				// A refresh replaces the whole list, while a load below appends the new page to
				// it.
				collectList.clear();
				if(jsonModel.movieList != null) // 这里需要判空
					collectList.addAll(jsonModel.movieList);
				LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
			}else{
				if(jsonModel.movieList != null) // 这里需要判空
					collectList.addAll(jsonModel.movieList);
				LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
			}
		}else{ // 访问出错
			// 提示出错信息
			ToastUtil.showToasShort(failureMessage);
			
			if(LV_STATE_FLAG == LV_STATE_REFRESH_ING){
				LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
			}else{
				// Undoes the increment made in startRequest and never goes below 1, for example 3
				// becomes 2 and 1 stays 1.
				if(currentPageIndex>1)
					currentPageIndex--;
				else
					currentPageIndex = 1;
				
				LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
			}
		}
		// Cleared before operateList so later scrolls, pulls or deletes can send a new request.
		httpRequestHandle = null;
		operateList();
	}
	
	/**
	 * parseResponse turns the raw text into the model; onSuccess then maps errno to a message, and
	 * both success and failure end in endRequest.
	 */
	private class HttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_MyCollect_CollectListJsonModel>{
		boolean isSuccess;
		String errMsg;
		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_MyCollect_CollectListJsonModel response) {
			// 解析errno errmsg
			if(response.errno == 0){ // 服务器处理成功
				isSuccess = true;
			}else{
				isSuccess = false;
			}
			// Looks up a message resource for the errno, falling back to the unknown-error string
			// when the errno has no entry.
			errMsg = getString((Integer) NetConfig.UserCenterModule_CollectList.ResponseValue.errno_message.
					get(response.errno, R.string.tvdog_common_http_errno_unknown));
			
			endRequest(isSuccess, rawJsonResponse, response, errMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_MyCollect_CollectListJsonModel errorResponse) {
			// No model is passed, because endRequest only reads it on success.
			endRequest(false, rawJsonData, null, throwable.getMessage());
		}

		@Override
		public UserCenter_MyCollect_CollectListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			// Takes the first JSON value in the text as the response model.
			return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), 
					UserCenter_MyCollect_CollectListJsonModel.class).next();
		}
	}
	
	private class CusOnViewClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// The back arrow closes the screen, which also cancels any pending request.
			case R.id.include_title_bar_bt_left:
				finish();
				break;
			case R.id.include_title_bar_tv_right:
				isListControl = !isListControl;
				if(isListControl){
					tvHeadRightText.setText("完成");
				}else{
					tvHeadRightText.setText("编辑");
				}
				// Redraws every visible row so the delete buttons appear or disappear at once.
				newslistAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private class CusOnDeleteClickListener implements View.OnClickListener{
		int position;
		UserCenter_MyCollect_Collect tempCollect;
		@Override
		public void onClick(View v) {
			// The tag is the row position written by getView for the row currently shown in this
			// view.
			position = (Integer) v.getTag();
			tempCollect = (UserCenter_MyCollect_Collect) newslistAdapter.getItem(position);
			
			// Kept on the adapter; the row leaves collectList only after the server confirms the
			// delete.
			newslistAdapter.currentDeletePosition = position;
			startCollectOrDeleteCollectRequest(tempCollect.id);
		}
		
	}
	
	/**
	 * Does nothing once the activity is finishing, so the dialog, toast and list are left alone
	 * after the screen closes.
	 */
	private class CusDeleteCollectHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterDeleteCollectJsonModel>{

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterDeleteCollectJsonModel response) {
			if(!isFinishing()){
				// 解析errno errmsg
				if(response.errno == 0){ // 服务器处理成功
					isSuccess = true;
				}else{
					isSuccess = false;
				}
				NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
				errMsg = getString((Integer) NetConfig.UserCenterModule_DeleteCollect.ResponseValue.errno_message.
						get(response.errno, R.string.tvdog_common_http_errno_unknown));
				endRequestCollectOrDeleteCollectRequest(isSuccess, statusCode, rawJsonResponse, errMsg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterDeleteCollectJsonModel errorResponse) {
			if(!isFinishing()){
				NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);
				endRequestCollectOrDeleteCollectRequest(false, statusCode, rawJsonData, throwable.toString());
			}
		}

		@Override
		public UserCenterDeleteCollectJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), 
					UserCenterDeleteCollectJsonModel.class).next();
		}

		/**
		 * Set in onSuccess just before they are passed on.
		 */
		boolean isSuccess;
		String errMsg;
	}
	
	/**
	 * 删除收藏请求
	 */
	private void startCollectOrDeleteCollectRequest(String storeId){
		// While a page or delete request is running, the tap is ignored and no dialog is shown.
		if(httpRequestHandle == null){
			waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
			// 发送网络请求
			RequestParams requestParams = new RequestParams();
			requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
			requestParams.put("movieId", storeId);
			httpRequestHandle = 
					NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, 
							NetConfig.UserCenterModule_DeleteCollect.ACTION, 
							requestParams, new CusDeleteCollectHttpResponseHandler());
		}
	}
	private void endRequestCollectOrDeleteCollectRequest(boolean isSuccess, int statusCode, String strResponse, String failureMessage){
		if(isSuccess){
			// Removes by index through the int overload, using the position stored when the delete
			// was tapped.
			collectList.remove(newslistAdapter.currentDeletePosition);
			newslistAdapter.notifyDataSetChanged();
		}
		waitingDialog.dismissWaitingDialog();
		// 提示结果信息
		ToastUtil.showToasShort(failureMessage);
		httpRequestHandle = null;
	}
	
	/**
	 * Rows come straight from collectList, and each row's delete button follows isListControl.
	 */
	public class NewsListAdapter extends BaseAdapter{
    	/**
    	 * A single holder field, reassigned on every getView call.
    	 */
    	ViewHolder viewHolder;
    	public class ViewHolder{
    		@Bind(R.id.iv_news_img)
    		ImageView ivNewsImg;
    		
    		@Bind(R.id.tv_news_title)
    		TextView tvNewsTitle;
    		
    		@Bind(R.id.tv_news_date)
    		TextView tvNewsDate;
    		
    		@Bind(R.id.bt_delete)
    		Button bt_delete;
    	}
    	
    	@Override
    	public int getCount() {
    		return collectList.size();
    	}
    	@Override
    	public Object getItem(int position) {
    		return collectList.get(position);
    	}
    	@Override
    	public long getItemId(int position) {
    		// The position doubles as the id, so ids shift when a row is deleted.
    		return position;
    	}
    	
    	UserCenter_MyCollect_Collect tempCollect;
    	/**
    	 * Written by the delete listener and read when the server confirms the delete.
    	 */
    	int currentDeletePosition;
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// Recycled row views keep their holder in the tag, so lookups and the listener set-up
    		// happen only once per inflated view.
    		if(convertView == null){
    			convertView = layoutInflater.inflate(R.layout.tvdog_item_usercentern_module_mycollect_list, null);
    			viewHolder = new ViewHolder();
    			ButterKnife.bind(viewHolder, convertView);
    			convertView.setTag(viewHolder);
    			
    			// Attached once per inflated view; the tag updated below tells the listener which
    			// row the view shows now.
    			viewHolder.bt_delete.setOnClickListener(cusOnDeleteClickListener);
    		}else{
    			viewHolder = (ViewHolder)convertView.getTag();
    		}
    		
    		tempCollect = (UserCenter_MyCollect_Collect) getItem(position);
    		
			NetPicLoadUtil.showPicDefault(baseActivity, viewHolder.ivNewsImg, tempCollect.imgUrl);
    		viewHolder.tvNewsTitle.setText(tempCollect.name);
    		viewHolder.tvNewsDate.setText("拍摄状态："+tempCollect.shootState);
    		
    		// Rewritten on every bind, because a recycled view can move to a different position.
    		viewHolder.bt_delete.setTag(position);
    		if(isListControl){
    			// Visibility is only changed when it differs from what edit mode needs.
    			if(viewHolder.bt_delete.getVisibility() != View.VISIBLE)
    				viewHolder.bt_delete.setVisibility(View.VISIBLE);
    		}else{
    			if(viewHolder.bt_delete.getVisibility() == View.VISIBLE)
    				viewHolder.bt_delete.setVisibility(View.GONE);
    		}
    		
    		return convertView;
    	}
	}
}
