/*
 * Starts the app's screens for column pages, web pages and news items, marks news as read and
 * greys out the titles of read items. News and banner items follow the same path: when a video
 * address is present the video plays in a PlayVideoDialog, otherwise the detail screen opens with
 * the id. Read state comes from the local DBHelper table.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.activity.NewsDetailActivity;
import com.smart.huidong.activity.ShowWapActivity;
import com.smart.huidong.activity.TypeinforActivity;
import com.smart.huidong.adapter.section.HuoDongAdapter;
import com.smart.huidong.adapter.section.LunYingAdapter;
import com.smart.huidong.adapter.section.NewsLinerAdapter;

import java.util.List;

/**
 * 新闻的打开方式与已读标记
 */
public class NewsUtil {

    /**
     * 打开栏目页，fragment 为 TypeinforActivity 中显示的Fragment名称
     */
    public static void GoTypeinforActivity(Context context, int lmid, String fragment, String title, int hasbanner) {
        context.startActivity(new Intent(context, TypeinforActivity.class).putExtra("lmid", lmid).putExtra("fragment", fragment)
                .putExtra("title", title).putExtra("hasbanner", hasbanner));
    }

    public static void GoShowWapActivity(Context context, WapOpinion opinion) {
        // WapOpinion travels as a single extra, so it must be Serializable or Parcelable.
        context.startActivity(new Intent(context, ShowWapActivity.class).putExtra("send_object", opinion));
    }

    /**
     * 打开新闻：视频新闻直接播放，其余进入新闻详情
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo info) {
        open(context, info.getId(), info.getVideo());
    }

    public static void showBannerContent(Context context, BannerInfoList.BannerInfo info) {
        // The numeric banner id is turned into a string so it reaches the detail screen in the
        // same form as a news id.
        open(context, String.valueOf(info.getId()), info.getVideo());
    }

    /**
     * 按本地记录标记已读，返回同一列表
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        // One database query per item; the items are updated in place and the same list is
        // returned.
        for (NewsInfoList.NewsInfo info : list) {
            info.setReaded(DBHelper.getInstance().isRead(info.getId()));
        }
        return list;
    }

    /**
     * 已读新闻的标题置灰
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        // Holder types are checked in order; any holder that is neither of the first two is cast
        // to NewsViewHolder, so another type throws ClassCastException.
        TextView title;
        if (holder instanceof HuoDongAdapter.HuoDongViewHolder) {
            title = ((HuoDongAdapter.HuoDongViewHolder) holder).hd_title;
        } else if (holder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            title = ((LunYingAdapter.LunYingAdapterViewHolder) holder).lueying_lm_title;
        } else {
            title = ((NewsLinerAdapter.NewsViewHolder) holder).title;
        }
        title.setTextColor(Color.GRAY);
    }

    private static void open(Context context, String id, String video) {
        // A null or empty video address opens the detail screen.
        if (StringUtil.isEmpty(video)) {
            context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("id", id));
        } else {
            // This branch needs an Activity context because of the cast, unlike the detail branch.
            new PlayVideoDialog((Activity) context, video).show();
        }
    }
}
