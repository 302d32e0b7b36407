/*
 * Lets the user pick at most three life labels, search the server for labels, and create a label
 * when a search finds nothing. The default list loads once the RecyclerView is posted. A search
 * replaces the list, and an empty result sets isAdd so the right-hand button adds the typed
 * keyword and then repeats the search. Checked state lives on the LifeLabel items inside the
 * adapter. The confirm path returns the checked items in a result Bundle as lifeLabel1 to
 * lifeLabel3.
 */
package com.evvobex.driversleague.home.entertainment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.entertainment.adapter.AddTapAdapter;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.LifeLabel;
import com.evvobex.driversleague.http.model.NetBaseModel;
import com.evvobex.driversleague.http.util.PostCallBack;

import java.util.ArrayList;
import java.util.List;

public class AddTepActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSearch)
    EditText tvSearch;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Selection is not tracked here; it is read back from each item's check flag in getData().
     */
    private AddTapAdapter mTapAdapter;
    /**
     * True after a search with no hits, turning tv_right into an add action; any non-empty load
     * resets it.
     */
    private boolean isAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_life_tap_activity);
        setTitle("添加标签");
        tvBack.setText("取消");
        // Removes tvBack's compound drawables so it shows the cancel text only.
        tvBack.setCompoundDrawables(null, null, null, null);
        tvRight.setText("确定");
        tvRight.setBackgroundColor(getResources().getColor(R.color.blue2EA1FF));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling still sets a result, but with an empty Bundle, so the caller gets no
                // lifeLabel keys.
                setResult(new Bundle());
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mTapAdapter = new AddTapAdapter();
        mTapAdapter.setRecyclerView(mContext, recyclerView);
        mTapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LifeLabel lifeLabel = mTapAdapter.getItem(position);
                if (lifeLabel == null) return;
                if (lifeLabel.isCheck()) {
                    lifeLabel.setCheck(false);
                    mTapAdapter.notifyItemChanged(position);
                } else {
                    // Counts checked items on each tap. With three already checked, the new pick
                    // is refused and a toast is shown, which keeps the limit of three.
                    int checkedCount = 0;
                    for (LifeLabel item : mTapAdapter.getData()) {
                        if (item.isCheck()) checkedCount++;
                    }
                    if (checkedCount < 3) {
                        lifeLabel.setCheck(true);
                        mTapAdapter.notifyItemChanged(position);
                    } else {
                        ToastUtil.getInstant().show(mContext, "标签最多只能选择3个");
                    }
                }
            }
        });

        // Gives the keyboard a search action, which the listener below treats as submitting the
        // keyword.
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvSearch.setFocusable(true);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = v.getText().toString();
                    searchGetLifeLabel(keyWord);
                    return true;
                }
                // A delete key event on empty text restores the default list. true is returned
                // either way, so the event is consumed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (v.getText().toString().length() < 1)
                        getLifeLabel();
                    return true;
                }
                return false;
            }
        });
        // Posting defers the first load until the RecyclerView's message queue runs, after
        // initView returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                getLifeLabel();
            }
        });

    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // The click is ignored whenever checkClick returns true for this id.
        if (checkClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.tv_right:
                if (isAdd) {
                    addLifeLabel(tvSearch.getText().toString());
                } else {
                    Bundle bundle = getBundle();
                    // Keys are numbered from 1 in list order. For example, if items 2, 5 and 7 are
                    // checked, the Bundle gets lifeLabel1, lifeLabel2 and lifeLabel3, and a fourth
                    // checked item would be skipped.
                    int pos = 1;
                    for (LifeLabel item : mTapAdapter.getData()) {
                        if (pos < 4 && item != null && item.isCheck()) {
                            bundle.putSerializable("lifeLabel" + pos, item);
                            pos++;
                        }
                    }
                    setResult(bundle);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getLifeLabel() {
        show();
        HttpManager.getLifeCircleControl().getLifeLabel(mContext, new PostCallBack<List<LifeLabel>>() {
            @Override
            public void onSuccess(JsonResult<List<LifeLabel>> result) {
                // Null data leaves the list, the button text and isAdd unchanged.
                if (result.getData() != null) {
                    isAdd = false;
                    tvRight.setText("确定");
                    DMLog.d("热门标签 : " + result.getData().size());
                    mTapAdapter.setNewData(mContext, result.getData());
                }
            }
        });
    }

    private void searchGetLifeLabel(String keyword) {
        show();
        // Only whether the returned list is non-empty decides between showing hits and offering to
        // add the keyword.
        HttpManager.getLifeCircleControl().searchGetLifeLabel(mContext, keyword, "1", "50", new PostCallBack<NetBaseModel<List<LifeLabel>>>() {
            @Override
            public void onSuccess(JsonResult<NetBaseModel<List<LifeLabel>>> result) {
                if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    isAdd = false;
                    tvRight.setText("确定");
                    // The box is cleared only on a hit. On a miss the text is kept, because the
                    // add button reads the keyword from tvSearch.
                    tvSearch.setText("");
                    mTapAdapter.setNewData(mContext, result.getData().getList());
                } else {
                    isAdd = true;
                    mTapAdapter.setNewData(mContext, new ArrayList<>());
                    tvRight.setText("添加");
                }
            }
        });
    }

    private void addLifeLabel(String keyword) {
        show();
        // This label stays while the request runs; a later successful search sets it back and
        // resets isAdd.
        tvRight.setText("确认");
        HttpManager.getLifeCircleControl().addLifeLabel(mContext, keyword, new PostCallBack<Object>() {
            @Override
            public void onSuccess(JsonResult<Object> result) {
                // Repeating the same search shows the new label if the server returns it, so the
                // user can then check it.
                searchGetLifeLabel(keyword);
            }
        });
    }

}
