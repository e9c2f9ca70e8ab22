/*
 * Shows a list of image URL strings in a RecyclerView as fixed-size picture cells, one cell per
 * string. Cells are created in onCreateViewHolder and sized from the screen width in the holder
 * constructor. onBindViewHolder then fills each cell, either by a Glide load or with a default
 * picture.
 */
package com.smart.huidong.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.huidong.R;

import java.util.List;

public class LifeHorAdapter extends BaseRecyclerViewAdapter {
    /**
     * Image URLs in display order, held by reference; a null list gives zero items.
     */
    private List<String> _list = null;

    public LifeHorAdapter(RecyclerView recyclerView, List<String> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder viewHolder = (ImgItemViewHolder) holder;
            String imgUrl = _list.get(position);
            // A null or empty URL shows the default picture directly, with no load; any other URL
            // uses the same picture as the placeholder while it loads.
            if (imgUrl == null || imgUrl.length() <= 0) {
                viewHolder.icon.setImageResource(R.mipmap.defaut500_500);
            } else {
                GlideApp.with(getContext()).
                        load(imgUrl).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.mipmap.defaut500_500).
                        dontAnimate().
                        into(viewHolder.icon);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before the inflation and the holder constructor, because both call getContext().
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.life_hor_grid_item, parent, false));
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        ImageView icon;

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.home_item_icon);
            // Cell size comes from the screen width with integer division: on a 1080-pixel-wide
            // screen the cell is (1080 - 120) / 3 = 320 wide and (1080 - 240) / 3 = 280 high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayUtil.getScreenWidth(LifeHorAdapter.this.getContext()) - 120) / 3, (DisplayUtil.getScreenWidth(LifeHorAdapter.this.getContext()) - 240) / 3);
            itemView.setLayoutParams(params);
        }
    }
}
