/*
 * Dialog card for a machine owner, shown from the map. Callers take an instance from getInstance,
 * call setInfo, then showFragment; the info survives recreation through the saved state bundle.
 * onCreateView fills in the masked name and phone, machine number and type, hand and distance. It
 * then wires the close, chat and call buttons, and on OrderDriverMapActivity a confirm button that
 * opens the order fragment. Chat resolves the phone to a user number and then to an XMPP vCard
 * before opening IMMessageActivity.
 */
package com.evvobex.driversleague.home.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.model.MapIconMachine;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.xmpp.XmppConnection;

import org.litepal.crud.callback.FindCallback;

/**
 * 地图上代驾设备的机主名片 (与 DriverInfoDialog 同一布局 accessory_user_info)。
 * 可聊天、隐私通话; 在 OrderDriverMapActivity 上可"立即下单", 打开接单模式的下单页。
 */
public class DriverInfoFragment extends DialogFragment {

    /**
     * Static so one card can be reused across screens; it is replaced whenever the cached one is
     * still added.
     */
    private static DriverInfoFragment sInstance;

    private MapIconMachine mInfo;

    /**
     * 共用一个实例; 仍显示在别的页面上时另建一个。
     */
    public static DriverInfoFragment getInstance() {
        if (sInstance == null || sInstance.isAdded()) {
            sInstance = new DriverInfoFragment();
        }
        return sInstance;
    }

    public void setInfo(MapIconMachine info) {
        this.mInfo = info;
    }

    public void showFragment(FragmentActivity activity) {
        // Does nothing without data or while the card is already showing.
        if (mInfo == null || isAdded()) return;
        show(activity.getSupportFragmentManager(), "DriverInfoFragment");
    }

    /**
     * 未显示时什么也不做; 显示时立即移除, 以便接着再次 showFragment。
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            // The manager is read first because getParentFragmentManager throws once the fragment
            // is no longer attached. Executing pending transactions makes the removal happen now,
            // so isAdded() is false on return.
            FragmentManager fm = getParentFragmentManager();
            super.dismiss();
            fm.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data set by setInfo wins; the bundle is used only when the fragment was recreated
        // without it.
        if (mInfo == null && savedInstanceState != null) {
            mInfo = savedInstanceState.getParcelable("MapIconMachine");
        }
        setStyle(STYLE_NO_TITLE, R.style.simpleDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("MapIconMachine", mInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accessory_user_info, container, false);
        // Without data the bare layout is returned, with no text and no listeners.
        if (mInfo == null) return view;
        // The phone is captured for the listeners. Hand type "0" shows backhand and anything else
        // forehand; the distance runs from EvvobexLocation.getSLatLng() to the machine's location.
        final String phone = mInfo.getTakeUserPhone();
        ((TextView) view.findViewById(R.id.accessoryDialogName)).setText(EvvobexUtils.hidingName(mInfo.getTakeUserName()));
        ((TextView) view.findViewById(R.id.accessoryDialogBinName)).setText(StringUtils.toSting(mInfo.getMachineNum()) + " " + StringUtils.toSting(mInfo.getMType()));
        ((TextView) view.findViewById(R.id.accessoryDialogPhone)).setText(EvvobexUtils.hidingPhone(phone));
        ((TextView) view.findViewById(R.id.accessoryDialogHand)).setText("0".equals(mInfo.getHandType()) ? R.string.order_backhand : R.string.order_forehand);
        ((TextView) view.findViewById(R.id.accessoryDialogDistance)).setText(MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), mInfo.getLocationInfo()));
        // 设备数据里没有接单数、评分和投诉
        view.findViewById(R.id.accessoryDialogCountLayout).setVisibility(View.GONE);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.accessoryDialogCancel).setOnClickListener(close);
        view.findViewById(R.id.btn_cancel).setOnClickListener(close);

        View.OnClickListener contact = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is read before dismiss, since the synchronous removal leaves
                // getActivity() returning null.
                Context context = getActivity();
                dismiss();
                // A bad phone blocks both chat and call and shows only a toast.
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.getInstant().show(context, "师傅电话号码错误");
                } else if (v.getId() == R.id.chatImageView) {
                    chat(context, phone);
                } else {
                    // Any other id here is the call button, which passes the raw phone as "Phone".
                    Intent intent = new Intent(context, CallPrivacyActivity.class);
                    intent.putExtra("Phone", phone);
                    context.startActivity(intent);
                }
            }
        };
        view.findViewById(R.id.chatImageView).setOnClickListener(contact);
        view.findViewById(R.id.callImageView).setOnClickListener(contact);

        Button confirm = view.findViewById(R.id.btn_confirm);
        // The confirm button only has a role on OrderDriverMapActivity; elsewhere it is hidden.
        if (getActivity() instanceof OrderDriverMapActivity) {
            confirm.setText("立即下单");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDriverMapActivity activity = (OrderDriverMapActivity) getActivity();
                    // The bundle carries "FragmentType" "left", the machine, its work address and
                    // a LatLng built from its location, all for openFragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("FragmentType", "left");
                    bundle.putParcelable("MapIconMachine", mInfo);
                    bundle.putString("address", mInfo.getWorkAddress());
                    bundle.putParcelable("LatLng", MapUtil.getLatLng(mInfo.getLocationInfo()));
                    dismiss();
                    activity.openFragment(bundle);
                }
            });
        } else {
            confirm.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 与 DriverInfoDialog 相同: 由电话查用户编号, 再取名片打开聊天。
     */
    private static void chat(final Context context, String phone) {
        // Static and given a context, so it holds no reference to the card, which is already
        // dismissed. A null result or null data ends the chain silently.
        HttpManager.getUserControl().getUserinfoById(context, phone, new PostCallBack<UserInfo>() {
            @Override
            public void onSuccess(JsonResult<UserInfo> result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                XmppConnection.getInstance().getVCard(result.getData().getUserNum(), new FindCallback() {
                    @Override
                    public <T> void onFinish(final T t) {
                        // The vCard result is posted to the main looper before it touches the UI
                        // or starts an activity.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A null card only shows a toast; otherwise the result is cast to
                                // RosterInfo and sent as the "RosterInfo" extra.
                                if (t == null) {
                                    ToastUtil.getInstant().show(context, "未添加好友,正在申请添加");
                                } else {
                                    Intent intent = new Intent(context, IMMessageActivity.class);
                                    intent.putExtra("RosterInfo", (RosterInfo) t);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
