/*
 * Lets the user edit their name, a second field stored as the bardian name, and their avatar, then
 * saves all three to the server. initView seeds a MineInfo from AppConfig and fills the inputs.
 * Tapping the avatar row starts HeadIconActivity, and onActivityResult keeps the path it returns.
 * On save, each field that differs from the stored value first goes through checkWords, which runs
 * a sensitive-word lookup off the main thread and answers on it. myInformation runs only when
 * every changed field passes; it uploads a picked avatar, posts mineInfo, and on success writes
 * the server's copy back to AppConfig and closes the screen.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.CircleImageView;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.CheckWord;
import com.evvobex.driversleague.http.model.MineInfo;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.MineData;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 我的资料
 *
 */
public class MiInfoActivity extends BaseActivity {

    /**
     * Name input; its trimmed text is compared with mineInfo's user name to decide whether the
     * name needs a sensitive-word check.
     */
    @BindView(R.id.et_name)
    ClearEditText et_name;
    /**
     * Second input, holding the bardian name; initView passes it 32 and msgCountWords through
     * setCountWords.
     */
    @BindView(R.id.et_dy_or_cz)
    ClearEditText et_dy_or_cz;
    @BindView(R.id.msgCountWords)
    TextView msgCountWords;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.ly_user_avatar)
    RelativeLayout ly_user_avatar;
    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;

    /**
     * Request code for HeadIconActivity, and the only request code onActivityResult handles.
     */
    private static final int RESULT_LOAD_IMAGE = 4;
    private static final int RESULT_CAMERA_IMAGE = 5;
    private static final int RESULT_CROP_IMAGE = 6;
    private String tempFilePath;
    /**
     * Local path of the avatar picked in HeadIconActivity; it stays null until a pick succeeds,
     * and myInformation uploads only when it is non-empty.
     */
    private String headIconPath;
    /**
     * Holds the last saved values: the save path compares inputs against it, myInformation
     * overwrites name and bardian before posting, and a successful response replaces the whole
     * object.
     */
    private MineInfo mineInfo = new MineInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        setTitle("我的信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Starting values come from AppConfig, which a successful save updates, so reopening the
        // screen shows the last saved profile.
        mineInfo.setUserName(AppConfig.getName());
        mineInfo.setBardianName(AppConfig.getBardianName());
        mineInfo.setUserPhoto(AppConfig.getPhoto());

        et_dy_or_cz.setCountWords(32,msgCountWords);

        et_name.setText(mineInfo.getUserName());
        et_dy_or_cz.setText(mineInfo.getBardianName());
        BitmapUtil.showOssImg(mineInfo.getUserPhoto(), civ_user_avatar, R.drawable.home_head);
    }


    @OnClick({R.id.tv_save, R.id.ly_user_avatar})
    public void onViewClicked(View view) {
        // Returns without action when checkClick reports true for this id.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ly_user_avatar:
                startActivityForResult(HeadIconActivity.class, RESULT_LOAD_IMAGE);
                break;
            case R.id.tv_save:
                // Both inputs are trimmed, so "  Li " compared with a stored "Li" counts as
                // unchanged and is not checked.
                String name = et_name.getText().toString().trim();
                String bardian = et_dy_or_cz.getText().toString().trim();

                // Three paths: name changed (check the name, then the bardian if it also changed),
                // only bardian changed (check the bardian), or nothing changed (save directly). A
                // failed check shows a toast with the rejected text and stops there.
                if (!mineInfo.getUserName().equals(String.valueOf(name))){
                    //检测敏感字符
                    show();
                    checkWords(name, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            dismiss();
                            if (!aBoolean){
                                ToastUtil.getInstant().show(mContext,"请勿输入敏感字符: "+name);
                            }else{
                                //检测敏感字符
                                if (!mineInfo.getBardianName().equals(String.valueOf(bardian))){
                                    // Runs inside the name callback, so the bardian lookup starts
                                    // only after the name lookup has answered true.
                                    checkWords(bardian, new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            dismiss();
                                            if (!aBoolean){
                                                ToastUtil.getInstant().show(MiInfoActivity.this,"请勿输入敏感字符: "+bardian);
                                            }else{
                                                myInformation(name, bardian);
                                            }
                                        }
                                    });
                                }else{
                                    myInformation(name, bardian);
                                }
                            }
                        }
                    });
                }else{
                    if (!mineInfo.getBardianName().equals(String.valueOf(bardian))){
                        show();
                        checkWords(bardian, new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                dismiss();
                                if (!aBoolean){
                                    ToastUtil.getInstant().show(MiInfoActivity.this,"请勿输入敏感字符: "+bardian);
                                }else{
                                    myInformation(name, bardian);
                                }
                            }
                        });
                    }else{
                        // Even with no text change the save still runs, so a newly picked avatar
                        // is still uploaded and posted.
                        show();
                        myInformation(name, bardian);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves both the shown avatar and headIconPath unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RESULT_LOAD_IMAGE:
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // HeadIconActivity returns the picked image path under the "HeadIconPath"
                    // extra; a missing or empty value is ignored.
                    String filePath = bundle.getString("HeadIconPath");
                    if (!StringUtils.isEmpty(filePath)) {
                        BitmapUtil.showImageView(filePath, civ_user_avatar, R.drawable.home_head);
                        headIconPath = filePath;
                    }
                }
                break;
        }
    }

    /**
     * Copies the checked inputs into mineInfo, then does the avatar upload and the post as a task
     * on EvvobexThreadPool, off the main thread.
     */
    private void myInformation(String name, String bardian) {
        mineInfo.setUserName(name);
        mineInfo.setBardianName(bardian);
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(headIconPath)) {
                    // compressImgFile is called with 360, "UserInfo", "UserPhoto" and ".jpg"; on
                    // success the returned file name replaces userPhoto in mineInfo.
                    OssSync.instance().compressImgFile(mContext, new File(headIconPath), 360, "UserInfo", "UserPhoto", ".jpg", new OssCallback() {
                        @Override
                        protected void onSuccess(OssFileInfo fileInfo) {
                            mineInfo.setUserPhoto(fileInfo.getFileName());
                        }
                    });
                }
                dismiss();
                // On success the server's user object becomes mineInfo, and its three values go to
                // AppConfig, which PersonalCenterActivity reads in onResume. On failure the server
                // message is shown and the screen stays open.
                HttpManager.getUserControl().myInformation(mContext, mineInfo, new PostCallBack<MineData>() {
                    @Override
                    public void onSuccess(JsonResult<MineData> jsonResult) {
                        MineData data = jsonResult.getData();
                        mineInfo = data.getUser();
                        AppConfig.setName(mineInfo.getUserName());
                        AppConfig.setBardianName(mineInfo.getBardianName());
                        AppConfig.setPhoto(mineInfo.getUserPhoto());
                        ToastUtil.getInstant().show(MiInfoActivity.this, "上传成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Context context, String content) {
                        ToastUtil.getInstant().show(MiInfoActivity.this, content);
                    }
                });
            }
        });
    }

    /**
     * Delivers one Boolean to consumer on the main thread. The answer is true when checkStr is
     * numeric or the first label's sug is "pass", and false otherwise. The lookup is a blocking
     * call made on a new thread. Any exception, such as a null result body or an empty label list,
     * goes to the error consumer, which passes false. The subscription is handed to setDisposable.
     */
    private void checkWords(final String checkStr, final Consumer<Boolean> consumer) {
        setDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Strings that StringUtils.isNumber accepts skip the lookup and pass.
                if (!StringUtils.isNumber(checkStr)){
                    JsonResult<CheckWord> jsonResult = HttpManager.getOtherControl().sensitiveWords(checkStr);
                    CheckWord result;
                    // A null response, or a code other than "200", becomes a local CheckWord with
                    // code "00000"; that code fails the "10000" test below and yields false.
                    if (jsonResult != null && jsonResult.getCode().equals("200")) {
                        result = jsonResult.getData();
                    }else {
                        result = new CheckWord();
                        result.setCode("00000");
                        result.setMsg("验证失败,请联系客服");
                    }
                    if ("10000".equals(result.getCode())) {
                        // Only the first label's sug is read, and any value other than "pass"
                        // rejects the text.
                        if ("pass".equals(result.getResult().getShowapi_res_body().getLabels().get(0).getSug())) {
                            emitter.onNext(true);
                        }
                        else {
                            emitter.onNext(false);
                        }
                    }
                    else {
                        emitter.onNext(false);
                    }
                }else{
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        consumer.accept(false);
                    }
                }));
    }

}
