/*
 * Shows the signed-in user's profile and lets the user edit it, then saves the changes to the
 * server. showData fills every view from a working copy cloned from the cached user info. The
 * nickname edit, the job, sex, birthday and address pickers, and the photo picker all write into
 * that copy and then call showData again. The title bar's save button runs startRequest, which
 * checks the required fields and posts only the fields that differ from the cache. On success,
 * endRequest writes the copy back to the cache and closes the screen. httpRequestHandle is
 * non-null while a save is in flight, which stops a second save from starting.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lling.photopicker.PhotoPickerActivity;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_UpdateInformationJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.PickerViewEngine;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserCenter_UserInfoActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the photo picker; onActivityResult acts
     * only on results carrying this code.
     */
    private final static int STARTACTIVITY_PICK_PHOTO = 1;//选择照片

    /**
     * Set by startRequest when the update POST starts, and cleared by endRequest. While it is set,
     * further presses of save do nothing.
     */
    private RequestHandle httpRequestHandle;

    @Bind(R.id.iv_head_icon) ImageView iv_head_icon;
    @Bind(R.id.iv_change_head_icon) View iv_change_head_icon;
    @Bind(R.id.iv_item_change_password_layout) View iv_item_change_password_layout;

    @Bind(R.id.et_user_nickname) EditText et_user_nickname;
    @Bind(R.id.iv_change_user_nickname) View iv_change_user_nickname;

    @Bind(R.id.tv_item_phone_num_prompot) TextView tv_item_phone_num_prompot;

    @Bind(R.id.iv_item_accreditation_num_layout) View iv_item_accreditation_num_layout;
    @Bind(R.id.tv_item_accreditation_num_prompot) TextView tv_item_accreditation_num_prompot;

    @Bind(R.id.iv_item_my_level_layout) View iv_item_my_level_layout;
    @Bind(R.id.tv_item_my_level_prompot) TextView tv_item_my_level_prompot;

    @Bind(R.id.iv_item_occupation_layout) View iv_item_occupation_layout;
    @Bind(R.id.tv_item_occupation_prompot) TextView tv_item_occupation_prompot;

    @Bind(R.id.iv_item_sex_layout) View iv_item_sex_layout;
    @Bind(R.id.tv_item_sex_prompot) TextView tv_item_sex_prompot;

    @Bind(R.id.iv_item_birthday_layout) View iv_item_birthday_layout;
    @Bind(R.id.tv_item_birthday_prompot) TextView tv_item_birthday_prompot;

    @Bind(R.id.iv_item_area_layout) View iv_item_area_layout;
    @Bind(R.id.tv_item_area_prompot) TextView tv_item_area_prompot;



    /**
     * Working copy of the profile being edited. It stays null until the first showData, which runs
     * from onResume. The picker callbacks, onActivityResult and startRequest all assume it has
     * already been created.
     */
    private UserCenter_UserInfo userCenter_userInfo;

    //-----控件------
    TimePickerView pvBirthday;
    /**
     * Each picker is created once in cusInit and reused on every click. Its select listener writes
     * the chosen value into userCenter_userInfo.
     */
    OptionsPickerView jobOptionsPickerView;
    OptionsPickerView addressOptionsPickerView;
    OptionsPickerView sexOptionsPickerView;
    //-----控件------

    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    /**
     * setContentView must come before ButterKnife.bind so the views exist to be found. Binding
     * must come before cusInit, which attaches listeners to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_user_info);
        ButterKnife.bind(baseActivity);
        cusInit();
    }

    /**
     * Each resume refreshes the screen. Because showData keeps the existing working copy, edits
     * not yet saved are still shown after returning from the password or level screens.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        showData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves the avatar unchanged.
        if (requestCode == STARTACTIVITY_PICK_PHOTO && resultCode == RESULT_OK)
        {
            // The picker is launched with max_num 1, so only the first path is used. It replaces
            // avatar with a local file path, which startRequest later uploads as a File. An empty
            // list changes nothing.
            ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
            if (photos.size() > 0)
            {
                userCenter_userInfo.avatar = photos.get(0);
                showData();
            }
        }
    }

    /**
     * One shared CusOnViewClickListener is attached to the title bar buttons and to each row. It
     * tells them apart by view id.
     */
    private void cusInit()
    {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_user_center_module_user_info);

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText(R.string.tvdog_common_save);
        tvHeadRightText.setOnClickListener(cusOnViewClickListener);

        iv_change_head_icon.setOnClickListener(cusOnViewClickListener);
        iv_item_change_password_layout.setOnClickListener(cusOnViewClickListener);
        iv_change_user_nickname.setOnClickListener(cusOnViewClickListener);

        iv_item_accreditation_num_layout.setOnClickListener(cusOnViewClickListener);

        iv_item_my_level_layout.setOnClickListener(cusOnViewClickListener);

        iv_item_occupation_layout.setOnClickListener(cusOnViewClickListener);

        iv_item_sex_layout.setOnClickListener(cusOnViewClickListener);

        iv_item_birthday_layout.setOnClickListener(cusOnViewClickListener);

        iv_item_area_layout.setOnClickListener(cusOnViewClickListener);


        //----------直接初始化控件---------
        //----------职业DialogView---------
        jobOptionsPickerView = PickerViewEngine.getJobPickView(baseActivity);
        jobOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the job list of the cached data dictionary. Only that entry's
                // name is stored in the working copy.
                userCenter_userInfo.job = CacheUtil.get_App_DataDic().job.get(options1).name;
                showData();
            }
        });

        //----------性别DialogView---------
        sexOptionsPickerView = PickerViewEngine.getSexPickView(baseActivity);
        sexOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Sex is stored as a 1-based string: options1 0 gives "1" and options1 1 gives
                // "2". showData shows male only for "1".
                userCenter_userInfo.sex = ""+(options1+1);
                showData();
            }
        });

        //----------------------生日------------------
        pvBirthday = PickerViewEngine.getDatePickView(baseActivity);
        pvBirthday.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The date is stored as text in the yyyy-MM-dd pattern that getTime produces.
                // startRequest compares and sends it as that text.
                userCenter_userInfo.birthday = getTime(date);
                showData();
            }
        });

        //--------------地址-----------------
        addressOptionsPickerView = PickerViewEngine.getAddressPickView(baseActivity);
        addressOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Each level is read only when its index is within that level's list size. A level
                // that is out of range, or below one that is, contributes an empty string.
                Address_Dic address_dic = CacheUtil.get_Address_Dic();
                String provinceStr = "";
                String cityStr = "";
                String areaStr = "";
                if(address_dic != null && address_dic.addresses != null && options1 < address_dic.addresses.size())
                {
                    provinceStr = CacheUtil.get_Address_Dic().addresses.get(options1).name;
                    if(option2 < address_dic.addresses.get(options1).addresses.size())
                    {
                        cityStr = address_dic.addresses.get(options1).addresses.get(option2).name;
                        if(options3 < address_dic.addresses.get(options1).addresses.get(option2).addresses.size())
                            areaStr = address_dic.addresses.get(options1).addresses.get(option2).addresses.get(options3).name;
                    }
                }

                // The three names are joined with no separator. For example, a province "A", a
                // city "B" and an area that is out of range give "AB".
                userCenter_userInfo.address = provinceStr+cityStr+areaStr;
                showData();

            }
        });
        //-----------直接初始化完成----------------
    }

    /**
     * A new SimpleDateFormat is built on each call, with the default locale and time zone. The
     * result is a four-digit year, a two-digit month and a two-digit day joined by hyphens.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Dispatches every click on this screen by view id. Ids without a case fall to default and do
     * nothing. The intent field is overwritten by each case that opens another screen.
     */
    private class CusOnViewClickListener implements View.OnClickListener
    {
        Intent intent;

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
                case R.id.include_title_bar_tv_right:
                    startRequest();
                    break;
                case R.id.iv_item_occupation_layout:
                    jobOptionsPickerView.show();
                    break;
                case R.id.iv_item_area_layout:
                    addressOptionsPickerView.show();
                    break;
                case R.id.iv_change_head_icon:
                    // Opens the photo picker with the camera shown, select_mode 0 and at most one
                    // photo. The chosen path comes back through onActivityResult under
                    // STARTACTIVITY_PICK_PHOTO.
                    intent = new Intent(UserCenter_UserInfoActivity.this.baseActivity, PhotoPickerActivity.class);
                    intent.putExtra("is_show_camera", true);
                    intent.putExtra("select_mode", 0);
                    intent.putExtra("max_num", 1);
                    startActivityForResult(intent, STARTACTIVITY_PICK_PHOTO);
                    break;
                case R.id.iv_item_change_password_layout:
                    intent = new Intent(UserCenter_UserInfoActivity.this.baseActivity, UserCenter_ChangePasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_change_user_nickname:
                    // The first press enables the field, focuses it and selects all its text, so
                    // that typing replaces the old nickname. A press while the field is already
                    // enabled does nothing.
                    if(!et_user_nickname.isEnabled())
                    {
                        et_user_nickname.setEnabled(true);
                        et_user_nickname.requestFocus();
                        et_user_nickname.selectAll();
                    }
                    break;

                case R.id.iv_item_my_level_layout:
                    intent = new Intent(UserCenter_UserInfoActivity.this.baseActivity, UserCenter_MyLevelActivity.class);
                    startActivity(intent);
                    break;

                case R.id.iv_item_sex_layout:
                    sexOptionsPickerView.show();
                    break;

                case R.id.iv_item_birthday_layout:
                    pvBirthday.show();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Refreshes every field from the working copy. The first call clones the cached user info, or
     * creates an empty UserCenter_UserInfo when nothing is cached. Later calls keep the existing
     * copy and first take the typed nickname into it, so unsaved edits survive onResume.
     */
    private void showData()
    {
        // The typed nickname is saved into the copy before the setText below, which would
        // otherwise overwrite the typed text with the copy's older value.
        if(userCenter_userInfo != null) userCenter_userInfo.nickname = et_user_nickname.getText().toString();
        if(userCenter_userInfo == null && UserCenterModuleEngine.getInstance().getUserInfoFromCache() != null)
            userCenter_userInfo = (UserCenter_UserInfo) UserCenterModuleEngine.getInstance().getUserInfoFromCache().clone();
        if(userCenter_userInfo == null) userCenter_userInfo = new UserCenter_UserInfo();

        // avatar holds either the cached value or, after a pick, a local file path.
        NetPicLoadUtil.showPicDefault(baseActivity ,iv_head_icon, userCenter_userInfo.avatar);

        et_user_nickname.setText(userCenter_userInfo.nickname);

        tv_item_phone_num_prompot.setText(userCenter_userInfo.mobile);

        // Concatenating with "" always passes text to setText, whatever the field's type.
        tv_item_accreditation_num_prompot.setText(""+userCenter_userInfo.certificateId);

        tv_item_my_level_prompot.setText(userCenter_userInfo.levelName);

        tv_item_occupation_prompot.setText(userCenter_userInfo.job);

        // Only "1" shows male. Any other value, including null or an empty string, shows female.
        if("1".equals(userCenter_userInfo.sex)) tv_item_sex_prompot.setText(R.string.tvdog_common_sex_male);
        else tv_item_sex_prompot.setText(R.string.tvdog_common_sex_female);

        tv_item_birthday_prompot.setText(userCenter_userInfo.birthday);

        tv_item_area_prompot.setText(userCenter_userInfo.address);
    }

    /**
     * Does nothing while a save is pending or when the user is not logged in. The checks run in
     * the order nickname, birthday, job, sex, and the first empty one gives the toast. Address is
     * not checked.
     */
    private void startRequest()
    {
        String errorMsg = "";
        if(httpRequestHandle == null && UserCenterModuleEngine.getInstance().checkUserIsLogin())
        {
            // The nickname text is read again here, so the latest typing is what is saved.
            userCenter_userInfo.nickname = et_user_nickname.getText().toString();
            if(TextUtils.isEmpty(userCenter_userInfo.nickname))//昵称为空判断
                errorMsg = getString(R.string.tvdog_common_cannot_be_null);
            else if(TextUtils.isEmpty(userCenter_userInfo.birthday))//生日为空判断
                errorMsg = getString(R.string.tvdog_common_cannot_be_null);
            else if(TextUtils.isEmpty(userCenter_userInfo.job))//职业为空判断
                errorMsg = getString(R.string.tvdog_common_cannot_be_null);
            else if(TextUtils.isEmpty(userCenter_userInfo.sex))//性别为空判断
                errorMsg = getString(R.string.tvdog_common_cannot_be_null);

            if(!TextUtils.isEmpty(errorMsg))//提示信息
                ToastUtil.showToasLong(errorMsg);
            else//请求数据
            {
                // The cached info is the baseline. sessionId is always sent, and each other field
                // only when it differs from the cache. For example, if only the job changed, the
                // params are sessionId and job.
                UserCenter_UserInfo tempUserInfo = CacheUtil.get_UserCenter_UserInfo();

                waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
                RequestParams requestParams = new RequestParams();
                requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
                if(!userCenter_userInfo.job.equals(tempUserInfo.job))
                    requestParams.put("job", userCenter_userInfo.job);
                if(!userCenter_userInfo.avatar.equals(tempUserInfo.avatar))
                    try {
                        // RequestParams.put with a File throws FileNotFoundException when the path
                        // does not exist. The catch then leaves avatar out of the request, and the
                        // other changed fields are still sent.
                        requestParams.put("avatar", new File(userCenter_userInfo.avatar));
                    }
                    catch (Exception e) {e.printStackTrace();}
                if(!userCenter_userInfo.nickname.equals(tempUserInfo.nickname))
                    requestParams.put("nickname", userCenter_userInfo.nickname);
                if(!userCenter_userInfo.birthday.equals(tempUserInfo.birthday))
                    requestParams.put("birthday", userCenter_userInfo.birthday);
                if(!userCenter_userInfo.address.equals(tempUserInfo.address))
                    requestParams.put("address", userCenter_userInfo.address);
                if(!userCenter_userInfo.sex.equals(tempUserInfo.sex))
                    requestParams.put("sex", userCenter_userInfo.sex);
                // The returned handle marks the request as in flight until endRequest clears it.
                // The response is parsed and routed by CusHttpResponseHandler.
                httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity,
                        null,
                        NetConfig.UserCenterModule_UpdateInformation.ACTION,
                        requestParams,
                        new CusHttpResponseHandler());
            }
        }
    }

    /**
     * Parses the reply with Jackson and passes the outcome to endRequest. If the activity is
     * already finishing, both callbacks return after logging, and endRequest is not called.
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_UpdateInformationJsonModel>
    {
        boolean isSuccess; String errMsg;
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                              UserCenter_UpdateInformationJsonModel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);

            if(isFinishing()) return;

            // errno 0 is the only success value.
            if (response.errno == 0)
                isSuccess = true;
            else
                isSuccess = false;
            // The errno is mapped to a string resource through errno_message, with the
            // unknown-errno message as the default. The same message is shown as a toast on
            // success as well.
            errMsg = getString((Integer) NetConfig.UserCenterModule_UpdateInformation.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                              UserCenter_UpdateInformationJsonModel errorResponse) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonData, null);

            if(isFinishing()) return;
            // On transport or parse failure, the throwable's text becomes the toast message.
            endRequest(false, statusCode, rawJsonData, null, throwable.toString());
        }

        @Override
        protected UserCenter_UpdateInformationJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // readValues returns an iterator over the JSON values in the body; only the first is
            // decoded as the model.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData),
                    UserCenter_UpdateInformationJsonModel.class).next();
        }
    }

    /**
     * Always dismisses the waiting dialog and clears httpRequestHandle, so save can be pressed
     * again. On failure, the working copy stays as edited, so the user can retry without
     * re-entering anything.
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse,
                            UserCenter_UpdateInformationJsonModel jsonModel, String failureMessage)
    {
        waitingDialog.dismissWaitingDialog();

        httpRequestHandle = null;

        if(isSuccess)
        {

            // Only the six editable fields are copied into the cached object, and it is stored
            // back. Other cached fields, such as mobile and level, stay untouched, and the next
            // clone of the cache reflects the saved values.
            UserCenter_UserInfo tempUserInfo = CacheUtil.get_UserCenter_UserInfo();
            tempUserInfo.job = userCenter_userInfo.job;
            tempUserInfo.avatar = userCenter_userInfo.avatar;
            tempUserInfo.nickname = userCenter_userInfo.nickname;
            tempUserInfo.birthday = userCenter_userInfo.birthday;
            tempUserInfo.address = userCenter_userInfo.address;
            tempUserInfo.sex = userCenter_userInfo.sex;
            CacheUtil.put_UserCenter_UserInfo(tempUserInfo);
            ToastUtil.showToasShort(failureMessage);
            finish();
        }
        else
        {
            ToastUtil.showToasShort(failureMessage);
        }
    }

}
