// Stand-in for LitePal (org.litepal.crud.async.SaveExecutor): asynchronous task whose result goes to a SaveCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor extends AsyncExecutor {
    private volatile SaveCallback listener;

    public void listen(SaveCallback callback) {
        listener = callback;
        execute();
    }

    public SaveCallback getListener() {
        return listener;
    }
}
