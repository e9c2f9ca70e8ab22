/*
 * Shows the signed-in user's own comments (type 1) through CommentAdapter, with the shared delete
 * mode from MyListFragment. Tapping a row goes to check, which toggles the row only while delete
 * mode is on. Each row's own delete button removes just that comment. Binding is extended so that
 * mark paints the selection highlight after the adapter's usual binding.
 */
package com.smart.huidong.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.CommentAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 我的评论（CommentAdapter）
 */
public class MyCommnetFragment extends MyListFragment<CommentList.Comment> {

    @Override
    int getType() {
        // Type 1 is the only type that makes loadData call getmycomment instead of getmylist.
        return 1;
    }

    @Override
    String getId(CommentList.Comment item) {
        return item.getId();
    }

    @Override
    protected void initRecyclerView() {
        CommentAdapter adapter = new CommentAdapter(getContext(), R.layout.item_comment, mList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, CommentList.Comment item) {
            }

            @Override
            public void onDeleteClick(BaseViewHolder baseViewHolder, CommentList.Comment item) {
                // Passes all=false with a one-element set, so only this comment's id is sent,
                // whether or not delete mode is on.
                delete(false, Collections.singleton(item.getId()));
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, CommentList.Comment item) {
                super.convert(helper, item);
                // Runs after the base binding, so the highlight background is the last one applied
                // to the row.
                mark(helper.itemView, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                check(position);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    List<CommentList.Comment> getList(BaseInfo info) {
        // The cast relies on the getmycomment response being a CommentList.
        return ((CommentList) info).getData();
    }
}
