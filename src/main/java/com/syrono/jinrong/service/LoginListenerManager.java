/*
 * Keeps one static list of login-change listeners: registering adds a listener only once,
 * unregistering removes it if present, and changeLoginStatus calls each registered listener in
 * registration order.
 */
package com.syrono.jinrong.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录状态改变的监听管理类
 */
public class LoginListenerManager {
    /**
     * Shared by all callers; entries stay until unregistered.
     */
    private static List<OnLoginChangeListener> list=new ArrayList<>();
    public interface OnLoginChangeListener{
         void OnUserLoginChanged();
     }

    public static void rigistLoginListener(OnLoginChangeListener listener){
        if(!list.contains(listener)){
            list.add(listener);
        }
    }

    public static void unRigistLoginListener(OnLoginChangeListener listener){
        if(list.contains(listener)){
            list.remove(listener);
        }
    }

    public static void changeLoginStatus(){
        for(int i=0;i<list.size();i++){
            list.get(i).OnUserLoginChanged();
        }
    }
}
