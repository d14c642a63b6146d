/*
 * Opens Main, switches to the More tab with radio_inter, then clicks button1 to button6 in turn
 * and appends the text HomeTest.go() returns after each click; the six lines must match one
 * expected string in button order.
 */
package com.syrono.jinrong.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Main;

import org.junit.Test;

public class MoreTest extends BackendTestBase {

    /** The More tab's six buttons open WebBrowser with their titles and pages (brand titles masked). */
    @Test
    public void sixPages() {
        Main main = open(Main.class);
        click(main, R.id.radio_inter);
        String seen = "";
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6}) {
            click(main, id);
            // Any space-bounded word containing 关于 or 资讯 becomes " * ", so a line " X关于Y
            // page.html?" reads " * page.html?", as the first and third expected lines show.
            seen += HomeTest.go().replaceAll(" \\S*(关于|资讯)\\S* ", " * ");
        }
        assertEquals(" * about_ym.html?\n"
                + " 媒体报道 more_mtbd.html?\n"
                + " * more_zx.html?\n"
                + " 平台公告 more_gg.html?\n"
                + " 微博动态 1000000000?from=107A095010&wm=20005_0002&sourceType=weixin&uid=1000000000\n"
                + " 联系我们 more_contect.html?\n", seen);
    }
}
