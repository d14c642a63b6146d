/*
 * Builds the home screen: a pull-to-refresh scroll view holding a fixed image banner, a rotating
 * notice line, three summary figures and a project list, under a title bar that fades in as the
 * page scrolls. The IndexData passed through getInstance is drawn first, while initUI fires
 * requestIndex, whose response replaces the shared data field and re-runs initData and
 * setAdTextView. The notice rotation is a self-rescheduling Handler chain driven by rotationCount,
 * and the notice tap handler reads that same counter to find the title on screen. A
 * pull-to-refresh re-runs requestIndex, and both its success and error paths end the refresh
 * animation.
 */
package com.syrono.jinrong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.haozhang.lib.SlantedTextView;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.baseadapter.CommonAdapter;
import com.syrono.jinrong.adapter.baseadapter.ViewHolder;
import com.syrono.jinrong.bean.Ad;
import com.syrono.jinrong.bean.IndexData;
import com.syrono.jinrong.bean.Notice;
import com.syrono.jinrong.bean.Project;
import com.syrono.jinrong.config.Config;
import com.syrono.jinrong.ui.Main;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.ui.me.Login;
import com.syrono.jinrong.ui.project.ProjectDetail;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.widget.MyListView;
import com.syrono.jinrong.widget.ObservableScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh delegate, the scroll listener for the title bar fade and the click listener
 * for the shortcut buttons.
 */
public class Home extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,ObservableScrollView.ScrollViewListener,View.OnClickListener {

    BGARefreshLayout bgaRefreshLayout;
    ObservableScrollView scrollView;
    BGABanner bgaBanner;
    TextView title;
    LinearLayout titleBar;
    MyListView listView;
    TextSwitcher textSwitcher;
    List<Project> projects=new ArrayList<>();
    /**
     * Replaced as a whole by each index response; the list and notice tap handlers read it at tap
     * time, so they use the latest response.
     */
    IndexData data=new IndexData();
    /**
     * Holds the titles of data.getLs1() in the same order, so an index into one is valid in the
     * other.
     */
    List<String> mList=new ArrayList<>();
    /**
     * Rebuilt by initData on every call; titles keeps one empty caption per ad so both lists stay
     * the same length.
     */
    List<Ad> ads=new ArrayList<>();
    List<String> titles=new ArrayList<>(); //轮播的title
    /**
     * Starts at zero and is never reset, so after a refresh the rotation carries on from its
     * current count and the modulo wraps it onto the new list.
     */
    int rotationCount ;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        // initUI must run before initData, because initData writes into the views that initUI
        // looks up.
        initUI();
        // The data handed in by getInstance shows at once; the index request replaces it.
        if(data!=null){
            initData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one getInstance uses when it stores the data.
        data =(IndexData) getArguments().get(IndexData.class.getName());
    }

    @Override
    public void onDestroy() {
        // The notice rotation reschedules itself; it ends with the fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Passing the data through the arguments Bundle, not a constructor, lets the framework restore
     * it when it recreates the fragment.
     */
    public static Home getInstance(IndexData data){
        Home fragment=new Home();
        Bundle bundle=new Bundle();
        bundle.putParcelable(IndexData.class.getName(),data);
        fragment.setArguments(bundle);
        return fragment;
    }


    public  void setAdTextView(){
        if(data!=null){
            mList.clear();
            for (Notice news: data.getLs1()) {
                mList.add(news.getTitle());
            }
            // 只保留一条轮播消息链
            mHandler.removeCallbacksAndMessages(null);
            // The first message is sent with no delay, so a title shows at once; handleMessage
            // reads the rotationCount field, not msg.what.
            Message msg = mHandler.obtainMessage(1);
            msg.what=rotationCount;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Each handled message shows one title, advances the counter and posts the next message three
     * seconds later, so the chain runs until its messages are removed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no titles no next message is posted, so the chain stops here; the next
            // setAdTextView starts it again.
            if(mList.isEmpty()){
                return;
            }
            // The counter only grows, and the modulo wraps it onto the list. For example, with 3
            // titles and rotationCount = 7, title 1 is shown.
            textSwitcher.setText(mList.get(rotationCount%mList.size()));
            rotationCount++;
            Message msgg = mHandler.obtainMessage(1);
            msgg.what=rotationCount;
            mHandler.sendMessageDelayed(msgg, 3000); //延迟3秒执行
        }
    };
    /**
     * Banner slides are six fixed local images with fixed links, independent of the response; only
     * the notices, the three figures and the project list come from data.
     */
    public void initData(){
        titles.clear();
        ads.clear();
       // The loop index selects the slide in the switch; the image URL stays empty because each
       // slide is drawn from its drawable resource.
       for(int i=0;i<6;i++){
            Ad ad=new Ad();
            ad.setImageUrl("");
            switch (i){
                case 0:
                    ad.setDrawableImg(R.mipmap.index_banner1);
                    ad.setUrl("https://www.lender.example//phone/more/detail_main.html?nid=picture&id=774&isphone=1");
                    break;
                case 1:
                    ad.setDrawableImg(R.mipmap.index_banner2);
                    ad.setUrl("http://www.lender.example//phone/user/user_jf.html?isphone=1");
                    break;
                case 2:
                    ad.setDrawableImg(R.mipmap.index_banner3);
                    ad.setUrl("https://www.lender.example//phone/more/detail_main.html?nid=picture&id=749&isphone=1");
                    break;
                case 3:
                    ad.setDrawableImg(R.mipmap.index_banner4);
                    ad.setUrl("https://www.lender.example//phone/activity/activity3.html?isphone=1");
                    break;
                case 4:
                    ad.setDrawableImg(R.mipmap.index_banner5);
                    ad.setUrl("https://www.lender.example//phone/activity/activity1.html?isphone=1");
                    break;
                case 5:
                    ad.setDrawableImg(R.mipmap.index_banner6);
                    ad.setUrl("http://www.lender.example//phone/more/detail_main.html?nid=notice&id=1307");
                     break;
            }
            titles.add("");
            ads.add(ad);
        }
        bgaBanner.setData(ads,titles);
        bgaBanner.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the first value from getScreenSize scaled by 231/642, multiplied before
        // dividing to keep integer precision: 1080 gives 1080*231/642 = 388.
        bgaBanner.getLayoutParams().height= CommonUtils.getScreenSize(mActivity)[0]*231/642;
        bgaBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // Glide loads the drawable resource id stored in the Ad, not a URL.
                Glide.with(getActivity())
                        .load(((Ad)model).getDrawableImg())
                        .fitCenter()
                        .into((ImageView) view);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Opens the tapped slide's fixed link in WebBrowser with a fixed title.
                startActivity(new Intent(getActivity(),WebBrowser.class).putExtra("title","文章详情").putExtra("url",((Ad)model).getUrl()));
            }
        });


        // Restarts the notice rotation with this data's notice list.
        setAdTextView();

        ((TextView)getViewById(R.id.textView1)).setText(String.valueOf(data.getUserCount()));
        ((TextView)getViewById(R.id.textView2)).setText(String.valueOf(data.getSy()));
        ((TextView)getViewById(R.id.textView3)).setText(String.valueOf(data.getZtz()));

        // A new adapter is built on data.getBorrow() on each call, so the list always shows the
        // latest response.
        listView.setAdapter(new CommonAdapter<Project>(getActivity(),R.layout.item_project,data.getBorrow()) {
            @Override
            protected void convert(ViewHolder viewHolder, Project item, int position) {
                // The order flag takes priority over the novice flag; a project with neither gets
                // an empty tag on the gray background.
                if("1".equals(item.getIsOrder())){
                    ((TextView)viewHolder.getView(R.id.iv_tag1)).setText("约");
                    viewHolder.getView(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_yellow_cicle_bg);
                }else if("1".equals(item.getIsNovice())){
                    ((TextView)viewHolder.getView(R.id.iv_tag1)).setText("新");
                    viewHolder.getView(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_blue_cicle_bg);
                } else{
                    ((TextView)viewHolder.getView(R.id.iv_tag1)).setText("");
                    viewHolder.getView(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_gray_cicle_bg);
                }

                // Status 1 is open for purchase in blue; 2 and 3 have their own gray labels, and
                // any other value, null included, shows as ended.
                if("1".equals(item.getStatus())){
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setText("立即抢购");
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setSlantedBackgroundColor(getResources().getColor(R.color.blue));
                }else if("2".equals(item.getStatus())) {
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setText("已售完");
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setSlantedBackgroundColor(getResources().getColor(R.color.gray));
                }else  if("3".equals(item.getStatus())) {
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setText("还款中");
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setSlantedBackgroundColor(getResources().getColor(R.color.gray));
                } else{
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setText("已结束");
                    ((SlantedTextView)viewHolder.getView(R.id.textView7)).setSlantedBackgroundColor(getResources().getColor(R.color.gray));
                }

                ((TextView)viewHolder.getView(R.id.tv_name)).setText(item.getBorrowName());
                ((TextView)viewHolder.getView(R.id.tv_rate)).setText(item.getApr()+"%");
                ((TextView)viewHolder.getView(R.id.tv_time)).setText(item.getTimeLimit()+"个月");
                ((TextView)viewHolder.getView(R.id.tv_money)).setText(item.getAccount());

                // The progress is the scale parsed as a float and truncated, so "66.7" shows as
                // 66; an empty or null scale leaves the donut unchanged.
                if(!TextUtils.isEmpty(item.getScales())){
                    ((DonutProgress)viewHolder.getView(R.id.donut_progress)).setDonut_progress(String.valueOf((int)Float.parseFloat(item.getScales())));
                }

            }
        });
        // Position i indexes data.getBorrow(), the list the current adapter was built on, since
        // each response replaces both together.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (Config.isLogin()){
                    startActivity(new Intent(mActivity, ProjectDetail.class).putExtra("id",data.getBorrow().get(i).getId()));
                }else{
                    startActivity(new Intent(getActivity(), Login.class));
                }
            }
        });
    }

    public void initUI(){
        bgaRefreshLayout=(BGARefreshLayout) getViewById(R.id.bgaRefreshLayout);
        // The false argument turns off the library's loading-more footer, matching the delegate's
        // refusal to load more.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mActivity,false));
        bgaRefreshLayout.setDelegate(this);

        scrollView=(ObservableScrollView)getViewById(R.id.scrollView);
        bgaBanner=(BGABanner)getViewById(R.id.banner_guide_content);
        titleBar=(LinearLayout)getViewById(R.id.title_bar);
        title=(TextView)getViewById(R.id.title);
        listView=(MyListView)getViewById(R.id.listView);
        // Keeping the list unfocusable stops it from taking focus inside the scroll view.
        listView.setFocusable(false);

        textSwitcher=(TextSwitcher)getViewById(R.id.textswitcher);
        textSwitcher.setInAnimation(mActivity, R.anim.slide_in_bottom);//动画效果
        textSwitcher.setOutAnimation(mActivity, R.anim.slide_out_top);//动画效果
        // The factory builds the TextViews the switcher alternates between, and each gets the same
        // tap handler.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {//在fctory中实例化对象
            @Override
            public View makeView() {
                TextView tv = new TextView(mActivity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tv_4));
                tv.setTextColor(getResources().getColor(R.color.light_black));
                tv.setSingleLine(true);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mList.isEmpty()){
                            return;
                        }
                        // The counter has already moved one past the title on show, so the one
                        // before it is opened. mList and data.getLs1() are filled in the same
                        // order in setAdTextView, so this index is valid in both.
                        int index=(rotationCount+mList.size()-1)%mList.size();
                        Logger.i("index = "+index+"   mList.size() = "+mList.size());

                        // For example, with 3 titles and rotationCount = 5, the title on screen
                        // was 4 % 3 = 1, and (5 + 3 - 1) % 3 also gives 1.
                        startActivity(new Intent(mActivity,WebBrowser.class)
                                .putExtra("title",data.getLs1().get(index).getTitle())
                                .putExtra("url","https://www.lender.example//phone/more/detail_main.html?nid="+data.getLs1().get(index).getNid()+"&id="+data.getLs1().get(index).getId()+"&isphone=1"));

                    }
                });
                return tv;
            }
        });

        // The title bar goes from transparent to opaque over the first 170 dp of scroll.
        translateHeight = CommonUtils.dip2px(getActivity(), 170);
        // mutate gives this bar its own drawable state, so changing the alpha does not affect
        // other views sharing the same background.
        titleBar.getBackground().mutate().setAlpha(0);// 初始为透明
        title.getPaint().setFakeBoldText(true); //设置加粗
        title.setVisibility(View.GONE);
        scrollView.setScrollViewListener(this);
        // The request is asynchronous, so initView's initData with the argument data runs before
        // its response replaces that data.
        requestIndex();

        getViewById(R.id.btn_more).setOnClickListener(this);
        getViewById(R.id.tv_xinshou).setOnClickListener(this);
        getViewById(R.id.tv_jiekuan).setOnClickListener(this);
        getViewById(R.id.tv_huodong).setOnClickListener(this);
        getViewById(R.id.tv_baozhang).setOnClickListener(this);
    }


    // 首页资讯
    public void requestIndex(){
        // Both callbacks call completeLoad first, so the refresh spinner ends even when the
        // request or parsing fails.
        OkHttpUtils
                .get()
                .url("https://www.lender.example/user/indexApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("首页资讯 err -- "+e.toString());
                        completeLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        completeLoad();
                        Logger.i("首页资讯 -- "+response);
                        try {
                            JSONObject object=new JSONObject(response);
                            // The response's "data" member is parsed into a new IndexData; if
                            // getString throws, data keeps its previous value.
                            data=GsonTools.changeGsonToBean(object.getString("data"),IndexData.class);
                            // initData already calls setAdTextView, so the next call removes the
                            // message just queued and sends a new one, leaving a single chain.
                            initData();
                            setAdTextView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 首页轮播图
    public void requestAd(){
        // Only logs the response or error; the banner is not rebuilt from it.
        OkHttpUtils
                .get()
                .url("https://www.lender.example/user/adlist.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("轮播图 err -- "+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("轮播图 -- "+response);
                    }
                });
    }



    public void completeLoad(){
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull re-fetches the index data; requestIndex's callbacks end the refresh.
        requestIndex();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the layout never enters a loading state at the
        // bottom.
        return false;
    }


    int translateHeight;
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha is proportional to scroll within translateHeight: with translateHeight = 510 and y
        // = 255, alpha = 255*255/510 = 127; overscroll below zero counts as zero.
        if (y <= translateHeight) {
            int alpha = (y < 0 ? 0 : y) * 255 / translateHeight;
            translateTitleBar(alpha);
        } else {
            translateTitleBar(255);
        }
    }

    public void translateTitleBar(int alpha) {
        // The title appears only once the bar passes alpha 100, so it never shows over a nearly
        // transparent bar.
        if(alpha>100){
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        if(alpha>=230) {
            title.setTextColor(getResources().getColor(R.color.white));
        }else{
            title.setTextColor(getResources().getColor(R.color.white));
        }
        // Values within 5 of either end snap to fully opaque or fully transparent.
        if (alpha >= 250){
            alpha = 255;
        }else if(alpha <= 5){
            alpha = 0;
        }
        titleBar.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    public void onClick(View view) {
        // The four shortcuts open fixed pages in WebBrowser; btn_more asks the host to select item
        // 1, so the host activity must be a Main.
        switch (view.getId()){
            case R.id.tv_xinshou:
                startActivity(new Intent(mActivity,WebBrowser.class).putExtra("title","我是新手").putExtra("url", "http://www.lender.example/phone/newHand/new_hand.html?isphone=1"));
                break;
            case R.id.tv_jiekuan:
                startActivity(new Intent(mActivity,WebBrowser.class).putExtra("title","我要借款").putExtra("url", "https://www.lender.example/phone/borrow/borrow_index.html?isphone=1"));
                break;
            case R.id.tv_huodong:
                startActivity(new Intent(mActivity,WebBrowser.class).putExtra("title","优惠活动").putExtra("url", "https://www.lender.example/phone/activity/act_index.html?isphone=1&page=1"));
                break;
            case R.id.tv_baozhang:
                startActivity(new Intent(mActivity,WebBrowser.class).putExtra("title","安全保障").putExtra("url", "https://www.lender.example/phone/safe/safe.html?isphone=1"));
                break;
            case R.id.btn_more:
                ((Main)getActivity()).checkItem(1);
                break;
        }

    }
}
