/*
 * Retrofit interface that asks for the credit shop address; the map goes into the query string and
 * the answer arrives as a CreditShop.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CreditShop;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CreditAPI {
    @GET("credit/getshopurl")
    Observable<CreditShop> getshopurl(@QueryMap Map<String, String> options);
}
