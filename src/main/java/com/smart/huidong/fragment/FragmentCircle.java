/*
 * Shows the circle feed and lets the user post to it. The base refresh list loads the first page
 * through loadData and getList, and scrolling to the end calls loadMoreData, which asks for posts
 * older than the last one shown and appends them. Each row shows avatar, name, time, text, an
 * image grid that opens a picture viewer, a video button when the post has a video, and a like
 * count that digg raises by one on success. The publish panel collects text and an optional picked
 * or recorded video; publish uploads the video first, posts its returned address with the text,
 * then reloads the first page.
 */
package com.smart.huidong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.huidong.R;
import com.smart.huidong.activity.ScanPictureActivity;
import com.smart.huidong.adapter.section.GridAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * 圈子：帖子（图片、视频、点赞），到底加载更多；发布文字与可选视频（先上传再发布）
 */
public class FragmentCircle extends RefreshListFragment<CircleItem.Post> implements View.OnClickListener {

    /**
     * Kept as a field so loadData can reset its count whenever the list is refreshed.
     */
    private LoadMoreOnScrollListener mLoadMore;
    private View mPublishPanel;
    private EditText mPublishText;
    private TextView mVideoName;
    /**
     * Set by onActivityResult when a video is chosen and cleared after a successful post; null
     * means a text-only post.
     */
    private Uri mVideoUri;

    public static FragmentCircle newInstance(int lmid) {
        return withLmid(new FragmentCircle(), lmid);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mPublishPanel = root.findViewById(R.id.circle_publish_panel);
        mPublishText = (EditText) root.findViewById(R.id.circle_publish_text);
        mVideoName = (TextView) root.findViewById(R.id.circle_publish_video_name);
        root.findViewById(R.id.circle_publish).setOnClickListener(this);
        root.findViewById(R.id.circle_publish_video).setOnClickListener(this);
        root.findViewById(R.id.circle_publish_send).setOnClickListener(this);
        super.finishCreateView(state);
    }

    @Override
    protected void initRecyclerView() {
        // This cast requires the list's layout manager to be a LinearLayoutManager or a subclass
        // of it.
        mLoadMore = new LoadMoreOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMore);
        // The adapter is given mList itself, so the refresh and loadMoreData change its data by
        // changing that list.
        mRecyclerView.setAdapter(new BaseQuickAdapter<CircleItem.Post, BaseViewHolder>(R.layout.item_circle_post, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final CircleItem.Post post) {
                // Avatar is drawn through a circle transform, with a default icon while loading or
                // when the user has no face image.
                GlideApp.with(getContext()).load(post.getUserface())
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .into((ImageView) helper.getView(R.id.circle_item_avatar));
                // Post time is in seconds; multiplying by 1000L gives milliseconds for the date
                // formatter.
                helper.setText(R.id.circle_item_name, post.getUsername())
                        .setText(R.id.circle_item_time, DateUtil.getDate(post.getTime() * 1000L))
                        .setText(R.id.circle_item_content, post.getContent())
                        .setText(R.id.circle_item_digg, "赞 " + post.getDiggs());
                ((SmartGridView) helper.getView(R.id.circle_item_grid)).setAdapter(new GridAdapter(getContext(), post.getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> imgs, int position) {
                        ScanPictureActivity.startActivity(getActivity(), imgs.toArray(new String[imgs.size()]), position);
                    }
                }));
                View video = helper.getView(R.id.circle_item_video);
                // Visibility is reset on every bind so a recycled row does not keep the video
                // button of a previous post.
                video.setVisibility(StringUtil.isEmpty(post.getVideo()) ? View.GONE : View.VISIBLE);
                video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PlayVideoDialog(getActivity(), post.getVideo()).show();
                    }
                });
                helper.getView(R.id.circle_item_digg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        digg(post);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        // Resetting here makes load-more counting start again from the fresh first page.
        mLoadMore.resetCurrentCount();
        load(RetrofitHelper.getCircleAPI().getzoneinfolist(new HashMap<String, Object>(CommonUtil.apiParams())));
    }

    @Override
    List<CircleItem.Post> getList(BaseInfo info) {
        return ((CircleItem) info).getData();
    }

    /**
     * 比已显示的最后一条更早的帖子
     */
    @Override
    protected void loadMoreData() {
        HashMap<String, Object> params = new HashMap<String, Object>(CommonUtil.apiParams());
        // minid is the id of the last post shown, so the server returns older posts; this needs at
        // least one post in the list, since on an empty list the index is -1 and get throws.
        params.put("minid", mList.get(mList.size() - 1).getId());
        request(RetrofitHelper.getCircleAPI().getzoneinfolistmore(params), new Consumer<CircleItem>() {
            @Override
            public void accept(CircleItem circleItem) throws Exception {
                if (circleItem.getStatus() == 1) {
                    // On a status other than 1 nothing is appended, but finishLoadData still runs
                    // so the loading state ends either way.
                    mList.addAll(circleItem.getData());
                }
                finishLoadData();
            }
        });
    }

    private void digg(final CircleItem.Post post) {
        HashMap<String, Object> params = new HashMap<String, Object>(CommonUtil.apiParams());
        params.put("id", post.getId());
        // The access token is the value of sid() from the base fragment.
        params.put("access_token", sid());
        request(RetrofitHelper.getCircleAPI().diggzone(params), new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (info.getStatus() == 1) {
                    // The count is raised locally, e.g. 4 becomes 5, instead of reloading the
                    // feed, and finishLoadData is called after the change.
                    post.setDiggs(post.getDiggs() + 1);
                    finishLoadData();
                }
                // The server message is shown on success and on failure alike.
                ToastHelper.showToastShort(info.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.circle_publish) {
            // The publish button only toggles the panel; sending is done by the send button.
            mPublishPanel.setVisibility(mPublishPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.circle_publish_video) {
            ShootOffChooseDialog dialog = new ShootOffChooseDialog(getActivity());
            dialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
                @Override
                public void onDialogOnClick(int type) {
                    // Type 3 records a new video with the camera; any other type opens a picker
                    // for video files. The type is also the request code.
                    startActivityForResult(type == 3 ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), type);
                }
            });
            dialog.show();
        } else {
            publish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result is taken as the chosen video whatever the request code; a cancelled
        // pick keeps the earlier choice.
        if (resultCode == Activity.RESULT_OK) {
            mVideoUri = data.getData();
            // The last path segment of the Uri serves as the shown file name.
            mVideoName.setText(mVideoUri.getLastPathSegment());
        }
    }

    /**
     * 有视频时先上传，再以其地址发布
     */
    private void publish() {
        final String content = mPublishText.getText().toString().trim();
        if (content.length() == 0) {
            ToastHelper.showToastShort("请输入内容");
            return;
        }
        // Captures the current choice so changes made while the request runs do not affect this
        // post.
        final Uri video = mVideoUri;
        // Upload and post run in sequence inside one callable, each as a blocking call, so the
        // consumer receives a single result.
        request(Observable.fromCallable(new Callable<BaseInfo>() {
            @Override
            public BaseInfo call() throws Exception {
                Map<String, String> params = CommonUtil.apiParams();
                // The same map is sent as form parts with the upload and then, with the address
                // and content added, to publish.
                params.put("access_token", sid());
                if (video != null) {
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        body.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    body.addFormDataPart("file", "video.mp4", RequestBody.create(MediaType.parse("video/mp4"),
                            Okio.buffer(Okio.source(getActivity().getContentResolver().openInputStream(video))).readByteArray()));
                    UploadImgs upload = RetrofitHelper.getUploadAPI().upLoadzone(body.build()).blockingFirst();
                    // A failed upload is returned as the result, so the consumer shows its message
                    // and nothing is published.
                    if (upload.getStatus() != 1) {
                        return upload;
                    }
                    // Only the first address returned by the upload is attached to the post.
                    params.put("uploadimgs", upload.getData().get(0));
                }
                params.put("content", content);
                return RetrofitHelper.getCircleAPI().publishzone(params).blockingFirst();
            }
        }), new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                ToastHelper.showToastShort(info.getMessage());
                // On success the text, the chosen video and the panel are cleared and the feed
                // reloads from the first page so the new post appears.
                if (info.getStatus() == 1) {
                    mPublishText.setText("");
                    mVideoUri = null;
                    mVideoName.setText("");
                    mPublishPanel.setVisibility(View.GONE);
                    loadData();
                }
            }
        });
    }
}
