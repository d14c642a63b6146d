/*
 * Filterable, paged project list with pull-to-refresh and load-more. Three spinners map the chosen
 * position to filter fields, then start a refresh. The refresh resets currentPage to 1 and calls
 * requestInfo, while load-more advances the page. requestInfo sends every filter field with the
 * page number. A successful answer replaces the shared list on page 1 or appends on later pages,
 * and an empty page clears isHasMore to stop further paging.
 */
package com.syrono.jinrong.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.ProjectsAdapter;
import com.syrono.jinrong.bean.Project;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.ImmersionBar.ImmersionBar;
import com.syrono.jinrong.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Projects extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout bgaRefreshLayout;
    RecyclerView recyclerView;
    ProjectsAdapter adapter;
    Spinner spinnerType, spinnerYear, spinnerDate;
    /**
     * This list is handed to ProjectsAdapter and filled here, then passed again through setList or
     * extended through addList after each response.
     */
    List<Project> list = new ArrayList<>();
    List<String> types = new ArrayList<>();
    List<String> year = new ArrayList<>();
    List<String> date = new ArrayList<>();
    /**
     * Pages are 1-based; page 1 means a fresh load that replaces the list.
     */
    int currentPage = 1;
    int pageSize = 10;

    /**
     * Set from the spinner position as is, so the header entry "类型" at position 0 sends "0".
     */
    String type = "0";//标的类型，值为0到4（对应筛选条件1到5）
    /**
     * The defaults 0 to 12 match what the term spinner sets for its header position.
     */
    String smallTime = "0";//标的期限最小值
    String bigTime = "12";	//标的期限最大值
    /**
     * Neither amount bound is assigned anywhere else in this class, so every request sends "0" for
     * both.
     */
    String smallAcount = "0";//标的金额最小值
    String bigAcount = "0";	//标的金额最大值
    /**
     * "0" for both bounds is what the yield spinner's header position sets.
     */
    String smallApr = "0";//预期年华收益最小值
    String bigApr = "0";	//预期年华收益最大值
    /**
     * Sent as "0" on every request and not changed in this class.
     */
    String st = "0";

    /**
     * Starts true and turns false only when a page comes back empty; it decides whether load-more
     * sends a request.
     */
    boolean isHasMore = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_projects);
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.title_bar));
        initUI();
    }

    public void initUI(){
        bgaRefreshLayout = (BGARefreshLayout) getViewById(R.id.bgaRefreshLayout);
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        bgaRefreshLayout.setDelegate(this);

        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        // Keeps up to ten recycled holders of view type 0.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new ProjectsAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        // Ten blank Project entries fill the list before the first answer; the page 1 response
        // clears them, but only when it succeeds with rc "0".
        for(int i=0;i<10;i++) {
            Project project = new Project();
            list.add(project);
        }

        adapter.setList(list);

        // Index 0 of each label list is a header meaning no filter; the listeners below turn
        // positions into request values.
        types.add("类型");
        types.add("车禾贷");
        types.add("企禾贷");
        types.add("房禾贷");
        types.add("信禾贷");

        year.add("预期年化");
        year.add("5-8%");
        year.add("8-10%");
        year.add("10-14%");

        date.add("期限");
        date.add("1个月内");
        date.add("1-3个月");
        date.add("4-6个月");
        date.add("7-12个月");

        spinnerType = (Spinner) getViewById(R.id.spinner_type);
        ArrayAdapter<String> adapterLevel = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        adapterLevel.addAll(types);
        adapterLevel.setDropDownViewResource(R.layout.spinner_dropdown);
        spinnerType.setAdapter(adapterLevel);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing "房禾贷" at position 3 sets type to "3".
                type = String.valueOf(position);
                // beginRefreshing drives the delegate's refresh callback, which resets to page 1
                // and reloads with the new filter.
                bgaRefreshLayout.beginRefreshing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerYear = (Spinner) getViewById(R.id.spinner_year);
        ArrayAdapter<String> adapterYear = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        adapterYear.addAll(year);
        adapterYear.setDropDownViewResource(R.layout.spinner_dropdown);
        spinnerYear.setAdapter(adapterYear);
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to yield bounds, e.g. position 2 "8-10%" gives 8 and 10; the final
                // else covers position 3 and any higher index.
                if(position == 0){
                    smallApr = "0";
                    bigApr = "0";
                }else if(position == 1){
                    smallApr = "5";
                    bigApr = "8";
                }else if(position == 2){
                    smallApr = "8";
                    bigApr = "10";
                }else {
                    smallApr = "10";
                    bigApr = "14";
                }
                bgaRefreshLayout.beginRefreshing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDate = (Spinner) getViewById(R.id.spinner_date);
        ArrayAdapter<String> adapterDate = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        adapterDate.addAll(date);
        adapterDate.setDropDownViewResource(R.layout.spinner_dropdown);
        spinnerDate.setAdapter(adapterDate);
        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to month bounds, e.g. position 3 "4-6个月" gives 4 and 6; position 0
                // restores the 0 to 12 defaults.
                if(position == 0){
                    smallTime = "0";
                    bigTime = "12";
                }else if(position == 1){
                    smallTime = "0";
                    bigTime = "1";
                }else if(position == 2){
                    smallTime = "1";
                    bigTime = "3";
                }else if(position == 3){
                    smallTime = "4";
                    bigTime = "6";
                }else{
                    smallTime = "7";
                    bigTime = "12";
                }
                bgaRefreshLayout.beginRefreshing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // First load with the default filters and page 1.
        requestInfo();
    }

    public void requestInfo(){
        // Every filter field goes out as a string query parameter, together with currentPage as
        // "page".
        OkHttpUtils.get()
                .addParams("type", type)
                .addParams("smallTime", smallTime)
                .addParams("bigTime", bigTime)
                .addParams("smallAcount", smallAcount)
                .addParams("bigAcount", bigAcount)
                .addParams("smallApr", smallApr)
                .addParams("bigApr", bigApr)
                .addParams("st", st)
                .addParams("page", String.valueOf(currentPage))
                .url("https://www.lending-platform.example/invest/invest_listApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("项目列表 err - " + e.toString());
                        // The page number is rolled back so the next load-more asks for the same
                        // page again; for example, a failed page 3 leaves currentPage at 2. Page 1
                        // is never reduced.
                        if(currentPage > 1) currentPage--;
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("项目列表 - " + response);
                        // The indicators are stopped before parsing, so they end even when the
                        // body is bad or rc is not "0".
                        completeLoad();
                        try {
                            JSONObject object = new JSONObject(response);
                            String rc = object.getString("rc");
                            // Only rc "0" changes data; any other code leaves the list and
                            // isHasMore as they were.
                            if("0".equals(rc)){
                                JSONObject object1 = object.getJSONObject("data");
                                // Clearing on page 1 makes a refresh replace the list, including
                                // the placeholders, instead of adding to it.
                                if(currentPage == 1){
                                    list.clear();
                                }
                                // Projects are read from the "Borrow" array inside "data".
                                List<Project> projects = GsonTools.changeGsonToList(object1.getString("Borrow"), Project.class);
                                list.addAll(projects);
                                // Page 1 hands the whole list to the adapter; later pages pass
                                // only the new items through addList.
                                if(currentPage == 1){
                                    adapter.setList(list);
                                }else {
                                    adapter.addList(projects);
                                }
                                // Only an empty page ends paging. A short page such as 7 items
                                // still leaves isHasMore true, so one more request is needed to
                                // find the end.
                                if(projects.size() == 0){
                                    isHasMore = false;
                                }else {
                                    isHasMore = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One request serves both gestures, so both the refresh and the load-more indicators are
     * closed.
     */
    public void completeLoad(){
        /**
         * 结束加载更多
         */
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh always restarts at page 1; isHasMore turns true again once that page comes back
        // non-empty.
        currentPage = 1;
        requestInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        /**
         * 加载更多
         */
        if(isHasMore){
            currentPage ++;
            requestInfo();
        }
        // Returning the flag tells the refresh layout whether a load-more is now under way; false
        // means no loading indicator stays open.
        return isHasMore;
    }
}
