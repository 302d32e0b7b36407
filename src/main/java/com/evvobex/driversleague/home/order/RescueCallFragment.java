/*
 * Fragment form of the emergency-contact screen: it fetches the user's contacts, orders them by
 * distance from the current location, lets the user check some or all, and sends a help request to
 * the chosen ones. The layout comes from getRootViewId, and initData sets up the adapter and
 * queues the fetch on the list. Cancel and a successful send both leave through the host
 * activity's back press. When the view is destroyed, the caller name from the arguments decides
 * whether UrgentHelpActivity is started.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.home.adaper.RescueCallAdapter;
import com.evvobex.driversleague.home.helpurgent.HelpFragment;
import com.evvobex.driversleague.home.helpurgent.HlepForMeFragment;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.EvvobexUser;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RescueCallFragment extends BaseFragment {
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
     * Holds the loaded contacts and their checked flags; created in initData, and all button paths
     * go through it.
     */
    RescueCallAdapter mRescueCallAdapter;

    /**
     * Name of the launching screen, compared in onDestroyView against two fragment class names.
     */
    private String className;

    @Override
    protected int getRootViewId() {
        return R.layout.home_rescue_call_layout;
    }

    @Override
    protected void initData(Context context) {
        // A missing key gives an empty string, which matches neither name in onDestroyView, so no
        // activity is opened then.
        className = getBundle().getString("className", "");
        mRescueCallAdapter = new RescueCallAdapter();
        mRescueCallAdapter.setRecyclerView(mContext, rescueCallRecyclerView);
        // A row tap flips that contact's checked flag and rebinds only its position, returning the
        // adapter to oneSelect mode.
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
        // finished setting up the adapter.
        rescueCallRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                postEmergencyCallingList();
            }
        });
    }

    @OnClick({R.id.rescueCallAllSelete, R.id.rescueCallFast, R.id.btnOk, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rescueCallAllSelete:
                // If every row is already selected the header clears all, otherwise it selects
                // all, then redraws every row.
                if (mRescueCallAdapter.isAllSelect()) {
                    mRescueCallAdapter.setSelectType("allCancel");
                    mRescueCallAdapter.notifyDataSetChanged();
                } else {
                    mRescueCallAdapter.setSelectType("allSelect");
                    mRescueCallAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rescueCallFast:
                // Sends to every loaded contact regardless of checkboxes; an empty list ends at
                // the empty-selection toast.
                postEmergencyCalling(mRescueCallAdapter.getData());
                break;
            case R.id.btnOk:
                // Keeps only checked contacts, in list order, so phones and registration ids stay
                // paired by position.
                List<EvvobexUser> mEvvobexUserList = new ArrayList<>();
                for (EvvobexUser evvobexUser : mRescueCallAdapter.getData()) {
                    if (evvobexUser.isChecked()) {
                        mEvvobexUserList.add(evvobexUser);
                    }
                }
                postEmergencyCalling(mEvvobexUserList);
                break;
            // Cancel goes back through the host activity, which requires mContext to be a
            // FragmentActivity for the cast.
            case R.id.btnCancel:
                ((FragmentActivity) mContext).onBackPressed();
                break;
            default:
                break;
        }
    }

    /*获取所有联系人*/
    public void postEmergencyCallingList() {
        // Success resets the adapter to single-select before installing the sorted list; failure
        // only shows the message.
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
     * Sorts nearest first in place using distances from the stored current location, saving each
     * compared contact's distance on it; with one contact no comparison runs, so no distance is
     * saved. A null or empty list installs an empty list.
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
        // Nothing selected: a toast asks the user to choose someone and no request is made.
        if (mEvvobexUserList.size() < 1) {
            ToastUtil.getInstant().show(mContext, "请选择求助对象");
            return;
        }
        show();
        // Commas go only between entries: for A, B, C the string is "A,B,C", and for one contact
        // it is just "A".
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
            // On success the server's message is shown and the screen is left through the host
            // activity's back press.
            @Override
            public void onSuccess(JsonResult<String> data) {
                ToastUtil.getInstant().show(mContext, data.getMessage());
                ((FragmentActivity) mContext).onBackPressed();
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }

    /**
     * Opens UrgentHelpActivity when the caller was HlepForMeFragment or HelpFragment, matched by
     * simple class name; this runs on every view teardown and before super.onDestroyView, while
     * the fragment can still start activities.
     */
    @Override
    public void onDestroyView() {
        if (HlepForMeFragment.class.getSimpleName().equals(className)) {
            startActivity(UrgentHelpActivity.class);
        } else if (HelpFragment.class.getSimpleName().equals(className)) {
            startActivity(UrgentHelpActivity.class);
        }
        super.onDestroyView();
    }
}
