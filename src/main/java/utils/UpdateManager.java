/*
 * Asks the server for the latest version as soon as an instance is built, and when the reply's
 * version number is higher than the installed versionCode, shows a dialog whose confirm button
 * opens the reply's url. The constructor starts the request. The success callback parses the JSON
 * and compares it with getVersionCode. showNoticeDialog builds the prompt, and all three steps
 * share mContext.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新：服务器版本号大于本应用 versionCode 时弹框提示下载
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
        // The check runs from the constructor, so creating the object is enough; there is no
        // separate start call.
        checkUpdate();
    }

    private void checkUpdate() {
        ApiClient.requestNetHandle(mContext, AppConfig.request_update, "", null, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The reply must hold an int version plus note and url. For example, version
                    // 12 against an installed versionCode of 11 shows the dialog, while 11 or less
                    // shows nothing. A missing or mistyped key lands in the catch below, and no
                    // dialog appears.
                    if (object.getInt("version") > getVersionCode()) {
                        showNoticeDialog(object.getString("note"), object.getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "检查更新失败:" + msg);
            }
        });
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server version then triggers
            // the prompt.
            return 0;
        }
    }

    private void showNoticeDialog(String note, final String url) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(note)
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW with the server's url hands the download to whichever app
                        // handles that link.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
