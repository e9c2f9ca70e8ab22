/*
 * Feeds a list of live entries to an AdapterView; each row shows a rounded cover image, a title
 * and a hit count. Views are reused through a ViewHolder stored in the row's tag. changeData marks
 * a single entry as playing and refreshes the list.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.huidong.R;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor; the adapter reads and changes that list in
     * place.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<LiveList.Liveinfor>();
    private Context mContext;

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> mlist) {
        this.mlist = mlist;
        this.mContext = context;
    }

    /**
     * Sets the playing flag only on the entry at position and clears it on every other entry. For
     * a three-entry list and position 1, entries 0 and 2 end false and entry 1 ends true. A
     * position outside the list clears all flags.
     */
    public void changeData(int position){
        for(int i=0;i<mlist.size();i++){
            if(mlist.get(i).isplaying() && i!=position){
                mlist.get(i).setIsplaying(false);
            }else if(!mlist.get(i).isplaying() && i==position){
                mlist.get(i).setIsplaying(true);
            }
        }
        // Makes the attached view redraw all rows with the new flags.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an entry's id changes when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder vh;
        // A fresh row inflates the layout and caches its child views in a ViewHolder tag; a
        // recycled row reads them back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item_layout, null);
            vh.image = (ImageView) convertView.findViewById(R.id.live_gv_img);
            vh.back = (ImageView) convertView.findViewById(R.id.live_gv_back);
            vh.title = (TextView) convertView.findViewById(R.id.live_gv_title);
            vh.author = (TextView) convertView.findViewById(R.id.live_gv_author);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 关于数据的设置
        GlideApp.with(mContext).
                load(mlist.get(position).getImg()).
                fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.defaut640_360).
                transform(new GlideRoundTransform(mContext)).
                dontAnimate().
                into(vh.image);
        vh.title.setText(mlist.get(position).getTitle());
        // The hit count goes into the author view, turned into text by concatenation.
        vh.author.setText(mlist.get(position).getHits()+"");
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        ImageView back;
        TextView title;
        TextView author;
    }
}
