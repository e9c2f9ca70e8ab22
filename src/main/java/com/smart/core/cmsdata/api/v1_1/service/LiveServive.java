/*
 * Retrofit interface for live stations and their program lists. Both methods are GETs whose query
 * parameters come from the map, and each subscription makes a new call.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LiveServive {
    @GET("live/getlist")
    Observable<LiveList> getList(@QueryMap Map<String, String> options);
    @GET("live/getprogramlist")
    Observable<ProgramInfoList> getprogramlist(@QueryMap Map<String, String> options);
}
