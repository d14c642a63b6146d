/*
 * Runs the account screens end to end against the test backend: login, registration, the
 * three-step password reset, password change, email binding, personal info and bank cards. Small
 * static helpers find views in an activity's decor view or in a pager page, type into fields, and
 * click with a main-looper idle so posted work runs before the assertions. Where a password is set
 * or changed, the test ends by logging in with it, and after a reset or a change loginRefused()
 * also shows that the old one is rejected. formsCheckFieldsInOrder walks each form's validation
 * toasts in the order the form tests its fields.
 */
package com.syrono.jinrong.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.SharePrefUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;

public class AccountTest extends BackendTestBase {

    /**
     * The decor view covers the whole window, so the View helpers below and waitForText can search
     * any screen, as is done for PersonalInfo.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * View overload, used on Forget's step pages, which are fragment views rather than activities.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click so work the click posts to the main thread runs before
     * the caller asserts.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Full class name of the last started intent's component, compared with X.class.getName().
     */
    private static String opened() {
        return started().getComponent().getClassName();
    }

    /** The Forget step at index, once the pager shows it. */
    private static View page(final Forget forget, final int index) {
        // Forget's steps live in a ViewPager. Waiting on getCurrentItem lets a step change that
        // follows a backend answer land before the page is looked up.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) forget.findViewById(R.id.viewpager)).getCurrentItem() == index;
            }
        });
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
        // index 1 finds the second step's fragment and its view.
        return forget.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    /**
     * Shared failing-login check: the backend's refusal must toast the wrong-credentials message
     * and leave Login open.
     */
    private static void loginRefused(String phone, String pwd) {
        Login login = open(Login.class);
        type(login, R.id.editEdit1, phone);
        type(login, R.id.editEdit2, pwd);
        click(login, R.id.btn_login);
        waitForToast("手机号或者密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginStoresTheUserAndLinksOut() {
        Login login = open(Login.class);
        click(login, R.id.btn_forget);
        assertEquals(Forget.class.getName(), opened());
        click(login, R.id.btn_rigist);
        assertEquals(Rigist.class.getName(), opened());
        // Login keeps user id 1 in MyApplication and the phone and password under TEL and PWD, yet
        // no request carries "password=" followed by the plain password.
        login(RICH_PHONE, RICH_PWD);
        assertEquals("1", MyApplication.getInstance().getCurrentUser().getUserId());
        assertEquals(RICH_PHONE, SharePrefUtil.getString(login, "TEL", ""));
        assertEquals(RICH_PWD, SharePrefUtil.getString(login, "PWD", ""));
        assertFalse(server.requested("password=" + RICH_PWD));
    }

    @Test
    public void registerCountsDownAndCreatesTheAccount() {
        Rigist rigist = open(Rigist.class);
        // textView1 is the agreement link; it opens WebBrowser on the protocol page bundled in the
        // app's assets.
        click(rigist, R.id.textView1);
        Intent web = started();
        assertEquals(WebBrowser.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/rigitst_protocol.html", web.getStringExtra("url"));
        type(rigist, R.id.editEdit1, "13900000001");
        // Asking for a code disables the button and shows a 120-second countdown in its text.
        click(rigist, R.id.btn_code);
        waitForToast("验证码已发送");
        View code = rigist.findViewById(R.id.btn_code);
        assertFalse(code.isEnabled());
        assertEquals("120秒后重新获取", text(code, R.id.btn_code));
        // Advancing main-looper time by the full 120 s runs the countdown to its end, which
        // re-enables the button and restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", text(code, R.id.btn_code));
        // server.lastCode gives the code the backend issued to this phone, so the form sends a
        // valid one.
        type(rigist, R.id.editEdit2, server.lastCode("13900000001"));
        type(rigist, R.id.editEdit3, "abc123");
        type(rigist, R.id.editEdit4, "abc123");
        ((CheckBox) rigist.findViewById(R.id.checkbox)).setChecked(true);
        // With matching passwords and the agreement checked, registration succeeds and Rigist
        // finishes.
        click(rigist, R.id.btn_rigist);
        waitForToast("注册成功");
        assertTrue(rigist.isFinishing());
        login("13900000001", "abc123");
        // The new account's plain password appears in no request, even though logging in with it
        // works.
        assertFalse(server.requested("abc123"));
    }

    /** Step 2's checks too: only step 1 leads there. */
    @Test
    public void forgetResetsThePassword() {
        Forget forget = open(Forget.class);
        View step = page(forget, 0);
        type(step, R.id.editEdit1, "13800000005");
        click(step, R.id.btn_code);
        waitForToast("验证码已发送");
        type(step, R.id.editEdit2, server.lastCode("13800000005"));
        click(step, R.id.btn_forget);
        // A correct phone and code move the pager to step 1, and page() waits for that.
        step = page(forget, 1);
        String[] hints = {"请输入新密码", "请再次输入确认密码", "密码不一致"};
        int[] fields = {R.id.editEdit1, R.id.editEdit2, R.id.editEdit2};
        String[] values = {"newpwd5", "other", "newpwd5"};
        // Each pass clicks modify with one field still wrong, expects its hint, then fixes it: i=0
        // fills the new password, i=1 puts "other" in the confirmation so that i=2 gets the
        // mismatch hint, and i=2 overwrites it with "newpwd5".
        for (int i = 0; i < hints.length; i++) {
            click(step, R.id.btn_modify);
            assertEquals(hints[i], toast());
            type(step, fields[i], values[i]);
        }
        // All fields are now valid, so the reset goes through and the pager moves on to step 2.
        click(step, R.id.btn_modify);
        // Step 2's login button finishes Forget.
        click(page(forget, 2), R.id.btn_login);
        assertTrue(forget.isFinishing());
        // After the reset the old password 555555 is refused and the new one logs in.
        loginRefused("13800000005", "555555");
        login("13800000005", "newpwd5");
    }

    @Test
    public void modifyPwdSetsTheNewPassword() {
        String[] toasts = {"修改失败", "修改成功"};
        ModifyPwd modify = null;
        // Two passes, each on a fresh ModifyPwd: first as an unknown user 99, then as the real
        // user 13800000004. Only the second pass may succeed and finish the screen.
        for (int i = 0; i < 2; i++) {
            if (i == 0) { // a user the backend does not know: it refuses the change
                // setUser installs a User parsed from JSON with only userId set, without going
                // through login.
                MyApplication.getInstance().setUser(new Gson().fromJson("{\"userId\":\"99\"}", User.class));
            } else {
                login("13800000004", "444444");
            }
            modify = open(ModifyPwd.class);
            type(modify, R.id.editEdit1, "newpwd4");
            type(modify, R.id.editEdit2, "newpwd4");
            click(modify, R.id.btn_modify);
            waitForToast(toasts[i]);
            assertEquals(i == 1, modify.isFinishing());
        }
        // The saved PWD preference follows the change, yet the plain new password is never sent as
        // is.
        assertEquals("newpwd4", SharePrefUtil.getString(modify, "PWD", ""));
        assertFalse(server.requested("newpwd4"));
        // The old password 444444 no longer works after the change.
        loginRefused("13800000004", "444444");
        login("13800000004", "newpwd4");
    }

    @Test
    public void bindEmailThenPersonalInfoShowsIt() {
        login("13800000002", "222222");
        // textView5 is the email state: unbound before and bound after BindEmail succeeds, read
        // each time from a freshly opened PersonalInfo.
        waitForText(root(open(PersonalInfo.class)), R.id.textView5, "未绑定");
        BindEmail bind = open(BindEmail.class);
        type(bind, R.id.editEdit1, "li@mail.example");
        click(bind, R.id.button1);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        waitForText(root(open(PersonalInfo.class)), R.id.textView5, "已绑定");
    }

    @Test
    public void personalInfoShowsStatesAndOpensPages() {
        login(RICH_PHONE, RICH_PWD);
        View info = root(open(PersonalInfo.class));
        // The seed user shows an opened account, a verified name and two bound cards, and button1
        // and button2 are both disabled for this user.
        waitForText(info, R.id.textView3, "已绑定2张卡");
        assertEquals("已开户", text(info, R.id.textView1));
        assertEquals("张三", text(info, R.id.textView2));
        assertFalse(info.findViewById(R.id.button1).isEnabled() || info.findViewById(R.id.button2).isEnabled());
        assertEquals("已绑定", text(info, R.id.textView5));

        login("13800000003", "333333");
        info = root(open(PersonalInfo.class));
        // User 3 has nothing set up, so each state shows its not-yet label.
        waitForText(info, R.id.textView3, "未绑卡");
        assertEquals("未开户", text(info, R.id.textView1));
        assertEquals("未认证", text(info, R.id.textView2));
        click(info, R.id.button1);
        // button1 opens a page whose URL ends with the account-opening path for userId=3.
        assertTrue(started().getStringExtra("url").endsWith("/user/hfUserRegisterApp.html?userId=3"));
        click(info, R.id.button3);
        assertEquals(MyCards.class.getName(), opened());
        click(info, R.id.button4);
        assertEquals(ModifyPwd.class.getName(), opened());
        click(info, R.id.button5);
        assertEquals(BindEmail.class.getName(), opened());

        // Points the backend at a closed local port. PersonalInfo must still show its default 未开户
        // and let button4 open ModifyPwd; the finally block restores the saved base URL so the
        // backend can be reached again.
        String base = System.getProperty("jinrong.server");
        System.setProperty("jinrong.server", "http://127.0.0.1:" + closedPort());
        try {
            info = root(open(PersonalInfo.class));
            waitForText(info, R.id.textView1, "未开户");
            click(info, R.id.button4);
            assertEquals(ModifyPwd.class.getName(), opened());
        } finally {
            System.setProperty("jinrong.server", base);
        }
    }

    @Test
    public void myCardsListsAndAddsCards() {
        login(RICH_PHONE, RICH_PWD);
        MyCards cards = open(MyCards.class);
        ListView list = (ListView) cards.findViewById(R.id.listView);
        // The seed user has two cards. Row 1, built through getView, shows the second bank and its
        // number masked down to the first four and last four digits.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("农村商业银行", text(row, R.id.textView1));
        assertEquals("6228 **** **** 0002", text(row, R.id.textView2));
        // Adding a card opens the bind-card page for userId=1.
        click(cards, R.id.tv_add);
        assertTrue(started().getStringExtra("url").endsWith("/user/hfUserBindCardApp.html?userId=1"));
    }

    /** Each form's checks, in the order the form makes them. */
    @Test
    public void formsCheckFieldsInOrder() {
        Login login = open(Login.class);
        // Clicked without idling; the empty-phone toast and the field's shake animation are both
        // already set when they are checked.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());
        assertNotNull(login.findViewById(R.id.editEdit1).getAnimation()); // the field shakes
        type(login, R.id.editEdit1, RICH_PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // A wrong password for the seed phone is refused by the backend.
        loginRefused(RICH_PHONE, "wrong");

        Rigist rigist = open(Rigist.class);
        // The code button checks the phone before anything else.
        click(rigist, R.id.btn_code);
        assertEquals("请输入手机号码", toast());
        String[] hints = {"请输入手机号码", "请输入验证码", "请输入密码", "请输入确认密码", "两次输入的密码不一致", "您未同意用户协议"};
        int[] fields = {R.id.editEdit1, R.id.editEdit2, R.id.editEdit3, R.id.editEdit4, R.id.editEdit4};
        String[] values = {RICH_PHONE, "000000", "abc123", "abc124", "abc123"};
        // hints has one more entry than fields. Each click shows the first failing check, then one
        // field is filled: i=3 types abc124 so i=4 reports the mismatch, i=4 corrects it to
        // abc123, and i=5, with nothing left to fill, reports the unchecked agreement.
        for (int i = 0; i < hints.length; i++) {
            click(rigist, R.id.btn_rigist);
            assertEquals(hints[i], toast());
            if (i < fields.length) {
                type(rigist, fields[i], values[i]);
            }
        }
        ((CheckBox) rigist.findViewById(R.id.checkbox)).setChecked(true);
        // The local checks pass now. The backend rejects RICH_PHONE as already registered, then
        // rejects a new phone for the made-up code 000000, and Rigist stays open.
        click(rigist, R.id.btn_rigist);
        waitForToast("该手机号已注册");
        type(rigist, R.id.editEdit1, "13900000002");
        click(rigist, R.id.btn_rigist);
        waitForToast("验证码错误");
        assertFalse(rigist.isFinishing());

        View step = page(open(Forget.class), 0);
        // Step 0 checks the phone for both buttons, then the code, and the backend refuses a wrong
        // code.
        click(step, R.id.btn_code);
        assertEquals("请输入手机号", toast());
        click(step, R.id.btn_forget);
        assertEquals("请输入手机号", toast());
        type(step, R.id.editEdit1, "13800000003");
        click(step, R.id.btn_forget);
        assertEquals("请输入验证码", toast());
        type(step, R.id.editEdit2, "000000");
        click(step, R.id.btn_forget);
        waitForToast("验证出错");

        ModifyPwd modify = open(ModifyPwd.class);
        hints = new String[] {"请输入新密码", "请再次输入确认密码", "两次输入的密码不一致"};
        fields = new int[] {R.id.editEdit1, R.id.editEdit2};
        // Types "a0" and then "a1", which differ, so the third click reports the mismatch.
        for (int i = 0; i < hints.length; i++) {
            click(modify, R.id.btn_modify);
            assertEquals(hints[i], toast());
            if (i < fields.length) {
                type(modify, fields[i], "a" + i);
            }
        }

        BindEmail bind = open(BindEmail.class);
        click(bind, R.id.button1);
        assertEquals("请输入邮箱账号", toast());
    }
}
