/*
 * Gives compression listeners an empty onStart and an onError that logs, and counts a supplied
 * latch down once so its waiter is not blocked by the failed image.
 */
package com.evvobex.driversleague.oss;

import com.dm.library.log.DMLog;

import java.util.concurrent.CountDownLatch;

import me.shouheng.compress.listener.CompressListener;

/**
 * 图片压缩回调,出错时释放计数器
 */
public abstract class CompressBackCall implements CompressListener {

    private CountDownLatch countDownLatch;

    public CompressBackCall(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }

    /**
     * Without a latch, onError only logs.
     */
    public CompressBackCall() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Throwable e) {
        if (countDownLatch != null)
            countDownLatch.countDown();
        DMLog.e("图片错误:" + e.getMessage());
        e.printStackTrace();
    }
}
