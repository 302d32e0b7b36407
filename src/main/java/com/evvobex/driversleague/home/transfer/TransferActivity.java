/*
 * Shows equipment-transfer listings in a two-column grid, loaded from the server 20 per page, and
 * opens a detail screen when an item is tapped. initView wires the adapter and the pull-to-refresh
 * and load-more listeners. Both listeners call GetInformationHomeList: a refresh asks for page "1"
 * and replaces the data, and a load-more asks for pageIndex+1 and appends. pageIndex is the state
 * the two paths share, and only a successful response changes it. onStart calls autoRefresh each
 * time the screen becomes visible, and the three header buttons open the user's own, add and
 * search screens.
 */
package com.evvobex.driversleague.home.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class TransferActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView. Both the item-click handler and the network callback use it to read,
     * replace or append items.
     */
    TransferAdapter mPartsAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);
        setTitle("设备转让");
        tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void initView() {

        mPartsAdapter = new TransferAdapter();

        // Lays the RecyclerView out as a grid with 2 columns through the adapter's own helper.
        mPartsAdapter.setRecyclerGrid(mContext, recyclerView, 2);
        mPartsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransferInfo item = mPartsAdapter.getItem(position);

                Bundle bundle = getBundle();
                // The whole item is passed as a Serializable under the key "TransferInfo", so
                // TransferInfoActivity must read that same key.
                bundle.putSerializable("TransferInfo",item);
                startActivity(TransferInfoActivity.class,bundle);
            }
        });


        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 3 loads, pageIndex is 3 and this requests "4". A failed
                // request leaves pageIndex alone, so the next load-more retries the same page.
                GetInformationHomeList(true,""+(pageIndex+1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // pageIndex becomes 1 once page 1 arrives, so later load-more calls continue from
                // page 2.
                refreshLayout.setNoMoreData(false);
                GetInformationHomeList(false,"1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the detail, add or search screens, so the
        // list is reloaded from page 1 each time.
        autoRefresh();
    }
    /**
     * Holds the number of the last page that loaded successfully. It starts at 1 to match the
     * first refresh.
     */
    private int pageIndex = 1;

    /**
     * isAdd true appends the results and closes the load-more footer; false replaces the data and
     * closes the refresh header. The page number is sent as a string.
     */
    private void GetInformationHomeList(boolean isAdd,String page) {
        HttpManager.getInformationPublishControl().GetTransferEquipmentList(mContext, page, "20", new PostCallBack<TransferInfoList>() {
            @Override
            public void onSuccess(JsonResult<TransferInfoList> jsonResult) {
                // Set before branching so that the total-page check below compares against the
                // page that just arrived.
                pageIndex = Integer.parseInt(page);

                if (isAdd) {
                    if (jsonResult.getData().getList() != null) {
                       // For example, with a total of 3 pages and page 3 loaded, 3 <= 3 marks no
                       // more data. With page 2 loaded it finishes normally and allows another
                       // load.
                       if (jsonResult.getData().getInfo().getTotalPage()<=pageIndex){
                           finishLoadMoreWithNoMoreData();
                       }else {
                           finishLoadMore(true);
                       }
                        mPartsAdapter.addData(mContext,jsonResult.getData().getList());
                    } else {
                        finishLoadMore(true);
                    }
                } else {
                    // If a refresh returns a null list, the header still closes and the adapter
                    // keeps its current items.
                    if (jsonResult.getData().getList() != null) {
                        finishRefresh(true);
                        mPartsAdapter.setNewData(mContext,jsonResult.getData().getList());
                    } else {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context mContext, String result) {
                // Closes whichever indicator is active with a failed state; pageIndex stays
                // unchanged.
                if (isAdd) {
                   finishLoadMore(false);
                } else {
                  finishRefresh(false);
                }
            }

        });
    }

    @OnClick({R.id.tv_right, R.id.tv_right_two, R.id.tv_right_three})
    public void onViewClicked(View view) {
        // When checkClick reports true for this id, the click is dropped before any screen is
        // opened.
        if (checkClick(view.getId())){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(TransferMeActivity.class);
                break;
            case R.id.tv_right_two:
                startActivity(TransferAddActivity.class);
                break;
            case R.id.tv_right_three:
                startActivity(TransferSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled screen, is ignored before the data
        // intent is read.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 19:
                // Only request code 19 is handled. Its "update" flag is passed back to this
                // screen's caller, and when it is true the list is also reloaded.
                if (data.getBooleanExtra("update", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    setResult(intent);
                    autoRefresh();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("update", false);
                    setResult(intent);
                }
                break;
            default:
                break;
        }
    }
}
