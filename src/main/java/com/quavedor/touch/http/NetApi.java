/*
 * Turns each backend action into one static call: every public method builds a fresh HashMap of
 * request fields under the server's key names and passes it to the private RequestWrapper.
 * RequestWrapper serializes the map to JSON with Gson. Constants turns the action path and that
 * JSON into a URL and form params, and HttpClient sends them, passing the caller's HttpCallback
 * through unchanged. No public method returns data; results arrive only through that callback.
 * Each call builds its own map and Gson instance, so calls share no mutable state and need no set
 * order, apart from the server state that the tokens and ids refer to.
 */
package com.quavedor.touch.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavedor.touch.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Description</b> API仓库<br>
 */
public class NetApi {
    /**
     * Derived from the class itself, so it reads "NetApi". RequestWrapper.request passes it to
     * Logger.debug when it logs each JSON payload; uploadFile logs nothing, so file uploads never
     * appear under this tag.
     */
    private static final String TAG = NetApi.class.getSimpleName();

    /**
     * 获取短信验证码
     *
     * @param mobile   手机号码
     * @param callback
     */
    public static void verifyMobile(String mobile, HttpClient.HttpCallback callback) {
        // Sends only the number under "mobile_number". phoneLogin and bindingPhone send the same
        // key alongside "mobile_code", so the key names must stay identical across the three
        // methods.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_number", mobile);
        RequestWrapper.request("/login/send", map, callback);
    }

    /**
     * 手机登陆
     *
     * @param mobile     手机号码
     * @param authCode   验证码
     * @param invitCode  邀请码
     * @param callback
     */
    public static void phoneLogin(String mobile, String authCode, String invitCode, String imei, HttpClient.HttpCallback callback) {
        // Four string fields go out under the server's key names. With Gson's default settings a
        // map entry whose value is null is left out of the JSON. A null invitCode therefore
        // produces no "invit_code" key at all, rather than a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_number", mobile);
        map.put("mobile_code", authCode);
        map.put("invit_code", invitCode);
        map.put("imei",imei);
        RequestWrapper.request("/login/tel_login", map, callback);
    }

    /**
     * 自动登陆
     *
     * @param token    本地存储的token
     * @param callback
     */
    public static void autoLogin(String token, HttpClient.HttpCallback callback) {
        // The stored token is the only field. No method here adds a token automatically, so this
        // call and most below take it as an explicit argument and put it under "token" themselves.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/login/token_login", map, callback);
    }

    /**
     * 获取聊天匹配号码
     * @param callback
     */
    public static void matchNumber(HttpClient.HttpCallback callback) {
        // The map is empty, not null, so Gson writes it as {} and RequestWrapper's null-params
        // branch is not taken.
        Map<String, Object> map = new HashMap<>();
        RequestWrapper.request("/login/match_num", map, callback);
    }


    /**
     * 第三方登录
     * @param openId
     * @param headImgUrl
     * @param nickName
     * @param loginType
     * @param gender
     * @param imei
     * @param callback
     */
    public static void thirdPlatFromLogin(String openId, String headImgUrl,String nickName,String loginType,int gender,String imei,String unionid, HttpClient.HttpCallback callback){
        // gender is autoboxed to an Integer and goes out as a JSON number under "sex". The other
        // six values are Strings. Renaming a Java parameter is harmless, but changing a key such
        // as "open_id", "headimg_url" or "unionid" changes what the server receives.
        Map<String, Object> map = new HashMap<>();
        map.put("open_id", openId);
        map.put("headimg_url", headImgUrl);
        map.put("nickname", nickName);
        map.put("login_type", loginType);
        map.put("sex", gender);
        map.put("imei", imei);
        map.put("unionid",unionid);
        RequestWrapper.request("/login/api_login", map, callback);
    }

    /**
     * 匹配用户
     *
     * @param token      用户Token
     * @param pairedSex  匹配性别
     * @param callback
     */
    public static void matchUser(String token,int pairedSex, HttpClient.HttpCallback callback) {
        // pairedSex is an int here and serializes as a JSON number. cancelMatchUser sends the same
        // "paired_sex" key from a String, so for the same choice this call sends 1 while that one
        // sends "1".
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("paired_sex", pairedSex);
        RequestWrapper.request("/match/new_match", map, callback);
    }

    /**
     * 取消匹配用户
     *
     * @param token      用户Token
     * @param pairedSex  匹配性别
     * @param callback
     */
    public static void cancelMatchUser(String token,String pairedSex, HttpClient.HttpCallback callback) {
        // Same token and paired_sex fields as matchUser, posted to /match/cancel. Because
        // pairedSex is a String here, Gson quotes it in the JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("paired_sex", pairedSex);
        RequestWrapper.request("/match/cancel", map, callback);
    }

    /**
     * 开始视频
     * @param token 用户的token
     * @param matchId 配对Id
     * @param callback
     */
    public static void startChu(String token, int matchId, HttpClient.HttpCallback callback){
        // The pairing id goes under "match_id". videoClose, videoSendGift, videoChannalId,
        // changeMatched, userReport and getAgree use the same key for it.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("match_id", matchId);
        RequestWrapper.request("/match/chu", map, callback);
    }

    /**
     * 视频关闭
     * @param matchId 配对Id
     * @param token 用户的token
     * @param callback
     */
    public static void videoClose(int matchId,String token, HttpClient.HttpCallback callback){
        // The parameter order is (matchId, token), the reverse of startChu, but the map built is
        // the same shape. Mixing up the int and String positions would not compile.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("match_id", matchId);
        RequestWrapper.request("/call/close", map, callback);
    }

    /**
     * 请求添加好友
     * @param token 用户token
     * @param toUserId 匹配用户ID
     * @param callback
     */
    public static void addFriends(String token, int toUserId, HttpClient.HttpCallback callback ){
        // touser_id carries the other party's user id. The same key is used by most of the call,
        // commun and plaza methods below.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("touser_id", toUserId);
        RequestWrapper.request("call/apply_addfriend", map, callback);
    }


    /**
     * 视频聊天获取礼物
     * @param token
     * @param callback
     */
    public static void videoGetGift(String token, HttpClient.HttpCallback callback) {
        // Only the token is sent; the gift data comes back through the callback as handled by
        // HttpClient.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/login/gift", map, callback);
    }

    /**
     * 视频聊天赠送礼物
     * @param token 用户Token
     * @param giftId 礼物Id
     * @param touserId 对方用户Id
     * @param match_id 配对Id
     * @param callback
     */
    public static void videoSendGift(String token, int giftId , int touserId,int match_id, HttpClient.HttpCallback callback) {
        // Gift, receiver and pairing ids are all boxed ints, so the JSON carries them as numbers,
        // for example {"gift_id":3,"touser_id":42,"match_id":7} plus the token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("gift_id", giftId);
        map.put("touser_id", touserId);
        map.put("match_id",match_id);
        RequestWrapper.request("/call/give_gift", map, callback);
    }

    /**
     * 视频祝福礼物列表
     * @param token 用户Token
     * @param callback
     */
    public static void videoPrayGift(String token, HttpClient.HttpCallback callback) {
        // Only the token is sent to /call/seek; videoSendPrayGift below posts to /call/seek_gift.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/call/seek", map, callback);
    }


    /**
     * 赠送祝福礼物
     * @param token  用户Token
     * @param seekId  祝福Id
     * @param touserId 对方用户Id
     * @param callback
     */
    public static void  videoSendPrayGift(String token, int seekId , int touserId, HttpClient.HttpCallback callback) {
        // Unlike videoSendGift, no match_id is sent: only the seek id and the receiver's id go
        // with the token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("seek_id", seekId);
        map.put("touser_id", touserId);
        RequestWrapper.request("/call/seek_gift", map, callback);
    }

    /**
     * 保存视频聊天频道ID
     * @param token 用户Token
     * @param matched_id 配对Id
     * @param channel 频道id
     * @param callback
     */
    public static void videoChannalId(String token,  int matched_id ,String  channel,  HttpClient.HttpCallback callback) {
        // channel is a String sent under "channelid", next to the int match_id, so the JSON mixes
        // a quoted id with a numeric one.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("match_id", matched_id);
        map.put("channelid", channel);
        RequestWrapper.request("/call/connect", map, callback);
    }

    /**
     * 配对失败换一个
     * @param token 用户Token
     * @param matched_id 配对Id
     * @param callback
     */
    public static void changeMatched(String token,  int matched_id ,HttpClient.HttpCallback callback) {
        // Sends the same token and match_id pair as startChu, but to /match/replace.
        Map<String, Object> map  = new HashMap<>();
        map.put("token", token);
        map.put("match_id",matched_id);
        RequestWrapper.request("/match/replace", map, callback);
    }

    /**
     * 下载礼物
     * @param token 用户Token
     * @param callback
     */
    public static void downLoadGift(String token ,HttpClient.HttpCallback callback) {
        // Only the token goes to /login/gift_download.
        Map<String, Object> map  = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/login/gift_download",map,callback);
    }

    /**
     * 提交添加为好友的结果
     * @param token 用户Token
     * @param touser_id  对方用户Id
     * @param agree 是否同意
     */
    public static void resultAddFriendGift(String token ,int touser_id,int agree ,HttpClient.HttpCallback callback) {
        // agree is an int flag sent as a number. addFriendResult builds exactly these fields for
        // the same /call/addfriend action.
        Map<String, Object> map  = new HashMap<>();
        map.put("token", token);
        map.put("touser_id",touser_id);
        map.put("agree", agree);
        RequestWrapper.request("/call/addfriend",map,callback);
    }

    /**
     * 用户举报
     * @param token 用户Token
     * @param matchId 配对Id
     * @param why 举报原因
     * @param callback
     */
    public static void userReport(String token, int matchId, int why, HttpClient.HttpCallback callback){
        // why is an int code, not free text, so it serializes as a number under "why".
        Map<String, Object> map  = new HashMap<>();
        map.put("token", token);
        map.put("match_id", matchId);
        map.put("why", why);
        RequestWrapper.request("/call/report", map, callback);
    }

    /**
     * 获取解锁信息
     * @param token 用户Token
     * @param callback
     */
    public static void getMatchHeading(String token, HttpClient.HttpCallback callback){
        // Sends only the token to /match/get_headimg. getCallHeading adds touser_id and posts to
        // /commun/get_headimg.
        Map<String, Object> map  = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/match/get_headimg",map,callback);

    }

    /**
     * 获取通信解锁信息
     * @param touser_id 对方用户Id
     * @param callback
     */
    public static void getCallHeading(String token, int touser_id, HttpClient.HttpCallback callback){
        // touser_id is an int and goes out as a number next to the token.
        Map<String, Object> map  = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/commun/get_headimg",map,callback);
    }

    /**
     * 获取系统配置信息
     * @param token
     * @param callback
     */
    public static void getSystemConfig(String token,HttpClient.HttpCallback callback){
        // Only the token is sent to /system/conf.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/system/conf",map,callback);
    }
    /**
     * 增加远程视频关闭接口
     * @param token 用户Token
     * @param touser_id 对方用户Id
     * @param callback
     */
    public static void requestClose(String token,int touser_id,HttpClient.HttpCallback callback){
        // One of three related actions that take touser_id: request_close, request_ignore and
        // request_agree. Only request_agree also sends match_id.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/call/request_close",map,callback);
    }
    /**
     * 增加忽略接口
     * @param token 用户Token
     * @param touser_id 对方用户Id
     * @param callback
     */
    public static void getIgnore(String token,int touser_id,HttpClient.HttpCallback callback){
        // Same two fields as requestClose, posted to /call/request_ignore.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/call/request_ignore",map,callback);
    }
    /**
     * 增加同意接口
     * @param token 用户Token
     * @param touser_id 对方用户Id
     * @param match_id 配对Id
     * @param callback
     */
    public static void getAgree(String token,int touser_id,int match_id,HttpClient.HttpCallback callback){
        // Adds match_id to the touser_id and token carried by the close and ignore requests.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        map.put("match_id",match_id);
        RequestWrapper.request("/call/request_agree",map,callback);
    }


    /**
     * Sends the token to /call/recharge_list; getRechargeList builds the same request.
     */
    public static void getRecharge(String token,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/call/recharge_list",map,callback);
    }
    /**
     * 更新极光推送ID
     * @param token 用户Token
     * @param jpushId 极光推送ID
     * @param callback
     */
    public static void updateJPushId(String token,String jpushId,HttpClient.HttpCallback callback){
        // The id is sent under "equipmentid" to /match/update_equipmentid; updateEquipmentid
        // builds the same fields for the same action.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("equipmentid",jpushId);
        RequestWrapper.request("/match/update_equipmentid",map,callback);
    }

    /**
     * 拉黑与下载礼物
     * @param token
     * @param touserId
     * @param callback
     */
    public static void getDefriend(String token,int touserId,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        RequestWrapper.request("/call/pull_black",map,callback);
        RequestWrapper.request("call/gift_download",map,callback);
    }

    /**
     * 注册用户
     * @param token
     * @param headingImg
     * @param nickName
     * @param sex
     * @param birthday
     * @param cityName
     * @param callback
     */
    public static void addUserInfo(String token,String headingImg, String nickName, int sex, String birthday, String cityName,HttpClient.HttpCallback callback){
        // sex is the only numeric field. birthday and city_name are passed through as whatever
        // strings the caller gives, with no parsing or format check here.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("headimg_url",headingImg);
        map.put("nickname",nickName);
        map.put("sex",sex);
        map.put("birthday",birthday);
        map.put("city_name",cityName);
        RequestWrapper.request("/login/perfect_data",map,callback);
    }

    /**
     * 更新头像
     * @param token
     * @param avatarFile
     * @param callback
     */
    public static void updateHeadPhoto(String token,File avatarFile, HttpClient.HttpCallback callback){
        // RequestWrapper.uploadFile adds the file to the post params as a part named "avatar",
        // with the fourth argument as its type string. The token travels in the JSON-derived
        // params of the same request.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.uploadFile("/login/upload_data",map, "avatar", "content-disposition: form-data",avatarFile, callback);
    }

    /**
     * 上传日志到服务器
     * @param token
     * @param callback
     */
    public static void uploadLog(String token,File pathName,HttpClient.HttpCallback callback){
        // Reuses the "avatar" part name and the same type string as updateHeadPhoto, so the server
        // receives the log file under that field name.
        Map<String, Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.uploadFile("/member/upload_log",map,"avatar","content-disposition: form-data",pathName,callback);
    }

    /**
     * 获取个人资料
     * @param token
     * @param callback
     */
    public static void getPersonalData(String token, HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/userinfo",map,callback);
    }

    /**
     * 更新用户资料，空值或-1的字段不提交
     * @param token
     * @param heading
     * @param callback
     */
    public static void  updateUserInfo(String token,String heading,String nickName,int sex,String birthday,String introduce,String label,HttpClient.HttpCallback callback){
        // The token is always sent; every other field is added only when set. TextUtils.isEmpty is
        // true for both null and "", so either skips a text field. sex is skipped only for -1, so
        // 0 is still sent. Example: heading "", nickName "Ann", sex -1, the rest null gives
        // {"token":…,"nickname":"Ann"}.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        if(!TextUtils.isEmpty(heading)) {
            map.put("headimg", heading);
        }
        if(!TextUtils.isEmpty(nickName)){
            map.put("nickname",nickName);
        }
        if(sex != -1){
            map.put("sex",sex);
        }
        if(!TextUtils.isEmpty(birthday)){
            map.put("birthday",birthday);
        }
        if(!TextUtils.isEmpty(introduce)){
            map.put("introduce",introduce);
        }
        if(!TextUtils.isEmpty(label)){
            map.put("label",label);
        }
        RequestWrapper.request("/member/user_update",map,callback);

    }

    /**
     * Posts only the token to /match/check_label.
     */
    public static void getUserLabel(String token,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/match/check_label",map,callback);
    }

    /**
     * 用户消费排行榜
     * @param token
     * @param touserId
     * @param callback
     */
    public static void getUserRanking(String token,int touserId,HttpClient.HttpCallback callback){
        // touserId selects whose ranking is asked for and goes out as a number.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        RequestWrapper.request("/call/ranking",map,callback);
    }

    /**
     * 赠送排行榜
     * @param token
     * @param page
     * @param callback
     */
    public static void getRewardRanking(String token,int page,HttpClient.HttpCallback callback){
        // page is sent unchanged as a JSON number; this method checks no range.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("page",page);
        RequestWrapper.request("/member/award_ranking",map,callback);
    }

    /**
     * 用户通信拨打通信
     * @param token
     * @param touser_Id
     * @param callback
     */
    public static void callFriend(String token,int touser_Id,HttpClient.HttpCallback callback){
        // The call is started by touser_id. cancelCallFriend names the call by match_id instead,
        // so cancelling needs that id, not the user id.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_Id);
        RequestWrapper.request("/commun/call",map,callback);
    }

    /**
     * 取消通信
     * @param touken
     * @param match_Id
     * @param callback
     */
    public static void cancelCallFriend(String touken, int match_Id,HttpClient.HttpCallback callback){
        // The touken argument is stored under the "token" key like every other token here.
        Map<String,Object> map = new HashMap<>();
        map.put("token",touken);
        map.put("match_id",match_Id);
        RequestWrapper.request("/commun/cancel",map,callback);
    }

    /**
     * 通信接听
     * @param token
     * @param touser_Id
     * @param callback
     */
    public static void agreeCallFriend(String token, int  touser_Id, HttpClient.HttpCallback callback){
        // Answer and refuse (below) both identify the caller by touser_id only.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_Id);
        RequestWrapper.request("/commun/answer",map,callback);
    }

    /**
     * 通信拒绝
     * @param token
     * @param touser_Id
     * @param callback
     */
    public static void refuseCallFriend(String token, int touser_Id, HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_Id);
        RequestWrapper.request("/commun/refuse",map,callback);
    }

    /**
     * 获取礼物收益榜
     * @param token
     * @param page
     * @param callback
     */
    public static void getHarvesRanking(String token,int page,HttpClient.HttpCallback callback){
        // Like getRewardRanking: the token and a numeric page go to /member/revenue_ranking.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("page",page);
        RequestWrapper.request("/member/revenue_ranking",map,callback);
    }

    /**
     * 聊天记录
     * @param token
     * @param callback
     */
    public static void getChatList(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /chatrecord/chat.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/chatrecord/chat",map,callback);
    }

    /**
     * 获取黑名单
     * @param token
     * @param callback
     */
    public static void getBlackList(String token,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/black_lists",map,callback);
    }

    /**
     * 申请加你为好友的应用列表
     * @param token
     * @param callback
     */
    public static void getApplicantFriend(String token, HttpClient.HttpCallback callback){
        // Only the token goes to /commun/friend_apply.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/commun/friend_apply",map,callback);
    }
    
    /**
     * 通信记录
     * @param token
     * @param page
     * @param callback
     */
    public static void getFriendList(String token,int page,HttpClient.HttpCallback callback){
        // Despite the method name, this posts to /commun/record with a numeric page.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("page",page);
        RequestWrapper.request("/commun/record",map,callback);
    }

    /**
     * 搜索好友
     * @param token
     * @param chuId
     * @param callback
     */
    public static void seachFriend(String token,String chuId,HttpClient.HttpCallback callback){
        // chuId is a String, so it goes out quoted under "chuid", and values with leading zeros or
        // letters keep their exact form.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("chuid",chuId);
        RequestWrapper.request("/commun/search",map,callback);
    }

    /**
     * 获取提现帐号列表
     * @param token
     * @param callback
     */
    public static void getWithdrawalList(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /member/withdrawals_lists.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/withdrawals_lists",map,callback);
    }

    /**
     * 设置页-免打扰-获取默认设置
     * @param token
     * @param callback
     */
    public static void getMessageSetting(String token, HttpClient.HttpCallback callback){
        // Reads the current values of the settings that setMessageSetting writes.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/read",map,callback);
    }
    /**
     * 设置页-免打扰-申请为好友免打扰消息和有人通话免打扰消息
     * @param token
     * @param addfriend
     * @param call
     * @param system
     * @param callback
     */
    public static void setMessageSetting(String token, int addfriend, int call, int system,HttpClient.HttpCallback callback){
        // All three int flags are sent in every request, so no single setting can be sent on its
        // own through this method.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("addfriend", addfriend);
        map.put("call", call);
        map.put("system", system);
        RequestWrapper.request("/member/set",map,callback);
    }

    /**
     * 获取标签列表
     * @param token
     * @param callback
     */
    public static void getLabelList(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /member/label_lists.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/label_lists",map,callback);
    }

    /**
     * 获取个人资料
     * @param token
     * @param touser_id
     * @param callback
     */
    public static void getUserInfo(String token,String touser_id,HttpClient.HttpCallback callback){
        // touser_id is a String here, so it is sent as a JSON string, whereas most other methods
        // send that key as a number.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/member/home",map,callback);
    }

    /**
     * 获取我的储值
     * @param token
     * @param callback
     */
    public static void getMyDiamond(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /member/my_diamonds; getSurplusDiamond uses /member/my_surplus.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/my_diamonds",map,callback);
    }

    /**
     * 充值列表
     * @param token
     * @param callback
     */
    public static void getRechargeList(String token,HttpClient.HttpCallback callback){
        // Same action and fields as getRecharge.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/call/recharge_list",map,callback);
    }

    /**
     * 退出登录
     * @param token
     * @param callback
     */
    public static void exitLogin(String token,HttpClient.HttpCallback callback){
        // logoutMember builds this same request to /member/end.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/end",map,callback);
    }

    /**
     * 删除好友
     * @param token
     * @param touser_id
     * @param callback
     */
    public static void deleteFriend(String token, int touser_id, HttpClient.HttpCallback callback){
        // delFrrend sends these same fields to the same /commun/del_friend action.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/commun/del_friend",map,callback);
    }

    /**
     * 删除黑名单
     * @param token
     * @param touser_id
     * @param callback
     */
    public static void deleteBlack(String token,int touser_id, HttpClient.HttpCallback callback){
        // Removes by touser_id, the same key getDefriend uses.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/member/delete_black",map,callback);
    }

   /**
     * 获取系统消息
     * @param token
     * @param callback
     */
    public static void getMessageList(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /system/message.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/system/message",map,callback);
    }

    /**
     * 获取支付宝交易号
     * @param token
     * @param payMoney
     * @param callback
     */
    public static void createAlipayOrder(String token,int payMoney, HttpClient.HttpCallback callback){
        // Although the parameter is named payMoney, its value is sent under "recharge_id", the key
        // payWeiChat also uses, unchanged and as a number.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("recharge_id",payMoney);
        RequestWrapper.request("/pay/new_alipay_create_order",map,callback);
    }

    /**
     * 更新极光推送Registration ID
     * @param token
     * @param registerId
     * @param callback
     */
    public static void updateEquipmentid(String token,String registerId, HttpClient.HttpCallback callback){
        // Same request as updateJPushId: the id goes under "equipmentid".
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("equipmentid",registerId);
        RequestWrapper.request("/match/update_equipmentid",map,callback);
    }

    /**
     * 关闭遮盖
     * @param token
     * @param touserId
     * @param maskType
     * @param callback
     */
    public static void closeMask(String token,int touserId,int maskType,HttpClient.HttpCallback callback){
        // maskType is an int code sent under "mask_type" along with touser_id.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        map.put("mask_type",maskType);
        RequestWrapper.request("/call/remove",map,callback);
    }

    /**
     * 通信结果添加为好友
     * @param token
     * @param touserId
     * @param agree
     * @param callback
     */
    public static void addFriendResult(String token,int touserId,int agree,HttpClient.HttpCallback callback){
        // Same fields and action as resultAddFriendGift; agree is an int flag.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        map.put("agree",agree);
        RequestWrapper.request("/call/addfriend",map,callback);
    }

    /**
     * 删除好友
     * @param touser_id
     * @param token
     * @param callback
     */
    public static void delFrrend(String token,int touser_id, HttpClient.HttpCallback callback){
        // Same request as deleteFriend.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/commun/del_friend",map,callback);
    }

    /**
     * 获取剩余钻石
     * @param token
     * @param callback
     */
    public static void getSurplusDiamond(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /member/my_surplus.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/my_surplus",map,callback);
    }

    /**
     * 获取礼物配置
     * @param token
     * @param callback
     */
    public static void getGiftPlayCloseBlur(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /call/default_gift.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/call/default_gift",map,callback);
    }

    /**
     * 提现
     * @param token
     */
    public static void withdrawal(String token, float priceValue, String alipayNo, String alipayName, HttpClient.HttpCallback callback){
        // priceValue is a float, so Gson writes it as a JSON number, for example 12.5f as 12.5 and
        // 10f as 10.0. The two account strings are sent as given.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("price",priceValue);
        map.put("alipay_no",alipayNo);
        map.put("alipay_name",alipayName);
        RequestWrapper.request("/member/add_withdrawals",map,callback);

    }

    /**
     * 检查用户是否绑定手机
     * @param token
     */
    public static void checkMobile(String token, HttpClient.HttpCallback callback){
        // Only the token goes to /member/check_mobile.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/check_mobile",map,callback);
    }

    /**
     * 绑定手机号码
     * @param token
     * @param mobile_number
     * @param mobile_code
     * @param callback
     */
    public static void bindingPhone(String token, String mobile_number, String mobile_code,HttpClient.HttpCallback callback){
        // Uses the same "mobile_number" and "mobile_code" keys as phoneLogin, with the token
        // added.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("mobile_number",mobile_number);
        map.put("mobile_code",mobile_code);
        RequestWrapper.request("/member/bind_mobile",map,callback);
    }

    /**
     * 退出登录
     * @param token
     * @param callback
     */
    public static void logoutMember(String token, HttpClient.HttpCallback callback){
        // Identical to exitLogin.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/end",map,callback);
    }

    /**
     * 登录
     * @param token
     * @param callback
     */
    public static void loginMember(String token, HttpClient.HttpCallback callback){
        // Posts the token to /member/start, the counterpart action of /member/end.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/member/start", map, callback);
    }

    /**
     * 配对主播假数据
     * @param token
     * @param callback
     */
    public static void matchFalse(String token, HttpClient.HttpCallback callback){
        // Only the token goes to /match/false_data.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/match/false_data", map, callback);
    }

    /**
     * 检测更新
     * @param token
     * @param callback
     */
    public static void checkDownload(String token, HttpClient.HttpCallback callback){
        // Only the token goes to /system/check_download; the result is read in the callback.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/system/check_download", map, callback);
    }

    /**
     * 主播广场
     * @param token
     */
    public static void squarePage(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /plaza/home; squareAnchor adds the filters and paging.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/plaza/home",map,callback);
    }

    /**
     * 首页主播接口
     * @param token
     * @param type
     * @param sex
     * @param page
     * @param callback
     */
    public static void squareAnchor(String token, int type, int sex, int page, HttpClient.HttpCallback callback) {
        // type, sex and page are all ints, so the JSON carries them as numbers, e.g.
        // {"type":1,"sex":2,"page":1} plus the token.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("type",type);
        map.put("sex",sex);
        map.put("page",page);
        RequestWrapper.request("/plaza/podcastLists",map,callback);
    }

    /**
     * 上传私房照
     * @param token
     * @param price
     * @param imgUrl
     */
    public static void upLoadPrivate(String token,int type,int price,String imgUrl,String videoUrl,String imgLists,HttpClient.HttpCallback callback){
        // img_lists is a single String, so any list of images must be joined or encoded by the
        // caller first. A null videoUrl or imgUrl is dropped from the JSON by Gson's default
        // settings rather than sent as null.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("type",type);
        map.put("img_url",imgUrl);
        map.put("price",price);
        map.put("video_url",videoUrl);
        map.put("img_lists",imgLists);
        RequestWrapper.request("/plaza/upload_private", map, callback);
    }

    /**
     * 检查是否是主播
     * @param token
     */
    public static void getIsAnchor(String token, HttpClient.HttpCallback callback){
        // Only the token goes to /plaza/checkPodcast.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/plaza/checkPodcast", map, callback);
    }

    /**
     * 上传个人背景
     * @param token
     */
    public static void upLoadUserBackground(String token,String imgUrl,HttpClient.HttpCallback callback){
        // One of four methods that post to /plaza/updatePlaza. Each sends the token plus exactly
        // one field: cover here, then no_disturb, leave_plaza and chat_price below.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("cover",imgUrl);
        RequestWrapper.request("/plaza/updatePlaza", map, callback);
    }

    /**
     * 获取上传路径
     * @param token
     * @param type
     * @param callback
     */
    public static void getUrl(String token,int type,HttpClient.HttpCallback callback){
        // type is sent as a number and selects which upload path /system/getUrl returns.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        RequestWrapper.request("/system/getUrl", map, callback);
    }

    /**
     * 提交成为主播
     * @param token
     * @param price
     * @param localPic
     * @param imgUrl
     * @param videoUrl
     * @param videoImg
     * @param callback
     */
    public static void enterPlaza(String token,String price,String localPic,String imgUrl,String videoUrl,String videoImg,String cityName,HttpClient.HttpCallback callback){
        // price is a String here, so "chat_price" goes out quoted, while modificationPrice sends
        // the same key as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("chat_price", price);
        map.put("real_head", localPic);
        map.put("cover", imgUrl);
        map.put("real_video", videoUrl);
        map.put("video_cover", videoImg);
        map.put("city_name",cityName);
        RequestWrapper.request("/plaza/enterPlaza", map, callback);
    }

    /**
     * 获取个人私房照和视频
     * @param token
     * @param callback
     */
    public static void getPrivatePhotoAndVideo(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /plaza/my_private.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        RequestWrapper.request("/plaza/my_private", map, callback);
    }

    /**
     * 发送意见反馈
     * @param token
     * @param feedbackContent
     * @param feedbackType
     * @param callback
     */
    public static void sendSuggestion(String token,String feedbackContent,String feedbackType,HttpClient.HttpCallback callback){
        // Both the text and its category are Strings, sent under "opinion" and "way".
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("opinion", feedbackContent);
        map.put("way", feedbackType);
        RequestWrapper.request("/member/propose",map,callback);
    }

    /**
     * 删除私房照
     * @param token
     * @param privateId
     * @param callback
     */
    public static void deletePrivatePhoto(String token,int privateId,HttpClient.HttpCallback callback){
        // private_id is also the key used by changePricePrivatePhoto and payPrivatePhoto.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("private_id",privateId);
        RequestWrapper.request("/plaza/delete_private",map,callback);
    }

    /**
     * 私房照修改价格
     * @param token
     * @param privateId
     * @param price
     * @param callback
     */
    public static void changePricePrivatePhoto(String token,int privateId,int price,HttpClient.HttpCallback callback){
        // price is an int and is sent as a number, together with the private_id it applies to.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("private_id",privateId);
        map.put("price",price);
        RequestWrapper.request("/plaza/up_price",map,callback);
    }

    /**
     * 设置页免打扰接口
     * @param token
     * @param noDisturb
     * @param callback
     */
    public static void userDisturb(String token,int noDisturb,HttpClient.HttpCallback callback){
        // Posts to /plaza/updatePlaza carrying only no_disturb besides the token.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("no_disturb",noDisturb);
        RequestWrapper.request("/plaza/updatePlaza",map,callback);
    }

    /**
     * 设置页退出广场接口
     * @param token
     * @param leavePlaza
     * @param callback
     */
    public static void quitSquare(String token,int leavePlaza,HttpClient.HttpCallback callback){
        // Posts to /plaza/updatePlaza carrying only leave_plaza besides the token.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("leave_plaza",leavePlaza);
        RequestWrapper.request("/plaza/updatePlaza",map,callback);
    }

    /**
     * 个人中心修改价格接口
     * @param token
     * @param chatPrice
     * @param callback
     */
    public static void modificationPrice(String token, int chatPrice, HttpClient.HttpCallback callback){
        // Posts to /plaza/updatePlaza carrying only a numeric chat_price besides the token.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("chat_price",chatPrice);
        RequestWrapper.request("/plaza/updatePlaza",map,callback);
    }

    /**
     * 主播详情接口
     * @param token
     * @param touserId
     * @param callback
     */
    public static void getAnchorDetail(String token, int touserId, HttpClient.HttpCallback callback){
        // touserId goes out as a number to /plaza/userInfo.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        RequestWrapper.request("/plaza/userInfo",map,callback);
    }

    /**
     * 购买私房照
     * @param token
     * @param privateId
     * @param callback
     */
    public static void payPrivatePhoto(String token,int privateId,HttpClient.HttpCallback callback){
        // Sends the id of the item to buy under "private_id".
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("private_id",privateId);
        RequestWrapper.request("/plaza/pay_private",map,callback);
    }

    /**
     * 最近联系记录接口
     * @param token
     * @param callback
     */
    public static void getCallRecordLately(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /chatrecord/lately; getCallRecordMissed uses /chatrecord/missed.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/chatrecord/lately",map,callback);
    }

    /**
     * 漏接列表
     * @param token
     * @param callback
     */
    public static void getCallRecordMissed(String token,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/chatrecord/missed",map,callback);
    }


    /**
     * Sends the same token and numeric paired_sex as matchUser, but to /match/offLine.
     */
    public static void getOffLine(String token,int pairedSex,HttpClient.HttpCallback callback){
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("paired_sex",pairedSex);
        RequestWrapper.request("/match/offLine",map,callback);
    }

    /**
     * 拨打主播电话
     * @param token
     * @param podcastId
     * @param callback
     */
    public static void callAnchor(String token, int podcastId, HttpClient.HttpCallback callback){
        // The podcastId value is sent under "touser_id", the key callAnchorAccept and
        // callAnchorRefuse also use.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",podcastId);
        RequestWrapper.request("/plaza/callodcast",map,callback);
    }

    /**
     * 主播同意接听
     * @param token
     * @param touserId
     * @param callback
     */
    public static void callAnchorAccept(String token,int touserId, HttpClient.HttpCallback callback){
        // touserId goes out as a number to /plaza/answer.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touserId);
        RequestWrapper.request("/plaza/answer", map, callback);
    }

    /**
     * 拒绝接听
     * @param token
     * @param touseIid
     * @param call
     */
    public static void callAnchorRefuse(String token,int touseIid,HttpClient.HttpCallback call){
        // The callback parameter is named call here but is passed on like any other callback.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touseIid);
        RequestWrapper.request("/plaza/refuse", map, call);
    }

    /**
     * 扣费
     * @param token
     * @param touser_id
     * @param callback
     */
    public static void deductPrice(String token,int touser_id,HttpClient.HttpCallback callback){
        // Sends touser_id to /plaza/deduct with the token.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("touser_id",touser_id);
        RequestWrapper.request("/plaza/deduct",map,callback);
    }

    /**
     * 就近广场
     * @param token
     * @param callback
     */
    public static void commonLook(String token,HttpClient.HttpCallback callback){
        // Only the token goes to /plaza/localyrant.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        RequestWrapper.request("/plaza/localyrant",map,callback);
    }

    /**
     * 微信订单交易号
     * @param token
     * @param recharge_id
     * @param callback
     */
    public static void payWeiChat(String token,int recharge_id,HttpClient.HttpCallback callback){
        // recharge_id is sent as a number, the same key createAlipayOrder uses.
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("recharge_id",recharge_id);
        RequestWrapper.request("/pay/wechat_create_order",map,callback);
    }

    /**
     * 查询充值记录
     * @param token
     * @param page
     * @param callback
     */
    public static void orderRecord(String token,int page,HttpClient.HttpCallback callback) {
        // page is sent unchanged as a number to /member/chargeRecord.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        RequestWrapper.request("/member/chargeRecord", map, callback);
    }

    /**
     * The single send path behind every public method. It JSON-encodes the field map, asks
     * Constants for the URL and params, and hands them with the callback to HttpClient. Its only
     * fields are the two method flags.
     */
    private static class RequestWrapper {

        /**
         * These are compared by value in request. Only METHOD_GET selects the GET branch; any
         * other int, METHOD_POST included, posts.
         */
        static int METHOD_GET = 1;
        static int METHOD_POST = 2;

        /**
         * A new Gson per call turns the map into one JSON string. Entries with null values are
         * left out, and key order follows HashMap iteration, not insertion order. The JSON is
         * logged at debug level and then passed with the action to Constants, which decides how it
         * is wrapped for the wire.
         */
        static void request(int method, String action, Map<String, Object> params, HttpClient.HttpCallback callback) {
            if (null == params) {  //null参数时提交占位字段
                params = new HashMap<>();
                params.put("", "");
            }
            Gson gson = new Gson();
            String data = gson.toJson(params);
            Logger.debug(TAG, "Params to JSON:");
            Logger.debug(TAG, data);
            // For GET, apiGet combines the action and JSON into the one string that HttpClient.get
            // receives. Otherwise apiPost returns a PostData whose url and params go to
            // HttpClient.post.
            if (METHOD_GET == method) {
                HttpClient.get(Constants.apiGet(action, data), callback);
            } else {
                Constants.PostData postData = Constants.apiPost(action, data);
                HttpClient.post(postData.url, postData.params, callback);
            }
        }

        /**
         * Builds the JSON and PostData the same way as the POST branch of request, but without
         * logging. It then adds the file to postData.params under filedName with fileType before
         * posting, so one request carries both the params and the file.
         */
        static void uploadFile(String action, Map<String, Object> params, String filedName, String fileType, File file, HttpClient.HttpCallback callback) {
            if (null == params) {    //null参数时提交占位字段
                params = new HashMap<>();
                params.put("", "");
            }
            Gson gson = new Gson();
            String data = gson.toJson(params);
            Constants.PostData postData = Constants.apiPost(action, data);
            try {
                postData.params.put(filedName, file, fileType);
            } catch (FileNotFoundException e) {
                e.printStackTrace(); //捕获文件不存在异常
            }
            // The callback is passed straight through, so success and failure of the upload reach
            // the caller only as HttpClient reports them.
            HttpClient.post(postData.url, postData.params, callback);
        }

        /**
         * Used by every public method except updateHeadPhoto and uploadLog. It fixes the method to
         * METHOD_POST, so nothing in this class takes the GET branch of request.
         */
        static void request(String action, Map<String, Object> params, HttpClient.HttpCallback callback) {
            request(METHOD_POST, action, params, callback);
        }
    }
}
