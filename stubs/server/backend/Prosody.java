package backend;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts Debian's prosody, the real XMPP server behind the app's chat, on 127.0.0.1:5222 for the
 * tests and the run command.
 * <p>
 * The config is stubs/prosody/prosody.cfg.lua; a copy goes
 * into the work dir ({@code prosody.dir}, else a temp dir) with data_path, pidfile and log set to
 * absolute paths there. Each start begins with an empty data dir (the backend's users live in
 * memory too) holding only the customer-service account {@link #ADMIN}, whose vCard gets the
 * nickname {@link #ADMIN_NAME}. prosody runs in the foreground as a child process; {@link #stop()}
 * ends it.
 * <p>
 * The message archive (mod_mam, internal storage) is read by the backend's Other/GetIMArchive
 * from {@code <data dir>/chat%2eexample/archive/<user>.list}.
 */
public class Prosody {

    /** The JID domain of the app (XmppConfig.kXMPP_Domain without '@'). */
    public static final String DOMAIN = "chat.example";
    /** The customer-service account; like the app's accounts its password is its name. */
    public static final String ADMIN = "admin";
    /** Its vCard nickname, the title of the customer-service chat. */
    public static final String ADMIN_NAME = "平台客服";
    public static final int PORT = 5222;

    private static Process process;
    private static Path dir;
    private static boolean hooked;

    /** Starts prosody once and waits until it takes connections; later calls do nothing. */
    public static synchronized void start() {
        if (process != null && process.isAlive()) return;
        try {
            launch();
        } catch (IOException | InterruptedException e) {
            stop();
            throw new IllegalStateException("prosody: cannot start: " + e, e);
        }
        if (!hooked) Runtime.getRuntime().addShutdownHook(new Thread(Prosody::stop));
        hooked = true;
        System.out.println("[prosody] listening on 127.0.0.1:" + PORT + ", files in " + dir);
    }

    private static void launch() throws IOException, InterruptedException {
        if (accepts()) throw new IOException("127.0.0.1:" + PORT + " is already taken");
        String given = System.getProperty("prosody.dir");
        dir = (given != null ? Paths.get(given) : Files.createTempDirectory("prosody")).toAbsolutePath();
        Path data = dir.resolve("data");
        if (Files.exists(data)) {
            try (Stream<Path> old = Files.walk(data)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(data);
        Files.createDirectories(dir.resolve("certs"));
        Files.deleteIfExists(dir.resolve("prosody.out"));
        String template = new String(Files.readAllBytes(Paths.get("stubs/prosody/prosody.cfg.lua")), StandardCharsets.UTF_8);
        Path config = dir.resolve("prosody.cfg.lua");
        Files.write(config, ("data_path = " + quote(data) + "\npidfile = " + quote(dir.resolve("prosody.pid"))
                + "\nlog = { info = " + quote(dir.resolve("prosody.log")) + " }\n\n" + template).getBytes(StandardCharsets.UTF_8));

        if (run("prosodyctl", "--config", config.toString(), "register", ADMIN, DOMAIN, ADMIN).waitFor() != 0) {
            throw new IOException("prosodyctl register failed; see " + dir.resolve("prosody.out"));
        }
        process = run("prosody", "-F", "--config", config.toString());
        for (int i = 0; !accepts(); i++) {
            if (!process.isAlive() || i == 200) throw new IOException("prosody did not start; see " + dir.resolve("prosody.out"));
            Thread.sleep(50);
        }
        XMPPTCPConnection admin = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(DOMAIN)
                .setHost("127.0.0.1").setPort(PORT).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(ADMIN, ADMIN).build());
        try {
            admin.connect().login();
            VCard card = new VCard();
            card.setNickName(ADMIN_NAME);
            VCardManager.getInstanceFor(admin).saveVCard(card);
        } catch (SmackException | XMPPException e) {
            throw new IOException("the " + ADMIN + " vCard: " + e, e);
        } finally {
            admin.disconnect();
        }
    }

    /** Ends prosody (it closes its sessions); the files stay in the work dir. */
    public static synchronized void stop() {
        if (process == null) return;
        process.destroy();
        try {
            if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
        process = null;
    }

    /** The data dir of the running (or last) server, or null before the first start. */
    public static Path dataDir() {
        return dir == null ? null : dir.resolve("data");
    }

    private static boolean accepts() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static Process run(String... command) throws IOException {
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(dir.resolve("prosody.out").toFile())).start();
    }

    private static String quote(Path p) {
        return "\"" + p.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
