/*
 * Click handler for the client download button that moves a per-channel download record through
 * its states. Each click loads the latest record for the stored key, creates one from the "url"
 * and "pkgName" parameters if none exists, and launches the app when its package is already
 * registered. Otherwise it starts, pauses, resumes or installs depending on the status. The handle
 * returned by the requester is kept as the clicked view's tag so a later click can reach it, and
 * the button is redrawn through GameRoleView's static helpers.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.data.ClientDownloadInfoDao;
import com.qihoo.lightqhsociaty.entity.ClientDownloadInfo;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.ui.listener.DownloadProgressCallback;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheelEx;

import java.io.File;
import java.util.Map;

class DownloadClickListener implements View.OnClickListener {

    final GameRoleView owner;
    /**
     * Key for loading and saving the record; the constructor fills it from its clientUrl argument,
     * which GameRoleView passes as the channel suffix.
     */
    final String unionId;
    final ParamSource params;
    final Context context;
    final TextView textView;
    final ProgressWheelEx wheel;

    DownloadClickListener(GameRoleView owner, String clientUrl,
                          ParamSource paramSource, Context context, TextView tv,
                          ProgressWheelEx pw) {
        this.owner = owner;
        this.unionId = clientUrl;
        this.params = paramSource;
        this.context = context;
        this.textView = tv;
        this.wheel = pw;
    }

    /**
     * 处理无效的安装包
     *
     * @param context 上下文
     * @param cdi      下载信息
     */
    public void handleInvalidPackage(Context context, ClientDownloadInfo cdi) {
        UiUtils.showToast(context, "无效的安装包");
        //重新下载
        File f = new File(cdi.getFilePath());
        if (f.isFile() && f.exists()) {
            f.delete();
        }
        cdi.setStatus(1);
        cdi.setProgress(0);
        ClientDownloadInfoDao.saveDownloadInfo(cdi);
        if (textView != null && wheel != null) {
            GameRoleView.showDownloadButton(textView, wheel);
        }
    }

    /**
     * 下载.
     */
    @Override
    public void onClick(View v) {
        Logger.logDebug("test", "客户端被点击了");
        // Most calls use the clicked view's context; only bindClientState gets the context
        // captured at construction.
        Context context = v.getContext();


        ClientDownloadInfo cdi = ClientDownloadInfoDao
                .loadLatestDownloadInfo(unionId);
        //未存储
        if (cdi == null) {
            Logger.logDebug("test", "实例化clientDownloadInfo");
            //看是否有传递参数
            //有传递参数则直接实例化
            Map p = params.getParams();
            //无参数
            if (p == null)
                return;
            String url = (String) p.get("url");
            String pn = (String) p.get("pkgName");
            // Both values must be non-blank; otherwise nothing is stored and the click ends, with
            // a toast only when the network is down.
            if (url == null || url.trim().length() == 0 || pn == null
                    || pn.trim().length() == 0) {
                //无效参数
                Logger.logDebug("test", "不合理的下载状态,先请求网络获取信息");
                //网络无法连通
                if (!AppUtils.isNetworkAvailable(context)) {
                    UiUtils.showToast(context, "没有网络!");
                    return;
                }
                // 没有下载信息,无法继续
                return;
            } else {
                // A new record starts at status 1 and is saved first, so the steps below treat it
                // like a stored one.
                cdi = new ClientDownloadInfo();
                cdi.setUrl(url);
                cdi.setPkgName(pn);
                cdi.setUnionId(unionId);
                cdi.setStatus(1);
                ClientDownloadInfoDao.saveDownloadInfo(cdi);
            }

        }

        String pname = cdi.getPkgName();
        Logger.logDebug("test10", "cdi.pname:" + pname);
        // A registered package wins over any download state: the app is launched, the record is
        // forced to status 4 with progress 100, and the button is redrawn.
        IdRegistry ir = IdRegistry.getInstance();


        // 检查包是否存在
        if (ir.contains(pname)) {
            //本地已经存在
            AppUtils.launchApp(context, pname);
            cdi.setProgress(100);
            cdi.setStatus(4);
            ClientDownloadInfoDao.saveDownloadInfo(cdi);
            GameRoleView.bindClientState(this.context, textView, wheel, cdi);
            return;
        }

        //网络不可用
        if (!AppUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(context, "没有网络!");
            return;
        }

        Logger.logDebug("test", "有网络");


        Logger.logDebug("test", "有网络11111");
        String clientUrl = cdi.getUrl();
        //参数依据
        String filePath = cdi.getFilePath();
        // A record without a path gets one derived from the client directory and the URL, saved at
        // once so later clicks and the install step reuse it.
        if (filePath == null || filePath.trim().length() == 0) {
            filePath = AppUtils.resolveApkFileName(AppConfig.ensureAppDir(
                    AppConfig.clientDir, context), clientUrl);
            cdi.setFilePath(filePath);
            ClientDownloadInfoDao.saveDownloadInfo(cdi);
        }

        Logger.logDebug("test", "有网络2222,clientUrl:" + clientUrl + ",filePath:"
                + filePath + ",status:" + cdi.getStatus());
        //检查下载状态
        switch (cdi.getStatus()) {
            //未下载
            case 1:
                // The returned handle is stored as the view's tag so a click during download
                // (status 2) can find it; case 3 repeats this call to resume.
                v.setTag(owner.requester.a(clientUrl, cdi
                        .getFilePath(), true, false,
                        new DownloadProgressCallback(
                                cdi, textView, wheel, context)));
                break;
            //下载中
            case 2:
                com.d.a.c.c handler = (com.d.a.c.c) v.getTag();
                if (handler != null) {
                    handler.a();
                } else {
                    // Without a stored tag the record is set to 3 and saved, so the next click
                    // restarts the request through case 3.
                    cdi.setStatus(3);
                    ClientDownloadInfoDao.saveDownloadInfo(cdi);
                    Logger.logError("test", "handler为空,不能暂停");
                }
                break;
            //下载完成，进入安装
            case 4:
                // InstallCallback routes an unusable file back to handleInvalidPackage.
                AppUtils.installApk(context, cdi.getFilePath(), new InstallCallback(this, context));
                break;


            //暂停
            case 3:
                v.setTag(owner.requester.a(clientUrl, cdi
                        .getFilePath(), true, false,
                        new DownloadProgressCallback(cdi, textView,
                                wheel, context)));
                break;
            default:

                break;

        }
    }

}
