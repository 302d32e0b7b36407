/*
 * Keeps the stored contact table in step with Smack roster events. Added or updated entries switch
 * the roster to accept every subscription request, add each JID as a contact, and load its stored
 * record asynchronously. That record is flagged as a friend only when the subscription is mutual.
 * Deletions remove the user from the roster, and presence changes write an online flag into the
 * stored record.
 */
package com.evvobex.driversleague.xmpp;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.litepal.RosterInfo;

import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.roster.RosterListener;
import org.jxmpp.jid.Jid;
import org.litepal.crud.callback.FindCallback;

public class XmppRosterListener implements RosterListener {

    @Override
    public void entriesUpdated(Collection<Jid> collection) {
        DMLog.i("申请");
        // 接收对方的申请
        Roster roster = XmppConnection.getInstance().getRoster();
        // Set again on each event, so Smack auto-accepts any later subscription request from other
        // users.
        roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);

        //加入好友
        for (Jid jid : collection) {
            if (jid != null) {
                // Printed to stdout rather than DMLog.
                System.out.println("RosterListener监听好友申请消息：" + jid.toString());
                //将对方添加为好友  并设置为互相加好友
                XmppRoster.addUser(roster, jid.asUnescapedString());

                // The lookup returns through a callback, so isBoth() is checked when the record
                // arrives, not when the event fired. By then the subscription may already have
                // become mutual.
                XmppConnection.getInstance().getVCard(jid.asUnescapedString(), new FindCallback() {
                    @Override
                    public <T> void onFinish(T result) {
                        // Unchecked cast; the callback must deliver a RosterInfo or null.
                        RosterInfo rosterInfo = (RosterInfo) result;
                        // 只有互相订阅（both）才算好友，自己发出的申请也会先到这里
                        if (rosterInfo != null && isBoth(roster, jid)) {
                            // Only the friend flag changes; name and notes are filled in by the
                            // connection listener's sync.
                            rosterInfo.setFriend(1);
                            rosterInfo.save();
                        }
                    }
                });
            }
        }
    }

    /**
     * 对方同意 后的回调
     *
     * @param collection
     */
    @Override
    public void entriesAdded(Collection<Jid> collection) {
        // Same handling as entriesUpdated(): accept all, add the contact back, and mark it as a
        // friend once mutual.
        DMLog.i("同意申请");
        // 可以在此处加入好友
        Roster roster = XmppConnection.getInstance().getRoster();
        roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);

        //加入好友
        for (Jid jid : collection) {
            if (jid != null) {
                System.out.println("RosterListener监听好友同意添加消息：" + jid.toString());
                //将对方添加为好友  并设置为互相加好友
                XmppRoster.addUser(roster, jid.asUnescapedString());

                XmppConnection.getInstance().getVCard(jid.asUnescapedString(), new FindCallback() {
                    @Override
                    public <T> void onFinish(T result) {
                        RosterInfo rosterInfo = (RosterInfo) result;
                        // 只有互相订阅（both）才算好友，自己发出的申请也会先到这里
                        if (rosterInfo != null && isBoth(roster, jid)) {
                            rosterInfo.setFriend(1);
                            rosterInfo.save();
                        }
                    }
                });

            }
        }
    }


    @Override
    public void entriesDeleted(Collection<Jid> collection) {
        DMLog.i("删除");
        // A null collection is ignored instead of throwing.
        if (collection != null) {
            Roster roster = XmppConnection.getInstance().getRoster();
            for (Jid jid : collection) {
                if (jid != null) {
                    System.out.println("RosterListener监听到删除好友的消息是：" + jid.asUnescapedString());

                    // The unescaped JID goes through XmppConfig.getJidName before removal.
                    XmppRoster.removeUser(roster, XmppConfig.getJidName(jid.asUnescapedString()));
                }
            }
        }
    }


    private static boolean isBoth(Roster roster, Jid jid) {
        // A null roster gives false. The lookup uses the bare JID, so a full JID such as
        // user@host/res finds the entry for user@host.
        RosterEntry entry = roster == null ? null : roster.getEntry(jid.asBareJid());
        // Only "both" counts; to, from, none and remove all return false.
        return entry != null && entry.getType() == RosterPacket.ItemType.both;
    }

    @Override
    public void presenceChanged(Presence presence) {
        //改变人员列表的在线状态
        System.out.println("RosterListener好友状态改变：" + XmppConfig.getJidName(presence.getFrom().asUnescapedString()) + " 在线状态: " + (presence.isAvailable() ? "在线" : "下线"));
        if (presence != null) {
            // Looks up by bare JID, so presence from any resource updates the same record.
            RosterInfo rosterInfo = XmppConnection.getInstance().getVCard(presence.getFrom().asBareJid().toString());
            if (rosterInfo != null) {
                // Presence.isAvailable() is true only for type available; unavailable, error and
                // other types store 0.
                if (presence.isAvailable())
                    rosterInfo.setAvailable(1);
                else
                    rosterInfo.setAvailable(0);

                // Persists the flag; senders without a stored record are ignored.
                rosterInfo.save();
            }
        }
    }
}
