/*
 * Lists the current user's bank cards, one row per User.Bank showing its name and card text.
 * Tapping tv_add opens WebBrowser on a bind-card page that carries the user id.
 */
package com.syrono.jinrong.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.baseadapter.CommonAdapter;
import com.syrono.jinrong.adapter.baseadapter.ViewHolder;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.widget.MyListView;

/**
 * 我的银行卡
 */

public class MyCards extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned from a MyListView in the layout but held as a plain ListView.
     */
    ListView listView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("我的银行卡");
        listView = (MyListView) findViewById(R.id.listView);
        // The adapter is built once here from getBanks() on the current user; nothing in this
        // class reloads it afterwards.
        listView.setAdapter(new CommonAdapter<User.Bank>(this,R.layout.item_card, MyApplication.getInstance().getCurrentUser().getBanks()) {
            @Override
            protected void convert(ViewHolder viewHolder, User.Bank item, int position) {
                ((TextView)viewHolder.getView(R.id.textView1)).setText(item.getName());
                ((TextView)viewHolder.getView(R.id.textView2)).setText(item.getCard());
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_me_mycards;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                // WebBrowser receives its page title through the title extra and the bind page
                // through the url extra, with the user id as a query parameter.
                startActivity(new Intent(this, WebBrowser.class).putExtra("title","绑定银行卡")
                        .putExtra("url","https://www.portal.example/user/hfUserBindCardApp.html?userId="+ MyApplication.getInstance().getCurrentUser().getUserId()));
                break;
        }
    }
}
