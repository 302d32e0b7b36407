/*
 * Keeps in-memory, app-wide copies of several notice lists and a pager list, all refreshed by one
 * server request. getNoticeList(context, callBack) calls back at once when isUpdate is false;
 * otherwise it requests GetAPPNews. When the response carries data, it refills each list whose
 * incoming copy is non-null, sorts the notice lists newest first, clears isUpdate and calls back.
 * The getters hand out the live static lists, so callers see later refreshes and share any edits
 * they make. A response whose data is null leaves isUpdate true and does not reach the callback.
 */
package com.evvobex.driversleague.common;

import android.content.Context;

import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.home.entertainment.model.ViewPageInfo;
import com.evvobex.driversleague.home.model.NotiInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotiDataUtil {

    /**
     * Each static list is refilled in place by clear and addAll and never reassigned, so
     * references already returned by the getters stay current after a refresh.
     */
    private static final List<NotiInfo> NotificationList = new ArrayList<>();

    private static final List<NotiInfo> NoticeList = new ArrayList<>();

    private static final List<NotiInfo> UserNoticeList = new ArrayList<>();

    private static final List<NotiInfo> ServiceCallList = new ArrayList<>();

    private static final List<NotiInfo> SystemMessagesList = new ArrayList<>();

    private static final List<ViewPageInfo> ViewpagerResult = new ArrayList<>();

    /**
     * Starts true so the first getNoticeList call fetches; it turns false after a response that
     * carries data, and setIsUpdate(true) asks for the next call to fetch again.
     */
    private static boolean isUpdate = true;

    public static boolean isIsUpdate() {
        return isUpdate;
    }

    public static void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * Invoked either at once when the cache is current or after a response with data has been
     * stored.
     */
    public interface CallBack {

        void onSuccess();

    }

    /**
     * Response payload for GetAPPNews; a field left null keeps the matching cached list as it was,
     * while an empty list empties it.
     */
    public static class NotiBase {

        List<NotiInfo> NotificationList;

        /**
         * 记录列表
         */
        List<NotiInfo> NoticeList;

        List<NotiInfo> UserNoticeList;

        List<NotiInfo> ServiceCallList;

        List<NotiInfo> SystemMessagesList;

        List<ViewPageInfo> ViewpagerResult;

    }

    public static void getNoticeList(Context context, final NotiDataUtil.CallBack callBack) {
        // Cached data is served with no request; a caller that wants fresh data calls
        // setIsUpdate(true) first.
        if (!isUpdate) {
            callBack.onSuccess();
            return;
        }
        HttpManager.getHomeControl().GetAPPNews(context, new PostCallBack<NotiBase>() {

            @Override
            public void onSuccess(JsonResult<NotiBase> result) {
                NotiBase data = result.getData();
                if (data != null) {
                    // Lists are replaced one by one, so a response that carries only some of them
                    // leaves the others with their previous contents.
                    if (data.NoticeList != null) {
                        NoticeList.clear();
                        NoticeList.addAll(data.NoticeList);
                        sortNoticeInfoS(NoticeList);
                    }
                    if (data.NotificationList != null) {
                        NotificationList.clear();
                        NotificationList.addAll(data.NotificationList);
                        sortNoticeInfoS(NotificationList);
                    }
                    if (data.UserNoticeList != null) {
                        UserNoticeList.clear();
                        UserNoticeList.addAll(data.UserNoticeList);
                        sortNoticeInfoS(UserNoticeList);
                    }
                    if (data.ServiceCallList != null) {
                        ServiceCallList.clear();
                        ServiceCallList.addAll(data.ServiceCallList);
                        sortNoticeInfoS(ServiceCallList);
                    }
                    if (data.SystemMessagesList != null) {
                        SystemMessagesList.clear();
                        SystemMessagesList.addAll(data.SystemMessagesList);
                        sortNoticeInfoS(SystemMessagesList);
                    }
                    // Pager items keep the server's order; only the notice lists are sorted.
                    if (data.ViewpagerResult != null) {
                        ViewpagerResult.clear();
                        ViewpagerResult.addAll(data.ViewpagerResult);
                    }
                    // Reached only when data is non-null, so a null payload leaves isUpdate true
                    // and the next call fetches again.
                    isUpdate = false;
                    callBack.onSuccess();
                }
            }

        });
    }

    public static List<NotiInfo> getNotificationList() {
        return NotificationList;
    }

    /**
     * Unlike the two-argument overload, this only reads the cache and never sends a request.
     */
    public static List<NotiInfo> getNoticeList() {
        return NoticeList;
    }

    public static List<NotiInfo> getUserNoticeList() {
        return UserNoticeList;
    }

    public static List<NotiInfo> getServiceCallList() {
        return ServiceCallList;
    }

    public static List<NotiInfo> getSystemMessagesList() {
        return SystemMessagesList;
    }

    public static List<ViewPageInfo> getViewpagerResult() {
        return ViewpagerResult;
    }

    // Newest first
    private static void sortNoticeInfoS(List<NotiInfo> list) {
        Collections.sort(list, new Comparator<NotiInfo>() {

            @Override
            public int compare(NotiInfo o1, NotiInfo o2) {
                // Arguments are swapped to give descending order, so the item whose update time
                // compares greater comes first; a null update time on o2 throws a
                // NullPointerException.
                return o2.getUpDateTime().compareTo(o1.getUpDateTime());
            }

        });
    }
}
