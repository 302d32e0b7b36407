/*
 * Turns each chat message sent or received over XMPP into a MessageInfo record, saves it with
 * LitePal in the background and then posts it on the default EventBus. Both listener methods fill
 * the same fields and pass every address through XmppConfig.getJidName. They differ only in which
 * side is the sender and which item type they set.
 */
package com.evvobex.driversleague.xmpp;

import com.dm.library.log.DMLog;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.litepal.MessageInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;
import org.litepal.crud.callback.SaveCallback;

/**
 * Serves as both the incoming and the outgoing chat listener. It has no fields, so the two
 * callbacks share nothing but the helpers they call.
 */
public class IncomingChatMessage implements IncomingChatMessageListener, OutgoingChatMessageListener {
    /**
     * 对方发来消息
     */
    @Override
    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
        DMLog.d("newIncomingMessage->"
                +"EntityBareJid: " + from.asEntityBareJidString()
                + "\n\t Subject:" + message.getSubject()
                + "\n\t Body:" + message.getBody()
                + "\n\t StanzaId:" + message.getStanzaId()
                + "\n\t Thread:" + message.getThread()
        );

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setBody(message.getBody());
        // The sender is the peer. Its address goes through getJidName so it has the same form as
        // the local user's address.
        messageInfo.setFromJID(XmppConfig.getJidName(from.asEntityBareJidString()));
        messageInfo.setToJID(XmppConfig.getJidName(AppConfig.getUserNum()));
        messageInfo.setItemType(Type.INCOMING);
        messageInfo.setSentDate(TimeUtils.getCurrentTimeInLong());

        messageInfo.setRedDate(0L);

        // Conversation key with the own address first and the peer's second. newOutgoingMessage
        // uses the same order, so both directions of one chat share a key.
        messageInfo.setMeAndHim(XmppConfig.getJidName(AppConfig.getUserNum()) + XmppConfig.getJidName(from.asEntityBareJidString()));

        messageInfo.saveAsync(new SaveCallback(){
            @Override
            public void onFinish(boolean success) {
                // The post happens inside the save callback, so subscribers receive the record
                // only after the save attempt has finished.
                EventBus.getDefault().post(messageInfo);
            }
        });
    }


    /**
     * 我发出消息
     */
    @Override
    public void newOutgoingMessage(EntityBareJid to, Message message, Chat chat) {
        DMLog.d("newOutgoingMessage->"
                +"EntityBareJid: " + to.asEntityBareJidString()
                + "\n\t Subject:" + message.getSubject()
                + "\n\t Body:" + message.getBody()
                + "\n\t StanzaId:" + message.getStanzaId()
                + "\n\t Thread:" + message.getThread()
        );
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setBody(message.getBody());

        messageInfo.setRedDate(0L);
        messageInfo.setMeAndHim(XmppConfig.getJidName(AppConfig.getUserNum()) + XmppConfig.getJidName(to.asEntityBareJidString()));

        messageInfo.setFromJID(XmppConfig.getJidName(AppConfig.getUserNum()));
        messageInfo.setToJID(XmppConfig.getJidName(to.asEntityBareJidString()));
        messageInfo.setItemType(Type.OUT_GOING);
        messageInfo.setSentDate(TimeUtils.getCurrentTimeInLong());

        messageInfo.saveAsync(new SaveCallback(){
            @Override
            public void onFinish(boolean success) {
                EventBus.getDefault().post(messageInfo);
            }
        });

    }

    /**
     * Holds the item-type constants passed to setItemType. SOURCE retention keeps the annotation
     * out of compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
       int OUT_GOING = 0;
       int INCOMING  = 1;
    }
}
