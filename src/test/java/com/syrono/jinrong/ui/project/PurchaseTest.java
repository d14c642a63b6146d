/*
 * Tests buying into a project, from the detail screen's invest Intent to the WebBrowser tender
 * page. purchase opens the screen and waits for the backend balance. buy types an amount and
 * presses buy, then returns either the tender URL or, when nothing started, the refusal toast.
 * choose runs the coupon chooser and delivers its result back by hand. The tests then read the
 * tender URL's query: userId, transAmt, borrowId, the chosen coupon ids (0 when none), the gift
 * choice dc and, for the password case, pwd.
 */
package com.syrono.jinrong.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.ProjectDetailObj;
import com.syrono.jinrong.ui.WebBrowser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Buying into a project: coupon choice, each amount rule, gift dialog, order password, tender page. */
public class PurchaseTest extends BackendTestBase {

    /** Opens Purchase; the balance shown must come fresh from the backend, not the stored user. */
    static Purchase purchase(Intent fromDetail) {
        // Zeroing the stored balance means the wait below can only pass once the screen shows a
        // balance fetched for it.
        MyApplication.getInstance().getCurrentUser().setUseMoney("0");
        final Purchase p = open(Purchase.class, fromDetail);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(p.getWindow().getDecorView(), R.id.textView1).equals("50000.00");
            }
        });
        return p;
    }

    static Intent investIn(String id) {
        ProjectDetail d = ProjectDetailTest.detail(id);
        click(d, R.id.btn_invest);
        // The Intent the detail screen started, handed unchanged to purchase.
        return started();
    }

    /** Buys amount; returns the tender URL, or the toast when nothing was opened. */
    static String buy(Purchase p, String amount) {
        type(p, R.id.editEdit1, amount);
        click(p, R.id.btn_purchase);
        Intent i = started();
        // No Intent means a rule refused the amount, and the toast carries the reason.
        if (i == null) return toast();
        assertEquals(WebBrowser.class.getName(), i.getComponent().getClassName());
        assertEquals("购买", i.getStringExtra("title"));
        return i.getStringExtra("url");
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Chooses the row'th coupon of Select coupon (type 0 red packets, 1 vouchers) and hands it back. */
    static void choose(Purchase p, int button, String title, int rows, int row) {
        click(p, button);
        // The pending request is kept so that SelCoupon opens with its Intent and its answer goes
        // back to this same request.
        ShadowActivity.IntentForResult req = shadowOf(p).getNextStartedActivityForResult();
        SelCoupon sel = open(SelCoupon.class, req.intent);
        assertEquals(title, text(sel.getWindow().getDecorView(), R.id.title));
        RecyclerView list = (RecyclerView) sel.findViewById(R.id.recyclerView);
        assertEquals(rows, list.getChildCount());
        list.getChildAt(row).performClick();
        // A row click ends the chooser; its result code and Intent are then handed to Purchase, as
        // the framework would do on return.
        assertTrue(sel.isFinishing());
        shadowOf(p).receiveResult(req.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
    }

    @Test
    public void chosenRedPacketAndVoucherGoIntoTheTenderUrl() {
        login(RICH_PHONE, RICH_PWD);
        Purchase p = purchase(investIn("19"));
        View root = p.getWindow().getDecorView();
        // Picks the first of three red packets, which fills the coupon card with its amount and
        // condition.
        choose(p, R.id.bt_sel, "选择红包", 3, 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.coupon_layout).getVisibility());
        assertEquals("10元红包", text(root, R.id.tv_money));
        assertEquals("使用条件：满1000可使用", text(root, R.id.tv_condation));
        // Picks the second of two vouchers.
        choose(p, R.id.bt_sel2, "选择优惠券", 2, 1);
        assertEquals("15元优惠券", text(root, R.id.tv_money2));
        assertEquals("使用条件：满1500可使用", text(root, R.id.tv_condation2));
        // welfareId and youhuiQuan carry the chosen coupons' ids; dc=1 is the same value that gift
        // option 3 gives in the next test.
        assertTrue(buy(p, "5000").endsWith(
                "/licai/hfInitiativeTenderApp.html?userId=1&transAmt=5000&borrowId=19&welfareId=1&youhuiQuan=9&dc=1"));
    }

    @Test
    public void buyChecksEachRuleInOrder() {
        login(RICH_PHONE, RICH_PWD);
        Purchase p = purchase(investIn("19")); // at most 50000
        // Each amount trips exactly one rule, checked in this order: empty, below the 100 minimum,
        // above the 50000 maximum, and not a whole multiple of 100 (150 leaves 50).
        assertEquals("请输入投标金额", buy(p, ""));
        assertEquals("投标金额不能低于100元", buy(p, "50"));
        assertEquals("投标金额不能高于50000元", buy(p, "60000"));
        assertEquals("只能投资100元整数倍", buy(p, "150"));
        assertEquals("请输入投标金额", buy(p, ".")); // a lone point is no amount
        p = purchase(investIn("22")); // no most
        // With no maximum, 50100 passes the range rules and only the balance stops it, since 50100
        // is above the 50000.00 shown.
        assertEquals("余额不足", buy(p, "50100"));
        String[] dc = {"&dc=2", "&dc=3", "&dc=1"};
        int[] ops = {R.id.btn_op1, R.id.btn_op2, R.id.btn_op3};
        // Each gift option maps to its own dc: op1 gives 2, op2 gives 3 and op3 gives 1. No coupon
        // was chosen, so both coupon ids are 0.
        for (int k = 0; k < 3; k++) {
            type(p, R.id.editEdit1, "20000");
            click(p, R.id.btn_purchase);
            assertNull(started()); // the page waits for the gift choice
            // The latest dialog is the gift choice that the press just opened.
            tap(ShadowDialog.getLatestDialog(), ops[k]);
            assertTrue(started().getStringExtra("url").endsWith(
                    "?userId=1&transAmt=20000&borrowId=22&welfareId=0&youhuiQuan=0" + dc[k]));
        }
    }

    /** The detail object reaches Purchase through a parcelled Intent, as between the app's screens; 取消 opens nothing. */
    @Test
    public void orderProjectThroughAParcelAsksThePassword() {
        login(RICH_PHONE, RICH_PWD);
        ProjectDetail d = ProjectDetailTest.detail("20");
        click(d, R.id.btn_invest);
        Parcel parcel = Parcel.obtain();
        // Writing the Intent and reading it back copies its extras the way a trip between screens
        // does.
        started().writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The parcelled extra is rebuilt with this class loader, which is the one that defines
        // ProjectDetailObj.
        back.setExtrasClassLoader(ProjectDetailObj.class.getClassLoader());
        ProjectDetailObj copy = back.getParcelableExtra(ProjectDetailObj.class.getName());
        assertTrue(copy != d.projectDetailObj);
        // Equal Gson JSON shows that every serialised field survived the copy.
        assertEquals(new Gson().toJson(d.projectDetailObj), new Gson().toJson(copy));

        Purchase p = purchase(back);
        type(p, R.id.editEdit1, "40000");
        click(p, R.id.btn_purchase);
        // Gift option 3; this project then asks for the order password in a second dialog.
        tap(ShadowDialog.getLatestDialog(), R.id.btn_op3);
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertNull(started()); // the page waits for the password
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("zz9");
        tap(pwd, R.id.btn_cancel); // 取消 only closes the dialog
        assertFalse(pwd.isShowing());
        assertNull(started());
        // Cancel keeps the typed amount, so pressing buy again reuses 40000.
        assertEquals("40000", text(p.getWindow().getDecorView(), R.id.editEdit1));
        click(p, R.id.btn_purchase);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_op3);
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc");
        // Confirm starts the tender page with the password appended as pwd.
        tap(pwd, R.id.btn_confirm);
        assertTrue(started().getStringExtra("url").endsWith(
                "?userId=1&transAmt=40000&borrowId=20&welfareId=0&youhuiQuan=0&dc=1&pwd=abc"));
    }
}
