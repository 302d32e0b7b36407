/*
 * Builds a post from typed text, a list of picked or captured images, up to three labels and a
 * location, then sends it to the server. initView seeds mInfoList with the add tile and an
 * optional image path from the bundle. Tapping the tile opens a camera or album popup;
 * checkPicPermissions asks for permissions and launches the matching activity, and
 * onActivityResult feeds the returned file to changeAddImgInfo or stores labels and location in
 * fields. The confirm button runs publishLifeCircle, which builds a LifecircleModelBean from those
 * fields on a pool thread and posts it from the UI thread.
 */
package com.evvobex.driversleague.home.entertainment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.adapter.AddImgAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.home.model.MediaFile;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.LifeLabel;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.evvobex.driversleague.widgets.MenuItemLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImgLCActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.addLifeEditText)
    EditText addLifeEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addLifeTepMenuItemLayout)
    MenuItemLayout addLifeTep;
    @BindView(R.id.addLifeMapMenuItemLayout)
    MenuItemLayout addLifeMap;

    /**
     * Shared with AddImgAdapter. changeAddImgInfo keeps the add tile last while the list has fewer
     * than nine entries. After that, new images overwrite the last slot.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    private AddImgAdapter mAddImgAdapter;
    private PopupUtils mPopupUtils;

    /**
     * The request codes 4, 5, 6 and 7 are distinct, so onActivityResult can tell which launched
     * activity is answering.
     */
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated before its result arrives. The
        // saved path is restored here so the RESULT_CAMERA_IMAGE branch can still find the photo
        // file.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.add_life_img_activity);
        setTitle("分享我的生活");
    }

    @Override
    protected void initView() {
        // The tile must go in first, because changeAddImgInfo inserts every later entry before the
        // last element.
        mInfoList = new ArrayList<>();
        // mAddImgAdapter is still null here, so changeAddImgInfo only edits the list. The
        // setNewData call further down shows it.
        changeAddImgInfo(new ImgInfo("0"));
        mPopupUtils = new PopupUtils(this);
        String imgAbsolutePath = getBundle().getString("imgAbsolutePath");
        // When the caller passed a path, it becomes the first image with type "2". That is one of
        // the two types publishLifeCircle turns into media entries.
        if (imgAbsolutePath != null) {
            changeAddImgInfo(new ImgInfo("2").setPath(imgAbsolutePath));
        }
        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early whenever checkClick reports that this click should be ignored.
                if (checkClick(view.getId())) {
                    return;
                }
                if (view.getId() == R.id.addImg) {
                    // Hides the keyboard before the popup opens, so it does not cover the popup.
                    hideSoftKey(addLifeEditText);
                    mPopupUtils.openSelectPhotoOrCamera(view, new PopupUtils.PhotoSelect() {
                        @Override
                        public void onCamera(View v) {
                            // Both choices go through the same permission request. The request
                            // code passed here later selects the branch in onActivityResult.
                            checkPicPermissions(RESULT_CAMERA_IMAGE);
                        }

                        @Override
                        public void onAlbum(View v) {
                            checkPicPermissions(RESULT_LOAD_IMAGE);
                        }
                    });
                }
            }
        });

        mAddImgAdapter.setNewData(mContext, mInfoList);

        addLifeTep.setKeyLeftDrawable(R.drawable.add_life_tap);
        addLifeTep.setKeyTextView("添加标签");
        addLifeTep.setValueTextView("");
        addLifeTep.requestFocus();

        addLifeMap.setKeyLeftDrawable(R.drawable.add_life_map);
        addLifeMap.setKeyTextView("所在位置");
        Drawable drawable = BitmapUtil.getDrawable(mContext, R.drawable.add_life_wh);
        tvRight.setCompoundDrawables(drawable, null, null, null);

        // Location starts from AppConfig. mAddress and mAddressName hold the same value until an
        // ADD_MAP result replaces them.
        mLatLng = AppConfig.updateLatLng;
        mAddressName = AppConfig.updateAddress;
        mAddress = AppConfig.updateAddress;
        // An empty address leaves the value text blank instead of showing null.
        addLifeMap.setValueTextView(!TextUtils.isEmpty(mAddressName) ? mAddressName : "");
    }


    @OnClick({R.id.addLifeTepMenuItemLayout, R.id.addLifeMapMenuItemLayout, R.id.tv_right, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Uses the same checkClick guard as the image tiles.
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
            case R.id.tv_right:
                startActivity(AddLCVideoTimeActivity.class);
                break;
            case R.id.btn_ok:
                // The add tile is counted in mInfoList too, so a picture makes it more than one.
                if (mInfoList.size() > 1) {
                    publishLifeCircle();
                } else {
                    ToastUtil.getInstant().show(mContext, "请添加图片");
                }
                break;
        }
    }

    /**
     * Filled from the ADD_TAP result and null when that slot was not chosen. publishLifeCircle
     * reads them on a pool thread.
     */
    LifeLabel lifeLabel1;
    LifeLabel lifeLabel2;
    LifeLabel lifeLabel3;

    /**
     * When mLatLng is null, publishLifeCircle falls back to EvvobexLocation.
     */
    private LatLng mLatLng;
    private String mAddress;
    private String mAddressName;
    private static final int ADD_TAP = 4;
    private static final int ADD_MAP = 5;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. The camera branch never reads data, because the photo
        // is written to the EXTRA_OUTPUT file.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ADD_TAP) {
            Bundle extras = data.getExtras();
            // Each chosen label adds "#title", and a closing "#" is appended when any label
            // exists. For example, labels A and C give "#A#C#", and no labels give an empty value.
            StringBuilder titleStr = new StringBuilder();
            lifeLabel1 = (LifeLabel) extras.getSerializable("lifeLabel1");
            if (lifeLabel1 != null) {
                titleStr.append("#").append(lifeLabel1.getTitle());
            }
            lifeLabel2 = (LifeLabel) extras.getSerializable("lifeLabel2");
            if (lifeLabel2 != null) {
                titleStr.append("#").append(lifeLabel2.getTitle());
            }
            lifeLabel3 = (LifeLabel) extras.getSerializable("lifeLabel3");
            if (lifeLabel3 != null) {
                titleStr.append("#").append(lifeLabel3.getTitle());
            }
            if (titleStr.length() == 0) {
                addLifeTep.setValueTextView("");
            } else {
                addLifeTep.setValueTextView(titleStr.append("#").toString());
            }
        } else if (requestCode == ADD_MAP) {
            mLatLng = data.getParcelableExtra("LatLng");
            mAddress = data.getStringExtra("Address");
            mAddressName = data.getStringExtra("name");
            // The check is on mAddress, but the text shown is mAddressName.
            if (mAddress != null) {
                addLifeMap.setValueTextView(mAddressName);
            } else {
                addLifeMap.setValueTextView("");
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            Uri selectedImage = data.getData();
            // Queries the DATA column to turn the content Uri into a file path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                // The cursor is closed before the null check, so the early return leaves nothing
                // open.
                cursor.close();
                if (picturePath == null) return;
                File file = new File(picturePath);
                // Only files that exist on disk are added.
                if (file.exists()) {
                    changeAddImgInfo(new ImgInfo().setPath(file.getAbsolutePath()));
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode == RESULT_CAMERA_IMAGE) {
            // tempFilePath was set in checkPicPermissions before the camera was launched, or
            // restored in onCreate.
            File file = new File(tempFilePath);
            if (file.exists()) {
                changeAddImgInfo(new ImgInfo().setPath(file.getAbsolutePath()));
            }
        }
    }

    private String tempFilePath;

    private void checkPicPermissions(final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean that is true only when all three permissions are
        // granted. A denial does nothing.
        Disposable disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    File fileUri = FileUtils.createTempFile(".jpg");// 创建照片的存储位置
                                    tempFilePath = fileUri.getAbsolutePath();
                                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", fileUri);
                                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    } else {
                                        // Older versions accept a plain file Uri.
                                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileUri));
                                    }
                                    startActivityForResult(captureIntent, requestCode);
                                } else {
                                    Intent intent = new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, requestCode);
                                }
                            }
                        } catch (Throwable t) {
                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                });
        // The subscription is handed to setDisposable.
        setDisposable(disposable);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Collects the post fields on a pool thread and then publishes from the UI thread. The trimmed
     * text is used as both the title and the content.
     */
    private void publishLifeCircle() {
        String content = "";
        content = content + addLifeEditText.getText().toString().trim();
        show();
        final String finalContent = content;
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final LifecircleModelBean lifecircleModelBean = new LifecircleModelBean();
                lifecircleModelBean.setTitle(finalContent);
                lifecircleModelBean.setContent(finalContent);
                lifecircleModelBean.setUserNum(AppConfig.getUserNum());
                lifecircleModelBean.setType("0");
                lifecircleModelBean.setCreateTime(TimeUtils.getCurrentTimeInString());
                // The location is sent as "latitude,longitude", for example "31.2,121.5". The
                // picked point is used first, then EvvobexLocation's point. If neither exists, the
                // location is left unset.
                if (mLatLng != null) {
                    lifecircleModelBean.setLocationInfo("" + mLatLng.latitude + "," + mLatLng.longitude);
                } else if (EvvobexLocation.getSLatLng() != null) {
                    lifecircleModelBean.setLocationInfo("" + EvvobexLocation.getSLatLng().latitude + "," + EvvobexLocation.getSLatLng().longitude);
                }
                // mAddress is null when the last ADD_MAP result carried no address.
                lifecircleModelBean.setTextLocationInfo(mAddress);
                StringBuilder labelNames = new StringBuilder();
                StringBuilder labelNums = new StringBuilder();
                // Label titles and numbers are joined with commas in slot order. For example,
                // slots 1 and 3 filled with A/n1 and C/n3 give names "A,C", nums "n1,n3" and
                // labelCount 2.
                int labelCount = 0;
                if (lifeLabel1 != null) {
                    labelNames.append(lifeLabel1.getTitle());
                    labelNums.append(lifeLabel1.getLabelNum());
                    labelCount += 1;
                }
                if (lifeLabel2 != null) {
                    if (labelCount > 0) {
                        labelNames.append(",").append(lifeLabel2.getTitle());
                    } else {
                        labelNames.append(lifeLabel2.getTitle());
                    }
                    if (labelCount > 0) {
                        labelNums.append(",").append(lifeLabel2.getLabelNum());
                    } else {
                        labelNums.append(lifeLabel2.getLabelNum());
                    }
                    labelCount += 1;
                }
                if (lifeLabel3 != null) {
                    if (labelNames.length() > 0) {
                        labelNames.append(",").append(lifeLabel3.getTitle());
                    } else {
                        labelNames.append(lifeLabel3.getTitle());
                    }
                    if (labelNums.length() > 0) {
                        labelNums.append(",").append(lifeLabel3.getLabelNum());
                    } else {
                        labelNums.append(lifeLabel3.getLabelNum());
                    }
                    labelCount += 1;
                }
                lifecircleModelBean.setLabelCount("" + labelCount);
                lifecircleModelBean.setLabelName(labelNames.toString());
                lifecircleModelBean.setLabelNum(labelNums.toString());

                final List<MediaFile> imgList = new ArrayList<>();
                for (ImgInfo imgInfo : mInfoList) {
                    // Type "2" entries are local files. Each is compressed to 1080 and uploaded
                    // through OssSync. The first callback fills the image URL and task id, and the
                    // nested small-image callback fills the small URL and adds the entry to
                    // imgList. Type "3" entries already hold a URL and task id and are added
                    // directly.
                    if (imgInfo != null && imgInfo.getType().equals("2")) {
                        final File tempFile = new File(imgInfo.getPath());
                        final MediaFile imgInfo1 = new MediaFile();
                        OssSync.instance().compressImgFile(mContext, tempFile, 1080, "Image", "ImageURL", ".jpg", new OssCallback() {
                            @Override
                            protected void onSuccess(OssFileInfo ossInfo) {
                                imgInfo1.setImgURL(ossInfo.getFileName());
                                imgInfo1.setTaskId(ossInfo.getRequestId());
                                OssSync.instance().compressSmallImgFile(mContext, tempFile, ossInfo.getFilePath(), "Image", new OssCallback() {
                                    @Override
                                    protected void onSuccess(OssFileInfo ossInfo) {
                                        imgInfo1.setSmallImgURL(ossInfo.getFileName());
                                        imgList.add(imgInfo1);
                                    }
                                });
                            }
                        });
                    } else if (imgInfo != null && imgInfo.getType().equals("3")) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setImgURL(imgInfo.getPath());
                        mediaFile.setTaskId(imgInfo.getTaskId());
                        imgList.add(mediaFile);
                    }
                }
                // Only entries whose image URL, small URL and task id are all non-empty count. Two
                // such entries give "u1,u2", "s1,s2", "t1,t2" and imageCount 2.
                if (imgList.size() > 0) {
                    int count = 0;
                    StringBuilder imgURLStr = new StringBuilder();
                    StringBuilder smallImgURLStr = new StringBuilder();
                    StringBuilder taskIDStr = new StringBuilder();
                    for (MediaFile mediaFile : imgList) {
                        if (!StringUtils.isEmpty(mediaFile.getImgURL()) && !StringUtils.isEmpty(mediaFile.getSmallImgURL()) && !StringUtils.isEmpty(mediaFile.getTaskId())) {
                            if (imgURLStr.length() > 0) {
                                imgURLStr.append(",").append(mediaFile.getImgURL());
                            } else {
                                imgURLStr.append(mediaFile.getImgURL());
                            }
                            if (smallImgURLStr.length() > 0) {
                                smallImgURLStr.append(",").append(mediaFile.getSmallImgURL());
                            } else {
                                smallImgURLStr.append(mediaFile.getSmallImgURL());
                            }
                            if (taskIDStr.length() > 0) {
                                taskIDStr.append(",").append(mediaFile.getTaskId());
                            } else {
                                taskIDStr.append(mediaFile.getTaskId());
                            }
                            count += 1;
                        }
                    }
                    lifecircleModelBean.setImageCount("" + count);
                    lifecircleModelBean.setImageURL(imgURLStr.toString());
                    lifecircleModelBean.setSmallImageURL(smallImgURLStr.toString());
                    lifecircleModelBean.setTaskId(taskIDStr.toString());
                }
                // The network call is started from the UI thread. On success it shows the server
                // message and closes the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpManager.getLifeCircleControl().publishLifeCircle(mContext, lifecircleModelBean, new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                showToastAndFinish(result.getMessage());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Inserts before the last element so the add tile stays at the end. With [tile], adding img1
     * gives [img1, tile]. Once the list reaches nine entries, the last slot is overwritten, first
     * replacing the tile and then the newest image. So the list never grows past nine.
     */
    private void changeAddImgInfo(ImgInfo imgInfo) {
        if (mInfoList.size() < 1) {
            mInfoList.add(imgInfo);
        } else if (mInfoList.size() < 9) {
            mInfoList.add(mInfoList.size() - 1, imgInfo);
        } else {
            mInfoList.set(mInfoList.size() - 1, imgInfo);
        }
        // The adapter is null during initView's early calls. Later calls refresh the grid
        // immediately.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }
}
