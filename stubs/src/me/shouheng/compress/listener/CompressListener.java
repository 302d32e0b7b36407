// Stand-in for the image compressor (me.shouheng.compress.listener.CompressListener): progress of one compression.
package me.shouheng.compress.listener;

import java.io.File;

/** All three are called on the main thread. */
public interface CompressListener {
    void onStart();

    void onSuccess(File result);

    void onError(Throwable throwable);
}
