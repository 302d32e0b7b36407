// Stand-in for LitePal (org.litepal.crud.async.FindExecutor): asynchronous task whose result goes to a FindCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

public class FindExecutor extends AsyncExecutor {
    private volatile FindCallback listener;

    public void listen(FindCallback callback) {
        listener = callback;
        execute();
    }

    public FindCallback getListener() {
        return listener;
    }
}
