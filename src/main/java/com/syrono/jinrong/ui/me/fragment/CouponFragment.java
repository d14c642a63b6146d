/*
 * Shows the signed-in user's coupon records in a pull-to-refresh list that pages on demand,
 * filtered by a status value. getInstance stores the status in the fragment arguments, and
 * onCreate reads it back into the status field. Every request then sends that status along with
 * the page number and user id. Pull-down resets page to 1 and load-more advances it, both through
 * requestInfo. The page and isHasMore fields hold the paging state that the layout callbacks and
 * network callbacks share, and every reply or error ends both indicators through completeLoad.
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
import com.syrono.jinrong.adapter.CouponAdapter;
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

/**
 * 红包界面
 */
public class CouponFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    BGARefreshLayout bgaRefreshLayout;
    RecyclerView recyclerView;

    CouponAdapter adapter;
    /**
     * The one list given to CouponAdapter; a page-1 success replaces its contents and later pages
     * add to it.
     */
    List<Coupon> list = new ArrayList<>();

    /**
     * Page to request next; load-more raises it first, and an error or non-zero "rc" lowers it
     * again unless it is 1.
     */
    int page = 1;
    /**
     * False once an accepted page comes back empty; load-more then does nothing.
     */
    boolean isHasMore = true;
    /**
     * Status filter sent with every request; it is filled in onCreate from the arguments written
     * by getInstance.
     */
    int status;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_note);

        initUI();

        requestInfo();
    }

    public void initUI(){
        bgaRefreshLayout = (BGARefreshLayout) getViewById(R.id.bgaRefreshLayout);
        // The true flag enables the load-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.setDelegate(this);

        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        // Keeps at most 10 recycled item views of type 0.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CouponAdapter(mActivity, list, 0);
        recyclerView.setAdapter(adapter);
    }

    public void requestInfo(){
        // The page being fetched. onResponse drops the reply if page has since changed, such as a
        // pull-down setting it to 1 while a page-4 request was still pending.
        final int requested = page;
        OkHttpUtils.get()
                .addParams("page", String.valueOf(page))
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .addParams("status", String.valueOf(status))
                .url("https://www.p2p-lender.example/user/welfareApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("红包 err - " + e.toString());
                        // Undoes load-more's increment so the same page is retried: a failed page
                        // 2 leaves page at 1, and the next load-more asks for 2 again.
                        if (page > 1) page--;
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("红包  - " + response);
                        // Called before the stale check and the parsing, so the indicators stop on
                        // every reply, including discarded or unparseable ones.
                        completeLoad();
                        if (requested != page) return;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            if (object.getString("rc").equals("0")) {
                                List<Coupon> tmp = GsonTools.changeGsonToList(object.getString("list1"), Coupon.class);
                                if (page == 1) list.clear();
                                list.addAll(tmp);
                                adapter.setmBeans(list);
                                // An empty page ends paging, so the request one page past the last
                                // one returns nothing and stops further loads.
                                isHasMore = !tmp.isEmpty();
                            } else if (page > 1) page--;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * The way to create this fragment: onCreate reads "status" from the arguments, so they must be
     * set before the fragment is attached.
     */
    public static CouponFragment getInstance(int status){
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView builds the UI, so status is ready for the first request.
        status = getArguments().getInt("status");
    }

    public void completeLoad() {
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        requestInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isHasMore) {
            page++;
            requestInfo();
        }
        // Tells the layout whether a load began; false means no request was sent and page stayed
        // the same.
        return isHasMore;
    }
}
