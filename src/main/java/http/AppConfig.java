/*
 * Holds the app's server endpoint URLs and a few shared statics, plus a helper that shows a
 * progress dialog. Most URLs are built by joining mainUrl with a path when the class is
 * initialized. Callers read them as plain strings and append query parameters to the ones ending
 * in "?". The user JSON and dialog fields are static slots shared across screens.
 */
package http;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public class AppConfig {

    /**
     * Base host read from the feixi.mainUrl system property, falling back to the default when the
     * property is unset; the derived URLs below copy its value once at class initialization, so
     * reassigning this field later does not change them.
     */
    public static String mainUrl =System.getProperty("feixi.mainUrl", "http://203.0.113.10/");
    /**
     * Prefix for image paths; screens prepend it to relative picture paths from responses, as
     * View_huodong does for the featured item's litpic.
     */
    public static String photomainUrl =System.getProperty("feixi.photomainUrl", "http://203.0.113.10/");

    public static String request_sy=mainUrl+"/app/index.php";//首页
    public static String request_update=mainUrl+"/app/version.php";//检查更新
    public static String  request_newsall=mainUrl+"/app/list.php?";//全部新闻
    public static String  request_bdzb=mainUrl+"app/zhibo_list.php";//本地直播
    public static String request_zw=mainUrl+"app/category.php?";//政务
    /**
     * These three use a fixed host instead of mainUrl, so the feixi.mainUrl property does not
     * redirect them.
     */
    public static String request_sigle="http://www.newsportal.example/app/sigle.php?";
    public static String request_city="http://www.newsportal.example/app/city.php?";//城市
    public static String request_danye="http://www.newsportal.example/app/danye.php?";//单页
    public static String request_group=mainUrl+"/app/group.php";
    public static String request_group_list=mainUrl+"app/group_list.php?";
    public static String request_group_view=mainUrl+"app/group_view.php?";
    public static String request_bendiquan=mainUrl+"app/bendiquan.php";
    public static String request_huodonglist=mainUrl+"app/huodong.php";//活动列表
    public static String request_baoliao=mainUrl+"/app/baoliao.php";//爆料
    public static String request_sousuo=mainUrl+"app/search.php?";//搜索
    public static String request_zan=mainUrl+"app/digg.php?";//赞
    /**
     * Starts as null until other code assigns it.
     */
    public static JSONObject currUser = null;
    public static String video_list=mainUrl+"/app/list_shipin.php?";//视频列表
    public static String video_upload=mainUrl+"/app/shipin.php?";//视频上传
    public static String video_delete=mainUrl+"/app/del_shipin.php?";//视频删除
    public static String request_shop=mainUrl+"/app/list_gift.php?";//礼品列表
    public static String request_giftview=mainUrl+"/app/view_gift.php?";//礼品详情
    /**
     * Carries dopost=save in the URL itself, so any further parameters must be joined with "&"
     * rather than "?".
     */
    public static String request_buygift=mainUrl+"/app/buy_gift.php?dopost=save";//兑换
    public static String request_mygift=mainUrl+"/app/my_gift.php?";//我的礼品列表
    public static String request_mygiftView=mainUrl+"/app/view_my_gift.php?";//我的礼品详情
    public static String request_theme=mainUrl+"/app/theme.php?";
    public static String request_register=mainUrl+"/app/reg.php";//注册
    public static String request_login=mainUrl+"/app/login.php";//登录
    public static String request_userinfo=mainUrl+"/app/userinfo.php";//获取用户信息
    public static String modify_userinfo=mainUrl+"/app/userinfo_edit.php";//修改用户信息
    public static String modify_findpwd=mainUrl+"/app/reset_pwd.php";//忘记密码修改密码
    public static String request_quit=mainUrl+"/app/quit.php";//退出
    public static String request_pwdcode=mainUrl+"/app/mcode.php";//找回密码验证码
    public static String request_news=mainUrl+"/app/slides.php";//获取新闻幻灯
    public static String request_newslist=mainUrl+"/app/list.php";//获取新闻列表
    public static String request_newsdata=mainUrl+"/app/view.php";//获取新闻详细信息
    public static String request_zhibo=mainUrl+"/app/zhibo.php";//获取直播
    public static String request_zhibo_index=mainUrl+"/app/zhibo_index.php";//获取直播首页
    public static String request_zhiBoList=mainUrl+"/app/zhibo_view.php";//获取直播详情
    public static String request_paiKe=mainUrl+"/app/paike.php";//拍客
    
    /**
     * Unlike most entries, this and the next are final, so they cannot be reassigned at runtime.
     */
    public static final String shak_set = mainUrl + "/app/shak_set.php";
    public static final String request_jifen =  mainUrl + "/app/scores.php"; //获取积分值
    
    /**
     * Both video entries resolve to the same endpoint.
     */
    public static String request_videolist=mainUrl+"/app/video.php";//获取视频集合
    public static String request_video=mainUrl+"/app/video.php";//播放视频的接口
    public static String request_CommentList = mainUrl + "/app/feedback.php";//评论列表
    public static String  request_postCom = mainUrl + "/app/feedback.php?dopost=save";//发表新闻评论 
    public static  String request_tianqi="http://wx.weather.com.cn/mweather/101220104.shtml#1";

    static ProgressDialog progressDialog;
    /**
     * Builds a fresh dialog on each call, shows it at once and returns it; the caller keeps the
     * reference and must dismiss it. Touches outside do not cancel it, but setCancelable is not
     * called, so the back key can still cancel it.
     */
    public static ProgressDialog showWaiting(String msg, Context context){

        ProgressDialog pd=  new ProgressDialog(context);
        pd.setMessage(msg);
        pd.setCanceledOnTouchOutside(false);//外部点击不会取消
        pd.show();
        return pd;
    }

    public static Dialog dialog = null;


}
