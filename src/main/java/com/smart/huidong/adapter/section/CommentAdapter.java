/*
 * Binds one comment per row of a BaseQuickAdapter list: the avatar through Glide, a reply count
 * label, the comment text, the author name, the like count, the time, and a delete button shown
 * only when isself is 1. Clicks on the like count and on delete go to the MyItemClickListener
 * given at construction, along with the row's holder and comment, so the caller decides what each
 * click does. convert rewrites every part of the row on each bind, because rows are recycled.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.huidong.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {
    private Context mContext;
    /**
     * May be null; each click handler checks it before calling, so a null listener makes both
     * clicks do nothing.
     */
    private MyItemClickListener mListener;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data, MyItemClickListener listener) {
        super(layoutResId, data);
        mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentList.Comment item) {

        // GlideCircleTransform crops the avatar to a circle, and the default_myicon placeholder
        // shows while it loads.
        GlideApp.with(mContext).load(item.getUserface())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // A positive count goes before the label, so 3 replies shows as "3回复" with three spaces of
        // padding on each side. Zero or a negative count shows the bare label.
        if(item.getReplys()>0){
            helper.setText(R.id.tv_reply, "   "+item.getReplys() + "回复   ");
        }else{
            helper.setText(R.id.tv_reply, "   回复   ");
        }
        // A null or empty reply user name means a plain comment. Otherwise the content is rendered
        // as HTML with the user texts escaped: own text, then "//@name" in blue, then the quoted
        // reply text.
        if(item.getReplyusername()!=null && item.getReplyusername().length()>0){
            helper.setText(R.id.tv_content, Html.fromHtml("<font color='black'>"+TextUtils.htmlEncode(String.valueOf(item.getContent()))+"//</font><font color='#4a6ba0'>@"+TextUtils.htmlEncode(item.getReplyusername())+"</font><font color='black'>:"+TextUtils.htmlEncode(String.valueOf(item.getReplycontent()))+"</font>"));
        }else{
            ((CollapsibleTextView) helper.getView(R.id.tv_content)).setFullString(item.getContent());
        }
        // Visibility is set in both branches because a recycled row may still show the delete
        // button from another comment.
        if(item.getIsself() == 1){
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onDeleteClick(helper, item);
                    }
                }
            });
        }else{
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        // The diggs count fills the like-count text. The stored time is multiplied by 1000 before
        // DateUtil formats it, so 1700 becomes 1700000.
        helper.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_like_count, ""+item.getDiggs())
                .setText(R.id.tv_time, DateUtil.getDate(item.getTime()*1000));
        Drawable drawable= null;
        // isdigg 0 picks the zan drawable, and any other value picks zan_nor.
        if(item.getIsdigg() == 0){
            drawable = mContext.getResources().getDrawable(R.drawable.zan);
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.zan_nor);
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so they must be
        // set here. They halve the intrinsic size, so 48x48 becomes 24x24.
        drawable.setBounds(0,0, (int)(drawable.getIntrinsicWidth()*0.5),(int)(drawable.getIntrinsicHeight()*0.5));
        ((TextView)helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
        // A click on the like count is reported through onItemClick, not as a whole-row click,
        // with the holder and comment captured at this bind.
        helper.getView(R.id.tv_like_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onItemClick(helper, item);
                }
            }
        });
    }

    /**
     * Callbacks for the two clickable parts of a row. Both receive the holder and the bound
     * comment, so the caller can update that row.
     */
    public interface MyItemClickListener {
        public void onItemClick(BaseViewHolder baseViewHolder, CommentList.Comment item);
        public void onDeleteClick(BaseViewHolder baseViewHolder, CommentList.Comment item);
    }


}
