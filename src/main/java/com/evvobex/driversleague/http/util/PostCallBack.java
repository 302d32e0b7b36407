/*
 * Gives request callbacks default failure handling. A connection failure is logged, shown as a
 * toast, and then routed to onFailure. onFailure logs and closes the loading dialog of the
 * BaseActivity found behind the context. Subclasses that override onFailure have to call super to
 * keep the dialog closing. getActivity unwraps ContextWrapper layers the same way as the other
 * HTTP helpers.
 */
package com.evvobex.driversleague.http.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.dm.library.http.RequestCallBack;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.base.BaseActivity;

/**
 * 通过http请求接口回调获取结果信息
 * @param <T>
 */
public abstract class PostCallBack<T> extends RequestCallBack<T> {

    /**
     * http请求接口回调 连接错误。
     */
    @Override
    public void onConnectFailure(Context context,String errorMessage) {
        DMLog.e("请求Connect错误 -> " + errorMessage);
        ToastUtil.getInstant().show(context,errorMessage);
        // Routing through onFailure means connection failures also close the dialog and reach any
        // subclass override.
        onFailure(context,errorMessage);
    }

    /**
     * http请求接口回调  请求错误。
     */

    @Override
    public void onFailure(Context context,String errorMessage) {
        DMLog.e("请求错误 -> " + errorMessage);
        dismissDialog(context);
    }

    private void dismissDialog(Context context) {
        if (context == null) return;
        BaseActivity activity = getActivity(context);
        if (activity != null) {
            activity.dismiss();
        }
    }

    private BaseActivity getActivity(Context context) {
        if (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
}
