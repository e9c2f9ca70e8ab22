/*
 * Fills each sub-section grid cell with the item's icon and its name. The icon is loaded through
 * Glide with full disk caching and a square placeholder, using the context given to the
 * constructor. The layout id passed in decides each cell's view, which must contain the icon and
 * title ids used here.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.huidong.R;

import java.util.List;

/**
 * 栏目页的子栏目格：图标与名称
 */
public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
    private Context mContext;

    public SingleGirdAdapter(Context context, int layoutResId, List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LmInforList.LmData item) {
        GlideApp.with(mContext).load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.home_item_icon));
        // The name is set on every bind, so recycled cells always show the current item.
        helper.setText(R.id.home_item_title, item.getName());
    }
}
