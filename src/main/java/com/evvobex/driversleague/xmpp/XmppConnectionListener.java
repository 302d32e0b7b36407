/*
 * Drives XMPP sign-in and contact sync from Smack's connection callbacks. On connect, it stores
 * the connection, tries to register the account, logs in and turns on automatic reconnection. Once
 * authenticated, it sets the app's XMPP login flag, marks every stored contact offline, attaches
 * the roster and chat listeners, and requests friend notes over HTTP. A successful reply syncs the
 * server roster into LitePal `RosterInfo` rows on a pool thread. Either close callback clears the
 * login flag again.
 */
package com.evvobex.driversleague.xmpp;

import android.content.ContentValues;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.FriendNoteBase;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;

import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.litepal.LitePal;

/**
 * Xmpp连接监听
 */
public class XmppConnectionListener implements ConnectionListener, StanzaListener {

    /**
     * Last connection handed to connected(); null until the first connect, and shared with callers
     * through getConnection().
     */
    private XMPPConnection mConnection;

    public XMPPConnection getConnection() {
        return mConnection;
    }

    @Override
    public void connected(XMPPConnection connection) {
        // Stored before registering, so getConnection() works even if registration throws.
        mConnection = connection;
        DMLog.d("xmpp 连接成功: " + AppConfig.getUserNum());
        //创建账号
        try {
            // Any Throwable from regist or addRosterListener is swallowed so login below still
            // runs. If regist throws, addRosterListener is skipped here and only reached again in
            // authenticated().
            DMLog.d("注册" + XmppConnection.getInstance().regist(AppConfig.getUserNum()));
            XmppConnection.getInstance().addRosterListener();
        } catch (Throwable throwable) {
        }
        // Login sits outside the try, so an exception here escapes the callback. Its boolean
        // result is only logged; success or failure is handled in authenticated().
        DMLog.d("登录" + XmppConnection.getInstance().login(AppConfig.getUserNum()));

        // The cast needs the concrete connection to be an AbstractXMPPConnection, otherwise a
        // ClassCastException is thrown.
        reconnectionManager((AbstractXMPPConnection) connection);//开启自动重新连接
    }

    /**
     * 身份验证的回调
     *
     * @param connection
     * @param b
     */
    @Override
    public void authenticated(XMPPConnection connection, boolean b) {
        // Success is taken from connection.isAuthenticated(), not from the boolean parameter.
        DMLog.d("xmpp登录: " + (connection.isAuthenticated() ? "成功" : "失败"));
        if (!connection.isAuthenticated()) {
            //未通过验证时先注册，注册成功后重新登录
            if (XmppConnection.getInstance().regist(AppConfig.getUserNum()))
                XmppConnection.getInstance().login(AppConfig.getUserNum());

        } else {
            AppConfig.setXmppLogin(true);
            //重置所有通讯录在线状态
            ContentValues values = new ContentValues();
            values.put("available ", 0);
            // With no conditions, updateAll touches every RosterInfo row, so all contacts read as
            // offline until presenceChanged() sets them again.
            LitePal.updateAll(RosterInfo.class, values);
            //添加好友监听
            XmppConnection.getInstance().addRosterListener();
            //添加聊天接收监听
            XmppConnection.getInstance().addChatManagerListener();
            //初始化通讯录
            initFriendNotesList(connection);
        }
    }

    /**
     * 开启自动重新连接
     *
     * @param connection
     */
    private void reconnectionManager(AbstractXMPPConnection connection) {
        // Smack keeps one ReconnectionManager per connection, so repeated connects reconfigure the
        // same manager.
        ReconnectionManager manager = ReconnectionManager.getInstanceFor(connection);
        // Smack's fixed-delay policy, waiting 3 seconds between reconnect attempts.
        manager.setFixedDelay(3);
        manager.enableAutomaticReconnection();
    }

    //连接关闭后的会回调
    @Override
    public void connectionClosed() {
        DMLog.d("xmpp connectionClosed");
        // A normal close also clears the login flag, so code reading AppConfig sees the user as
        // signed out.
        AppConfig.setXmppLogin(false);
    }

    //连接异常关闭
    @Override
    public void connectionClosedOnError(Exception e) {
        // getMessage() can be null, which is then logged as the text "null".
        DMLog.d("xmpp连接Exception " + e.getMessage());
        AppConfig.setXmppLogin(false);
    }

    @Override
    public void processStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        // Stanzas are only logged; no state changes here.
        DMLog.d("xmpp在线转态变化processStanza " + stanza);
    }

    /**
     * 获取服务器备注，同步通讯录
     *
     * @param connection
     */
    public void initFriendNotesList(XMPPConnection connection) {
        DMLog.d("获取备注 ");
        // Only onSuccess is overridden, so on an HTTP failure no roster sync happens for this
        // login.
        HttpManager.getLifeCircleControl().GetFriendNotesList(null, new PostCallBack<List<FriendNoteBase>>() {
            @Override
            public void onSuccess(JsonResult<List<FriendNoteBase>> result) {
                // getData() may be null; initSorllFriend accepts a null list and then just skips
                // note matching.
                syncRosterInfos(connection, result.getData());
            }
        });
    }


    /**
     * 同步通讯录（通过xmpp协议服务器获取好友列表）
     */
    public void syncRosterInfos(XMPPConnection connection, List<FriendNoteBase> friendNoteBaseList) {
        DMLog.d("同步通讯录 ");
        // Runs on the pool because saveVCard and roster reads would otherwise block the callback
        // thread.
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                //首先保存登陆个人信息
                RosterInfo rosterInfo = new RosterInfo();
                // Builds a record for the signed-in user from AppConfig and saves it under their
                // own user number.
                rosterInfo.setPhoto(AppConfig.getPhoto());
                rosterInfo.setPhone(AppConfig.getPhone());
                rosterInfo.setNickName(AppConfig.getName());
                rosterInfo.setBareJid(XmppConfig.getJidName(AppConfig.getUserNum()));
                XmppConnection.getInstance().saveVCard(AppConfig.getUserNum(), rosterInfo);

                //装载xmpp服务器端获取的通讯录列表
                List<RosterEntry> entries = XmppRoster.getAllEntries(Roster.getInstanceFor(connection));

                DMLog.d("服务器中的个数1: " + entries.size());
                initSorllFriend(entries, friendNoteBaseList);
            }
        });
    }

    /**
     * 同步通讯录（通过xmpp协议服务器获取好友列表）
     */
    private void initSorllFriend(List<RosterEntry> entries, List<FriendNoteBase> listBeans) {
        // Both variables are reused across loop iterations; vaild is reset at the start of each
        // mutual entry so a previous entry's change cannot force a save.
        RosterInfo rosterInfo = null;
        boolean vaild = false;
        for (RosterEntry item : entries) {
            if (item == null)
                continue;
            // Only mutual ("both") subscriptions are synced; one-way or pending entries are left
            // untouched.
            switch (item.getType()) {
                case both: //互相加好友
                    vaild = false;
                    // Entries with no stored record are skipped, so this sync never creates new
                    // contacts.
                    rosterInfo = XmppConnection.getInstance().getVCard(item.getJid().asUnescapedString());
                    if (rosterInfo == null)
                        continue;

                    // Marks the contact as a friend and copies the roster name only on the first
                    // sync; later syncs keep the stored name.
                    if (rosterInfo.getFriend() != 1) {
                        rosterInfo.setFriend(1);
                        rosterInfo.setName(item.getName());
                        vaild = true;
                    }

                    if (listBeans != null) {
                        // A note matches when its notesUserNum, turned into a JID by
                        // XmppConfig.getJidName, equals this contact's bare JID. For example,
                        // notesUserNum 1001 matches only if getJidName("1001") equals bareJid.
                        for (FriendNoteBase entityBean : listBeans) {
                            if (entityBean != null) {
                                // 备注可能以号码或 bareJid 为键（用户主页与聊天页不同）
                                if (rosterInfo.getBareJid().equals(XmppConfig.getJidName(String.valueOf(entityBean.getNotesUserNum())))) {//如果备注存在
                                    // The loop does not stop at the first match, so with duplicate
                                    // notes the last matching one wins.
                                    rosterInfo.setNoteTheName(entityBean.getNoteTheName());
                                    rosterInfo.setNotesUserNum(entityBean.getNotesUserNum());
                                    rosterInfo.setNotesUserName(entityBean.getNotesUserName());
                                    vaild = true;
                                }
                            }
                        }
                    }

                    // Saves only when the friend flag or a note changed, which avoids a write for
                    // every unchanged contact.
                    if (vaild)
                        rosterInfo.save();
                    break;
                default:
                    break;

            }
        }
    }

}
