/* Stand-in for DownloadBuilder (com.allenliu.versionchecklib): one update mission. It asks the request
   URL first when there is one, offers the update in a version dialog, downloads the APK with okhttp
   (progress in a dialog and a notification), and starts the installer; turning the offer down tells
   the force-update and cancel listeners. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int NOTIFICATION_ID = 0x7e55;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String requestUrl;
    private final RequestVersionListener requestListener;
    private UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private String downloadAPKPath;
    private boolean silentDownload;
    private boolean forceRedownload;
    private boolean directDownload;
    private boolean showDownloadingDialog = true;
    private boolean showNotification = true;
    private boolean showDownloadFailDialog = true;

    private Context context;
    /** The APK a silent download fetched; confirming the version dialog then installs it. */
    private File downloaded;
    private Dialog downloadingDialog;
    private NotificationCompat.Builder notification;

    /** With a request listener the mission asks requestUrl first; otherwise it offers uiData. */
    public DownloadBuilder(String requestUrl, RequestVersionListener requestListener, UIData uiData) {
        this.requestUrl = requestUrl;
        this.requestListener = requestListener;
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        notificationBuilder = builder;
        return this;
    }

    /** Folder the APK is saved in. */
    public DownloadBuilder setDownloadAPKPath(String path) {
        downloadAPKPath = path;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silent) {
        silentDownload = silent;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    public DownloadBuilder setDirectDownload(boolean direct) {
        directDownload = direct;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        showDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        showNotification = show;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        showDownloadFailDialog = show;
        return this;
    }

    /**
     * Dialogs are shown directly on the given context here, so that context must be able to host
     * them; the library instead shows its version, downloading and failure screens in its own
     * activities, started from a service.
     */
    public void excuteMission(Context context) {
        this.context = context;
        if (requestListener == null) {
            start();
            return;
        }
        CLIENT.newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        requestListener.onRequestVersionFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                final int code;
                try (Response r = response) {
                    code = r.code();
                    body = r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code < 200 || code > 299) {
                            requestListener.onRequestVersionFailure("HTTP " + code);
                            return;
                        }
                        uiData = requestListener.onRequestVersionSuccess(body);
                        if (uiData != null) {
                            start();
                        }
                    }
                });
            }
        });
    }

    private void start() {
        if (directDownload || silentDownload) {
            download();
        } else {
            showVersionDialog();
        }
    }

    private void showVersionDialog() {
        final boolean[] confirmed = {false};
        final Dialog dialog;
        if (versionDialogListener != null) {
            dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
            // Only the commit button of a custom dialog is wired here; the library also hooks a
            // button with the id versionchecklib_version_dialog_cancel in that dialog.
            int id = context.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id", context.getPackageName());
            View commit = id == 0 ? null : dialog.findViewById(id);
            if (commit != null) {
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmed[0] = true;
                        dialog.dismiss();
                        confirm();
                    }
                });
            }
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage(uiData.getContent())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            confirmed[0] = true;
                            confirm();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!confirmed[0]) {
                    cancel();
                }
            }
        });
        dialog.show();
    }

    private void confirm() {
        if (downloaded != null) {
            install(downloaded);
        } else {
            download();
        }
    }

    private void cancel() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private void download() {
        File dir;
        if (downloadAPKPath != null) {
            dir = new File(downloadAPKPath);
        } else {
            File base = context.getExternalFilesDir(null);
            dir = new File(base != null ? base : context.getFilesDir(), "versionchecklib");
        }
        String url = uiData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        final File apk = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        if (apk.exists() && !forceRedownload) {
            downloaded(apk);
            return;
        }
        if (!silentDownload && showDownloadingDialog) {
            if (downloadingDialogListener != null) {
                downloadingDialog = downloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
            } else {
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.setMessage("正在下载新版本");
                progressDialog.setCancelable(false);
                downloadingDialog = progressDialog;
            }
            downloadingDialog.show();
        }
        if (!silentDownload && showNotification) {
            progress(0);
        }
        dir.mkdirs();
        final File part = new File(apk.getPath() + ".part");
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                part.delete();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        failed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    ResponseBody body = r.body();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress(percent);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        downloaded(apk);
                    }
                });
            }
        });
    }

    private void progress(int percent) {
        if (downloadingDialog instanceof ProgressDialog) {
            ((ProgressDialog) downloadingDialog).setProgress(percent);
        } else if (downloadingDialog != null) {
            downloadingDialogListener.updateUI(downloadingDialog, percent, uiData);
        }
        if (silentDownload || !showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            String channel = notificationBuilder.ringtone ? "versionchecklib_ringtone" : "versionchecklib";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(channel, "版本更新",
                        notificationBuilder.ringtone ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(context, channel)
                    .setSmallIcon(notificationBuilder.icon)
                    .setTicker(notificationBuilder.ticker)
                    .setContentTitle(notificationBuilder.contentTitle)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);
            if (notificationBuilder.ringtone) {
                notification.setDefaults(android.app.Notification.DEFAULT_SOUND);
            }
        }
        String text = notificationBuilder.contentText;
        notification.setProgress(100, percent, false)
                .setContentText(text != null && text.contains("%d") ? String.format(text, percent) : text);
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    /** Closes the downloading dialog and notification. */
    private void endProgress() {
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            notification = null;
        }
    }

    private void downloaded(File apk) {
        endProgress();
        if (silentDownload && !directDownload) {
            downloaded = apk;
            showVersionDialog();
        } else {
            install(apk);
        }
    }

    private void failed() {
        endProgress();
        if (!showDownloadFailDialog) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("下载失败")
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancel();
                    }
                })
                .show();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A plain file URI is handed to the installer here, while the library gives it a
        // FileProvider content URI on Android 7.0 and later.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
