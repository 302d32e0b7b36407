/*
 * Sends the app's life-circle requests as form POSTs. These cover the post feed, publishing,
 * comments, likes, collections, reports, deletion, labels, banner lists and friend notes. Each
 * method with a body works through the same steps: it resolves its endpoint with getMethodUrl,
 * stops unless validateNetwork and then validateLogin pass, and builds a PostFormBuilder for that
 * endpoint. It then attaches an inputEntity header carrying the user JSON built from AppConfig,
 * adds its own fields, and hands the form and callback to mControl.postFormBuilder. Methods differ
 * in endpoint name, field keys, and whether empty values are skipped.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.http.HttpParams;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * The class and its constructor are package-private, so instances are made within this package.
 * The mControl that every method sends through is inherited from UrlConfigImpl rather than
 * declared here.
 */
class LifeCircleImpl extends UrlConfigImpl implements LifeCircleControl {
    LifeCircleImpl(BaseHttpControl mControl) {
        super(mControl);
    }

    /**
     * Fetches one page of the feed for a type. All three values are added without an emptiness
     * check, and the page size goes under the lowercase key pagesize, while MyGetLifeCircleList
     * and searchGetLifeLabel use pageSize.
     */
    @Override
    public <T> void GetLifeCircleList(Context mContext, String nType, String pageIndex, String pageSize, PostCallBack<T> mBack) {
        // The URL is resolved before the checks. Both checks receive the callback, and ||
        // short-circuits: when validateNetwork fails, validateLogin is never called, and either
        // failure returns before any form is built.
        String url = getMethodUrl("GetLifeCircleList");

        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        /**
         * 请求表单Token验证
         */
        PostFormBuilder mPostForm = postFormBuilder(url);
        // The header is an InputEntity whose User holds AppConfig's getRsaPhone, getRsaToken and
        // getRsaType values, serialized with toJson. These are read on each call, so the request
        // carries whatever AppConfig holds at that moment.
        mPostForm.addHeader("inputEntity",
                InputEntity.builder()
                        .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("nType", nType);
        mPostForm.addParams("pageIndex", pageIndex);
        mPostForm.addParams("pagesize", pageSize);

        // How the response reaches mBack is decided by mControl.postFormBuilder; this method does
        // nothing with the form after handing it over.
        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * The whole LifecircleModelBean is serialized by its own toJson and sent as the single Entity
     * field, so the keys inside come from the bean. A null bean throws NullPointerException at
     * that call, after both checks have passed and before anything is sent.
     */
    @Override
    public <T> void publishLifeCircle(Context mContext, LifecircleModelBean lifecircleModelBean, PostCallBack<T> mBack) {
        String url = getMethodUrl("publishLifeCircle");

        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder()
                .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                        AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("Entity", lifecircleModelBean.toJson());
        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Asks for the label list with the inputEntity header alone and no form fields.
     */
    @Override
    public <T> void getLifeLabel(Context mContext, PostCallBack<T> mBack) {
        String url = getMethodUrl("getLifeLabel");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Sends the new label text under the key title, without an emptiness check.
     */
    @Override
    public <T> void addLifeLabel(Context mContext, String label, PostCallBack<T> mBack) {
        String url = getMethodUrl("addLifeLabel");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("title", label);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    @Override
    public <T> void ToLifeCircleComment(Context mContext, String lcNum, String content, String userId, String commentType,
                                        String title, String imgUrl, String lcnType, PostCallBack<T> mBack) {
        String url = getMethodUrl("ToLifeCircleComment");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        // The keys differ from the parameter names: userId is sent as userNum, commentType as
        // contentType, title as lifeCircleTitle and lcnType as LCNType. These fields are added
        // without an emptiness check.
        mPostForm.addParams("LCNum", lcNum);
        mPostForm.addParams("content", content);
        mPostForm.addParams("userNum", userId);
        mPostForm.addParams("contentType", commentType);
        mPostForm.addParams("lifeCircleTitle", title);
        mPostForm.addParams("imgUrl", imgUrl);
        mPostForm.addParams("LCNType", lcnType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Uses the same keys as ToLifeCircleComment, with one addition: lccNum is sent as LCCNum.
     * Every field is added unconditionally.
     */
    @Override
    public <T> void ReplyLifeCircleComment(Context mContext, String lcNum, String lccNum, String content, String userId, String commentType,
                                           String title, String imgUrl, String lcnType, PostCallBack<T> mBack) {
        String url = getMethodUrl("ReplyLifeCircleComment");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("LCNum", lcNum);
        mPostForm.addParams("LCCNum", lccNum);
        mPostForm.addParams("content", content);
        mPostForm.addParams("userNum", userId);
        mPostForm.addParams("contentType", commentType);
        mPostForm.addParams("lifeCircleTitle", title);
        mPostForm.addParams("imgUrl", imgUrl);
        mPostForm.addParams("LCNType", lcnType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * No user field is sent, so the only user data in the request is the inputEntity header.
     */
    @Override
    public <T> void ToLifeCircleCollect(Context mContext, String lcNum, String lifeCircleTitle, String lcnType, PostCallBack<T> mBack) {
        String url = getMethodUrl("ToLifeCircleCollect");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        // Null or empty arguments are left out of the form entirely rather than sent blank. The
        // title goes under LCTitle here, not lifeCircleTitle, and lcnType fills LCNType.
        if (!StringUtils.isEmpty(lcNum)) mPostForm.addParams("LCNum", lcNum);
        if (!StringUtils.isEmpty(lifeCircleTitle)) mPostForm.addParams("LCTitle", lifeCircleTitle);
        if (!StringUtils.isEmpty(lcnType)) mPostForm.addParams("LCNType", lcnType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Every field is optional and is added only when its argument is not empty. For example, lcNum
     * "7" with every other argument "" yields a form holding just LCNum=7. As in the comment
     * calls, commentType is sent as contentType and lcnType as LCNType.
     */
    @Override
    public <T> void ToLifeCircleLike(Context mContext, String lcNum, String lccNum, String userNum,
                                     String commentType, String lifeCircleTitle, String imgUrl, String lcnType, PostCallBack<T> mBack) {
        String url = getMethodUrl("ToLifeCircleLike");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(lcNum)) mPostForm.addParams("LCNum", lcNum);
        if (!StringUtils.isEmpty(lccNum)) mPostForm.addParams("LCCNum", lccNum);
        if (!StringUtils.isEmpty(userNum)) mPostForm.addParams("userNum", userNum);
        if (!StringUtils.isEmpty(commentType)) mPostForm.addParams("contentType", commentType);
        if (!StringUtils.isEmpty(lifeCircleTitle)) mPostForm.addParams("lifeCircleTitle", lifeCircleTitle);
        if (!StringUtils.isEmpty(imgUrl)) mPostForm.addParams("imgUrl", imgUrl);
        if (!StringUtils.isEmpty(lcnType)) mPostForm.addParams("LCNType", lcnType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * The title goes under LCTitle, as in ToLifeCircleCollect, while informType and remark keep
     * their own names. Each of the five fields is sent only when its argument is not empty.
     */
    @Override
    public <T> void ToLifeCircleInform(Context mContext, String lcNum, String lccNum, String lifeCircleTitle, String informType, String remark, PostCallBack<T> mBack) {
        String url = getMethodUrl("ToLifeCircleInform");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(lcNum)) mPostForm.addParams("LCNum", lcNum);
        if (!StringUtils.isEmpty(lccNum)) mPostForm.addParams("LCCNum", lccNum);
        if (!StringUtils.isEmpty(lifeCircleTitle)) mPostForm.addParams("LCTitle", lifeCircleTitle);
        if (!StringUtils.isEmpty(informType)) mPostForm.addParams("informType", informType);
        if (!StringUtils.isEmpty(remark)) mPostForm.addParams("remark", remark);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Takes the same inputs as GetLifeCircleList but uses different keys: Ntype instead of nType
     * and pageSize instead of pagesize. Each field here is skipped when empty, so switching
     * between the two endpoints means switching the keys too.
     */
    @Override
    public <T> void MyGetLifeCircleList(Context mContext, String nType, String pageIndex, String pageSize, PostCallBack<T> mBack) {
        String url = getMethodUrl("MyGetLifeCircleList");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(nType)) mPostForm.addParams("Ntype", nType);
        if (!StringUtils.isEmpty(pageIndex)) mPostForm.addParams("pageIndex", pageIndex);
        if (!StringUtils.isEmpty(pageSize)) mPostForm.addParams("pageSize", pageSize);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * The search key is always sent, under content, while paging is optional. For example, key "a"
     * with pageIndex and pageSize both "" sends only content=a.
     */
    @Override
    public <T> void searchGetLifeLabel(Context mContext, String key, String pageIndex, String pageSize, PostCallBack<T> mBack) {
        String url = getMethodUrl("searchGetLifeLabel");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("content", key);

        if (!StringUtils.isEmpty(pageIndex)) mPostForm.addParams("pageIndex", pageIndex);
        if (!StringUtils.isEmpty(pageSize)) mPostForm.addParams("pageSize", pageSize);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * The three values are packed into one JSON object under NotesUserNum, NotesUserName and
     * NoteTheName, built by newParament(url), and sent as the single Entity field rather than as
     * separate form fields.
     */
    @Override
    public <T> void AddFriendNotes(Context mContext, String friendAccount, String friendNickname, String notes, PostCallBack<T> mBack) {
        String url = getMethodUrl("AddFriendNotes");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("Entity", newParament(url).add("NotesUserNum", friendAccount).add("NotesUserName", friendNickname)
                .add("NoteTheName", notes).toJson());
        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Sends the header alone; the endpoint name is the only difference from
     * CheckLifeCircleMessage.
     */
    @Override
    public <T> void CheckLifeCircleMessageCount(Context mContext, PostCallBack<T> mBack) {
        String url = getMethodUrl("CheckLifeCircleMessageCount");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Sends the header alone with no form fields.
     */
    @Override
    public <T> void CheckLifeCircleMessage(Context mContext, PostCallBack<T> mBack) {
        String url = getMethodUrl("CheckLifeCircleMessage");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * The id is sent as lifeCircleId and the type as LCNType, both without the emptiness check
     * used by the like and collect calls.
     */
    @Override
    public <T> void GetLifeCircleById(Context mContext, String id, String lifeCircleType, PostCallBack<T> mBack) {
        String url = getMethodUrl("GetLifeCircleById");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        mPostForm.addParams("lifeCircleId", id);
        mPostForm.addParams("LCNType", lifeCircleType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Only the post number is sent, wrapped inside Entity under num instead of as an LCNum form
     * field.
     */
    @Override
    public <T> void DelLifeCircle(Context mContext, String lcNum, PostCallBack<T> mBack) {
        String url = getMethodUrl("DelLifeCircle");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        // Entity is assembled by string concatenation: an lcNum of 42 becomes {"num":"42"}.
        mPostForm.addParams("Entity", "{\"num\":\"" + lcNum + "\"}");

        mControl.postFormBuilder(mContext, mPostForm, mBack);

    }

    /**
     * The header JSON is built into str first. addHeader is chained directly onto
     * postFormBuilder(url) and its return value is kept as the form, so this relies on addHeader
     * returning the builder. nType is the only field.
     */
    @Override
    public <T> void GetViewpagers(Context mContext, String nType, PostCallBack<T> mBack) {
        String url = getMethodUrl("GetViewpagers");

        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        /**
         * 请求表单Token验证
         */

        String str = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson();

        PostFormBuilder mPostForm = postFormBuilder(url)
                .addHeader("inputEntity", str);
        mPostForm.addParams("nType", nType);
        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    @Override
    public <T> void AddViewpager(Context mContext, HttpParams mHttpParams, PostCallBack<T> mPostCallBack) {

    }

    @Override
    public <T> void DelViewpager(Context mContext, HttpParams mHttpParams, PostCallBack<T> mPostCallBack) {

    }

    @Override
    public <T> void UpdateViewpager(Context mContext, HttpParams mHttpParams, PostCallBack<T> mPostCallBack) {

    }

    @Override
    public <T> void GetViewpagerList(Context mContext, HttpParams mHttpParams, PostCallBack<T> mPostCallBack) {

    }

    /**
     * Same steps as the other calls, with no form fields, so the header alone identifies what is
     * requested.
     */
    @Override
    public <T> void GetFriendNotesList(Context mContext, PostCallBack<T> mBack) {

        String url = getMethodUrl("GetFriendNotesList");
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        String str = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson();

        PostFormBuilder mPostForm = postFormBuilder(url)
                .addHeader("inputEntity", str);
        mControl.postFormBuilder(mContext,mPostForm,mBack);

    }

    @Override
    public <T> void GetBuyLifeCircleVideoTimePriceList(Context mContext, HttpParams mHttpParams, PostCallBack<T> mPostCallBack) {

    }

    /**
     * Sends only LCNum and LCNType, each dropped when empty. Unlike ToLifeCircleLike, no comment
     * number, user or title fields are sent.
     */
    @Override
    public <T> void CancelLifeCircleLike(Context mContext, String lcNum, String lcnType, PostCallBack<T> mBack) {

        String url = getMethodUrl("CancelLifeCircleLike");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(lcNum)) mPostForm.addParams("LCNum", lcNum);
        if (!StringUtils.isEmpty(lcnType)) mPostForm.addParams("LCNType", lcnType);


        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Sends the same two optional fields as CancelLifeCircleLike, to the CancelCollection
     * endpoint.
     */
    @Override
    public <T> void CancelCollection(Context mContext, String lcNum, String lcnType, PostCallBack<T> mBack) {
        String url = getMethodUrl("CancelCollection");
        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        PostFormBuilder mPostForm = postFormBuilder(url);

        mPostForm.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(lcNum)) mPostForm.addParams("LCNum", lcNum);
        if (!StringUtils.isEmpty(lcnType)) mPostForm.addParams("LCNType", lcnType);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }

    /**
     * Paging fields are skipped when empty, but userNum is always added. Note the argument order:
     * pageIndex, pageSize, then UserNum, whereas the other list calls take the filter first.
     */
    @Override
    public <T> void GetLifeCircleByUserNum(Context mContext, String pageIndex, String pageSize, String UserNum, PostCallBack<T> mBack) {
        String url = getMethodUrl("GetLifeCircleByUserNum");

        /*
         *   验证网络，以及登录
         */
        if (!validateNetwork(mContext, mBack) || !validateLogin(mContext, mBack))
            return;

        /**
         * 请求表单Token验证
         */
        PostFormBuilder mPostForm = postFormBuilder(url);
        mPostForm.addHeader("inputEntity",
                InputEntity.builder()
                        .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),
                                AppConfig.getRsaType())).build().toJson());

        if (!StringUtils.isEmpty(pageIndex)) mPostForm.addParams("pageIndex", pageIndex);
        if (!StringUtils.isEmpty(pageSize)) mPostForm.addParams("pageSize", pageSize);

        mPostForm.addParams("userNum", UserNum);

        mControl.postFormBuilder(mContext, mPostForm, mBack);
    }
}
