/*
 * Tests the Home fragment inside Main against the in-process backend. It covers the counters,
 * project rows, rotating notices, banner pages, shortcut buttons, row clicks before and after
 * login, the More button, pull to refresh, the title bar's fade with scrolling, and offline use
 * with data handed in by intent. go() reduces each click's destination to one line, and the lines
 * are compared as one string, so the order of the clicks is part of each expectation.
 */
package com.syrono.jinrong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.haozhang.lib.SlantedTextView;
import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.IndexData;
import com.syrono.jinrong.ui.Main;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.widget.CustomViewPager;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends BackendTestBase {

    /** The screen started last: class (none for WebBrowser), title, page or project id. */
    static String go() {
        // Pops the last started intent, so go() must follow a click that started an activity.
        Intent intent = started();
        String url = intent.getStringExtra("url");
        return intent.getComponent().getShortClassName().replace(".ui.WebBrowser", "") + " " + intent.getStringExtra("title") + " "
                + (url == null ? intent.getStringExtra("id") : url.replaceAll(".*/|&?isphone=1", "")) + "\n";
    }

    private static View home() {
        View page = open(Main.class).findViewById(R.id.scrollView);
        // The page counts as loaded once the first counter shows the backend's user count, 5 for
        // the seed data.
        waitForText(page, R.id.textView1, "5");
        return page;
    }

    /** Logged out: counters, rows, notices every 3 s, banner, shortcuts, a row to login then detail, more, refresh. */
    @Test
    public void homePage() {
        View page = home();
        String seen = text(page, R.id.textView2) + " " + text(page, R.id.textView3) + "\n";
        ListView list = page.findViewById(R.id.listView);
        // Only rows the ListView has laid out are its children; the expected output has four.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            seen += text(row, R.id.iv_tag1) + "|" + ((SlantedTextView) row.findViewById(R.id.textView7)).getText() + "|";
            for (int id : new int[]{R.id.tv_name, R.id.tv_rate, R.id.tv_time, R.id.tv_money}) {
                seen += text(row, id) + " ";
            }
            // The donut's value is the last number on each expected row.
            seen += ((DonutProgress) row.findViewById(R.id.donut_progress)).getDonut_progress() + "\n";
        }
        TextSwitcher notices = page.findViewById(R.id.textswitcher);
        // Clicks the notice shown now, then again after three simulated seconds. The two expected
        // lines differ, which shows the switcher turned.
        notices.getCurrentView().performClick();
        seen += go();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        notices.getCurrentView().performClick();
        seen += go();
        BGABanner banner = page.findViewById(R.id.banner_guide_content);
        // Each banner page is made current and laid out before its view is clicked, giving six
        // lines for six pages.
        for (int i = 0; i < 6; i++) {
            banner.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            banner.getItemView(i).performClick();
            seen += go();
        }
        for (int id : new int[]{R.id.tv_xinshou, R.id.tv_jiekuan, R.id.tv_huodong, R.id.tv_baozhang}) {
            page.findViewById(id).performClick();
            seen += go();
        }
        // Position 1 is the second row. Logged out, it leads to Login; after login the same click
        // opens the project detail with that row's id, 24.
        list.performItemClick(list.getChildAt(1), 1, 0);
        seen += started().getComponent().getShortClassName() + "\n";
        // login() uses its own Login screen, and the Home view stays the same, so the next click
        // sees the logged-in state.
        login(RICH_PHONE, RICH_PWD);
        list.performItemClick(list.getChildAt(1), 1, 0);
        seen += go();
        assertEquals("102365.42 1457000.00\n"
                + "|立即抢购|个人信用借款 第25期 5.0% 6个月 20000 25\n"
                + "|立即抢购|企业经营借款 第24期 12.8% 12个月 300000 16\n"
                + "约|立即抢购|房产抵押借款 第23期 9.2% 7个月 100000 20\n"
                + "|立即抢购|车辆抵押借款 第22期 6.0% 3个月 40000 0\n"
                + " 关于春节期间提现到账时间的公告 detail_main.html?nid=notice&id=1301\n"
                + " 平台系统升级维护通知 detail_main.html?nid=notice&id=1302\n"
                + " 文章详情 detail_main.html?nid=picture&id=774\n"
                + " 文章详情 user_jf.html?\n"
                + " 文章详情 detail_main.html?nid=picture&id=749\n"
                + " 文章详情 activity3.html?\n"
                + " 文章详情 activity1.html?\n"
                + " 文章详情 detail_main.html?nid=notice&id=1307\n"
                + " 我是新手 new_hand.html?\n"
                + " 我要借款 borrow_index.html?\n"
                + " 优惠活动 act_index.html?&page=1\n"
                + " 安全保障 safe.html?\n"
                + ".ui.me.Login\n"
                + ".ui.project.ProjectDetail null 24\n", seen);

        // More switches Main's pager to index 1 and checks the project radio button.
        page.findViewById(R.id.btn_more).performClick();
        View main = page.getRootView();
        assertEquals(1, ((CustomViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(true, ((RadioButton) main.findViewById(R.id.radio_project)).isChecked());

        // The refresh layout is the scroll view's parent. beginRefreshing sets REFRESHING at once,
        // and the wait idles the looper until the status is back to IDLE.
        final BGARefreshLayout refresh = (BGARefreshLayout) page.getParent();
        refresh.beginRefreshing();
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE;
            }
        });
    }

    /** The title bar's alpha and title follow the scroll over 170 dp, snapping near either end. */
    @Test
    public void titleBarFades() {
        View page = home();
        View bar = page.getRootView().findViewById(R.id.title_bar);
        String seen = "";
        // The positions sample both ends and the middle. Per the expected string, 3 still reads
        // alpha 0, 60 and 85 are partial, 168 already reads full, and the title shows from 85 on.
        for (int y : new int[]{3, 60, 85, 168, 300, 0}) {
            page.scrollTo(0, y);
            seen += bar.getBackground().getAlpha() + (bar.findViewById(R.id.title).getVisibility() == View.VISIBLE ? "+ " : " ");
        }
        // ColorDrawable keeps alpha * 255 / 256: 90 reads 89, 127 reads 126
        assertEquals("0 89 126+ 255+ 255+ 0 ", seen);
    }

    /** Offline, Home shows the data Main hands in; its notices still turn after another tab, and stop with Main. */
    @Test
    public void suppliedDataOffline() {
        // Points the app at a port where nothing listens, so every request fails. The finally
        // block restores the backend address for the other tests.
        System.setProperty("jinrong.server", "http://127.0.0.1:" + closedPort());
        try {
            // The smallest home data that shows something: user count 7 and two notices titled a
            // and b.
            IndexData data = GsonTools.changeGsonToBean("{\"userCount\":\"7\",\"ls1\":[{\"title\":\"a\"},{\"title\":\"b\"}]}", IndexData.class);
            ActivityController<Main> main = Robolectric.buildActivity(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class)
                    .putExtra(IndexData.class.getName(), data)).setup();
            View pager = main.get().findViewById(R.id.viewpager);
            TextSwitcher notices = pager.findViewById(R.id.textswitcher);
            // Home is the first fragment the manager holds, and rotationCount is read straight
            // from it.
            Home home = (Home) main.get().getSupportFragmentManager().getFragments().get(0);
            String seen = text(pager, R.id.textView1) + ((TextView) notices.getCurrentView()).getText() + home.rotationCount;
            // Goes to Me and back. The notices view is detached while away (-) and attached again
            // on return (+).
            for (int id : new int[]{R.id.radio_me, R.id.radio_home}) {
                click(main.get(), id);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                pager.computeScroll(); // no frames are drawn: scrolls to the page, then ends the scroll
                pager.computeScroll();
                shadowOf(Looper.getMainLooper()).idle();
                seen += notices.isAttachedToWindow() ? "+" : "-";
            }
            // One more three-second tick after returning raises the count from 1 to 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // ticks every 3 s
            seen += home.rotationCount;
            // After Main is destroyed, another three seconds adds no tick, so the count stays 2.
            main.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("7a1-+22", seen + home.rotationCount);
        } finally {
            System.setProperty("jinrong.server", server.baseUrl());
        }
    }
}
