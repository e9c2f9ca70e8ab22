/*
 * Shared base for the collection, comment, like and history lists, adding a delete mode on top of
 * the refreshable list. toggleDelete switches the mode, empties the selection and shows or hides
 * the delete bar. In that mode, check toggles a row's id in mCheckedIds and mark paints checked
 * rows. onViewClicked deletes the checked rows, or all rows after a confirmation dialog. delete
 * sends the ids to delmylist and drops the matching rows locally only when the server answers
 * status 1. Every request carries the user's sid and the type from getType.
 */
package com.smart.huidong.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.huidong.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的收藏、评论、赞、历史：check_rl 为删除栏，删除状态下点选的行由 delete_more 删除，delete_all 确认后全部删除
 */
public abstract class MyListFragment<T> extends RefreshListFragment<T> {

    /**
     * 由 ViewBinding 绑定
     */
    CircleProgressView mProgress;
    View check_rl;
    TextView delete_all;
    TextView delete_more;
    /**
     * True while delete mode is on; check changes no selection otherwise.
     */
    boolean mShowCheck;
    /**
     * Holds ids from getId rather than positions, so items that share an id are checked and
     * unchecked together.
     */
    Set<String> mCheckedIds = new HashSet<>();
    private SmartAlertDialog mDeleteDialog;

    /**
     * 0 收藏, 1 评论, 2 赞, 3 历史
     */
    abstract int getType();

    abstract String getId(T item);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_collect_list;
    }

    /**
     * The list request and the delete request both start from these parameters. The sid is empty
     * when no user is logged in.
     */
    private Map<String, String> myParams() {
        Map<String, String> params = CommonUtil.apiParams();
        params.put("sid", sid());
        params.put("type", String.valueOf(getType()));
        return params;
    }

    @Override
    protected void loadData() {
        load(getType() == 1 ? RetrofitHelper.UpdateuserAPI().getmycomment(myParams()) : RetrofitHelper.UpdateuserAPI().getmylist(myParams()));
    }

    /**
     * 删除状态下切换该行的选中，返回是否处于删除状态
     */
    boolean check(int position) {
        // remove returns false when the id was absent, so one call both unchecks a row and decides
        // to add it. Tapping the same row twice leaves the set as it was.
        if (mShowCheck && !mCheckedIds.remove(getId(mList.get(position)))) {
            mCheckedIds.add(getId(mList.get(position)));
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        return mShowCheck;
    }

    /**
     * 选中的行高亮
     */
    void mark(View row, T item) {
        row.setBackgroundColor(mCheckedIds.contains(getId(item)) ? 0xffe6f0ff : Color.WHITE);
    }

    /**
     * 进入或退出删除状态，返回是否处于删除状态
     */
    public boolean toggleDelete() {
        mShowCheck = !mShowCheck;
        // The selection is cleared on entering and on leaving, so each delete session starts
        // empty.
        mCheckedIds.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        check_rl.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
        return mShowCheck;
    }

    public void onViewClicked(View view) {
        // Any other view id falls through to the confirmation dialog that deletes everything.
        if (view.getId() == R.id.delete_more) {
            delete(false, mCheckedIds);
            return;
        }
        mDeleteDialog = new SmartAlertDialog(getActivity(), R.layout.smart_alert_dialog, new OnOkCancelListener() {
            @Override
            public void onOk() {
                mDeleteDialog.dismiss();
                // mCheckedIds is passed here, but delete with all=true matches every row and does
                // not read it.
                delete(true, mCheckedIds);
            }

            @Override
            public void onCancel() {
                mDeleteDialog.dismiss();
            }
        });
        mDeleteDialog.show();
        mDeleteDialog.setTitle("提示");
        mDeleteDialog.setMessage("确定全部删除吗？");
    }

    void delete(boolean all, Set<String> checked) {
        // Collects the rows to drop, so the local list only changes once the server confirms.
        final List<T> items = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (T item : mList) {
            if (all || checked.contains(getId(item))) {
                items.add(item);
                // The length check avoids a leading comma. Checked ids a and b give "a,b".
                ids.append(ids.length() > 0 ? "," : "").append(getId(item));
            }
        }
        Map<String, String> params = myParams();
        // all sends all=1 instead of ids. With nothing checked and all false, ids is sent as an
        // empty string.
        params.put(all ? "all" : "ids", all ? "1" : ids.toString());
        request(RetrofitHelper.UpdateuserAPI().delmylist(params), new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (info.getStatus() == 1) {
                    // On failure the list is kept and the server's message is shown. A network
                    // error only reaches request's handler, which stops the spinner.
                    mList.removeAll(items);
                    finishLoadData();
                    ToastHelper.showToastShort("删除成功");
                } else {
                    ToastHelper.showToastShort(info.getMessage());
                }
            }
        });
    }
}
