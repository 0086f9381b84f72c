/*
 * Edits a gift delivery address made of a name, a phone, a picked province, city and district
 * area, and a free-text detail, then posts it to the server on save. onCreate takes the starting
 * postInfo from the intent or the saved state, cusInit wires the title bar and the area picker,
 * and showData splits the stored address into the area and detail fields. Saving runs
 * startRequest, which checks the fields and sends one request at a time. The response handler
 * parses the JSON and hands the outcome to endRequest, which clears the in-flight handle and
 * closes the screen on success.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.UserCenter_PostInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_MyGift_PostInfoJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.PickerViewEngine;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 描述：个人中心礼品收货信息操作Activity
 */
public class UserCenter_MyGift_AddPostInfoActivity extends BaseActivity {
    /**
     * The same key is used for the incoming intent extra and the saved-state bundle, so both paths
     * read the same Parcelable.
     */
    public final static String ARGS_POSTiNFO_KEY = "ARGS_POSTiNFO_KEY";
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();

    @Bind(R.id.et_name)
    EditText et_name;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.iv_item_area_layout)
    View iv_item_area_layout;

    @Bind(R.id.tv_item_area_prompot)
    TextView tv_item_area_prompot;

    @Bind(R.id.et_detail_address)
    EditText et_detail_address;

    OptionsPickerView addressOptionsPickerView;

    /**
     * Non-null while a save request is in flight; startRequest ignores taps until endRequest
     * clears it.
     */
    private RequestHandle httpRequestHandle;

    /**
     * Never null once onCreate has run, because a blank UserCenter_PostInfo is created when
     * neither source gives one.
     */
    UserCenter_PostInfo postInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center__my_gift__add_post_info);
        // Binding must follow setContentView so the views exist, and must come before cusInit and
        // showData, which both use the bound fields.
        ButterKnife.bind(baseActivity);
        // A recreated screen takes the saved postInfo, which holds an area picked since.
        if (savedInstanceState == null && getIntent() != null) {
            postInfo = getIntent().getParcelableExtra(ARGS_POSTiNFO_KEY);
        } else if (savedInstanceState != null) {
            postInfo = savedInstanceState.getParcelable(ARGS_POSTiNFO_KEY);
        }
        if (postInfo == null) {
            postInfo = new UserCenter_PostInfo();
        }

        // showData needs postInfo already resolved above, and runs after the title bar and picker
        // are set up.
        cusInit();
        showData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onCreate reads back when the screen is recreated.
        outState.putParcelable(ARGS_POSTiNFO_KEY, postInfo);
    }

    private void cusInit() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("收货地址");
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText("保存");
        tvHeadRightText.setOnClickListener(cusOnViewClickListener);
        iv_item_area_layout.setOnClickListener(cusOnViewClickListener);
        // The listener below turns the chosen indexes into names through the cached Address_Dic,
        // which it reads again on each selection.
        addressOptionsPickerView = PickerViewEngine.getAddressPickView(baseActivity);
        addressOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Address_Dic address_dic = CacheUtil.get_Address_Dic();
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String district = "";
                // A level is read only when the level above it was, so a province without cities
                // gives the province alone.
                if (address_dic != null && address_dic.addresses != null && options1 < address_dic.addresses.size()) {
                    province = CacheUtil.get_Address_Dic().addresses.get(options1).name;
                    if (option2 < address_dic.addresses.get(options1).addresses.size()) {
                        city = address_dic.addresses.get(options1).addresses.get(option2).name;
                        if (options3 < address_dic.addresses.get(options1).addresses.get(option2).addresses.size()) {
                            district = address_dic.addresses.get(options1).addresses.get(option2).addresses.get(options3).name;
                        }
                    }
                }

                // The three names are joined with no separator, so names A, B and C give "ABC"; as
                // long as the names hold no space, showData can later split a saved address at its
                // first space.
                postInfo.address = province + "" + city + "" + district;
                // Only the area field changes; what was typed in the others stays.
                tv_item_area_prompot.setText(postInfo.address);
            }
        });

    }

    private void startRequest() {
        RequestParams requestParams;
        // The null check drops repeated save taps while an earlier request is still pending.
        if (httpRequestHandle == null) {
            requestParams = new RequestParams();

            // errorMsg starts as the required-field message and is cleared only when all four
            // fields are non-empty, so any one empty field blocks the request and shows this
            // toast.
            String errorMsg = getString(R.string.tvdog_common_cannot_be_null);

            if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(tv_item_area_prompot.getText().toString()) && !TextUtils.isEmpty(et_detail_address.getText().toString())) {
                errorMsg = "";
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showToasShort(errorMsg);
            } else {
                if (waitingDialog != null) {
                    waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
                }

                requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
                requestParams.put("realName", et_name.getText().toString());
                requestParams.put("tel", et_phone.getText().toString());
                // Area and detail are joined by a single space, the separator showData splits on
                // when the screen is reopened with this address.
                requestParams.put("address", tv_item_area_prompot.getText().toString() + " " + et_detail_address.getText().toString());

                // The response arrives in CusHttpResponseHandler, which ends by calling
                // endRequest.
                httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenter_AddPostInfo.ACTION, requestParams, new CusHttpResponseHandler());
            }
        }
    }

    private void endRequest(boolean isSuccess, int statusCode, String strResponse, UserCenter_MyGift_PostInfoJsonModel jsonModel, String failureMessage) {
        // Clearing the handle first lets the user save again, whatever the outcome.
        httpRequestHandle = null;
        ToastUtil.showToasShort(failureMessage);
        if (waitingDialog != null) {
            waitingDialog.dismissWaitingDialog();
        }

        // Failure keeps the screen open so the fields can be edited and saved again; success
        // closes it.
        if (!isSuccess) {// 网络请求失败
            ToastUtil.showToasLong(failureMessage);
        } else {// 网络请求成功
            finish();
        }

    }

    /**
     * 展示数据到页面
     */
    private void showData() {
        String[] address = new String[]{"", ""};
        et_name.setText(postInfo.realName);
        et_phone.setText(postInfo.tel);
        // Splits at the first space only when it lies past index 0, so "AreaX Room 5" gives area
        // "AreaX" and detail "Room 5"; a string with no space, or one starting with a space, goes
        // wholly into the area field.
        if (postInfo.address.indexOf(" ") > 0) {
            address[0] = postInfo.address.substring(0, postInfo.address.indexOf(" "));
            if (postInfo.address.indexOf("") + 1 < postInfo.address.length()) {
                address[1] = postInfo.address.substring(postInfo.address.indexOf(" ") + 1);
            } else {
                address[1] = "";
            }
        } else {
            address[0] = postInfo.address;
            address[1] = "";
        }
        tv_item_area_prompot.setText(address[0]);
        et_detail_address.setText(address[1]);
    }


    /**
     * Dispatches by view id: the left title button finishes, the right title text saves, and the
     * area row opens the picker; any other id does nothing.
     */
    private class CusOnViewClickListener implements View.OnClickListener {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
                case R.id.include_title_bar_tv_right:
                    startRequest();
                    break;
                case R.id.iv_item_area_layout: {
                    addressOptionsPickerView.show();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_MyGift_PostInfoJsonModel> {
        String errMsg;
        /**
         * Stays false until onSuccess sees an errno of 0.
         */
        boolean isSuccess;

        @Override
        protected UserCenter_MyGift_PostInfoJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Reads the first JSON value of the body as a UserCenter_MyGift_PostInfoJsonModel, the
            // same way whether or not the call failed.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenter_MyGift_PostInfoJsonModel.class).next();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_MyGift_PostInfoJsonModel response) {
            // Skips all UI work once the activity is finishing, so no toast, dialog change or
            // finish runs on a closing screen.
            if (!isFinishing()) {// 成功的回应，
                // A response that reaches onSuccess still counts as failed unless its errno is 0.
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                // The message comes from the errno_message table keyed by errno, falling back to
                // the unknown-error string for an errno with no entry.
                errMsg = getString((Integer) NetConfig.UserCenter_AddPostInfo.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_MyGift_PostInfoJsonModel errorResponse) {
            if (!isFinishing()) {// 未成功的回应，
                NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, throwable);
                // Here the toast text is the throwable's own message, not a lookup by errno.
                endRequest(isSuccess, statusCode, rawJsonData, errorResponse, throwable.getMessage());
            }
        }


    }
}
