/*
 * Shows the current user's coupons in a pull-to-refresh list that loads them from the server one
 * page at a time, filtered by a status value. getInstance stores the status in the arguments,
 * onCreate reads it back, and initView builds the list and then asks for page 1. A pull-down
 * resets the shared page counter to 1, and a pull-up adds one while isHasMore holds. requestInfo
 * sends the page, user id and status. Its callbacks end both indicators and, if the page is still
 * the one wanted, replace or extend list for the adapter.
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
import com.syrono.jinrong.adapter.VoucherAdapter;
import com.syrono.jinrong.bean.Coupon;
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

public class VoucherFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout bgaRefreshLayout;
    RecyclerView recyclerView;
    VoucherAdapter adapter;
    /**
     * Rows on screen. The adapter gets this same list at construction and again after each
     * successful load.
     */
    List<Coupon> list = new ArrayList<>();
    /**
     * page is the page the next request asks for, starting at 1. status comes from the arguments
     * in onCreate and is sent with every request.
     */
    int page = 1,status;
    /**
     * Cleared when a successful page comes back empty, which stops pull-up loads. Set again by any
     * page that has rows.
     */
    boolean isHasMore = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_note);
        initUI();
        // initUI must come first, because the request callbacks use bgaRefreshLayout and adapter.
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
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager subLinearLayoutManager = new LinearLayoutManager(getActivity());
        subLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(subLinearLayoutManager);
        // The adapter is given the value 1 both in its constructor and through setType.
        adapter =new VoucherAdapter(mActivity,list,1);
        adapter.setType(1);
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
                .url("https://www.finance-portal.example/user/youHuiQuan.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("红包 err - "+e.toString());
                        // A failed load-more gives its page back, so the next pull-up asks for it
                        // again.
                        if (page > 1) page--;
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("红包  - "+response);
                        // The indicators end before the stale check, so an answer that is dropped
                        // still stops the spinner.
                        completeLoad();
                        if (requested != page) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only rc "0" changes the list; any other code keeps the rows already
                            // shown and gives a load-more's page back. An empty page ends paging
                            // until a refresh brings rows again.
                            if (object.getString("rc").equals("0")){
                                List<Coupon> notes = GsonTools.changeGsonToList(object.getString("list1"), Coupon.class);
                                // Page 1 replaces the rows and later pages append. Example: 10
                                // coupons on page 1 and 10 on page 2 give 20; a refresh brings
                                // back only page 1's 10.
                                if (page == 1)list.clear();
                                list.addAll(notes);
                                adapter.setmBeans(list);
                                // Example: page 2 comes back empty, so this turns false and the
                                // next pull-up sends nothing.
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
    public static VoucherFragment getInstance(int status){
        Bundle extras = new Bundle();
        extras.putInt("status",status);
        VoucherFragment fragment = new VoucherFragment();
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
        // Both indicators are ended because the request may have come from either gesture.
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
