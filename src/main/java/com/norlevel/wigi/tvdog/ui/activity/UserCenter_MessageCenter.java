/*
 * Shows the user's message categories in a pull-to-refresh list and opens a detail screen for the
 * tapped one. onCreate binds the views and wires the listeners; onResume or a pull gesture calls
 * startRequest, which sends one GET with the cached session id. HttpResponseHandler parses the
 * JSON with Jackson and hands the result to endRequest, which rebuilds messageTypeList for
 * ListDataAdapter and stops the spinner. httpRequestHandle is shared state: it is non-null while a
 * request is in flight, and finish cancels it.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.UserCenter_MessageType;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_firstMessageListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 消息中心
 */
public class UserCenter_MessageCenter extends BaseActivity {

    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.lv_list)
    ListView lv_list;
    /**
     * Set in startRequest and cleared in endRequest; it is the guard that keeps requests from
     * overlapping.
     */
    private RequestHandle httpRequestHandle;
    private CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    /**
     * Written only by endRequest and read directly by ListDataAdapter, so the adapter must be
     * notified after each change.
     */
    private List<UserCenter_MessageType.MessageType> messageTypeList = new ArrayList<>();
    private ListDataAdapter listDataAdapter = new ListDataAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_message_center);
        // Binding has to follow setContentView so the ids are found in the inflated layout, and
        // precede initData, which uses lv_list and srl_refresh.
        ButterKnife.bind(baseActivity);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while the list is empty, so coming back from the detail screen keeps the
        // loaded rows; a successful reply with no categories leaves it empty, and the next resume
        // asks again.
        if (messageTypeList.size() == 0) {
            startRequest();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels a request still in flight when the screen closes; the handle is null when none
        // is pending.
        if (httpRequestHandle != null) {
            httpRequestHandle.cancel(true);
        }
    }

    private void initData() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("消息中心");
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        lv_list.setAdapter(listDataAdapter);

        // A pull re-runs the request; startRequest ignores it while one is pending, and endRequest
        // turns the spinner off.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRequest();
            }
        });


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            UserCenter_MessageType.MessageType tempObj;
            Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped category goes to the detail screen as an intent extra, so MessageType
                // has to be a type putExtra accepts, such as Serializable or Parcelable.
                tempObj = (UserCenter_MessageType.MessageType) listDataAdapter.getItem(position);
                intent = new Intent(baseActivity, UserCenter_MessageCenter_DetailActivity.class);
                intent.putExtra("ARGS_MessageType_KEY", tempObj);
                startActivity(intent);
            }
        });
    }

    private void showData() {
        listDataAdapter.notifyDataSetChanged();
    }

    private void showMessageList(String type) {

    }


    /**
     * Does nothing while a request is pending. Otherwise it shows the spinner unless a pull
     * already did, then sends a GET carrying the session id from the engine's cache.
     */
    private void startRequest() {
        if (httpRequestHandle == null) {
            if (!srl_refresh.isRefreshing()) {
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(true);
                    }
                });
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null, NetConfig.UserCenterModule_firstMessageList.ACTION, requestParams, new HttpResponseHandler());
        }
    }

    /**
     * Single exit for every reply. On success the list is rebuilt in the fixed order message,
     * certificate, movie, shop, skipping absent ones: a reply with only movie and shop gives two
     * rows, movie first. On failure the old rows stay and the error text is toasted. Either way
     * the handle is reset, allowing the next request, and the spinner stops.
     */
    private void endRequest(boolean isSuccess, String strResponse, UserCenter_MessageType jsonModel, String failureMessage) {
        LogUtil.i("TVStore_MovieNewsActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);
        if (isSuccess) {
            messageTypeList.clear();
            if (jsonModel != null) {
                if (jsonModel.message != null) {
                    messageTypeList.add(jsonModel.message);
                }
                if (jsonModel.certificate != null) {
                    messageTypeList.add(jsonModel.certificate);
                }
                if (jsonModel.movie != null) {
                    messageTypeList.add(jsonModel.movie);
                }
                if (jsonModel.shop != null) {
                    messageTypeList.add(jsonModel.shop);
                }

            }
            showData();
        } else {
            ToastUtil.showToasShort(failureMessage);
        }
        httpRequestHandle = null;
        srl_refresh.setRefreshing(false);
    }


    /**
     * Row source for lv_list backed by the activity's messageTypeList; item ids are just the
     * positions.
     */
    public class ListDataAdapter extends BaseAdapter {
        UserCenter_MessageType.MessageType tempObj;
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return messageTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            @Bind(R.id.iv_icon)
            ImageView iv_icon;
            @Bind(R.id.tv_title)
            TextView tv_title;
            @Bind(R.id.tv_description)
            TextView tv_description;
            @Bind(R.id.tv_prompot)
            TextView tv_prompot;

            public ViewHolder() {
            }
        }


        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            tempObj = (UserCenter_MessageType.MessageType) getItem(position);

            // Rows are recycled: a new row is inflated and bound once, with its holder kept in the
            // tag, and a reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_common_list_item_icon_title_description_prompt, null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The type string chooses a fixed title and icon for the row, one pair per value from
            // "1" to "4".
            if (tempObj.type.equals("1")) {
                viewHolder.tv_title.setText("钻石星级");
                viewHolder.iv_icon.setImageResource(R.drawable.tvdog_common_start_yellow_solid);
            } else if (tempObj.type.equals("2")) {
                viewHolder.tv_title.setText("实名认证");
                viewHolder.iv_icon.setImageResource(R.drawable.tvdog_user_center_fragment_user_head_icon_authenticated);
            } else if (tempObj.type.equals("3")) {
                viewHolder.tv_title.setText("影视剧库");
                viewHolder.iv_icon.setImageResource(R.drawable.tvdog_user_center_fragment_video_icon);
            } else if (tempObj.type.equals("4")) {
                viewHolder.tv_title.setText("积分商城");
                viewHolder.iv_icon.setImageResource(R.drawable.tvdog_user_center_fragment_gift_icon);
            }

            // The description line shows the category's title field from the server.
            viewHolder.tv_description.setText(tempObj.title);
            return convertView;
        }
    }


    private class CusOnViewClickListener implements View.OnClickListener {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the title bar's left button is handled; it closes the screen, which through
                // finish also cancels a pending request.
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }

    }

    private class HttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_firstMessageListJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_firstMessageListJsonModel response) {
            // errno 0 is the only success code. The error text comes from a table of errno to
            // string resource, falling back to the unknown-error string, so errno 5 with no entry
            // gives that fallback; it is computed even on success, where endRequest only logs it.
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;

            }
            errMsg = getString((Integer) NetConfig.UserCenterModule_firstMessageList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            // Only the response's message part is passed on as the set of categories.
            endRequest(isSuccess, rawJsonResponse, response.message, errMsg);
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_firstMessageListJsonModel errorResponse) {
            // Transport and parse failures end here; the exception's message becomes the toast
            // text.
            endRequest(false, rawJsonData, null, throwable.getMessage());
        }


        @Override
        public UserCenter_firstMessageListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper mapper = new ObjectMapper();
            JsonParser parser = new JsonFactory().createParser(rawJsonData);
            MappingIterator<UserCenter_firstMessageListJsonModel> it = mapper.readValues(parser, UserCenter_firstMessageListJsonModel.class);
            return it.next();
        }

    }
}
