/*
 * Keeps one Smack XMPP TCP connection for the app and wraps chat, group chat, roster and vCard
 * work around it. init builds the configuration once, connection() registers listeners and hands
 * the network connect to ConnectTimer, which retries on a timer thread, and login and regist use
 * the user number as both name and password. Send paths check isLogin, then register roster and
 * chat listeners lazily and resolve peers through XmppConfig.getJidName. Profile data is read from
 * the LitePal RosterInfo table first, then from the server vCard, with async variants running on a
 * ten-thread pool. closeConnection cancels pending connects, shuts the pool, removes listeners and
 * clears the connection and, when a connection existed, the singleton.
 */
package com.evvobex.driversleague.xmpp;

import android.content.Context;

import com.dm.library.log.DMLog;
import com.dm.library.utils.NetworkUtils;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.DMApplication;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.litepal.RosterInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.search.ReportedData;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;

/**
 * The listener fields double as registration flags: each is non-null only while its listener is
 * added to the current connection, which is how the add methods avoid registering twice.
 */
public class XmppConnection {
    /**
     * Built by init and cleared by closeConnection or setNull; init only builds a new one while
     * this is null, so a second init keeps the first configuration.
     */
    private XMPPTCPConnection mXMPPTCPConnection;
    /**
     * Created lazily by getInstance and reset by closeConnection, so code holding an old reference
     * after a close keeps an object with no connection.
     */
    private static XmppConnection sXmppConnection;
    /**
     * Serves both as connection listener and as headline-message listener; created on the first
     * connection() call and reused after that, and isLogin reports to it whenever the connection
     * is not authenticated.
     */
    private XmppConnectionListener mXmppConnectionListener;
    /**
     * Receives both incoming and outgoing one-to-one messages once addChatManagerListener has run.
     */
    private IncomingChatMessage mIncomingChatMessage;
    private XmppRosterListener mXmppRosterListener;

    public XmppConnectionListener getXmppConnectionListener(){
        return mXmppConnectionListener;
    }

    /**
     * Lazy singleton; the first call after closeConnection returns a new object that has no pool
     * or connection until init runs.
     */
    public static XmppConnection getInstance(){
        if(sXmppConnection == null){
            sXmppConnection = new XmppConnection();
        }
        return sXmppConnection;
    }

    /**
     * Drops the reference without disconnecting or removing listeners, so the next init builds a
     * new connection while the old one is left as it was.
     */
    public void setNull(){
        mXMPPTCPConnection = null;
    }

    /**
     * Runs the async getVCard variants; created by init and shut down and nulled by
     * closeConnection, after which those variants call back with null at once on the caller's
     * thread.
     */
    private ExecutorService threadPool;

    /**
     * Must run before connection(), login or any manager call, since those pass mXMPPTCPConnection
     * to Smack; throws whatever building the configuration throws.
     */
    public void init(Context context, String host)throws Exception{
        if(threadPool == null){
            threadPool = Executors.newFixedThreadPool(10);
        }
        if(mXMPPTCPConnection == null){
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
            // for xmpp on server
            builder.setXmppDomain(XmppConfig.kXMPP_Domain);
            builder.setHost("www.chatdomain.example");
            // 5222 is the standard XMPP client port.
            builder.setPort(5222);
            // 指定连接所使用的资源，资源将被绑定到这个值
            builder.setResource("/iOS");
            // 设置安全模式，服务端没有配置tls证书，禁用安全模式
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            // 启用或禁用流压缩。默认情况下，流压缩是禁用的。启用流压缩可以带来更快更高效的流数据传输。
            builder.setCompressionEnabled(false);
            // 登录后发送在线状态
            builder.setSendPresence(true);
            // 主机名校验一律不通过
            builder.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return false;
                }
            });
            // 设置xmpp调试器工厂，接受所有与xmpp服务器的连接数据
            builder.setDebuggerFactory(new SmackDebuggerFactory() {
                @Override
                public SmackDebugger create(XMPPConnection connection)
                        throws IllegalArgumentException {
                    return new XmppDebugger(connection);
                }
            });
            // Only builds the connection object; the TCP connect happens later in
            // ConnectTimer.run, scheduled by connection().
            mXMPPTCPConnection = new XMPPTCPConnection(builder.build());
        }
    }

    public void closeConnection(){
        // 停掉排期中的连接，否则它按旧连接每10秒重试，并挡住下次登录的连接
        ConnectTimer.cancelAll();
        if(threadPool != null){
            // shutdown lets already submitted vCard tasks finish but takes no new ones; nulling
            // the field makes the getVCard wrappers take their onFinish(null) branch.
            threadPool.shutdown();
            threadPool = null;
        }
        if(mXMPPTCPConnection != null){
            // Marks the app as logged out before teardown, so the flag is cleared even if
            // disconnect fails.
            AppConfig.setXmppLogin(false);
            mXMPPTCPConnection.removeAsyncStanzaListener(mXmppConnectionListener);
            mXMPPTCPConnection.removeConnectionListener(mXmppConnectionListener);
            // ProviderManager is global across connections, so this unregisters the provider for
            // element "muc" and namespace "MZH" for every connection in the process.
            ProviderManager.removeIQProvider("muc", "MZH");
            try {
                mXMPPTCPConnection.disconnect();
            } catch (Exception e) {
                DMLog.e(e.getMessage());
                e.printStackTrace();
            }finally {
                // Both remove methods look up Smack managers by mXMPPTCPConnection, so they must
                // run in the finally block before the field is nulled; the finally also guarantees
                // the references are cleared when disconnect throws.
                removeChatManagerListener();
                removeRosterListener();
                mXMPPTCPConnection = null;
                // Clears the singleton so the next getInstance starts from a fresh object with no
                // pool, connection or listeners.
                sXmppConnection = null;
            }
        }
        DMLog.d("close connection");
    }

    /**
     * Does nothing until init has built the connection; otherwise resets listeners and schedules
     * an asynchronous connect, so the method returns before the connection is open and login must
     * wait for that.
     */
    public void connection(){
        // 已登录（登录后又取个人信息时会再调一次）：保留现有监听，否则收不到消息和好友状态
        if(mXMPPTCPConnection != null && mXMPPTCPConnection.isAuthenticated()){
            return;
        }
        if(mXMPPTCPConnection != null){
            //避免多次连接生成多个监听
            removeRosterListener();
            removeChatManagerListener();
            //xmpp连接监听
            if (mXmppConnectionListener == null) {
                mXmppConnectionListener = new XmppConnectionListener();
            }
            mXMPPTCPConnection.addConnectionListener(mXmppConnectionListener);
//连接监听
            mXMPPTCPConnection.addAsyncStanzaListener(mXmppConnectionListener, MessageTypeFilter.HEADLINE);

            // The first attempt runs 100 ms later on a new Timer thread and failed attempts retry
            // every 10000 ms; if an attempt is already pending, schedule cancels this new Timer
            // instead, so repeated calls do not stack attempts.
            new ConnectTimer(10000, new Timer(), mXMPPTCPConnection).schedule("开始连接xmpp", 100);
        }
    }

    /**
     * Returns true only when login completes without one of the caught exceptions; a null
     * connection, one not yet connected, or a rejected password all print the error and return
     * false.
     */
    public boolean login(String userName){
        if(mXMPPTCPConnection != null){
            try {
                mXMPPTCPConnection.login(userName, userName);
                return true;
            } catch (XMPPException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Creates an account whose password equals its user name, matching what login sends; every
     * caught failure prints and returns false.
     */
    public boolean regist(String userName){
        AccountManager accountManager = AccountManager.getInstance(mXMPPTCPConnection);
        //不加这一行，注册账号是服务器返回消息是 无法连接到安全连接
        accountManager.sensitiveOperationOverInsecureConnection(true);
        try {
            accountManager.createAccount(Localpart.from(userName), userName);
            return true;
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
        return false;
    }

    //私聊监听
    public void addChatManagerListener(){
        if(mIncomingChatMessage == null){
            mIncomingChatMessage = new IncomingChatMessage();
            ChatManager chatManager = ChatManager.getInstanceFor(mXMPPTCPConnection);
            chatManager.addIncomingListener(mIncomingChatMessage);
            // 将当前主动发送的消息，也交给incomingChatMessageListener监听，即可收到自己的发语ID
            mXMPPTCPConnection.setFromMode(XMPPConnection.FromMode.USER);
            chatManager.addOutgoingListener(mIncomingChatMessage);
        }
    }

    /**
     * Always clears the field, even when nothing was registered, so the next
     * addChatManagerListener registers again.
     */
    public void removeChatManagerListener(){
        ChatManager chatManager = ChatManager.getInstanceFor(mXMPPTCPConnection);
        if(mIncomingChatMessage != null) {
            chatManager.removeIncomingListener(mIncomingChatMessage);
            chatManager.removeOutgoingListener(mIncomingChatMessage);
        }
        mIncomingChatMessage = null;
    }
    //通信录监听
    public void addRosterListener(){
        if(mXmppRosterListener == null){
            mXmppRosterListener = new XmppRosterListener();

            // 登录前就自动接受好友申请：服务器收到申请时不会先推送花名册条目，监听里的设置来不及
            Roster.getInstanceFor(mXMPPTCPConnection).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            Roster.getInstanceFor(mXMPPTCPConnection).addRosterListener(mXmppRosterListener);
        }
    }

    public void removeRosterListener(){
        if(mXmppRosterListener != null){
            Roster.getInstanceFor(mXMPPTCPConnection).removeRosterListener(mXmppRosterListener);
        }
        mXmppRosterListener = null;
    }
    //获得离线消息
    public List<Message> getOfflineMessage() throws Exception{
        OfflineMessageManager mOfflineMessageManager = new OfflineMessageManager(
                mXMPPTCPConnection);
        List<Message> offlineMsgs = mOfflineMessageManager.getMessages();
        mOfflineMessageManager.getMessageCount();
        mOfflineMessageManager.deleteMessages();
        Presence presence = new Presence(Presence.Type.available);
        mXMPPTCPConnection.sendStanza(presence);
        return offlineMsgs;
    }

    /**
     * Has a side effect: every unauthenticated check passes an error to the connection listener's
     * connectionClosedOnError, so getRoster and sendMsg trigger that handling too; before
     * connection() has ever run the listener is null and it only returns false.
     */
    public boolean isLogin(){
        if(mXMPPTCPConnection != null && mXMPPTCPConnection.isAuthenticated()){
            return true;
        }
        if (mXmppConnectionListener != null) {
            mXmppConnectionListener.connectionClosedOnError(new Exception("xmpp没有登录"));
        }
        return false;
    }

    //创建聊天室
    //@owners #                群主，例如”mike@chat.example.com“(发送配置表单到房间之前，你为第一个用户设置的账号，该用户将成为默认的群主)
    //@muc#roomconfig_passwordprotectedroom #         房间是否有密码(1) 无密码(0)
    //@muc#roomconfig_roomsecret #                房间密码，例如”password“(发送配置表单到房间之前，不用设置该项，除非你设置了密码)
    //@muc#roomconfig_roomname          #     房名
    //@muc#roomconfig_roomdesc          #     房间描述
    //@muc#roomconfig_publicroom        #     是否在服务器目录中公布(1) 不公布(0)
    //@muc#roomconfig_persistentroom    #     是否持久存在(1) 否（0）(若房内所有人都退出了，是否保留该房间)
    //@muc#roomconfig_membersonly        #    是否会员才能登入(0)(不是成员是否允许入内)
    //@muc#roomconfig_moderatedroom      #     是否主持人才能发言      “是”（1）   “否”（0）
    //@muc#roomconfig_changesubject      #     允许非主持人更改房间主题（1）不允许（0）
    //@muc#roomconfig_allowinvites      #     允许占用者邀请其他人(1)不允许（0）
    //@muc#roomconfig_allowprivatemessages  #     允许进入者给其他人发私信（1）不允许（0）
    //@muc#roomconfig_allowpminvites    #     允许游客给其他人发邀请(1) 不允许（0）
    //@muc#roomconfig_maxusers             #     最大用户，例如”20“(若输入数字0，服务器取默认值，没有限制)
    //@muc#roomconfig_enablelogging    #             是否允许公开聊天记录
    //@x-muc#roomconfig_reservednick  #               是否允许进入者修改昵称(1) 不允许（0）
    //@x-muc#roomconfig_canchangenick  #               是否允许占用者改变昵称（1）不允许（0）
    //@x-muc#roomconfig_registration   #               是否允许进入者注册房间(1) 不允许（0）
    public MultiUserChat createChatRoom(String roomId, List<UserInfo> userInfoList, String nickName) throws Exception {
        EntityBareJid serviceJid = JidCreate.entityBareFrom(XmppConfig.getJidName(roomId));
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(mXMPPTCPConnection);
        MultiUserChat muc = manager.getMultiUserChat(serviceJid);
        //以给定昵称创建房间，创建者成为默认的房间管理员
        muc.create(Resourcepart.from(nickName));
        //获得聊天室的配置表单
        Form submitForm = muc.getConfigurationForm().createAnswerForm();
        // Owner list starts with the creator, then each invited user; for invitees A and B it
        // becomes the jids built from the own number, A and B, in that order.
        List<String> owners = new ArrayList<>();
        //创建者
        owners.add(XmppConfig.getJidName(AppConfig.getUserNum()));
        //再加上要添加的人
        if (userInfoList != null && !userInfoList.isEmpty()) {
            for (int i = 0; i < userInfoList.size(); i++) {
                // The string-to-jid-to-string round trip validates each invitee's jid and throws
                // XmppStringprepException on a malformed one, aborting the whole creation after
                // the room has already been created.
                owners.add("" + JidCreate.entityBareFrom(XmppConfig.getJidName(userInfoList.get(i).getUserNum())));
            }
        }
        //拥有者
        submitForm.setAnswer("muc#roomconfig_roomowners", owners);
        //房间是否有密码
        submitForm.setAnswer("muc#roomconfig_passwordprotectedroom", false);

        //是否持久存在
        submitForm.setAnswer("muc#roomconfig_persistentroom", true);
        //是否会员才能登入
        submitForm.setAnswer("muc#roomconfig_membersonly", true);

        //房间是否为公开，设置为true的话以搜索也能搜索
        submitForm.setAnswer("muc#roomconfig_publicroom", false);
        //是否允许占用者邀请其他人
        submitForm.setAnswer("muc#roomconfig_allowinvites", true);
        //是否允许公开聊天记录
        submitForm.setAnswer("muc#roomconfig_enablelogging", true);
        //是否允许进入者修改昵称
        submitForm.setAnswer("x-muc#roomconfig_reservednick", false);
        //是否允许占用者改变昵称
        submitForm.setAnswer("x-muc#roomconfig_canchangenick", true);
        //是否允许进入者注册房间
        submitForm.setAnswer("x-muc#roomconfig_registration", false);
        // Under the multi-user chat protocol a newly created room stays locked until its owner
        // submits a configuration, so this step is what opens the room.
        muc.sendConfigurationForm(submitForm);


        //监听新群消息
        muc.addMessageListener(new GroupMessageListener());
        return muc;
    }

    //发送群聊信息
    public void sendChatGroupMessage(String roomId, String message) throws Exception {
        EntityBareJid serviceJid = JidCreate.entityBareFrom(XmppConfig.getJidName(roomId));
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(mXMPPTCPConnection);
        MultiUserChat muc = manager.getMultiUserChat(serviceJid);
        muc.sendMessage(message);
    }

    /*
     * 加入会议室
     *
     * @param roomName
     *            会议室名 例如：chatroom
     * @param nickName
     *            在会议室中使用的昵称
     */
    public MultiUserChat joinMultiUserChat(String roomName, String nickName) throws Exception {
        // 使用XMPPConnection创建一个MultiUserChat窗口
        EntityBareJid serviceJid = JidCreate.entityBareFrom(XmppConfig.getJidName(roomName));
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(mXMPPTCPConnection);
        MultiUserChat muc = manager.getMultiUserChat(serviceJid);
        MucEnterConfiguration.Builder builder = muc.getEnterConfigurationBuilder(Resourcepart.from(nickName));
        // 如果服务器不支持历史消息,在尝试设置MaxStanzas或者Since参数会引起一个错误
        // 从进入房间开始接收最多99字符的历史消息
        builder.requestMaxCharsHistory(99);
        // 用户加入新的聊天室
        muc.join(builder.build());
        return muc;
    }

    /*
     * 退出会议室
     *
     * @param roomName
     *            会议室名 例如：chatroom
     */
    public void quitRoom(String roomName) throws Exception {
        // Builds the jid the same way as joinMultiUserChat, so the same roomName must be passed to
        // leave a room joined there.
        EntityBareJid serviceJid = JidCreate.entityBareFrom(XmppConfig.getJidName(roomName));
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(mXMPPTCPConnection);
        MultiUserChat muc = manager.getMultiUserChat(serviceJid);
        muc.leave();
    }

    //通信录
    public Roster getRoster(){
        if(isLogin()) {
            return Roster.getInstanceFor(mXMPPTCPConnection);
        }
        return null;
    }

    // 获取好友头像线程消息
    public void getVCard(final List<RosterInfo> list, final FindCallback findCallback){
        if(threadPool != null && !threadPool.isShutdown()) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    List<RosterInfo> rosterInfos = new ArrayList<>();
                    for (RosterInfo rosterInfo : list) {
                        RosterInfo rosterInfo1 = getVCard(rosterInfo.getBareJid());
                        if (rosterInfo1 != null) {
                            // Overwrites the msgContent of the looked-up record with the input
                            // entry's, since the record comes from the local table or a fresh
                            // vCard.
                            rosterInfo1.setMsgContent(rosterInfo.getMsgContent());
                            rosterInfos.add(rosterInfo1);
                        }
                    }
                    findCallback.onFinish(rosterInfos);
                }
            }
            );
        }else{
            findCallback.onFinish(null);
        }
    }

    // 获取好友头像线程消息
    public void getVCard(final String lineBareJid, final boolean isAdd, final FindCallback findCallback){
        if(threadPool != null && !threadPool.isShutdown()) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    RosterInfo rosterInfo = getVCard(isAdd, lineBareJid);
                    findCallback.onFinish(rosterInfo);
                }
            });
        }else{
            findCallback.onFinish(null);
        }
    }

    // 根据bareJid号码获取名片RosterInfo
    public RosterInfo getVCard(boolean isAdd,String userNum){
        // 由号码拼出bareJid
        String bareJid = XmppConfig.getJidName(userNum);
        RosterInfo rosterInfo = LitePal.where("bareJid = ? ", bareJid).findFirst(RosterInfo.class);
        if(rosterInfo != null){
            if (rosterInfo.getFriend() != 1 && isAdd) { // 添加成为好友
                XmppRoster.addUser(sXmppConnection.getRoster(), bareJid);
            }
            DMLog.d("本地已经存在: " + rosterInfo.toString());
            return rosterInfo;
        }else{
            VCard vCard = null;
            try {
                vCard = VCardManager.getInstanceFor(mXMPPTCPConnection).loadVCard(JidCreate.entityBareFrom(bareJid));
                if (isAdd) { // 添加成为好友
                    XmppRoster.addUser(sXmppConnection.getRoster(), bareJid);
                }
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (vCard != null) {
                rosterInfo = new RosterInfo();
                rosterInfo.setBareJid(bareJid);
                rosterInfo.setNickName(vCard.getNickName());
                // Phone comes from the NOTE field and the photo from URL, the same fields
                // saveVCard writes.
                rosterInfo.setPhone(vCard.getField("NOTE"));
                rosterInfo.setPhoto(vCard.getField("URL"));
                DMLog.d("从服务器查询到: " + rosterInfo.toString());
            }
            return rosterInfo;
        }
    }

    // 获取好友头像线程消息
    public void getVCard(final String userNum, final FindCallback findCallback){
        if(threadPool != null && !threadPool.isShutdown()) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    RosterInfo rosterInfo = getVCard(userNum);
                    findCallback.onFinish(rosterInfo);
                }
            }
            );
        }else{
            findCallback.onFinish(null);
        }
    }

    // 根据bareJid号码获取名片RosterInfo
    public RosterInfo getVCard(String userNum){
        // 由号码拼出bareJid
        String bareJid = XmppConfig.getJidName(userNum);
        RosterInfo rosterInfo = LitePal.where("bareJid = ? ", bareJid).findFirst(RosterInfo.class);
        if(rosterInfo != null){
            if (rosterInfo.getFriend() != 1) { // 添加成为好友
                XmppRoster.addUser(sXmppConnection.getRoster(), bareJid);
            }
            DMLog.d("本地已经存在: " + rosterInfo.toString());
            return rosterInfo;
        }else{
            VCard vCard = null;
            if(mXMPPTCPConnection != null){
                try {
                    vCard = VCardManager.getInstanceFor(mXMPPTCPConnection).loadVCard(JidCreate.entityBareFrom(bareJid));
                    XmppRoster.addUser(sXmppConnection.getRoster(), bareJid);
                } catch (XmppStringprepException e) {
                    e.printStackTrace();
                } catch (SmackException.NoResponseException e) {
                    e.printStackTrace();
                } catch (XMPPException.XMPPErrorException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (vCard != null) {
                rosterInfo = new RosterInfo();
                rosterInfo.setBareJid(bareJid);
                rosterInfo.setNickName(vCard.getNickName());
                rosterInfo.setPhone(vCard.getField("NOTE"));
                rosterInfo.setPhoto(vCard.getField("URL"));
                DMLog.d("从服务器查询到: " + rosterInfo.toString());
            }
            return rosterInfo;
        }
    }

    /**
     * The user number is turned into a jid first; a stringprep failure prints and saves nothing on
     * server or locally.
     */
    public void saveVCard(String userNum, RosterInfo rosterInfo){
        try {
            saveVCard(JidCreate.bareFrom(XmppConfig.getJidName(userNum)), rosterInfo);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current vCard, changes only nickname, NOTE and URL, and saves it back so other
     * fields stay; rosterInfo.save runs only after the server save succeeds, and any exception
     * stops the remaining steps.
     */
    public void saveVCard(BareJid mBareJid, RosterInfo rosterInfo) {
        try {
            VCardManager manager = VCardManager
                    .getInstanceFor(mXMPPTCPConnection);
            VCard vCard = manager.loadVCard(JidCreate.entityBareFrom(mBareJid));
            vCard.setNickName(rosterInfo.getNickName());
            // NOTE字段存放手机号
            vCard.setField("NOTE", rosterInfo.getPhone());
            // 附加字段存放图片URL
            vCard.setField("URL", rosterInfo.getPhoto());
            manager.saveVCard(vCard);
            rosterInfo.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取头像
    public String getVCardUrl(String userNum){
        // 由号码拼出bareJid
        String bareJid = XmppConfig.getJidName(userNum);
        RosterInfo rosterInfo = LitePal.select("photo").where("bareJid = ? ", bareJid).findFirst(RosterInfo.class);
        if(rosterInfo != null){
            DMLog.d("本地已经存在: " + bareJid);
            return rosterInfo.getPhoto();
        }else{
            VCardManager vcardManager = VCardManager.getInstanceFor(mXMPPTCPConnection);

            VCard vCard;
            try {
                vCard = vcardManager.loadVCard(JidCreate.entityBareFrom(bareJid));
                return vCard.getField("URL");
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //设置联系方式
    public void saveVCardPhone(BareJid mBareJid, String phone) {
        try {
            VCardManager manager = VCardManager
                    .getInstanceFor(mXMPPTCPConnection);
            VCard vCard = manager.loadVCard(JidCreate.entityBareFrom(mBareJid));
            // NOTE字段存放手机号
            vCard.setField("NOTE", phone);
            manager.saveVCard(vCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索用户
    public List<RosterInfo> searchUser(String userNameOrNickName){
        List<RosterInfo> rosterInfoList = new ArrayList<>();
        try {
            UserSearchManager usm = new UserSearchManager(mXMPPTCPConnection);
            // 搜索服务的域名
            DomainBareJid domainBareJid = JidCreate.domainBareFrom("search.@chatdomain");
            Form searchForm = usm.getSearchForm(domainBareJid);

            Form answerForm = searchForm.createAnswerForm();
            answerForm.setAnswer("Username", true);
            answerForm.setAnswer("search", userNameOrNickName);

            ReportedData data = usm.getSearchResults(answerForm, domainBareJid);

            List<ReportedData.Row> rows = data.getRows();
            for (ReportedData.Row row : rows) {
                if (row == null) {
                    continue;
                }
                RosterInfo rosterInfo = new RosterInfo();
                // Only the user name is passed through getJidName; the other three values are
                // stored as returned.
                rosterInfo.setBareJid(XmppConfig.getJidName(row.getValues("Username").get(0)));
                rosterInfo.setNickName((String) row.getValues("NICKNAME").get(0));
                rosterInfo.setPhone((String) row.getValues("NOTE").get(0));
                rosterInfo.setPhoto((String) row.getValues("URL").get(0));
                rosterInfoList.add(rosterInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rosterInfoList;
    }


    /**
     * Despite its name, the string is a user number that getJidName turns into a jid; a stringprep
     * failure reports XmppStringErr through the callback.
     */
    public void sendMsg(String bareJid, String message, final SendCall call){
        try {
            sendMsg(JidCreate.bareFrom(XmppConfig.getJidName(bareJid)), message, call);
        } catch (XmppStringprepException e) {
            call.onFailure(SendCall.XmppStringErr,e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Conversion to an entity jid fails for a jid with no local part, reported as XmppStringErr.
     */
    public void sendMsg(BareJid bareJid, String message, final SendCall call){
        try {
            sendMsg(JidCreate.entityBareFrom(bareJid), message, call);

        } catch (XmppStringprepException e) {
            call.onFailure(SendCall.XmppStringErr,e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Callbacks run synchronously on the calling thread, and the not-logged-in path performs
     * blocking register and login calls there.
     */
    public void sendMsg(EntityBareJid entityBareJid, String message, final SendCall call){
        if(!isLogin()) {
            removeRosterListener();
            removeChatManagerListener();
            try {
                // Registration errors are ignored because an existing account is expected here;
                // the following login then decides whether the session recovers.
                regist(AppConfig.getUserNum());
            } catch (Throwable e) {

            }
            login(AppConfig.getUserNum());
            // Reports failure even when login just succeeded, so this message is never sent and
            // the caller must send it again.
            call.onFailure(SendCall.XmppLogOut,"请重新启动App恢复聊天功能");
            return;
        }
        // Listeners are added before the empty check, so even an empty send leaves them
        // registered; both adds do nothing when already registered.
        addRosterListener();
        addChatManagerListener();
        if(StringUtils.isEmpty(message)){
            call.onFailure(SendCall.XmppMsgEmpty,"随便写点什么呗");
            return;
        }
        try {
            // chatWith returns the same Chat object for the jid each time; success means the
            // stanza was handed to the connection, not that the peer received it.
            ChatManager.getInstanceFor(mXMPPTCPConnection).chatWith(entityBareJid).send(message);
            call.onSuccess("发送成功");
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            call.onFailure(SendCall.XmppNotConnected,"请重新启动App恢复聊天功能");
        } catch (InterruptedException e) {
            call.onFailure(SendCall.XmppInterrupted,e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Each connect attempt is a fresh ConnectTimer on the same Timer, because a java.util.Timer
     * task can be scheduled only once; the static isRun and sTimer keep at most one attempt
     * pending across all instances.
     */
    static class ConnectTimer extends TimerTask {

        /**
         * Timer whose thread runs this chain of attempts; cancelled and nulled when the chain ends
         * or when a duplicate schedule is refused.
         */
        private volatile Timer reConnectTimer;
        private volatile XMPPTCPConnection tcpConnection;
        /**
         * True from scheduling until the task runs; run() resets it before rescheduling so its own
         * retries take the scheduling branch.
         */
        public static volatile boolean isRun = false;
        /**
         * Retry delay in milliseconds passed on to each follow-up task; connection() supplies
         * 10000.
         */
        private volatile int mDelay = 10 * 1000;
        /** 当前排期所用的定时器 */
        private static Timer sTimer;

        /**
         * Cancelling the timer drops every pending attempt; a run() already executing is not
         * interrupted, and its later schedule call fails with IllegalStateException, which
         * schedule catches.
         */
        static void cancelAll() {
            synchronized (ConnectTimer.class) {
                if (sTimer != null) {
                    sTimer.cancel();
                }
                sTimer = null;
                isRun = false;
            }
        }

        public ConnectTimer(int delay, Timer timer, XMPPTCPConnection tcpConnection) {
            this.mDelay = delay;
            this.reConnectTimer = timer;
            this.tcpConnection = tcpConnection;
        }

        /**
         * Under the class lock, schedules one attempt only when none is pending; otherwise this
         * object's timer is cancelled, so a second connection() call while one waits discards its
         * own new Timer. The log shows delay / 1000 in integer seconds, so 100 ms prints 0s and
         * 10000 prints 10s.
         */
        public void schedule(String tips, int delay) {
            synchronized (ConnectTimer.class) {
                if(reConnectTimer != null) {
                    if (!isRun) {
                        isRun = true;
                        sTimer = reConnectTimer;
                        DMLog.i(tips + "，" + (delay / 1000) + "s后连接");
                        try {
                            reConnectTimer.schedule(new ConnectTimer(mDelay, reConnectTimer, tcpConnection), delay);
                        } catch (IllegalStateException cancelled) { // 已被 cancelAll 取消
                            // The timer was cancelled by cancelAll between attempts, so the flag
                            // is reset to let a later connection() schedule again.
                            isRun = false;
                        }
                    } else {
                        reConnectTimer.cancel();
                        reConnectTimer = null;
                    }
                }
            }
        }
        @Override
        public void run() {
            // Without network the attempt is skipped and another is scheduled after mDelay on the
            // same timer.
            if (!NetworkUtils.isNetworkAvailable(DMApplication.getApplication())) {
                isRun = false;
                schedule("无网络连接", mDelay);
                return;
            }
            // 登录后用户信息在线程池里写入，写好之前不连接（空账号无法注册登录）
            if (StringUtils.isEmpty(AppConfig.getUserNum())) {
                // Resetting isRun before schedule is required, since otherwise schedule would take
                // its cancel branch and end the chain; this polls every 100 ms until the user
                // number is set.
                isRun = false;
                schedule("等待用户信息", 100);
                return;
            }
            // 连接失败时重新排期，其余情况结束定时器
            boolean connFail = false;
            try {
                DMLog.d("正在连接xmpp");
                // Only connects; authentication is left to login, and an already connected
                // connection counts as success.
                if (!tcpConnection.isConnected()) {
                    tcpConnection.connect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                connFail = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
                connFail = true;
            } catch (XMPPException e) {
                e.printStackTrace();
                connFail = true;
            } catch (SmackException e) {
                e.printStackTrace();
                connFail = true;
            } finally {
                // Clears isRun in every case; on success the chain's timer is cancelled so its
                // thread ends.
                isRun = false;
                if (!connFail) {
                    ConnectTimer.this.reConnectTimer.cancel();
                    ConnectTimer.this.reConnectTimer = null;
                }
            }
            if (connFail) {
                // Retries after mDelay, 10 seconds when started from connection(), until a connect
                // succeeds or cancelAll stops the timer.
                schedule("出现错误", mDelay);
            }
        }
    }
}
