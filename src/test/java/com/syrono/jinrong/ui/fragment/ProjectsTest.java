package com.syrono.jinrong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Main;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;

public class ProjectsTest extends BackendTestBase {
    private Activity main;
    private RecyclerView list;

    /** The period numbers of all rows, in order, e.g. "25 21 ". */
    private String rows() {
        String rows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows += text(holder.itemView, R.id.tv_name).replaceAll("\\D", "") + " ";
        }
        return rows;
    }

    private void waitRows(final String rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().matches(rows);
            }
        });
    }

    private void openProjects() {
        main = open(Main.class);
        click(main, R.id.radio_project);
        list = main.findViewById(R.id.recyclerView);
        waitRows("(\\d+ )+");
        settle(); // the tab's first load and its spinners' refresh both answer
    }

    private void select(int spinner, int position, String rows) {
        // one onItemSelected a choice, from the layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        waitRows(rows);
    }

    /** Each filter reloads page 1 with its parameters; a row opens login, then detail once logged in. */
    @Test
    public void filtersAndRows() {
        openProjects();
        select(R.id.spinner_type, 4, "25 21 16 12 08 04 ");
        select(R.id.spinner_year, 1, "25 08 ");
        select(R.id.spinner_date, 2, "08 ");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(".ui.me.Login", started().getComponent().getShortClassName());
        login(RICH_PHONE, RICH_PWD);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("8", started().getStringExtra("id"));
    }

    /** Pulling up appends the next pages in order, no row twice, none lost to a failed pull; an empty page stops loading more. */
    @Test
    public void pagingUntilEmpty() {
        openProjects();
        waitRows("25 24 23 22 21 20 19 18 17 16 ");
        final BGARefreshLayout refresh = (BGARefreshLayout) list.getParent();
        int closed = closedPort();
        for (int pull = 0; pull < 5; pull++) {
            // the first pull finds no server
            System.setProperty("jinrong.server", pull == 0 ? "http://127.0.0.1:" + closed : server.baseUrl());
            refresh.beginLoadingMore(); // what its list's scroll listener calls at the bottom
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // it ends loading more 300 ms after the answer
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return !refresh.isLoadingMore();
                }
            });
        }
        assertEquals("25 24 23 22 21 20 19 18 17 16 15 14 13 12 11 10 09 08 07 06 05 04 03 02 01 ", rows());
        refresh.beginLoadingMore();
        assertFalse(refresh.isLoadingMore());
    }
}
