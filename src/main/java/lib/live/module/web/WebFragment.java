/*
 * Shows a page in a WebView inside a titled fragment. newInstance stores the title and URL as
 * arguments; parseArguments reads them and fills defaults; initViews sets up the title bar,
 * configures the WebView and loads the URL. The WebView client keeps link navigation inside this
 * view and drives a progress bar, and onDestroyView destroys the WebView.
 */
package lib.live.module.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;
import lib.live.utils.common.StringUtils;

public class WebFragment extends BaseTitleFragment {

    @Bind(R.id.webView)
    WebView mWebView;

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;

    private String title;
    private String url;

    /**
     * Uses the same argument keys as WebActivity's extras, which parseArguments reads back.
     */
    public static WebFragment newInstance(String title,String web) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title",title);
        bundle.putString("extra_web_url",web);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the WebView releases its resources; nulling the field stops the back-button
        // handler from using a destroyed view.
        if(mWebView!=null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (getArguments() != null) {
            title = getArguments().getString("extra_title");
            url = getArguments().getString("extra_web_url");
        }
        // Empty or missing values are replaced, so later code never sees a null title or URL; a
        // missing URL falls back to a fixed default address.
        if(TextUtils.isEmpty(title)){
            title = "";
        }
        if(TextUtils.isEmpty(url)){
            url = "http://www.baidu.com";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        // The title bar and its back handler are set up only when a title was given.
        if(!StringUtils.isEmpty(title)){
            setTitle(title)
                    .setTitleBackground(R.color.me_bg_color)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back steps through the WebView's history first and pops the fragment
                            // only when no earlier page is left.
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                popFragment();
                            }
                        }
                    });
        }

        // The settings and clients must be in place before loadUrl, or the first page would load
        // without them.
        initWebView();
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Appends "(MDAPP)" to the default user agent, so served pages can tell requests come from
        // this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP)");
        //图片加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on each page start; it is hidden again either on page finish or once
                // progress passes 90.
                mProgressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                // Below 19 the images were held back until the page finished.
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar early: at 91 percent or more it is already gone, before
                // onPageFinished runs.
                if (newProgress > 90) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
