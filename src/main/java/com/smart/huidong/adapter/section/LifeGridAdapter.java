/*
 * Binds HomeGridItem entries into RecyclerView cells from life_grid_item, each cell a quarter of
 * the screen wide and showing an icon and a title. getIcontype decides whether the icon string is
 * used as a local resource id or loaded from a server URL with Glide. As in HuoDongAdapter,
 * onCreateViewHolder binds the parent's context before any use of getContext, including the one in
 * the holder's constructor.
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

public class LifeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty rather than failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int i) {
        // Only this adapter's holder type is filled; base binding still runs for every holder
        // afterwards.
        if (baseViewHolder instanceof ImgItemViewHolder) {
            ImgItemViewHolder holder = (ImgItemViewHolder) baseViewHolder;
            HomeGridItem item = _list.get(i);

            if (item.getIcon() != null && !item.getIcon().isEmpty()) {

                // Icon type 0 treats the icon string as a numeric resource id. Any pending Glide
                // load is cleared and the image drawable removed, so only the background resource
                // shows. The string must parse, because Integer.parseInt is not guarded here.
                if (item.getIcontype() == 0) {//0 本地icon
                    GlideApp.with(getContext()).clear(holder.icon);
                    holder.icon.setImageDrawable(null);
                    holder.icon.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    holder.title.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {//1 服务器icon
                    if (item.getIcon() != null && item.getIcon() != "") {
                        // Icon type 1 loads the string as a remote image, with the placeholder
                        // shown until it arrives and both source and resized images cached on
                        // disk.
                        GlideApp.with(getContext()).load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(holder.icon);
                    } else {
                        holder.icon.setImageResource(R.mipmap.defaut500_500);
                    }
                    holder.title.setText(item.getTitle());
                }

            } else {
                // An item with no icon gets the placeholder image, and its title is still shown.
                holder.icon.setImageResource(R.mipmap.defaut500_500);
                holder.title.setText(item.getTitle());
            }


        }
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.life_grid_item, viewGroup, false);
        return new ImgItemViewHolder(view);
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        ImageView icon = $(R.id.home_item_icon);
        TextView title = $(R.id.home_item_title);

        public ImgItemViewHolder(View view) {
            super(view);
            // Each cell is fixed at a quarter of the screen width and the parent's height, set
            // once when the holder is created; a 1080 px screen gives 270 px wide cells.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(LifeGridAdapter.this.getContext()) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(para);
        }
    }


}
