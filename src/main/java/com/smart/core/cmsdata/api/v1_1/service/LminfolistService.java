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
    /**
     * 热搜词
     * time, apitoken
     */
    @GET("lminfo/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap Map<String, String> options);

    /**
     * 栏目内容：新闻、子栏目、banner
     * time, apitoken, lmid, haslist 0/1, hasbanner 0/1, id (optional: only news older than it)
     */
    @GET("lminfo/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap Map<String, Object> options);

    /**
     * 子栏目列表
     * time, apitoken, lmid (0 = 顶级栏目)
     */
    @GET("lminfo/getlmlist")
    Observable<ColInfoList> getlmlist(@QueryMap Map<String, String> options);

    /**
     * 搜索标题
     * time, apitoken, keyword, id (optional: only news older than it)
     */
    @GET("lminfo/search")
    Observable<NewsInfoList> search(@QueryMap Map<String, String> options);

    /**
     * 新闻详情，有 sid 时记入该用户的浏览历史
     * time, apitoken, id, sid (optional)
     */
    @GET("lminfo/getinfodetail")
    Observable<NewsDetailInfo> getinfodetail(@QueryMap Map<String, String> options);

    /**
     * 新闻评论
     * time, apitoken, id, sid (optional: sets isself/isdigg)
     */
    @GET("lminfo/getinfocomment")
    Observable<CommentList> getinfocomment(@QueryMap Map<String, String> options);
}
