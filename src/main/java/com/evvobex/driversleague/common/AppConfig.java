/*
 * Keeps the signed-in driver's profile, tokens and app flags, mostly as string or boolean entries
 * in one private SharedPreferences file, with a few values held only in static fields. init opens
 * the file and has to run first. setUserInfo copies a UserInfo into the entries on a pool thread
 * and then raises the login flag; loginOut clears them on a new thread and lowers it. Each of
 * these two calls takes a number from sessionSeq when called, and its background work is dropped
 * if a later call has already been applied. Nearly every accessor locks AppConfig.class, the same
 * lock those tasks hold while writing, so a single read lands wholly before or after one of those
 * batches.
 */
package com.evvobex.driversleague.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.utils.RSAUtils;

import java.io.File;

/**
 * Static holder for login state and user settings. Most values are stored in the "evvobex_user_info"
 * preferences file, so init must run before any accessor that reads sPreferences.
 */
public class AppConfig {

    /**
     * Preference keys. PHONE holds the plain phone number. IS_FIRST_RUN is also the stem of the
     * permission flag key, giving "KeyIsFirstRun_Permission".
     */
    static final String PHONE = "USER_PHONE";
    static final String IS_FIRST_RUN = "KeyIsFirstRun_";
    static final String REMEMBER_PASSWORD = "remember_password";

    /**
     * Keys for the encrypted phone, password and token. loginOut clears only the token entry, so
     * the phone and password entries survive a sign-out.
     */
    static final String RSAPhone = "Phone";
    static final String RSAPassWord = "rsaPassWord";
    static final String RSAToken = "Token";

    /**
     * Third-party account keys. loginOut empties both open ids but leaves the WECHAT_CODE entry in
     * place.
     */
    static final String WECHAT_OPENID = "WeChatOpenId";
    static final String ALIPAY_OPENID = "AliPayOpenId";
    static final String WECHAT_CODE = "WeChatCode";
    /**
     * Prefix for most profile keys; for example, the agency number is stored under
     * "common_AgencyNum".
     */
    static final String common = "common_";

    /**
     * 更新位置
     */
    public static LatLng updateLatLng = new LatLng(22.855337, 108.281117);
    /**
     * 更新地址
     */
    public static String updateAddress = "南宁市";

    /**
     * Set only by init. Every accessor that reads or writes preferences dereferences it, so
     * calling one before init throws NullPointerException.
     */
    private static SharedPreferences sPreferences;
    /**
     * Absolute path of the external cache dir, or null when the platform reports no such dir.
     */
    private static String sFileDir;

    /**
     * In-memory copies of the agency entries. Each is loaded from preferences on the first get and
     * replaced on each set.
     */
    private static String agencyNum;
    private static String agencyPhone;
    /**
     * Kept as passed to init and never written to preferences.
     */
    private static Typeface typeFace;
    private static String version;

    /**
     * 是否登录
     */
    private static volatile boolean isLogin;

    /**
     * Call order of setUserInfo and loginOut, guarded by AppConfig.class. A task whose number is
     * older than the last one applied does nothing.
     */
    private static long sessionSeq;
    /**
     * Highest sequence number whose task has run; a task with a lower number returns without
     * writing. For example, setUserInfo takes 1 and loginOut then takes 2. If the logout task runs
     * first it sets this to 2, and the late profile task sees 1 < 2 and does nothing, so the user
     * stays signed out.
     */
    private static long appliedSessionSeq;

    /**
     * xmpp 是否登录
     */
    private static boolean xmppLogin;

    /**
     * 当前登录的手机SIM卡
     */
    private static String simPhone;

    /**
     * 是否开启语音
     */
    private static volatile String IsVoiceMessage;


    /**
     * Must be called before any other preference accessor. The external cache dir is created if
     * absent, and registrationId is written to preferences on every call, replacing the previous
     * value.
     */
    public static void init(Application application, Typeface typeFace, String registrationId, String version) {
        AppConfig.typeFace = typeFace;
        AppConfig.version = version;
        sPreferences = application.getSharedPreferences("evvobex_user_info", Context.MODE_PRIVATE);
        File cacheDir = application.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, which leaves
        // sFileDir null.
        if (cacheDir != null && !cacheDir.exists()) cacheDir.mkdirs();
        if (cacheDir != null) sFileDir = cacheDir.getAbsolutePath();
        setRegistrationId(registrationId);
    }

    /**
     * Returns at once; the profile is written later on a pool thread. A null info is ignored and
     * leaves both counters untouched.
     */
    public static void setUserInfo(final UserInfo info) {
        if (info != null) {
            final long seq;
            synchronized (AppConfig.class) {
                // The number is taken on the calling thread, so ordering follows the order of
                // calls, not the order in which the tasks get to run.
                seq = ++sessionSeq;
            }
            EvvobexThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    DMLog.d(" 用户详情 " + info.toString());
                    // Encryption runs before the lock is taken, so this step does not hold up
                    // readers waiting on AppConfig.class.
                    String rsaPhone = RSAUtils.getRSAString(info.getUserPhone());
                    synchronized (AppConfig.class) {
                        // Stale task: a later loginOut or setUserInfo has already been applied,
                        // and writing now would overwrite its result.
                        if (seq < appliedSessionSeq) return;
                        appliedSessionSeq = seq;
                        AppConfig.setPhone(info.getUserPhone());
                        AppConfig.setRsaPhone(rsaPhone);
                        AppConfig.setUserNum(info.getUserNum());
                        AppConfig.setName(info.getUserName());
                        AppConfig.setBardianName(info.getBardianName());
                        AppConfig.setPhoto(info.getUserPhoto());
                        AppConfig.setIsReceiveOrder(info.getIsReceiveOrder());
                        AppConfig.setWeChatOpenId(info.getWeChatOpenId());
                        AppConfig.setAliPayOpenId(info.getAliPayAccount());
                        AppConfig.setWxBind(info.getWeChatBind());
                        AppConfig.setAliBind(info.getAliPayBind());
                        AppConfig.setFirstTimeLaunchOrder(info.getIsFirstTimeLaunchOrder());
                        AppConfig.setFirstTimeTakeOrder(info.getIsFirstTimeTakeOrder());
                        // A missing habit falls back to "1", the same value loginOut resets to. A
                        // missing voice setting falls back to "0".
                        AppConfig.setHandType(info.getHabit() == null ?"1" : info.getHabit());
                        AppConfig.setIsVoiceMessage(info.getIsVoiceMessage() == null ? "0" : info.getIsVoiceMessage());
                        // The login flag turns true only after the fields above are written.
                        setLogin(true);
                    }
                }
            });
        }
    }

    /**
     * Returns at once. Clearing happens on a new thread under the same lock and sequence check as
     * setUserInfo. The phone, encrypted phone and password, remember flag, agency, type, key and
     * registration id entries are kept.
     */
    public static void loginOut() {
        final long seq;
        synchronized (AppConfig.class) {
            seq = ++sessionSeq;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AppConfig.class) {
                    if (seq < appliedSessionSeq) return;
                    appliedSessionSeq = seq;
                    setRsaToken("");
                    setWeChatOpenId("");
                    setAliPayOpenId("");
                    setLogin(false);
                    setName("");
                    setUserNum("");
                    setBardianName("");
                    setPhoto("");
                    // The boolean overloads store "0" or "1". The first-time order flags use the
                    // reverse mapping, so the false passed below is written as "1".
                    setIsReceiveOrder(false);
                    setHandType("1");
                    setIsVoiceMessage("0");
                    setWxBind(false);
                    setAliBind(false);
                    setXmppLogin(false);
                    setFirstTimeTakeOrder(false);
                    setFirstTimeLaunchOrder(false);
                }
            }
        }).start();
    }

    /**
     * Cached after the first read, and a missing entry gives "". Later changes to the preference
     * reach this cache only through setAgencyNum.
     */
    public static String getAgencyNum() {
        synchronized (AppConfig.class) {
            if (agencyNum == null) {
                agencyNum = "" + sPreferences.getString(common + "AgencyNum", "");
            }
            return agencyNum;
        }
    }

    /**
     * The memory copy is current as soon as this returns, while apply() writes the file to disk
     * asynchronously.
     */
    public static void setAgencyNum(String agencyNum) {
        synchronized (AppConfig.class) {
            AppConfig.agencyNum = agencyNum;
            sPreferences.edit().putString(common + "AgencyNum", agencyNum).apply();
        }
    }

    public static String getAgencyPhone() {
        synchronized (AppConfig.class) {
            if (agencyPhone == null) {
                agencyPhone = "" + sPreferences.getString(common + "AgencyPhone", "");
            }
            return agencyPhone;
        }
    }

    public static void setAgencyPhone(String agencyPhone) {
        synchronized (AppConfig.class) {
            AppConfig.agencyPhone = agencyPhone;
            sPreferences.edit().putString(common + "AgencyPhone", agencyPhone).apply();
        }

    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // volatile and read without the lock, so it shows the latest setLogin from any thread.
        // setUserInfo sets it last within its batch.
        return isLogin;
    }

    /**
     * Private: only setUserInfo and loginOut change the flag, inside their locked batches.
     */
    private static void setLogin(boolean isLogin) {
        AppConfig.isLogin = isLogin;
    }

    /**
     * xmpp 是否登录
     */
    public static boolean isXmppLogin() {
        // Memory only and never stored, so it reads false after a process restart. loginOut also
        // clears it.
        return xmppLogin;
    }

    public static void setXmppLogin(boolean xmppLogin) {
        AppConfig.xmppLogin = xmppLogin;
    }

    /**
     * 当前登录的SIM卡
     */
    public static String getSimPhone() {
        // Memory only; null until setSimPhone is called. loginOut does not clear it.
        return simPhone;
    }

    public static void setSimPhone(String simPhone) {
        AppConfig.simPhone = simPhone;
    }


    /**
     * 是否开启语音
     */

    public static void setIsVoiceMessage(String isVoiceMessage) {
        // Memory only, unlike most settings here. It stays null until setUserInfo, loginOut or
        // this setter runs in the current process.
        IsVoiceMessage = isVoiceMessage;
    }

    public static String getIsVoiceMessage() {
        return IsVoiceMessage;
    }

    /**
     * 是否已保存加密token（长度大于10）
     */
    public static boolean isRsaToken() {
        // A token counts as saved only if it is longer than 10 characters; for example, the ""
        // written by loginOut gives false.
        synchronized (AppConfig.class) {
            String rsaToken = "" + sPreferences.getString(RSAToken, "");
            return rsaToken != null && rsaToken.length() > 10;
        }
    }

    public static String getFileDir() {
        return sFileDir;
    }

    /**
     * 保存是否为第一次启动
     *
     * @param isFirst true 是第一次启动
     */
    public static void setFirstRun(Boolean isFirst) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putBoolean(IS_FIRST_RUN, isFirst).apply();
        }
    }

    /**
     * 获取是否为第一次启动
     */
    public static Boolean isFirstRun() {
        synchronized (AppConfig.class) {
            // Defaults to true when the key has never been written, as on a fresh install.
            return sPreferences.getBoolean(IS_FIRST_RUN, true);
        }
    }

    /**
     * set whether it is the first start-up permissions
     */
    public static void setFirstPermissionRun(Boolean isFirst) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putBoolean(IS_FIRST_RUN + "Permission", isFirst).apply();
        }
    }

    /**
     * get Whether it is the first start-up permissions
     */
    public static Boolean isFirstPermissionRun() {
        synchronized (AppConfig.class) {
            // Same default of true as isFirstRun, but under its own key.
            return sPreferences.getBoolean(IS_FIRST_RUN + "Permission", true);
        }
    }

    /**
     * 获取是否记住密码
     */
    public static Boolean isRemember() {
        synchronized (AppConfig.class) {
            // Defaults to false until setIsRemember is called.
            return sPreferences.getBoolean(REMEMBER_PASSWORD, false);
        }
    }

    /**
     * 保存是否记住密码
     */
    public static void setIsRemember(Boolean isRemember) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putBoolean(REMEMBER_PASSWORD, isRemember).apply();
        }
    }

    /**
     * 保存 手机号
     */
    public static void setPhone(String phone) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(PHONE, phone).apply();
        }
    }

    /**
     * 获取 手机号
     */
    public static String getPhone() {
        synchronized (AppConfig.class) {
            // Returns "" if no phone was ever stored; loginOut leaves the stored phone in place.
            return sPreferences.getString(PHONE, "");
        }
    }

    /**
     * 保存加密手机号
     */
    public static void setRsaPhone(String phone) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(RSAPhone, phone).apply();
        }
    }

    /**
     * 获取加密手机号
     */
    public static String getRsaPhone() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(RSAPhone, "");
        }
    }

    /**
     * 保存加密 token
     */
    public static void setRsaToken(String rsaToken) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(RSAToken, rsaToken).apply();
        }
    }


    /**
     * 获取加密token
     */
    public static String getRsaToken() {
        synchronized (AppConfig.class) {
            // Returns "" after loginOut, which writes an empty token rather than removing the key.
            return sPreferences.getString(RSAToken, "");
        }
    }

    /**
     * 保存加密 rsaPassWord
     */
    public static void setRsaPassWord(String rsaPassWord) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(RSAPassWord, rsaPassWord).apply();
        }
    }

    /**
     * 获取加密 rsaPassWord
     */
    public static String getRsaPassWord() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(RSAPassWord, "");
        }
    }

    /**
     * 保存相关密码
     */
    public static void setRelPD(String relPD) {
        synchronized (AppConfig.class) {
            // The key is the literal "new_red_1"; the int is appended as text.
            sPreferences.edit().putString("new_red_" + 1, relPD).apply();
        }
    }

    /**
     * 获取相关密码
     */
    public static String getRelPD() {
        synchronized (AppConfig.class) {
            return sPreferences.getString("new_red_" + 1, "");
        }
    }

    /**
     * 保存 weChatCode
     */
    public static void setWeChatCode(String weChatCode) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(WECHAT_CODE, weChatCode).apply();
        }
    }

    /**
     * 获取 weChatCode
     */
    public static String getWeChatCode() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(WECHAT_CODE, "");
        }
    }

    /**
     * 获取 weChatOpenId
     */
    public static String getWeChatOpenId() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(WECHAT_OPENID, "");
        }
    }

    /**
     * set weChatOpenId
     */
    public static void setWeChatOpenId(String weChatOpenId) {
        // loginOut passes "", so a cleared id reads back as "" just like one that was never set.
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(WECHAT_OPENID, weChatOpenId).apply();
        }
    }


    /**
     * 获取 aliPayOpenId
     */
    public static String getAliPayOpenId() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(ALIPAY_OPENID, "");
        }
    }

    /**
     * set aliPayOpenId
     */
    public static void setAliPayOpenId(String aliPayOpenId) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(ALIPAY_OPENID, aliPayOpenId).apply();
        }
    }


    /**
     * 保存 type
     */
    public static void setType(String rsaType) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "type", rsaType).apply();
        }
    }

    /**
     * 获取 type
     */
    public static String getType() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "type", "");

        }
    }

    /**
     * 保存 rsaType
     */
    public static void setRsaType(String rsaType) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "rsaType", rsaType).apply();
        }
    }

    /**
     * 获取 rsaType
     */
    public static String getRsaType() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "rsaType", "");

        }
    }

    /**
     * 保存 userNum
     */
    public static void setUserNum(String userNum) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "userNum", userNum).apply();
        }
    }

    /**
     * 获取 userNum
     */
    public static String getUserNum() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "userNum", "");

        }
    }

    /**
     * set name
     */
    public static void setName(String name) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "name", name).apply();
        }
    }

    /**
     * get name
     */
    public static String getName() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "name", "");

        }
    }

    /**
     * set bardianName
     */
    public static void setBardianName(String bardianName) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "bardianName", bardianName).apply();
        }
    }

    /**
     * get bardianName
     */
    public static String getBardianName() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "bardianName", "");

        }
    }

    /**
     * set photo
     */
    public static void setPhoto(String photo) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "photo", photo).apply();
        }
    }

    /**
     * get photo
     */
    public static String getPhoto() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "photo", "");

        }
    }

    /**
     * set isReceiveOrder
     */
    public static void setIsReceiveOrder(boolean isReceiveOrder) {
        synchronized (AppConfig.class) {
            // Stored as "1" or "0" so that it shares the key with the String overload, which
            // writes the given text unchanged.
            sPreferences.edit().putString(common + "isReceiveOrder", isReceiveOrder ? "1" : "0").apply();
        }
    }

    /**
     * set isReceiveOrder
     */
    public static void setIsReceiveOrder(String isReceiveOrder) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "isReceiveOrder", isReceiveOrder).apply();
        }
    }

    /**
     * get isReceiveOrder
     */
    public static Boolean isReceiveOrder() {
        synchronized (AppConfig.class) {
            // Only the exact text "1" counts as true. A missing entry ("") or any other value
            // gives false.
            return sPreferences.getString(common + "isReceiveOrder", "").equals("1");

        }
    }

    /**
     * set handType
     */
    public static void setHandType(String handType) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "handType", handType).apply();
        }
    }

    /**
     * get handType
     */
    public static String getHandType() {
        synchronized (AppConfig.class) {
            // Returns "" if neither setUserInfo nor loginOut has ever written the entry.
            return sPreferences.getString(common + "handType", "");

        }
    }

    /**
     * set wxBind
     */
    public static void setWxBind(boolean wxBind) {
        synchronized (AppConfig.class) {
            // Same "1"/"0" encoding as isReceiveOrder; isWxBind tests for "1".
            sPreferences.edit().putString(common + "wxBind", wxBind ? "1" : "0").apply();
        }
    }

    /**
     * set wxBind
     */
    public static void setWxBind(String wxBind) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "wxBind", wxBind).apply();
        }
    }

    /**
     * get wxBind
     */
    public static Boolean isWxBind() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "wxBind", "").equals("1");

        }
    }


    /**
     * set aliBind
     */
    public static void setAliBind(boolean aliBind) {
        synchronized (AppConfig.class) {
            // Same encoding as wxBind; isAliBind tests for "1".
            sPreferences.edit().putString(common + "aliBind", aliBind ? "1" : "0").apply();
        }
    }

    /**
     * set aliBind
     */
    public static void setAliBind(String aliBind) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "aliBind", aliBind).apply();
        }
    }

    /**
     * get aliBind
     */
    public static Boolean isAliBind() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "aliBind", "").equals("1");

        }
    }

    /**
     * set registrationId
     */
    private static void setRegistrationId(String registrationId) {
        // Private: only init writes it.
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "registrationId", registrationId).apply();
        }
    }

    /**
     * get registrationId
     */
    public static String getRegistrationId() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "registrationId", "");

        }
    }

    /**
     * set FirstTimeLaunchOrder
     */
    public static void setFirstTimeLaunchOrder(boolean isFirstTimeLaunchOrder) {
        synchronized (AppConfig.class) {
            // Reversed encoding: true is stored as "0" and false as "1", and
            // isFirstTimeLaunchOrder tests for "0". For example, setFirstTimeLaunchOrder(true)
            // writes "0", which reads back as true. Text passed to the String overload has to
            // follow the same mapping.
            sPreferences.edit().putString(common + "isFirstTimeLaunchOrder", isFirstTimeLaunchOrder ? "0" : "1").apply();
        }
    }

    /**
     * set FirstTimeLaunchOrder
     */
    public static void setFirstTimeLaunchOrder(String firstTimeLaunchOrder) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "isFirstTimeLaunchOrder", firstTimeLaunchOrder).apply();
        }
    }

    /**
     * get FirstTimeLaunchOrder
     */
    public static Boolean isFirstTimeLaunchOrder() {
        synchronized (AppConfig.class) {
            // A missing entry ("") reads as false.
            return sPreferences.getString(common + "isFirstTimeLaunchOrder", "").equals("0");
        }
    }

    /**
     * set FirstTimeTakeOrder
     */
    public static void setFirstTimeTakeOrder(boolean isFirstTimeTakeOrder) {
        synchronized (AppConfig.class) {
            // Same reversed encoding, with "0" meaning true, as the launch-order flag.
            sPreferences.edit().putString(common + "isFirstTimeTakeOrder", isFirstTimeTakeOrder ? "0" : "1").apply();
        }
    }

    /**
     * set FirstTimeTakeOrder
     */
    public static void setFirstTimeTakeOrder(String firstTimeTakeOrder) {
        synchronized (AppConfig.class) {
            sPreferences.edit().putString(common + "isFirstTimeTakeOrder", firstTimeTakeOrder).apply();
        }
    }

    /**
     * get FirstTimeTakeOrder
     */
    public static Boolean isFirstTimeTakeOrder() {
        synchronized (AppConfig.class) {
            // A missing entry reads as false, as does the "1" written by loginOut.
            return sPreferences.getString(common + "isFirstTimeTakeOrder", "").equals("0");
        }
    }


    public static Typeface getTypeFace() {
        return typeFace;
    }


    /**
     * set PublicKey
     */
    public static void setPublicKey(String publicKey) {
        synchronized (AppConfig.class) {
            // loginOut leaves this entry in place, and getPublicKey returns "" until it is set.
            sPreferences.edit().putString(common + "PublicKey", publicKey).apply();
        }
    }

    /**
     * get PublicKey
     */
    public static String getPublicKey() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "PublicKey", "");
        }
    }

    /**
     * set DownLoadID
     */
    public static void setDownLoadID(String downLoadId) {
        synchronized (AppConfig.class) {
            // Kept across sign-out; getDownLoadID returns "" until it is set.
            sPreferences.edit().putString(common + "DownLoadID", downLoadId).apply();
        }
    }

    /**
     * get DownLoadID
     */
    public static String getDownLoadID() {
        synchronized (AppConfig.class) {
            return sPreferences.getString(common + "DownLoadID", "");
        }
    }


}
