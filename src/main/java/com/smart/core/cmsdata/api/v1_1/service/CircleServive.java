package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CircleServive {
    /**
     * 状态
     * 获取列表第一页
     * @param options
     * catalogid 0
     * length    3
     * maxid     58900
     * minid     0
     * infoid    0
     * access_token 1
     * @return
     */
    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> options);
    /**
     * 获取列表分页
     * @param options
     * catalogid
     * length
     * maxid
     * minid
     * infoid
     * access_token
     * @return
     */
    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String, Object> options);
    /**
     * 点赞
     * @return
     */
    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap HashMap<String, Object> options);

    /**
     * 查看
     * @return
     */
    @GET("subsys/zone/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String, Object> options);

    /**
     * 发布圈子
     * @param options
     * content
     * catalogid
     * ordermoney
     * access_token
     * uploadimgs
     * @return
     */
    @FormUrlEncoded
    @POST("subsys/zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> options);

    /**
     * 点评圈子
     * @param options
     * giftid  0
     * content 1
     * pcid    0
     * gustid  1
     * access_token
     * zoneid  36
     * @return
     */
    @FormUrlEncoded
    @POST("subsys/zone/commentzone")
    Observable<BaseInfo> commentzone(@FieldMap Map<String, String> options);

    /**
     * 获取分类
     * @return
     */
    @GET("subsys/zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap HashMap<String, Object> options);

    /**
     * 获取圈子详情
     * @return
     */
    @GET("subsys/zone/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap HashMap<String, Object> options);

    /**
     * 获取圈子评论列表
     * @return
     */
    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap HashMap<String, Object> options);

    /**
     * 获取更多圈子评论列表
     * @return
     */
    @GET("subsys/zone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap HashMap<String, Object> options);
}
