/*
 * Shows the investment records of a project handed over by the launching screen. It reads the
 * ProjectDetailObj extra stored under the class's full name, as ProjectDetail puts it. Each tender
 * entry is bound to one list row showing user name, amount and time. The header shows the number
 * of entries.
 */
package com.syrono.jinrong.ui.project;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.baseadapter.CommonAdapter;
import com.syrono.jinrong.adapter.baseadapter.ViewHolder;
import com.syrono.jinrong.bean.InvestNote;
import com.syrono.jinrong.bean.ProjectDetailObj;

public class InvestNoteActivity extends BaseActivity{
    ListView listView;
    ProjectDetailObj obj;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("投资记录");
        obj = (ProjectDetailObj) getIntent().getExtras().get(ProjectDetailObj.class.getName());
        listView = (ListView) findViewById(R.id.listView);
        // convert fills one row for each position, in the order of getBorrowTenders(). An empty
        // tender list shows no rows and a header count of 0.
        CommonAdapter adapter=new CommonAdapter<InvestNote>(this,R.layout.item_invest_note,obj.getBorrowTenders()) {
            @Override
            protected void convert(ViewHolder viewHolder, InvestNote item, int position) {
                ((TextView)viewHolder.getView(R.id.textView1)).setText(item.getUserName());
                ((TextView)viewHolder.getView(R.id.textView2)).setText(item.getMoney());
                ((TextView)viewHolder.getView(R.id.textView3)).setText(item.getAddTime());
            }
        };
        listView.setAdapter(adapter);
        ((TextView)findViewById(R.id.textView1)).setText("参与人数"+obj.getBorrowTenders().size());
    }

    @Override
    public int setContentView() {
        return R.layout.activity_invest_note;
    }
}
