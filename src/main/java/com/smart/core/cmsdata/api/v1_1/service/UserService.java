package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 用户相关的services。
 * 1、登陆
 * 2、查看用户信息
 * 3、修改用户信息
 * 4、查看验证码
 * ......
 */
public interface UserService {
    /**
     * 获取当前用户token失败时候会用游客token获取
     * @return
     */
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap HashMap<String, Object> options);
    /**
     * 登录
     * @param options
     * password
     * model_starttime
     * model_version
     * model_uuid
     * model_no
     * access_token
     * model_type      android
     * model_endtime
     * username
     * model_code
     * model_os        android
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Register> login(@FieldMap Map<String, String> options);
    /**
     * 注册
     * @param options
     * password
     * model_starttime
     * model_version
     * model_uuid
     * model_no
     * access_token
     * model_type      android
     * truename        姓名
     * model_endtime
     * username
     * headpic
     * model_code
     * model_os        android
     * @return
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Register> register(@FieldMap Map<String, String> options);
    /**
     * QQ登录
     * @param options
     * qqaccess_token
     * model_starttime
     * model_version
     * qqappid
     * model_uuid
     * model_no
     * access_token
     * model_type      android
     * qqopenid
     * truename
     * model_endtime
     * sex             m or f
     * model_os        android
     * headpic
     * @return
     */
    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<Register> qqlogin(@FieldMap Map<String, String> options);
    /**
     * sina登录
     * @param options
     * sinaappid
     * sina access_token
     * model_starttime
     * model_version
     * model_uuid
     * model_no
     * access_token
     * model_type      android
     * model_endtime
     * truename        姓名
     * sex             m
     * model_os        android
     * headpic
     * @return
     */
    @FormUrlEncoded
    @POST("user/sinalogin")
    Observable<Register> sinalogin(@FieldMap Map<String, String> options);
    /**
     * 微信登录
     * @param options
     * wxopenid
     * model_starttime
     * model_version
     * model_uuid
     * model_no
     * access_token
     * wx access_token
     * model_type      android
     * model_endtime
     * sex             m or 0
     * model_os        android
     * truename        姓名
     * headpic
     * @return
     */
    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<Register> wxlogin(@FieldMap Map<String, String> options);
    /**
     * 手机注册
     * @param options
     * phone
     * password
     * providerid      3
     * access_token
     * checkphone      1
     * truename        姓名
     * invitevalue N F 你的朋友圈粉
     * invalue    就能成交
     * role_id    5
     * @return
     */
    @FormUrlEncoded
    @POST("user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String, String> options);
    /**
     * 读取用户信息
     * @param options
     * userheight 0
     * sex 1
     * configerinfo {}
     * userweight 0
     * truename
     * privateinfo {}
     * rolestatus 1
     * age 0
     * rolename 大家
     * userbust 0
     * constellation
     * access_token
     * wxopenid
     * signname
     * userschool 0
     * getgold 1
     * imtoken
     * eMail
     * mobile
     * leveldesc 1
     * wb_openid
     * score 1
     * username
     * remark 1
     * activeflag
     * tags
     * wxname
     * grade 0
     * qqopenid
     * userhobby 1
     * balance 0
     * truepic
     * wbpic
     * payflag
     * payway
     * hassign 1
     * userwaist 1
     * wxpic
     * useredu 0
     * liveflag 2
     * hitcut
     * ifollow
     */
    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap HashMap<String, Object> options);



    /**
     * 查验手机验证码
     * @param options
     * password
     * checknum
     * phone
     * access_token
     * truename  姓名
     * @return
     */
    @FormUrlEncoded
    @POST("user/validphone")
    Observable<BaseInfo> validphone(@FieldMap Map<String, String> options);

    /**
     * 获取手机验证码验证码
     * checkphone	检测手机use
     * login	登录获取验证码
     * bindphone 绑定 用户安全
     * @param options
     * phone 1  手机号码
     * sign        1   签名
     * signtime    1   时间戳
     * type        1   checkphone use login
     */
    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap HashMap<String, Object> options);

    /**
     * 用户协议
     * protocolkey	产品（protocolkey=freecard  protocolkey=vipcard ）
     * @param options
     */
    @GET("user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> options);
}
