// Stand-in for LitePal (org.litepal.crud.async.FindMultiExecutor): asynchronous task whose result goes to a FindMultiCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

public class FindMultiExecutor extends AsyncExecutor {
    private volatile FindMultiCallback listener;

    public void listen(FindMultiCallback callback) {
        listener = callback;
        execute();
    }

    public FindMultiCallback getListener() {
        return listener;
    }
}
