/*
 * Runs a screen that shows the user's photo and name, a horizontal list of life-circle posts and
 * an image slider that cycles on its own. initView sets up these views once. Every onResume then
 * reloads the slider, page one of the posts and the unread-message count, each through its own
 * asynchronous callback that updates only its own view. Header clicks open other activities. The
 * tv_right view offers camera or album. The album path requests permissions and starts the system
 * picker, and onActivityResult turns the picked image into a file path for AddImgLCActivity.
 */
package com.evvobex.driversleague.home.entertainment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.adapter.LCMainAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleBase;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.ViewPageInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.evvobex.driversleague.widgets.SlideTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class LCMainActivity extends BaseActivity {

    @BindView(R.id.backRightLinearLayout)
    LinearLayout backRightLinearLayout;
    @BindView(R.id.webIocImageView)
    ImageView webIocImageView;
    @BindView(R.id.webNameTextView)
    TextView webNameTextView;
    @BindView(R.id.newLCMsgTextView)
    TextView newLCMsgTextView;

    @BindView(R.id.carouselSliderLayout)
    SliderLayout mSliderLayout;
    @BindView(R.id.lifeCircleRecyclerView)
    RecyclerView lifeCircleRecyclerView;

    @BindView(R.id.enNestedScrollView)
    NestedScrollView enNestedScrollView;

    private LCMainAdapter lifeCircleAdapter;

    /**
     * This is the page passed to getLifeCircleList. It is private and never reassigned in this
     * class, so every resume requests page 1.
     */
    private int lifeCircleItem = 1;
    private int liveVideoItem = 1;
    private boolean isFirst = true;

    private PopupUtils mPopupUtils;
    /**
     * Request codes shared by checkPicPermissions and onActivityResult. The code passed to
     * startActivityForResult comes back unchanged in onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE = 4;
    private static final int RESULT_CAMERA_IMAGE = 5;
    private static final int OPEN_WEB = 6;
    /**
     * Set by the camera branch of checkPicPermissions to the path of the file the capture intent
     * writes into.
     */
    private String tempFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_layout);
        setTitle("休闲娱乐");
    }

    @Override
    protected void initView() {
        // initView reads bound view fields such as webIocImageView, so it must run after the views
        // are bound to this activity.
        mPopupUtils = new PopupUtils(this);

        // R.drawable.en_web is the fallback image passed to showOssImg together with the stored
        // photo.
        BitmapUtil.showOssImg(AppConfig.getPhoto(), webIocImageView, R.drawable.en_web);
        webNameTextView.setText(AppConfig.getName());

        lifeCircleAdapter = new LCMainAdapter();
        lifeCircleAdapter.setHorizontal(mContext, lifeCircleRecyclerView);
        lifeCircleAdapter.setLoadMore(false);
        lifeCircleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LifecirclesBean item = lifeCircleAdapter.getItem(position);
                // Each click builds a bundle holding the tapped post and LCNType "0", then opens
                // LCInfoActivity with it.
                Bundle bundle = getBundle();
                bundle.putSerializable("LifecirclesBean", item);
                bundle.putString("LCNType", "0");

                startActivity(LCInfoActivity.class, bundle);
            }
        });
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        // Slides change automatically every 5000 ms until stopAutoCycle is called in onDestroy.
        mSliderLayout.setDuration(5000);
        mSliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the shared video player that onPause paused. The three requests that follow
        // refresh the content, so changes made in screens opened from here appear on return.
        GSYVideoManager.onResume();
        getViewPagers("1");
        getLifeCircleList(lifeCircleItem);
        checkLifeCircleMessageCount();
    }

    @OnClick({R.id.tv_right, R.id.newLCMsgTextView, R.id.backRightLinearLayout, R.id.moreLifeCircle})
    public void onViewClicked(View view) {
        // Handling stops whenever checkClick reports true for this view id.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                // The camera option opens AddCameraActivity directly. The album option goes
                // through checkPicPermissions with RESULT_LOAD_IMAGE, which is the code
                // onActivityResult later checks.
                mPopupUtils.openSelectPhotoOrCamera(view, new PopupUtils.PhotoSelect() {
                    @Override
                    public void onCamera(View v) {
                        startActivity(AddCameraActivity.class);
                    }

                    @Override
                    public void onAlbum(View v) {
                        checkPicPermissions(RESULT_LOAD_IMAGE);
                    }
                });
                break;
            case R.id.newLCMsgTextView:
                startActivity(LCNewActivity.class);
                break;
            case R.id.backRightLinearLayout:
                startActivity(LCMyActivity.class);
                break;
            case R.id.moreLifeCircle:
                startActivity(LCMoreActivity.class);
                break;
        }
    }

    private void getLifeCircleList(int page) {

        // Requests the given page. On a result with data, all videos are released before the
        // adapter data is replaced, so no player keeps running for posts that are about to leave
        // the list. A null result leaves the list unchanged.
        HttpManager.getLifeCircleControl().GetLifeCircleList(mContext, "2", String.valueOf(page), "10", new PostCallBack<LifeCircleBase>() {

            @Override
            public void onSuccess(JsonResult<LifeCircleBase> result) {
                if (result.getData() != null) {
                    GSYVideoManager.releaseAllVideos();
                    LifeCircleBase data = result.getData();
                    lifeCircleAdapter.setNewData(mContext, data.getLifecircles());
                }
            }
        });
    }

    private void getViewPagers(String type) {

        HttpManager.getLifeCircleControl().GetViewpagers(mContext, type, new PostCallBack<List<ViewPageInfo>>() {

            @Override
            public void onSuccess(JsonResult<List<ViewPageInfo>> result) {
                if (result.getData() != null) {
                    List<ViewPageInfo> data = result.getData();

                    // Old slides are removed first, so repeated resumes replace the slider's
                    // content instead of stacking duplicates. A null result keeps the current
                    // slides, and null entries are skipped.
                    mSliderLayout.removeAllSliders();
                    for (ViewPageInfo info : data) {
                        if (info == null) {
                            continue;
                        }

                        SlideTextView slideTextView = new SlideTextView(mContext);
                        slideTextView.setViewPageInfo(info);
                        slideTextView.setClickListener(new SlideTextView.OnClickListener() {

                            @Override
                            public void onSliderClick(BaseSliderView slider, ViewPageInfo model) {
                                // Tapping a slide opens the link stored in that slide's
                                // ViewPageInfo through startWeb.
                                startWeb(model.getLinkURL());
                            }
                        });

                        mSliderLayout.addSlider(slideTextView);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Videos are released and the slider timer is stopped before super.onDestroy. The null
        // check covers an activity destroyed before its views were bound.
        GSYVideoManager.releaseAllVideos();
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Playback is paused before super.onPause, which pairs with GSYVideoManager.onResume in
        // onResume.
        GSYVideoManager.onPause();
        super.onPause();
    }

    private void checkPicPermissions(final int requestCode) {

        // RxPermissions emits one Boolean that is true only when all three permissions are
        // granted. If it is false, nothing happens and no message is shown. The subscription is
        // handed to setDisposable.
        setDisposable(new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {

                        try {
                            if (aBoolean) {

                                // aBoolean==true 权限申请成功
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    // The camera branch creates a temporary .jpg and keeps its
                                    // path in tempFilePath, because the camera writes the photo
                                    // into that file rather than returning it in the result
                                    // intent.
                                    File tempFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = tempFile.getAbsolutePath();

                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= 24) { //如果SDK版本大于等于24
                                        //通过FileProvider创建一个content类型的Uri
                                        Uri uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", tempFile);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//給目标应用一个临时授权
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    } else {

                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    }
                                    startActivityForResult(intent, requestCode);
                                } else {

                                    // Any request code other than RESULT_CAMERA_IMAGE opens the
                                    // system image picker over external images.
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, requestCode);
                                }
                            }
                        } catch (Throwable e) {

                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == RESULT_LOAD_IMAGE) {

            // The picker returns a content Uri, and querying its DATA column gives the file path
            // on disk. For example, a gallery photo yields its absolute path, which is passed to
            // AddImgLCActivity as "imgAbsolutePath".
            Uri contentUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
            // The cursor is closed on both branches. An empty path ends handling without opening
            // the next screen.
            if (cursor != null && cursor.moveToFirst()) {
                String columnIndex = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                if (StringUtils.isEmpty(columnIndex)) return;

                File imageFile = new File(columnIndex);
                Bundle bundle = getBundle();
                bundle.putString("imgAbsolutePath", imageFile.getAbsolutePath());
                startActivity(AddImgLCActivity.class, bundle);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void checkLifeCircleMessageCount() {

        HttpManager.getLifeCircleControl().CheckLifeCircleMessageCount(mContext, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {

                // The badge is hidden when the result is empty or "0". Otherwise, for example, "3"
                // shows "3条新的消息". The check compares text, so only exactly "0" counts as zero and
                // "00" would still show the badge.
                if (StringUtils.isEmpty(result.getData()) || result.getData().equals("0")) {
                    newLCMsgTextView.setVisibility(View.GONE);
                } else {
                    newLCMsgTextView.setVisibility(View.VISIBLE);
                    newLCMsgTextView.setText(String.format("%s条新的消息", result.getData()));
                }
            }
        });
    }
}
