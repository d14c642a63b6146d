/*
 * Checks Recharge and Deposit for the logged-in seed user 1. A valid amount opens WebBrowser with
 * a title and a URL carrying userId and the amount, plus bankId for a withdrawal. Invalid amounts
 * only toast and start nothing.
 */
package com.syrono.jinrong.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.WebBrowser;

import org.junit.Before;
import org.junit.Test;

/** Recharge and withdraw, opened as the Me tab opens them for the logged-in seed user 1. */
public class RechargeDepositTest extends BackendTestBase {

    @Before
    public void logIn() {
        login(RICH_PHONE, RICH_PWD);
        // Takes the intent the login left behind, so each test's started() sees only what Recharge
        // or Deposit opens.
        started();
    }

    private static void assertPage(String title, String url) {
        Intent web = started();
        assertEquals(WebBrowser.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void rechargeOpensTheRechargePage() {
        Recharge recharge = open(Recharge.class);
        type(recharge, R.id.editEdit1, "100");
        // 100 is the lowest accepted amount, and it goes into transAmt as typed.
        click(recharge, R.id.button1);
        assertPage("充值", "https://www.lending-site.example/user/hfNetSaveApp.html?userId=1&transAmt=100");
    }

    @Test
    public void rechargeAmountChecks() {
        Recharge recharge = open(Recharge.class);
        click(recharge, R.id.button1);
        assertEquals("请输入金额", toast());
        type(recharge, R.id.editEdit1, "99.99");
        click(recharge, R.id.button1);
        // 99.99 passes the empty check but is one cent under the minimum.
        assertEquals("充值金额不能低于100元", toast());
        type(recharge, R.id.editEdit1, "."); // a lone point is no amount
        click(recharge, R.id.button1);
        assertEquals("请输入金额", toast());
        // None of the rejected amounts started a page.
        assertNull(started());
    }

    @Test
    public void withdrawShowsBalanceAndBankThenOpensTheWithdrawPage() {
        Deposit deposit = open(Deposit.class);
        // Balance, bank and masked card come from user 1's account once Deposit opens; the balance
        // prints in double form, as 50000.0.
        assertEquals("50000.0", text(deposit.getWindow().getDecorView(), R.id.textView1));
        assertEquals("城市商业银行", text(deposit.getWindow().getDecorView(), R.id.textView2));
        assertEquals("6222 **** **** 0001", text(deposit.getWindow().getDecorView(), R.id.textView3));
        // Withdrawing exactly the whole balance is allowed; one yuan more is refused in
        // withdrawAmountChecks.
        type(deposit, R.id.editEdit1, "50000");
        click(deposit, R.id.button1);
        assertPage("提现", "https://www.lender-app.example/user/hfCashApp.html?userId=1&transAmt=50000&bankId=1");
    }

    @Test
    public void withdrawAmountChecks() {
        Deposit deposit = open(Deposit.class);
        click(deposit, R.id.button1);
        assertEquals("请输入金额", toast());
        type(deposit, R.id.editEdit1, "50001");
        click(deposit, R.id.button1);
        assertEquals("提现金额不能超过当前余额", toast());
        type(deposit, R.id.editEdit1, ".");
        click(deposit, R.id.button1);
        assertEquals("请输入金额", toast());
        assertNull(started());
    }
}
