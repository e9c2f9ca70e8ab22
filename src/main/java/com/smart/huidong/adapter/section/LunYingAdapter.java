/*
 * Binds news items to RecyclerView cells showing a cover image, a title, a view count and an
 * author. onBindViewHolder fills each cell from the item at its position. The title color shows
 * whether the item has been read.
 */
package com.smart.huidong.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.huidong.R;

import java.util.List;

public class LunYingAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder viewHolder = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo data = _list.get(position);

            // Only the first image is loaded. When there are no images, an earlier or pending image
            // is cleared and the default picture is set as the background.
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                GlideApp.with(getContext()).
                        load(data.getImgs().get(0)).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.mipmap.defaut640_360).
                        dontAnimate().
                        into(viewHolder.image);
            } else {
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
                viewHolder.image.setBackgroundResource(R.mipmap.defaut640_360);
            }

            // Both branches set a color, so a recycled cell never keeps an earlier item's read
            // color; read items are gray and unread items black.
            if(data.isReaded()){
                viewHolder.lueying_lm_title.setTextColor(Color.GRAY);
            }else{
                viewHolder.lueying_lm_title.setTextColor(Color.BLACK);
            }

            viewHolder.lueying_lm_title.setText(data.getTitle());
            // The hit count follows a fixed read-count label and ends with one space; a count of
            // 25 shows the label, then 25 and a space.
            viewHolder.lookCount.setText("阅读量:" + data.getHits() + " ");
            viewHolder.author.setText(data.getAuthor());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before the inflation below, because it calls getContext().
        bindContext(parent.getContext());
        return new LunYingAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lunying_gv_item, parent, false));
    }

    /**
     * Public, with a public title field, so code outside the adapter can reach a bound cell's
     * title view.
     */
    public class LunYingAdapterViewHolder extends BaseViewHolder {
        ImageView image;
        public TextView lueying_lm_title;
        TextView lookCount;
        TextView author;

        public LunYingAdapterViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.lueying_lm_img);
            lueying_lm_title = $(R.id.lueying_lm_title);
            lookCount = $(R.id.vod_lm_look);
            // The author text goes into the view with the lueying_title id, not into the title
            // view.
            author = $(R.id.lueying_title);
        }
    }
}
