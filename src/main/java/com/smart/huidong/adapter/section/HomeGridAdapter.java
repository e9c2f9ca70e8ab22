/*
 * Binds grid cells of home-screen entries, each with an icon and a title, on top of
 * BaseRecyclerViewAdapter. onCreateViewHolder binds the parent's context before inflating. The
 * holder's constructor and onBindViewHolder both read that context through getContext, and each
 * runs only after a holder has been created. The icon comes either from a resource id or from a
 * URL loaded by Glide, chosen by the item's icontype. Each cell is sized to a fifth of the screen
 * width.
 */
package com.smart.huidong.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.huidong.R;

import java.util.List;

public class HomeGridAdapter extends BaseRecyclerViewAdapter {

    /**
     * May be null; getItemCount then reports zero, so no bind reads it.
     */
    private List<HomeGridItem> _list = null;

    public HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // A null or empty icon falls to the default image below, whatever the icontype. An
            // icontype other than 0 or 1 with a non-empty icon sets neither view, so the cell
            // keeps whatever it showed before.
            if (item.getIcon() != null && !item.getIcon().isEmpty()) {
                // icontype 0: local resource id, 1: image URL
                if (item.getIcontype() == 0) {
                    // For type 0 the icon string is a resource id written in decimal. Non-numeric
                    // text makes parseInt throw NumberFormatException. This branch sets the
                    // background, so an earlier or pending image is cleared first.
                    GlideApp.with(getContext()).clear(imgItemViewHolder.iconView);
                    imgItemViewHolder.iconView.setImageDrawable(null);
                    imgItemViewHolder.iconView.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    imgItemViewHolder.titleView.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {
                    if(item.getIcon()!=null && item.getIcon() !=""){
                        // into replaces any request still pending on the icon view, and the
                        // placeholder shows while the URL loads.
                        GlideApp.with(getContext()).load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(imgItemViewHolder.iconView);
                    }else{
                        imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
                    }
                    imgItemViewHolder.titleView.setText(item.getTitle());
                }
            } else {
                // With no icon, the default image is shown and the title is still set.
                imgItemViewHolder.iconView.setImageResource(R.mipmap.defaut500_500);
                imgItemViewHolder.titleView.setText(item.getTitle());
            }
        }
        // The base class's binding runs after this item's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound here so that getContext works in the holder constructor below and
        // in later binds.
        bindContext(parent.getContext());

        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, parent, false));
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) returns and before the rest of the
         * constructor body.
         */
        ImageView iconView = $(R.id.home_item_icon);
        TextView titleView = $(R.id.home_item_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);

            // Each cell gets a fifth of the screen width and the parent's full height, so a width
            // of 1080 gives 216 per cell.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(HomeGridAdapter.this.getContext())/5, ViewGroup.
                    LayoutParams.MATCH_PARENT));
        }
    }
}
