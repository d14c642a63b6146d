/*
 * Lists either a project's red packets (type 0, the default) or its vouchers (type 1, from the
 * "type" extra) and lets the user pick one. The tapped item is returned to the caller in an Intent
 * under the Welfare class name. The result code SELCOUPON or SELVOUCHER tells the caller which
 * kind it is, and then the screen finishes.
 */
package com.syrono.jinrong.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.CouponAdapter1;
import com.syrono.jinrong.bean.ProjectDetailObj;
import com.syrono.jinrong.bean.Welfare;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包
 */
public class SelCoupon extends BaseActivity implements CouponAdapter1.onItemClickListener {
    /**
     * Purchase uses these both as request codes and, through setResult here, as the result codes
     * it switches on.
     */
    public static final int SELCOUPON = 103;
    public static final int SELVOUCHER = 105;
    RecyclerView recyclerView;
    CouponAdapter1 adapter;
    List<Welfare> list = new ArrayList<>();
    ProjectDetailObj obj;
    int type = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBack();

        setTitle("选择红包");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Lets up to 10 unused item views of view type 0 be kept for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setHasFixedSize(true);//减少重绘

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        obj = (ProjectDetailObj) getIntent().getExtras().get(ProjectDetailObj.class.getName());
        if (getIntent().hasExtra("type")) {
            type = getIntent().getExtras().getInt("type");
        }

        // A type other than 0 or 1 leaves the empty list and the default title.
        if (type == 1) {
            list = obj.getYouHuiQuan();
            setTitle("选择优惠券");
        } else if (type == 0) {
            list = obj.getWelfares();
            setTitle("选择红包");
        }


        adapter = new CouponAdapter1(this, list);
        recyclerView.setAdapter(adapter);

        adapter.setList(list);

        adapter.setListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_project_sel_coupon;
    }

    @Override
    public void onItemClick(Welfare data) {
        // Type 0 answers with SELCOUPON, and any other type with SELVOUCHER, matching the request
        // Purchase made.
        if (type == 0) {
            setResult(SELCOUPON, new Intent().putExtra(Welfare.class.getName(), data));
        } else {
            setResult(SELVOUCHER, new Intent().putExtra(Welfare.class.getName(), data));
        }
        finish();
    }
}
