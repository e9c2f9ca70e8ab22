/*
 * Binds a list of life items to RecyclerView rows, each with a rounded cover image, a title, a
 * category line and an address line marked by a location icon. Every position uses the same view
 * type, so onCreateViewHolder always builds one holder type. onBindViewHolder fills that holder
 * from the item at its position. The image box size is set once per holder from the screen width.
 */
package com.smart.huidong.adapter.section;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.huidong.R;

import java.util.List;

public class LifeListAdapter extends BaseRecyclerViewAdapter {
    /**
     * The only view type that getItemViewType returns.
     */
    private final static int ITEM_TYPE_ONE = 1;
    private List<LifeItems.LifeItem> _list = null;

    public LifeListAdapter(RecyclerView recyclerView, List<LifeItems.LifeItem> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so any position maps to the same type.
        return ITEM_TYPE_ONE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof LifeItemViewHolder) {
            final LifeItemViewHolder viewHolder = (LifeItemViewHolder) holder;
            LifeItems.LifeItem lifeItem = _list.get(position);
            if (lifeItem != null) {
                // Only the first image of an item is shown. A null or empty image list falls back
                // to the default picture, and loaded images get corners rounded with a radius
                // argument of 10.
                if (lifeItem.getImgs() == null || lifeItem.getImgs().size() <= 0) {
                    viewHolder.image.setImageResource(R.mipmap.defaut640_360);
                } else {
                    GlideApp.with(getContext()).
                            load(lifeItem.getImgs().get(0)).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.defaut640_360).
                            dontAnimate().
                            transform(new GlideRoundTransform(getContext(), 10)).
                            into(viewHolder.image);
                }

                // The location icon is drawn to the left of the address text at half its intrinsic
                // size, truncated to int; a 40×40 icon gets 20×20 bounds.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.location);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable
                        .getIntrinsicHeight() * 0.5));
                viewHolder.postTime.setCompoundDrawables(drawable, null, null, null);

                viewHolder.title.setText(lifeItem.getTitle());
                // The category name is shown after a fixed label prefix.
                viewHolder.description.setText("分类：" + lifeItem.getCname());
                // The postTime view shows the item's address, not a time.
                viewHolder.postTime.setText(lifeItem.getAddress());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LifeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.life_item_layout, parent, false));
    }

    public class LifeItemViewHolder extends BaseViewHolder {
        ImageView image;
        public TextView title;
        TextView description;
        TextView postTime;

        public LifeItemViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.homepage_sub_item_img);
            title = $(R.id.homepage_sub_item_title);
            description = $(R.id.item_description);
            postTime = $(R.id.item_posttime);

            // The image size follows the screen width: on a 1080-pixel screen, width = (1080 -
            // 120) / 2 = 480 and height = (1080 - 120) * 3 / 8 = 360, which is a 4:3 box.
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(LifeListAdapter.this.getContext()) - 120) / 2, (DisplayUtil.getScreenWidth(LifeListAdapter.this.getContext()) - 120) * 3 / 8);
            image.setLayoutParams(par);
        }
    }
}
