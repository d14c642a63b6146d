/*
 * Tests the project detail screen against the backend. Each test logs in, opens the screen with a
 * project id the way a list row would, and waits until the name has loaded. It then reads the
 * shown fields, or clicks buttons and inspects the Intent each click starts. page turns a button's
 * WebBrowser Intent into one "title url" string, so a single regex checks both. The last test
 * walks four projects of different status to check the labels, and checks that the invest button
 * starts nothing except on the open one.
 */
package com.syrono.jinrong.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.WebBrowser;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Project detail from the backend: its fields, labels, pages, records and invest gate. */
public class ProjectDetailTest extends BackendTestBase {

    /** Opens the detail as a Home/Projects row does and waits for the backend's answer. */
    static ProjectDetail detail(String id) {
        final ProjectDetail d = open(ProjectDetail.class, new Intent().putExtra("id", id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty name means the answer has not been applied yet; asserting before that
                // would read the layout's initial text.
                return !text(d.getWindow().getDecorView(), R.id.tv_name).isEmpty();
            }
        });
        return d;
    }

    static String text(ProjectDetail d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static String page(ProjectDetail d, int button) {
        click(d, button);
        Intent i = started();
        // Fails at once if the button opened some other screen, before any extra is read.
        assertEquals(WebBrowser.class.getName(), i.getComponent().getClassName());
        // Title and URL are joined with one space so a caller can match both with one pattern,
        // such as the page title followed by its address.
        return i.getStringExtra("title") + " " + i.getStringExtra("url");
    }

    @Test
    public void detailShowsTheProjectAndOpensItsPages() {
        login(RICH_PHONE, RICH_PWD);
        ProjectDetail d = detail("19");
        assertEquals("房产抵押借款 第19期", text(d, R.id.tv_name));
        assertEquals("8.5%", text(d, R.id.tv_rate));
        assertEquals("5个月", text(d, R.id.tv_date));
        assertEquals("150000", text(d, R.id.tv_money));
        assertEquals("66", ((DonutProgress) d.findViewById(R.id.donut_progress)).getDonut_progress());
        assertEquals("100元起投", text(d, R.id.tv_lowerstMoney));
        assertEquals("50000.00", text(d, R.id.tv_sy));
        assertEquals("按月分期还款", text(d, R.id.tv_style));
        assertEquals("正在募集", text(d, R.id.btn_invest));
        // \S+ accepts any base address; only the page name and the isphone=1&id=19 query are
        // fixed.
        assertTrue(page(d, R.id.button1).matches("项目详情 \\S+/licai_detail\\.html\\?isphone=1&id=19"));
        assertTrue(page(d, R.id.button3).matches("还款计划 \\S+/licai_plan\\.html\\?isphone=1&id=19"));
        assertTrue(page(d, R.id.button4).matches("风险提示 \\S+/licai_danger\\.html\\?isphone=1&id=19"));
        // Project 19 is labelled as raising money, so its button starts Purchase instead of
        // showing a toast.
        click(d, R.id.btn_invest);
        assertEquals(Purchase.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void investRecordsListEachTender() {
        login(RICH_PHONE, RICH_PWD);
        ProjectDetail d = detail("18");
        // button2 only starts the records screen; the test opens that Intent itself as
        // InvestNoteActivity.
        click(d, R.id.button2);
        InvestNoteActivity notes = open(InvestNoteActivity.class, started());
        assertEquals("参与人数2", text(notes.getWindow().getDecorView(), R.id.textView1));
        ListView list = (ListView) notes.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        // Expected rows, newest tender first, each phone masked to its first three and last four
        // digits.
        String[][] rows = {{"138****0005", "10000", "2025-12-03 10:00:00"}, {"138****0001", "3000", "2025-12-02 09:15:00"}};
        for (int i = 0; i < 2; i++) {
            // Each row is built straight from the adapter, so the check does not depend on which
            // rows the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.textView1));
            assertEquals(rows[i][1], text(row, R.id.textView2));
            assertEquals(rows[i][2], text(row, R.id.textView3));
        }
    }

    /** Status 1-4 name the invest button, style 1, 2 or other the repayment; only status 1 may invest. */
    @Test
    public void statusAndStyleLabelsAndTheInvestGate() {
        login(RICH_PHONE, RICH_PWD);
        String[][] cases = {{"18", "正在募集", "一次性还款"}, {"14", "满标待审", "按月分期还款"},
                {"9", "等待还款", "每月还息到期还本"}, {"1", "已还款", "按月分期还款"}};
        for (String[] c : cases) {
            ProjectDetail d = detail(c[0]);
            assertEquals(c[1], text(d, R.id.btn_invest));
            assertEquals(c[2], text(d, R.id.tv_style));
            // Project 18 is the only open case, and its button would start Purchase, so the
            // refusal check runs only for the other three.
            if (!c[0].equals("18")) {
                click(d, R.id.btn_invest);
                // A refused click starts nothing, and every closed status, repaid included, shows
                // the same toast text.
                assertNull(started());
                assertEquals("标已满，无法投标", toast());
            }
        }
    }
}
