/*
 * Shows one news tag as a paged list that mixes news and ads, with a pager of image news as the
 * list header, pull-to-refresh and load more. A pull, or the page becoming visible with nothing
 * loaded, sets LV_STATE_FLAG to refreshing and calls showListData, which starts a request through
 * startRequest. HttpResponseHandler parses the JSON answer and calls endRequest, which merges the
 * data into the lists, sets a success or error state and calls showListData again to update the
 * views and return the flag to normal. The root view is cached and reused, so adapters and loaded
 * data outlive the pager's view destruction.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norlevel.wigi.tvdog.bean.NewsTop_Ads;
import com.norlevel.wigi.tvdog.bean.NewsTop_News;
import com.norlevel.wigi.tvdog.bean.http_response.NewsTop_NewsListJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.ui.activity.NewsTop_NewsDetailActivity;
import com.norlevel.wigi.tvdog.util.AppUtil;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class NewsModule_ViewPagerItemFragment extends BaseFragment {
  private final static String ARG_NewsTagId_KEY = "ARG_NewsTagId_KEY";
  private final static String ARG_NewsTagName_KEY = "ARG_NewsTagName_KEY";
  /**
   * LV_STATE_FLAG values: the ING states ask showListData to start a request, endRequest sets the
   * SUCCESS and ERROR states, and showListData consumes them.
   */
  private final static int LV_STATE_NORMAL = 0;
  private final static int LV_STATE_REFRESH_ING = 1;
  private final static int LV_STATE_REFRESH_SUCCESS = 2;
  private final static int LV_STATE_REFRESH_ERROR = 3;
  private final static int LV_STATE_LOAD_ING = 4;
  private final static int LV_STATE_LOAD_SUCCESS = 5;
  private final static int LV_STATE_LOAD_ERROR = 6;
  /**
   * Current list state, one of the LV_STATE_ constants. showListData acts on it and sets it back
   * to LV_STATE_NORMAL once a request has been handled. Each tag page holds its own.
   */
  private int LV_STATE_FLAG = -1;
  @Bind(R.id.refresh_news_list)
  SwipeRefreshLayout refreshNewsList;
  @Bind(R.id.listView_news_list)
  ListView listViewNewsList;
  View listViewHeaderView, fragmentRootView;
  ViewPager listViewHeaderViewViewpager;
  /**
   * currentPageIndex is the last page received, taken from the server's answer; totalPageNum is
   * the server's maxPage and stays 0 until a first successful answer, which the scroll listener
   * reads as nothing more to load.
   */
  int currentPageIndex = 1, totalPageNum = 0;
  /**
   * Non-null while a request is in flight; startRequest starts nothing while it is set, and
   * endRequest clears it.
   */
  RequestHandle newsListRequestHandle;
  String newsTag;
  String newsTagName;
  /**
   * newsImageList feeds the header pager, while newsList and advList are merged by
   * combinationListData into newsAndAdsList, the only list the row adapter reads.
   */
  List<NewsTop_News> newsImageList = new ArrayList<>();
  List<NewsTop_News> newsList = new ArrayList<>();
  List<NewsTop_Ads> advList = new ArrayList<>();
  List<Object> newsAndAdsList = new ArrayList<>();
  NewsTop_NewsListJsonModel newsTop_newsListJsonModel;
  /**
   * Set by setUserVisibleHint and read in onCreateView, so a page made visible before its view
   * exists still loads once the view is created.
   */
  boolean isVisibleToUser;
  View listViewFooterView;
  TextView tvListViewFooterView;
  NewsListAdapter newslistAdapter;
  TopImageNewsListViewPagerAdapter topImageNewsListViewPagerAdapter;
  TextView tv_news_type, tv_news_title;
  LinearLayout ll_indicator_group;

  /**
   * The values travel in the arguments Bundle so a fragment rebuilt by the framework gets them
   * back; onCreate reads them.
   */
  public static NewsModule_ViewPagerItemFragment newInstance(String newsTag, String newsTagName) {
    Bundle args = new Bundle();
    args.putString(ARG_NewsTagId_KEY, newsTag);
    args.putString(ARG_NewsTagName_KEY, newsTagName);
    NewsModule_ViewPagerItemFragment fragment = new NewsModule_ViewPagerItemFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.i("tvdog_debug", "onCreate");
    // Without arguments, newsTag and newsTagName stay null.
    if (getArguments() != null) {
      newsTag = getArguments().getString(ARG_NewsTagId_KEY);
      newsTagName = getArguments().getString(ARG_NewsTagName_KEY);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Log.i("tvdog_debug", "onCreateView");
    // Inflating, binding and listener setup happen only the first time; later calls return the
    // same root with its list, adapters and data.
    if (fragmentRootView == null) {
      fragmentRootView = inflater.inflate(R.layout.tvdog_fragment_news_module_main_view_pager_item_news_catalog, container, false);
      ButterKnife.bind(baseFragment, fragmentRootView);
      initData();
      setEvent();
    }


    // Covers a page that became visible before its view existed, when setUserVisibleHint could not
    // start the load.
    if (isVisibleToUser) {
      if (newsAndAdsList.size() < 1) {
        LV_STATE_FLAG = LV_STATE_REFRESH_ING;
        showListData();
      }
    }

    return fragmentRootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached root is detached from its old container so the next onCreateView can return it
    // into a new one, since a view can have only one parent.
    if (fragmentRootView != null) ((ViewGroup) fragmentRootView.getParent()).removeView(fragmentRootView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    Log.i("tvdog_debug", "onViewCreated");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    if (isVisibleToUser) {
      if (fragmentRootView != null) {
        // Only an empty list loads here, so returning to a tab that already shows data does not
        // reload it.
        if (newsAndAdsList.size() < 1) {
          LV_STATE_FLAG = LV_STATE_REFRESH_ING;
          showListData();
        }
      }
    }
  }


  private void initData() {
    listViewNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      Object tempO;

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include the header rows, so subtracting them maps back into
        // newsAndAdsList. A header or footer click falls outside it and is ignored.
        position = position - listViewNewsList.getHeaderViewsCount();
        if (position >= 0 && position < newslistAdapter.getCount()) {
          tempO = newslistAdapter.getItem(position);
          // Clicks act only once newsList has entries; any row that is not news is opened as an
          // ad.
          if (newsList.size() > 0) {
            if (position < newslistAdapter.getCount()) {
              if (tempO instanceof NewsTop_News) {
                showNewsDetail((NewsTop_News) tempO);
              } else {
                AppUtil.showScoreAD(getContext(), ((NewsTop_Ads) tempO).id, ((NewsTop_Ads) tempO).AdUrl);
              }
            }
          }
        }
      }
    });
    listViewNewsList.setOnScrollListener(new CusOnScrollListener());

    // Header and footer are created once here but added to the list only after a successful
    // refresh in showListData.
    listViewHeaderView = layoutInflater.inflate(R.layout.tvdog_fragment_news_module_main_news_list_header, null);
    listViewFooterView = layoutInflater.inflate(R.layout.tvdog_common_listview_footerview_loadding_more, null);
    tvListViewFooterView = (TextView) listViewFooterView.findViewById(R.id.tv_footer);

    listViewHeaderViewViewpager = (ViewPager) listViewHeaderView.findViewById(R.id.vp_news_pic);
    // The child fragment manager is used because the pages live inside this fragment.
    topImageNewsListViewPagerAdapter = new TopImageNewsListViewPagerAdapter(getChildFragmentManager());
    listViewHeaderViewViewpager.setAdapter(topImageNewsListViewPagerAdapter);
    listViewHeaderViewViewpager.addOnPageChangeListener(new TopImageNewsVPChangeListener());
    tv_news_type = (TextView) listViewHeaderView.findViewById(R.id.tv_news_type);
    tv_news_title = (TextView) listViewHeaderView.findViewById(R.id.tv_news_title);
    ll_indicator_group = (LinearLayout) listViewHeaderView.findViewById(R.id.ll_indicator_group);

    // The adapter reads newsAndAdsList directly, so changes show only after notifyDataSetChanged
    // or a new setAdapter.
    newslistAdapter = new NewsListAdapter();
    listViewNewsList.setAdapter(newslistAdapter);
  }

  private void setEvent() {
    refreshNewsList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull while a page is loading starts nothing and puts the spinner back.
        if (LV_STATE_FLAG != LV_STATE_REFRESH_ING && LV_STATE_FLAG != LV_STATE_LOAD_ING) {
          LV_STATE_FLAG = LV_STATE_REFRESH_ING;
          showListData();
        } else {
          refreshNewsList.setRefreshing(false);
        }
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  public void combinationListData() {
    // Example with an ad spacing of 3, five news and two ads: slots 0 to 2 take news, slot 3 an
    // ad, slots 4 and 5 news, slot 6 an ad, giving N N N A N N A. Slot 0 is always news, and a
    // slot whose source list is empty adds nothing while the loop goes on until both copies are
    // empty. Working on copies leaves newsList and advList whole for the next merge.
    newsAndAdsList.clear();

    //组合广告和新闻列表
    List<NewsTop_Ads> tempAdvList = new ArrayList<>();
    List<NewsTop_News> tempNewsList = new ArrayList<>();
    tempAdvList.addAll(advList);
    tempNewsList.addAll(newsList);
    for (int indexList = 0; tempAdvList.size() != 0 || tempNewsList.size() != 0; indexList++) {
      if ((indexList != 0) && ((indexList % NetConfig.COMMON_CONFIG_LIST_PAGE_AD_SPACE) == 0)) {//广告位
        if (tempAdvList.size() > 0) {
          newsAndAdsList.add(tempAdvList.get(0));
          tempAdvList.remove(0);
        }
      } else {//新闻位
        if (tempNewsList.size() > 0) {
          newsAndAdsList.add(tempNewsList.get(0));
          tempNewsList.remove(0);
        }
      }
    }
    tempAdvList.clear();
    tempNewsList.clear();
  }


  //开始请求数据
  public void startRequest() {
    LogUtil.i("NewsModule_ViewPagerItemFragment start request server");
    // Only one request runs at a time: a call made while one is pending does nothing and leaves
    // the state flag as the caller set it.
    if (newsListRequestHandle != null) {
      LogUtil.i("NewsModule_ViewPagerItemFragment listRequestHandle is requesting");
    } else {
      if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
        // Page 1 is asked for below; currentPageIndex keeps the pages shown until the answer
        // replaces it, so a failed refresh goes on paging from there.
      } else {
        // Load more asks for the next page, for example page 3 after page 2; endRequest takes the
        // step back if the request fails.
        currentPageIndex++;
      }
      RequestParams requestParams = new RequestParams();
      requestParams.put("tagState", "0");
      requestParams.put("tag", newsTag);
      requestParams.put("page", LV_STATE_FLAG == LV_STATE_REFRESH_ING ? NetConfig.COMMON_CONFIG_PAGE_LIST_FIRST_INDEX : currentPageIndex);
      requestParams.put("limit", NetConfig.COMMON_CONFIG_PAGE_LIST_COUNT);

      // The answer arrives in HttpResponseHandler, which passes it to endRequest.
      newsListRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, getContext(), null, NetConfig.NewsModule_NewsList.ACTION, requestParams, new HttpResponseHandler());
    }
  }

  private void endRequest(boolean isSuccess, String strResponse, NewsTop_NewsListJsonModel jsonModel, String failureMessage) {
    LogUtil.i("LogingActivity responsed success=" + isSuccess + " errorMsg=" + failureMessage + "\n responseString=" + strResponse);

    if (isSuccess) {
      // Page numbers from the server replace the local ones, so paging follows what the server
      // reports.
      currentPageIndex = jsonModel.currentPage;
      totalPageNum = jsonModel.maxPage;
      // A refresh replaces each list wholesale, but a list missing from the answer keeps its
      // previous contents.
      if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
        if (jsonModel.newsImage != null) {
          newsImageList.clear();
          newsImageList.addAll(jsonModel.newsImage);
        }
        if (jsonModel.newsList != null) {
          newsList.clear();
          newsList.addAll(jsonModel.newsList);
        }

        if (jsonModel.advList != null) {
          advList.clear();
          advList.addAll(jsonModel.advList);
        }

        LV_STATE_FLAG = LV_STATE_REFRESH_SUCCESS;
      } else {
        // Load more appends only items not already held, as judged by the beans' equals, so rows
        // repeated across pages are dropped.
        if (jsonModel.newsImage != null) {
          for (NewsTop_News itemObject : jsonModel.newsImage) {
            if (!newsImageList.contains(itemObject)) newsImageList.add(itemObject);
          }
        }
        if (jsonModel.newsList != null) {
          for (NewsTop_News itemObject : jsonModel.newsList) {
            if (!newsList.contains(itemObject)) newsList.add(itemObject);
          }
        }
        if (jsonModel.advList != null) {
          for (NewsTop_Ads itemObject : jsonModel.advList) {
            if (!advList.contains(itemObject)) advList.add(itemObject);
          }
        }
        LV_STATE_FLAG = LV_STATE_LOAD_SUCCESS;
      }
    } else {
      ToastUtil.showToasShort(failureMessage);
      if (LV_STATE_FLAG == LV_STATE_REFRESH_ING) {
        LV_STATE_FLAG = LV_STATE_REFRESH_ERROR;
      } else {
        // Undoes the increment from startRequest without going below 1: a failed request for page
        // 3 returns the index to 2, so the next try asks for page 3 again.
        if (currentPageIndex > 1) currentPageIndex--;
        else currentPageIndex = 1;
        LV_STATE_FLAG = LV_STATE_LOAD_ERROR;
      }
    }
    // Cleared before showListData so that any request it starts is not refused as still pending.
    newsListRequestHandle = null;
    showListData();
  }

  /**
   * The state machine behind the list: each case acts on LV_STATE_FLAG and, except for refreshing
   * and a load that goes ahead, sets it back to LV_STATE_NORMAL.
   */
  private void showListData() {
    switch (LV_STATE_FLAG) {
      case LV_STATE_NORMAL:
        refreshNewsList.setRefreshing(false);
        break;
      case LV_STATE_REFRESH_ING:
        if (!refreshNewsList.isRefreshing()) {
          // Posted rather than set directly, so the spinner is turned on from the UI thread's
          // queue after the current work.
          refreshNewsList.post(new Runnable() {
            @Override
            public void run() {
              refreshNewsList.setRefreshing(true);
            }
          });
        }
        startRequest();
        break;
      case LV_STATE_REFRESH_SUCCESS://下拉刷新成功
        combinationListData();

        // The adapter is detached first so header and footer can be removed and re-added; older
        // ListView versions reject addHeaderView once an adapter is set.
        listViewNewsList.setAdapter(null);
        listViewNewsList.removeHeaderView(listViewHeaderView);
        listViewNewsList.removeFooterView(listViewFooterView);
        // The header appears only when there are image news, and the footer only when there are
        // rows.
        if (newsImageList.size() > 0) {
          listViewNewsList.addHeaderView(listViewHeaderView);
          // Pages already built show the new image news at their positions.
          for (Map.Entry<Integer, NewsModule_ViewPagerItemTopImageNewsFragment> page : topImageNewsListViewPagerAdapter.mapFragment.entrySet()) {
            if (page.getKey() < newsImageList.size()) page.getValue().showNews(newsImageList.get(page.getKey()));
          }
          topImageNewsListViewPagerAdapter.notifyDataSetChanged();
          // Sets the title and indicator for page 0 directly, since the pager itself is not moved
          // here and reports no selection.
          new TopImageNewsVPChangeListener().onPageSelected(0);
          tv_news_type.setText(newsTagName);
        }
        if (newsAndAdsList.size() > 0) {
          listViewNewsList.addFooterView(listViewFooterView);
        }
        listViewNewsList.setAdapter(newslistAdapter);

        refreshNewsList.setRefreshing(false);
        LV_STATE_FLAG = LV_STATE_NORMAL;
        break;
      case LV_STATE_REFRESH_ERROR://下拉刷新失败
        refreshNewsList.setRefreshing(false);
        LV_STATE_FLAG = LV_STATE_NORMAL;
        break;
      case LV_STATE_LOAD_ING://上拉加载
        // Load more stops at the last page: with page 5 of 5 shown, no request is made and the
        // flag returns to normal.
        if (currentPageIndex < totalPageNum) {
          startRequest();
        } else {
          LV_STATE_FLAG = LV_STATE_NORMAL;
        }
        break;
      case LV_STATE_LOAD_SUCCESS://上拉加载成功
        combinationListData();

        newslistAdapter.notifyDataSetChanged();
        LV_STATE_FLAG = LV_STATE_NORMAL;
        break;
      case LV_STATE_LOAD_ERROR://上拉加载失败
        LV_STATE_FLAG = LV_STATE_NORMAL;
        // The flag is back to normal, so a later scroll or footer tap can try again.
        tvListViewFooterView.setText(R.string.tvdog_common_loadding_failed);
        break;
    }
  }

  private void showNewsDetail(NewsTop_News newsTop_news) {
    Intent intent = new Intent();
    intent.setClass(getContext(), NewsTop_NewsDetailActivity.class);
    intent.putExtra("ARGS_NEWS_KEY", newsTop_news);
    startActivity(intent);
  }

  /**
   * The dots are children already present in ll_indicator_group. Example with five dots, three
   * images and position 1: dot 1 is on, dots 0 and 2 are off, and dots 3 and 4 are hidden.
   */
  private void showTopImageNewsIndicator(int currentPosition, int totalCount) {
    ImageView iv;
    for (int i = 0; i < ll_indicator_group.getChildCount(); i++) {
      iv = (ImageView) ll_indicator_group.getChildAt(i);
      iv.setVisibility(View.VISIBLE);
      if (currentPosition == i) {
        iv.setImageResource(R.drawable.tvdog_shaper_oval_indicator_gray_on);
      } else {
        if (i < totalCount) {
          iv.setImageResource(R.drawable.tvdog_shaper_oval_indicator_gray_off);
        } else {
          iv.setVisibility(View.GONE);
        }
      }
    }

  }

  /**
   * Drives the footer text and load more. status remembers the last footer mode (0 all loaded, 1
   * rows fit the screen, 2 end reached, -1 scrolled away from the end), so each mode acts once
   * until it changes.
   */
  private class CusOnScrollListener implements AbsListView.OnScrollListener {
    private int status = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      // The listener fires for hidden pages too; this check keeps them from changing the footer or
      // starting loads.
      if (isVisible()) {
        // Everything counts as loaded when the last page has arrived, or when totalPageNum is 0
        // because no answer has come yet.
        if ((currentPageIndex == totalPageNum) || (totalPageNum == 0)) {
          if (status != 0) {
            status = 0;
            tvListViewFooterView.setText(R.string.tvdog_common_already_load_all);
            listViewFooterView.setOnClickListener(null);
          }
        } else {
          // When every row fits on screen, scrolling can never reach the end, so loading waits for
          // a tap on the footer.
          if ((visibleItemCount == totalItemCount)) {
            if (status != 1) {
              status = 1;
              if (LV_STATE_FLAG == LV_STATE_NORMAL) {
                tvListViewFooterView.setText(R.string.tvdog_common_click_load_more);
                listViewFooterView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    LV_STATE_FLAG = LV_STATE_LOAD_ING;
                    showListData();
                  }
                });
              } else {
                tvListViewFooterView.setText(R.string.tvdog_common_loadding);
                listViewFooterView.setOnClickListener(null);
                // Looked at again on the next scroll, so the tap is offered once the request ends.
                status = -1;
              }
            }
          } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Not while a request runs: its answer keeps its own refresh or load handling.
            if (status != 2 && LV_STATE_FLAG == LV_STATE_NORMAL) {
              status = 2;
              listViewFooterView.setOnClickListener(null);
              LV_STATE_FLAG = LV_STATE_LOAD_ING;
              tvListViewFooterView.setText(R.string.tvdog_common_loadding);
              showListData();
            }
          } else {
            // Scrolling away from the end resets status, so reaching the end again starts another
            // load.
            status = -1;
          }
        }
      }

    }
  }

  private class TopImageNewsVPChangeListener implements ViewPager.OnPageChangeListener {
    NewsTop_News newsTop_news;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Ignores positions beyond the image list, which can change size on refresh.
      if (position < newsImageList.size()) {
        newsTop_news = newsImageList.get(position);
        tv_news_title.setText(newsTop_news.name);
        showTopImageNewsIndicator(position, newsImageList.size());
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  }

  private class HttpResponseHandler extends BaseJsonHttpResponseHandler<NewsTop_NewsListJsonModel> {
    boolean isSuccess;
    String errMsg;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NewsTop_NewsListJsonModel response) {
      // errno 0 means success; any other code picks its message from NetConfig's table, falling
      // back to the unknown-error string.
      if (response.errno == 0) {
        isSuccess = true;
      } else {
        isSuccess = false;

        errMsg = getString((Integer) NetConfig.NewsModule_NewsList.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
      }
      endRequest(isSuccess, rawJsonResponse, response, errMsg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NewsTop_NewsListJsonModel errorResponse) {
      // endRequest never reads the model on failure, so errorResponse, which may be absent, is
      // only passed along.
      endRequest(false, rawJsonData, errorResponse, throwable.getMessage());
    }

    @Override
    protected NewsTop_NewsListJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
      // Jackson reads only the first top-level JSON value of the body into the response model.
      return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), NewsTop_NewsListJsonModel.class).next();
    }
  }

  public class NewsListAdapter extends BaseAdapter {
    ViewHolder viewHolder;
    Object tempO;
    NewsTop_News tempNews;
    NewsTop_Ads tempAd;

    @Override
    public int getCount() {
      return newsAndAdsList.size();
    }

    @Override
    public Object getItem(int position) {
      return newsAndAdsList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // New rows are bound once and keep their holder in the tag, so recycled rows skip the view
      // lookups.
      if (convertView == null) {
        convertView = layoutInflater.inflate(R.layout.tvdog_item_news_module_main_newslist, null);
        viewHolder = new ViewHolder();
        ButterKnife.bind(viewHolder, convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      tempO = getItem(position);
      // Both news and ad rows use the same layout; anything that is not news is treated as an ad.
      if (tempO instanceof NewsTop_News) {
        tempNews = (NewsTop_News) tempO;

        //更新界面
        NetPicLoadUtil.showPicDefault(getContext(), viewHolder.ivNewsImg, tempNews.imgUrl);
        viewHolder.tvNewsTitle.setText(tempNews.name);
        viewHolder.tvNewsDate.setText(tempNews.date);
      } else {
        tempAd = (NewsTop_Ads) tempO;
        //更新界面
        NetPicLoadUtil.showPicDefault(getContext(), viewHolder.ivNewsImg, tempAd.imgUrl);
        viewHolder.tvNewsTitle.setText(tempAd.name);
        viewHolder.tvNewsDate.setText(tempAd.date);
      }

      return convertView;
    }

    public class ViewHolder {
      @Bind(R.id.iv_news_img)
      ImageView ivNewsImg;
      @Bind(R.id.tv_news_title)
      TextView tvNewsTitle;
      @Bind(R.id.tv_news_date)
      TextView tvNewsDate;
    }
  }

  public class TopImageNewsListViewPagerAdapter extends FragmentPagerAdapter {

    NewsModule_ViewPagerItemTopImageNewsFragment tempFragment;
    /**
     * Pages cached by position; showListData walks this map after a refresh to give pages that
     * already exist their new news.
     */
    Map<Integer, NewsModule_ViewPagerItemTopImageNewsFragment> mapFragment = new HashMap<>();

    public TopImageNewsListViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Fragments are cached by position and created once per position from newsImageList; a
      // refresh gives them their new news.
      if (mapFragment.containsKey(position) && mapFragment.get(position) != null) {
        tempFragment = mapFragment.get(position);
      } else {
        tempFragment = NewsModule_ViewPagerItemTopImageNewsFragment.newInstance(newsImageList.get(position));
        mapFragment.put(position, tempFragment);
      }
      return tempFragment;
    }

    @Override
    public int getCount() {
      // The page count follows newsImageList, so the pager learns of a new size only after
      // notifyDataSetChanged.
      return newsImageList.size();
    }

  }
}
