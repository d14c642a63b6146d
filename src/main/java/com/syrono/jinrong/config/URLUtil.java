/*
 * Central list of server endpoints, each built at class load by joining one of three base
 * addresses (site root, user area, invest area) with a page path. Callers use most constants as
 * they stand; where a constant ends in "=" or "&", they append a value such as a user id, project
 * id or phone number first. Pages under phone/ carry isphone=1 in their query. CITY is the only
 * field that is not final.
 */
package com.syrono.jinrong.config;

/**
 * 常用URL
 */
public class URLUtil {
    public static String CITY="";
    //线上
    public static final String SERVER_ = "https://www.p2p-lending.example/";
    /**
     * User-area base; most login, account and funds endpoints below extend it.
     */
    public static final String SERVER_URL = "https://www.p2p-lending.example/user/";
    /**
     * Invest-area base, used by the project detail and project list endpoints.
     */
    public static final String SERVER_URL_H = "https://www.p2p-lending.example/invest/";

    //首页
    public static final String INDEX= SERVER_URL+"indexApp.html";
    //版本更新
    public static final String UPDATE= SERVER_+"/user/isAndroid.html";
    //验证码
    public static final String VCCODE= SERVER_+"user/sms.html";
    /**
     * Second captcha endpoint beside VCCODE, on the same user path.
     */
    public static final String VCCODE_= SERVER_+"user/getMsgCaptchaApp.html";

    //注册
    public static final String RIGIST= SERVER_URL+"doNewRegisterApp.html";
    //登录
    public static final String LOGIN= SERVER_URL+"doLoginApp.html";
    //忘记密碼
    public static final String FORGET= SERVER_URL+"getpwdApp.html";
    //修改密碼
    public static final String MODIFY= SERVER_URL+"doResetPwdApp.html";
    //邮箱绑定
    public static final String BINDEMAIL= SERVER_URL+"sendEmailApp.html";
    //开通账户
    public static final String OPENACCOUNT= SERVER_URL+"hfUserRegisterApp.html?userId=";
    //我的账户
    public static final String USERINFO= SERVER_URL+"getuserinfoApp.html";
    //投资记录
    public static final String INVESTNOTE= SERVER_+"/user/myInvestApp.html";
    //资金详情
    public static final String ASSETDETAIL= SERVER_URL+"zc_detailsApp.html";
    //充值记录
    public static final String RECHARGENOTE= SERVER_URL+"recharge_listApp.html";
    //申请充值
    public static final String RECHARGE= SERVER_URL+"hfNetSaveApp.html?userId=";
    //提现记录
    public static final String DEPOSITNOTE= SERVER_URL+"cash_listApp.html";
    //申请提现
    public static final String DEPOSIT= SERVER_URL+"hfCashApp.html?userId=";
    //银行卡绑定
    public static final String BINDCARD= SERVER_URL+"hfUserBindCardApp.html?userId=";
    //优惠券
    public static final String COUPON= SERVER_URL+"welfareApp.html";
    //现金券
    public static final String VOUCHER= SERVER_URL+"youHuiQuan.html";
    //我的邀请
    public static final String INVITE= SERVER_URL+"frends_listApp.html";
    //广告
    public static final String ADLIST= SERVER_URL+"adlist.do";
    //平台
    public static final String PINGTAI= SERVER_+"phone/more/more_gg.html?isphone=1";
    //媒体
    public static final String MEITI= SERVER_+"phone/more/more_mtbd.html?isphone=1";
    //關於
    public static final String ABOUT= SERVER_+"phone/more/about_ym.html?isphone=1";
    //联系
    public static final String LX= SERVER_+"phone/more/more_contect.html?isphone=1";
    //风险
    public static final String FX= SERVER_+"phone/licai/licai_danger.html?isphone=1";
    //计划
    public static final String PLAN= SERVER_+"phone/licai/licai_plan.html?isphone=1&id=";
    //详情
    public static final String XQ= SERVER_+"phone/licai/licai_detail.html?isphone=1&";
    //信息
    public static final String ZIXUN = SERVER_+"phone/more/more_zx.html?isphone=1";
    //微博
    public static final String WEIBO = "https://m.weibo.cn/u/1234567890?from=107A095010&wm=20005_0002&sourceType=weixin&uid=1234567890";
    //签到
    public static final String SIGN = SERVER_URL+"sign/saveSignApp.html";
    //签到
    public static final String ISSIGN = SERVER_URL+"sign/isSignApp.html";
    /**
     * Phone web login page; the caller appends the phone number after "phone=".
     */
    public static final String JF = SERVER_+"/phone/login_reg/doLoginOfPhoneWeb.html?phone=";
    /**
     * Same form as JF but for the doLoginOfPhoneWeb1 page, also taking the phone number at the
     * end.
     */
    public static final String WDJF = SERVER_+"/phone/login_reg/doLoginOfPhoneWeb1.html?phone=";


    //项目详情
    public static final String PROJECTDETAIL= SERVER_URL_H+"detailApp.html";
    //项目列表
    public static final String INDEXLIST= SERVER_URL_H+"invest_listApp.html";
    //项目购买
    public static final String BUY= SERVER_+"licai/hfInitiativeTenderApp.html?userId=";

}
