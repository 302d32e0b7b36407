/*
 * Stores roster contacts keyed by bareJid, with display details, note fields, and friend and
 * availability flags. save() updates the row with the same bareJid or inserts a new one.
 * saveAsync() runs save() off the calling thread and reports the result through LitePal's handler.
 * Only the setters set the two transient flags, which carry a zero value through to save().
 */
package com.evvobex.driversleague.litepal;

import android.content.ContentValues;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.callback.SaveCallback;

@Data
@EqualsAndHashCode(callSuper = true)
public class RosterInfo extends LitePalBase {

    private String bareJid;
    private String name;
    private String photo;
    private String phone;

    private String nickName;

    private String msgContent;
    private String notesUserNum;
    private String notesUserName;
    private String noteTheName;
    private int friend;
    private int available;
    /** 置为 0 的好友/在线标记：update(id) 不写默认值，save() 另行写入 */
    private transient boolean friendCleared;
    private transient boolean offline;

    /**
     * Sets friendCleared when the value is 0. For example, setFriend(0) sets it to true and a
     * later setFriend(1) clears it again, so only the last value counts.
     */
    public void setFriend(int friend) {
        this.friend = friend;
        friendCleared = friend == 0;
    }

    /**
     * Follows the same pattern as setFriend: setAvailable(0) marks the entry offline for save().
     */
    public void setAvailable(int available) {
        this.available = available;
        offline = available == 0;
    }


    // Updates the stored roster entry with the same bareJid instead of inserting a duplicate.
    @Override
    public boolean save() {
        RosterInfo rosterInfo = LitePal.where("bareJid = ? ", bareJid).findFirst(RosterInfo.class);
        if (rosterInfo != null) {
            // LitePal's update skips fields holding their default value, so a friend or available
            // flag set to 0 is written on its own. True is returned either way.
            update(rosterInfo.getBaseObjId());
            ContentValues zeros = new ContentValues();
            if (friendCleared) zeros.put("friend", 0);
            if (offline) zeros.put("available", 0);
            // Both zeros are written in one updateAll on rows matching bareJid. When neither flag
            // is set, the extra write is skipped.
            if (zeros.size() > 0) LitePal.updateAll(RosterInfo.class, zeros, "bareJid = ?", bareJid);
            return true;
        } else {
            return super.save();
        }
    }

    @Override
    public SaveExecutor saveAsync() {
        return saveAsync(null);
    }

    public SaveExecutor saveAsync(final SaveCallback callback) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Holding the LitePalSupport.class lock across the find and the write stops two
                // concurrent saves of one bareJid under this lock from inserting twice.
                synchronized (LitePalSupport.class) {
                    final boolean success = save();
                    if (executor.getListener() != null) {
                        LitePal.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                executor.getListener().onFinish(success);
                            }
                        });
                    }
                }
            }
        });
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
