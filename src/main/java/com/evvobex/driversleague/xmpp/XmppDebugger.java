/*
 * Plugs into Smack as a connection debugger. It wraps the socket reader and writer in observable
 * streams whose listeners do nothing, so traffic passes through unchanged and is not logged. It
 * logs the full JID when a user logs in and ignores incoming and outgoing stream element
 * callbacks.
 */
package com.evvobex.driversleague.xmpp;

import com.dm.library.log.DMLog;

import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.packet.TopLevelStreamElement;
import org.jivesoftware.smack.util.ObservableReader;
import org.jivesoftware.smack.util.ObservableWriter;
import org.jivesoftware.smack.util.ReaderListener;
import org.jivesoftware.smack.util.WriterListener;
import org.jxmpp.jid.EntityFullJid;

/**
 * 自定义SmackDebugger，用于展示debug消息（上线等xmpp消息日志回调）
 */
public class XmppDebugger extends SmackDebugger {
    /**
     * Log tag names grouped as constants for this debugger.
     */
    public static final String LOGGER_NAME = "XMPP_SMACK"; //定义标签名称
    public static final String SENT_TAG = "SENT"; //发送消息，定义标签名称
    public static final String RECEIVED_TAG = "RECV"; //接收消息，定义标签名称

    private ObservableReader reader;
    private ObservableWriter writer;
    public static final AtomicBoolean printInterpreted = new AtomicBoolean(true);

    /**
     * The connection goes to SmackDebugger, which exposes it as the connection field used in
     * userHasLogged().
     */
    public XmppDebugger(XMPPConnection connection) {
        super(connection);
    }

    @Override
    public void userHasLogged(EntityFullJid user) {
        String title = getUserTitle(user);
        // The connection's hashCode tells apart log lines from different connections in the same
        // process.
        DMLog.v("userHasLogged():  " + connection.hashCode() + " userTitle=" + title);
    }

    @Override
    public Reader newConnectionReader(Reader reader) {
        // The wrapper replaces the raw reader: Smack reads through whatever this method returns,
        // and the field keeps a reference to it.
        this.reader = new ObservableReader(reader);
        // The listener body is empty, so received XML is observed but discarded.
        this.reader.addReaderListener(new ReaderListener() {
            @Override
            public void read(String str) {
            }
        });
        return this.reader;
    }

    @Override
    public Writer newConnectionWriter(Writer writer) {
        // Same wrapping for outgoing data; Smack writes through the returned writer.
        this.writer = new ObservableWriter(writer);
        this.writer.addWriterListener(new WriterListener() {
            @Override
            public void write(String str) {
            }
        });
        return this.writer;
    }

    /**
     * Obtain the user title, which is the `EntityFullJid.toString()` return value, for logging purposes.
     *
     * @param user the connected and authenticated user.
     * @return a string which describes the given user.
     */
    private String getUserTitle(EntityFullJid user) {
        return user.toString();
    }


    /**
     * Both stream element hooks are no-ops, so parsed stanzas produce no debug output.
     */
    @Override
    public void onIncomingStreamElement(TopLevelStreamElement streamElement) {

    }

    @Override
    public void onOutgoingStreamElement(TopLevelStreamElement streamElement) {

    }

    /**
     * Stream element whose toXML logs the enclosing namespace and returns that same namespace
     * string as its XML.
     */
    class LevelStreamElement implements TopLevelStreamElement {

        @Override
        public CharSequence toXML(String enclosingNamespace) {
            DMLog.d("toXML:  " + enclosingNamespace);
            return enclosingNamespace;
        }
    }
}
