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
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;
import com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;

/**
 * One pager page that shows a movie image. Tapping the image opens the movie detail screen.
 */
public class TVStoreModule_ViewPagerItemTopImageFragment extends BaseFragment {
    private static final String ARG_newsTop_news = "ARG_newsTop_news";
    private TVStore_Movie movie;
    private View fragmentRootView;


    @Bind(R.id.iv_news_image)
    ImageView iv_news_image;

    public TVStoreModule_ViewPagerItemTopImageFragment() {
        // Required empty public constructor
    }

    /**
     * 获取展示新闻详情的Fregment实例
     */
    public static TVStoreModule_ViewPagerItemTopImageFragment newInstance(TVStore_Movie movie) {
        // The movie goes into the fragment arguments as a Parcelable, so it is still there when
        // the fragment is recreated.
        TVStoreModule_ViewPagerItemTopImageFragment fragment = new TVStoreModule_ViewPagerItemTopImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_newsTop_news, movie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, movie stays null, and reading imgUrl in
            // onCreateView then throws.
            movie = getArguments().getParcelable(ARG_newsTop_news);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.tvdog_fragment_news_module_view_pager_item_top_image_news, container, false);
            ButterKnife.bind(baseFragment, fragmentRootView);
            NetPicLoadUtil.showPicDefault(getContext(), iv_news_image, movie.imgUrl);
            //设置监听事件
            iv_news_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMovieDetail(movie);
                }
            });
        }
        return fragmentRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept root from its old parent so it can be attached again on the next
        // onCreateView. A page restored with its screen may never have been attached.
        if (fragmentRootView != null && fragmentRootView.getParent() != null) {
            ((ViewGroup) (fragmentRootView.getParent())).removeView(fragmentRootView);
        }
    }

    /**
     * Shows another movie on this page, as a refresh of the list brings it.
     */
    public void showMovie(TVStore_Movie movie) {
        this.movie = movie;
        if (fragmentRootView != null) {
            NetPicLoadUtil.showPicDefault(getContext(), iv_news_image, movie.imgUrl);
        }
    }

    private void showMovieDetail(TVStore_Movie tvStore_Movie) {
        Intent intent = new Intent();
        intent.setClass(getContext(), TVStore_MovieDetailActivity.class);
        // The detail activity must read the movie under this same key.
        intent.putExtra("ARGS_MOVIE_KEY", tvStore_Movie);
        startActivity(intent);
    }
}
