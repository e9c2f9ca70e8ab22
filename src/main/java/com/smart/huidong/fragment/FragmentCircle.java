package com.smart.huidong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.huidong.R;
import com.smart.huidong.activity.ScanPictureActivity;
import com.smart.huidong.adapter.section.GridAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 圈子：帖子列表（图片九宫格、视频、点赞），底部加载更多；发布按钮打开输入面板，
 * 文字加可选视频（拍摄或本地选择），视频先上传再发布。
 */
public class FragmentCircle extends RxLazyFragment {

    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_VIDEO = 3;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private View mPublishPanel;
    private EditText mPublishText;
    private TextView mVideoName;
    private CirclePostAdapter mAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    private List<CircleItem.Post> postList = new ArrayList<>();
    /**
     * 选中的视频，未选为 null
     */
    private Uri mVideoUri;

    public static FragmentCircle newInstance(int lmid) {
        FragmentCircle fragment = new FragmentCircle();
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.circle_recycle);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.circle_refresh_layout);
        mPublishPanel = root.findViewById(R.id.circle_publish_panel);
        mPublishText = (EditText) root.findViewById(R.id.circle_publish_text);
        mVideoName = (TextView) root.findViewById(R.id.circle_publish_video_name);
        root.findViewById(R.id.circle_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPublishPanel.setVisibility(mPublishPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        root.findViewById(R.id.circle_publish_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });
        root.findViewById(R.id.circle_publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        initRecyclerView();
        initRefreshLayout();
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CirclePostAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    private HashMap<String, Object> newParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("access_token", getSid());
        return params;
    }

    private String getSid() {
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        return user != null && user.getSid() != null ? user.getSid() : "";
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = newParams();
        params.put("catalogid", 0);
        params.put("length", PAGE_SIZE);
        params.put("maxid", 0);
        params.put("minid", 0);
        RetrofitHelper.getCircleAPI().getzoneinfolist(params)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem circleItem) throws Exception {
                        if (circleItem != null && circleItem.getStatus() == 1) {
                            postList.clear();
                            if (circleItem.getData() != null) {
                                postList.addAll(circleItem.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                });
    }

    /**
     * 取比已显示的最早一条更早的帖子
     */
    @Override
    protected void loadMoreData() {
        if (postList.size() == 0) {
            return;
        }
        HashMap<String, Object> params = newParams();
        params.put("catalogid", 0);
        params.put("length", PAGE_SIZE);
        params.put("maxid", postList.get(0).getId());
        params.put("minid", postList.get(postList.size() - 1).getId());
        RetrofitHelper.getCircleAPI().getzoneinfolistmore(params)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem circleItem) throws Exception {
                        if (circleItem != null && circleItem.getStatus() == 1 && circleItem.getData() != null) {
                            postList.addAll(circleItem.getData());
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
        mAdapter.notifyDataSetChanged();
    }

    private void digg(final CircleItem.Post post, final TextView diggView) {
        HashMap<String, Object> params = newParams();
        params.put("id", post.getId());
        RetrofitHelper.getCircleAPI().diggzone(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1) {
                            post.setDiggs(post.getDiggs() + 1);
                            diggView.setText("赞 " + post.getDiggs());
                        } else if (info != null && info.getMessage() != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("点赞失败");
                    }
                });
    }

    private void showChooseDialog() {
        ShootOffChooseDialog dialog = new ShootOffChooseDialog(getActivity());
        dialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int type) {
                if (type == 3) {
                    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                } else if (type == 4) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    startActivityForResult(intent, REQUEST_VIDEO);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mVideoUri = data.getData();
            mVideoName.setText(mVideoUri.getLastPathSegment());
        }
    }

    /**
     * 发布：有视频时先上传（ApiUps/zone），再以其地址发布
     */
    private void publish() {
        final String content = mPublishText.getText().toString().trim();
        if (content.length() == 0) {
            ToastHelper.showToastShort("请输入内容");
            return;
        }
        final Uri videoUri = mVideoUri;
        Observable<String> video;
        if (videoUri == null) {
            video = Observable.just("");
        } else {
            video = Observable.fromCallable(new Callable<MultipartBody>() {
                @Override
                public MultipartBody call() throws Exception {
                    return buildUploadBody(videoUri);
                }
            }).flatMap(new Function<MultipartBody, ObservableSource<UploadImgs>>() {
                @Override
                public ObservableSource<UploadImgs> apply(MultipartBody body) throws Exception {
                    return RetrofitHelper.getUploadAPI().upLoadzone(body);
                }
            }).map(new Function<UploadImgs, String>() {
                @Override
                public String apply(UploadImgs uploadImgs) throws Exception {
                    if (uploadImgs.getStatus() != 1 || uploadImgs.getData() == null || uploadImgs.getData().size() == 0) {
                        throw new IllegalStateException(uploadImgs.getMessage() != null ? uploadImgs.getMessage() : "上传失败");
                    }
                    return uploadImgs.getData().get(0);
                }
            });
        }
        video.flatMap(new Function<String, ObservableSource<BaseInfo>>() {
            @Override
            public ObservableSource<BaseInfo> apply(String videoUrl) throws Exception {
                String time = DateUtil.getTempDate();
                Map<String, String> params = new HashMap<String, String>();
                params.put("time", time);
                params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
                params.put("access_token", getSid());
                params.put("catalogid", "0");
                params.put("content", content);
                params.put("uploadimgs", videoUrl);
                return RetrofitHelper.getCircleAPI().publishzone(params);
            }
        }).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1) {
                            ToastHelper.showToastShort("发布成功");
                            mPublishText.setText("");
                            mVideoUri = null;
                            mVideoName.setText("");
                            mPublishPanel.setVisibility(View.GONE);
                            loadData();
                            mLoadMoreOnScrollListener.resetCurrentCount();
                        } else {
                            ToastHelper.showToastShort(info != null && info.getMessage() != null ? info.getMessage() : "发布失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort(throwable.getMessage() != null ? throwable.getMessage() : "发布失败");
                    }
                });
    }

    private MultipartBody buildUploadBody(Uri uri) throws Exception {
        InputStream in = getApplicationContext().getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String type = getApplicationContext().getContentResolver().getType(uri);
        // 服务端按扩展名识别视频
        String name = uri.getLastPathSegment();
        if (name == null || name.indexOf('.') < 0) {
            name = "video.mp4";
        }
        String time = DateUtil.getTempDate();
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("time", time)
                .addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()))
                .addFormDataPart("access_token", getSid())
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type != null ? type : "video/mp4"), out.toByteArray()))
                .build();
    }

    /**
     * 帖子列表
     */
    private class CirclePostAdapter extends BaseRecyclerViewAdapter {

        CirclePostAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof PostViewHolder) {
                final PostViewHolder viewHolder = (PostViewHolder) holder;
                final CircleItem.Post post = postList.get(position);
                GlideApp.with(getContext())
                        .load(post.getUserface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.avatar);
                viewHolder.name.setText(post.getUsername());
                viewHolder.time.setText(DateUtil.getDate(post.getTime() * 1000L));
                viewHolder.content.setText(post.getContent());

                if (post.getImgs() != null && post.getImgs().size() > 0) {
                    viewHolder.grid.setVisibility(View.VISIBLE);
                    viewHolder.grid.setAdapter(new GridAdapter(getContext(), post.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgs, int position) {
                            ScanPictureActivity.startActivity(getActivity(), imgs.toArray(new String[imgs.size()]), position);
                        }
                    }));
                } else {
                    viewHolder.grid.setVisibility(View.GONE);
                }

                if (post.getVideo() != null && post.getVideo().length() > 0) {
                    viewHolder.video.setVisibility(View.VISIBLE);
                    viewHolder.video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PlayVideoDialog(getActivity(), post.getVideo()).show();
                        }
                    });
                } else {
                    viewHolder.video.setVisibility(View.GONE);
                }

                viewHolder.digg.setText("赞 " + post.getDiggs());
                viewHolder.digg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        digg(post, viewHolder.digg);
                    }
                });
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            bindContext(parent.getContext());
            return new PostViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_circle_post, parent, false));
        }
    }

    private class PostViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        SmartGridView grid;
        TextView video;
        TextView digg;

        PostViewHolder(View itemView) {
            super(itemView);
            avatar = $(R.id.circle_item_avatar);
            name = $(R.id.circle_item_name);
            time = $(R.id.circle_item_time);
            content = $(R.id.circle_item_content);
            grid = $(R.id.circle_item_grid);
            video = $(R.id.circle_item_video);
            digg = $(R.id.circle_item_digg);
        }
    }
}
