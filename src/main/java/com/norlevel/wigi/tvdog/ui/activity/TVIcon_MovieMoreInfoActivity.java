/*
 * Shows extra information for one movie: a contact name and phone, and a list of certificates that
 * each open a web page when tapped. The movie detail arrives through the intent or saved state.
 * onCreate sets up the title bar, list and pull-to-refresh, then startRequest sends a GET carrying
 * the movie id and session id. HttpResponseHandler parses the JSON and hands the outcome to
 * endRequest, which replaces certificateList, updates the header texts and clears the request
 * handle so the next refresh can send again. onDestroy cancels a request still outstanding.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.norlevel.wigi.tvdog.bean.TVStore_MovieDetail;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieMoreInfoCertificate;
import com.norlevel.wigi.tvdog.bean.http_response.TVStore_MovieMoreInfoListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class TVIcon_MovieMoreInfoActivity extends BaseActivity {
    
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone_num)
    TextView tv_phone_num;
    
    /**
     * Key under which the caller passes the parcelable movie detail as an intent extra, and under
     * which this screen keeps it in saved state.
     */
    public static final String ARGS_MOVIE_DETAIL_KEY = "ARGS_MOVIE_DETAIL_KEY";
    private String         strName;
    private String         strPhone;
    /**
     * Shared between endRequest, which writes it, and CusListAdapter, which reads it by position.
     */
    private List<TVStore_MovieMoreInfoCertificate> certificateList = new ArrayList<TVStore_MovieMoreInfoCertificate>();
    private TVStore_MovieDetail    tvStore_MovieDetail;
    /**
     * Set by startRequest and reset to null by endRequest; while it is non-null startRequest sends
     * nothing, which keeps to one request at a time.
     */
    private RequestHandle          httpRequestHandle;
    private CusOnViewClickListener cusOnViewClickListener         = new CusOnViewClickListener();
    private CusListAdapter         cusListAdapter                 = new CusListAdapter();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvicon__movie_more_info);
        ButterKnife.bind(baseActivity);
        
        // 获取TVStore_MovieDetailIntent 传递过来的参数
        if (getIntent() != null) {
            // The intent is checked first; saved state is read only when getIntent() returns null.
            // Without a movie detail, startRequest sends nothing.
            tvStore_MovieDetail = getIntent().getParcelableExtra(ARGS_MOVIE_DETAIL_KEY);
        } else if (savedInstanceState != null) {
            tvStore_MovieDetail = savedInstanceState.getParcelable(ARGS_MOVIE_DETAIL_KEY);
        }
        
        initData();
        startRequest();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the movie detail in the saved state under the same key used for the intent extra.
        outState.putParcelable(ARGS_MOVIE_DETAIL_KEY, tvStore_MovieDetail);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        if (httpRequestHandle != null) {
            httpRequestHandle.cancel(true);
        }
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
        // 设置title
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_tv_store_module_movie_more_info);
        // 设置左button
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        // 设置
        lv_list.setAdapter(cusListAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent i;
            TVStore_MovieMoreInfoCertificate objItem;
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped certificate's imageUrl is opened as the web page and its name as the
                // page title; i and objItem are reused across clicks.
                objItem = (TVStore_MovieMoreInfoCertificate) cusListAdapter.getItem(position);
                
                if (objItem != null) {
                    i=new Intent();
                    i.setClass(baseActivity, CommonWebViewActivityTemp.class);
                    i.putExtra("ARG_KEY_WEB_URL", objItem.imageUrl);
                    i.putExtra("ARG_KEY_WEB_TITLE_NAME", objItem.name);
                    startActivity(i);
                }
            }
        });
    
        // 下拉刷新
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Goes through the same guard as the first load, so a pull while a request is
                // pending sends no second one.
                startRequest();
            }
        });
    
    
    }
    
    /**
     * 展示数据
     */
    private void showData() {
        // A null or empty name or phone is shown as an empty string; for example, a response
        // without a phone leaves tv_phone_num blank.
        strName=TextUtils.isEmpty(strName)?"":strName;
        strPhone=TextUtils.isEmpty(strPhone)?"":strPhone;
        tv_name.setText(strName);
        tv_phone_num.setText(strPhone);
        // 通知listview更新
        cusListAdapter.notifyDataSetChanged();
    }
    
    /**
     * 开始http请求
     */
    private void startRequest(){
        LogUtil.i("TVIcon_MovieMoreInfoActivity start request server");
        if(tvStore_MovieDetail!=null){
            if (httpRequestHandle != null) {
                LogUtil.i("TVIcon_MovieMoreInfoActivity listRequestHandle is requesting");
            } else {
                //显示下拉刷新进度
                if (!srl_refresh.isRefreshing()) {
                    // Posted to the view's queue so the spinner is turned on after the view is
                    // attached, which matters for the first call from onCreate.
                    srl_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_refresh.setRefreshing(true);
                        }
                    });
                }
                // The request parameters are the movie's id and the cached session id, sent as a
                // GET to the more-list action.
                RequestParams requestParams = new RequestParams();
                requestParams.put("id", tvStore_MovieDetail.id);
                requestParams.put("sessionId", UserCenterModuleEngine.getInstance()
                                                                     .getSessionIdFromCache());
                httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity,
                        null, NetConfig.TVStore_MoreList.ACTION,
                        requestParams, new HttpResponseHandler());
            }
        }
    }

    /**
     * 结束请求
     * @param isSuccess
     * @param strResponse
     * @param jsonModel
     * @param failureMessage
     */
    private void endRequest(boolean isSuccess, String strResponse,
                            TVStore_MovieMoreInfoListJsonModel jsonModel,
                            String failureMessage){
        LogUtil.i("TVStore_MovieNewsActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString="
                + strResponse);
        // isSuccess is true only when errno was 0, so jsonModel is non-null in this branch; on
        // failure the message is shown as a toast and the list keeps its old rows.
        if (isSuccess) {
            // 刷新时替换旧数据
            certificateList.clear();
            if(jsonModel.certificateList!=null){
                certificateList.addAll(jsonModel.certificateList);
            }
            strName=jsonModel.name;
            strPhone=jsonModel.phone;
            showData();
        } else {
            ToastUtil.showToasShort(failureMessage);
        }
        
        //初始化异步请求句柄
        httpRequestHandle = null;
        
        //隐藏下拉刷新进度
        srl_refresh.setRefreshing(false);
    }
    
    /** 点击事件 */
    private class CusOnViewClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            // Only the view with id include_title_bar_bt_left closes the screen; clicks from any
            // other view are ignored.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public class CusListAdapter extends BaseAdapter{
        /**
         * viewHolder and objItem are fields reused by each getView call rather than locals.
         */
        ViewHolder viewHolder;
        TVStore_MovieMoreInfoCertificate objItem;

        @Override
        public int getCount() {
            return certificateList.size();
        }

        @Override
        public Object getItem(int position) {
            return certificateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position in certificateList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            objItem= (TVStore_MovieMoreInfoCertificate) getItem(position);
            // A new row is inflated and bound once, with its holder stored in the tag; a recycled
            // row gets its holder back from the tag, so its views are not looked up again.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_tvstore_module_movie_info_list, null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置数据
            viewHolder.tv_key.setText(objItem.name);
            NetPicLoadUtil.showPicDefault(baseActivity, viewHolder.iv_icon, objItem.imageUrl);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.iv_icon)
            ImageView iv_icon;
            @Bind(R.id.tv_key)
            TextView tv_key;
            @Bind(R.id.tv_value)
            TextView tv_value;
        }
    }
    
    /** 解析网络数据 */
    private class HttpResponseHandler extends BaseJsonHttpResponseHandler<TVStore_MovieMoreInfoListJsonModel> {
        String  errMsg;
        boolean isSuccess;
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                TVStore_MovieMoreInfoListJsonModel response) {
            // errno 0 counts as success; any other errno is a failure whose message is shown. The
            // errno is mapped to a string resource id, falling back to
            // tvdog_common_http_errno_unknown when it has no entry, so an errno absent from
            // errno_message yields the unknown-error text.
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            errMsg = getString((Integer) NetConfig.TVStore_MoreList.ResponseValue.errno_message.get(response.errno,
                    R.string.tvdog_common_http_errno_unknown));

            endRequest(isSuccess, rawJsonResponse, response, errMsg);
        }
        
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                TVStore_MovieMoreInfoListJsonModel errorResponse) {
            // Network or parse failures pass no model, and the throwable's message becomes the
            // toast text.
            endRequest(false, rawJsonData, null, throwable.getMessage());
        }
        
        @Override
        protected TVStore_MovieMoreInfoListJsonModel parseResponse(String rawJsonData, boolean isFailure)
                throws Throwable {
            // Jackson reads the first JSON value of the raw body into the model; the same parsing
            // serves success and failure bodies, since isFailure is not consulted.
            return new ObjectMapper().readValues(
                    new JsonFactory().createParser(rawJsonData),
                    TVStore_MovieMoreInfoListJsonModel.class).next();
        }
    }
}
