/*
 * Shows a web page with a title bar. newInstance stores the URL and title as arguments, and
 * onCreate reads them back. onCreateView inflates and binds the layout once, sets up the title bar
 * and loads the URL. Later calls return the same cached view, which onDestroyView removes from its
 * old parent. The public navigation methods use webViewContent, which exists only after
 * onCreateView has bound it.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.tencent.smtt.sdk.WebView;

public class CommonWebViewFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String INTENT_ARG_URL = "INTENT_ARG_URL";
    private static final String INTENT_ARG_TITLE = "INTENT_ARG_TITLE";

    /**
     * A single listener instance, attached to both left title-bar views.
     */
    OnViewClickListener onViewClickListener = new OnViewClickListener();
    @Bind(R.id.wv_content)
    WebView webViewContent;
    /**
     * Hides BaseFragment's contentView. This field is the cached root that onCreateView reuses.
     */
    @SuppressWarnings("WeakerAccess")
    View contentView;
    private String title;
    private String url;

    public static CommonWebViewFragment newInstance(String url, String title) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_ARG_URL, url);
        args.putString(INTENT_ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(INTENT_ARG_URL);
            title = getArguments().getString(INTENT_ARG_TITLE);

            // Both a null and an empty title fall back to the generic web-page string.
            title = TextUtils.isEmpty(title) ? getString(R.string.tvdog_common_web_page) : title;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.tvdog_common_fragment_web_view, container, false);

            // Passing baseFragment makes ButterKnife use CommonWebViewFragment$$ViewBinder. That
            // fills the title bar and the required web view.
            ButterKnife.bind(baseFragment, contentView);

            // The title-bar fields are nullable but used without checks here, so this layout must
            // include the title bar, or a NullPointerException follows.
            tvHeadTitle.setVisibility(View.VISIBLE);
            // The title from newInstance, or the generic web-page string without arguments.
            tvHeadTitle.setText(title == null ? getString(R.string.tvdog_common_web_page) : title);

            tvHeadLeftImageButton.setVisibility(View.VISIBLE);
            tvHeadLeftImageButton.setOnClickListener(onViewClickListener);
            tvHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
            tvHeadLeftText.setVisibility(View.VISIBLE);
            tvHeadLeftText.setOnClickListener(onViewClickListener);
            tvHeadLeftText.setText(R.string.tvdog_common_refresh);

            // Without a URL the web view stays blank until voidLoadUrl is called.
            if (!TextUtils.isEmpty(url)) voidLoadUrl(url);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view, because a view can have only one parent. This lets the next
        // onCreateView return it into a new container.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
    }

    /**
     * Valid only after onCreateView has bound webViewContent. Before that the field is null.
     */
    public boolean boonCanHistoryGoBack() {
        return webViewContent.canGoBack();
    }

    public void voidHistoryGoBack() {
        webViewContent.goBack();
    }

    /**
     * Reloads the stored URL, which is the last one passed to voidLoadUrl or the one from the
     * arguments.
     */
    public void voidWebViewRefresh() {
        if (!TextUtils.isEmpty(url)) {
            webViewContent.loadUrl(url);
        }
    }

    /**
     * Stores the URL even when it is empty. A later refresh then loads nothing.
     */
    public void voidLoadUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(this.url)) {
            webViewContent.loadUrl(this.url);
        }
    }

    private class OnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    }
}
