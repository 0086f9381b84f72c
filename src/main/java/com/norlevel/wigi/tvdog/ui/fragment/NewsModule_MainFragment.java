/*
 * Shows the news categories three ways and keeps them on one selection: a horizontal strip of
 * names, a panel of tags that replaces the pager when the arrow is tapped, and a pager with one
 * child page per category. All three index the catalog list loaded in initData, so a position
 * names the same category in each. Strip taps, tag taps and page changes each call
 * setFlowTagViewThemeByPosition before updating currentSelectedPosition, because that call reads
 * the old position to unselect it.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻模块——主fragment
 */
public class NewsModule_MainFragment extends BaseFragment {
    @Bind(R.id.recyclerView_catlog)
    RecyclerView newsCatalogRecyclerView;/*顶部栏目列表*/
    @Bind(R.id.layout_catalog_list)
    FlowLayout newsCatalogFlowLayout;/*顶部栏目展示页面*/
    @Bind(R.id.iv_showCatalogSwitch)
    ImageView ivShowCatalogOrNews;/*点击这个图标可显示或隐藏栏目展示页面*/
    @Bind(R.id.vp_news_list)
    ViewPager newsListViewPager;/*新闻内容的ViewPager+fragment*/
    OnViewClickListener onViewClickListener=new OnViewClickListener();
    OnNewsCatalogRecyclerViewItemClickListener onNewsCatalogRecyclerViewItemClickListener=new OnNewsCatalogRecyclerViewItemClickListener();
    NewsCatalogRecyclerViewAdapter newsCatalogRecyclerViewAdapter=new NewsCatalogRecyclerViewAdapter();
    NewsListViewPagerAdapter newsListViewPagerAdapter;
    /**
     * Starts false, so the pager is shown and the tag panel hidden until the arrow is tapped.
     */
    boolean canNewsCatalogRecyclerViewShow;/*是否显示栏目展示页面*/
    /**
     * Starts at 0, so the first category is selected on first build; it is the index into the
     * catalog list, tagViewList and the pager alike.
     */
    int currentSelectedPosition;/*当前的选中的*/
    List<App_DataDic.DicItemModel> newsCatalogModelList;
    /**
     * A single instance shared by every tag view, with margins of 15 pixels left and right and 10
     * top and bottom.
     */
    FlowLayout.LayoutParams tempLayoutParams;
    /**
     * Entry i is the tag for catalog item i, because tags are added in list order;
     * setFlowTagViewThemeByPosition relies on that.
     */
    List<TextView> tagViewList = new ArrayList<TextView>();/*记录flowtag的引用*/
    OnFlowTagViewClickListener onFlowTagViewClickListener = new OnFlowTagViewClickListener();
    /**
     * Reused by getTagNameWithBlank; each result is taken with toString, so reusing the builder
     * does not change text already set on a tag.
     */
    StringBuilder tempStringBuilder = new StringBuilder();
    String tagName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and data setup run only while contentView is null; later calls return
        // the same view, so tags, adapters and selection carry over when the view is recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.tvdog_fragment_news_module_main, container, false);
            ButterKnife.bind(baseFragment, contentView);
            initData();
            setEvent();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the kept view is detached here; otherwise adding it
        // to the new container after the next onCreateView would fail.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    private void initData() {
        // May be null; every count derived from it then falls back to 0, giving no tags, strip
        // items or pages.
        newsCatalogModelList = BasicDataEngine.getInstance().getNewsModuleMainCatalogData();
        setNewsCatalogFlowLayoutVisiable();
        LinearLayoutManager topCatalogRecycleViewLLLM = new LinearLayoutManager(getContext());
        topCatalogRecycleViewLLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsCatalogRecyclerView.setLayoutManager(topCatalogRecycleViewLLLM);
        newsCatalogRecyclerView.setAdapter(newsCatalogRecyclerViewAdapter);
        // Needs the catalog list already loaded and currentSelectedPosition set, since it styles
        // the selected tag while building.
        initAndShowNewsCatalogFlowLayout();
        newsListViewPagerAdapter = new NewsListViewPagerAdapter(getChildFragmentManager());
        newsListViewPager.setAdapter(newsListViewPagerAdapter);
        newsListViewPager.addOnPageChangeListener(new NewsListViewPagerChangeListener());
    }

    private void setEvent() {
        ivShowCatalogOrNews.setOnClickListener(onViewClickListener);
    }

    /**
     * 设置新闻 栏目&新闻数据的显示和隐藏
     */
    private void setNewsCatalogFlowLayoutVisiable() {
        // Exactly one of the pager and the tag panel is visible; the arrow points down while the
        // panel is shown and up while it is hidden.
        if (canNewsCatalogRecyclerViewShow) {//显示栏目列表
            newsListViewPager.setVisibility(View.GONE);
            newsCatalogFlowLayout.setVisibility(View.VISIBLE);
            ivShowCatalogOrNews.setImageResource(R.drawable.tvdog_common_arrow_white_down);
        } else {//隐藏栏目列表
            newsListViewPager.setVisibility(View.VISIBLE);
            newsCatalogFlowLayout.setVisibility(View.GONE);
            ivShowCatalogOrNews.setImageResource(R.drawable.tvdog_common_arrow_white_up);
        }
    }

    /****************************************
     * ********************flow控件相关********START*************************************
     ********************************************************************************/

    /**
     * 根据position设置flowlayout中的textView的主题
     */
    private void setFlowTagViewThemeByPosition(int position) {
        // Must run before currentSelectedPosition changes: it unselects the tag at the old
        // position, then selects the new one. With current 2 and position 5, tag 2 gets the plain
        // theme and tag 5 the selected one; with equal positions the tag ends selected. Both
        // indexes must exist in tagViewList.
        setFlowTagViewTheme(false, tagViewList.get(currentSelectedPosition));
        setFlowTagViewTheme(true, tagViewList.get(position));
    }

    /**
     * 初始化并且显示当前页面的新闻栏目列表
     */
    public void initAndShowNewsCatalogFlowLayout() {
        tagViewList.clear();
        int catalogCount = newsCatalogModelList == null ? 0 : newsCatalogModelList.size();
        tempLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        tempLayoutParams.setMargins(15, 10, 15, 10);
        for (int i = 0; i < catalogCount; i++) {
            TextView tempTextView = (TextView) layoutInflater.inflate(R.layout.tvdog_item_news_module_main_flow_catalog_lsit, null, false);
            // A final copy, so each click listener keeps its own iteration's index.
            final int positionIndex = i;
            tagName = newsCatalogModelList.get(i).name;
            if (currentSelectedPosition == i) {
                setFlowTagViewTheme(true, tempTextView);
            } else {
                setFlowTagViewTheme(false, tempTextView);
            }
            tempTextView.setText(getTagNameWithBlank(tagName));
            tempTextView.setLayoutParams(tempLayoutParams);
            newsCatalogFlowLayout.addView(tempTextView);
            tempTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFlowTagViewClickListener.onClick(v, positionIndex);
                }
            });
            tagViewList.add(tempTextView);
        }
    }

    public void onTagSelectdeLinkage(int type, int position) {
    }

    /**
     * 获取添加空格符的文字
     */
    private String getTagNameWithBlank(String tagName) {
        // Puts a space between every pair of characters and none at the ends: "abc" becomes "a b
        // c", and a single character comes back unchanged. A null or empty name yields a single
        // space.
        tempStringBuilder.delete(0, tempStringBuilder.length());
        if (!TextUtils.isEmpty(tagName)) {
            tempStringBuilder.delete(0, tempStringBuilder.length());
            for (int i = 0; i < tagName.length(); i++) {
                if (i != tagName.length() - 1) {
                    tempStringBuilder.append(tagName.charAt(i) + " ");
                } else {
                    tempStringBuilder.append(tagName.charAt(i));
                }
            }
        } else {
            tempStringBuilder.append(" ");
        }
        return tempStringBuilder.toString();
    }

    /**
     * 设置TagView的主题
     *
     * @param isSelected true：被选中的主题；false：非选中的主题
     * @param tv         要被设置的TextView控件
     */
    private void setFlowTagViewTheme(boolean isSelected, TextView tv) {
        // Selected tags use bg_0 with white text, the rest bg_1 with the default navigation
        // colour, the reverse of the strip's colours.
        if (isSelected) {
            tv.setBackgroundResource(R.drawable.tvdog_shaper_news_module_catalog_flow_item_bg_0);
            tv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.tvdog_shaper_news_module_catalog_flow_item_bg_1);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.tvdog_news_top_module_top_navigation_text_default));
        }
    }
    /**
     * ********************************************
     * ********************flow控件相关********END*************************************
     ********************************************************************************/

    /**
     * 新闻栏目，选择后新闻相关处理类---------
     */
    private class OnFlowTagViewClickListener {
        /**
         * Unlike a strip tap this leaves the tag panel open and does not refresh the strip itself;
         * setCurrentItem calls onPageSelected when the page actually changes, and that refreshes
         * and scrolls the strip.
         */
        public void onClick(View v, int position) {
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            newsListViewPager.setCurrentItem(position);
        }
    }

    /**
     * 新闻栏目适配器,RecyclerViewAdapter ----START****************************************
     */
    public class NewsCatalogRecyclerViewAdapter extends RecyclerView.Adapter<NewsCatalogRecyclerViewAdapter.ViewHolder> {
        View view;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the RecyclerView without attaching, so the item gets the parent's
            // layout params and the RecyclerView adds it itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tvdog_item_news_module_man_top_catalog_lsit, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.viewRoot.setTag(position);
            holder.viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewsCatalogRecyclerViewItemClickListener.onClick(v, position);
                }
            });
            holder.tvCatalogNam.setText(newsCatalogModelList.get(position).name);
            // The selected item shows its mark in the default navigation colour; the others hide
            // the mark with INVISIBLE, which keeps its space so item widths stay the same, and use
            // white text.
            if (currentSelectedPosition == position) {
                holder.ivSelectedTag.setVisibility(View.VISIBLE);
                holder.tvCatalogNam.setTextColor(ContextCompat.getColor(getContext(), R.color.tvdog_news_top_module_top_navigation_text_default));
            } else {
                holder.ivSelectedTag.setVisibility(View.INVISIBLE);
                holder.tvCatalogNam.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            }
        }

        @Override
        public int getItemCount() {
            // Same count as the pager's getCount, so strip and pager positions line up.
            return newsCatalogModelList == null ? 0 : newsCatalogModelList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.view_root)
            View viewRoot;/*根视图*/
            @Bind(R.id.tv_catalog_name)
            TextView tvCatalogNam;/*栏目名称*/
            @Bind(R.id.iv_selected_tag)
            ImageView ivSelectedTag;/*伪装选中的tag*/

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 新闻栏目适配器,RecyclerViewAdapter ----END****************************************
     */

    /**
     * 主界面点击事件------
     */
    private class OnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_showCatalogSwitch: {
                    canNewsCatalogRecyclerViewShow = !canNewsCatalogRecyclerViewShow;
                    setNewsCatalogFlowLayoutVisiable();
                }
                break;
            }
        }
    }

    /**
     * 新闻栏目列表点击事件-----
     */
    public class OnNewsCatalogRecyclerViewItemClickListener {
        /**
         * Theme first while currentSelectedPosition still holds the old index, then the new index,
         * then a strip refresh so the mark moves. An open tag panel is closed so the pager is
         * visible; if the page changes, onPageSelected repeats the same sync with equal positions.
         */
        public void onClick(View v, int position) {
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            newsCatalogRecyclerViewAdapter.notifyDataSetChanged();
            if (canNewsCatalogRecyclerViewShow) {
                /*如果之前已展开则收起*/
                canNewsCatalogRecyclerViewShow = false;
                setNewsCatalogFlowLayoutVisiable();
            }
            newsListViewPager.setCurrentItem(position);
        }
    }

    /**
     * 资讯内容的ViewPager的Adapter
     */
    public class NewsListViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches one page fragment per position; a later getItem for that position returns the
         * same instance instead of building a new one.
         */
        Map<Integer, NewsModule_ViewPagerItemFragment> mapFragment = new HashMap<>();
        NewsModule_ViewPagerItemFragment tempFragment;

        public NewsListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (!mapFragment.containsKey(position) || mapFragment.get(position) == null) {
                tempFragment = NewsModule_ViewPagerItemFragment.newInstance(newsCatalogModelList.get(position).id,
                        newsCatalogModelList.get(position).name);
                mapFragment.put(position, tempFragment);
            } else {
                tempFragment = mapFragment.get(position);
            }
            return tempFragment;
        }

        @Override
        public int getCount() {
            return newsCatalogModelList == null ? 0 : newsCatalogModelList.size();
        }
    }

    /**
     * 内容的ViewPager的页面切换监听
     */
    public class NewsListViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and for setCurrentItem from either click path: updates tags and
            // strip, then scrolls the strip so the selected name is on screen.
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            newsCatalogRecyclerViewAdapter.notifyDataSetChanged();
            newsCatalogRecyclerView.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
