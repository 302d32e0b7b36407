/*
 * Drives the app's chat screens end to end against a local Prosody server that is started once for
 * the class. Each test makes fresh app users a and b and signs one or more plain Smack clients in
 * through peer, then clicks through Robolectric activities. It then polls with waitUntil until UI
 * text, LitePal rows, the shared store() or the received list show the outcome. Every connection
 * peer opens goes into peers, so closePeers can end it after the test. Its incoming-message
 * listener appends "num from body" strings to received, which gotBy and the picture and location
 * checks search. friendsSignedIn fills a, b, peerB and home, so most tests call it before any chat
 * step.
 */
package com.evvobex.driversleague.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.HomeMsgFragmen;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.contact.IMRosterActivity;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.xmpp.IncomingChatMessage;
import com.evvobex.driversleague.xmpp.XmppConfig;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.litepal.LitePal;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Prosody;

/**
 * Chat over XMPP against Debian's prosody: the app's user is "a"; the other side is a
 * plain Smack client signed in as server user "b".
 */
@Config(qualifiers = "w360dp-h720dp")
public class ChatTest extends AppTest {

    /**
     * Each connection opened by peer is added here so closePeers can disconnect it after the test;
     * as an instance field it starts empty for every test method.
     */
    private final List<XMPPTCPConnection> peers = new ArrayList<>();
    /** Bodies b received. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * User records returned by user(...); their UserNum serves as both the XMPP localpart and the
     * password in peer, and their UserName and UserPhone go into the vCard.
     */
    private JsonObject a, b;
    /**
     * b's Smack session, which sends replies and whose roster shows what a's app did to the
     * friendship.
     */
    private XMPPTCPConnection peerB;
    /**
     * The app's home screen after a signs in; contacts and messagesTab start from it.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startProsody() {
        // Must run before any test, because every peer connection goes to its DOMAIN and PORT on
        // the loopback address.
        Prosody.start();
    }

    @AfterClass
    public static void stopProsody() {
        Prosody.stop();
    }

    @After
    public void closePeers() {
        // Ends the Smack sessions so one test's accept_all rosters and listeners cannot act on the
        // next test's users.
        for (XMPPTCPConnection c : peers) c.disconnect();
    }

    @Test
    public void signsInAndSyncsFriendsWithRemarks() throws Exception {
        // A non-null remark makes friendsSignedIn store a friend note, so the app should list b
        // under that remark instead of b's name.
        friendsSignedIn("挖机老王");
        // Loads a's vCard over b's connection and compares its nickname with a's UserName.
        assertEquals("own vCard published", a.get("UserName").getAsString(),
                VCardManager.getInstanceFor(peerB).loadVCard(entity(a)).getNickName());

        IMRosterActivity contacts = contacts();
        // Passes only once a row carries the remark text, not b's own name.
        waitUntil("friend listed under the remark", () -> texts(contacts.getWindow().getDecorView()).contains("挖机老王"));
    }

    @Test
    public void chatsInTextAndEmojiWithHistoryAndRemark() throws Exception {
        friendsSignedIn(null);
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        // The two characters typed here are why the cursor is then set to offset 2, the end of the
        // text, so the emoji goes after them.
        type(chat, R.id.msgListInputEditText, "你好");
        ((EditText) chat.findViewById(R.id.msgListInputEditText)).setSelection(2);
        click(chat, R.id.msgListSmilImageView);
        click(emojiKey(chat));
        String typed = text(chat, R.id.msgListInputEditText);
        // The emoji key must have appended something: the length grows past 2 and the typed prefix
        // is kept.
        assertTrue(typed, typed.length() > 2 && typed.startsWith("你好"));
        click(chat, R.id.sendMissTextView1);
        // gotBy matches the exact received entry "bNum a@domain text" that b's listener recorded.
        waitUntil("b gets the text", () -> gotBy(b, a, typed));
        waitUntil("own message shown", () -> texts(chat.getWindow().getDecorView()).contains(typed));
        // A reply from b through plain Smack, which the open chat screen must then show.
        ChatManager.getInstanceFor(peerB).chatWith(entity(a)).send("收到");
        waitUntil("reply shown", () -> texts(chat.getWindow().getDecorView()).contains("收到"));

        // tv_right on the chat screen opens the remark dialog; the confirmed remark must then
        // become the chat title.
        click(chat, R.id.tv_right);
        type(dialog(), R.id.inputDialogEditText, "老王");
        confirm();
        waitUntil("title is the remark", () -> "老王".equals(text(chat, R.id.tv_title)));

        // With the local message rows deleted, the reopened chat can show both messages only by
        // fetching them from the server archive.
        LitePal.deleteAll(MessageInfo.class);
        // Opened by the new remark, which shows that the contacts list picked up the rename.
        IMMessageActivity again = chatFromContacts("老王");
        waitUntil("history from the archive", () -> texts(again.getWindow().getDecorView()).containsAll(List.of(typed, "收到")));
    }


    @Test
    public void aLongHistoryOpensAtTheNewest() throws Exception {
        friendsSignedIn(null);
        String me = XmppConfig.getJidName(a.get("UserNum").getAsString()), him = XmppConfig.getJidName(b.get("UserNum").getAsString());
        // Stores 120 incoming rows straight into LitePal, without the server.
        for (int i = 0; i < 120; i++) {
            MessageInfo m = new MessageInfo();
            m.setBody("第" + i + "条");
            m.setFromJID(him);
            m.setToJID(me);
            m.setItemType(IncomingChatMessage.Type.INCOMING);
            // Each row is 1 ms newer than the last, so row 119 is the newest and must be visible
            // when the chat opens.
            m.setSentDate(1_700_000_000_000L + i);
            // The key is a's name followed by b's, the same me-then-him order used in the fields
            // above.
            m.setMeAndHim(me + him);
            m.save();
        }
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        waitUntil("the newest shown", () -> texts(chat.getWindow().getDecorView()).contains("第119条"));
    }

    @Test
    public void chatsWithCustomerService() throws Exception {
        // Only a is needed here; the customer-service side signs in later as Prosody.ADMIN.
        a = user(newPhone(), "abc123");
        home = loginAs(a.get("UserPhone").getAsString(), "abc123");
        waitUntil("chat sign-in", AppConfig::isXmppLogin);

        ((RadioButton) home.findViewById(R.id.myRadioButton)).setChecked(true);
        idleFor(100);
        // The My tab's repay-promise entry opens a chat whose title must be Prosody.ADMIN_NAME.
        click(home, R.id.rl_repay_promise_list);
        IMMessageActivity chat = next(home, IMMessageActivity.class);
        waitUntil("customer service title", () -> Prosody.ADMIN_NAME.equals(text(chat, R.id.tv_title)));
        // The admin session is made after the chat opens, with an empty phone; its listener then
        // records entries prefixed with Prosody.ADMIN.
        peer(Prosody.ADMIN, Prosody.ADMIN_NAME, "");
        type(chat, R.id.msgListInputEditText, "怎么充值");
        click(chat, R.id.sendMissTextView1);
        // Built by hand, because gotBy takes a user record and the admin has none.
        waitUntil("customer service gets it", () -> received.contains(Prosody.ADMIN + " " + jid(a) + " 怎么充值"));
    }

    @Test
    public void conversationsListShowsUnreadCounts() throws Exception {
        friendsSignedIn(null);
        // Switches home to the Messages tab and returns the view of its HomeMsgFragmen.
        View tab = messagesTab(home);
        String name = b.get("UserName").getAsString();
        ChatManager.getInstanceFor(peerB).chatWith(entity(a)).send("明天开工");
        waitUntil("conversation listed", () -> find(tab, name) != null);
        // Lets a second pass before b sends again.
        idleFor(1000);
        ChatManager.getInstanceFor(peerB).chatWith(entity(a)).send("[位置]前面路口");
        // The row must show 2 in its badge and the second message's text as the latest.
        waitUntil("conversation with 2 unread", () -> "2".equals(text(row(tab, name), R.id.newNumTextView))
                && texts(row(tab, name)).contains("[位置]前面路口"));
        // Tapping the row's info area opens the chat, which must mark both messages as read.
        click(row(tab, name).findViewById(R.id.infoLinearLayout));
        IMMessageActivity chat = next(home, IMMessageActivity.class);
        waitUntil("both shown", () -> texts(chat.getWindow().getDecorView()).containsAll(List.of("明天开工", "[位置]前面路口")));
        // A redDate of "0" marks an unread row, so the wait ends when no unread MessageInfo is
        // left.
        waitUntil("read", () -> LitePal.where("redDate = ?", "0").findFirst(MessageInfo.class) == null);
        messagesTab(home);
        // Calls onResume on each MessFragment among the top-level and child fragments, then waits
        // for the row badge to be hidden.
        for (Fragment f : allFragments(home)) if (f instanceof com.evvobex.driversleague.home.contact.MessFragment) f.onResume();
        waitUntil("badge gone", () -> row(tab, name).findViewById(R.id.newNumTextView).getVisibility() == View.GONE);
    }

    @Test
    public void messageToAnOfflineFriendIsPushedAndDeliveredLater() throws Exception {
        friendsSignedIn(null);
        // RosterInfo keeps b's presence as available 1 or 0; this waits for 1 before b goes away
        // and then for 0 after.
        waitUntil("b shown online", () -> LitePal.where("bareJid = ? and available = ?", jid(b), "1").findFirst(RosterInfo.class) != null);
        peerB.disconnect();
        waitUntil("b shown offline", () -> LitePal.where("bareJid = ? and available = ?", jid(b), "0").findFirst(RosterInfo.class) != null);
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        type(chat, R.id.msgListInputEditText, "在吗");
        click(chat, R.id.sendMissTextView1);
        // The message to offline b must appear as a server push to b's UserNum with that text and
        // the extras "myMessage".
        waitUntil("the server pushes it to b", () -> {
            // The list in store() is read only while its lock is held.
            synchronized (store()) {
                for (JsonObject p : store().pushes) {
                    if (p.get("UserNum").getAsString().equals(b.get("UserNum").getAsString()) && p.get("text").getAsString().equals("在吗")
                            && p.get("extras").getAsString().equals("myMessage")) return true;
                }
            }
            return false;
        });
        // Cleared so the gotBy check below can only match a delivery made after b reconnects.
        received.clear();
        // Signs b in again; creating the account throws because it exists, and peer ignores that
        // error.
        peer(b);
        waitUntil("b gets it on return", () -> gotBy(b, a, "在吗"));
    }

    @Test
    public void acceptsAFriendRequestAndRemovesAFriend() throws Exception {
        a = user(newPhone(), "abc123");
        b = user(newPhone(), "abc123");
        home = loginAs(a.get("UserPhone").getAsString(), "abc123");
        waitUntil("chat sign-in", AppConfig::isXmppLogin);
        peerB = peer(b);
        // b asks a for a subscription; the wait passes when b's entry for a is both, meaning a's
        // app accepted and asked back.
        Roster.getInstanceFor(peerB).createEntry(bare(a), null, null);
        waitUntil("a accepted and asked back", () -> {
            RosterEntry e = Roster.getInstanceFor(peerB).getEntry(bare(a));
            return e != null && e.getType() == org.jivesoftware.smack.roster.packet.RosterPacket.ItemType.both;
        });
        waitUntil("friend flag saved", () -> LitePal.where("bareJid = ? and friend = ?", jid(b), "1").findFirst(RosterInfo.class) != null);
        IMRosterActivity contacts = contacts();
        waitUntil("b among the contacts", () -> texts(contacts.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));

        // Opens b's profile page directly with b's UserNum and UserName, the extras it reads.
        android.content.Intent page = new android.content.Intent(home, com.evvobex.driversleague.home.entertainment.LCOtherActivity.class);
        page.putExtra("UserNum", b.get("UserNum").getAsString());
        page.putExtra("UserName", b.get("UserName").getAsString());
        Activity other = launch(page, com.evvobex.driversleague.home.entertainment.LCOtherActivity.class);
        waitUntil("shown as a friend", () -> "已关注".equals(text(other, R.id.addFriend)));
        // On a friend, the label click removes the friendship, so b's entry for a goes away or
        // stops granting a's presence.
        click(other, R.id.addFriend);
        waitUntil("b no longer a friend", () -> Roster.getInstanceFor(peerB).getEntry(bare(a)) == null
                || !Roster.getInstanceFor(peerB).getEntry(bare(a)).canSeeHisPresence());
        waitUntil("friend flag cleared", () -> LitePal.where("bareJid = ? and friend = ?", jid(b), "0").findFirst(RosterInfo.class) != null);
        IMRosterActivity after = contacts();
        idleFor(100);
        assertFalse(texts(after.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));
    }

    @Test
    public void sendingWhileSignedOutSendsNothing() throws Exception {
        friendsSignedIn(null);
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        // A second session for a's account under another resource; the app must lose its XMPP
        // sign-in while this session stays authenticated.
        XMPPTCPConnection elsewhere = peer(a.get("UserNum").getAsString(), a.get("UserName").getAsString(), "", "/iOS");
        waitUntil("signed out by the other sign-in", () -> !AppConfig.isXmppLogin());
        type(chat, R.id.msgListInputEditText, "还在吗");
        click(chat, R.id.sendMissTextView1);
        // Gives a send a full second to happen before the checks that nothing was shown or
        // delivered.
        idleFor(1000);
        assertFalse(texts(chat.getWindow().getDecorView()).contains("还在吗"));
        assertFalse(gotBy(b, a, "还在吗"));
        assertTrue(elsewhere.isAuthenticated());
    }


    @Test
    public void sendsAndShowsAPicture() throws Exception {
        friendsSignedIn(null);
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        // Granted first so the camera option in the picture popup can go ahead.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat, R.id.msgListImgImageView);
        click(popup().findViewById(R.id.btn_pop_camera));
        // Feeds the camera request a photo result.
        takePhoto(chat, shadowOf(chat).getNextStartedActivityForResult());

        // The body is a path starting with "OpenFire/" and ending in "-WJPic.jpg", sent from a to
        // b.
        waitUntil("b gets the picture", () -> received.stream().anyMatch(m -> m.startsWith(b.get("UserNum").getAsString() + " " + jid(a) + " OpenFire/")
                && m.endsWith("-WJPic.jpg")));
        // Entries are "num from body", so token 2 is the body; "123 123@d OpenFire/x-WJPic.jpg"
        // gives "OpenFire/x-WJPic.jpg".
        String name = received.stream().filter(m -> m.endsWith("-WJPic.jpg")).findFirst().get().split(" ")[2];
        synchronized (store()) {
            // That same path must exist as an object in store(), read under its lock.
            assertTrue("uploaded to the object storage", store().object(name) != null);
        }
        View image = chat.findViewById(R.id.msgImageView);
        waitUntil("shown as a picture", () -> chat.findViewById(R.id.msgImageView) != null
                && chat.findViewById(R.id.msgImageView).getVisibility() == View.VISIBLE);
        click(chat.findViewById(R.id.msgImageView));
        // Tapping the picture must add the fragment tagged "ImgFullFragment".
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag("ImgFullFragment") != null);
    }

    @Test
    public void sendsAndShowsALocation() throws Exception {
        friendsSignedIn(null);
        IMMessageActivity chat = chatFromContacts(b.get("UserName").getAsString());
        click(chat, R.id.addMap);
        // The map button starts the place picker for a result; the test launches it itself and
        // hands back its result.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        com.evvobex.driversleague.home.map.IMMsgLocationActivity place = launch(pick.intent, com.evvobex.driversleague.home.map.IMMsgLocationActivity.class);
        click(place, R.id.tv_send);
        waitUntil("place picked", place::isFinishing);
        returnResult(chat, place);

        // The location message body carries a "Location" field and an "ImageURL" under
        // "OpenFire/".
        waitUntil("b gets the location", () -> received.stream().anyMatch(m -> m.startsWith(b.get("UserNum").getAsString() + " ")
                && m.contains("\"Location\":\"") && m.contains("\"ImageURL\":\"OpenFire/")));
        waitUntil("shown as a map picture", () -> chat.findViewById(R.id.msgImageView) != null
                && chat.findViewById(R.id.msgImageView).getVisibility() == View.VISIBLE);
        click(chat.findViewById(R.id.msgImageView));
        android.content.Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.evvobex.driversleague.home.map.LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets a "LatLng" extra, which must hold a comma between its two parts.
        assertTrue(map.getExtras().getString("LatLng").contains(","));
    }


    @Test
    public void opensAChatFromTheOrderCard() throws Exception {
        a = user(newPhone(), "abc123");
        b = user(newPhone(), "abc123");
        // b signs in before a's app does, so b's roster can take a's later request.
        peerB = peer(b);
        // The order is stored before a logs in, so it is on the server when the order list loads.
        order(a, b, "兴宁区长堽路3号");
        home = loginAs(a.get("UserPhone").getAsString(), "abc123");
        waitUntil("chat sign-in", AppConfig::isXmppLogin);

        click(home, R.id.myRadioButton);
        click(home, R.id.rl_order_list);
        com.evvobex.driversleague.home.order.OrdersActivity orders = next(home, com.evvobex.driversleague.home.order.OrdersActivity.class);
        View list = orders.getWindow().getDecorView();
        waitUntil("order listed", () -> find(list, "兴宁区长堽路3号") != null);

        click(row(list, "兴宁区长堽路3号"));
        // The order row opens a dialog whose tv_detail_msg button starts the chat with the order's
        // taker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail_msg));
        IMMessageActivity chat = next(orders, IMMessageActivity.class);
        waitUntil("chat with b", () -> b.get("UserName").getAsString().equals(text(chat, R.id.tv_title)));
        // Opening the chat makes a ask b for a subscription, which b's accept_all roster grants,
        // so b's entry for a can see b's presence.
        waitUntil("b asked to be friends and accepted", () -> Roster.getInstanceFor(peerB).getEntry(bare(a)) != null
                && Roster.getInstanceFor(peerB).getEntry(bare(a)).canSeeMyPresence());
        idleFor(100);
        // b has not subscribed to a, so a's local friend flag must still be unset.
        assertTrue("not a friend until b asks back", LitePal.where("bareJid = ? and friend = ?", jid(b), "1").findFirst(RosterInfo.class) == null);
    }

    // ---- steps ----------------------------------------------------------------------------

    /**
     * a and b are friends on the chat server, b is online, and a has logged in to the app; the
     * remark, if any, is the one a gave b on b's page (keyed by b's number).
     */
    private void friendsSignedIn(String remark) throws Exception {
        // Gives fresh users, so no roster or history carries over from another test.
        a = user(newPhone(), "abc123");
        b = user(newPhone(), "abc123");
        if (remark != null) {
            // A friend note as the server returns it: a's UserNum as owner, b's UserNum and name
            // as the target, plus the remark.
            JsonObject n = new JsonObject();
            n.addProperty("Id", "1");
            n.addProperty("UserNum", a.get("UserNum").getAsString());
            n.addProperty("NotesUserNum", b.get("UserNum").getAsString());
            n.addProperty("NotesUserName", b.get("UserName").getAsString());
            n.addProperty("NoteTheName", remark);
            synchronized (store()) {
                store().friendNotes.add(n);
            }
        }
        peerB = peer(b);
        // A Smack session as a, used only to set up the two-way subscription before the app signs
        // in.
        XMPPTCPConnection aBefore = peer(a);
        // Each side adds the other; with accept_all on both rosters the entries become both.
        Roster.getInstanceFor(aBefore).createEntry(bare(b), null, null);
        Roster.getInstanceFor(peerB).createEntry(bare(a), null, null);
        waitUntil("a and b befriended", () -> {
            RosterEntry e = Roster.getInstanceFor(peerB).getEntry(bare(a));
            return e != null && e.getType() == org.jivesoftware.smack.roster.packet.RosterPacket.ItemType.both;
        });
        // Ended before the app signs in as a.
        aBefore.disconnect();
        home = loginAs(a.get("UserPhone").getAsString(), "abc123");
        waitUntil("chat sign-in", AppConfig::isXmppLogin);
        // The app's roster sync must store b with friend set to 1 before the test goes on.
        waitUntil("friend synced", () -> {
            RosterInfo r = LitePal.where("bareJid = ?", jid(b)).findFirst(RosterInfo.class);
            return r != null && r.getFriend() == 1;
        });
    }

    /** A paid order of owner taken by taker, as the server keeps it. */
    private static void order(JsonObject owner, JsonObject taker, String address) {
        JsonObject o = new JsonObject();
        // nanoTime gives each call its own number, used for both Id and OrderNum.
        String num = "UOT" + System.nanoTime();
        String[] kv = {"Id", num, "OrderNum", num, "LaunchUserPhone", owner.get("UserPhone").getAsString(), "LaunchUserName", owner.get("UserName").getAsString(),
                "TakeUserPhone", taker.get("UserPhone").getAsString(), "TakeUserName", taker.get("UserName").getAsString(), "MachineNum", "徐工",
                "MType", "XE215", "HandType", "1", "OrderType", "0", "OrderState", "2", "WageMoney", "800", "WorkInfo", "装车", "WorkAddress", address,
                "LocationInfo", "22.81,108.37", "HandState", "0", "OrderOff", "1", "PayState", "1", "StartTime", "2099-01-01 08:00:00",
                "EndTime", "2099-01-03 18:00", "CreateTime", "2026-12-01 08:00:00", "AgencyNum", "A0001", "CheckState", "0", "BossIsEvaluate", "0",
                "DriverIsEvaluate", "0", "HandMan", "", "HandTime", "", "Remark", "", "FailureTime", "", "OrderOffMsg", "", "ReturnMoney", "",
                "DeductionMoney", "", "AType", "", "RechargeType", "", "PayNum", "", "CheckMan", "", "CheckTime", "", "CheckRemark", "",
                "RefuseDriver", "", "IsDriverIsOrder", ""};
        // kv alternates key and value, so stepping by 2 pairs them: i = 0 adds Id = num; the array
        // must have an even length.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        synchronized (store()) {
            store().orders.put(num, o);
        }
    }

    /** The contacts list: Messages tab, then its contacts button. */
    private IMRosterActivity contacts() {
        // The contacts button is tv_right on the Messages tab's view.
        View button = messagesTab(home).findViewById(R.id.tv_right);
        android.content.Intent[] started = new android.content.Intent[1];
        // the button ignores a repeat within a second of the last tap on the same id
        waitUntil("contacts opened", () -> {
            button.performClick();
            started[0] = shadowOf(home).getNextStartedActivity();
            return started[0] != null && IMRosterActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        // Robolectric does not start the activity itself, so the captured intent is launched here.
        return launch(started[0], IMRosterActivity.class);
    }

    private IMMessageActivity chatFromContacts(String name) {
        IMRosterActivity contacts = contacts();
        waitUntil("friend listed", () -> texts(contacts.getWindow().getDecorView()).contains(name));
        click(row(contacts.getWindow().getDecorView(), name));
        IMMessageActivity chat = next(contacts, IMMessageActivity.class);
        // The title starts as the app name; a non-empty title that differs from it shows the
        // peer's name has been filled in.
        waitUntil("chat title", () -> text(chat, R.id.tv_title).length() > 0 && !text(chat, R.id.tv_title).equals(chat.getString(R.string.app_name)));
        return chat;
    }

    /** The first key on the emoji panel's open page. */
    private static View emojiKey(IMMessageActivity chat) {
        idleFor(100);
        androidx.viewpager.widget.ViewPager pager = chat.findViewById(R.id.keyboardViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView keys = pager.getChildAt(i).findViewById(R.id.recyclerView);
            // The open page is the child whose left edge equals the pager's scroll offset; with
            // scrollX 0 that is the page at left 0.
            if (keys.getChildCount() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) return keys.getChildAt(0);
        }
        throw new AssertionError("no emoji panel");
    }

    /** The Messages tab of the home screen, opened by its bottom button. */
    private static View messagesTab(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.instantMessagingRadioButton)).setChecked(true);
        // Gives the tab switch time to attach the fragment before the search.
        idleFor(100);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMsgFragmen) return f.getView();
        }
        throw new AssertionError("no Messages tab");
    }

    /**
     * Only one level of child fragments is added, below each top-level fragment.
     */
    private static List<Fragment> allFragments(HomeActivity home) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Whether the peer got the text from the app's user. */
    private boolean gotBy(JsonObject peer, JsonObject from, String text) {
        // Builds the same "num from body" string the listener in peer records.
        return received.contains(peer.get("UserNum").getAsString() + " " + jid(from) + " " + text);
    }

    /** The other side of the chat: a plain Smack client signed in as the server user. */
    private XMPPTCPConnection peer(JsonObject user) throws Exception {
        return peer(user.get("UserNum").getAsString(), user.get("UserName").getAsString(), user.get("UserPhone").getAsString());
    }

    private XMPPTCPConnection peer(String num, String name, String phone) throws Exception {
        return peer(num, name, phone, "peer");
    }

    private XMPPTCPConnection peer(String num, String name, String phone, String resource) throws Exception {
        // Plain, unencrypted TCP to the loopback address; the resource tells this session apart
        // from the app's own.
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(Prosody.DOMAIN).setHostAddress(InetAddress.getLoopbackAddress()).setPort(Prosody.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setResource(resource).build());
        // Subscription requests are accepted without prompting, which the friendship steps need.
        Roster.getInstanceFor(c).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        // Added before connect and login, so messages arriving as soon as the session starts, such
        // as ones held while offline, are recorded too.
        ChatManager.getInstanceFor(c).addIncomingListener((from, message, chat) -> received.add(num + " " + from + " " + message.getBody()));
        c.connect();
        AccountManager am = AccountManager.getInstance(c);
        // Lets the account be registered over this unencrypted connection.
        am.sensitiveOperationOverInsecureConnection(true);
        try {
            // The password is the UserNum itself, the same value login uses below.
            am.createAccount(Localpart.from(num), num);
        } catch (XMPPException.XMPPErrorException exists) {
            // made by an earlier sign-in
        }
        c.login(num, num);
        VCard card = new VCard();
        card.setNickName(name);
        // The vCard NOTE field holds the phone number, next to the nickname.
        card.setField("NOTE", phone);
        VCardManager.getInstanceFor(c).saveVCard(card);
        peers.add(c);
        return c;
    }

    private static String jid(JsonObject user) {
        return user.get("UserNum").getAsString() + "@" + Prosody.DOMAIN;
    }

    /**
     * An EntityBareJid is a BareJid, so this reuses entity.
     */
    private static BareJid bare(JsonObject u) {
        return entity(u);
    }

    private static EntityBareJid entity(JsonObject u) {
        try {
            // Any parse failure becomes an AssertionError, so callers such as lambdas need no
            // checked exception.
            return JidCreate.entityBareFrom(jid(u));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
