/*
 * Shows the schedule for one TV station passed in by intent: the entry now playing fills a list
 * header and the entries not playing fill the list below it. onCreate gets the station from the
 * intent or saved state, builds the header and adapter in cusInit, then calls startRequest, and
 * swipe-to-refresh calls startRequest again. Only one request runs at a time, because
 * httpRequestHandle stays set until endRequest clears it. The response handler parses JSON, maps
 * errno to success or a message, and endRequest either shows a toast or passes the model to
 * showData, which normalises fields and refreshes the list.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStation;
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStationDetail;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.bean.http_response.TVIcon_TVStationDetailJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class TVIcon_TVDetailActivity extends BaseActivity {
    /**
     * Key for both the intent extra holding the station and the saved-state bundle entry, so
     * onCreate can read the station from either place.
     */
    public static final String INTENT_ARG_TVICON_OBJ_KEY = "INTENT_ARG_TVICON_OBJ_KEY";
    /**
     * Set while a request is in flight; startRequest does nothing while it is non-null, and
     * endRequest resets it to null.
     */
    RequestHandle httpRequestHandle;
    @Bind(R.id.lv_list)
    public ListView lv_list;
    @Bind(R.id.srl_refresh)
    public SwipeRefreshLayout srl_refresh;
    /**
     * Whole header layout added to the list; only the inner item view below is hidden or shown, so
     * the header itself stays in the list.
     */
    View listViewHeaderView;
    View listViewHeaderViewItem;
    /**
     * The playing entry, drawn into the header through listViewHeadHolder. When the response has
     * none, it is null and the header item is hidden.
     */
    TVIcon_TVStationDetail tvIsPlayIng;
    /**
     * Backing list for the adapter; showData clears and refills this same object, so the adapter
     * never needs a new list.
     */
    List<TVIcon_TVStationDetail> tvNoPlayIng = new ArrayList<>();
    /**
     * Holder for the header item, bound once in cusInit and filled through the adapter's setData.
     */
    ViewHolder listViewHeadHolder = new ViewHolder();
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    CusListViewAdapter cusListViewAdapter = new CusListViewAdapter();
    OnBBSButtonClickListener onBBSButtonClickListener = new OnBBSButtonClickListener();
    OnDetailButtonClickListener onDetailButtonClickListener = new OnDetailButtonClickListener();
    private TVIcon_TVStation tvIcon_tvStation;

    /**
     * Used for list rows and for the header item, so both layouts must contain every id below,
     * since each binding is required.
     */
    public class ViewHolder {
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_bbs)
        public TextView tv_bbs;
        @Bind(R.id.tv_start_time)
        public TextView tv_start_time;
        @Bind(R.id.tv_end_time)
        public TextView tv_end_time;
        @Bind(R.id.tv_grading)
        public TextView tv_grading;
        @Bind(R.id.tv_focus_point)
        public TextView tv_focus_point;
        @Bind(R.id.bt_detail)
        public Button bt_detail;
    }

    /**
     * Adapter over tvNoPlayIng only; the header is added to the ListView separately and is not
     * counted in getCount.
     */
    public class CusListViewAdapter extends BaseAdapter {
        /**
         * Scratch fields reused by getView instead of locals; after each call they hold only the
         * last row drawn.
         */
        TVIcon_TVStationDetail itemTVStation;
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return tvNoPlayIng.size();
        }

        @Override
        public Object getItem(int position) {
            return tvNoPlayIng.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            itemTVStation = (TVIcon_TVStationDetail) getItem(position);
            // Inflates only when no recycled view is offered; the holder is kept as the view's tag
            // so recycled rows skip the id lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tvdog_item_tv_icon_module_detail_listview, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                ButterKnife.bind(viewHolder, convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setData(itemTVStation, viewHolder);
            return convertView;
        }

        /**
         * Fills any holder from one entry and is also called by showData for the header; a null
         * entry leaves the views unchanged. The bbs label and detail button carry the entry as
         * their tag, so the click listeners can read it back.
         */
        public void setData(TVIcon_TVStationDetail itemTVStation, ViewHolder viewHolder) {

            if (itemTVStation != null) {
                viewHolder.tv_name.setText(itemTVStation.id);
                // bbs
                if (TextUtils.isEmpty(itemTVStation.communityURL)) {
                    // Recycled rows keep the last visibility, so both branches must set it:
                    // without the GONE branch a row with no URL would still show a bbs label left
                    // visible by an earlier row.
                    if (viewHolder.tv_bbs.getVisibility() == View.VISIBLE) {
                        viewHolder.tv_bbs.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.tv_bbs.getVisibility() != View.VISIBLE) {
                        viewHolder.tv_bbs.setVisibility(View.VISIBLE);
                    }
                    viewHolder.tv_bbs.setTag(itemTVStation);
                    viewHolder.tv_bbs.setOnClickListener(onBBSButtonClickListener);
                }
                // Each label is a string resource, a full-width colon and the raw field; after
                // showData normalises a field to "", e.g. an empty beginTime, the label ends at
                // the colon.
                viewHolder.tv_start_time.setText(getString(R.string.tvdog_common_start_time) + "：" + itemTVStation.beginTime);
                viewHolder.tv_end_time.setText(getString(R.string.tvdog_common_end_time) + "：" + itemTVStation.endTime);
                viewHolder.tv_grading.setText(getString(R.string.tvdog_common_grading) + "：" + itemTVStation.score);
                viewHolder.tv_focus_point.setText(getString(R.string.tvdog_tvicon_module_TVStationDetail_this_time_focus_news) + "：" + itemTVStation.message);
                // Same visibility rule as the bbs label: the detail button shows only when movieId
                // is non-empty.
                if (TextUtils.isEmpty(itemTVStation.movieId)) {
                    if (viewHolder.bt_detail.getVisibility() == View.VISIBLE) {
                        viewHolder.bt_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.bt_detail.getVisibility() != View.VISIBLE) {
                        viewHolder.bt_detail.setVisibility(View.VISIBLE);
                    }
                    viewHolder.bt_detail.setTag(itemTVStation);
                    viewHolder.bt_detail.setOnClickListener(onDetailButtonClickListener);
                }
            }
        }
    }

    /**
     * Handles only the title bar's left button, which closes the screen; other ids fall through
     * with no action.
     */
    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvicon_tvdetail);
        // Binds lv_list and srl_refresh through the generated binder; it must run before cusInit,
        // which uses both.
        ButterKnife.bind(baseActivity);
        if (getIntent() != null) {
            tvIcon_tvStation = getIntent().getParcelableExtra(INTENT_ARG_TVICON_OBJ_KEY);
        }

        // The saved bundle is read only when the intent gives no station.
        if (tvIcon_tvStation == null) {
            if (savedInstanceState != null) {
                tvIcon_tvStation = savedInstanceState.getParcelable(INTENT_ARG_TVICON_OBJ_KEY);
            }
        }
        cusInit();

        // Called after cusInit because startRequest uses srl_refresh.
        startRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the station so the restore branch in onCreate can find it under the same key.
        outState.putParcelable(INTENT_ARG_TVICON_OBJ_KEY, tvIcon_tvStation);
    }

    private void cusInit() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_tv_icon_module_tvicon_detail);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        // Inflated without a parent; only its inner item is bound to listViewHeadHolder, so
        // showData can hide that item when nothing is playing.
        listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_activity_tv_icon_module_tvicon_detail_listview_header, null);
        listViewHeaderViewItem = listViewHeaderView.findViewById(R.id.include_obj_item);
        ButterKnife.bind(listViewHeadHolder, listViewHeaderViewItem);
        // The header is added before setAdapter, which older ListView versions require.
        lv_list.addHeaderView(listViewHeaderView);
        lv_list.setAdapter(cusListViewAdapter);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRequest();
            }
        });
    }

    private void startRequest() {
        RequestParams requestParams = new RequestParams();
        LogUtil.i("TVIcon_TVDetailActivity start request server");
        // A second call while a request is pending, e.g. a pull during loading, only logs and
        // sends nothing.
        if (httpRequestHandle != null) {
            LogUtil.i("TVIcon_TVDetailActivity httpRequestHandle is not null, so stop");
        } else {
            // Skipped when the swipe gesture has already turned the spinner on; otherwise it is
            // posted to run later on the UI thread rather than during onCreate.
            if (!srl_refresh.isRefreshing()) {
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(true);
                    }
                });
            }
            // With no station the request still goes out, with an empty id.
            requestParams.put("id", tvIcon_tvStation != null ? tvIcon_tvStation.id : "");
            // Storing the handle is what makes the guard above block overlapping requests.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, baseActivity, null, NetConfig.TVIcon_TVStationDetail.ACTION, requestParams, new CusHttpResponseHandler());
        }
    }

    /**
     * Shared end of every handled response: it clears the handle first so a later refresh can
     * start, then shows data or a toast, and always stops the spinner.
     */
    private void endRequest(boolean isSuccess, int statusCode,
                            String strResponse, TVIcon_TVStationDetailJsonModel jsonModel, String failureMessage) {
        httpRequestHandle = null;
        if (!isSuccess) {
            ToastUtil.showToasShort(failureMessage);
        } else {
            showData(jsonModel);
        }
        srl_refresh.setRefreshing(false);
    }

    /**
     * Reads the playing entry and the not-playing list from the model, updates the header,
     * normalises fields and refreshes the adapter.
     */
    private void showData(TVIcon_TVStationDetailJsonModel jsonModel) {
        tvIsPlayIng = jsonModel.playing;
        // Nothing playing hides the header item; the ListView still has the header view, just
        // empty.
        if (tvIsPlayIng == null) {
            if (listViewHeaderViewItem.getVisibility() == View.VISIBLE) {
                listViewHeaderViewItem.setVisibility(View.GONE);
            }
        } else {
            if (listViewHeaderViewItem.getVisibility() != View.VISIBLE) {
                listViewHeaderViewItem.setVisibility(View.VISIBLE);
            }
            cusListViewAdapter.setData(tvIsPlayIng, listViewHeadHolder);
        }
        // Cleared before refilling so rows from the last response vanish; if noPlaying is null the
        // list stays empty.
        tvNoPlayIng.clear();
        if (jsonModel.noPlaying != null) {
            tvNoPlayIng.addAll(jsonModel.noPlaying);
            // The playing entry is normalised only inside this branch, so when noPlaying is null
            // the header keeps the raw fields drawn above.
            if (tvIsPlayIng != null) {
                // Each field becomes "" when null or empty, so labels never end in "null"; e.g. a
                // null score shows the grading label ending at the colon.
                tvIsPlayIng.beginTime = TextUtils.isEmpty(tvIsPlayIng.beginTime) ? "" : tvIsPlayIng.beginTime;
                tvIsPlayIng.communityURL = TextUtils.isEmpty(tvIsPlayIng.communityURL) ? "" : tvIsPlayIng.communityURL;
                tvIsPlayIng.endTime = TextUtils.isEmpty(tvIsPlayIng.endTime) ? "" : tvIsPlayIng.endTime;
                tvIsPlayIng.id = TextUtils.isEmpty(tvIsPlayIng.id) ? "" : tvIsPlayIng.id;
                tvIsPlayIng.message = TextUtils.isEmpty(tvIsPlayIng.message) ? "" : tvIsPlayIng.message;
                tvIsPlayIng.movieId = TextUtils.isEmpty(tvIsPlayIng.movieId) ? "" : tvIsPlayIng.movieId;
                tvIsPlayIng.score = TextUtils.isEmpty(tvIsPlayIng.score) ? "" : tvIsPlayIng.score;
                tvIsPlayIng.time = TextUtils.isEmpty(tvIsPlayIng.time) ? "" : tvIsPlayIng.time;
                // The header was drawn above, before this; draw it again with the normalised fields.
                cusListViewAdapter.setData(tvIsPlayIng, listViewHeadHolder);
            }
        }
        // Null items are skipped here; setData skips them too, so a null row keeps whatever its
        // recycled view showed.
        for (TVIcon_TVStationDetail item : tvNoPlayIng) {
            if (item != null) {
                item.beginTime = TextUtils.isEmpty(item.beginTime) ? "" : item.beginTime;
                item.communityURL = TextUtils.isEmpty(item.communityURL) ? "" : item.communityURL;
                item.endTime = TextUtils.isEmpty(item.endTime) ? "" : item.endTime;
                item.id = TextUtils.isEmpty(item.id) ? "" : item.id;
                item.message = TextUtils.isEmpty(item.message) ? "" : item.message;
                item.movieId = TextUtils.isEmpty(item.movieId) ? "" : item.movieId;
                item.score = TextUtils.isEmpty(item.score) ? "" : item.score;
                item.time = TextUtils.isEmpty(item.time) ? "" : item.time;
            }
        }
        // Called after the list is refilled and normalised, so rows redraw with the final values.
        cusListViewAdapter.notifyDataSetChanged();
    }

    /**
     * A new handler is made for each request, so isSuccess starts false and errMsg starts null
     * every time.
     */
    private class CusHttpResponseHandler extends
            BaseJsonHttpResponseHandler<TVIcon_TVStationDetailJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TVIcon_TVStationDetailJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
            // Once the activity is finishing no UI work is done and endRequest is not called, so
            // the handle stays set.
            if (isFinishing()) {
                LogUtil.i("TVIcon_TVDetailActivity isFinishing so onSuccess stop");
            } else {
                // errno 0 marks success; 1 and -1 look up a string resource id in a map and load
                // its text; any other value leaves isSuccess false and errMsg null for the toast.
                switch (response.errno) {
                    case 0:
                        isSuccess = true;
                        break;
                    case 1:
                        errMsg = getString((Integer) NetConfig.TVIcon_TVStationDetail.ResponseValue.errno_message.get(1));
                        break;
                    case -1:
                        errMsg = getString((Integer) NetConfig.TVIcon_TVStationDetail.ResponseValue.errno_message.get(-1));
                        break;
                }
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TVIcon_TVStationDetailJsonModel errorResponse) {
            // isSuccess is still false here, so endRequest always takes the toast path with the
            // throwable's message.
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
            if (isFinishing()) {
                LogUtil.i("TVIcon_TVDetailActivity isFinishing so onFailure stop");
            } else {
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }

        @Override
        protected TVIcon_TVStationDetailJsonModel parseResponse(String rawJsonData, boolean isFailure)
                throws Throwable {
            // Parses the raw body with a new ObjectMapper and returns the first JSON value as the
            // model; the base handler calls this for success and failure bodies.
            return new ObjectMapper()
                    .readValues(new JsonFactory().createParser(rawJsonData), TVIcon_TVStationDetailJsonModel.class)
                    .next();
        }
    }

    private class OnBBSButtonClickListener implements View.OnClickListener {
        TVIcon_TVStationDetail itemTVStation;

        @Override
        public void onClick(View v) {
            // The tag is the entry set in setData, which attaches this listener only when
            // communityURL is non-empty.
            itemTVStation = (TVIcon_TVStationDetail) v.getTag();
            Intent intent = new Intent();
            intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
            // The web page address is passed as a plain extra under the key ARG_KEY_WEB_URL.
            intent.putExtra("ARG_KEY_WEB_URL", itemTVStation.communityURL);
            startActivity(intent);
        }
    }

    private class OnDetailButtonClickListener implements View.OnClickListener {
        TVIcon_TVStationDetail itemTVStation;

        @Override
        public void onClick(View v) {
            // Builds a movie object holding only the entry's movieId and message for the movie
            // detail screen; the button is shown only when movieId is non-empty.
            TVStore_Movie tvStore_Movie = new TVStore_Movie();
            itemTVStation = (TVIcon_TVStationDetail) v.getTag();
            tvStore_Movie.id = itemTVStation.movieId;
            tvStore_Movie.message = itemTVStation.message;
            Intent intent = new Intent();
            intent.setClass(baseActivity, TVStore_MovieDetailActivity.class);
            intent.putExtra("ARGS_MOVIE_KEY", tvStore_Movie);
            startActivity(intent);
        }
    }
}
