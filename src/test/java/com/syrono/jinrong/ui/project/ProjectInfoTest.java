/*
 * Opens the project info screen directly, passing a detail object loaded from the backend as its
 * extra. The test checks the screen's text fields, its photo list, and how the borrow type picks
 * the product name.
 */
package com.syrono.jinrong.ui.project;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.ProjectDetailObj;

import org.junit.Test;

/** Project info, a screen nothing in the app opens: it opens with a detail object as its extra. */
public class ProjectInfoTest extends BackendTestBase {

    static View info(ProjectDetailObj obj) {
        return open(ProjectInfo.class, new Intent().putExtra(ProjectDetailObj.class.getName(), obj))
                .getWindow().getDecorView();
    }

    @Test
    public void infoShowsTheProjectItsTypeAndOneCellPerPhoto() {
        login(RICH_PHONE, RICH_PWD);
        // Borrows the detail test's helper, so the object has the same content the detail screen
        // received.
        ProjectDetailObj obj = ProjectDetailTest.detail("19").projectDetailObj;
        View v = info(obj);
        assertEquals("房邑贷", text(v, R.id.textView1));
        assertEquals("借款人以住宅抵押，用于经营周转。", text(v, R.id.textView2));
        assertEquals("8.5%", text(v, R.id.textView3));
        assertEquals("5个月", text(v, R.id.textView4));
        assertEquals("按月分期还款", text(v, R.id.textView5));
        assertEquals("起投金额100, 单笔投资不得超过50000", text(v, R.id.textView6));
        // Four children, one cell for each photo the object lists.
        assertEquals(4, ((RecyclerView) v.findViewById(R.id.recyclerView)).getChildCount());
        String[][] types = {{"0", "车邑贷"}, {"2", "企邑贷"}, {"3", "信邑贷"}, {"7", "其它"}};
        for (String[] t : types) {
            // The same object is changed and the screen is opened anew for each type; type 7 has
            // no name of its own and falls back to 其它.
            obj.getBorrow().setType(t[0]);
            assertEquals(t[1], text(info(obj), R.id.textView1));
        }
    }
}
