/*
 * Declares the life-circle requests: message checks and counts, labels, publishing, deleting and
 * fetching entries, lists by type or by user, likes, comments, replies, informs, collections,
 * friend notes, viewpager items and video time prices. Each method returns void and delivers its
 * result through a PostCallBack with a caller-chosen type. Most take separate string arguments.
 * The viewpager add, update, delete and list calls and GetBuyLifeCircleVideoTimePriceList take a
 * prebuilt HttpParams instead, and publishLifeCircle takes a LifecircleModelBean.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.http.HttpParams;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * Like, comment and reply share a positional order: lcNum first, then commentType, a title, imgUrl
 * and lcnType at the end. Like puts lccNum where comment puts content, and reply takes both with
 * lccNum first. Since all of these are strings, swapped arguments still compile.
 */
public interface LifeCircleControl {

    <T> void CheckLifeCircleMessage(Context context, PostCallBack<T> callBack);

    <T> void addLifeLabel(Context context, String label, PostCallBack<T> callBack);

    <T> void searchGetLifeLabel(Context context, String key, String pageIndex, String pageSize, PostCallBack<T> callBack);

    <T> void getLifeLabel(Context context, PostCallBack<T> callBack);

    <T> void CheckLifeCircleMessageCount(Context context, PostCallBack<T> callBack);

    <T> void DelLifeCircle(Context context, String lcNum, PostCallBack<T> callBack);

    <T> void GetLifeCircleByUserNum(Context context, String pageIndex, String pageSize, String userNo, PostCallBack<T> callBack);

    <T> void GetLifeCircleById(Context context, String id, String lifeCircleType, PostCallBack<T> callBack);

    <T> void CancelLifeCircleLike(Context context, String lcNum, String lcnType, PostCallBack<T> callBack);

    <T> void ToLifeCircleLike(Context context, String lcNum, String lccNum, String userNum, String commentType, String lifeCircleTitle, String imgUrl, String lcnType, PostCallBack<T> callBack);

    <T> void ToLifeCircleComment(Context context, String lcNum, String content, String userId, String commentType, String title, String imgUrl, String lcnType, PostCallBack<T> callBack);

    <T> void ReplyLifeCircleComment(Context context, String lcNum, String lccNum, String content, String userId, String commentType, String title, String imgUrl, String lcnType, PostCallBack<T> callBack);

    <T> void ToLifeCircleInform(Context context, String lcNum, String lccNum, String lifeCircleTitle, String informType, String remark, PostCallBack<T> callBack);

    <T> void ToLifeCircleCollect(Context context, String lcNum, String lifeCircleTitle, String lcnType, PostCallBack<T> callBack);

    <T> void CancelCollection(Context context, String lcNum, String lcnType, PostCallBack<T> callBack);

    <T> void MyGetLifeCircleList(Context context, String nType, String pageIndex, String pageSize, PostCallBack<T> callBack);


    <T> void GetLifeCircleList(Context context, String nType, String pageIndex, String pageSize, PostCallBack<T> callBack);

    <T> void AddFriendNotes(Context context, String friendAccount, String friendNickname, String notes, PostCallBack<T> callBack);

    <T> void AddViewpager(Context context, HttpParams params, PostCallBack<T> callBack);

    <T> void UpdateViewpager(Context context, HttpParams params, PostCallBack<T> callBack);

    <T> void DelViewpager(Context context, HttpParams params, PostCallBack<T> callBack);

    <T> void GetViewpagers(Context context, String nType, PostCallBack<T> callBack);

    <T> void GetViewpagerList(Context context, HttpParams params, PostCallBack<T> callBack);

    <T> void publishLifeCircle(Context context, LifecircleModelBean modelBean, PostCallBack<T> callBack);

    <T> void GetBuyLifeCircleVideoTimePriceList(Context context, HttpParams params, PostCallBack<T> callBack);

    <T> void GetFriendNotesList(Context context, PostCallBack<T> callBack);
}
