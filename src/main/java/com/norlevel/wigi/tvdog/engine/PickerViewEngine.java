/*
 * Static factories that build Android-PickerView pickers for forms: a date picker starting at the
 * current date, a two-item sex picker, a three-level address picker, and single-column pickers for
 * job, movie kind, TV channel, TV time and TV station. Option lists are read from CacheUtil's
 * cached address and basic-data dictionaries at call time with no null check, so those
 * dictionaries must be cached first, as AddressEngine and BasicDataEngine do. All pickers are
 * non-cyclic, and each option picker takes its title from a string resource and starts on its
 * first item.
 */
package com.norlevel.wigi.tvdog.engine;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickerViewEngine {

    /**
     * Application context used only to read string resources; the pickers themselves are built on
     * the passed Activity.
     */
    public static Context context =CumApplication.appInstance;

    public static TimePickerView getDatePickView(Activity activity){
        //时间选择器
        TimePickerView pvBirthday = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);

        // Opens on the current date.
        pvBirthday.setTime(new Date());
        pvBirthday.setCyclic(false);
        pvBirthday.setCancelable(true);

        return pvBirthday;
    }

    public static OptionsPickerView getSexPickView(Activity activity){

        //选项选择器
        ArrayList<String> sexList = new ArrayList<String>();
        sexList.add(context.getString(R.string.tvdog_common_sex_male));
        sexList.add(context.getString(R.string.tvdog_common_sex_female));

        OptionsPickerView sexOptionsPickerView=new OptionsPickerView(activity);
        //one options
        sexOptionsPickerView.setPicker(sexList,null,null,true);

        sexOptionsPickerView.setTitle(context.getString(R.string.tvdog_common_sex));//标题

        //是否循环滚动
        sexOptionsPickerView.setCyclic(false ,false ,false);

        // Preselects the first entry, the male option.
        sexOptionsPickerView.setSelectOptions(0, 0, 0);  //设置默认选中的三级项目

        return sexOptionsPickerView;
    }

    public static OptionsPickerView getAddressPickView(Activity activity){

        //picker
        OptionsPickerView addressOptionsPickerView = new OptionsPickerView(activity);

        //选项选择器
        //picker options
        //options1 province options2 city options3 section
        ArrayList<String> options1 = new ArrayList<String>();
        // Element i of options2 holds the city names of province i, and element i of options3
        // holds, for each of those cities, its section names. Example: a province P with cities C1
        // (sections S1, S2) and C2 (no sections) gives options1 [P], options2 [[C1, C2]] and
        // options3 [[[S1, S2], [""]]].
        ArrayList<ArrayList<String>> options2 = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<ArrayList<String>>> options3 = new ArrayList<ArrayList<ArrayList<String>>>();

        ArrayList<String> temp1;
        ArrayList<String> temp2;
        ArrayList<ArrayList<String>> temp3;
        // Reads the cached dictionary directly; a dictionary that is absent or has no address list
        // makes this loop throw.
        for (Address_Dic.Address addressItem_1 :CacheUtil.get_Address_Dic().addresses){
            temp1=new ArrayList<>();
            temp3=new ArrayList<>();
            // A province with no cities gets options2 entry [""] and options3 entry [[""]], which
            // keeps the three lists the same length.
            if (addressItem_1.addresses!=null && addressItem_1.addresses.size()>0){
                for (Address_Dic.Address addressItem_2:addressItem_1.addresses){
                    temp1.add(addressItem_2.name);
                    temp2=new ArrayList<>();
                    if (addressItem_2.addresses!=null && addressItem_2.addresses.size()>0){
                        for (Address_Dic.Address addressItem_3:addressItem_2.addresses){
                            temp2.add(addressItem_3.name);
                        }
                    }else {
                        // A city with no sections gets a single empty entry, so its index still
                        // lines up with options2.
                        temp2.add("");
                    }
                    temp3.add(temp2);

                }
            }else {
                temp1.add("");
                temp2=new ArrayList<>();
                temp2.add("");
                temp3.add(temp2);
            }
            // All three lists receive exactly one entry per province in the same pass, which keeps
            // index i aligned across the three columns.
            options3.add(temp3);

            options2.add(temp1);

            options1.add(addressItem_1.name);
        }

        //three options
        addressOptionsPickerView.setPicker(options1, options2, options3 , true);

        addressOptionsPickerView.setTitle(context.getString(R.string.tvdog_common_area));//标题

        //是否循环滚动
        addressOptionsPickerView.setCyclic(false ,false ,false);

        addressOptionsPickerView.setSelectOptions( 0 ,  0 ,0);  //设置默认选中的三级项目

        return addressOptionsPickerView;
    }

    public static OptionsPickerView getJobPickView (Activity activity){

        //picker
        OptionsPickerView jobOptionsPickerView = new OptionsPickerView(activity);

        //选项选择器
        //picker options

        ArrayList<String> options1 = new ArrayList<String>();

        // Lists job names in cached order, so option index i maps to the i-th job entry.
        for (App_DataDic.DicItemModel item:CacheUtil.get_App_DataDic().job){
            options1.add(item.name);
        }

        //one options
        jobOptionsPickerView.setPicker(options1 ,  null , null , true);

        jobOptionsPickerView.setTitle(context.getString(R.string.tvdog_common_occupation));//标题

        //是否循环滚动
        jobOptionsPickerView.setCyclic(false,false,false);
        //设置默认选中的项目
        jobOptionsPickerView.setSelectOptions(0,0,0);

        return jobOptionsPickerView;
    }


    //获取类型
    public static OptionsPickerView getMovieKind(Activity activity){

        OptionsPickerView optionsPickerView=new OptionsPickerView(activity);

        //选项选择器
        //picker options

        ArrayList<String> dataList = new ArrayList<>();

        // Reads movieKind from the cached dictionary; a null dictionary or a null list throws
        // before the picker is configured.
        List<App_DataDic.DicItemModel> tempList=CacheUtil.get_App_DataDic().movieKind;

        for (App_DataDic.DicItemModel item:tempList){
            dataList.add(item.name);
        }

        optionsPickerView.setPicker(dataList,  null , null , true);

        optionsPickerView.setTitle(context.getString(R.string.tvdog_common_please_choose));//标题

        //是否循环滚动
        optionsPickerView.setCyclic(false,false,false);
        //设置默认选中的项目
        optionsPickerView.setSelectOptions(0,0,0);

        return optionsPickerView;
    }

    //获取类型
    public static OptionsPickerView getTVChannel(Activity activity){

        OptionsPickerView optionsPickerView=new OptionsPickerView(activity);

        //选项选择器
        //picker options

        ArrayList<String> dataList = new ArrayList<>();

        // Option index i maps to the i-th cached TVChannel entry.
        List<App_DataDic.DicItemModel> tempList=CacheUtil.get_App_DataDic().TVChannel;

        for (App_DataDic.DicItemModel item:tempList){
            dataList.add(item.name);
        }

        optionsPickerView.setPicker(dataList,  null , null , true);

        optionsPickerView.setTitle(context.getString(R.string.tvdog_common_please_choose));//标题

        //是否循环滚动
        optionsPickerView.setCyclic(false,false,false);
        //设置默认选中的项目
        optionsPickerView.setSelectOptions(0,0,0);

        return optionsPickerView;
    }

    //获取类型
    public static OptionsPickerView getTVTime(Activity activity){

        OptionsPickerView optionsPickerView=new OptionsPickerView(activity);

        //选项选择器
        //picker options

        ArrayList<String> dataList = new ArrayList<>();

        // Option index i maps to the i-th cached TVTime entry; a null list throws.
        List<App_DataDic.DicItemModel> tempList=CacheUtil.get_App_DataDic().TVTime;

        for (App_DataDic.DicItemModel item:tempList){
            dataList.add(item.name);
        }

        optionsPickerView.setPicker(dataList,  null , null , true);

        optionsPickerView.setTitle(context.getString(R.string.tvdog_common_please_choose));//标题

        //是否循环滚动
        optionsPickerView.setCyclic(false,false,false);
        //设置默认选中的项目
        optionsPickerView.setSelectOptions(0,0,0);

        return optionsPickerView;
    }

    //获取类型
    public static OptionsPickerView getTVStation(Activity activity){

        OptionsPickerView optionsPickerView=new OptionsPickerView(activity);

        //选项选择器
        //picker options

        ArrayList<String> dataList = new ArrayList<>();

        // Option index i maps to the i-th cached TVStation entry; an empty list leaves the picker
        // with no options.
        List<App_DataDic.DicItemModel> tempList=CacheUtil.get_App_DataDic().TVStation;

        for (App_DataDic.DicItemModel item:tempList){
            dataList.add(item.name);
        }

        optionsPickerView.setPicker(dataList,  null , null , true);

        optionsPickerView.setTitle(context.getString(R.string.tvdog_common_please_choose));//标题

        //是否循环滚动
        optionsPickerView.setCyclic(false,false,false);
        //设置默认选中的项目
        optionsPickerView.setSelectOptions(0,0,0);

        return optionsPickerView;
    }

}
