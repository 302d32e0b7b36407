package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own API server (the core: start, TLS, routing, the reply envelope).
 * One HTTPS listener on each of 127.0.0.1:6443 and :443 answers
 * every host the app names: the API hosts route on the path alone ("/Controller/Method"); the
 * same listeners also stand in for the OSS bucket host, the file and downloads hosts and the
 * sensitive-word service (see {@link FilesApi}).
 * <p>
 * Test seam: {@link #start()}, {@link #get()}, {@link #store()},
 * {@link #lastSmsCode(String)} and {@link #markPaid(String)} (the only way anything paid by
 * WeChat or Alipay becomes paid).
 */
public class BackendServer {

    /** The handler of one API path. It returns the reply's Data, or throws {@link Fail}. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refused request: its code and (Chinese) message go into the envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is not the envelope (HTML pages). */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static BackendServer instance;

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer() {
        HomeApi.register(this);
        UserApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        ListingApi.register(this);
        LifeCircleApi.register(this);
        FilesApi.register(this);
    }

    /** Starts the server on the configured ports, once; later calls return the running one. */
    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        BackendServer server = new BackendServer();
        try {
            server.listen();
        } catch (Exception e) {
            server.close();
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
        instance = server;
        return server;
    }

    /** The running server, or null. */
    public static BackendServer get() {
        return instance;
    }

    /** The in-memory state, for tests. */
    public Store store() {
        return store;
    }

    /** The newest SMS code sent to the phone (the SMS gateway stand-in), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    /**
     * Test seam for the payment providers: marks the WeChat/Alipay payment with this number paid,
     * as the provider's notify would. The number is a recharge's RechargeNum, a work order's
     * OrderNum or a video-time purchase's Num. Returns false if nothing unpaid has that number.
     */
    public boolean markPaid(String num) {
        synchronized (store) {
            return PayApi.markPaid(store, num);
        }
    }

    void route(String path, Api api) {
        routes.put(path.toLowerCase(), api);
    }

    private void listen() throws Exception {
        SSLContext ssl = sslContext();
        for (int port : new int[]{6443, 443}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
            servers.add(server);
        }
        System.out.println("[backend] listening on 127.0.0.1:6443,443");
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore");
        if (path == null) throw new IllegalStateException("system property backend.keystore is not set");
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private void close() {
        for (HttpsServer server : servers) server.stop(0);
        servers.clear();
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            Api api = seg.length == 3 ? routes.get((seg[1] + "/" + seg[2]).toLowerCase()) : null;
            if (host.startsWith(FilesApi.BUCKET + ".")) {
                FilesApi.oss(store, ex);
            } else if (api != null) {
                answer(ex, api);
            } else {
                FilesApi.plain(store, ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Api api) throws IOException {
        JsonObject reply = new JsonObject();
        Object data = null;
        JsonElement tree = null;
        try {
            Req r = new Req(ex, store);
            synchronized (store) {
                data = api.call(r);
                if (data != null && !(data instanceof Raw)) tree = GSON.toJsonTree(data);
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                return;
            }
            reply.addProperty("Code", "200");
            reply.addProperty("Message", r.msg);
        } catch (Fail f) {
            reply.addProperty("Code", f.code);
            reply.addProperty("Message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("Code", "500");
            reply.addProperty("Message", "服务器异常，请稍后再试");
        }
        reply.addProperty("IsSuccess", String.valueOf("200".equals(reply.get("Code").getAsString())));
        if (tree != null) reply.add("Data", tree);
        String text = GSON.toJson(reply);
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + reply.get("Code").getAsString()
                + " " + reply.get("Message").getAsString());
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = bytes == null || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
