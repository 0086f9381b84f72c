/*
 * Shows a list of catalogs from BasicDataEngine in three linked forms: a horizontal RecyclerView
 * strip, a FlowLayout of tag TextViews, and a ViewPager with one page fragment per catalog. The
 * shared index currentSelectedPosition decides which strip row and which tag look selected. Page
 * swipes, strip taps and tag taps each restyle the tags through setFlowTagViewThemeByPosition
 * before updating that index, because the restyle reads the old index to un-highlight it.
 * canNewsCatalogRecyclerViewShow, flipped by the arrow image, chooses between showing the tag
 * layout and the pager. The root view is built once and reused across view destruction.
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

public class TVStoreModuleMainFragment extends BaseFragment {

    OnViewClickListener onViewClickListener = new OnViewClickListener();
    OnNewsCatalogRecyclerViewItemClickListener onNewsCatalogRecyclerViewItemClickListener = new OnNewsCatalogRecyclerViewItemClickListener();
    /**
     * Created with the fragment so initData can attach it; it reads movieCatalogModelList and
     * currentSelectedPosition at bind time, so later changes appear only after
     * notifyDataSetChanged.
     */
    NewsCatalogRecyclerViewAdapter newsCatalogRecyclerViewAdapter = new NewsCatalogRecyclerViewAdapter();
    NewsListViewPagerAdapter newsListViewPagerAdapter;
    @Bind(R.id.recyclerView_catlog)
    RecyclerView newsCatalogRecyclerView;
    @Bind(R.id.layout_catalog_list)
    FlowLayout newsCatalogFlowLayout;//流式布局
    @Bind(R.id.iv_showCatalogSwitch)
    ImageView ivShowCatalogOrNews;//can show catalog recycler View or News List ViewPager
    @Bind(R.id.vp_news_list)
    ViewPager newsListViewPager;
    /**
     * One entry per strip row, tag and pager page, all in the same index order; null gives zero
     * items in both adapters and no tags.
     */
    List<App_DataDic.DicItemModel> movieCatalogModelList;
    /**
     * Index shared by strip, tags and pager; it starts at 0, so the first entry is selected before
     * any interaction.
     */
    int currentSelectedPosition;
    /**
     * false, the default, shows the pager and hides the tag layout; true does the reverse.
     */
    boolean canNewsCatalogRecyclerViewShow;

    public TVStoreModuleMainFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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
        // The kept root must leave its container here so the next onCreateView can hand it to a
        // new parent, since a view can have only one parent.
        if (contentView != null) {
            ((ViewGroup) (contentView.getParent())).removeView(contentView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initData() {
        // Must come first: the adapters and initAndShowNewsCatalogFlowLayout all read this list.
        movieCatalogModelList = BasicDataEngine.getInstance().getTVStoreModuleMainCatalogData();
        // With the flag at its default false, this shows the pager, hides the tag layout and sets
        // the up arrow.
        setNewsCatalogFlowLayoutVisiable();
        LinearLayoutManager topCatalogRecycleViewLLLM = new LinearLayoutManager(getContext());
        topCatalogRecycleViewLLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsCatalogRecyclerView.setLayoutManager(topCatalogRecycleViewLLLM);
        newsCatalogRecyclerView.setAdapter(newsCatalogRecyclerViewAdapter);
        // Tags must exist before any page change, because onPageSelected indexes tagViewList.
        initAndShowNewsCatalogFlowLayout();
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        newsListViewPagerAdapter = new NewsListViewPagerAdapter(getChildFragmentManager());
        newsListViewPager.setAdapter(newsListViewPagerAdapter);
        newsListViewPager.addOnPageChangeListener(new NewsListViewPagerChangeListener());
    }

    private void setEvent() {
        ivShowCatalogOrNews.setOnClickListener(onViewClickListener);
    }

    /**
     * Only the pager and the tag layout swap here; the strip stays visible. The arrow points down
     * while tags show and up while the pager shows.
     */
    private void setNewsCatalogFlowLayoutVisiable() {
        if (canNewsCatalogRecyclerViewShow) {
            newsListViewPager.setVisibility(View.GONE);
            newsCatalogFlowLayout.setVisibility(View.VISIBLE);
            ivShowCatalogOrNews.setImageResource(R.drawable.tvdog_common_arrow_white_down);
        } else {
            newsListViewPager.setVisibility(View.VISIBLE);
            newsCatalogFlowLayout.setVisibility(View.GONE);
            ivShowCatalogOrNews.setImageResource(R.drawable.tvdog_common_arrow_white_up);
        }
    }

    /**
     * ViewPager changed listener
     */
    public class NewsListViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Restyling runs before the index update because it un-highlights the tag at the
            // previous currentSelectedPosition. When a tap has already set the index, old and new
            // are equal and the tag simply ends selected.
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            // Rebinding every row moves the selected marker; the scroll keeps the new row on
            // screen.
            newsCatalogRecyclerViewAdapter.notifyDataSetChanged();
            newsCatalogRecyclerView.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * ViewPager adapter
     */
    public class NewsListViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Caches one page fragment per position so repeated getItem calls return the same
         * instance; a key mapped to null is handled like a missing key.
         */
        Map<Integer, TVStoreModule_ViewPagerItemFragment> mapFragment = new HashMap<>();
        TVStoreModule_ViewPagerItemFragment tempFragment;

        public NewsListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Example: the first getItem(2) builds a page from entry 2's id and name and stores
            // it; later calls for 2 return that stored fragment.
            if (mapFragment.containsKey(position)) {
                if (mapFragment.get(position) != null) {
                    tempFragment = mapFragment.get(position);
                } else {
                    tempFragment = TVStoreModule_ViewPagerItemFragment.newInstance(movieCatalogModelList.get(position).id, movieCatalogModelList.get(position).name);
                    mapFragment.put(position, tempFragment);
                }
            } else {
                tempFragment = TVStoreModule_ViewPagerItemFragment.newInstance(movieCatalogModelList.get(position).id, movieCatalogModelList.get(position).name);
                mapFragment.put(position, tempFragment);
            }
            return tempFragment;
        }

        @Override
        public int getCount() {
            return movieCatalogModelList == null ? 0 : movieCatalogModelList.size();
        }
    }

    /**
     * catalog RecyclerView
     */
    public class NewsCatalogRecyclerViewAdapter extends RecyclerView.Adapter<NewsCatalogRecyclerViewAdapter.ViewHolder> {
        View view;

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_catalog_name)
            TextView tvCatalogNam;
            @Bind(R.id.view_root)
            View viewRoot;
            @Bind(R.id.iv_selected_tag)
            ImageView ivSelectedTag;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tvdog_item_news_module_man_top_catalog_lsit, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The click closure captures the position this row was bound with; the tag records the
            // same index on the row view.
            holder.viewRoot.setTag(position);
            holder.viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewsCatalogRecyclerViewItemClickListener.onClick(v, position);
                }
            });
            holder.tvCatalogNam.setText(movieCatalogModelList.get(position).name);
            // The selected row shows the marker and uses the theme text color. Other rows use
            // INVISIBLE, which keeps the marker's layout space, and white text.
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
            return movieCatalogModelList == null ? 0 : movieCatalogModelList.size();
        }
    }

    /**
     * Handles a strip tap. It restyles the tags before moving the index, rebinds the rows,
     * collapses the tag layout if it is shown so the pager becomes visible, and then moves the
     * pager, which fires onPageSelected when the page changes.
     */
    public class OnNewsCatalogRecyclerViewItemClickListener {
        public void onClick(View v, int position) {
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            newsCatalogRecyclerViewAdapter.notifyDataSetChanged();
            if (canNewsCatalogRecyclerViewShow) {
                canNewsCatalogRecyclerViewShow = false;
                setNewsCatalogFlowLayoutVisiable();
            }
            newsListViewPager.setCurrentItem(position);
        }
    }

    /**
     * Only the arrow id is handled; each tap flips the flag and reapplies visibility.
     */
    private class OnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_showCatalogSwitch:
                    canNewsCatalogRecyclerViewShow = !canNewsCatalogRecyclerViewShow;
                    setNewsCatalogFlowLayoutVisiable();
                    break;
            }
        }
    }

    public void onTagSelectdeLinkage(int type, int position) {
    }


    /**
     * Shared by every tag built in one initAndShowNewsCatalogFlowLayout call; a single params
     * object with fixed 15 and 10 pixel margins.
     */
    FlowLayout.LayoutParams tempLayoutParams;
    /**
     * Entry i is the tag for catalog entry i; lookups by index require one tag per pager page.
     */
    List<TextView> tagViewList = new ArrayList<>();
    String tagName;

    /**
     * 切换选中标签的主题
     */
    private void setFlowTagViewThemeByPosition(int position) {
        // Runs before callers update currentSelectedPosition, so the first call un-highlights the
        // previously selected tag.
        setFlowTagViewTheme(false, tagViewList.get(currentSelectedPosition));
        setFlowTagViewTheme(true, tagViewList.get(position));
    }

    /**
     * 初始化并且显示主标签流式布局
     */
    public void initAndShowNewsCatalogFlowLayout() {
        // Only tagViewList is cleared; views already in newsCatalogFlowLayout stay, so each call
        // appends a full set of tags.
        tagViewList.clear();
        int length = movieCatalogModelList == null ? 0 : movieCatalogModelList.size();
        tempLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        tempLayoutParams.setMargins(15, 10, 15, 10);
        for (int i = 0; i < length; i++) {
            final int positionIndex = i;
            // Inflated with no parent; the shared tempLayoutParams set below supply its layout
            // parameters.
            TextView tempTextView = (TextView) layoutInflater.inflate(R.layout.tvdog_item_news_module_main_flow_catalog_lsit, null, false);
            tagName = movieCatalogModelList.get(i).name;
            if (currentSelectedPosition == i) {//默认选中某个标签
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
                    // positionIndex is a final copy made on each pass, so every tag's listener
                    // keeps its own index.
                    onFlowTagViewClickListener.onClick(v, positionIndex);
                }
            });
            tagViewList.add(tempTextView);
        }
    }


    OnFlowTagViewClickListener onFlowTagViewClickListener = new OnFlowTagViewClickListener();
    /**
     * Unlike a strip tap, a tag tap leaves the tag layout visible and does not rebind the strip
     * itself; the strip catches up when setCurrentItem changes the page and onPageSelected runs.
     */
    private class OnFlowTagViewClickListener {
        public void onClick(View v, int position) {
            setFlowTagViewThemeByPosition(position);
            currentSelectedPosition = position;
            newsListViewPager.setCurrentItem(position);
        }
    }

    /**
     * Reused buffer, emptied at the start of each getTagNameWithBlank call; the returned String is
     * built from it by toString.
     */
    StringBuilder tempStringBuilder = new StringBuilder();

    /**
     * 获取带空格的标签名
     */
    private String getTagNameWithBlank(String tagName) {
        // Puts a space between characters but not after the last one, so "ABC" becomes "A B C"; an
        // empty or null name yields a single space.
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
     * 设置标签主题
     */
    private void setFlowTagViewTheme(boolean isSelected, TextView tv) {
        // Selected tags get background bg_0 with white text, and unselected tags get bg_1 with the
        // theme color, which is the reverse of the strip's text colors.
        if (isSelected) {
            tv.setBackgroundResource(R.drawable.tvdog_shaper_news_module_catalog_flow_item_bg_0);
            tv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.tvdog_shaper_news_module_catalog_flow_item_bg_1);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.tvdog_news_top_module_top_navigation_text_default));
        }
    }


}
