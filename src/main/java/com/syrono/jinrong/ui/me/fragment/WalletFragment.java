/*
 * Shows a pull-to-refresh list for the current user's asset details, with requests sent one page
 * at a time. initView builds the list over an empty list and asks for page 1. A pull-down resets
 * the shared page counter to 1, and a pull-up adds one and asks again. requestNoteList sends the
 * user id and the page. Its success callback logs the answer and ends both indicators, and its
 * error callback also gives back a load-more's page.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.AssetNoteAdapter;
import com.syrono.jinrong.bean.AssetNote;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WalletFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout bgaRefreshLayout;
    RecyclerView recyclerView;
    AssetNoteAdapter adapter;
    /**
     * Handed to the adapter once, in initUI; nothing in this class adds rows to it.
     */
    List<AssetNote> list = new ArrayList<AssetNote>();
    /**
     * The page the next request asks for, starting at 1.
     */
    int page = 1;
    /**
     * Nothing in this class clears this flag, so every pull-up adds one to page and sends a
     * request.
     */
    boolean isHasMore = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_note);
        initUI();
        // initUI must come first, because completeLoad uses bgaRefreshLayout.
        requestNoteList();
    }

    public void initUI(){
        bgaRefreshLayout = (BGARefreshLayout) getViewById(R.id.bgaRefreshLayout);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Routes the pull-down and pull-up gestures to the two delegate methods at the end of this
        // class.
        bgaRefreshLayout.setDelegate(this);
        recyclerView =(RecyclerView) getViewById(R.id.recyclerView);
        // Keeps up to 10 spare row views of view type 0 for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager subLinearLayoutManager = new LinearLayoutManager(getActivity());
        subLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(subLinearLayoutManager);
        adapter =new AssetNoteAdapter(mActivity,list);
        recyclerView.setAdapter(adapter);
    }

    public void requestNoteList(){
        // The user id is read from the application's current user when the request is built, so
        // that user must not be null here.
        OkHttpUtils.get()
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .addParams("page", String.valueOf(page))
                .url("https://www.finance-portal.example/user/zc_detailsApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("资金明细 err - "+e.toString());
                        // A failed load-more gives its page back, so the next pull-up asks for it
                        // again.
                        if (page > 1) page--;
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("资金明细 - "+response);
                        // Only the logging and the end of both indicators happen on success; list
                        // and page stay as they were.
                        completeLoad();

                    }
                });
    }

    public void completeLoad(){
        bgaRefreshLayout.endRefreshing();
        // Both indicators are ended because the request may have come from either gesture.
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1. Example: after pull-ups to page 3, a refresh
        // asks for page 1 again.
        page =1;
        requestNoteList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isHasMore){
            page ++;
            requestNoteList();
        }
        // Tells the layout that a load-more has started, which completeLoad ends when the answer
        // or error arrives.
        return isHasMore;
    }
}
