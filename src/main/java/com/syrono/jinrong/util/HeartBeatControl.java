/*
 * Keeps a login session alive by re-sending the phone and password saved in shared preferences. On
 * a response with rc "0", it replaces the application's current user and notifies login listeners.
 * startHeartBeat logs in once at once, then schedules a repeat every five minutes that sends only
 * while Config.isLogin() is true. stopHeartBeat cancels that task but keeps the Timer, so a later
 * start can schedule a new one.
 */
package com.syrono.jinrong.util;

import android.content.Context;
import android.text.TextUtils;

import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.config.Config;
import com.syrono.jinrong.config.URLUtil;
import com.syrono.jinrong.service.LoginListenerManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatControl {
	/**
	 * Created lazily by createHeartBeat; the first caller's context is kept, and later context
	 * arguments are ignored.
	 */
	private static HeartBeatControl g_Instance = null;
	private  boolean isStart = false;
	private Context ctx = null;
	private  Timer mTimer = null;
	private  TimerTask timerTask = null;
	/**
	 * 5 * 60 * 1000 = 300000 ms, used as both the first delay and the period.
	 */
	public static final int HEART_BEAT = 5*60*1000;

	/**
	 * Calling the constructor directly makes a separate instance with its own Timer, outside the
	 * shared one.
	 */
	public HeartBeatControl(Context ctx) {
		this.ctx = ctx;
		mTimer = new Timer();
	}

	public static HeartBeatControl createHeartBeat(Context ctx){
		if (g_Instance == null){
			g_Instance = new HeartBeatControl(ctx);
		}
		return g_Instance;
	}
	/**
	 *  自动登录
	 */
	public void autoLogin() {
		sendHeartBeatNetwork();
	}

	private void sendHeartBeatNetwork(){
		final String tel = SharePrefUtil.getString(ctx, "TEL", "");
		final String pwd = SharePrefUtil.getString(ctx, "PWD", "");
		// Without both a saved phone and a saved password, no request is sent.
		if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(pwd)) {
			return;
		}
		OkHttpUtils.post().addParams("phone", tel).addParams("password", pwd).url(URLUtil.LOGIN)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Logger.i("自动登录失败 -- " + e.toString());
			}

			@Override
			public void onResponse(String response, int id) {
				Logger.i("自动登录 -- " + response);
				try {
					JSONObject object = new JSONObject(response);
					// An rc other than "0" leaves the current user unchanged and logs nothing
					// beyond the raw response.
					if ("0".equals(object.getString("rc"))) {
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
						// Puts the saved credentials on the new user object, so later code reading
						// the current user has them.
						usr.setTel(tel);
						usr.setPassword(pwd);
						MyApplication.getInstance().setUser(usr);
						// Runs after setUser, so listeners notified here see the new user.
						LoginListenerManager.changeLoginStatus();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void startHeartBeat(){
		// Prevents a second task from being scheduled on the same Timer.
		if (isStart) {
			return;
		}
		autoLogin();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Later ticks keep a session fresh; after a logout they send nothing.
				if (Config.isLogin()) {
					sendHeartBeatNetwork();
				}
			}
		};
		// The first periodic run is 300000 ms after scheduling, because autoLogin has just sent
		// one request.
		mTimer.schedule(timerTask, HEART_BEAT, HEART_BEAT);
		isStart = true;
	}
	
	public  void stopHeartBeat(){
		// Only the task is cancelled; the Timer itself stays usable for a later startHeartBeat.
		if (timerTask != null && isStart){
			timerTask.cancel();
			isStart = false;
		}
	}

}
