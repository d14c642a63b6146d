package com.syrono.jinrong.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.service.MyWebChromeClient;
import com.syrono.jinrong.service.MyWebViewClient;

/**
 * Shows the page at the "url" extra under the "title" extra; a "post" extra (a form body) is
 * posted to that url instead of putting it in the url.
 */
public class WebBrowser extends BaseActivity {
    WebView webView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        String post = getIntent().getStringExtra("post");
        if (post == null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            webView.postUrl(getIntent().getStringExtra("url"), post.getBytes());
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_web_browser;
    }
}
