/*
 * Checks how BaseHttpImpl turns a raw HTTP body into onSuccess or onFailure, and whether RSAUtils
 * encrypts and decrypts text. Each reply check starts a small HttpServer that answers with a fixed
 * body, posts to it through the app's own request path, and records the outcome as a string such
 * as "ok abc" or "fail message". The RSA check puts a fresh key pair into RSAUtils's static keys
 * and then restores the earlier public key.
 */
package com.evvobex.driversleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.http.util.BaseHttpImpl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The layers every job rests on: how the app's HTTP layer turns a reply into success or failure,
 * and the RSA the app wraps its secrets in.
 */
public class LayersTest extends AppTest {

    /** Calls the app's BaseHttpImpl on a server of the test's own that answers with the text given. */
    private static <T> String reply(Context context, String text, PostCallBack<T> callBack) throws Exception {
        // Port 0 asks the OS for a free port, which the URL below reads back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", ex -> {
            // Every request, whatever its path, gets status 200 and this body, so only the body
            // decides success or failure.
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        // A one-slot array because the anonymous callback can only capture effectively final
        // locals; it stays null until a callback fires.
        String[] got = new String[1];
        try {
            new BaseHttpImpl().postStringBuilder(context, OkHttpUtils.postString()
                    .url("http://localhost:" + http.getAddress().getPort() + "/Home/Any").content(""), new PostCallBack<T>() {
                @Override
                public void onSuccess(JsonResult<T> result) {
                    callBack.onSuccess(result);
                    // The caller's callback runs first with the parsed result; the recorded text
                    // appends the data's toString, so absent data reads "ok null".
                    got[0] = "ok " + result.getData();
                }

                @Override
                public void onFailure(Context context, String errorMessage) {
                    got[0] = "fail " + errorMessage;
                }

                @Override
                public java.lang.reflect.Type getType() {
                    // The caller's type tells BaseHttpImpl what to parse Data into, so a shape
                    // that does not fit fails.
                    return callBack.getType();
                }
            });
            waitUntil("the reply", () -> got[0] != null);
        } finally {
            // Stopping in finally releases the port even when the wait times out.
            http.stop(0);
        }
        return got[0];
    }

    private static String reply(Context context, String text) throws Exception {
        return reply(context, text, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
            }
        });
    }

    @Test
    public void repliesBecomeSuccessOrFailure() throws Exception {
        LoginActivity screen = launch(LoginActivity.class);
        // Code may be missing, a number or a string, and each counts as 200; the string "null" as
        // Data comes back as null.
        assertEquals("a missing Code counts as 200", "ok abc", reply(screen, "{\"Data\":\"abc\"}"));
        assertEquals("ok abc", reply(screen, "{\"Code\":200,\"Message\":\"\",\"Data\":\"abc\"}"));
        assertEquals("empty data", "ok null", reply(screen, "{\"Code\":\"200\",\"Data\":\"null\"}"));
        assertEquals("fail 余额不足", reply(screen, "{\"Code\":\"400\",\"Message\":\"余额不足\"}"));
        // A body that is not JSON fails with the app's own parse-error text, while a non-200 code
        // passes the server's Message through.
        assertEquals("fail 数据解析异常", reply(screen, "<html>502 Bad Gateway</html>"));

        LoginInfo[] typed = new LoginInfo[1];
        // An array where LoginInfo expects an object fails with an empty message.
        assertEquals("data that does not fit the model fails", "fail ", reply(screen, "{\"Code\":\"200\",\"Data\":[1,2]}", new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> result) {
                typed[0] = result.getData();
            }
        }));
        // typed[0] is set only by this call, so the assertion proves Token was mapped into
        // LoginInfo.
        reply(screen, "{\"Code\":\"200\",\"Data\":{\"Token\":\"t1\"}}", new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> result) {
                typed[0] = result.getData();
            }
        });
        assertEquals("t1", typed[0].getToken());

        // an ended session: the call fails and the app goes to its log-in, which ends on the login screen here
        assertEquals("fail 服务器异常，请稍后再试", reply(screen, "{\"Code\":\"504\",\"Message\":\"登录已失效\"}"));
        idleFor(200);
        next(screen, LoginActivity.class);
    }

    @Test
    public void rsaWrapsAndUnwrapsWithoutLineBreaks() throws Exception {
        // Read by reflection so the key in place before the test can be put back.
        Field key = RSAUtils.class.getDeclaredField("PUBLIC_KEY");
        key.setAccessible(true);
        Object serverKey = key.get(null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        try {
            // NO_WRAP keeps the Base64 of the encoded keys on one line.
            RSAUtils.setPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
            RSAUtils.setPrivateKey(Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
            String secret = RSAUtils.getRSAString("支付密码123456");
            assertTrue(secret.matches("[A-Za-z0-9+/=]+"));
            // Two encryptions of the same text differ, yet each decrypts back to the original.
            assertNotEquals(secret, RSAUtils.getRSAString("支付密码123456"));
            assertEquals("支付密码123456", RSAUtils.getString(secret));
        } finally {
            key.set(null, serverKey);
            RSAUtils.setPrivateKey("");
        }
    }
}
