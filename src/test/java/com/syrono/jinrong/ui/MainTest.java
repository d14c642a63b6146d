/*
 * Drives Main's tabs and update prompt, and the WebBrowser screen, against the in-process backend.
 * The first test records each tab's label with the pager index it selects and then logs in through
 * the Login screen. It waits for the update dialog, confirms it and opens the started intent in
 * WebBrowser. The second test checks that an asset URL is loaded and that the WebView client
 * cancels on an SSL error.
 */
package com.syrono.jinrong.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.widget.CustomViewPager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends BackendTestBase {

    /** Tabs switch pages; a login reaches the Me tab; the update dialog's confirm opens the store page. */
    @Test
    public void tabsLoginAndUpdate() {
        Main main = open(Main.class);
        View root = main.getWindow().getDecorView();
        String seen = "";
        // The click order differs from the page order. The expected string pairs each label with
        // the index it selects: home 0, project 1, me 2, more 3.
        for (int id : new int[]{R.id.radio_project, R.id.radio_inter, R.id.radio_home, R.id.radio_me}) {
            click(main, id);
            seen += text(root, id) + ((CustomViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() + " ";
        }
        seen += text(root, R.id.tv_user_name);
        // Main stays open while Login is used, so the name read afterwards comes from the same
        // view after it updated.
        login(RICH_PHONE, RICH_PWD);
        assertEquals("项目1 更多3 首页0 我的2 登录/注册 理财用户0001", seen + " " + text(root, R.id.tv_user_name));

        // The dialog is awaited, not expected at once. waitFor idles the main looper, so answers
        // still pending are delivered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请更新到最新版本", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent web = started();
        WebBrowser browser = open(WebBrowser.class, web);
        assertEquals("版本更新", text(browser.getWindow().getDecorView(), R.id.title));
        // The WebView must have loaded exactly the url extra that the confirm put into the intent.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** WebBrowser loads an asset page too; an SSL error cancels the load. */
    @Test
    public void assetPageAndSslError() {
        WebView webView = open(WebBrowser.class, new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class)
                .putExtra("url", "file:///android_asset/rigitst_protocol.html")).findViewById(R.id.webView);
        assertEquals("file:///android_asset/rigitst_protocol.html", shadowOf(webView).getLastLoadedUrl());
        final boolean[] cancelled = {false};
        // The handler subclass only records cancel. The error is passed as null, so the client
        // must not read it.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertEquals(true, cancelled[0]);
    }
}
