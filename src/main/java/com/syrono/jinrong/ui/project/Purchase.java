/*
 * Runs the purchase screen for one project. The user enters an amount and may pick a red packet
 * and a voucher from SelCoupon, which are returned through onActivityResult into the welfare and
 * voucher fields. The amount is checked against the project limits, the balance and a multiple of
 * 100. The code then builds a tender URL in the url field. An image dialog for some amounts and a
 * password dialog for some projects may append to url before tender() opens it in WebBrowser.
 * onResume refreshes the user from the server each time the screen shows, so the displayed balance
 * and the balance check stay current.
 */
package com.syrono.jinrong.ui.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.ProjectDetailObj;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.bean.Welfare;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.widget.dialog.IAlertSelImgDialog;
import com.syrono.jinrong.widget.dialog.PwdDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买
 */
public class Purchase extends BaseActivity implements View.OnClickListener {
    EditText editText;
    /**
     * Red packet chosen in SelCoupon (result SELCOUPON); while null, the URL carries welfareId=0.
     */
    Welfare welfare;
    /**
     * Voucher chosen in SelCoupon (result SELVOUCHER); while null, the URL carries youhuiQuan=0.
     */
    Welfare voucher;
    User user;
    ProjectDetailObj project;
    Float lowest;
    Float max;
    /**
     * Kept as a field so the dialog callbacks, which run after onClick returns, can keep appending
     * to it before tender() reads it.
     */
    String url = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBack();

        setTitle("购买");

        editText = (EditText) findViewById(R.id.editEdit1);
        user = MyApplication.getInstance().getCurrentUser();

        // The caller must put the project under its class name; it is also forwarded unchanged to
        // SelCoupon.
        project = (ProjectDetailObj) getIntent().getExtras().get(ProjectDetailObj.class.getName());

        initData();

        findViewById(R.id.bt_sel).setOnClickListener(this);
        findViewById(R.id.bt_sel2).setOnClickListener(this);
        findViewById(R.id.btn_purchase).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_project_purchase;
    }

    /**
     * Shows the current balance and reveals the red packet panel once welfare is set. It is called
     * at start, after each server refresh and after a red packet is returned.
     */
    public void initData() {
        ((TextView) findViewById(R.id.textView1)).setText(user.getUseMoney());
        if (welfare != null) {
            findViewById(R.id.coupon_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_money)).setText(welfare.getTicketName());
            ((TextView) findViewById(R.id.tv_condation)).setText("使用条件：满" + welfare.getLowestMoney() + "可使用");
        }
    }

    /**
     * Voucher counterpart of initData, filling the second panel; only onActivityResult calls it.
     */
    public void initCoupon() {
        ((TextView) findViewById(R.id.textView1)).setText(user.getUseMoney());
        if (voucher != null) {
            findViewById(R.id.coupon_layout2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_money2)).setText(voucher.getTicketName());
            ((TextView) findViewById(R.id.tv_condation2)).setText("使用条件：满" + voucher.getLowestMoney() + "可使用");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from SelCoupon or WebBrowser, so the balance shown after a
        // purchase is refreshed.
        updateUserInfo();
    }

    public void updateUserInfo() {
        OkHttpUtils.get()
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .url("https://www.lending.example/user/getuserinfoApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("获取用户信息 err - " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("获取用户信息 - " + response);

                        try {
                            JSONObject object = new JSONObject(response);
                            // The nested data object builds the User; the top-level money fields
                            // below then overwrite its values when present.
                            User usr = GsonTools.changeGsonToBean(object.getString("data"), User.class);

                            if (object.has("total"))
                                usr.setTotal(object.getString("total"));
                            if (object.has("noUseMoney"))
                                usr.setNoUseMoney(object.getString("noUseMoney"));
                            if (object.has("repay"))
                                usr.setRepay(object.getString("repay"));
                            if (object.has("useMoney"))
                                usr.setUseMoney(object.getString("useMoney"));
                            if (object.has("collection"))
                                usr.setCollection(object.getString("collection"));

                            // Stores the fresh user globally as well as locally, so other screens
                            // reading getCurrentUser see the same values.
                            MyApplication.getInstance().setUser(usr);

                            user = usr;
                            initData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sel:
                // Purchase reads the kind of coupon from the result code, and SelCoupon sets that
                // code itself.
                startActivityForResult(new Intent(this, SelCoupon.class).putExtra(ProjectDetailObj.class.getName(), project), SelCoupon.SELCOUPON);
                break;
            case R.id.bt_sel2:
                // The type extra 1 makes SelCoupon list vouchers instead of red packets.
                startActivityForResult(new Intent(this, SelCoupon.class).putExtra(ProjectDetailObj.class.getName(), project).putExtra("type", 1), SelCoupon.SELVOUCHER);
                break;
            case R.id.btn_purchase:
                // Accepts digits with an optional point and fraction, or a point followed by
                // digits: "300", "300.", ".5". It rejects empty text, signs and exponents, so the
                // parseFloat calls below never see those.
                if (!editText.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                    showToast("请输入投标金额");
                } else if (!CommonUtils.isEmpty(project.getBorrow().getLowestAccount())
                        && Float.parseFloat(editText.getText().toString()) < Float.parseFloat(project.getBorrow().getLowestAccount())) {
                    showToast("投标金额不能低于" + project.getBorrow().getLowestAccount() + "元");
                } else if (!CommonUtils.isEmpty(project.getBorrow().getMostAccount())
                        && Float.parseFloat(project.getBorrow().getMostAccount()) > 0
                        && Float.parseFloat(editText.getText().toString()) > Float.parseFloat(project.getBorrow().getMostAccount())) {
                    showToast("投标金额不能高于" + project.getBorrow().getMostAccount() + "元");
                } else if (Float.parseFloat(editText.getText().toString()) > Float.parseFloat(user.getUseMoney())) {
                    showToast("余额不足");
                } else if (Float.parseFloat(editText.getText().toString()) % 100 != 0) {
                    showToast("只能投资100元整数倍");
                } else {
                    // transAmt is the raw text, so "300." is sent exactly as typed.
                    url = "https://www.lending.example/licai/hfInitiativeTenderApp.html?userId=" + MyApplication.getInstance().getCurrentUser().getUserId()
                            + "&transAmt=" + editText.getText().toString()
                            + "&borrowId=" + project.getBorrow().getId();
                    if (welfare == null) {
                        url += "&welfareId=" + 0;
                    } else {
                        url += "&welfareId=" + welfare.getId();
                    }
                    if (voucher == null) {
                        url += "&youhuiQuan=" + 0;
                    } else {
                        url += "&youhuiQuan=" + voucher.getId();
                    }
                    // Only 20000 and 40000 show the image dialog. Option 1 gives dc=2, option 2
                    // gives dc=3 and option 3 gives dc=1. Any other option appends no dc, but
                    // tender() still runs.
                    if (Float.parseFloat(editText.getText().toString()) == 20000 || Float.parseFloat(editText.getText().toString()) == 40000) {
                        new IAlertSelImgDialog(this, new IAlertSelImgDialog.ISelImgListener() {
                            @Override
                            public void onResult(int op) {
                                switch (op) {
                                    case 1:
                                        url += "&dc=2";
                                        break;
                                    case 2:
                                        url += "&dc=3";
                                        break;
                                    case 3:
                                        url += "&dc=1";
                                        break;
                                }
                                tender();
                            }
                        }).show();
                    } else {
                        url += "&dc=1";
                        tender();
                    }

                    // When the dialog is shown, this logs the URL before the dc part is appended.
                    Logger.i("url - " + url);
                }
                break;
            default:
                break;
        }
    }

    private void tender() {
        // Projects whose isOrder is "1" ask for a password, which is URL-encoded and appended as
        // pwd before the browser opens.
        if ("1".equals(project.getBorrow().getIsOrder())) {
            new PwdDialog(this, new PwdDialog.AlertDialogUser() {
                @Override
                public void onResult(boolean confirm, String editText) {
                    url += "&pwd=" + Uri.encode(editText);
                    startActivity(new Intent(Purchase.this, WebBrowser.class).putExtra("title", "购买").putExtra("url", url));
                }
            }).show();
        } else {
            startActivity(new Intent(this, WebBrowser.class).putExtra("title", "购买").putExtra("url", url));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, because SelCoupon reports the coupon kind
        // through setResult. A back press returns another code and falls to default, so earlier
        // choices are kept.
        switch (resultCode) {
            case SelCoupon.SELCOUPON:
                welfare = (Welfare) data.getExtras().get(Welfare.class.getName());
                initData();
                break;
            case SelCoupon.SELVOUCHER:
                voucher = (Welfare) data.getExtras().get(Welfare.class.getName());
                initCoupon();
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
