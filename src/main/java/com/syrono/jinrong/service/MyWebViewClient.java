/*
 * WebView client that cancels loading whenever a page's SSL certificate check fails, so such pages
 * never load.
 */
package com.syrono.jinrong.service;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();//ssl证书验证失败时中止加载
    }

}
