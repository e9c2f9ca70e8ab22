/*
 * Builds Retrofit service proxies that share one OkHttpClient, which the static initializer
 * creates before any factory method can run. Each public factory method passes a service interface
 * and a base URL to CreateApi. CreateApi adds RxJava2 call adapting and Gson conversion, so calls
 * return Observables of parsed models. The shared client chains application interceptors for
 * logging and a fixed User-Agent with network interceptors for cache headers and Stetho
 * inspection. Because the client is shared, Cancel reaches in-flight calls from every service
 * built through CreateApi.
 */
package com.smart.core.cmsdata.api.v1_1;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.tools.CommonUtil;
import com.smart.huidong.app.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    //okHttpClient初始化OkHttpClient
    private static OkHttpClient mOkHttpClient;
    static {
        // Runs once at class load, so mOkHttpClient is set before Cancel or CreateApi dereferences
        // it.
        InitOkHttpClient();
    }
    /**
     * 重置okhttp 未完成的请求都会收到cancel
     */
    public static void Cancel() {
        // Cancels every queued and running call on the shared dispatcher, whichever service
        // started it; the client stays usable for later calls.
        mOkHttpClient.dispatcher().cancelAll();
    }
    /**
     * Builds a fresh Retrofit and proxy on every call; BaseUrl must end with "/" or Retrofit
     * rejects it, and the services' relative paths resolve against it.
     */
    private static <T> T CreateApi(Class<T> clazz,String BaseUrl) {
        return  new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }

    /**
     * Omits .client(...), so Retrofit supplies its own default OkHttpClient without the
     * interceptors or timeouts configured below.
     */
    private static <T> T CreateDefaultApi(Class<T> clazz,String BaseUrl) {
        return new Retrofit.Builder().baseUrl(BaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }
    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class,BaseUrls.CMS_BASE_URL);
    }
    private static void InitOkHttpClient() {
        // Sends each log line to Android's Log under the "RetrofitLog" tag.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("RetrofitLog", "retrofitBack = " + message);
            }
        });
        // 不记录请求体，避免密码等敏感信息写入日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The second null check inside the class lock keeps the client from being built twice if
        // two threads pass the first check together.
        if (mOkHttpClient==null) {
            synchronized (RetrofitHelper.class){
                if (mOkHttpClient== null){

                    // Application interceptors run in the order added, logging then User-Agent;
                    // network interceptors, cache then Stetho, run only for requests that reach
                    // the network. Connect may take 20 s, each write or read 10 s.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20,  TimeUnit.SECONDS)
                            .writeTimeout(10,  TimeUnit.SECONDS)
                            .readTimeout(10,  TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }

    public static UserService LoginAPI() {
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }
    public static  MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }
    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }
    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }
    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }
    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }
    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }
    /**
     * Lets the index service target another host; the string must end in "/" like the constants.
     */
    public static IndexService getIndexAPI(String BaseUrl) {
        return CreateApi(IndexService.class, BaseUrl);
    }
    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }
    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }
    public static UploadService getUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.CMS_UPLOAD_URL);
    }

    /**
     * Third-party endpoints still use the shared client, so they also get the app User-Agent and
     * the cache header rewriting.
     */
    public static WeiBoUserService getWeiBoUserAPI() {
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }
    public static WeiXinService getWeiXinTokenAPI() {
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }
    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    /**
     * user-agent filter
     */
    private static class UserAgentInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing first leaves exactly one User-Agent; addHeader alone would append to any
            // value the caller set, giving two.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }


    /**
     * 云端响应头拦截器，用来配置缓存策略
     * Rewrites the server's cache-control header.
     */
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE asks only for a cached copy with unlimited staleness; online,
            // FORCE_NETWORK skips the cache entirely.
            if (!CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            // Network state is checked again after the response, so the rewritten header follows
            // the state at that moment, which may differ from the first check.
            Response originalResponse = chain.proceed(request);
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                int maxAge = 60 * 60 * 1; // read from cache for 1 hour
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 * 1 = 86400 seconds of tolerated staleness, written together with
                // only-if-cached into the response header.
                int maxStale = 60 * 60 * 24 * 1; // tolerate 1 day stale
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    }


}
