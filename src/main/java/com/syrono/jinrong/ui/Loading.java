/*
 * Splash screen that starts a heartbeat, runs a countdown and fetches home-page data at the same
 * time. A countdown helper posts tick and finish messages to a static handler, which updates the
 * label and then calls skip; tapping the label calls skip at once. skip sends first-run users to
 * the guide screen and everyone else to Main with whatever home data has arrived, then finishes.
 */
package com.syrono.jinrong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong._IBase;
import com.syrono.jinrong.bean.IndexData;
import com.syrono.jinrong.config.URLUtil;
import com.syrono.jinrong.ui.home.GuidActivity;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.HeartBeatControl;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.SharePrefUtil;
import com.syrono.jinrong.util.countdown.MessageVerify2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class Loading extends BaseActivity implements View.OnClickListener {
    TextView countDownTv;
    MyHandler mHandler;
    MessageVerify2 verify;
    IndexData data;
    ImageView adImage;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loading);
        HeartBeatControl.createHeartBeat(getApplicationContext()).startHeartBeat();
        initUI();
    }

    public void initUI(){
        adImage=findViewById(R.id.adImg);
        countDownTv=findViewById(R.id.tv_countdown);
        // The handler holds the activity weakly, so pending countdown messages do not keep a
        // closed splash alive; it must exist before the countdown starts.
        mHandler = new MyHandler(this);
        verify=new MessageVerify2(getApplicationContext());
        // The helper is bound to the handler before start, since its tick and finish messages are
        // handled there.
        verify.init(mHandler,3L);
        verify.start();
        findViewById(R.id.tv_countdown).setOnClickListener(this);
        // Runs alongside the countdown; if skip fires before the response, data is still null when
        // Main is started.
        requestIndex();
    }

    public void requestIndex(){
        OkHttpUtils.get()
                .url(URLUtil.INDEX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("首页资讯 err -- "+e.toString());
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        Logger.i("首页资讯 -- "+response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only the "data" field of the reply is mapped to IndexData; a reply
                            // without it leaves data unchanged.
                            data=GsonTools.changeGsonToBean(object.getString("data"),IndexData.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

     private static class MyHandler extends Handler {
         private WeakReference<Loading> mActivity;
         public MyHandler(Loading activity) {
             mActivity = new WeakReference<>(activity);
         }

         @Override
         public void handleMessage(Message msg) {
             Loading activity = mActivity.get();
             if (activity != null) {
                 switch (msg.what) {
                     case 1: // 倒计时中
                         // msg.obj holds milliseconds as a string, shown in whole seconds: "2500"
                         // becomes 2.
                         activity.countDownTv.setText(activity.getString(R.string.tv_count_down,String.valueOf(Long.valueOf((String)msg.obj)/1000)));
                         break;

                     case 2: // 倒计时结束
                         // A finish message arriving after a tap already closed the screen must
                         // not open a second one.
                         if(!activity.isFinishing()){
                            activity.skip();
                         }
                         break;
                 }
             }
         }
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_countdown:
                skip();
                break;
        }
    }

    private void skip(){
  // FIRSTOPEN defaults to true, so a fresh install goes to the guide screen; this class never sets
  // it.
  boolean isFirstLoad =SharePrefUtil.getBoolean(this,"FIRSTOPEN",true);
  if(isFirstLoad){
      startActivity(new Intent(this, GuidActivity.class));
  }else{
      startActivity(new Intent(this,Main.class).putExtra(IndexData.class.getName(),data));
  }
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    public _IBase.TransitionMode getOverridePendingTransitionMode() {
        return _IBase.TransitionMode.FADE;
    }
}
