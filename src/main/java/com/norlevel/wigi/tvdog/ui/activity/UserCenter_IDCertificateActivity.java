/*
 * Shows and submits the user's certification profile: name, mobile, birthday, job, area and four
 * viewing preferences chosen from cached dictionaries. onResume() calls showData(), which builds
 * two working copies, the certification record and the user info, from the caches on first use and
 * renders them. Each picker selection writes one field of the certification copy and calls
 * showData() again. IdCertificateStatus decides whether the screen is editable (0 or 3), read-only
 * with a link to another screen (2), or read-only. The right title button opens that screen or
 * validates and posts the copy, and a separate button requests a verify code behind a 60-second
 * countdown on the shared Handler.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.bean.UserCenter_IdCertificate;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterVerifyCodeJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_IDCertificateJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.PickerViewEngine;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;

/**
 * Extends BaseActivity, from which it inherits the title-bar views, waitingDialog and baseActivity
 * used throughout.
 */
public class UserCenter_IDCertificateActivity extends BaseActivity {


    @Bind(R.id.ll_item_level_layout)
    View ll_item_level_layout;

    @Bind(R.id.ll_mylevel)
    LinearLayout ll_mylevel;

    @Bind(R.id.et_name)
    EditText et_name;

    @Bind(R.id.tv_item_idcertificate_prompot)
    TextView tv_item_idcertificate_prompot;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.ll_item_weixin)
    View ll_item_weixin;

    @Bind(R.id.et_verify_code)
    EditText et_verify_code;

    @Bind(R.id.bt_get_user_verify_code)
    Button bt_get_user_verify_code;

    @Bind(R.id.et_password)
    EditText et_password;

    /**
     * Each picker item has a clickable row, a text that shows the current value, and an arrow that
     * showData() hides when the profile is read-only.
     */
    @Bind(R.id.iv_item_birthday_layout)
    View iv_item_birthday_layout;

    @Bind(R.id.tv_item_birthday_prompot)
    TextView tv_item_birthday_prompot;

    @Bind(R.id.iv_item_birthday_arraw)
    ImageView iv_item_birthday_arraw;

    @Bind(R.id.iv_item_occupation_layout)
    View iv_item_occupation_layout;

    @Bind(R.id.tv_item_occupation_prompot)
    TextView tv_item_occupation_prompot;

    @Bind(R.id.iv_item_occupation_arraw)
    ImageView iv_item_occupation_arraw;

    @Bind(R.id.iv_item_area_layout)
    View iv_item_area_layout;

    @Bind(R.id.tv_item_area_prompot)
    TextView tv_item_area_prompot;

    @Bind(R.id.iv_item_area_arraw)
    ImageView iv_item_area_arraw;

    @Bind(R.id.iv_item_movieKind)
    View iv_item_movieKind;

    @Bind(R.id.tv_movieKind)
    TextView tv_movieKind;

    @Bind(R.id.iv_item_movieKind_arraw)
    ImageView iv_item_movieKind_arraw;

    @Bind(R.id.iv_item_TVChannel)
    View iv_item_TVChannel;

    @Bind(R.id.tv_TVChannel)
    TextView tv_TVChannel;

    @Bind(R.id.iv_item_TVChannel_arraw)
    ImageView iv_item_TVChannel_arraw;

    @Bind(R.id.iv_item_TVTime)
    View iv_item_TVTime;

    @Bind(R.id.tv_TVTime)
    TextView tv_TVTime;

    @Bind(R.id.iv_item_TVTime_arraw)
    ImageView iv_item_TVTime_arraw;

    @Bind(R.id.iv_item_TVStation)
    View iv_item_TVStation;

    @Bind(R.id.tv_TVStation)
    TextView tv_TVStation;

    @Bind(R.id.iv_item_TVStation_arraw)
    ImageView iv_item_TVStation_arraw;

    /**
     * Working copy of the certification record. showData() fills it from the cache only once;
     * after that, only typed text and picker choices change it, and startAccreditation() sends it.
     */
    private UserCenter_IdCertificate userCenter_IdCertificate;
    /**
     * Working copy of the user info, also loaded once in showData(). Its IdCertificateStatus and
     * registerStatus control editing, picker clicks and which fields are posted.
     */
    private UserCenter_UserInfo userCenter_userInfo;
    /**
     * Built once in cusInit(); each picker writes its choice into userCenter_IdCertificate.
     */
    TimePickerView pvBirthday;
    OptionsPickerView jobOptionsPickerView;
    OptionsPickerView addressOptionsPickerView;
    OptionsPickerView movieKindOptionsPickerView;
    OptionsPickerView TVChannelOptionsPickerView;
    OptionsPickerView TVTimeOptionsPickerView;
    OptionsPickerView TVStationOptionsPickerView;

    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    CusOnPickerViewClickListener cusOnPickerViewClickListener = new CusOnPickerViewClickListener();
    /**
     * Runs the verify-code countdown ticks on the thread that created the activity; onDestroy()
     * and startGetVerifyCode() both empty its queue.
     */
    Handler handler = new Handler();
    /**
     * Seconds left before another code may be requested; 0 lets the verify-code button start a new
     * request, and the countdown sets it back to 0 when it ends.
     */
    private int verify_code_space_time = 0;

    /**
     * Set when either request is sent and cleared while its response is handled.
     */
    private RequestHandle httpRequestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the @Bind ids up in it;
        // cusInit() comes after binding because it uses those fields.
        setContentView(R.layout.activity_user_center_idcertificate);
        ButterKnife.bind(baseActivity);
        cusInit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick, which would otherwise run later and set text on the
        // button after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call here creates userCenter_userInfo, which both click listeners read. Later
        // calls keep the existing working copies and only redraw them.
        showData();
    }

    private void cusInit() {
        // CusOnViewClickListener tells the title-bar views apart by view id, so they must keep the
        // include_title_bar ids it switches on.
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_user_center_module_accreditation);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setOnClickListener(cusOnViewClickListener);


        // Rows that open screens or send requests share one listener; the picker rows share
        // another, which checks the edit status first.
        ll_item_level_layout.setOnClickListener(cusOnViewClickListener);

        bt_get_user_verify_code.setOnClickListener(cusOnViewClickListener);

        iv_item_birthday_layout.setOnClickListener(cusOnPickerViewClickListener);
        iv_item_occupation_layout.setOnClickListener(cusOnPickerViewClickListener);
        iv_item_area_layout.setOnClickListener(cusOnPickerViewClickListener);

        iv_item_movieKind.setOnClickListener(cusOnPickerViewClickListener);
        iv_item_TVChannel.setOnClickListener(cusOnPickerViewClickListener);
        iv_item_TVTime.setOnClickListener(cusOnPickerViewClickListener);
        iv_item_TVStation.setOnClickListener(cusOnPickerViewClickListener);

        // Each picker comes from PickerViewEngine with a listener that sets one field and calls
        // showData(). That call first saves the typed name and mobile, so the redraw does not wipe
        // them.
        pvBirthday = PickerViewEngine.getDatePickView(baseActivity);
        pvBirthday.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stored as text in the form that getTime() produces.
                userCenter_IdCertificate.birthday = getTime(date);

                showData();
            }
        });

        jobOptionsPickerView = PickerViewEngine.getJobPickView(baseActivity);
        jobOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the job's name, not an id, taken by the first-column index from the
                // cached job list.
                userCenter_IdCertificate.job = CacheUtil.get_App_DataDic().job.get(options1).name;

                showData();
            }
        });

        addressOptionsPickerView = PickerViewEngine.getAddressPickView(baseActivity);
        addressOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three levels are joined with no separator, e.g. "A" + "B" + "C" gives "ABC".
                // A level whose index is out of range, or below one that is, adds "".
                Address_Dic addressDic = CacheUtil.get_Address_Dic();

                String address1 = "";
                String address2 = "";
                String address3 = "";
                if (null != addressDic && null != addressDic.addresses && options1 < addressDic.addresses.size()) {
                    address1 = CacheUtil.get_Address_Dic().addresses.get(options1).name;
                    if (option2 < addressDic.addresses.get(options1).addresses.size()) {
                        address2 = addressDic.addresses.get(options1).addresses.get(option2).name;
                        if (options3 < addressDic.addresses.get(options1).addresses.get(option2).addresses.size()) {
                            address3 = addressDic.addresses.get(options1).addresses.get(option2).addresses.get(options3).name;
                        }
                    }
                }


                userCenter_IdCertificate.address = address1 + address2 + address3;

                showData();
            }
        });

        movieKindOptionsPickerView = PickerViewEngine.getMovieKind(baseActivity);
        movieKindOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // These four listeners store the chosen entry's id; showData() maps the id back to
                // a name for display by searching the same cached list.
                userCenter_IdCertificate.movieKindId = CacheUtil.get_App_DataDic().movieKind.get(options1).id;
                showData();
            }
        });

        TVChannelOptionsPickerView = PickerViewEngine.getTVChannel(baseActivity);
        TVChannelOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                userCenter_IdCertificate.TVChannelId = CacheUtil.get_App_DataDic().TVChannel.get(options1).id;

                showData();
            }
        });

        TVTimeOptionsPickerView = PickerViewEngine.getTVTime(baseActivity);
        TVTimeOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                userCenter_IdCertificate.TVTimeId = CacheUtil.get_App_DataDic().TVTime.get(options1).id;

                showData();
            }
        });

        TVStationOptionsPickerView = PickerViewEngine.getTVStation(baseActivity);
        TVStationOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                userCenter_IdCertificate.TVStationId = CacheUtil.get_App_DataDic().TVStation.get(options1).id;

                showData();
            }
        });


    }

    /**
     * Loads the working copies once, renders every field, and then sets editability by
     * IdCertificateStatus. The pickers and onResume() call it again and again, so it must stay
     * safe to repeat: later calls first take the typed name and mobile into the working copy.
     */
    private void showData() {
        // Typed text is saved before anything else, because the setText calls further down write
        // the copy back into the boxes.
        if (null != userCenter_IdCertificate) {
            userCenter_IdCertificate.realName = et_name.getText().toString();
            userCenter_IdCertificate.mobile = et_phone.getText().toString();
        }
        // The cached record is taken through clone() only while the copy is null; after that the
        // copy keeps the edits made on this screen.
        if (null == userCenter_IdCertificate && null != CacheUtil.get_UserCenter_IdCertificate()) {
            userCenter_IdCertificate = (UserCenter_IdCertificate) CacheUtil.get_UserCenter_IdCertificate().clone();
        }
        // With nothing cached, an empty record is used, so the code below can read its fields
        // without checking the record for null.
        if (null == userCenter_IdCertificate) {
            userCenter_IdCertificate = new UserCenter_IdCertificate();
        }

        if (null == userCenter_userInfo && null != UserCenterModuleEngine.getInstance().getUserInfoFromCache()) {
            userCenter_userInfo = (UserCenter_UserInfo) UserCenterModuleEngine.getInstance().getUserInfoFromCache().clone();
        }

        if (null == userCenter_userInfo) {
            userCenter_userInfo = new UserCenter_UserInfo();
        }

        // A mobile left empty in the record falls back to the account's mobile from the user info.
        if (TextUtils.isEmpty(userCenter_IdCertificate.mobile)) {
            userCenter_IdCertificate.mobile = userCenter_userInfo.mobile;
        }

        // level stays 1 when the level string is null or not a number, because parseInt throws and
        // the exception is ignored.
        int level = 1;
        try {
            level = Integer.parseInt(userCenter_userInfo.level);
        } catch (Exception e) {

        }

        // Shows the first level children and hides the rest. With level "3" and five children,
        // children 0 to 2 are visible and 3 and 4 are gone; a level of 0 or less hides them all.
        for (int i = 0; i < ll_mylevel.getChildCount(); i++) {
            if (i < level) {
                ll_mylevel.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                ll_mylevel.getChildAt(i).setVisibility(View.GONE);
            }
        }


        et_name.setText(userCenter_IdCertificate.realName);
        et_phone.setText(userCenter_IdCertificate.mobile);

        // An empty value shows the placeholder but stays empty, so the submit checks catch it.
        if (TextUtils.isEmpty(userCenter_IdCertificate.birthday)) {
            tv_item_birthday_prompot.setText(R.string.tvdog_common_null);
        } else {
            tv_item_birthday_prompot.setText(userCenter_IdCertificate.birthday);
        }

        if (TextUtils.isEmpty(userCenter_IdCertificate.job)) {
            tv_item_occupation_prompot.setText(R.string.tvdog_common_null);
        } else {
            tv_item_occupation_prompot.setText(userCenter_IdCertificate.job);
        }

        if (TextUtils.isEmpty(userCenter_IdCertificate.address)) {
            tv_item_area_prompot.setText(R.string.tvdog_common_null);
        } else {
            tv_item_area_prompot.setText(userCenter_IdCertificate.address);
        }


        // Looks the stored id up in the cached dictionary and shows the matching name. For
        // example, movieKindId "2" shows the name of the entry whose id is "2", and an id found in
        // no entry leaves the placeholder.
        String movieKindName = getString(R.string.tvdog_common_null);
        for (App_DataDic.DicItemModel dicItemModel : CacheUtil.get_App_DataDic().movieKind) {
            if (userCenter_IdCertificate.movieKindId.equals(dicItemModel.id)) {
                movieKindName = dicItemModel.name;
                break;
            }
        }

        tv_movieKind.setText(movieKindName);

        // The same id-to-name lookup follows for the channel, the viewing time and the station.
        String TVChannelName = getString(R.string.tvdog_common_null);
        for (App_DataDic.DicItemModel dicItemModel : CacheUtil.get_App_DataDic().TVChannel) {
            if (userCenter_IdCertificate.TVChannelId.equals(dicItemModel.id)) {
                TVChannelName = dicItemModel.name;
                break;
            }
        }

        tv_TVChannel.setText(TVChannelName);


        String TVTimeName = getString(R.string.tvdog_common_null);
        for (App_DataDic.DicItemModel dicItemModel : CacheUtil.get_App_DataDic().TVTime) {
            if (userCenter_IdCertificate.TVTimeId.equals(dicItemModel.id)) {
                TVTimeName = dicItemModel.name;
                break;
            }
        }

        tv_TVTime.setText(TVTimeName);


        String TVStationName = getString(R.string.tvdog_common_null);
        for (App_DataDic.DicItemModel dicItemModel : CacheUtil.get_App_DataDic().TVStation) {
            if (userCenter_IdCertificate.TVStationId.equals(dicItemModel.id)) {
                TVStationName = dicItemModel.name;
                break;
            }
        }
        tv_TVStation.setText(TVStationName);


        //状态为0或3时资料可编辑
        if (userCenter_userInfo.IdCertificateStatus == 0 || userCenter_userInfo.IdCertificateStatus == 3) {

            // registerStatus "0" shows the ll_item_weixin block, and startAccreditation() then
            // also requires its verify code and password.
            if ("0".equals(userCenter_userInfo.registerStatus)) {
                ll_item_weixin.setVisibility(View.VISIBLE);
            } else {
                ll_item_weixin.setVisibility(View.GONE);
            }


            // In these statuses a click on the right text goes to startAccreditation(), because
            // the click handler opens another screen only for status 2.
            tvHeadRightText.setVisibility(View.VISIBLE);
            tvHeadRightText.setText(R.string.tvdog_common_accreditation);

            et_phone.setEnabled(true);

            et_name.setEnabled(true);

            iv_item_birthday_arraw.setVisibility(View.VISIBLE);
            iv_item_occupation_arraw.setVisibility(View.VISIBLE);
            iv_item_area_arraw.setVisibility(View.VISIBLE);
            iv_item_movieKind_arraw.setVisibility(View.VISIBLE);
            iv_item_TVChannel_arraw.setVisibility(View.VISIBLE);
            iv_item_TVTime_arraw.setVisibility(View.VISIBLE);
            iv_item_TVStation_arraw.setVisibility(View.VISIBLE);
        } else {
            //禁用状态，查看基本资料
            if (userCenter_userInfo.IdCertificateStatus == 2) {
                // In status 2 the right text stays visible and opens
                // UserCenter_Idcertificate_ReadMeActivity when clicked; the prompt shows the
                // record's CertificateId.
                tvHeadRightText.setVisibility(View.VISIBLE);
                tvHeadRightText.setText(R.string.tvdog_common_backstage);

                tv_item_idcertificate_prompot.setText(userCenter_IdCertificate.CertificateId);
            } else {
                // Any other status, such as 1, hides the right text, so the screen offers no
                // submit action.
                tvHeadRightText.setVisibility(View.GONE);
            }
            ll_item_weixin.setVisibility(View.GONE);

            // Disabling the boxes and hiding the arrows matches CusOnPickerViewClickListener,
            // which ignores row clicks outside statuses 0 and 3.
            et_phone.setEnabled(false);

            et_name.setEnabled(false);

            iv_item_birthday_arraw.setVisibility(View.GONE);
            iv_item_occupation_arraw.setVisibility(View.GONE);
            iv_item_area_arraw.setVisibility(View.GONE);
            iv_item_movieKind_arraw.setVisibility(View.GONE);
            iv_item_TVChannel_arraw.setVisibility(View.GONE);
            iv_item_TVTime_arraw.setVisibility(View.GONE);
            iv_item_TVStation_arraw.setVisibility(View.GONE);
        }


    }


    /**
     * Dispatches by view id for the title bar, the level row and the verify-code button; ids not
     * listed do nothing.
     */
    private class CusOnViewClickListener implements View.OnClickListener {
        /**
         * One Intent field is reused by every branch that starts a screen.
         */
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;

                case R.id.include_title_bar_tv_right:
                    // The same right-hand text has two roles: status 2 opens a screen, and any
                    // other status in which it is visible submits.
                    if (userCenter_userInfo.IdCertificateStatus == 2) {
                        intent = new Intent(baseActivity, UserCenter_Idcertificate_ReadMeActivity.class);
                        startActivity(intent);
                    } else {
                        startAccreditation();
                    }


                    break;
                case R.id.ll_item_level_layout:
                    intent = new Intent(baseActivity, UserCenter_MyLevelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bt_get_user_verify_code:
                    // The mobile is read from the box, not from the working copy, so text typed
                    // since the last showData() counts.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtil.showToasShort(getString(R.string.tvdog_common_data_check_phone_num_cannot_be_null));
                    } else {
                        if (verify_code_space_time == 0) {//倒计时结束后才可重新获取验证码
                            startGetVerifyCode();
                        }
                    }
            }
        }
    }

    private void startGetVerifyCode() {
        LogUtil.i("RegisterActivity start verify code");
        if (null != waitingDialog) {
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
        }
        // The countdown starts before the request is sent, so the button is locked even while a
        // slow request is pending; a failed request cuts it short in endGetVerifyCode().
        verify_code_space_time = 60;

        // A tick still queued from the last countdown is dropped, so only one countdown runs.
        handler.removeCallbacksAndMessages(null);
        // The first tick runs at once and shows 60; ticks then follow once a second down to 0,
        // about 61 ticks in all.
        handler.post(new VerifyCodeSpaceTimeRunnable());

        // Posts the typed mobile with type LINK to the verify-code action and keeps the handle in
        // httpRequestHandle.
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", et_phone.getText().toString());
        requestParams.put("type", "LINK");

        httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST,
                baseActivity,
                null,
                NetConfig.AppCommon_VerifyCode.ACTION,
                requestParams,
                new GetVerifyCodeHttpResponseHandler());
    }

    /**
     * Turns the reply into success or an error message and hands both to endGetVerifyCode(). Each
     * request gets a new handler, so isSuccess starts false.
     */
    private class GetVerifyCodeHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterVerifyCodeJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterVerifyCodeJsonModel response) {
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                // A non-zero errno becomes a string resource through errno_message; an errno that
                // the map does not list falls back to the unknown-error string.
                errMsg = getString((Integer) NetConfig.AppCommon_VerifyCode.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            }
            endGetVerifyCode(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterVerifyCodeJsonModel errorResponse) {
            // Network and parse failures show the throwable's message.
            endGetVerifyCode(false, rawJsonData, errorResponse, throwable.getMessage());
        }

        @Override
        protected UserCenterVerifyCodeJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Reads the raw text with Jackson and takes the first JSON value as the model that
            // onSuccess or onFailure receives.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenterVerifyCodeJsonModel.class).next();
        }
    }

    private void endGetVerifyCode(boolean isSuccess, String strResponse, UserCenterVerifyCodeJsonModel jsonModel, String failureMessage) {
        // Once the activity is finishing, nothing here runs: no dialog is dismissed, no toast is
        // shown and the handle is not cleared.
        if (!isFinishing()) {
            if (null != waitingDialog) {
                waitingDialog.dismissWaitingDialog();
            }

            httpRequestHandle = null;
            LogUtil.i("RegisterActivity responsed success=" + isSuccess + " responseString=" + strResponse);
            if (isSuccess) {
                ToastUtil.showToasShort("验证码已发送，请等待接收验证码短信");
            } else {
                ToastUtil.showToasShort(failureMessage);
                // Setting the count to 1 lets the running ticks end the countdown quickly. The
                // next tick shows (1), and the one after shows (0) and resets it, so the button
                // frees within about two seconds.
                verify_code_space_time = 1;
            }
        }
    }

    public class VerifyCodeSpaceTimeRunnable implements Runnable {
        @Override
        public void run() {
            // The value is shown before it is decremented, so the first tick shows (60) and the
            // last shows (0).
            bt_get_user_verify_code.setText(getText(R.string.tvdog_common_user_get_verify_code) + "(" + verify_code_space_time + ")");
            verify_code_space_time--;
            // A tick posts the next one only while the value is still 0 or more. For example, 0 is
            // shown as (0), drops to -1, and then resets to 0 with the plain label.
            if (verify_code_space_time >= 0) {
                handler.postDelayed(new VerifyCodeSpaceTimeRunnable(), 1000L);
            } else {
                verify_code_space_time = 0;
                bt_get_user_verify_code.setText(R.string.tvdog_common_user_get_verify_code);
            }
        }
    }

    private void startAccreditation() {
        LogUtil.i("RegisterActivity start verify code");
        // The typed text is copied first so that the checks below see it.
        userCenter_IdCertificate.realName = et_name.getText().toString();
        userCenter_IdCertificate.mobile = et_phone.getText().toString();

        // errorMsg starts as the cannot-be-empty message and is cleared only when every check
        // passes. The empty branches keep it, so any missing field leads to that one toast.
        String errorMsg = getString(R.string.tvdog_common_cannot_be_null);
        if (TextUtils.isEmpty(userCenter_IdCertificate.realName)) {

        } else if (TextUtils.isEmpty(userCenter_IdCertificate.mobile)) {

        } else if (!"0".equals(userCenter_userInfo.registerStatus) || (!TextUtils.isEmpty(et_verify_code.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString()))) {
            // This branch is reached only when registerStatus is not "0", or when both the verify
            // code and password boxes are filled. For example, registerStatus "0" with an empty
            // password keeps the message.
            if (TextUtils.isEmpty(userCenter_IdCertificate.birthday)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.job)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.address)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.movieKindId)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.TVChannelId)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.TVTimeId)) {

            } else if (TextUtils.isEmpty(userCenter_IdCertificate.TVStationId)) {

            } else {
                errorMsg = "";
            }
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToasShort(errorMsg);
        } else {
            if (null != waitingDialog) {
                waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
            }

            RequestParams requestParams = new RequestParams();

            // Each request carries the cached session id and the copy's fields. Password and
            // verify code are added only for registerStatus "0", matching the check above.
            requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            requestParams.put("realName", userCenter_IdCertificate.realName);
            requestParams.put("mobile", userCenter_IdCertificate.mobile);

            if ("0".equals(userCenter_userInfo.registerStatus)) {
                requestParams.put("password", et_password.getText().toString());
                requestParams.put("verifyCode", et_verify_code.getText().toString());
            }

            requestParams.put("registerStatus", userCenter_userInfo.registerStatus);

            requestParams.put("birthday", userCenter_IdCertificate.birthday);
            requestParams.put("job", userCenter_IdCertificate.job);
            requestParams.put("address", userCenter_IdCertificate.address);

            requestParams.put("movieKindId", userCenter_IdCertificate.movieKindId);
            requestParams.put("TVChannelId", userCenter_IdCertificate.TVChannelId);
            requestParams.put("TVTimeId", userCenter_IdCertificate.TVTimeId);
            requestParams.put("TVStationId", userCenter_IdCertificate.TVStationId);

            // The reply goes to GetAccreditationHttpResponseHandler; the handle is kept until that
            // reply is handled.
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST,
                    baseActivity, null, NetConfig.UserCenterModule_IDCertificate.ACTION, requestParams, new GetAccreditationHttpResponseHandler());
        }
    }

    private class GetAccreditationHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_IDCertificateJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_IDCertificateJsonModel response) {
            if (null != waitingDialog) {
                waitingDialog.dismissWaitingDialog();
            }

            httpRequestHandle = null;
            // The errno's message is shown for every reply, errno 0 included, and only errno 0
            // closes the screen.
            errMsg = getString((Integer) NetConfig.UserCenterModule_IDCertificate.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            ToastUtil.showToasShort(errMsg);


            if (response.errno == 0) {
                finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_IDCertificateJsonModel errorResponse) {
            // On failure the screen stays open with its edits, and the throwable's message is
            // shown.
            httpRequestHandle = null;
            if (null != waitingDialog) {
                waitingDialog.dismissWaitingDialog();
            }
            ToastUtil.showToasShort(throwable.getMessage());
        }

        @Override
        protected UserCenter_IDCertificateJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Parses the reply the same way as the verify-code handler, taking the first JSON
            // value.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenter_IDCertificateJsonModel.class).next();
        }
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private class CusOnPickerViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the picker for the clicked row only in statuses 0 and 3, matching the arrows
            // that showData() shows. userCenter_userInfo is set by showData() in onResume(), which
            // runs before the screen can take clicks.
            if (userCenter_userInfo.IdCertificateStatus == 0
                    || userCenter_userInfo.IdCertificateStatus == 3) {
                switch (v.getId()) {
                    //生日
                    case R.id.iv_item_birthday_layout:
                        pvBirthday.show();
                        break;
                    //职业
                    case R.id.iv_item_occupation_layout:
                        jobOptionsPickerView.show();
                        break;
                    //所在地区
                    case R.id.iv_item_area_layout:
                        addressOptionsPickerView.show();
                        break;
                    //喜欢的电影类型
                    case R.id.iv_item_movieKind:
                        movieKindOptionsPickerView.show();
                        break;
                    //喜欢的电视频道
                    case R.id.iv_item_TVChannel:
                        TVChannelOptionsPickerView.show();
                        break;
                    //看电视的时段
                    case R.id.iv_item_TVTime:
                        TVTimeOptionsPickerView.show();
                        break;
                    //喜欢的电视台
                    case R.id.iv_item_TVStation:
                        TVStationOptionsPickerView.show();
                        break;
                }
            }
        }
    }
}
