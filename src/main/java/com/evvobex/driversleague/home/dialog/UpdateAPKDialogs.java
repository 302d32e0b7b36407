/*
 * Shows the update prompt and drives the download: tapping OK downloads the APK into
 * AppConfig.getFileDir(), reports percent progress, and on success hands the file to the system
 * installer. isDownloading blocks a second download while one runs, and isDownloaded lets a later
 * tap reinstall the saved file. In forced mode the dialog has no cancel button and cannot be
 * dismissed, so it stays after a download. onDestory dismisses it and stops pending download
 * callbacks from touching its views.
 */
package com.evvobex.driversleague.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.zhy.http.okhttp.download.DownLoadUtils;
import com.zhy.http.okhttp.download.listener.impl.UIProgressListener;

import java.io.File;

/**
 * 版本更新提示：下载新安装包并打开系统安装界面。强制更新时对话框不能关闭。
 */
public class UpdateAPKDialogs {
    private final Context mContext;
    private Dialog updateDialog;
    /**
     * Both flags belong to the instance, so they carry over when showTakeDialog is called again on
     * the same object.
     */
    private boolean isDownloading = false;
    private boolean isDownloaded = false;

    public UpdateAPKDialogs(Context context) {
        mContext = context;
    }

    public void showTakeDialog(final boolean forceUpdate, final String apkUrl) {
        // A dialog already on screen is kept as is, so repeated checks do not stack prompts.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_apk, null);
        final TextView updateMsgTextView = view.findViewById(R.id.updateMsgTextView);
        final ProgressBar updateProgressBar = view.findViewById(R.id.updateProgressBar);
        final Button updateOkButton = view.findViewById(R.id.updateOkButton);
        Button updateCancelButton = view.findViewById(R.id.updateCancelButton);
        updateMsgTextView.setText(forceUpdate ? "发现新版本，需要更新后才能继续使用" : "发现新版本，是否立即更新？");
        // 强制更新不给“以后再说”
        updateCancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        updateCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps during a download; the button is also disabled below.
                if (isDownloading) return;
                final File apkFile = new File(AppConfig.getFileDir(), "driversleague.apk");
                // 已下载完（强制更新时对话框还在）直接再次安装
                if (isDownloaded) {
                    installApk(apkFile);
                    return;
                }
                isDownloading = true;
                updateOkButton.setEnabled(false);
                updateProgressBar.setVisibility(View.VISIBLE);
                updateMsgTextView.setText("正在下载新版本…");
                DownLoadUtils.downloadAndSaveFile(apkUrl, apkFile.getAbsolutePath(), new UIProgressListener() {
                    @Override
                    public void onUIProgress(long bytes, long total, boolean done) {
                        if (total > 0) {
                            // Uses long arithmetic before the cast; e.g. 512 of 2048 bytes gives
                            // 25. An unknown total of 0 or less leaves the bar unchanged.
                            updateProgressBar.setProgress((int) (bytes * 100 / total));
                        }
                    }

                    @Override
                    public void onUIFinish(long bytes, long total, boolean done) {
                        super.onUIFinish(bytes, total, done);
                        // onDestory sets updateDialog to null, so a download that ends after that
                        // leaves the views alone.
                        if (updateDialog == null) return;
                        isDownloading = false;
                        updateOkButton.setEnabled(true);
                        // On failure the button is already re-enabled and isDownloaded stays
                        // false, so the next tap starts a new download.
                        if (!done) {
                            updateProgressBar.setVisibility(View.GONE);
                            updateMsgTextView.setText("下载失败，请重试");
                            return;
                        }
                        isDownloaded = true;
                        updateOkButton.setText("立即安装");
                        updateMsgTextView.setText("下载完成");
                        // In forced mode the dialog stays up with the button now reading install,
                        // giving the user a way back to the installer if they leave it.
                        if (!forceUpdate) {
                            updateDialog.dismiss();
                        }
                        installApk(apkFile);
                    }
                });
            }
        });
        // 强制更新时返回键和点外部都不能关闭
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.getWindow().setContentView(view);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.show();
    }

    /**
     * 打开系统安装界面
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when mContext is not an Activity, since starting an activity from another context
        // requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, file URIs cannot be passed to other apps, so a FileProvider content URI
        // with a read grant is used; its authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstant().show(mContext, "无法打开安装程序");
        }
    }

    public void onDestory() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = null;
    }
}
