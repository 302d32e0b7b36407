package com.evvobex.driversleague.litepal;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.callback.SaveCallback;

@Data
@EqualsAndHashCode(callSuper = true)
public class MessageInfo extends LitePalBase {

    private Integer messageID;
    private Integer conversationID;
    private String fromJID;
    private String fromJIDResource;
    private String toJID;
    private String toJIDResource;
    private Long sentDate=0L;
    private String stanza;
    private String body;
    private String from;
    private String meAndHim;
    private Long redDate=0L;

    // Updates the stored message with the same sender, receiver, sent date and body instead of inserting a duplicate.
    @Override
    public boolean save() {

        // sentDate is matched as its decimal string, e.g. 42L becomes "42". The body is part of the
        // key: messages received in one burst (offline ones at sign-in) share a sent date, and
        // archive dates are whole seconds.
        MessageInfo messageInfo = body == null
                ? LitePal.where("fromJID = ? and toJID = ? and sentDate = ? and body is null ", fromJID, toJID, String.valueOf(sentDate)).findFirst(MessageInfo.class)
                : LitePal.where("fromJID = ? and toJID = ? and sentDate = ? and body = ? ", fromJID, toJID, String.valueOf(sentDate), body).findFirst(MessageInfo.class);
        if (messageInfo != null) {
            update(messageInfo.getBaseObjId());
            return true;
        } else {
            return super.save();
        }
    }

    @Override
    public SaveExecutor saveAsync() {
        return saveAsync(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    public SaveExecutor saveAsync(final SaveCallback callback) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            public void run() {
                // Locking LitePalSupport.class keeps the lookup and insert in save() from
                // interleaving with other async saves.
                synchronized (LitePalSupport.class) {
                    final boolean success = save();
                    if (executor.getListener() != null) {
                        // The result is delivered on LitePal's handler, not the worker thread.
                        LitePal.getHandler().post(new Runnable() {
                            public void run() {
                                executor.getListener().onFinish(success);
                            }
                        });
                    }
                }
            }
        });
        // LitePal starts the task only once a callback listens, so a null one becomes a no-op.
        if (callback == null) {
            executor.listen(new SaveCallback() {
                public void onFinish(boolean success) {
                }
            });
        } else {
            executor.listen(callback);
        }
        return executor;
    }
}
