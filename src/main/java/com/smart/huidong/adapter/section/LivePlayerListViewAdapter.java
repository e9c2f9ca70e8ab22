/*
 * Lists live programs in a ListView, choosing each row's text color, status icon and label from
 * the program's state and playing flag. The first time a position lower than any drawn before is
 * shown, the row runs an animation built by AnimHelper; three animation fields track this.
 * changeData moves the playing mark to one program and refreshes the rows.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.huidong.R;

import java.util.List;

public class LivePlayerListViewAdapter extends BaseAdapter {

    private List<ProgramInfoList.LiveProgram> mList;
    private ListView mListView;
    private LayoutInflater mInflater;

    /**
     * The first position that got the show animation; -1 until one does.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * The highest position animated so far. It starts at 0, so position 0 never animates, and each
     * later position animates at most once while scrolling down.
     */
    private int mLastAnimatedPosition;
    /**
     * Passed as-is to AnimHelper together with the two tracked positions.
     */
    private long mAnimationStartMillis = -1;

    public LivePlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> data, ListView listView) {
        this.mList = data;
        this.mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Marks only the program at position as playing and clears the flag on all others. If program
     * 2 was playing and position is 4, program 2 becomes false and program 4 true. An out-of-range
     * position clears every flag.
     */
    public void changeData(int position){
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).isPlaying() && i!=position){
                mList.get(i).setPlaying(false);
            }else if(!mList.get(i).isPlaying() && i==position){
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        View parent = null;
        // A new row inflates the layout and stores its views in a Holder tag; a recycled row
        // reuses both the view and its tag.
        if (view == null) {
            holder = new Holder();
            parent = mInflater.inflate(R.layout.live_player_list_item, null);
            holder.programName = (TextView) parent.findViewById(R.id.play_program_name);
            holder.time = (TextView) parent.findViewById(R.id.play_time);
            holder.state = (TextView) parent.findViewById(R.id.play_state);
            holder.statusIcon = (ImageView) parent.findViewById(R.id.live_statue);
            parent.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            parent = view;
        }

        // The animation runs only for rows below every row animated before; rows reused while
        // scrolling back up skip it.
        if (position > mLastAnimatedPosition) {
            if(mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimHelper.buildShowAnimatorList(viewGroup, mListView,
                    parent, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = position;
        }

        // For state 0 or 1, a playing program is blue with the playing label and live icon;
        // otherwise it is black with the plain label and replay icon. State 3 is gray with the
        // replay label, and any other state is gray with the waiting label. For example, state 1
        // while playing gives blue, the live icon and the now-live label.
        ProgramInfoList.LiveProgram status = mList.get(position);
        int color = Color.BLACK;
        String text = "";
        if (status.getState() == 0) { // 点播回放
            if(status.isPlaying()){
                color = Color.parseColor("#2b8cff");
                text = "正在回播";
                holder.statusIcon.setImageResource(R.drawable.statue_live);
            }else{
                color = Color.BLACK;
                text = "回播";
                holder.statusIcon.setImageResource(R.drawable.statue_replay);
            }
        } else if (status.getState() == 1) { // 直播
            if(status.isPlaying()){
                color = Color.parseColor("#2b8cff");
                text = "正在直播";
                holder.statusIcon.setImageResource(R.drawable.statue_live);
            }else{
                color = Color.BLACK;
                holder.statusIcon.setImageResource(R.drawable.statue_replay);
                text = "直播";
            }
        } else if (status.getState() == 3) {
            color = Color.GRAY;
            text = "回播";
            holder.statusIcon.setImageResource(R.drawable.statue_replay);
        }else{
            color = Color.GRAY;
            text = "等待";
            holder.statusIcon.setImageResource(R.drawable.statue_wait);
        }

        // The name, time and state text all get the same color, so the whole row reads as one
        // status.
        holder.programName.setTextColor(color);
        holder.programName.setText(status.getTitle());
        holder.time.setTextColor(color);
        holder.time.setText(status.getTime());
        holder.state.setTextColor(color);
        holder.state.setText(text);
        holder.state.setTag(position);

        return parent;
    }

    class Holder {
        TextView programName;
        TextView time;
        TextView state;
        ImageView statusIcon;
    }
}
