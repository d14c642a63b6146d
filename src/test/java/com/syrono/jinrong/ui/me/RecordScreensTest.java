/*
 * Exercises the Me tab's record screens (asset detail, investments, red packets, vouchers and
 * invites) for seed user 1 against the test backend. tab() taps an indicator title and waits for
 * that pager page to list rows. rows() renders every adapter position into a fresh view holder and
 * flattens it with seen() into one string of visible texts and image resource names. The paging
 * tests drive BGARefreshLayout directly: pullUp() starts loading more and advances the paused main
 * looper until loading ends, and settle(a) finishes pager scrolls so that far pages are dropped
 * and then brought back.
 */
package com.syrono.jinrong.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** The record screens the Me tab opens for the logged-in seed user 1: their tabs, rows and paging. */
public class RecordScreensTest extends BackendTestBase {

    @Before
    public void logIn() {
        login(RICH_PHONE, RICH_PWD);
    }

    /** Taps tab k's title, then waits for its page to list rows. */
    private static Fragment tab(final FragmentActivity a, final int k) {
        title(a, k).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits both for the fragment to exist and for rows to arrive, since the page is
                // created by the pager and its list is filled from the backend after the click.
                return page(a, k) != null && rows(page(a, k)).size() > 0;
            }
        });
        // Fails if the tap did not move the pager to tab k.
        assertEquals(k, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        return page(a, k);
    }

    private static TextView title(FragmentActivity a, int k) {
        // The indicator's first child is the navigator, and the navigator's first child holds the
        // title views in tab order.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) a.findViewById(R.id.magic_indicator)).getChildAt(0);
        return (TextView) ((ViewGroup) navigator.getChildAt(0)).getChildAt(k);
    }

    private static Fragment page(FragmentActivity a, int k) {
        // FragmentPagerAdapter's tag for position k; the lookup is null until the pager has made
        // that page.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + k);
    }

    /** Each row as its visible texts and status stamp, joined by "|". */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Fragment f) {
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Binds every position into a new holder of view type 0 instead of reading the children on
        // screen, so rows beyond the visible area count too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(seen(holder.itemView));
        }
        return rows;
    }

    private static String seen(View v) {
        // Hidden views add nothing, and neither does anything under them, so a row's optional
        // label appears only when it is shown.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        // An image adds its drawable's resource entry name, e.g. the status stamps weishiyong,
        // yishiyong and yiguoqi.
        if (v instanceof ImageView) return v.getResources().getResourceEntryName(
                shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId()) + "|";
        String s = "";
        // Only groups recurse; a view that is none of these adds "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += seen(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    @Test
    public void assetDetailShowsEachTabAndTheIndicatorFollows() {
        AssetDetailActivity a = open(AssetDetailActivity.class);
        // The + "" turns the first CharSequence into a String so the titles concatenate.
        assertEquals("资金记录充值记录提现记录", title(a, 0).getText() + "" + title(a, 1).getText() + title(a, 2).getText());
        assertEquals("交易金额：12000|投资|2025-12-10 20:45:00|", rows(tab(a, 0)).get(0));
        assertEquals("充值金额：12000|充值成功|2025-11-20 13:00:00|", rows(tab(a, 1)).get(0));
        assertEquals("提现金额：1000|提现失败|2025-11-25 17:50:00|", rows(tab(a, 2)).get(0));
        // Only the selected tab's title is blue: after the move to tab 2, tab 0's title is not.
        int blue = a.getResources().getColor(R.color.blue);
        assertEquals(blue, title(a, 2).getCurrentTextColor());
        assertNotEquals(blue, title(a, 0).getCurrentTextColor());
    }

    @Test
    public void rechargeAndWithdrawLabelsFollowTheStatus() {
        AssetDetailActivity a = open(AssetDetailActivity.class);
        List<String> recharges = rows(tab(a, 1));
        // Labels follow each record's status: record 1 is pending review and record 7 failed, and
        // withdrawals work the same way.
        assertEquals("充值金额：1000|正在审核|2025-10-15 15:35:00|", recharges.get(1));
        assertEquals("充值金额：2000|充值失败|2025-04-20 11:20:00|", recharges.get(7));
        List<String> cash = rows(tab(a, 2));
        assertEquals("提现金额：2000|正在审核|2025-10-20 10:10:00|", cash.get(1));
        assertEquals("提现金额：5000|提现成功|2025-06-01 10:00:00|", cash.get(2));
    }

    /** Ends the page scroll as the next drawn frames would (none are drawn here), then lets answers arrive. */
    private static void settle(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.view_pager).computeScroll(); // scrolls to the page
        a.findViewById(R.id.view_pager).computeScroll(); // ends the scroll: the pager drops far pages
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls up as the layout does, then waits until the answer has ended its loading-more state. */
    private static void pullUp(final BGARefreshLayout layout) {
        layout.beginLoadingMore();
        // Asserting the state first makes an ignored pull, e.g. one after paging has ended, fail
        // here instead of letting the wait pass at once.
        assertTrue(layout.isLoadingMore());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances 100 ms of main-looper time, since the loading-more state
                // ends on a delay after the answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !layout.isLoadingMore();
            }
        });
    }

    @Test
    public void pullingUpAppendsTheNextPageOnceAndPullingDownReplaces() throws Exception {
        AssetDetailActivity a = open(AssetDetailActivity.class);
        final Fragment notes = tab(a, 0);
        List<String> first = rows(notes);
        // Page 1 holds 10 rows and the pull adds page 2's 8, so the list has 18 rows, all
        // distinct, with page 1 unchanged in front.
        assertEquals(10, first.size());
        final BGARefreshLayout layout = (BGARefreshLayout) notes.getView().findViewById(R.id.bgaRefreshLayout);
        pullUp(layout);
        List<String> all = rows(notes);
        assertEquals(18, all.size());
        assertEquals(18, new HashSet<>(all).size());
        assertEquals(first, all.subList(0, 10));
        View paged = notes.getView();
        tab(a, 2);
        settle(a);
        assertNull(notes.getView()); // two tabs away, the pager has dropped its view
        tab(a, 0);
        settle(a);
        assertSame(paged, notes.getView()); // built once: its kept page is not asked for again
        // The kept rows survive, with no page reloaded or duplicated.
        assertEquals(all, rows(notes));
        layout.beginLoadingMore(); // the layout's own scroll to the bottom may have asked for page 3 already
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !layout.isLoadingMore();
            }
        });
        assertEquals(all, rows(notes)); // pages past the end are empty
        layout.beginLoadingMore(); // and the first empty page ends paging
        assertFalse(layout.isLoadingMore());
        // Pulling down replaces the list with page 1 again: the size drops back to 10 and the rows
        // equal the first load.
        layout.beginRefreshing();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(notes).size() == 10;
            }
        });
        assertEquals(first, rows(notes));
    }

    /** A load-more that fails on the network ends its spinner and gives its page back for the next pull-up. */
    @Test
    public void aFailedLoadMoreEndsAndGivesItsPageBack() throws Exception {
        // Each list loads its first page from the backend before the server is pointed at a closed
        // port, so only the pull-ups fail.
        Fragment[] lists = {tab(open(MyWalletActivity.class), 0), tab(open(AssetDetailActivity.class), 2),
                tab(open(MyInvestNoteActivity.class), 0), tab(open(MyVoucherActivity.class), 0)};
        System.setProperty("jinrong.server", "http://127.0.0.1:" + closedPort());
        try {
            for (Fragment f : lists) {
                pullUp((BGARefreshLayout) f.getView().findViewById(R.id.bgaRefreshLayout));
                // getDeclaredField looks only in the fragment's own class, so each of the four
                // must declare page itself. A failed pull must leave it at 1 so the next pull asks
                // for page 2 again.
                Field page = f.getClass().getDeclaredField("page");
                page.setAccessible(true);
                assertEquals(f.getClass().getSimpleName(), 1, page.getInt(f));
            }
        } finally {
            // Restores the backend URL even when an assertion fails, so later tests can reach the
            // server.
            System.setProperty("jinrong.server", server.baseUrl());
        }
    }

    @Test
    public void myInvestmentsShowRepaymentTimeWhileRepaying() {
        MyInvestNoteActivity a = open(MyInvestNoteActivity.class);
        assertEquals("还款中已还款", title(a, 0).getText() + "" + title(a, 1).getText());
        List<String> repaying = rows(tab(a, 0));
        // Six investments are repaying; the first row shows a 还款时间 label and its date between the
        // start time and the amount.
        assertEquals(6, repaying.size());
        assertEquals("2025-12-10 20:45:00|还款时间|2026-11-10|￥12000|", repaying.get(0));
        // Repaid rows show the 已还款 label in place of the repayment time.
        assertEquals("[2025-02-05 14:30:00|已还款|￥10000|, 2025-01-10 10:12:00|已还款|￥20000|]",
                rows(tab(a, 1)).toString());
    }

    @Test
    public void redPacketTabsShowLabelAndStampByStatus() {
        MyWalletActivity a = open(MyWalletActivity.class);
        assertEquals("未使用已使用已过期", title(a, 0).getText() + "" + title(a, 1).getText() + title(a, 2).getText());
        // The side label puts one character on each line.
        String name = "现\n金\n红\n包|";
        List<String> unused = rows(tab(a, 0));
        // Row 0 has no term label while row 1 shows 3月标, because seen() skips the hidden label
        // view; the stamp name differs on each tab by status.
        assertEquals(name + "￥10|使用条件：满1000可使用|使用期限：2030-12-31|weishiyong|", unused.get(0));
        assertEquals(name + "￥20|使用条件：满2000可使用|使用期限：2030-12-31|3月标|weishiyong|", unused.get(1));
        assertEquals(name + "￥30|使用条件：满3000可使用|使用期限：2025-12-31|yishiyong|", rows(tab(a, 1)).get(0));
        assertEquals(name + "￥100|使用条件：满10000可使用|使用期限：2025-06-30|12月标|yiguoqi|", rows(tab(a, 2)).get(1));
    }

    @Test
    public void voucherTabsShowLabelAndStampByStatus() {
        MyVoucherActivity a = open(MyVoucherActivity.class);
        String name = "优\n惠\n券|";
        assertEquals(name + "￥15|使用条件：满1500可使用|使用期限：2030-12-31|3月标|weishiyong|", rows(tab(a, 0)).get(1));
        assertEquals(name + "￥8|使用条件：满800可使用|使用期限：2025-10-31|yishiyong|", rows(tab(a, 1)).get(0));
        assertEquals(name + "￥10|使用条件：满1000可使用|使用期限：2024-12-31|yiguoqi|", rows(tab(a, 2)).get(0));
    }

    @Test
    public void inviteListsInvitesAndCopiesTheLink() {
        final InviteActivity a = open(InviteActivity.class);
        // Three invites, with masked phones, amounts and times, listed here from the newest date
        // to the oldest.
        assertEquals("[138****0003|0.00|2025-05-02 18:20:00|, 138****0002|0.00|2025-03-15 09:30:00|, "
                + "138****0004|401000.00|2025-01-25 15:45:00|]", rows(tab(a, 0)).toString());
        title(a, 1).performClick();
        // Tab 1 holds no list, so this waits for its view instead of for rows as tab() does.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(a, 1) != null && page(a, 1).getView() != null;
            }
        });
        View link = page(a, 1).getView();
        assertEquals(RICH_PHONE, text(link, R.id.textView1));
        // Copying puts the shown link text, here the user's phone, on the clipboard and toasts
        // success.
        link.findViewById(R.id.btn_clicp).performClick();
        assertEquals("复制成功", toast());
        assertEquals(RICH_PHONE, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
