/*
 * Shows the user's emergency contacts ordered by distance from the current location and sends a
 * help request to all of them or to the ones the user checks. initData sets up the adapter and row
 * toggling, then queues the contact fetch on the RecyclerView. The fetched list is sorted and
 * handed to the adapter, which then holds each row's checked state for the button handlers to
 * read. Sending joins phones and registration ids into two comma-separated strings in the same
 * order. A successful send sets a result and closes the screen.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.adaper.RescueCallAdapter;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.EvvobexUser;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RescueCallActivity extends BaseActivity {
    @BindView(R.id.rescueCallAllSelete)
    DTextView rescueCallAllSelete;
    @BindView(R.id.rescueCallFast)
    DTextView rescueCallFast;
    @BindView(R.id.btnOk)
    AppCompatButton btnOk;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.rescueCallRecyclerView)
    RecyclerView rescueCallRecyclerView;
    /**
     * Holds the loaded contacts and their checked flags; every button path reads or changes
     * selection through it, so it must be created in initData before any click can reach
     * onViewClicked.
     */
    RescueCallAdapter mRescueCallAdapter;

    /**
     * Read from the launching bundle, and an empty string when the key is absent.
     */
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_rescue_call_layout);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        className = getBundle().getString("className", "");
        mRescueCallAdapter = new RescueCallAdapter();
        mRescueCallAdapter.setRecyclerView(mContext, rescueCallRecyclerView);
        // Tapping a row flips that contact's checked flag and rebinds only that position; the
        // select type goes back to oneSelect, leaving any allSelect or allCancel mode set by the
        // header button.
        mRescueCallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EvvobexUser evvobexUser = mRescueCallAdapter.getItem(position);
                evvobexUser.setChecked(!evvobexUser.isChecked());
                mRescueCallAdapter.setSelectType("oneSelect");
                mRescueCallAdapter.setData(position, evvobexUser);
            }
        });
        // Posting runs the fetch on a later pass of the main thread's queue, after initData has
        // returned and the adapter is attached to the list.
        rescueCallRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                postEmergencyCallingList();
            }
        });
        // Marks the result OK as soon as setup runs, before any contact is loaded or any request
        // is sent.
        setResult(RESULT_OK);
    }

    @OnClick({R.id.rescueCallAllSelete, R.id.rescueCallFast, R.id.btnOk, R.id.btnCancel})
    public void onViewClicked(View view) {
        // checkClick comes from the base class; a true return drops this click without acting on
        // it.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rescueCallAllSelete:
                // The header toggles: if the adapter reports every row selected it switches to
                // allCancel, otherwise to allSelect, then redraws all rows.
                if (mRescueCallAdapter.isAllSelect()) {
                    mRescueCallAdapter.setSelectType("allCancel");
                    mRescueCallAdapter.notifyDataSetChanged();
                } else {
                    mRescueCallAdapter.setSelectType("allSelect");
                    mRescueCallAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rescueCallFast:
                // The fast action ignores the checkboxes and sends to every loaded contact; with
                // nothing loaded it stops at the empty-selection toast.
                postEmergencyCalling(mRescueCallAdapter.getData());
                break;
            case R.id.btnOk:
                // Collects only checked contacts, keeping list order so each phone lines up with
                // its registration id in the request.
                List<EvvobexUser> mEvvobexUserList = new ArrayList<>();
                for (EvvobexUser evvobexUser : mRescueCallAdapter.getData()) {
                    if (evvobexUser.isChecked()) {
                        mEvvobexUserList.add(evvobexUser);
                    }
                }
                postEmergencyCalling(mEvvobexUserList);
                break;
            case R.id.btnCancel:
                setResult();
                finish();
                break;
            default:
                break;
        }
    }

    /*获取所有联系人*/
    public void postEmergencyCallingList() {
        // On success the adapter is set back to single-select before the new list replaces the old
        // one; on failure the message is toasted and the current list stays as it was.
        HttpManager.getUserControl().emergencyCallingList(mContext, new PostCallBack<List<EvvobexUser>>() {
            @Override
            public void onSuccess(JsonResult<List<EvvobexUser>> data) {
                mRescueCallAdapter.setSelectType("oneSelect");
                evvobexUserComparator(data.getData());
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }

    /**
     * Sorts contacts nearest first, in place, then installs them in the adapter. Each comparison
     * measures both contacts against the stored current location and saves the distance on them,
     * so with two or more contacts every one has been compared and carries its distance; a single
     * contact is never compared. A null or empty list installs an empty list.
     */
    private void evvobexUserComparator(List<EvvobexUser> data) {
        if (data != null && data.size() >= 1) {
            Collections.sort(data, new Comparator<EvvobexUser>() {
                @Override
                public int compare(EvvobexUser o1, EvvobexUser o2) {
                    Double a1 = MapUtil.getDistance(EvvobexLocation.getSLatLng(), o1.getLocationInfo());
                    o1.setDistance(a1);
                    Double a2 = MapUtil.getDistance(EvvobexLocation.getSLatLng(), o2.getLocationInfo());
                    o2.setDistance(a2);
                    return a1.compareTo(a2);
                }
            });
            mRescueCallAdapter.setNewData(mContext, data);
        } else {
            mRescueCallAdapter.setNewData(mContext, new ArrayList<>());
        }
    }

    /*发送求助请求*/
    private void postEmergencyCalling(List<EvvobexUser> mEvvobexUserList) {
        // An empty list stops here with a toast asking the user to choose someone, and no request
        // is sent.
        if (mEvvobexUserList.size() < 1) {
            ToastUtil.getInstant().show(mContext, "请选择求助对象");
            return;
        }
        show();
        // position counts items so a comma goes between entries but not after the last: contacts
        // A, B, C give "A,B,C", and one contact gives just "A".
        int position = 0;
        StringBuilder userPhone = new StringBuilder();
        StringBuilder registrationId = new StringBuilder();
        for (EvvobexUser evvobexUser : mEvvobexUserList) {
            position++;
            userPhone.append(evvobexUser.getUserPhone());
            registrationId.append(evvobexUser.getRegistrationId());
            if (position < mEvvobexUserList.size()) {
                userPhone.append(",");
                registrationId.append(",");
            }
        }
        HttpManager.getUserControl().emergencyCallingUser(mContext, userPhone.toString(), registrationId.toString(), new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> data) {
                // The result is set before the server's message is shown and the activity
                // finishes.
                setResult();
                showToastAndFinish(data.getMessage());

            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }
}
