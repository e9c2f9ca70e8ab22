/*
 * Retrofit interface for the version check: getversion sends the given map as query parameters and
 * emits the parsed VersionInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.VersionInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommmonService {
    @GET("common/getversion")
    Observable<VersionInfo> getversion(@QueryMap Map<String, String> options);
}
