// Stand-in for LitePal (org.litepal.crud.callback.SaveCallback): result of an asynchronous save.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
