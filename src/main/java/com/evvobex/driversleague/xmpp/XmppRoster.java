/*
 * Static roster helpers that take the caller's Roster and return at once when it, or the user, is
 * null. Before an entry is looked up, each user is turned into a bare JID. getAllEntries returns a
 * new list, so callers can keep it after the roster changes.
 */
package com.evvobex.driversleague.xmpp;

import com.dm.library.log.DMLog;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * 花名册（好友）操作。用户可以是号码、bareJid 或带资源的 jid，统一按 XmppConfig.getJidName
 * 转成 bareJid。Smack 的异常在这里处理，只记日志。
 */
public class XmppRoster {

    /**
     * 添加好友：尚无此条目时创建条目并申请订阅对方，已有条目但未订阅对方且没有待处理的申请时
     * 再申请一次。已订阅的不再重复发送，避免与 XmppRosterListener 的回调来回触发。
     */
    public static void addUser(Roster roster, String user) {
        if (roster == null || user == null) return;
        try {
            // asBareJid drops any resource, so one contact always maps to one roster entry.
            BareJid jid = JidCreate.from(XmppConfig.getJidName(user)).asBareJid();
            RosterEntry entry = roster.getEntry(jid);
            if (entry == null) {
                // No nickname and no groups are given for the new entry.
                roster.createEntry(jid, null, null);
            } else if (!entry.canSeeHisPresence() && !entry.isSubscriptionPending()) {
                roster.sendSubscriptionRequest(jid);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed JID, no connection or a timeout, is only logged, so
            // the caller gets no signal.
            DMLog.e("添加好友失败: " + user + " " + e);
        }
    }

    /**
     * 删除好友（移除条目，双方订阅随之取消）；没有此条目时不做任何事
     */
    public static void removeUser(Roster roster, String user) {
        if (roster == null || user == null) return;
        try {
            RosterEntry entry = roster.getEntry(JidCreate.from(XmppConfig.getJidName(user)).asBareJid());
            if (entry != null) {
                roster.removeEntry(entry);
            }
        } catch (Exception e) {
            DMLog.e("删除好友失败: " + user + " " + e);
        }
    }

    /**
     * 所有花名册条目；花名册尚未加载时先等它加载完
     */
    public static List<RosterEntry> getAllEntries(Roster roster) {
        // With no roster, the caller gets an empty list rather than null.
        if (roster == null) return new ArrayList<>();
        try {
            if (!roster.isLoaded()) {
                // reloadAndWait blocks the calling thread while the roster loads.
                roster.reloadAndWait();
            }
        } catch (Exception e) {
            DMLog.e("加载好友列表失败: " + e);
        }
        // If loading failed, whatever entries the roster already holds are returned, possibly
        // none.
        return new ArrayList<>(roster.getEntries());
    }
}
