/*
 * Retrofit interface for columns, search, article detail and comments. Every method is a GET that
 * copies its map into the query string and emits the parsed model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LminfolistService {
    @GET("lminfo/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap Map<String, String> options);
    @GET("lminfo/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap Map<String, Object> options);
    @GET("lminfo/getlmlist")
    Observable<ColInfoList> getlmlist(@QueryMap Map<String, String> options);
    @GET("lminfo/search")
    Observable<NewsInfoList> search(@QueryMap Map<String, String> options);
    @GET("lminfo/getinfodetail")
    Observable<NewsDetailInfo> getinfodetail(@QueryMap Map<String, String> options);
    @GET("lminfo/getinfocomment")
    Observable<CommentList> getinfocomment(@QueryMap Map<String, String> options);
}
