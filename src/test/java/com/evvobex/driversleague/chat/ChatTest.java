package com.evvobex.driversleague.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.IMRosterActivity;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.litepal.LitePal;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import backend.Prosody;

public class ChatTest extends AppTest {

    private final List<XMPPTCPConnection> peers = new ArrayList<>();

    @BeforeClass
    public static void startProsody() {
        Prosody.start();
    }

    @AfterClass
    public static void stopProsody() {
        Prosody.stop();
    }

    @Before
    public void noOldSession() {
        XmppConnection.getInstance().closeConnection();
    }

    @After
    public void closeSessions() {
        XmppConnection.getInstance().closeConnection();
        for (XMPPTCPConnection c : peers) c.disconnect();
    }

    /** The other side of the chat: a plain Smack client signed in as the server user. */
    private XMPPTCPConnection peer(JsonObject user) throws Exception {
        String num = user.get("UserNum").getAsString();
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(Prosody.DOMAIN).setHostAddress(InetAddress.getLoopbackAddress()).setPort(Prosody.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setResource("peer").build());
        Roster.getInstanceFor(c).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        c.connect();
        AccountManager am = AccountManager.getInstance(c);
        am.sensitiveOperationOverInsecureConnection(true);
        try {
            am.createAccount(Localpart.from(num), num);
        } catch (XMPPException.XMPPErrorException exists) {
        }
        c.login(num, num);
        VCard card = new VCard();
        card.setNickName(user.get("UserName").getAsString());
        card.setField("NOTE", user.get("UserPhone").getAsString());
        VCardManager.getInstanceFor(c).saveVCard(card);
        peers.add(c);
        return c;
    }

    private static String jid(JsonObject user) {
        return user.get("UserNum").getAsString() + "@" + Prosody.DOMAIN;
    }

    @Test
    public void signsInAndSyncsFriendsWithRemarks() throws Exception {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        XMPPTCPConnection peerB = peer(b);
        XMPPTCPConnection aBefore = peer(a);
        Roster.getInstanceFor(aBefore).createEntry(JidCreate.bareFrom(jid(b)), null, null);
        Roster.getInstanceFor(peerB).createEntry(JidCreate.bareFrom(jid(a)), null, null);
        waitUntil("a and b befriended", () -> Roster.getInstanceFor(peerB).getEntry(bare(a)) != null
                && Roster.getInstanceFor(peerB).getEntry(bare(a)).getType().name().equals("both"));
        aBefore.disconnect();

        HomeActivity home = loginAs(a.get("UserPhone").getAsString(), "abc123");
        waitUntil("chat sign-in", AppConfig::isXmppLogin);
        waitUntil("friend synced", () -> {
            RosterInfo r = LitePal.where("bareJid = ?", jid(b)).findFirst(RosterInfo.class);
            return r != null && r.getFriend() == 1;
        });
        ((RadioButton) home.findViewById(R.id.instantMessagingRadioButton)).setChecked(true);
        idleFor(100);
        click(home, R.id.tv_right);
        IMRosterActivity roster = next(home, IMRosterActivity.class);
        waitUntil("friend listed", () -> texts(roster.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));
        System.out.println("ROSTER " + texts(roster.getWindow().getDecorView()));
    }

    private static org.jxmpp.jid.BareJid bare(JsonObject u) {
        try {
            return JidCreate.bareFrom(jid(u));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
