package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberInfoService {
    /**
     * 我的收藏 / 点赞 / 浏览历史
     * time, apitoken, sid, type 0 收藏, 2 点赞, 3 历史
     */
    @GET("member/getmylist")
    Observable<NewsInfoList> getmylist(@QueryMap Map<String, String> options);

    /**
     * 我的评论 (the same address with type 1)
     * time, apitoken, sid, type 1
     */
    @GET("member/getmylist")
    Observable<CommentList> getmycomment(@QueryMap Map<String, String> options);

    /**
     * 删除
     * time, apitoken, sid, type 0..3, ids (comma separated news ids, or comment ids for type 1)
     * or all=1 for every row of that type
     */
    @FormUrlEncoded
    @POST("member/delmylist")
    Observable<BaseInfo> delmylist(@FieldMap Map<String, String> options);
}
