// Stand-in for LitePal (org.litepal.crud.callback.FindMultiCallback): result of an asynchronous find of many rows.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    /** Never null; empty when no row matched. */
    <T> void onFinish(List<T> list);
}
