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
    /**
     * 首页：banner、模块、分区新闻
     * time, apitoken
     */
    @GET("index/getindexlist")
    Observable<IndexInfo> getinexList(@QueryMap Map<String, String> options);

    /**
     * 首页分区更多：lmid 下比 id 更早的 8 条
     * time, apitoken, lmid, id
     */
    @GET("index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap Map<String, String> options);

    /**
     * 生活号
     * time, apitoken, id
     */
    @GET("life/getlifedata")
    Observable<LifeData> getlifedata(@QueryMap Map<String, String> options);

    /**
     * 生活号分类列表
     * time, apitoken, lmid
     */
    @GET("life/getlifelist")
    Observable<LifeItems> getlifelist(@QueryMap Map<String, String> options);
}
