/*
 * Shows one user's investment records in a pull-to-refresh list that loads them from the server
 * one page at a time, filtered by a status value. getInstance stores the status in the arguments,
 * onCreate reads it back, and initView builds the list and then asks for page 1. The layout's
 * delegate callbacks move the shared page counter: a pull-down resets it to 1, and a pull-up adds
 * one while isHasMore holds. requestInfo sends the page, user id and status. Its callbacks end
 * both indicators and, if the page is still the one wanted, replace or extend list for the adapter
 * to show.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.InvestNoteAdapter;
import com.syrono.jinrong.bean.AssetNote;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestNoteFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout bgaRefreshLayout;
    RecyclerView recyclerView;
    InvestNoteAdapter adapter;
    /**
     * Rows on screen. The adapter gets this same list at construction and again after each
     * successful load.
     */
    List<AssetNote> list = new ArrayList<AssetNote>();
    /**
     * page is the page the next request asks for, starting at 1. status is set in onCreate from
     * the arguments and sent with every request.
     */
    int page = 1,status;
    /**
     * Cleared when a successful page comes back empty, which stops pull-up loads. Set again by any
     * page that has rows.
     */
    boolean isHasMore = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // initUI must run before requestInfo, because the request callbacks use bgaRefreshLayout
        // and adapter.
        setContentView(R.layout.fragment_note);
        initUI();
        requestInfo();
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
        // Tells the RecyclerView that changes to the rows never change its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager subLinearLayoutManager = new LinearLayoutManager(getActivity());
        subLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(subLinearLayoutManager);
        adapter =new InvestNoteAdapter(mActivity,list);
        recyclerView.setAdapter(adapter);
    }

    public void requestInfo() {
        // The page this request asks for. A refresh made while it is out resets page, and its
        // answer is then dropped.
        final int requested = page;
        // The user id is read from the application's current user when the request is built, so
        // that user must not be null here.
        OkHttpUtils.get()
                .addParams("page", String.valueOf(page))
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .addParams("status", String.valueOf(status))
                .url("https://www.finance-portal.example//user/myInvestApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("投资记录 err - "+e.toString());
                        // A failed load-more gives its page back, so the next pull-up asks for it
                        // again.
                        if (page > 1) page--;
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("投资记录  - "+response);
                        // The indicators end before the stale check, so an answer that is dropped
                        // still stops the spinner.
                        completeLoad();
                        if (requested != page) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only rc "0" touches the list; any other code leaves the rows already
                            // shown and gives a load-more's page back. An empty page ends paging
                            // until a refresh brings rows again.
                            if (object.getString("rc").equals("0")){
                                List<AssetNote> notes = GsonTools.changeGsonToList(object.getString("list1"),AssetNote.class);
                                // Page 1 replaces the rows and later pages append. Example: page 1
                                // brings 10 rows and page 2 brings 10, giving 20; a refresh then
                                // leaves only the 10 from page 1.
                                if (page == 1)list.clear();
                                list.addAll(notes);
                                adapter.setmBeans(list);
                                // Example: page 3 comes back empty, so this turns false and the
                                // next pull-up sends nothing. A refresh that brings rows turns it
                                // true again.
                                isHasMore = !notes.isEmpty();
                            } else if (page > 1) page--;
                        } catch (JSONException e) {
                            // Unparsable JSON, or a missing rc or list1 key, is only printed; list
                            // and page keep their values.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Puts status into the arguments that onCreate reads.
     */
    public static InvestNoteFragment getInstance(int status){
        Bundle extras = new Bundle();
        extras.putInt("status",status);
        InvestNoteFragment fragment = new InvestNoteFragment();
        fragment.setArguments(extras);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is null for a fragment not made through getInstance, and getInt would then
        // throw a NullPointerException.
        status = bundle.getInt("status");
    }

    public void completeLoad(){
        // Both indicators are ended because the request may have come from either a pull-down or a
        // pull-up.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // If a load-more is still out when this runs, its answer sees that page has changed and is
        // dropped.
        page =1;
        requestInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isHasMore){
            page ++;
            requestInfo();
        }
        // Tells the layout whether a load-more started. When false, page stays put and no request
        // is sent.
        return isHasMore;
    }
}
