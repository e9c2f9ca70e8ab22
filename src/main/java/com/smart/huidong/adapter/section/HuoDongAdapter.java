/*
 * Binds a list of NewsInfo items into RecyclerView rows built from huodong_item, each with a
 * banner image, a title, a posting time and an optional type flag. onCreateViewHolder registers
 * the parent's context through bindContext before inflating. onBindViewHolder later reads that
 * context via getContext for Glide and the screen width, so a holder must be created before any
 * binding. After filling a row, binding always hands on to the base adapter's onBindViewHolder.
 */
package com.smart.huidong.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.huidong.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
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
        // Only this adapter's own holder type gets its fields filled; other holders go straight to
        // the base binding.
        if (baseViewHolder instanceof HuoDongAdapter.HuoDongViewHolder) {
            HuoDongAdapter.HuoDongViewHolder holder = (HuoDongAdapter.HuoDongViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo bean = _list.get(i);
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {

                // The image height is 6/16 of the screen width minus 40, with the integer division
                // done before the multiplication. A 1080 px screen gives 1040/16 = 65, and 65 × 6
                // = 390 px.
                int imgwidth = DisplayUtil.getScreenWidth(getContext()) - 40;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgwidth / 16 * 6);
                holder.img.setLayoutParams(param);

                GlideApp.with(getContext()).load(bean.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_240)
                        .dontAnimate()
                        .into(holder.img);
            } else {
                // Clearing first stops an earlier Glide request for a recycled row from later
                // replacing the placeholder.
                GlideApp.with(getContext()).clear(holder.img);
                holder.img.setBackgroundResource(R.mipmap.defaut640_240);
            }

            // Read items are grey and unread items black; both branches set a color because rows
            // are reused.
            if (bean.isReaded()) {
                holder.hd_title.setTextColor(Color.GRAY);
            } else {
                holder.hd_title.setTextColor(Color.BLACK);
            }

            holder.hd_title.setText(bean.getTitle());
            // The stored time is multiplied by 1000 before formatting, which turns seconds into
            // milliseconds; the long literal keeps the product from overflowing an int.
            holder.postTime.setText(DateUtils.getDateThree(bean.getTime() * 1000L));

            // Content types 6, 10 and 12 each get their own flag drawable. Any other type hides
            // the flag with GONE, so a reused row does not keep an old flag.
            if (bean.getCtype() == 6) {
                holder.flagImg.setBackgroundResource(R.drawable.flag_toupiao);
                holder.flagImg.setVisibility(View.VISIBLE);
            } else if (bean.getCtype() == 10) {
                holder.flagImg.setBackgroundResource(R.drawable.flag_tuwen);
                holder.flagImg.setVisibility(View.VISIBLE);
            } else if (bean.getCtype() == 12) {
                holder.flagImg.setBackgroundResource(R.drawable.flag_huodong);
                holder.flagImg.setVisibility(View.VISIBLE);
            } else {
                holder.flagImg.setVisibility(View.GONE);
            }

        }
        // Base binding runs for every holder, after the row's own fields are set.
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, viewGroup, false);
        return new HuoDongViewHolder(view);
    }

    public class HuoDongViewHolder extends BaseViewHolder {
        /**
         * The views are looked up through the base holder's $ helper in field initializers, which
         * Java runs right after super(view) returns.
         */
        ImageView img = $(R.id.hd_img);
        public TextView hd_title = $(R.id.hd_title);
        TextView postTime = $(R.id.hd_posttime);
        ImageView flagImg = $(R.id.hd_img_flag);

        public HuoDongViewHolder(View view) {
            super(view);
        }
    }


}
