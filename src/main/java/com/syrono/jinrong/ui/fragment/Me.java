/*
 * Shows the account page: the user's name and three balances from the application's current User,
 * or masked placeholders when Config.isLogin() is false, plus a sign-in icon and a grid of
 * entries. updateUserInfo first renders the cached user through initUI. It then fetches the
 * profile, merges the top-level balance fields into the parsed User, stores it in MyApplication
 * and renders again. Each initUI call also requests the sign-in status, which sets isSign and the
 * icon; sign() reads isSign before sending a new sign-in. One onClick switch routes taps, sending
 * logged-out users to Login for most entries.
 */
package com.syrono.jinrong.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.config.Config;
import com.syrono.jinrong.service.LoginListenerManager;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.ui.me.AssetDetailActivity;
import com.syrono.jinrong.ui.me.Deposit;
import com.syrono.jinrong.ui.me.InviteActivity;
import com.syrono.jinrong.ui.me.Login;
import com.syrono.jinrong.ui.me.MyInvestNoteActivity;
import com.syrono.jinrong.ui.me.MyVoucherActivity;
import com.syrono.jinrong.ui.me.MyWalletActivity;
import com.syrono.jinrong.ui.me.PersonalInfo;
import com.syrono.jinrong.ui.me.Recharge;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.ImmersionBar.ImmersionBar;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.SharePrefUtil;
import com.syrono.jinrong.widget.dialog.IAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Me extends BaseFragment implements View.OnClickListener{
    /**
     * Sign-in icon, looked up on each initUI; both the status callback and the sign-in callback
     * swap its image between the signed and unsigned drawables.
     */
    ImageView sign;
    /**
     * Starts false and is set only from server answers (status check or a successful sign-in), so
     * before any answer arrives a tap still sends a sign-in request.
     */
    boolean isSign = false;//是否签到

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_me);
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.title_bar));

        initUI();
        // updateUserInfo calls initUI again itself, so on creation the cached user is rendered
        // twice and the sign status is requested twice before the profile request goes out.
        updateUserInfo();
    }

    public void initUI(){
        // The logged-in branch reads balances straight from the cached User, so the figures are
        // only as fresh as the last updateUserInfo response.
        if(Config.isLogin()){
            User user = MyApplication.getInstance().getCurrentUser();
            ((TextView)getViewById(R.id.tv_user_name)).setText(user.getMember_name());
            ((TextView)getViewById(R.id.tv_useMoney)).setText(user.getUseMoney());
            ((TextView)getViewById(R.id.tv_toalMoney)).setText(user.getTotal());
            ((TextView)getViewById(R.id.tv_dsMoney)).setText(user.getCollection());
            // The logout entry is shown only in the logged-in branch and hidden otherwise, so
            // logout cannot be reached without a user.
            getViewById(R.id.btn_unlogin).setVisibility(View.VISIBLE);
        }else {
            ((TextView)getViewById(R.id.tv_user_name)).setText("登录/注册");
            ((TextView)getViewById(R.id.tv_useMoney)).setText("****");
            ((TextView)getViewById(R.id.tv_toalMoney)).setText("****");
            ((TextView)getViewById(R.id.tv_dsMoney)).setText("****");
            getViewById(R.id.btn_unlogin).setVisibility(View.GONE);
            // Only in the logged-out branch does the name label get a click listener, which
            // onClick turns into a jump to Login.
            getViewById(R.id.tv_user_name).setOnClickListener(this);
        }

        // All listeners are set again on every render; setOnClickListener replaces the previous
        // listener, so repeated initUI calls do not stack handlers.
        sign = (ImageView)getViewById(R.id.btn_sign);
        getViewById(R.id.button1).setOnClickListener(this);
        getViewById(R.id.button2).setOnClickListener(this);
        getViewById(R.id.button3).setOnClickListener(this);
        getViewById(R.id.button4).setOnClickListener(this);
        getViewById(R.id.btn_recharge).setOnClickListener(this);
        getViewById(R.id.btn_deposit).setOnClickListener(this);
        getViewById(R.id.button5).setOnClickListener(this);
        getViewById(R.id.button6).setOnClickListener(this);
        getViewById(R.id.button7).setOnClickListener(this);
        getViewById(R.id.button8).setOnClickListener(this);
        getViewById(R.id.btn_unlogin).setOnClickListener(this);
        getViewById(R.id.btn_sign).setOnClickListener(this);

        // Each render also asks the server for today's sign status, so refreshData, onResume and
        // logout all trigger this request.
        updateSign();
    }

    //是否签到
    public void updateSign(){
        // Failures are ignored here, so on a network error the icon and isSign keep whatever the
        // last successful answer set.
        OkHttpUtils.get().addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId()).url("https://www.lending-platform.example/user/sign/isSignApp.html").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.i("是否签到 - " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Expects a body shaped like {"data":{"issign":...}}; a missing "data" or
                    // "issign" throws JSONException, which is only printed and leaves the state
                    // unchanged.
                    JSONObject data = object.getJSONObject("data");
                    String issign = data.getString("issign");

                    // Only the exact string "true" counts as signed; "false", an empty string or
                    // any other value marks the user as not signed.
                    if("true".equals(issign)){
                        sign.setImageResource(R.mipmap.yqd);
                        isSign = true;
                    }else {
                        isSign = false;
                        sign.setImageResource(R.mipmap.wqd);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-renders from the cached user without fetching the profile; only the sign status is
     * requested again.
     */
    public void refreshData(){
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume picks up balance changes made in screens opened from here, such
        // as after a recharge or a withdrawal.
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one entry; ids not listed fall through and do nothing.
        switch (v.getId()){
            case R.id.button1://资金账户
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, AssetDetailActivity.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button2://投资管理
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, MyInvestNoteActivity.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button3://我的钱包
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, MyWalletActivity.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button4://我的推荐
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, InviteActivity.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button5://个人中心
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, PersonalInfo.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button6://积分商城
                if(Config.isLogin()){
                    // Phone and password come from shared preferences under "TEL" and "PWD",
                    // defaulting to empty strings when nothing was saved.
                    String tel = SharePrefUtil.getString(mActivity, "TEL", "");
                    String pwd = SharePrefUtil.getString(mActivity, "PWD", "");
                    // Uri.encode escapes each value so it cannot break the form fields; for
                    // example a password a&b=c is sent as a%26b%3Dc, keeping "&isphone=1" a
                    // separate field. The form string travels as the "post" extra next to the
                    // login page URL.
                    startActivity(new Intent(mActivity, WebBrowser.class).putExtra("url", "https://www.lending-platform.example//phone/login_reg/doLoginOfPhoneWeb.html").putExtra("post", "phone="+Uri.encode(tel)+"&password="+Uri.encode(pwd)+"&isphone=1").putExtra("title", "积分商城"));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.tv_user_name://未登录
                // Reached only from the logged-out label, so no login check is needed here.
                startActivity(new Intent(mActivity, Login.class));
                break;
            case R.id.btn_sign://签到
                sign();
                break;
            case R.id.btn_recharge://充值
                // Recharge is not gated by Config.isLogin; it checks the cached user's fields
                // instead, and is_certification must be exactly "1". Each failed check shows a
                // toast and breaks out of the switch early.
                if(!"1".equals(MyApplication.getInstance().getCurrentUser().getIs_certification())) {
                    showToast("请先开户");
                    break;
                }

                // The certification check comes first, so a user who is neither certified nor
                // bound sees only the first toast. An empty card flag or "0" blocks; any other
                // value passes.
                if(CommonUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getIs_bind_card())|| "0"
                        .equals(MyApplication.getInstance().getCurrentUser().getIs_bind_card())) {
                    showToast("请先绑定银行卡再进行充值");
                    break;
                }
                startActivity(new Intent(mActivity, Recharge.class));
                break;
            case R.id.btn_deposit://提现
                // Withdrawal repeats the recharge checks in the same order before opening Deposit.
                if(!"1".equals(MyApplication.getInstance().getCurrentUser().getIs_certification())) {
                    showToast("请先开户");
                    break;
                }

                if(CommonUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getIs_bind_card())|| "0"
                        .equals(MyApplication.getInstance().getCurrentUser().getIs_bind_card())) {
                    showToast("请先绑定银行卡再进行充值");
                    break;
                }

                startActivity(new Intent(mActivity, Deposit.class));
                break;
            case R.id.button8://我的红包
                if(Config.isLogin()){
                    startActivity(new Intent(mActivity, MyVoucherActivity.class));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.button7://我的积分
                if(Config.isLogin()){
                    String tel = SharePrefUtil.getString(mActivity, "TEL", "");
                    String pwd = SharePrefUtil.getString(mActivity, "PWD", "");
                    // Same credential form as the points mall entry, with a different login page
                    // and title.
                    startActivity(new Intent(mActivity, WebBrowser.class).putExtra("url", "https://www.lending-platform.example//phone/login_reg/doLoginOfPhoneWeb1.html").putExtra("post", "phone="+Uri.encode(tel)+"&password="+Uri.encode(pwd)+"&isphone=1").putExtra("title", "我的积分"));
                }else {
                    startActivity(new Intent(mActivity, Login.class));
                }
                break;
            case R.id.btn_unlogin://注销
                // Logout waits for confirmation in a dialog; cancelling does nothing.
                new IAlertDialog.Builder(getActivity())
                        .setContent(getString(R.string.HINT_LOGIN_TIP))
                        .setIAlertDialogListener(new IAlertDialog.IAlertDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The current user is replaced with an empty User, then the login
                                // status change is announced before the page is redrawn in its
                                // logged-out form.
                                MyApplication.getInstance().setUser(new User());
                                LoginListenerManager.changeLoginStatus();
                                getViewById(R.id.btn_unlogin).setVisibility(View.GONE);
                                initUI();
                            }

                            @Override
                            public void onCancle() {

                            }
                        })
                        .create()
                        .show();

                break;
        }
    }

    //签到
    public void sign(){
        // A repeated tap after a known sign-in only shows a toast and sends no request.
        if(isSign){
            showToast("您已签到");
        }else {
            OkHttpUtils.get().addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId()).url("https://www.lending-platform.example/user/sign/saveSignApp.html").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures show the generic request-failed text from resources and
                    // leave isSign unchanged.
                    showToast(mActivity.getString(R.string.HINT_REQUEST_FAILED));
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.i("签到 - " + response);
                    try {
                        // An "rc" of "0" means success; any other code shows a failure toast and
                        // leaves isSign false, so the user can try again. A body without "rc"
                        // lands in the catch below.
                        if ("0".equals(new JSONObject(response).getString("rc"))) {
                            isSign = true;
                            showToast("签到成功");
                            sign.setImageResource(R.mipmap.yqd);
                        } else {
                            showToast("签到失败");
                        }
                    } catch (JSONException e) {
                        showToast(mActivity.getString(R.string.HINT_REQUEST_FAILED));
                    }
                }
            });
        }
    }

    public void updateUserInfo(){
        // Rendering the cached user first fills the page while the profile request is in flight.
        initUI();
        OkHttpUtils.get().addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId()).url("https://www.lending-platform.example/user/getuserinfoApp.html").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the cached user stays in place; only a log line is written.
                Logger.i("获取用户信息 err - " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.i("获取用户信息 - " + response);

                try {
                    JSONObject object = new JSONObject(response);
                    // The "data" object is parsed into a new User; the balance figures sit at the
                    // top level of the response and are copied over only when present. For
                    // example, a response with "useMoney":"100.00" beside "data" sets the
                    // available balance to 100.00 whatever "data" held.
                    User usr = GsonTools.changeGsonToBean(object.getString("data"), User.class);

                    if(object.has("total")){
                        usr.setTotal(object.getString("total"));
                    }

                    if(object.has("noUseMoney")){
                        usr.setNoUseMoney(object.getString("noUseMoney"));
                    }

                    if(object.has("repay")){
                        usr.setRepay(object.getString("repay"));
                    }

                    if(object.has("useMoney")){
                        usr.setUseMoney(object.getString("useMoney"));
                    }

                    if(object.has("collection")){
                        usr.setCollection(object.getString("collection"));
                    }

                    // The parsed User replaces the application's user as a whole, so every screen
                    // reading getCurrentUser sees it, and initUI redraws with the new figures.
                    MyApplication.getInstance().setUser(usr);
                    initUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
