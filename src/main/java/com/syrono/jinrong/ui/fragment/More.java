/*
 * Info menu with six fixed entries. Each tap opens WebBrowser with a title and a page URL as
 * extras. There is no state and no network call here.
 */
package com.syrono.jinrong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.ImmersionBar.ImmersionBar;

public class More extends BaseFragment implements View.OnClickListener{
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gengduo);
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.title_bar));

        // All six buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        getViewById(R.id.button1).setOnClickListener(this);
        getViewById(R.id.button2).setOnClickListener(this);
        getViewById(R.id.button3).setOnClickListener(this);
        getViewById(R.id.button4).setOnClickListener(this);
        getViewById(R.id.button5).setOnClickListener(this);
        getViewById(R.id.button6).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id outside the six cases is ignored.
        switch (v.getId()){
            case R.id.button1://关于我们
                // Site pages carry "isphone=1" in the query, the same flag Me sends in its login
                // form.
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "关于禾丰").putExtra("url", "https://www.lending-platform.example/phone/more/about_ym.html?isphone=1"));
                break;
            case R.id.button2://媒体报道
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "媒体报道").putExtra("url", "https://www.lending-platform.example/phone/more/more_mtbd.html?isphone=1"));
                break;
            case R.id.button3://资讯
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "禾丰资讯").putExtra("url", "https://www.lending-platform.example/phone/more/more_zx.html?isphone=1"));
                break;
            case R.id.button4://平台公告
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "平台公告").putExtra("url", "https://www.lending-platform.example/phone/more/more_gg.html?isphone=1"));
                break;
            case R.id.button5://微博动态
                // The social feed is an external mobile page; its query string is passed through
                // unchanged.
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "微博动态").putExtra("url", "https://m.weibo.cn/u/1000000000?from=107A095010&wm=20005_0002&sourceType=weixin&uid=1000000000"));
                break;
            case R.id.button6://联系我们
                // Like every entry, this only passes extras; loading and display are left to
                // WebBrowser.
                startActivity(new Intent(mActivity, WebBrowser.class).putExtra("title", "联系我们").putExtra("url", "https://www.lending-platform.example/phone/more/more_contect.html?isphone=1"));
                break;
        }
    }
}
