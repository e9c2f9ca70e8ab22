package com.smart.huidong.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.huidong.R;

import java.util.List;

/**
 * Sub-column grid of a column page: the sub-column's icon above its name.
 */
public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
    private Context mContext;

    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LmInforList.LmData item) {
        ImageView icon = helper.getView(R.id.home_item_icon);
        if (item.getIcon() != null && item.getIcon().length() > 0) {
            GlideApp.with(mContext).load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(icon);
        } else {
            GlideApp.with(mContext).clear(icon);
            icon.setImageResource(R.mipmap.defaut500_500);
        }
        helper.setText(R.id.home_item_title, item.getName());
    }
}
