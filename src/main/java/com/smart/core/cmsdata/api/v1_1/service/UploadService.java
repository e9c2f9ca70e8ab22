/*
 * Declares multipart uploads to the upload host; each posts a prebuilt MultipartBody as the whole
 * request body and returns an Observable reply.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadService {


    @POST("ApiUps/zone")
        Observable<UploadImgs> upLoadzone(@Body MultipartBody Body);

    @POST("ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody Body);

}
