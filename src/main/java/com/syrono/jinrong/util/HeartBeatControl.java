package com.syrono.jinrong.util;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatControl {
	private static HeartBeatControl g_Instance = null;
	private  boolean isStart = false;
	private Context ctx = null;
	private  Timer mTimer = null;
	private  TimerTask timerTask = null;
	public static final int HEART_BEAT = 5*60*1000;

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

	}

	public void startHeartBeat(){
	
	}
	
	public  void stopHeartBeat(){
		if (timerTask != null && isStart){
			timerTask.cancel();
			isStart = false;
		}
	}

}
