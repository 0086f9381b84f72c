/*
 * Runs a screen with a bottom bar of five modules, each backed by one fragment placed in a shared
 * frame. Clicks on the bar, a restored state or a new intent all lead to setSelectedModule, which
 * takes a fragment class name. It restyles the bar, hides the fragment of the module shown so far,
 * and either adds the target fragment on first use or shows it again, all in one transaction. The
 * class name doubles as the fragment tag and as the saved selection, so after a recreation
 * onCreate finds the fragments by tag and reselects the saved module.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.ui.fragment.NewsModule_MainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.PointsMallModule_MainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.TVIconModuleMainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.TVStoreModuleMainFragment;
import com.norlevel.wigi.tvdog.ui.fragment.UserCenter_MainFragment;

public class MainActivity extends BaseActivity {
    @Bind(R.id.ll_module_news)           View viewModuleNews;
    @Bind(R.id.iv_module_news_icon)      ImageView imageViewModuleNews;
    @Bind(R.id.tv_module_news_name)      TextView textViewModuleNews;

    @Bind(R.id.ll_module_tv_rank)        View viewModuleTVRank;
    @Bind(R.id.iv_module_tv_rank_icon)   ImageView imageViewModuleTVRank;
    @Bind(R.id.tv_module_tv_rank_name)   TextView textViewModuleTVRank;

    @Bind(R.id.ll_module_tv_icon)        View viewModuleTVIcon;
    @Bind(R.id.iv_module_tv_icon_icon)   ImageView imageViewModuleTVIcon;

    @Bind(R.id.ll_module_tv_store)       View viewModuleTVStore;
    @Bind(R.id.iv_module_tv_store_icon)  ImageView imageViewModuleTVStore;
    @Bind(R.id.tv_module_tv_store_name)  TextView textViewModuleTVStore;

    @Bind(R.id.ll_module_user_center)    View viewModuleUserCenter;
    @Bind(R.id.iv_module_user_center_icon)  ImageView imageViewModuleUserCenter;
    @Bind(R.id.tv_module_user_center_name)  TextView textViewModuleUserCenter;

    @Bind(R.id.fl_module_fragment_content)
    FrameLayout flModuleContent;

    /**
     * One field per module, null until its fragment is first added. A non-null field is what makes
     * setSelectedModule show that fragment instead of adding a second copy.
     */
    NewsModule_MainFragment newsModuleMainFragment;
    PointsMallModule_MainFragment tVRankModuleMainFragment;
    TVStoreModuleMainFragment tVStoreModuleMainFragment;
    TVIconModuleMainFragment tVIconModuleMainFragment;
    UserCenter_MainFragment userCenterModuleMain;

    /**
     * Holds the class name of the module now shown; empty means none. The empty start lets the
     * first setSelectedModule call proceed, because no class name equals "".
     */
    String currentFragmentClassName = "";
    /**
     * Bundle key under which onSaveInstanceState stores currentFragmentClassName and onCreate
     * reads it back.
     */
    private static final String SAVED_SELECTED_MODULE_KEY = "SAVED_SELECTED_MODULE_KEY";

    /**
     * A single listener instance is shared by all five bar containers; it tells them apart by view
     * id.
     */
    OnViewClickListener onViewClickListener = new OnViewClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvdog_activity_main);
        // Binding has to follow setContentView, since the views are looked up in the content just
        // set; the click listeners below rely on the bound fields.
        ButterKnife.bind(baseActivity);

        viewModuleNews.setOnClickListener(onViewClickListener);
        viewModuleTVRank.setOnClickListener(onViewClickListener);
        viewModuleTVIcon.setOnClickListener(onViewClickListener);
        viewModuleTVStore.setOnClickListener(onViewClickListener);
        viewModuleUserCenter.setOnClickListener(onViewClickListener);

        // News is the module shown on launch. After a recreation the fragment manager has brought
        // back the modules' fragments: take them up again and show the module that was selected.
        String selectedModule = NewsModule_MainFragment.class.getName();
        if (savedInstanceState != null) {
            newsModuleMainFragment = (NewsModule_MainFragment) fragmentManager.findFragmentByTag(NewsModule_MainFragment.class.getName());
            tVRankModuleMainFragment = (PointsMallModule_MainFragment) fragmentManager.findFragmentByTag(PointsMallModule_MainFragment.class.getName());
            tVIconModuleMainFragment = (TVIconModuleMainFragment) fragmentManager.findFragmentByTag(TVIconModuleMainFragment.class.getName());
            tVStoreModuleMainFragment = (TVStoreModuleMainFragment) fragmentManager.findFragmentByTag(TVStoreModuleMainFragment.class.getName());
            userCenterModuleMain = (UserCenter_MainFragment) fragmentManager.findFragmentByTag(UserCenter_MainFragment.class.getName());
            // If the key is absent, getString returns the News class name set above, so News is
            // shown.
            selectedModule = savedInstanceState.getString(SAVED_SELECTED_MODULE_KEY, selectedModule);
        }
        // currentFragmentClassName is "" here even after a recreation, so nothing is hidden. A
        // fragment found by tag above is shown rather than added again.
        setSelectedModule(selectedModule);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is the name passed to the last successful setSelectedModule call, read
        // back in onCreate.
        outState.putString(SAVED_SELECTED_MODULE_KEY, currentFragmentClassName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class OnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each case maps a container id to its module's fragment class name. Ids not listed
            // fall to the default and do nothing.
            switch (v.getId()) {
                case R.id.ll_module_news:
                    setSelectedModule(NewsModule_MainFragment.class.getName());
                    break;
                case R.id.ll_module_tv_rank:
                    setSelectedModule(PointsMallModule_MainFragment.class.getName());
                    break;
                case R.id.ll_module_tv_store:
                    setSelectedModule(TVStoreModuleMainFragment.class.getName());
                    break;
                case R.id.ll_module_user_center:
                    setSelectedModule(UserCenter_MainFragment.class.getName());
                    break;
                case R.id.ll_module_tv_icon:
                    setSelectedModule(TVIconModuleMainFragment.class.getName());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 把选中的Module切换为当前的Fragment
     *
     * @param targetFragmentClassName Fragment的类名称
     */
    private void setSelectedModule(String targetFragmentClassName) {
        // Selecting the module already shown is ignored: no restyling and no transaction. For
        // example, a second tap on News while News is current leaves everything unchanged.
        if (!currentFragmentClassName.equals(targetFragmentClassName)) {
            //设置Module的样式
            setSelectedModuleIconAndName(targetFragmentClassName);

            // fragmentTransaction is an inherited field, replaced with a new transaction on every
            // switch.
            fragmentTransaction = fragmentManager.beginTransaction();
            //隐藏当前Fragment
            if (NewsModule_MainFragment.class.getName().equals(currentFragmentClassName) && newsModuleMainFragment != null) {
                fragmentTransaction.hide(newsModuleMainFragment);
            } else if (PointsMallModule_MainFragment.class.getName().equals(currentFragmentClassName) && tVRankModuleMainFragment != null) {
                fragmentTransaction.hide(tVRankModuleMainFragment);
            } else if (TVIconModuleMainFragment.class.getName().equals(currentFragmentClassName) && tVIconModuleMainFragment != null) {
                fragmentTransaction.hide(tVIconModuleMainFragment);
            } else if (TVStoreModuleMainFragment.class.getName().equals(currentFragmentClassName) && tVStoreModuleMainFragment != null) {
                fragmentTransaction.hide(tVStoreModuleMainFragment);
            } else if (UserCenter_MainFragment.class.getName().equals(currentFragmentClassName) && userCenterModuleMain != null) {
                fragmentTransaction.hide(userCenterModuleMain);
            }
            //显示现在的Fragment
            if (NewsModule_MainFragment.class.getName().equals(targetFragmentClassName)) {
                // The field is assigned only here, right before add (tagged with the class name),
                // or from that tag after a recreation, so a non-null field means the fragment was
                // already added to fl_module_fragment_content and only needs show.
                if (newsModuleMainFragment == null) {
                    newsModuleMainFragment = new NewsModule_MainFragment();
                    fragmentTransaction.add(R.id.fl_module_fragment_content, newsModuleMainFragment, targetFragmentClassName);
                } else {
                    fragmentTransaction.show(newsModuleMainFragment);
                }
            } else if (PointsMallModule_MainFragment.class.getName().equals(targetFragmentClassName)) {
                if (tVRankModuleMainFragment == null) {
                    tVRankModuleMainFragment = new PointsMallModule_MainFragment();
                    fragmentTransaction.add(R.id.fl_module_fragment_content, tVRankModuleMainFragment, targetFragmentClassName);
                } else {
                    fragmentTransaction.show(tVRankModuleMainFragment);
                }
            } else if (TVIconModuleMainFragment.class.getName().equals(targetFragmentClassName)) {
                if (tVIconModuleMainFragment == null) {
                    tVIconModuleMainFragment = new TVIconModuleMainFragment();
                    fragmentTransaction.add(R.id.fl_module_fragment_content, tVIconModuleMainFragment, targetFragmentClassName);
                } else {
                    fragmentTransaction.show(tVIconModuleMainFragment);
                }
            } else if (TVStoreModuleMainFragment.class.getName().equals(targetFragmentClassName)) {
                if (tVStoreModuleMainFragment == null) {
                    tVStoreModuleMainFragment = new TVStoreModuleMainFragment();
                    fragmentTransaction.add(R.id.fl_module_fragment_content, tVStoreModuleMainFragment, targetFragmentClassName);
                } else {
                    fragmentTransaction.show(tVStoreModuleMainFragment);
                }
            } else if (UserCenter_MainFragment.class.getName().equals(targetFragmentClassName)) {
                if (userCenterModuleMain == null) {
                    userCenterModuleMain = new UserCenter_MainFragment();
                    fragmentTransaction.add(R.id.fl_module_fragment_content, userCenterModuleMain, targetFragmentClassName);
                } else {
                    fragmentTransaction.show(userCenterModuleMain);
                }
            }
            // The current name is updated before the commit, so a later call compares against this
            // target.
            currentFragmentClassName = targetFragmentClassName;
            // commit only schedules the transaction, so the hide and show or add take effect
            // together when the fragment manager runs it.
            fragmentTransaction.commit();
        }
    }

    /**
     * 设置选中的Module，icon、文字的颜色
     *
     * @param targetFragmentClassName Fragment的名字
     */
    private void setSelectedModuleIconAndName(String targetFragmentClassName) {
        // Both colors are resolved on each call through ContextCompat, which reads the color
        // resource in a way that works across platform versions.
        int TextColorUnSelect = ContextCompat.getColor(baseActivity, R.color.tvdog_main_activity_bottom_text_default);
        int TextColorSelected = ContextCompat.getColor(baseActivity, R.color.tvdog_main_activity_bottom_text_selected);

        // Each module is styled on its own: the matching one gets its _1 drawable and the selected
        // text color, every other one its _0 drawable and the default color. For example, a Store
        // target gives Store the selected look and sets the other four to unselected.
        if (NewsModule_MainFragment.class.getName().equals(targetFragmentClassName)) {
            imageViewModuleNews.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_news_1);
            textViewModuleNews.setTextColor(TextColorSelected);
        } else {
            imageViewModuleNews.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_news_0);
            textViewModuleNews.setTextColor(TextColorUnSelect);
        }

        if (PointsMallModule_MainFragment.class.getName().equals(targetFragmentClassName)) {
            imageViewModuleTVRank.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_points_mall_1);
            textViewModuleTVRank.setTextColor(TextColorSelected);
        } else {
            imageViewModuleTVRank.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_points_mall_0);
            textViewModuleTVRank.setTextColor(TextColorUnSelect);
        }

        // This module has an icon but no name text in the bar, so only its drawable changes.
        if (TVIconModuleMainFragment.class.getName().equals(targetFragmentClassName)) {
            imageViewModuleTVIcon.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_tv_icon_1);
        } else {
            imageViewModuleTVIcon.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_tv_icon_0);
        }

        if (TVStoreModuleMainFragment.class.getName().equals(targetFragmentClassName)) {
            imageViewModuleTVStore.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_tv_store_1);
            textViewModuleTVStore.setTextColor(TextColorSelected);
        } else {
            imageViewModuleTVStore.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_tv_store_0);
            textViewModuleTVStore.setTextColor(TextColorUnSelect);
        }

        if (UserCenter_MainFragment.class.getName().equals(targetFragmentClassName)) {
            imageViewModuleUserCenter.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_user_center_1);
            textViewModuleUserCenter.setTextColor(TextColorSelected);
        } else {
            imageViewModuleUserCenter.setImageResource(R.drawable.tvdog_main_activity_bottom_navigation_user_center_0);
            textViewModuleUserCenter.setTextColor(TextColorUnSelect);
        }
    }

    /**
     * MainActivity的OnNewIntent动作参数
     */
    public static class OnNewIntentAction {
        /**
         * Keys and integer codes that a caller puts in the intent extras to steer onNewIntent.
         */
        public static final String actionKey = "OnNewIntentActionKey";
        public static final String moduleKey = "OnNewIntentModuleKey";
        /**
         * Returned by getIntExtra when an extra is missing. It matches no action and no module, so
         * such an intent changes nothing.
         */
        public static final int defaultkeyAndValue = 0x00;
        public static final int actionValue_ExitApp = 0x01;
        public static final int actionValue_ShowModule = 0x02;

        /**
         * These module codes do not follow the bar order: the TV icon module is 0x02 and the TV
         * rank module 0x03.
         */
        public static final int showModule_newsModule = 0x01;
        public static final int showModule_TVIconModule = 0x02;
        public static final int showModule_TVRankModule = 0x03;
        public static final int showModule_TVStoreModule = 0x04;
        public static final int showModule_UserCenterModule = 0x05;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Either extra falls back to 0x00 when absent, which the switch below ignores.
        int actionValue = intent.getIntExtra(OnNewIntentAction.actionKey, OnNewIntentAction.defaultkeyAndValue);
        int moduleValue = intent.getIntExtra(OnNewIntentAction.moduleKey, OnNewIntentAction.defaultkeyAndValue);

        String fragmentClassName = null;

        switch (actionValue) {
            case OnNewIntentAction.actionValue_ExitApp:
                // Exiting ignores the module extra and only finishes this activity.
                finish();
                break;
            case OnNewIntentAction.actionValue_ShowModule:
                // The code is mapped to a class name, for example 0x03 to
                // PointsMallModule_MainFragment.
                if (moduleValue == OnNewIntentAction.showModule_newsModule) {
                    fragmentClassName = NewsModule_MainFragment.class.getName();
                } else if (moduleValue == OnNewIntentAction.showModule_TVRankModule) {
                    fragmentClassName = PointsMallModule_MainFragment.class.getName();
                } else if (moduleValue == OnNewIntentAction.showModule_TVIconModule) {
                    fragmentClassName = TVIconModuleMainFragment.class.getName();
                } else if (moduleValue == OnNewIntentAction.showModule_TVStoreModule) {
                    fragmentClassName = TVStoreModuleMainFragment.class.getName();
                } else if (moduleValue == OnNewIntentAction.showModule_UserCenterModule) {
                    fragmentClassName = UserCenter_MainFragment.class.getName();
                }

                // A code outside 0x01 to 0x05 leaves fragmentClassName null, and
                // TextUtils.isEmpty(null) is true, so the shown module stays unchanged.
                if (!TextUtils.isEmpty(fragmentClassName)) {
                    setSelectedModule(fragmentClassName);
                }

                break;
            default:
                break;
        }
    }
}
