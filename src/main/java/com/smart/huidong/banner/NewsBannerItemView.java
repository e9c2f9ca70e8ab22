/*
 * A banner page showing a cover image and a title, filled from either a news banner or a life
 * banner. After the layout-id constructor has inflated the layout and bound the views, one attach
 * method loads the first image, or a default picture when there is none, and sets the title.
 */
package com.smart.huidong.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.huidong.R;

/**
 * @description :  Banner item，包含封面和标题
 * 
 */

public class NewsBannerItemView extends RelativeLayout {
	

	@BindView(R.id.widget_banner_item_img) ImageView img;
	@BindView(R.id.widget_banner_item_title) TextView title;
	@BindView(R.id.widget_banner_item_content_flag) TextView contentType;
	@BindView(R.id.widget_banner_item_media_flag) ImageView mediaType;


	public NewsBannerItemView(Context context, int layoutId) {
		this(context, null);
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		ButterKnife.bind(this);
	}
	
	public NewsBannerItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * banner数据
	 *
	 * @param info
	 */
	public void attachEntity(BannerInfoList.BannerInfo info) {
		// Null info or an id of 0 or less leaves every view unchanged.
		if (info != null && info.getId() > 0) {
			if(info.getImgs()!=null && info.getImgs().size()>0){
				// Loads only the first image, cropped to fill, cached on disk in all forms, with
				// the default picture as a placeholder and no animation.
				GlideApp.with(this)
						.load(info.getImgs().get(0))
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.defaut640_360)
						.dontAnimate()
						.into(img);
			}else{
				img.setImageResource(R.mipmap.defaut640_360);
			}
			title.setText(info.getTitle());
		// Only mtype 1 shows the media flag. Other values hide it, as the view may be reused.
		if(info.getMtype()==1){
			mediaType.setVisibility(View.VISIBLE);
		}else{
			mediaType.setVisibility(View.GONE);
		}
		}
	}


	/**
	 * Works like attachEntity but never touches the media flag, which keeps whatever visibility it
	 * already had.
	 */
	public void attachEntity_Life(LifeData.LifeBanner info) {
		if (info != null && info.getId() > 0) {
			if(info.getImgs()!=null && info.getImgs().size()>0){
				GlideApp.with(this)
						.load(info.getImgs().get(0))
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.defaut640_360)
						.dontAnimate()
						.into(img);
			}else{
				img.setImageResource(R.mipmap.defaut640_360);
			}
			title.setText(info.getTitle());

		}
	}

}
