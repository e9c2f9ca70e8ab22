package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LiveServive {
    /**
     * 直播列表
     * time, apitoken, type video (电视) / audio (广播); without type all
     */
    @GET("live/getlist")
    Observable<LiveList> getList(@QueryMap Map<String, String> options);

    /**
     * 节目单
     * time, apitoken, id (直播 id)
     */
    @GET("live/getprogramlist")
    Observable<ProgramInfoList> getprogramlist(@QueryMap Map<String, String> options);
}
