/*
 * Shows one pinned news item as an image page and opens its detail screen when tapped. The item
 * travels as a Parcelable argument set in newInstance and read in onCreate, so it is restored when
 * the system re-creates the fragment. The root view is built once and kept, and showNews can swap
 * in another item later.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.ui.activity.NewsTop_NewsDetailActivity;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;

/**
 * 显示置顶的新闻
 */
public class NewsModule_ViewPagerItemTopImageNewsFragment extends BaseFragment {
    private View fragmentRootView;
    private static final String ARG_newsTop_news = "ARG_newsTop_news";
    /**
     * Null when the fragment has no arguments; onCreateView reads its imgUrl, so the fragment
     * needs to be made through newInstance with a non-null item.
     */
    private NewsTop_News newsTop_news;/*当前要被显示的新闻*/
    @Bind(R.id.iv_news_image)
    ImageView iv_news_image;

    public static NewsModule_ViewPagerItemTopImageNewsFragment newInstance(NewsTop_News newsTop_news) {
        NewsModule_ViewPagerItemTopImageNewsFragment fragment = new NewsModule_ViewPagerItemTopImageNewsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_newsTop_news, newsTop_news);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsTop_news = getArguments().getParcelable(ARG_newsTop_news);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built and bound only once; later calls return the kept root with its image and listener.
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.tvdog_fragment_news_module_view_pager_item_top_image_news, container, false);
            ButterKnife.bind(baseFragment, fragmentRootView);
            NetPicLoadUtil.showPicDefault(getContext(), iv_news_image, newsTop_news.imgUrl);
            // The listener reads the field at click time, so after showNews a tap opens the newer
            // item.
            iv_news_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNewsDetail(newsTop_news);
                }
            });
        }
        return fragmentRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept root is removed from its old parent so it can be attached again when the view
        // is recreated. A page restored with its screen may never have been attached.
        if (fragmentRootView != null && fragmentRootView.getParent() != null) {
            ((ViewGroup) fragmentRootView.getParent()).removeView(fragmentRootView);
        }
    }


    /**
     * Shows another news on this page, as a refresh of the list brings it.
     */
    public void showNews(NewsTop_News news) {
        // The field is set even before the view exists, so the next build uses it; the image is
        // reloaded only when a view is already there.
        newsTop_news = news;
        if (fragmentRootView != null) {
            NetPicLoadUtil.showPicDefault(getContext(), iv_news_image, news.imgUrl);
        }
    }

    private void showNewsDetail(NewsTop_News newsTop_news) {
        Intent intent = new Intent();
        intent.setClass(getContext(), NewsTop_NewsDetailActivity.class);
        intent.putExtra("ARGS_NEWS_KEY", newsTop_news);
        startActivity(intent);
    }


}
