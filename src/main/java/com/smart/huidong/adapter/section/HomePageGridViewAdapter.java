/*
 * Fills a grid of HomeGridItem entries, each cell showing a square icon and a title, and turns a
 * tap on a cell into navigation chosen by the item's type, style and value. getView binds the cell
 * and installs its click listener. Depending on the item, the listener starts an activity
 * directly, hands the item to NewsUtil, or, for two type-6 values, first requests a live list
 * through RetrofitHelper on an IO thread and starts a player activity from the main-thread result.
 * One progress dialog is created lazily by showProgressBar and shared by all cells. Each request
 * shows it before subscribing and cancels it in both the success and the error callback.
 */
package com.smart.huidong.adapter.section;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.activity.LifeActivity;
import com.smart.huidong.activity.LiveActivity;
import com.smart.huidong.activity.RadioPlayActivity;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomePageGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeGridItem> gridlist;
    /**
     * A single dialog reused by every network-backed tap; it stays null until the first
     * showProgressBar call.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The list is kept by reference, not copied, so later changes to it show up once the grid is
     * refreshed.
     */
    public HomePageGridViewAdapter(Context mContext, List<HomeGridItem> gridlist) {
        super();
        this.mContext = mContext;
        this.gridlist = gridlist;
    }

    @Override
    public int getCount() {
        // The cell count follows the list size directly, so the list must not be null.
        return gridlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A cell that the grid hands back for reuse keeps its ViewHolder in the view tag, which
        // saves repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.home_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.home_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text size and icon size are reapplied on every bind, recycled or not. The icon is a
        // square of screenWidth/7 with integer division, so a 1080 px screen gives a 154x154 px
        // icon.
        holder.title.setTextSize(14);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(mContext) / 7, DisplayUtil.getScreenWidth(mContext) / 7);
        holder.icon.setLayoutParams(para);


        // Only a non-empty icon URL goes to Glide, which shows the placeholder while loading,
        // caches the source and the resized images on disk, and skips the fade-in. Otherwise the
        // placeholder is set directly.
        if (gridlist.get(position).getIcon() != null && !gridlist.get(position).getIcon().isEmpty()) {
            GlideApp.with(mContext).load(gridlist.get(position).getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(holder.icon);
        } else {
            holder.icon.setImageResource(R.mipmap.defaut500_500);
        }

        // A fresh listener is set on every bind so that a recycled cell acts on its current
        // position. The listener reads the item from gridlist at tap time, and type 0 cells have
        // no action.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                //type 1网页 2列表 4专题 7生活号
                if (gridlist.get(position).getType() == 0) {

                } else if (gridlist.get(position).getType() == 1) {
                    // Type 1 opens a web page. The item's value is passed for both string
                    // arguments of WapOpinion, and the icon falls back to an empty string when it
                    // is absent.
                    String newsIcon = "";
                    if (gridlist.get(position).getIcon() != null && gridlist.get(position).getIcon().length() > 0) {
                        newsIcon = gridlist.get(position).getIcon();
                    }
                    WapOpinion wapOpinion = new WapOpinion(true, false, gridlist.get(position).getValue(), gridlist.get(position).getValue(),
                            newsIcon, gridlist.get(position).getTitle(), -1);
                    NewsUtil.GoShowWapActivity(mContext, wapOpinion);
                } else if (gridlist.get(position).getType() == 2) {
                    // Type 2 uses the style to choose which name string goes to
                    // NewsUtil.GoTypeinforActivity, along with the value parsed to an int (-1 if
                    // it does not parse), the title and the banner flag. Styles 1 to 4 have their
                    // own names, and any other style, including 0, uses the default.
                    switch (gridlist.get(position).getStyle()) {
                        case 1:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "ZhengWuFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 2:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "XiangZhengFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 3:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "SingleFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 4:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "TianFuFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        default:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "ListvodFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                    }
                } else if (gridlist.get(position).getType() == 3) {
                    // Type 3 works the same way with its own set of names: styles 1, 2 and 100 are
                    // mapped explicitly, and every other style falls to the default.
                    switch (gridlist.get(position).getStyle()) {
                        case 1:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "HuoDongFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 2:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "LunYingFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        case 100:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "BigShopFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                        default:
                            NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "FragmentColNews", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                            break;
                    }
                } else if (gridlist.get(position).getType() == 4) {
                    // Type 4 has a single target whatever the style.
                    NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "SubjectFragment", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                } else if (gridlist.get(position).getType() == 6) {
                    // Type 6 branches on the string value itself, so getValue must be non-null
                    // here. Values 1 and 6 do nothing, and 5 only shows a toast.
                    if (gridlist.get(position).getValue().equals("1")) {
                    } else if (gridlist.get(position).getValue().equals("2")) {
                        //圈子
                        NewsUtil.GoTypeinforActivity(mContext, parseInt(gridlist.get(position).getValue()), "FragmentCircle", gridlist.get(position).getTitle(), gridlist.get(position).getHasbanner());
                    } else if (gridlist.get(position).getValue().equals("3")) {
                        //视频直播
                        showProgressBar();
                        // Request signature: the token is the MD5 of the current time string
                        // concatenated with the app's api token, and the same time string is sent
                        // alongside it. The type field asks for video entries.
                        String time = DateUtil.getTempDate();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
                        map.put("time", time);
                        map.put("type", "video");
                        // The call runs on an IO thread and delivers its callbacks on the main
                        // thread, which the callbacks need because they touch the dialog and start
                        // an activity. A result with status 1 passes its data list as a
                        // Serializable extra to LiveActivity, and any other status shows the
                        // server's message.
                        RetrofitHelper.getLiveAPI().getList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                hideProgressBar();
                                LiveList temp = (LiveList) o;
                                if (temp != null && temp.getStatus() == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, LiveActivity.class);
                                    intent.putExtra("send_object", (Serializable) temp.getData());
                                    mContext.startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort(temp.getMessage());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error ends the dialog and shows a fixed toast instead of the
                                // thrown error's message.
                                hideProgressBar();
                                ToastHelper.showToastShort("暂无内容");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
                    } else if (gridlist.get(position).getValue().equals("4")) {
                        //音频
                        showProgressBar();
                        // The same signed request as the video case, but the type field asks for
                        // audio entries.
                        String time = DateUtil.getTempDate();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
                        map.put("time", time);
                        map.put("type", "audio");
                        RetrofitHelper.getLiveAPI().getList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                hideProgressBar();
                                LiveList temp = (LiveList) o;
                                if (temp != null && temp.getStatus() == 1) {
                                    // RadioPlayActivity receives the whole returned list as the
                                    // bean extra and is told to start at index 0.
                                    Intent playIntent = new Intent(mContext, RadioPlayActivity.class);
                                    playIntent.putExtra("index", 0);
                                    playIntent.putExtra("bean", (Serializable) temp.getData());
                                    mContext.startActivity(playIntent);
                                } else {
                                    ToastHelper.showToastShort(temp.getMessage());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("暂无内容");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
                    } else if (gridlist.get(position).getValue().equals("5")) {
                        ToastHelper.showToastShort("敬请期待");
                    } else if (gridlist.get(position).getValue().equals("6")) {
                    }
                } else if (gridlist.get(position).getType() == 7) {//生活号

                    // Type 7 opens LifeActivity with the parsed value as an int extra (-1 if it is
                    // not numeric). Any type not matched above, such as 5, has no action.
                    Intent intent = new Intent();
                    intent.setClass(mContext, LifeActivity.class);
                    intent.putExtra("send_int", parseInt(gridlist.get(position).getValue()));
                    mContext.startActivity(intent);
                }


            }
        });
        // The title is set on every bind so that a recycled cell never keeps a stale title.
        holder.title.setText(gridlist.get(position).getTitle());
        return convertView;
    }

    /**
     * Builds the dialog once and reuses it afterwards. The back key can dismiss it, but a touch
     * outside cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }

        mProgressDialog.show();
    }

    /**
     * Must follow a showProgressBar call, because the dialog is created there. Cancelling also
     * fires any cancel listener set on the dialog.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }


    /**
     * Returns -1 for any input that Integer.parseInt rejects: "12" gives 12, while "abc" or null
     * gives -1.
     */
    public int parseInt(String value) {
        int temp = -1;
        try {
            temp = Integer.parseInt(value);
        } catch (NumberFormatException e) {

        }
        return temp;
    }

    /**
     * Holds the two child views that are found once per inflated cell.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
