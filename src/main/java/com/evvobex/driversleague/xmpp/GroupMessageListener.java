/*
 * Smack calls processMessage on each message of a joined room. Messages with a body and a sender
 * become a local record addressed to the logged-in user. That record reaches EventBus subscribers
 * only after LitePal's asynchronous save has finished.
 */
package com.evvobex.driversleague.xmpp;

import com.dm.library.log.DMLog;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.litepal.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.litepal.crud.callback.SaveCallback;

/**
 * 群聊消息：与 IncomingChatMessage 相同，每条消息存成 MessageInfo 后在 EventBus 上发出。
 * 会话是群（房间的 bareJid），发言人的昵称存在 fromJIDResource。
 */
public class GroupMessageListener implements MessageListener {

    @Override
    public void processMessage(Message message) {
        DMLog.d("groupMessage->"
                + "From: " + message.getFrom()
                + "\n\t Body:" + message.getBody()
                + "\n\t StanzaId:" + message.getStanzaId()
        );
        // 修改主题等没有正文的消息不保存
        if (message.getBody() == null || message.getFrom() == null) {
            return;
        }
        // Dropping the resource from the sender's JID makes every speaker in one room share a
        // single conversation.
        String room = message.getFrom().asBareJid().toString();
        // The local user's JID is built from the stored user number, so each record is addressed
        // to whoever is logged in.
        String me = XmppConfig.getJidName(AppConfig.getUserNum());

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setBody(message.getBody());
        messageInfo.setFromJID(room);
        // getResourceOrEmpty gives "" rather than null when a message comes from the room itself.
        messageInfo.setFromJIDResource(message.getFrom().getResourceOrEmpty().toString());
        messageInfo.setToJID(me);
        messageInfo.setItemType(IncomingChatMessage.Type.INCOMING);
        // The date is the local time of receipt, not a time carried in the stanza.
        messageInfo.setSentDate(TimeUtils.getCurrentTimeInLong());
        messageInfo.setRedDate(0L);
        messageInfo.setMeAndHim(me + room);

        messageInfo.saveAsync(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                // The message is posted whether or not the save succeeded, so subscribers see it
                // either way.
                EventBus.getDefault().post(messageInfo);
            }
        });
    }
}
