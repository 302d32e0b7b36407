/*
 * Collects a user's real-name verification: a name, an ID number and four photos, the front and
 * back of an ID card and of a driving licence. initData loads any existing record for the stored
 * phone number and fills the inputs and image slots with it. Tapping a slot records which slot it
 * is in mImgType, offers camera or album, requests permissions and starts the matching intent;
 * onActivityResult turns the result into a local file, and upOssFileInfo remembers its path and
 * shows a preview. The confirm button checks the name and then runs realNameAuthentication on
 * EvvobexThreadPool, which compresses and uploads each newly chosen image through OssSync, writes
 * the returned file names into realNameBean, and posts the bean to the server. tempFilePath and
 * mImgType are kept in the saved instance state so that a camera result can still be handled by a
 * recreated activity.
 */
package com.evvobex.driversleague.home.mysetting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StringDef;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.IdenUpResult;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.RealNameBean;
import com.evvobex.driversleague.model.ScanInfo;
import com.evvobex.driversleague.model.ScanInfoBean;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class ScanIdentityActivity extends BaseActivity {

  /**
   * et_input_account carries the real name and et_input_password the ID number, as initData and
   * realNameAuthentication read and write them.
   */
  @BindView(R.id.et_input_account) ClearEditText et_input_account;
  @BindView(R.id.et_input_password) ClearEditText et_input_password;
  /**
   * The four image views show the photos; each has an *_add overlay that is hidden once its slot
   * holds an image.
   */
  @BindView(R.id.iv_positive_img) ImageView iv_positive_img;
  @BindView(R.id.iv_e_img) ImageView iv_e_img;
  @BindView(R.id.iv_jsz_img) ImageView iv_jsz_img;
  @BindView(R.id.iv_jsze_img) ImageView iv_jsze_img;
  @BindView(R.id.btn_ok) AppCompatButton btn_ok;
  @BindView(R.id.iv_positive_add) ImageView iv_positive_add;
  @BindView(R.id.iv_negative_add) ImageView iv_negative_add;
  @BindView(R.id.iv_posjsz_add) ImageView iv_posjsz_add;
  @BindView(R.id.iv_jsze_add) ImageView iv_jsze_add;


  /**
   * Request codes for startActivityForResult; checkPicPermissions compares against the camera code
   * to choose camera or album, and onActivityResult switches on both.
   */
  private static final int RESULT_LOAD_IMAGE = 0x04;
  private static final int RESULT_CAMERA_IMAGE = 0x05;
  /**
   * The slot the next picked image belongs to. It is set on each tap before the chooser opens and
   * read only when the result returns, so it must survive recreation.
   */
  @ImgType
  private String mImgType = ImgType.IDCardT;
  private PopupUtils mPopupUtils;

  /**
   * 身份证正面
   */
  private String IDCardTPath;

  /**
   * 身份证反面
   */
  private String IDCardFPath;

  /**
   * 驾驶证正面
   */
  private String DrivingCardTPath;

  /**
   * 驾驶证反面
   */
  private String DrivingCardFPath;

  /**
   * Absolute path of the temp file the camera writes into; it is set before the camera starts and
   * read in onActivityResult.
   */
  private String tempFilePath;

  /**
   * Either the record returned by the server or a fresh bean; the upload callbacks and the final
   * submit both write into this same object.
   */
  private RealNameBean realNameBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity can be recreated while the camera app is in front. Without this restore,
    // tempFilePath would be null and new File(null) would throw when the result arrives.
    if (savedInstanceState != null) {
      tempFilePath = savedInstanceState.getString("tempFilePath");
      // Falls back to the ID-card-front slot when no type was saved.
      mImgType = savedInstanceState.getString("mImgType", ImgType.IDCardT);
    }
    setContentView(R.layout.activity_scan_identity);
    setTitle("实名认证");
  }


  @Override
  protected void initView() {
    mPopupUtils = new PopupUtils(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("tempFilePath", tempFilePath);
    outState.putString("mImgType", mImgType);
  }



  @Override
  protected void initData() {
    show();
    ScanInfoBean scanInfoBean = new ScanInfoBean();
    scanInfoBean.setUserPhone(AppConfig.getPhone());
    HttpManager.getUserControl().getUserId(this, scanInfoBean, new PostCallBack<ScanInfo>() {
      @Override
      public void onSuccess(JsonResult<ScanInfo> result) {
        ScanInfo scanInfo = result.getData();
        // If the server holds no record, a blank bean is created so that later steps always have
        // an object to fill.
        realNameBean = scanInfo.getUserId();
        if(realNameBean!=null) {
          et_input_account.setText(realNameBean.getRealName());
          et_input_password.setText(realNameBean.getIDNum());
          // A slot is filled only when the server value is non-empty; otherwise the add overlay
          // stays visible. showOssImg falls back to shenfen_bg.
          if (!StringUtils.isEmpty(realNameBean.getIDCardT())) {
            iv_positive_add.setVisibility(View.GONE);
            BitmapUtil.showOssImg(realNameBean.getIDCardT(),iv_positive_img,R.drawable.shenfen_bg);
          }
          if (!StringUtils.isEmpty(realNameBean.getIDCardF())) {
            iv_negative_add.setVisibility(View.GONE);
            BitmapUtil.showOssImg(realNameBean.getIDCardF(),iv_e_img,R.drawable.shenfen_bg);
          }
          if (!StringUtils.isEmpty(realNameBean.getDrivingCardT())) {
            iv_posjsz_add.setVisibility(View.GONE);
            BitmapUtil.showOssImg(realNameBean.getDrivingCardT(),iv_jsz_img,R.drawable.shenfen_bg);
          }
          if (!StringUtils.isEmpty(realNameBean.getDrivingCardF())) {
            iv_jsze_add.setVisibility(View.GONE);
            BitmapUtil.showOssImg(realNameBean.getDrivingCardF(),iv_jsze_img,R.drawable.shenfen_bg);
          }
        }else {
          realNameBean = new RealNameBean();
        }
      }

      @Override
      public void onFailure(Context c, String e) {
        ToastUtil.getInstant().show(ScanIdentityActivity.this, e);
      }
    });
  }


  @OnClick({ R.id.iv_positive_img, R.id.iv_e_img, R.id.iv_jsz_img, R.id.iv_jsze_img, R.id.btn_ok })
  public void onViewClicked(View view) {
    // If checkClick reports true for this id, the click is ignored entirely.
    if (checkClick(view.getId())) return;
    switch (view.getId()) {
      case R.id.btn_ok:
        // requireNonNull throws if the field returns null text. The name must be non-empty after
        // trimming and must pass checkNameChese; the ID number is not checked here.
        if(StringUtils.isEmpty(Objects.requireNonNull(et_input_account.getText()).toString().trim())) {
          ToastUtil.getInstant().show(this, "请填写姓名");
          return;
        }
        if(!FormatUtil.checkNameChese(et_input_account.getText().toString().trim())){
          ToastUtil.getInstant().show(this,"姓名必须是中文");
          return;
        }
        show();
        // Submission runs off the main thread because realNameAuthentication compresses images and
        // makes network calls.
        EvvobexThreadPool.submit(new Runnable() {
          @Override
          public void run() {
            realNameAuthentication();
          }
        });
        break;
      case R.id.iv_e_img:
        // Both inputs give up the soft keyboard before the photo popup opens.
        hideSoftKey(et_input_account);
        hideSoftKey(et_input_password);
        // Records the slot before the popup opens; the camera path and the album path both read it
        // later in onActivityResult.
        mImgType = ImgType.IDCardF;
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
          @Override
          public void onCamera(View view) {
            checkPicPermissions(RESULT_CAMERA_IMAGE);
          }

          @Override
          public void onAlbum(View view) {
            checkPicPermissions(RESULT_LOAD_IMAGE);
          }
        });
        break;
      case R.id.iv_jsz_img:
        hideSoftKey(et_input_account);
        hideSoftKey(et_input_password);
        mImgType = ImgType.DrivingCardT;
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
          @Override
          public void onCamera(View view) {
            checkPicPermissions(RESULT_CAMERA_IMAGE);
          }

          @Override
          public void onAlbum(View view) {
            checkPicPermissions(RESULT_LOAD_IMAGE);
          }
        });
        break;
      case R.id.iv_jsze_img:
        hideSoftKey(et_input_account);
        hideSoftKey(et_input_password);
        mImgType = ImgType.DrivingCardF;
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
          @Override
          public void onCamera(View view) {
            checkPicPermissions(RESULT_CAMERA_IMAGE);
          }

          @Override
          public void onAlbum(View view) {
            checkPicPermissions(RESULT_LOAD_IMAGE);
          }
        });
        break;
      case R.id.iv_positive_img:
        hideSoftKey(et_input_account);
        hideSoftKey(et_input_password);
        mImgType = ImgType.IDCardT;
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
          @Override
          public void onCamera(View view) {
            checkPicPermissions(RESULT_CAMERA_IMAGE);
          }

          @Override
          public void onAlbum(View view) {
            checkPicPermissions(RESULT_LOAD_IMAGE);
          }
        });
        break;
        default:
    }
  }

  /**
   * Asks for camera and storage permissions together; RxPermissions emits true only when all of
   * them are granted, and on denial nothing happens. For the camera, a temp .jpg is created and
   * its path remembered before capture; otherwise the system image picker opens. Any Throwable,
   * such as no app handling the intent, ends in a toast instead of a crash.
   */
  private void checkPicPermissions(final int requestCode) {
    RxPermissions rxPermissions = new RxPermissions(this);
    setDisposable(rxPermissions.request(Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean granted) {
        try {
          if (granted) {
            if (requestCode == RESULT_CAMERA_IMAGE) {
              File file = FileUtils.createTempFile(".jpg");
              tempFilePath = file.getAbsolutePath();
              Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws and the catch below shows the toast.
                Uri uriForFile = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", file);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
              } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
              }
              startActivityForResult(cameraIntent, requestCode);
            } else {
              Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              startActivityForResult(intent, requestCode);
            }
          }
        } catch (Throwable t) {
          ToastUtil.getInstant().show(mContext, "不支持操作相册");
        }
      }
    }));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed pick leaves the slot showing its previous image.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case RESULT_CAMERA_IMAGE://相机数据
        // The camera wrote to the EXTRA_OUTPUT file, so the returned data intent is not used; the
        // saved tempFilePath locates the photo.
        upOssFileInfo(mImgType, new File(tempFilePath));
        break;
      case RESULT_LOAD_IMAGE://图库数据
        // The album returns a content URI; its DATA column is queried to get a file path. If the
        // cursor is empty or the path is null, nothing is recorded.
        Uri selectedImage = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        if (c != null && c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(filePathColumns[0]);
          String picturePath = c.getString(columnIndex);
          c.close();
          if (picturePath != null) upOssFileInfo(mImgType, new File(picturePath));
        }
        break;
    }
  }

  /**
   * 记录所选图片路径并显示预览
   */
  private void upOssFileInfo(@ImgType String type, final File file) {
    // Nothing is uploaded here: only the local path is stored and previewed, and the upload
    // happens in realNameAuthentication. The path replaces any earlier choice for the same slot.
    switch (type) {
      case ImgType.IDCardT:
        IDCardTPath = file.getAbsolutePath();
        iv_positive_add.setVisibility(View.GONE);
        BitmapUtil.showImageView(file.getAbsolutePath(),iv_positive_img,R.drawable.shenfen_bg);
        break;
      case ImgType.IDCardF:
        IDCardFPath = file.getAbsolutePath();
        iv_negative_add.setVisibility(View.GONE);
        BitmapUtil.showImageView(file.getAbsolutePath(),iv_e_img,R.drawable.shenfen_bg);
        break;
      case ImgType.DrivingCardT:
        DrivingCardTPath = file.getAbsolutePath();
        iv_posjsz_add.setVisibility(View.GONE);
        BitmapUtil.showImageView(file.getAbsolutePath(),iv_jsz_img,R.drawable.shenfen_bg);
        break;
      case ImgType.DrivingCardF:
        DrivingCardFPath = file.getAbsolutePath();
        iv_jsze_add.setVisibility(View.GONE);
        BitmapUtil.showImageView(file.getAbsolutePath(),iv_jsze_img,R.drawable.shenfen_bg);
        break;
    }
  }

  /**
   * Runs on the thread pool. An image is compressed and uploaded only if its path is non-empty,
   * meaning the user picked a new image; otherwise the bean keeps the name that initData loaded
   * from the server.
   */
  private void realNameAuthentication() {

    // Guards the case where initData failed or has not yet returned, which leaves the bean null.
    if (realNameBean == null) {
      realNameBean = new RealNameBean();
    }

    if (!StringUtils.isEmpty(IDCardTPath)) {
      File file = new File(IDCardTPath);
      // Each upload passes 1080, the folder "UserIDInfo", the slot name and ".jpg"; onSuccess
      // copies the returned file name into the matching bean field, and a null info leaves the
      // field as it was.
      OssSync.instance().compressImgFile(mContext, file, 1080, "UserIDInfo", "IDCardT", ".jpg", new OssCallback() {
        @Override
        protected void onSuccess(OssFileInfo info) {
          if(info != null){
            realNameBean.setIDCardT(info.getFileName());
          }
        }
      });
    }

    if (!StringUtils.isEmpty(IDCardFPath)) {
      File file = new File(IDCardFPath);
      OssSync.instance().compressImgFile(mContext, file, 1080, "UserIDInfo", "IDCardF", ".jpg", new OssCallback() {
        @Override
        protected void onSuccess(OssFileInfo info) {
          if(info != null){
            realNameBean.setIDCardF(info.getFileName());
          }
        }
      });
    }

    if (!StringUtils.isEmpty(DrivingCardTPath)) {
      File file = new File(DrivingCardTPath);
      OssSync.instance().compressImgFile(mContext, file, 1080, "UserIDInfo", "DrivingCardT", ".jpg", new OssCallback() {
        @Override
        protected void onSuccess(OssFileInfo info) {
          if(info != null){
            realNameBean.setDrivingCardT(info.getFileName());
          }
        }
      });
    }

    if (!StringUtils.isEmpty(DrivingCardFPath)) {
      File file = new File(DrivingCardFPath);
      OssSync.instance().compressImgFile(mContext, file, 1080, "UserIDInfo", "DrivingCardF", ".jpg", new OssCallback() {
        @Override
        protected void onSuccess(OssFileInfo info) {
          if(info != null){
            realNameBean.setDrivingCardF(info.getFileName());
          }
        }
      });
    }

    // The trimmed inputs overwrite the name and ID number that getUserId loaded.
    realNameBean.setRealName(et_input_account.getText().toString().trim());
    realNameBean.setIDNum(et_input_password.getText().toString().trim());
    // The server's message is shown on success, and the error text on failure.
    HttpManager.getUserControl().realNameAuthentication(this, realNameBean, new PostCallBack<IdenUpResult>() {
      @Override
      public void onSuccess(JsonResult<IdenUpResult> result) {
        ToastUtil.getInstant().show(ScanIdentityActivity.this,result.getMessage());
      }

      @Override
      public void onFailure(Context c, String e) {
        ToastUtil.getInstant().show(ScanIdentityActivity.this, e);
      }
    });
  }



  /**
   * The annotation exists only in source, so lint limits mImgType and upOssFileInfo's type to
   * these four strings; the same strings are written to the saved state.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({ ImgType.IDCardT, ImgType.IDCardF,
    ImgType.DrivingCardT, ImgType.DrivingCardF })
  public @interface ImgType {
    String IDCardT = "IDCardT";
    String IDCardF = "IDCardF";
    String DrivingCardT = "DrivingCardT";
    String DrivingCardF = "DrivingCardF";
  }
}
