/*
 * Retrofit interface for the user's own list: two GETs on the same path and a form POST that
 * deletes entries.
 */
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
    @GET("member/getmylist")
    Observable<NewsInfoList> getmylist(@QueryMap Map<String, String> options);
    /**
     * This uses the same path as getmylist, so only the parameters the caller passes make the
     * answer fit CommentList.
     */
    @GET("member/getmylist")
    Observable<CommentList> getmycomment(@QueryMap Map<String, String> options);
    /**
     * FieldMap works only together with FormUrlEncoded, which sends the map as the request body.
     */
    @FormUrlEncoded
    @POST("member/delmylist")
    Observable<BaseInfo> delmylist(@FieldMap Map<String, String> options);
}
