/*
 * Fills a grid with images loaded through Glide from a list of URLs, one item_circle_grid cell per
 * entry. Cells are reused through a ViewHolder kept in the view's tag. A click on a cell hands the
 * whole URL list and the cell's position to the optional MyClickListener.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.huidong.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	private Context context;

	private List<String> item;

	private LayoutInflater inflater;
	private MyClickListener mListener;

	public GridAdapter(Context context, List<String> item) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}

	/**
	 * The two-argument constructor leaves the listener null, so clicks there do nothing; this one
	 * sets it.
	 */
	public GridAdapter(Context context, List<String> item, MyClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list it returns the position boxed as an Integer instead of a URL.
		return item != null ? item.get(position) : Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its holder stored as the tag only when there is nothing to
		// recycle. A recycled view gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image_baoliao);
			holder.vod_bg = (ImageView) convertView
					.findViewById(R.id.common_load_image_video_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every call because a recycled view may now stand for a
		// different position.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onItemImgClick(item, position);
                }
            }
        });
		if (item != null) {
                // centerCrop fills the cell, and the placeholder shows until the image arrives.
                GlideApp.with(context).load(item.get(position))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(holder.image);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView vod_bg;
	}

	public interface MyClickListener {
		public void onItemImgClick(List<String> imgs,int position);
	}
}
