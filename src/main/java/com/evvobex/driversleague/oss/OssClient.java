/*
 * Keeps one process-wide OSS client, built lazily from a temporary token fetched over HTTP.
 * initOss builds the client on first success and returns the cached one afterwards. getOss returns
 * whatever has been built, which is null until initOss succeeds, so initOss must run first.
 */
package com.evvobex.driversleague.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.oss.model.OssInfo;

public class OssClient {

    private static final String sBucketName = "bosswjj";
    private final String endPoint = "https://oss-cn-shenzhen.aliyuncs.com";


    private static OssClient mOssClient;
    private OSS oss;
    private boolean isAliOSSToken;
    private ClientConfiguration conf;

    /**
     * The constructor stores itself in the static holder, so instance only has to call it.
     */
    private OssClient() {
        mOssClient = this;
    }

    public static synchronized OssClient instance() {
        if (mOssClient == null)
            new OssClient();
        return mOssClient;
    }

    public OSS getOss() {
        return oss;
    }

    /**
     * Synchronized around a network token request, so concurrent callers queue behind it. Returns
     * the cached client once built, else null; callers then report a failure.
     */
    synchronized OSS initOss(Context context) {
        if (oss != null) {
            return oss;
        }
        // The flag marks a token request in progress. While it is set, a caller sleeps 1000 ms and
        // then returns the current client, which may still be null.
        if (!isAliOSSToken) {
            isAliOSSToken = true;

            // The configuration is built once and reused on later attempts: HTTP DNS off, 15000 ms
            // connect and socket timeouts, 5 parallel requests and 2 retries.
            if (conf == null) {
                conf = new ClientConfiguration();
                conf.setHttpDnsEnable(false);
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                OSSLog.enableLog();
            }
            // This blocks the calling thread. Only the code text "200" counts as success; any
            // other code, or a null result, leaves oss null so the next call tries again.
            JsonResult<OssInfo> aliOssToken = HttpManager.getOtherControl().getAliOSSToken();
            boolean isReload = false;
            if (aliOssToken != null && aliOssToken.getCode().equals("200")) {
                isReload = true;
            }

            if (isReload) {
                OssInfo data = aliOssToken.getData();
                OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurity());
                // The client uses the application context, so it holds no reference to the
                // caller's Activity.
                oss = new OSSClient(context.getApplicationContext(), endPoint, ossStsTokenCredentialProvider, conf);
            }
            isAliOSSToken = false;
        } else {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oss;
    }

}
