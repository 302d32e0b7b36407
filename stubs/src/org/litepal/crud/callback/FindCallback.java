// Stand-in for LitePal (org.litepal.crud.callback.FindCallback): result of an asynchronous single-row find.
package org.litepal.crud.callback;

public interface FindCallback {
    /** t is null when no row matched. */
    <T> void onFinish(T t);
}
