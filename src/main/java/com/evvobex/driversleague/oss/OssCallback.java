/*
 * Base class for transfer listeners. Subclasses must handle success, while start and progress do
 * nothing by default and failure logs its code and message.
 */
package com.evvobex.driversleague.oss;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.oss.model.OssFileInfo;

/**
 * oss文件传输回调
 */
public abstract  class OssCallback
{
	protected abstract void onSuccess(OssFileInfo TaskFileInfo);

	protected void onProgress(long currentSize, long totalSize){};

	protected void onStart(OSSAsyncTask task){}

	protected  void onFailure(String errStatusCode,String errMessage){
		DMLog.e("错误码:"+errStatusCode+" 错误:"+errMessage);
	};
}
