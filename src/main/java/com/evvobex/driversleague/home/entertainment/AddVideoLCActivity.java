/*
 * Lets the user publish a life-circle post built around a local video whose file path and
 * first-frame image path arrive in the launch bundle. It uses AddTepActivity to choose up to three
 * labels and AddMapActivity to choose a location, and it keeps the results in fields. The location
 * starts from the AppConfig values read in initView. Confirming calls publishLifeCircle, which
 * builds a LifecircleModelBean on EvvobexThreadPool, uploads the video and then its first frame
 * through OssSync, and posts the bean through HttpManager on the UI thread. AddImgInfo is a small
 * path-and-type value class with field-based equality.
 */
package com.evvobex.driversleague.home.entertainment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.model.MediaFile;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.LifeLabel;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.evvobex.driversleague.widgets.AudioSampleVideo;
import com.evvobex.driversleague.widgets.MenuItemLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * @description 添加生活
 */
public class AddVideoLCActivity extends BaseActivity {

    /**
     * Filled in by AddVideoLCActivity_ViewBinding, which also routes its clicks to onViewClicked,
     * where this view opens AddLCVideoTimeActivity.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.addLifeEditText)
    EditText addLifeEditText; // 添加生活圈内容
    @BindView(R.id.videoView)
    AudioSampleVideo videoView;

    // 标签
    @BindView(R.id.addLifeTepMenuItemLayout)
    MenuItemLayout addLifeTep;
    // 位置
    @BindView(R.id.addLifeMapMenuItemLayout)
    MenuItemLayout addLifeMap;

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to decide how to
     * read the returned Intent.
     */
    private static final int ADD_TAP = 4; // 添加标签
    private static final int ADD_MAP = 5; // 添加地图
    /**
     * RESULT_CAMERA_IMAGE also selects the camera path in checkPicPermissions, and any other code
     * opens the gallery picker.
     */
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;

    private PopupUtils mPopupUtils;

    /**
     * mAddress is sent as the text location, while mAddressName is only displayed; both begin as
     * AppConfig.updateAddress and are replaced by an ADD_MAP result.
     */
    private String mAddress; // 创建目标点 详细地址
    private String mAddressName;
    private LatLng mLatLng; // 创建目标点
    /**
     * Filled by an ADD_TAP result; each may be null, and publishLifeCircle reads them on a worker
     * thread to build the label strings.
     */
    LifeLabel lifeLabel1, lifeLabel2, lifeLabel3; // 选择到的标签
    /**
     * Paths read from the launch bundle; publishLifeCircle wraps each in a File for upload, so
     * both keys must be present.
     */
    String voUrl, firstFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_life_vo_activity);
        setTitle("分享我的生活");
    }

    @Override
    protected void initView() {
        mPopupUtils = new PopupUtils(this);
        Bundle bundle = getBundle();
        // Neither key is checked, so a missing value reaches setLocalFile and later new File(...)
        // as null.
        firstFrame = bundle.getString("firstFrame");
        voUrl = bundle.getString("voUrl");
        videoView.setLocalFile(voUrl, firstFrame);

        addLifeTep.setKeyLeftDrawable(R.drawable.add_life_tap);
        addLifeTep.setKeyTextView("添加标签");
        addLifeTep.setValueTextView("");
        addLifeTep.requestFocus();

        addLifeMap.setKeyLeftDrawable(R.drawable.add_life_map);
        addLifeMap.setKeyTextView("所在位置");
        addLifeMap.setValueTextView("");

        // Puts the drawable to the left of the title bar's right-hand text, with no top, right or
        // bottom drawable.
        tvRight.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.add_life_wh), null, null, null);

        // 地址：默认地址
        mLatLng = AppConfig.updateLatLng; // 接收位置信息
        mAddressName = AppConfig.updateAddress;
        mAddress = AppConfig.updateAddress; // 接收位置信息

        // Shows the default place name, or a blank value when AppConfig has none.
        addLifeMap.setValueTextView(!TextUtils.isEmpty(mAddressName) ? mAddressName : "");
    }

    @OnClick({R.id.addLifeTepMenuItemLayout, R.id.addLifeMapMenuItemLayout, R.id.btn_ok, R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns early when checkClick reports true for this view id, before any screen is opened
        // or anything is published.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.addLifeTepMenuItemLayout:
                startActivityForResult(AddTepActivity.class, ADD_TAP);
                break;
            case R.id.addLifeMapMenuItemLayout:
                startActivityForResult(AddMapActivity.class, ADD_MAP);
                break;
            case R.id.btn_ok:
                publishLifeCircle();
                break;
            case R.id.tv_right:
                startActivity(AddLCVideoTimeActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier labels and location stay as they were; for
        // RESULT_OK the code expects a non-null data Intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ADD_TAP) {
            Bundle lifeLabelBundle = data.getExtras();
            StringBuilder sb = new StringBuilder();
            // Each assignment overwrites the field, so a label missing from a new result clears
            // the earlier choice. For example, if labels A and C are returned, the text becomes
            // "#A#C#".
            if ((lifeLabel1 = (LifeLabel) lifeLabelBundle.getSerializable("lifeLabel1")) != null) {
                sb.append("#").append(lifeLabel1.getTitle());
            }

            if ((lifeLabel2 = (LifeLabel) lifeLabelBundle.getSerializable("lifeLabel2")) != null) {
                sb.append("#").append(lifeLabel2.getTitle());
            }
            if ((lifeLabel3 = (LifeLabel) lifeLabelBundle.getSerializable("lifeLabel3")) != null) {
                sb.append("#").append(lifeLabel3.getTitle());
            }
            // No labels gives a blank value; otherwise the trailing "#" closes the last title.
            if (sb.length() == 0) {
                addLifeTep.setValueTextView("");
            } else {
                sb.append("#");
                addLifeTep.setValueTextView(sb.toString());
            }
        } else if (requestCode == ADD_MAP) {
            // mLatLng may become null here, and publishLifeCircle then falls back to
            // EvvobexLocation.getSLatLng().
            mLatLng = data.getParcelableExtra("LatLng");
            mAddress = data.getStringExtra("Address");
            mAddressName = data.getStringExtra("name");
            // Visibility depends on mAddress, but the text shown is mAddressName.
            if (mAddress != null) {
                addLifeMap.setValueTextView(mAddressName);
            } else {
                addLifeMap.setValueTextView("");
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            // Resolves the picked image's file path by querying the returned content Uri for the
            // MediaStore DATA column.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
        }
    }

    /**
     * @description 触发拍照 打开手机相册事件
     */
    private void checkPicPermissions(int requestCode) {
        // Asks for camera and both storage permissions in one request; granted is true only when
        // every one of them is granted, and on denial nothing happens.
        setDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA, // 相机
                Manifest.permission.READ_EXTERNAL_STORAGE, // 读存储
                Manifest.permission.WRITE_EXTERNAL_STORAGE // 写存储
        ).subscribe((Consumer<Boolean>) granted -> {
            try {
                File file;
                if (granted) {
                    if (requestCode == RESULT_CAMERA_IMAGE) {
                        file = FileUtils.createTempFile(".jpg");
                        String path = file.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        }
                        startActivityForResult(intent, requestCode);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, requestCode);
                    }
                }
            } catch (Throwable e) {
                ToastUtil.getInstant().show(mContext, "不支持操作相册");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @description 发布生活圈
     */
    private void publishLifeCircle() {
        // 内容
        final String content = "" + addLifeEditText.getText().toString().trim();

        // The progress shown here is dismissed on the upload-failure branch below, and all bean
        // building and uploading runs off the UI thread.
        show();
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                LifecircleModelBean lcMB = new LifecircleModelBean();
                lcMB.setTitle(content);
                lcMB.setContent(content);
                lcMB.setUserNum(AppConfig.getUserNum());
                lcMB.setType("1");
                lcMB.setCreateTime(TimeUtils.getCurrentTimeInString());

                // Joins the non-null labels in order 1, 2, 3 with commas, in parallel for titles
                // and numbers. For example, with label1 null, B/12 and C/13 give "B,C", "12,13"
                // and a count of "2".
                StringBuilder labelName = new StringBuilder();
                StringBuilder labelNum = new StringBuilder();
                int count = 0;
                if (lifeLabel1 != null) {
                    count += 1;
                    labelName.append(lifeLabel1.getTitle());
                    labelNum.append(lifeLabel1.getLabelNum());
                }

                if (lifeLabel2 != null) {
                    if (count > 0) {
                        labelName.append(",");
                        labelName.append(lifeLabel2.getTitle());
                    } else {
                        labelName.append(lifeLabel2.getTitle());
                    }
                    if (count > 0) {
                        labelNum.append(",");
                        labelNum.append(lifeLabel2.getLabelNum());
                    } else {
                        labelNum.append(lifeLabel2.getLabelNum());
                    }
                    count += 1;
                }

                if (lifeLabel3 != null) {
                    if (labelName.length() > 0) {
                        labelName.append(",");
                        labelName.append(lifeLabel3.getTitle());
                    } else {
                        labelName.append(lifeLabel3.getTitle());
                    }
                    if (labelNum.length() > 0) {
                        labelNum.append(",");
                        labelNum.append(lifeLabel3.getLabelNum());
                    } else {
                        labelNum.append(lifeLabel3.getLabelNum());
                    }
                    count += 1;
                }
                lcMB.setLabelCount(count + "");
                lcMB.setLabelName(labelName.toString());
                lcMB.setLabelNum(labelNum.toString());

                // 含发布地点的拼接经纬度
                if (mLatLng != null) {
                    lcMB.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
                } else {
                    if (EvvobexLocation.getSLatLng() != null) {
                        lcMB.setLocationInfo(EvvobexLocation.getSLatLng().latitude + "," + EvvobexLocation.getSLatLng().longitude);
                    }
                }

                // 文字描述的地址
                lcMB.setTextLocationInfo(mAddress);

                // Collects the video name and task id from the video upload callback and the image
                // name from the nested first-frame callback.
                final MediaFile voInfo = new MediaFile();

                File voFile = new File(voUrl);
                // The video goes first, and its success handler starts the first-frame upload,
                // passing result.getFilePath(), so the image upload depends on the video result.
                OssSync.instance().uploadVideoFile(mContext, voFile, "Video", "VideoURL", new OssCallback() {
                    @Override
                    protected void onSuccess(OssFileInfo result) {
                        voInfo.setVoURL(result.getFileName());
                        voInfo.setTaskId(result.getRequestId());
                        File imgFile = new File(firstFrame);
                        OssSync.instance().compressVideoImgFile(mContext, imgFile, result.getFilePath(), "Video", new OssCallback() {
                            @Override
                            protected void onSuccess(OssFileInfo result2) {
                                voInfo.setImgURL(result2.getFileName());
                            }
                        });
                    }
                });

                // Publishing goes ahead only when the image URL, video URL and task id are all
                // non-empty; otherwise progress is dismissed and an upload-failure toast is shown.
                if (StringUtils.isEmpty(voInfo.getImgURL()) || StringUtils.isEmpty(voInfo.getVoURL())
                        || StringUtils.isEmpty(voInfo.getTaskId())) {
                    dismiss();
                    ToastUtil.getInstant().show(mContext, "文件上传失败");
                    return;
                }

                lcMB.setVideoImageURL(voInfo.getImgURL());
                lcMB.setVideoURL(voInfo.getVoURL());
                lcMB.setTaskId(voInfo.getTaskId()); // 任务ID;

                // Success shows the server message and closes the screen.
                runOnUiThread(() -> HttpManager.getLifeCircleControl().publishLifeCircle(mContext, lcMB, new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> result) {
                        showToastAndFinish(result.getMessage());
                    }
                }));
            }
        });
    }

    /**
     * Holds an image path and an integer type, with equality based on both fields.
     */
    public static class AddImgInfo {
        String absolutePath;
        int type;

        /**
         * Lets a subclass refuse equality; equals checks it on the other object so that
         * comparisons stay symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof AddImgInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof AddImgInfo))
                return false;
            AddImgInfo other = (AddImgInfo) o;
            if (!other.canEqual(this))
                return false;
            Object this$absolutePath = getAbsolutePath(), other$absolutePath = other.getAbsolutePath();
            if (this$absolutePath == null ? other$absolutePath != null
                    : !((String) this$absolutePath).equals(other$absolutePath))
                return false;
            return getType() == other.getType();
        }

        public int hashCode() {
            int result = 1;
            Object $absolutePath = getAbsolutePath();
            // Uses the multiplier 59, with 43 standing in for a null path. For example, a null
            // path with type 2 hashes to (1*59+43)*59+2 = 6020.
            result = result * 59 + (($absolutePath == null) ? 43 : $absolutePath.hashCode());
            return result * 59 + getType();
        }

        public void setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String toString() {
            return "AddVideoLCActivity.AddImgInfo(absolutePath=" + getAbsolutePath() + ", type=" + getType() + ")";
        }

        public AddImgInfo() {
        }

        public String getAbsolutePath() {
            return this.absolutePath;
        }

        public int getType() {
            return this.type;
        }
    }
}
