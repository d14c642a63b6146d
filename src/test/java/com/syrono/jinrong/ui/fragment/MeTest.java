/*
 * Tests the Me tab as reached through Main: what it shows before and after login, where each entry
 * leads, the logout dialog, how entries are gated by login and account state, and the sign-in
 * icon. Several seed users take part. Each step waits for the view or toast that the backend's
 * answer produces, so the steps keep their order.
 */
package com.syrono.jinrong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Main;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.ui.me.AssetDetailActivity;
import com.syrono.jinrong.ui.me.Deposit;
import com.syrono.jinrong.ui.me.InviteActivity;
import com.syrono.jinrong.ui.me.Login;
import com.syrono.jinrong.ui.me.MyInvestNoteActivity;
import com.syrono.jinrong.ui.me.MyVoucherActivity;
import com.syrono.jinrong.ui.me.MyWalletActivity;
import com.syrono.jinrong.ui.me.PersonalInfo;
import com.syrono.jinrong.ui.me.Recharge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MeTest extends BackendTestBase {
    /**
     * The first six items of ENTRIES line up with SCREENS. The last two entries open WebBrowser
     * pages and are checked separately.
     */
    private static final int[] ENTRIES = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button8, R.id.button6, R.id.button7};
    private static final Class<?>[] SCREENS = {AssetDetailActivity.class, MyInvestNoteActivity.class,
            MyWalletActivity.class, InviteActivity.class, PersonalInfo.class, MyVoucherActivity.class};

    /** The Me tab as the user reaches it: Main, then the Me radio button. */
    private static View meTab() {
        Main main = open(Main.class);
        click(main, R.id.radio_me);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
        // position 2 is the Me page.
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs the posted work, so started intents and toasts are recorded
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity; it needs a click that started one.
     */
    private static String opened() {
        return started().getComponent().getClassName();
    }

    private static int signIcon(View me) {
        // Drawables are compared by the resource id they were created from, which the Robolectric
        // shadow records.
        return shadowOf(((ImageView) me.findViewById(R.id.btn_sign)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void meTabShowsTheUserOpensEachEntryAndLogsOut() {
        View me = meTab();
        assertEquals("登录/注册", text(me, R.id.tv_user_name));
        assertEquals("****", text(me, R.id.tv_useMoney));
        login(RICH_PHONE, RICH_PWD);
        waitForText(me, R.id.tv_user_name, "理财用户0001");
        assertEquals("50000.00", text(me, R.id.tv_useMoney));
        assertEquals("101874.67", text(me, R.id.tv_toalMoney));
        assertEquals("31874.67", text(me, R.id.tv_dsMoney));
        // Each of the first six entries must open its matching screen while logged in.
        for (int i = 0; i < SCREENS.length; i++) {
            tap(me, ENTRIES[i]);
            assertEquals(SCREENS[i].getName(), opened());
        }
        // The two web entries must carry the logged-in phone and password as post data. Each page
        // is built once to show it opens from that intent.
        String[] points = {"doLoginOfPhoneWeb.html", "doLoginOfPhoneWeb1.html"};
        for (int i = 0; i < 2; i++) {
            tap(me, ENTRIES[6 + i]);
            Intent web = started();
            assertTrue(web.getStringExtra("url").endsWith("/" + points[i]));
            assertEquals("phone=13800000001&password=123456&isphone=1", web.getStringExtra("post"));
            Robolectric.buildActivity(WebBrowser.class, web).setup();
        }

        settle(); // the login's user-info answer lands before the logout
        tap(me, R.id.btn_unlogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // Cancel only closes the dialog, so the user stays logged in.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("理财用户0001", text(me, R.id.tv_user_name));
        tap(me, R.id.btn_unlogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitForText(me, R.id.tv_useMoney, "****");
        assertEquals("登录/注册", text(me, R.id.tv_user_name));
        assertEquals(View.GONE, me.findViewById(R.id.btn_unlogin).getVisibility());
    }

    /** Logged out every entry leads to Login; recharge and withdraw need an opened account, then a card. */
    @Test
    public void meTabGatesItsEntries() {
        View me = meTab();
        // Logged out, each of the eight entries, and the name too, leads to Login.
        for (int id : ENTRIES) {
            tap(me, id);
            assertEquals(Login.class.getName(), opened());
        }
        tap(me, R.id.tv_user_name);
        assertEquals(Login.class.getName(), opened());

        // Each row holds a phone, its password, and the toast that both recharge and withdraw must
        // show; neither may start a screen.
        String[][] users = {{"13800000003", "333333", "请先开户"}, {"13800000002", "222222", "请先绑定银行卡再进行充值"}};
        for (String[] user : users) {
            login(user[0], user[1]);
            // charAt(10) is the last digit of the eleven-digit phone, which the seed name ends
            // with; for example, a phone ending in 3 expects a name ending 0003.
            waitForText(me, R.id.tv_user_name, "理财用户000" + user[0].charAt(10));
            tap(me, R.id.btn_recharge);
            assertEquals(user[2], toast());
            tap(me, R.id.btn_deposit);
            assertEquals(user[2], toast());
            assertEquals(null, started());
        }
        // A user with an opened account and a card reaches Recharge and Deposit.
        login("13800000004", "444444");
        waitForText(me, R.id.tv_user_name, "理财用户0004");
        tap(me, R.id.btn_recharge);
        assertEquals(Recharge.class.getName(), opened());
        tap(me, R.id.btn_deposit);
        assertEquals(Deposit.class.getName(), opened());
    }

    /** The sign-in icon follows the backend; a tap signs in once. */
    @Test
    public void signInOncePerDay() {
        // Login comes first here, so the Me tab opens already logged in.
        login("13800000005", "555555");
        View me = meTab();
        // settle waits until every request and its follow-ups are answered, so the icon shows the
        // backend's sign state.
        settle();
        assertEquals(R.mipmap.wqd, signIcon(me));
        tap(me, R.id.btn_sign);
        waitForToast("签到成功");
        assertEquals(R.mipmap.yqd, signIcon(me));
        tap(me, R.id.btn_sign);
        // A second tap reads the toast right away, with no wait.
        assertEquals("您已签到", toast());

        // A fresh Main and Me tab must show the signed state again, taken from the backend and not
        // from the old view.
        me = meTab();
        settle();
        assertEquals(R.mipmap.yqd, signIcon(me));
        tap(me, R.id.btn_sign);
        assertEquals("您已签到", toast());
    }
}
