/*
 * Shows one project's detail screen. initView reads the project id from the intent, starts an
 * asynchronous GET for the project's data with the current user's id, and wires the clickable
 * views. When the response arrives, its "data" member is parsed into projectDetailObj, and
 * initData fills rate, term, amount, progress, name, minimum, remaining amount, repayment style
 * and status label. Clicks open web pages keyed only by the id, or open the record and purchase
 * screens. Those two pass projectDetailObj along and so depend on the request having finished.
 */
package com.syrono.jinrong.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.ProjectDetailObj;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Project id from the launching intent. It is sent as the "id" query parameter and appended to
     * each web page URL.
     */
    String id = "";
    /**
     * Null until requestInfo's response is parsed. The click handlers check for null, so taps made
     * before the data arrives open nothing.
     */
    ProjectDetailObj projectDetailObj;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("项目详情");
        id = getIntent().getExtras().getString("id");
        // Starts loading in the background. The screen's fields keep their layout defaults until
        // the response is parsed and initData runs.
        requestInfo();
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.tv_usebao).setOnClickListener(this);
        findViewById(R.id.btn_invest).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_projectdetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The three web-page buttons build their URLs from the id alone, so they work even
                // before the detail request has returned.
                startActivity(new Intent(ProjectDetail.this, WebBrowser.class)
                        .putExtra("title", "项目详情")
                        .putExtra("url", "https://www.p2p-invest.example/phone/licai/licai_detail.html?isphone=1&id=" + id));

                break;
            case R.id.button2:
                // Without loaded data there is nothing to pass to the record screen, so the tap is
                // silently ignored.
                if (projectDetailObj != null)
                    startActivity(new Intent(ProjectDetail.this, InvestNoteActivity.class)
                            .putExtra(ProjectDetailObj.class.getName(), projectDetailObj));
                break;
            case R.id.button3:
                startActivity(new Intent(ProjectDetail.this, WebBrowser.class)
                        .putExtra("title", "还款计划")
                        .putExtra("url", "https://www.p2p-invest.example/phone/licai/licai_plan.html?isphone=1&id=" + id));
                break;
            case R.id.button4:
                startActivity(new Intent(ProjectDetail.this, WebBrowser.class)
                        .putExtra("title", "风险提示")
                        .putExtra("url", "https://www.p2p-invest.example/phone/licai/licai_danger.html?isphone=1&id=" + id));
                break;
            case R.id.btn_invest:
                // Only a project that is still raising funds (status "1") can be invested in
                if (projectDetailObj != null && projectDetailObj.getBorrow().getStatus().equals("1")) {
                    startActivity(new Intent(ProjectDetail.this, Purchase.class)
                            .putExtra(ProjectDetailObj.class.getName(), projectDetailObj));
                } else {
                    // Reached both when the status is not "1" and when the details have not loaded
                    // yet, so either case shows the same toast.
                    showToast("标已满，无法投标");
                }
                break;
        }
    }


    /**
     * Returns a fixed HTML fragment of risk notices. The ${...} placeholders stay as literal text
     * because nothing here substitutes them.
     */
    public String getContent() {
        return "<h4>风险提示告知书\n" +
                "                </h4>\n" +
                "                <div class=\"inm-dange-cont\">\n" +
                "\t\t\t\t\t<p class=\"inm-dange-user\">\n" +
                "\t\t\t\t\t\t<img class=\"dange-img\" src=\"${webroot}${theme_dir}/media/images/dange_icon2.png\" alt=\"\" />\n" +
                "\t\t\t\t\t\t致亲爱的云帆理财用户：\n" +
                "\t\t\t\t\t</p>\n" +
                "\t\t\t\t\t<ul class=\"dange-user-cont\">\n" +
                "\t\t\t\t\t\t<li>鉴于网络借贷交易过程中，可能面临的多种风险因素云帆理财特此温馨提示，望您在进行网络借贷交易前，请仔细阅读一下内容：</li>\n" +
                "\t\t\t\t\t\t<li>\n" +
                "\t\t\t\t\t\t\t1、政策风险：\n" +
                "\t\t\t\t\t\t\t<p class=\"dange-user-list\">由于国家宏观性政策（包括但不限于财政政策，货币政策，行业政策，区域政策）以及相关法律法规发生变化，可能导致用户预期收益甚至本金遭受损失。</p>\n" +
                "\t\t\t\t\t\t</li>\n" +
                "\t\t\t\t\t\t<li>\n" +
                "\t\t\t\t\t\t\t2、信用风险：\n" +
                "\t\t\t\t\t\t\t<p class=\"dange-user-list\">云帆理财不对任何投资项目本金和收益提供任何保证或承诺，在发生不可预测的最不利情况下（可能但不一定发生），可能导致用户预期收益甚至本金遭受损失。</p>\n" +
                "\t\t\t\t\t\t</li>\n" +
                "\t\t\t\t\t\t<li>\n" +
                "\t\t\t\t\t\t\t3、流标风险：\n" +
                "\t\t\t\t\t\t\t<p class=\"dange-user-list\">云帆理财根据相关法律法规及政策的要求，在发布借款信息开始接受投标时至约定的投标截止日期，该借款标存在（可能但并不一定发生）流标的风险。</p>\n" +
                "\t\t\t\t\t\t</li>\n" +
                "\t\t\t\t\t</ul>";
    }

    /**
     * Must run only after projectDetailObj is set, since every line reads its borrow object.
     */
    public void initData() {
        ((TextView) findViewById(R.id.tv_rate)).setText(projectDetailObj.getBorrow().getApr() + "%");
        ((TextView) findViewById(R.id.tv_date)).setText(projectDetailObj.getBorrow().getTimeLimit() + "个月");
        ((TextView) findViewById(R.id.tv_money)).setText(projectDetailObj.getBorrow().getAccount());
        // Scales is a decimal percentage string. It is parsed as a float and cast to int, which
        // truncates toward zero, so "66.7" becomes "66". A null or empty value leaves the donut at
        // its layout value.
        if(!TextUtils.isEmpty(projectDetailObj.getBorrow().getScales())){
            ((DonutProgress) findViewById(R.id.donut_progress)).setDonut_progress("" + (int)Float.parseFloat(projectDetailObj.getBorrow().getScales()));
        }
        ((TextView) findViewById(R.id.tv_name)).setText(projectDetailObj.getBorrow().getBorrowName());
        ((TextView) findViewById(R.id.tv_lowerstMoney)).setText(projectDetailObj.getBorrow().getLowestAccount() + "元起投");
        ((TextView) findViewById(R.id.tv_sy)).setText(projectDetailObj.getBorrow().getSyAccount());
        // Maps the style code to repayment wording. "1" means monthly instalments and "2" means a
        // single repayment. Any other value, including an unexpected one, shows interest paid
        // monthly with principal at maturity.
        if (projectDetailObj.getBorrow().getStyle().equals("1")) {
            ((TextView) findViewById(R.id.tv_style)).setText("按月分期还款");
        } else if (projectDetailObj.getBorrow().getStyle().equals("2")) {
            ((TextView) findViewById(R.id.tv_style)).setText("一次性还款");
        } else {
            ((TextView) findViewById(R.id.tv_style)).setText("每月还息到期还本");
        }

        // Status codes "1" to "4" set the button label: raising, full awaiting review, awaiting
        // repayment, repaid. Any other value keeps the layout's text. Only "1" lets onClick open
        // the purchase screen.
        if (projectDetailObj.getBorrow().getStatus().equals("1")) {
            ((Button) findViewById(R.id.btn_invest)).setText("正在募集");
        } else if (projectDetailObj.getBorrow().getStatus().equals("2")) {
            ((Button) findViewById(R.id.btn_invest)).setText("满标待审");
        } else if (projectDetailObj.getBorrow().getStatus().equals("3")) {
            ((Button) findViewById(R.id.btn_invest)).setText("等待还款");
        } else if (projectDetailObj.getBorrow().getStatus().equals("4")) {
            ((Button) findViewById(R.id.btn_invest)).setText("已还款");
        }
    }

    public void requestInfo() {
        // Calls getUserId() on getCurrentUser(), so this screen relies on a current user being
        // present when it opens.
        OkHttpUtils.get().addParams("id", id).addParams("userid", MyApplication.getInstance().getCurrentUser().getUserId()).url("https://www.p2p-invest.example/invest/detailApp.html")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged. projectDetailObj stays null and the screen keeps its
                // defaults.
                Logger.i("项目详情 err - " + e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.i("项目详情  - " + response);
                JSONObject j = null;
                try {
                    j = new JSONObject(response);

                    // Only the "data" member is handed to Gson. If the key is missing or the body
                    // is not JSON, a JSONException is thrown and caught below, and initData is
                    // skipped.
                    projectDetailObj = GsonTools.changeGsonToBean(j.getString("data"), ProjectDetailObj.class);
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }
}
