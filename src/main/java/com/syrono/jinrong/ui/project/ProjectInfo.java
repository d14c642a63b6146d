/*
 * Shows the descriptive page of one project from a ProjectDetailObj passed in the intent under the
 * class's full name. Text fields receive the content, rate, term, repayment style and investment
 * limits, plus a label derived from the type code. A four-column staggered grid lists the
 * project's pictures through ImageListAdapter. Everything is filled once in initView, with no
 * network access.
 */
package com.syrono.jinrong.ui.project;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.ImageListAdapter;
import com.syrono.jinrong.bean.ProjectDetailObj;

public class ProjectInfo extends BaseActivity{
    ProjectDetailObj obj;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("项目详情");
        obj = (ProjectDetailObj) getIntent().getExtras().get(ProjectDetailObj.class.getName());
       ((TextView)findViewById(R.id.textView1)).setText(obj.getBorrow().getBorrowName());
        ((TextView)findViewById(R.id.textView2)).setText(obj.getBorrow().getComtent());
        ((TextView)findViewById(R.id.textView3)).setText(obj.getBorrow().getApr()+"%");
        ((TextView)findViewById(R.id.textView4)).setText(obj.getBorrow().getTimeLimit()+"个月");
        // Same style mapping as the detail screen: "1" means monthly instalments, "2" means a
        // single repayment, and anything else means monthly interest with principal at maturity.
        if(obj.getBorrow().getStyle().equals("1")){
            ((TextView)findViewById(R.id.textView5)).setText("按月分期还款");
        }else if(obj.getBorrow().getStyle().equals("2")){
            ((TextView)findViewById(R.id.textView5)).setText("一次性还款");
        }else {
            ((TextView)findViewById(R.id.textView5)).setText("每月还息到期还本");
        }
        ((TextView)findViewById(R.id.textView6)).setText("起投金额"+obj.getBorrow().getLowestAccount()+", 单笔投资不得超过"+obj.getBorrow().getMostAccount());


        // Overwrites textView1, which was just set to the borrow name, with a label from the type
        // code. "0" to "3" each have their own label, and any other value shows a generic one.
        if (obj.getBorrow().getType().equals("0")) {
            ((TextView) findViewById(R.id.textView1)).setText("车邑贷");
        } else if (obj.getBorrow().getType().equals("1")) {
            ((TextView) findViewById(R.id.textView1)).setText("房邑贷");
        } else if (obj.getBorrow().getType().equals("2")) {
            ((TextView) findViewById(R.id.textView1)).setText("企邑贷");
        } else if (obj.getBorrow().getType().equals("3")) {
            ((TextView) findViewById(R.id.textView1)).setText("信邑贷");
        } else {
            ((TextView) findViewById(R.id.textView1)).setText("其它");
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter's contents do not change the RecyclerView's own size, so it can skip
        // relayout of itself on data changes.
        recyclerView.setHasFixedSize(true);
        // Four columns scrolling vertically. GAP_HANDLING_NONE stops the layout manager from
        // moving items between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The picture list comes from getPhotoList().getPics(). Its order is the order shown in
        // the grid.
        ImageListAdapter imageListAdapter=new ImageListAdapter(this,obj.getPhotoList().getPics());
        recyclerView.setAdapter(imageListAdapter);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_project_detail_info;
    }


}
