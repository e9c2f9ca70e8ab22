/*
 * Binds live channel entries to RecyclerView rows with a rounded cover image, a title, a
 * description and a type badge. onBindViewHolder fills each row from the entry at its position.
 * The badge text depends on the entry's ctype value.
 */
package com.smart.huidong.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.huidong.R;

import java.util.List;

public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Entries in display order; a null list gives zero rows.
     */
    private List<LiveList.Liveinfor> _list = null;

    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder viewHolder = (TextItemViewHolder) holder;
            LiveList.Liveinfor data = _list.get(position);

            if (data != null) {
                // A null or empty image URL sets the default picture as the view background
                // instead of loading it, clearing an earlier or pending image.
                if (data.getImg() == null || data.getImg().length() <= 0) {
                    GlideApp.with(getContext()).clear(viewHolder.image);
                    viewHolder.image.setImageDrawable(null);
                    viewHolder.image.setBackgroundResource(R.mipmap.defaut640_360);
                } else {
                    // A non-empty URL loads through Glide, caching both original and transformed
                    // images on disk, with the default picture as placeholder and rounded corners.
                    GlideApp.with(getContext()).
                            load(data.getImg()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.defaut640_360).
                            transform(new GlideRoundTransform(getContext())).
                            dontAnimate().
                            into(viewHolder.image);
                }
            }

            viewHolder.title.setText(data.getTitle());
            viewHolder.description.setText(data.getDes());

            // A ctype of 11 shows the TV badge and 12 the radio badge, each padded with a space.
            // Any other value hides the badge with GONE, so a recycled row never keeps an earlier
            // label and the badge takes no space.
            if(data.getCtype() == 11){
                viewHolder.type.setText(" 电视 ");
                viewHolder.type.setVisibility(View.VISIBLE);
            }else if(data.getCtype() == 12){
                viewHolder.type.setText(" 广播 ");
                viewHolder.type.setVisibility(View.VISIBLE);
            }else{
                viewHolder.type.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before the inflation below, because it calls getContext().
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livelinitem_layout, parent, false));
    }

    /**
     * Holds the row's four views, looked up once when the holder is created.
     */
    private class TextItemViewHolder extends BaseViewHolder {
        ImageView image;
        TextView title;
        TextView description;
        TextView type;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.radio_img);
            title = $(R.id.radio_title);
            description = $(R.id.radio_des);
            type = $(R.id.radio_type);
        }
    }
}
