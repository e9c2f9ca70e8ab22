/*
 * Retrofit interface for the home and life pages. Each method issues a GET on its path, turns the
 * map into query parameters and emits the body parsed into the named model, with a new call made
 * for each subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IndexService {
    @GET("index/getindexlist")
    Observable<IndexInfo> getinexList(@QueryMap Map<String, String> options);
    @GET("index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap Map<String, String> options);
    @GET("life/getlifedata")
    Observable<LifeData> getlifedata(@QueryMap Map<String, String> options);
    @GET("life/getlifelist")
    Observable<LifeItems> getlifelist(@QueryMap Map<String, String> options);
}
