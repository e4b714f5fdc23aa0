/*
 * Shows a themed dialog with two choices, each of which downloads an APK to a fixed path on
 * external storage and then hands it to an app that installs packages. onCreate prepares a
 * horizontal progress dialog that cannot be cancelled. The download callbacks show it on start and
 * feed it progress. On failure or completion they close it together with this dialog and show a
 * toast. Only a finished download leads to openFile. The progress dialog exists only after
 * onCreate, so the click handlers rely on this dialog having been shown.
 */
package com.ixtabex.communitystaff.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.ixtabex.communitystaff.R;

import java.io.File;

public class DownloadTTSDialog extends Dialog {

    @BindView(R.id.xunfei)
    TextView xunfei;
    @BindView(R.id.google)
    TextView google;

    ProgressDialog downloadDialog;

    public DownloadTTSDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_tts_dialog);
        ButterKnife.bind(this);
        // It cannot be cancelled, so back presses and outside touches cannot hide the bar during a
        // download. It closes only through dismissProgress.
        downloadDialog = new ProgressDialog(getContext());
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
    }

    /**
     * Both options follow the same callback sequence, each with its own URL and target file. A
     * click on any other id does nothing.
     */
    @OnClick({R.id.xunfei, R.id.google})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xunfei: {
                // Declared final so the anonymous callback can capture it and pass it to openFile
                // in onDone.
                final File saveFile = new File("/sdcard/xunfei_tts.apk");
                HttpRequest.download("http://shouji.360tpcdn.com/150629/5fb29ca85bc4d0c874efc7c7d08647df/com.iflytek.speechcloud_112.apk",
                        saveFile, new FileDownloadCallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgress();
                            }

                            @Override
                            public void onProgress(int progress, long networkSpeed) {
                                super.onProgress(progress, networkSpeed);
                                // progress goes straight to the bar, whose default maximum is 100.
                                downloadDialog.setProgress(progress);
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                // The progress bar and this dialog both close before the toast.
                                // getContext stays usable after dismiss, so the toast still shows.
                                dismissProgress();
                                dismiss();
                                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDone() {
                                super.onDone();
                                dismissProgress();
                                dismiss();
                                Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                // Installation is offered only after a successful download, never
                                // after onFailure.
                                openFile(saveFile);
                            }
                        });
                break;
            }
            case R.id.google: {
                final File googleFile = new File("/sdcard/google_tts.apk");
                // Same sequence as the xunfei case, but saved to googleFile and installed from
                // there.
                HttpRequest.download("http://www.ijh.cc/attachs/down/com.google.tts.3.9.11.apk", googleFile, new FileDownloadCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onProgress(int progress, long networkSpeed) {
                        super.onProgress(progress, networkSpeed);
                        downloadDialog.setProgress(progress);

                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        openFile(googleFile);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // Needed because getContext() need not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type routes this view intent to an app that installs packages.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    private void showProgress() {
        downloadDialog.show();
    }

    private void dismissProgress() {
        // downloadDialog is assigned only in onCreate, so this guard keeps dismissProgress from
        // failing on null.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }
}
