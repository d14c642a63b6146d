/*
 * Main tab screen: four fragments (home, projects, me, more) sit in a pager that cannot be swiped,
 * and the bottom radio buttons switch pages by index. On start it reads home data passed from the
 * splash screen, registers for login changes so the me tab can refresh, sets up analytics, and
 * asks the server whether a newer version exists, offering a download page if so. checkItem lets
 * other code jump to the projects tab.
 */
package com.syrono.jinrong.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong._IBase;
import com.syrono.jinrong.adapter.MainViewPagerChangeAdapter;
import com.syrono.jinrong.bean.IndexData;
import com.syrono.jinrong.config.URLUtil;
import com.syrono.jinrong.service.LoginListenerManager;
import com.syrono.jinrong.ui.fragment.Home;
import com.syrono.jinrong.ui.fragment.Me;
import com.syrono.jinrong.ui.fragment.More;
import com.syrono.jinrong.ui.fragment.Projects;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.widget.CustomViewPager;
import com.syrono.jinrong.widget.dialog.IAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Main extends BaseActivity implements RadioGroup.OnCheckedChangeListener, LoginListenerManager.OnLoginChangeListener,View.OnClickListener {
    RadioGroup radioGroup;
    CustomViewPager viewPager;
    FragmentManager fragmentManager;
    MainViewPagerChangeAdapter pagerAdapter;
    /**
     * List order fixes each tab's pager index: home 0, projects 1, me 2, more 3.
     */
    ArrayList<Fragment> pages=new ArrayList<>();
    Home home;
    Projects projects;
    Me me;
    More more;
    IndexData data;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        initImmersionBar();
        hideSupportActionBar();
        if(getIntent().hasExtra(IndexData.class.getName())){
            // May be null when the splash screen skipped before its request answered; Home gets it
            // as is.
            data= (IndexData) getIntent().getExtras().get(IndexData.class.getName());
        }
        // Paired with the unregister in onDestroy so the static listener list drops this activity.
        LoginListenerManager.rigistLoginListener(this);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initUI();
        checkUpdate();
    }

    public void initUI() {
        radioGroup = findViewById(R.id.main_radio);
        viewPager = findViewById(R.id.viewpager);
        fragmentManager = getSupportFragmentManager();
        // Marks the home button as selected to match the pager's first page.
        radioGroup.check(R.id.radio_home);
        home=Home.getInstance(data);
        projects=new Projects();
        more=new More();
        me=new Me();
        pages.add(home);
        pages.add(projects);
        pages.add(me);
        pages.add(more);
        pagerAdapter=new MainViewPagerChangeAdapter(pages,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Swiping is off, so page changes come only from onClick and checkItem.
        viewPager.setScrollable(false);
        // ViewPager raises limits below 1 to 1, so neighbours of the current page are still kept.
        viewPager.setOffscreenPageLimit(0);
        // These click listeners, not onCheckedChanged, drive page changes.
        findViewById(R.id.radio_home).setOnClickListener(this);
        findViewById(R.id.radio_project).setOnClickListener(this);
        findViewById(R.id.radio_inter).setOnClickListener(this);
        findViewById(R.id.radio_me).setOnClickListener(this);
    }
    /**
     * Sends the installed versionName and shows an update prompt when the reply's isAndroid text
     * contains the update phrase.
     */
    public void checkUpdate(){
        try {
            OkHttpUtils.get()
                    .url(URLUtil.UPDATE)
                    .addParams("version",getPackageManager().getPackageInfo(getPackageName(),0).versionName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.i("版本更新 - err - " + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.i("版本更新 - " + response);
                            try {
                                JSONObject object=new JSONObject(response);
                                // Result unused, but a missing or non-object data field throws
                                // here and skips the prompt.
                                object.getJSONObject("data");
                                // isAndroid is read from the top level, beside data, not inside
                                // it.
                                String res=object.getString("isAndroid");
                                if(res.contains("更新最新版本")){
                                        new IAlertDialog.Builder(Main.this)
                                                .setContent("请更新到最新版本")
                                                .setIAlertDialogListener(new IAlertDialog.IAlertDialogListener() {
                                                    @Override
                                                    public void onCancle() {
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        // Confirm opens the download page in WebBrowser;
                                                        // cancel does nothing here.
                                                        startActivity(new Intent(Main.this, WebBrowser.class)
                                                                .putExtra("title","版本更新")
                                                                .putExtra("url","http://android.myapp.com/myapp/detail.htm?apkName=com.syrono.jinrong&ADTAG=mobile"));
                                                    }
                                                }).create().show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package info is missing; then no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public _IBase.TransitionMode getOverridePendingTransitionMode() {
        return _IBase.TransitionMode.FADE;
    }

    @Override
    protected void onDestroy() {
        // Unregister before teardown so later login changes don't reach a destroyed activity.
        LoginListenerManager.unRigistLoginListener(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    }

    @Override
    public void OnUserLoginChanged() {
        // me is null until initUI runs, and has no view until its tab is first neared (its
        // onResume then reads the login), so a login change before that is ignored.
        if(me!=null&&me.getView()!=null){
            me.updateUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Button-to-page mapping: radio_inter goes to page 3, the more tab, and radio_me to page
        // 2.
        switch (v.getId()){
            case R.id.radio_home:
                viewPager.setCurrentItem(0,true);

                break;
            case R.id.radio_project:
                viewPager.setCurrentItem(1,true);
                break;
            case R.id.radio_me:
                viewPager.setCurrentItem(2,true);
                break;
            case R.id.radio_inter:
                viewPager.setCurrentItem(3,true);
                break;
        }
    }

    /**
     * Only index 1 is handled: it selects the projects button and pages to it; other values do
     * nothing.
     */
    public void checkItem(int index){
        if(index==1){
            radioGroup.check(R.id.radio_project);
            viewPager.setCurrentItem(1,true);
        }
    }
}
