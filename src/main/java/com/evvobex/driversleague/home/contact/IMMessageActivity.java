/*
 * Runs a one-to-one chat screen over XMPP. It resolves the peer and the current user, shows their
 * stored conversation, and sends text, image and location messages. History is read first from the
 * local LitePal table keyed by meJib + heJib. When that table is empty, page 1 is fetched from the
 * server and saved, and each successful pull-to-refresh prepends an older server page. Incoming
 * messages arrive through EventBus in onIMMessage, images and map snapshots are uploaded through
 * OssSync on a worker thread, and a paged emoji panel shares the input row with the soft keyboard.
 */
package com.evvobex.driversleague.home.contact;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.dm.library.widgets.keyboard.SoftHideKeyBoardUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.home.contact.adapter.IMMsgAdapter;
import com.evvobex.driversleague.home.contact.adapter.IMPagerAdapter;
import com.evvobex.driversleague.home.contact.model.IMMsgList;
import com.evvobex.driversleague.home.contact.model.MsgJson;
import com.evvobex.driversleague.home.dialog.ImgFullDialog;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.IMMsgLocationActivity;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.model.MediaFile;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.FriendNoteBase;
import com.evvobex.driversleague.http.util.GsonType;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.evvobex.driversleague.widgets.InputDialog;
import com.evvobex.driversleague.widgets.Keyboar.KeyboardActivity;
import com.evvobex.driversleague.widgets.TextWatcherAfter;
import com.evvobex.driversleague.xmpp.SendCall;
import com.evvobex.driversleague.xmpp.XmppConfig;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

/**
 * The vCard and history callbacks started from initData write into mIMMsgAdapter, so the adapter
 * that initView creates has to exist before initData runs.
 */
public class IMMessageActivity extends KeyboardActivity {

    @BindView(R.id.tv_right)
    DTextView tvRight;

    /**
     * The peer's roster entry from the vCard lookup. It stays null until that callback arrives,
     * and sendMsg sends nothing while it is null.
     */
    private RosterInfo fromInfo;
    private IMMsgAdapter mIMMsgAdapter;
    private IMPagerAdapter mIMPagerAdapter;
    @BindView(R.id.msgListImgImageView)
    ImageView imgImageView;
    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;
    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;
    /**
     * The peer's jid name, set by initFromJib. The string meJib + heJib, in that order, is the
     * meAndHim key used for local queries, for saved server rows and for filtering incoming
     * messages.
     */
    private String heJib;
    private String meJib;
    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;
    @BindView(R.id.sendMissTextView1)
    TextView sendMissTextView1;
    private PopupUtils mPopupUtils;
    /**
     * Used both as the emoji page shown first (index 1) and as the last server archive page
     * loaded. A refresh asks for mCurrentItem + 1.
     */
    private int mCurrentItem = 1;
    @BindView(R.id.addMap)
    TextView addMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path, so a photo taken while the activity was recreated can
        // still be sent from onActivityResult.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.message_im);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation, since the camera app writes to
        // that file while this screen may be destroyed.
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void initView() {
        // Needed for onIMMessage to receive incoming MessageInfo events.
        registerEventBus();
        initKeyboard();
        mPopupUtils = new PopupUtils(this);
        Drawable drawable = BitmapUtil.getDrawable(mContext, R.drawable.msg_list_remarks);
        tvRight.setCompoundDrawables(null, null, drawable, null);
        mIMMsgAdapter = new IMMsgAdapter();
        mIMMsgAdapter.setRecyclerView(mContext, recyclerView);
        // Only taps on the message image view act. A body containing all four keys Address,
        // ImageURL, Location and Title is parsed as a MsgJson location and opens the map. Any
        // other body is handed to the full-screen image dialog as an uploaded image name.
        mIMMsgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.msgImageView) {
                    MessageInfo item = mIMMsgAdapter.getItem(position);
                    String body = item.getBody();
                    if (body.contains("Address") && body.contains("ImageURL") && body.contains("Location") && body.contains("Title")) {
                        MsgJson msgJson = new GsonType<MsgJson>() {
                        }.fromJson(body);
                        Bundle bundle = getBundle();
                        // Location is the "lat,lng" string built in onActivityResult for request
                        // code 35.
                        bundle.putString("LatLng", msgJson.getLocation());
                        bundle.putString("address", msgJson.getAddress());
                        startActivity(LocationMapActivity.class, bundle);
                    } else {
                        ImgFullDialog.showOssImageView(IMMessageActivity.this, item.getBody());
                    }
                }
            }
        });
        // Tapping any row dismisses both the soft keyboard and the emoji panel.
        mIMMsgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftKey(inputEditText);
                hideEmotionPanel();
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks for the next older server page. When local rows were found, mCurrentItem is
                // still 1, so the first pull requests page 2.
                addIMArchive(mCurrentItem + 1, meJib, heJib);
            }
        });
    }

    private void initKeyboard() {
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        // Emoji pages of 20 entries, each page ending with a delete key
        List<List<String>> emotionList = new ArrayList<>();
        List<String> mTabList = new ArrayList<>();
        List<String> emotionTempList = null;
        // Splits emojiArray into pages. At each index divisible by 20, the previous page gets a
        // trailing "delete" and a new page starts. With 45 entries, indices 0–19 and 20–39 become
        // full pages of 21 cells, and indices 40–44 start a third page that is finished after the
        // loop.
        for (int i = 0; i < emojiArray.length; i++) {
            if (i % 20 == 0) {
                if (emotionTempList != null) {
                    emotionTempList.add("delete");
                    mTabList.add("Frist");
                    emotionList.add(emotionTempList);
                }
                emotionTempList = new ArrayList<>();
                emotionTempList.add(emojiArray[i]);
            } else {
                emotionTempList.add(emojiArray[i]);
            }
        }

        // The last page is padded with empty strings up to 20 before its delete key, so every page
        // has 21 cells. With 45 entries, the last 5 symbols get 15 blanks. mTabList gets one entry
        // per page, which sizes the indicator dots.
        int count = 20 - emotionTempList.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                emotionTempList.add("");
            }
        }
        mTabList.add("Frist");
        emotionTempList.add("delete");
        emotionList.add(emotionTempList);


        mIMPagerAdapter = new IMPagerAdapter(mContext, emotionList);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        keyboardViewPager.setOffscreenPageLimit(0);
        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String msg, int position) {
                // "delete" sends a synthetic DEL key down and up to the field. Removal therefore
                // follows the editor's own backspace handling at the cursor, rather than trimming
                // the string directly.
                if (msg.equals("delete")) {
                    KeyEvent key_back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent key_up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, key_back);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, key_up);
                } else {
                    // Inserts at the cursor. A missing selection (-1) or a cursor at or past the
                    // end falls back to append. For the text "ab", a cursor at 1 inserts between
                    // the letters, while a cursor at 2 appends.
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    if (index < 0 || index >= editable.length()) {
                        editable.append(msg);
                    } else {
                        editable.insert(index, msg);
                    }
                }
            }
        });
        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        circleNavigator.setCircleCount(mTabList.size());
        circleNavigator.setCircleColor(R.color.color_e6e6e6);
        circleNavigator.setCircleSpacing(10);
        circleNavigator.setStrokeWidth(1);
        circleNavigator.setRadius(5);
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        // Starts both the indicator and the pager on index 1, the second emoji page, because
        // mCurrentItem still holds its initial 1 here.
        magicIndicator.onPageSelected(mCurrentItem);
        keyboardViewPager.setCurrentItem(mCurrentItem, false);
        SoftHideKeyBoardUtil mSoftHideKeyBoardUtil = new SoftHideKeyBoardUtil(this);
        // The starting height comes from SoftHideKeyBoardUtil's current height difference. The
        // listener below replaces it with the real keyboard height each time the keyboard opens.
        mIMPagerAdapter.setHeight(mSoftHideKeyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(mSoftHideKeyBoardUtil.getHeightDifference());
        mSoftHideKeyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                DMLog.d("软盘打开:  " + keyboardHeight);
                // Both branches resize the panel to the keyboard height and scroll to the newest
                // message. Only when the panel is not already showing is it shown first.
                if (!isEmotionShowing()) {
                    showEmotionPanel();
                    mIMPagerAdapter.setHeight(keyboardHeight);
                    updateEmotionPanelHeight(keyboardHeight);
                    mIMMsgAdapter.scrollToPositionEnd(recyclerView);
                } else {
                    mIMPagerAdapter.setHeight(keyboardHeight);
                    updateEmotionPanelHeight(keyboardHeight);
                    mIMMsgAdapter.scrollToPositionEnd(recyclerView);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("软盘关闭:  ");
                // smilImageView is visible after switching back to text input, so closing the
                // keyboard in that mode also hides the panel. In the other mode the panel is left
                // as it is.
                if (smilImageView.getVisibility() == View.VISIBLE) {
                    hideEmotionPanel();
                    mIMMsgAdapter.scrollToPositionEnd(recyclerView);
                } else {
                    mIMMsgAdapter.scrollToPositionEnd(recyclerView);
                }
            }
        });
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        inputEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the image-picker button for the send button, and clearing
                // the field swaps them back.
                if (s.length() > 0) {
                    imgImageView.setVisibility(View.GONE);
                    sendMissTextView1.setVisibility(View.VISIBLE);
                } else {
                    imgImageView.setVisibility(View.VISIBLE);
                    sendMissTextView1.setVisibility(View.GONE);
                }
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
                // Each send path reads the text, clears the field, then calls sendMsg. The text is
                // gone even if sendMsg returns early because fromInfo is still null. Returning
                // true consumes the send action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = v.getText().toString();
                    inputEditText.setText("");
                    sendMsg(false, msg);
                    return true;
                }
                return false;
            }
        });
        sendMissTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(false, msg);
            }
        });
        sendMissTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(false, msg);
            }
        });
        inputImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two icons toggle each other. Choosing text input shows the emoji icon and
                // passes false to changeEmotionPanelVisibility; choosing emoji shows the input
                // icon and passes true.
                smilImageView.setVisibility(View.VISIBLE);
                inputImageView.setVisibility(View.GONE);
                changeEmotionPanelVisibility(inputEditText, false);
            }
        });
        smilImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputImageView.setVisibility(View.VISIBLE);
                smilImageView.setVisibility(View.GONE);
                changeEmotionPanelVisibility(inputEditText, true);
            }
        });
        imgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the camera/album popup opens.
                hideSoftKey(inputEditText);
                mPopupUtils.openPhotoSelect(v, new PopupUtils.PhotoSelect() {
                    @Override
                    public void onCamera(View view) {
                        // onActivityResult switches on the same request codes.
                        checkPicPermissions(RESULT_CAMERA_IMAGE);
                    }

                    @Override
                    public void onAlbum(View view) {
                        checkPicPermissions(RESULT_LOAD_IMAGE);
                    }
                });

            }
        });
    }


    @Override
    protected void initData() {
        // With no RosterInfo in the bundle, the chat opens with "admin". A roster entry whose bare
        // jid equals the current user's own jid name shows a toast and finishes. Returning here
        // also skips initToJib, so no history is loaded.
        RosterInfo rosterInfo = (RosterInfo) getBundle().getSerializable("RosterInfo");
        if (rosterInfo == null) {
            initFromJib("admin");
        } else {
            if (String.valueOf(rosterInfo.getBareJid()).equals(XmppConfig.getJidName(AppConfig.getUserNum()))) {
                showToastAndFinish("不能和自己聊天");
                return;
            }
            initFromJib(rosterInfo.getBareJid());
        }
        initToJib();
    }

    /**
     * heJib is set before the lookup, so it is ready for initToJib. fromInfo, the adapter's peer
     * info and the title arrive later in the callback. The title prefers the note name and falls
     * back to the nickname, and it is set through runOnUiThread so it lands on the main thread.
     */
    private void initFromJib(String jid) {
        heJib = XmppConfig.getJidName(jid);
        XmppConnection.getInstance().getVCard(heJib, new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                if (t != null) {
                    fromInfo = (RosterInfo) t;
                    DMLog.d("initFromJib  " + fromInfo.toString());
                    mIMMsgAdapter.setFromInfo(fromInfo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(StringUtils.isEmpty(fromInfo.getNoteTheName()) ? fromInfo.getNickName() : fromInfo.getNoteTheName());
                        }
                    });

                }
            }
        });
    }

    /**
     * The history load starts at once and does not wait for either vCard. It needs only meJib and
     * heJib, so initFromJib must have run first.
     */
    private void initToJib() {
        meJib = XmppConfig.getJidName(AppConfig.getUserNum());
        XmppConnection.getInstance().getVCard(meJib, new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                RosterInfo rosterInfo = (RosterInfo) t;
                if (rosterInfo != null) {
                    DMLog.d("initToJib  " + rosterInfo.toString());
                    mIMMsgAdapter.setToInfo(rosterInfo);
                }
            }
        });
        getMessageList(meJib, heJib);
    }


    @OnClick({R.id.addMap, R.id.imReaEmojiTextView, R.id.sendMissTextView, R.id.tv_right, R.id.msgListSmilImageView, R.id.msgListInputImageView, R.id.msgListImgImageView})
    public void onViewClicked(View view) {
        // A click for which checkClick returns true is dropped before the switch.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.addMap:
                Bundle bundle = getBundle();
                bundle.putParcelable("LatLng", EvvobexLocation.getSLatLng());
                bundle.putString("MapImg", "1");
                // The current location from EvvobexLocation is passed in under LatLng. Request
                // code 35 brings back an address, a name, coordinates and a map image path, which
                // the matching case in onActivityResult handles.
                startActivityForResult(IMMsgLocationActivity.class, bundle, 35);
                break;
            case R.id.imReaEmojiTextView:
                keyboardViewPager.setCurrentItem(0);
                break;
            case R.id.sendMissTextView:
                String msg = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(false, msg);
                break;
            case R.id.tv_right:
                // The remark dialog only opens once heJib is known. Empty input shows a toast and
                // returns true. Otherwise the note is posted with the peer's nickname, or an empty
                // string when fromInfo is not loaded yet, and false is returned.
                if (heJib != null)
                    new InputDialog(mContext, 16).show("设置备注", "取消", "完成", new InputDialog.ConfirmClickListener() {
                        @Override
                        public boolean onConfirmClick(Dialog dialog, String content) {
                            if (StringUtils.isEmpty(content)) {
                                ToastUtil.getInstant().show(mContext, "备注名不能为空");
                                return true;
                            }
                            addFriendNotes(heJib, fromInfo == null ? "" : fromInfo.getNickName(), content);
                            return false;
                        }
                    });
                break;
        }
    }

    /**
     * Sends the body to heJib through the shared XmppConnection. After a successful send, when
     * fromInfo.getAvailable() is 0, the text also goes out as a push through the user control API,
     * using the peer's number and phone. Map messages push a fixed placeholder label instead of
     * their JSON body, and push results are ignored.
     */
    public void sendMsg(boolean isMapMsg, String msg) {
        if (fromInfo == null) return;
        XmppConnection.getInstance().sendMsg(heJib, msg, new SendCall() {
            @Override
            public void onSuccess(String s) {
                if (fromInfo.getAvailable() == 0) {
                    String content = msg;
                    if (isMapMsg) {
                        content = "[位置]";
                    }
                    HttpManager.getUserControl().pushMessage(mContext, XmppConfig.getNum(heJib), content, fromInfo.getPhone(), new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {

                        }

                    });
                }
            }

            @Override
            public void onFailure(int errCode, String msgData) {
                // Every failure is logged. Only the not-connected, empty-message and logged-out
                // codes also show the returned message as a toast.
                DMLog.e(errCode + msgData);
                if (errCode == SendCall.XmppNotConnected) {
                    ToastUtil.getInstant().show(mContext, msgData);
                } else if (errCode == SendCall.XmppMsgEmpty) {
                    ToastUtil.getInstant().show(mContext, msgData);
                } else if (errCode == SendCall.XmppLogOut) {
                    ToastUtil.getInstant().show(mContext, msgData);
                }
            }
        });
    }

    /**
     * On success, the title takes the server's note name even without fromInfo. When fromInfo
     * exists, its three note fields are updated and saved asynchronously, so the local roster
     * entry carries the new remark.
     */
    private void addFriendNotes(String JIB, String NickName, String content) {
        HttpManager.getLifeCircleControl().AddFriendNotes(mContext, JIB, NickName, content, new PostCallBack<FriendNoteBase>() {
            @Override
            public void onSuccess(JsonResult<FriendNoteBase> result) {
                FriendNoteBase friendNoteBase = result.getData();
                if (friendNoteBase != null) {
                    setTitle(friendNoteBase.getNoteTheName());
                    if (fromInfo == null) return;
                    fromInfo.setNoteTheName(friendNoteBase.getNoteTheName());
                    fromInfo.setNotesUserNum(friendNoteBase.getNotesUserNum());
                    fromInfo.setNotesUserName(friendNoteBase.getNotesUserName());
                    DMLog.d("修改备注 " + fromInfo.toString());
                    fromInfo.saveAsync();
                }
            }
        });
    }

    /**
     * An empty local table for this conversation falls back to the server: mCurrentItem is reset
     * to 1 and page 1 is requested, and addIMArchive saves that page locally before showing it.
     */
    private void getMessageList(String meJib, String heJib) {
        DMLog.d("getIMArchive  " + meJib + "  " + heJib);
        // Returns the newest 100 rows of this conversation, which sortIMMessage puts oldest first.
        // Every row of the conversation is then stamped read with the current time.
        LitePal.where("meAndHim = ?", meJib + heJib).limit(100).order("sentDate desc").findAsync(MessageInfo.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> t) {
                        if (t.size() > 0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("redDate", System.currentTimeMillis());
                            sortIMMessage(false, (List<MessageInfo>) t);
                            LitePal.updateAll(MessageInfo.class, contentValues, "meAndHim = ?", meJib + heJib);
                        } else {
                            mCurrentItem = 1;
                            addIMArchive(mCurrentItem, meJib, heJib);
                        }
                    }
                });
    }

    /**
     * Loads one server archive page for the pair. Each row gets item type 1 when its fromJID
     * differs from meJib (the peer's message) and 0 otherwise; it is also given the meAndHim key
     * and stamped read. Page 1 is saved to LitePal and then replaces the list, while later pages
     * are only prepended in memory. finishRefresh is called only for pages above 1, since only
     * those come from the pull gesture.
     */
    private void addIMArchive(final int currentItem, String meJib, String heJib) {
        DMLog.d("getIMArchive  " + meJib + "  " + heJib);
        HttpManager.getOtherControl().getIMArchive(this, currentItem + "", "", "", meJib, heJib, "", new PostCallBack<IMMsgList>() {
            @Override
            public void onSuccess(JsonResult<IMMsgList> result) {
                IMMsgList data = result.getData();
                if (data != null) {
                    List<MessageInfo> list = data.getList();
                    if (list != null) {
                        // mCurrentItem moves to this page only when a list arrives. A null list or
                        // a failure leaves it unchanged, so the next pull asks for the same page
                        // again. After page 2 succeeds, for example, the next pull requests page
                        // 3.
                        mCurrentItem = currentItem;
                        for (MessageInfo messageInfo : list) {
                            messageInfo.setItemType(!messageInfo.getFromJID().equals(meJib) ? 1 : 0);
                            messageInfo.setMeAndHim(meJib + heJib);
                            messageInfo.setRedDate(System.currentTimeMillis());
                        }
                        if (currentItem > 1) {
                            sortIMMessage(true, list);
                        } else {
                            // The list is shown from the save callback whatever its success flag,
                            // so the first page appears only after the save attempt ends.
                            LitePal.saveAllAsync(list).listen(new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    sortIMMessage(false, list);
                                }
                            });
                        }
                    } else {
                        if (currentItem > 1) {
                            finishRefresh(true);
                        }
                    }
                } else {
                    if (currentItem > 1) {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context mContext, String msgError) {
                if (currentItem > 1) {
                    finishRefresh(false);
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly. The scroll waits 100
     * ms so the new row has been laid out before scrolling to the end. Messages of other
     * conversations are left unread for the conversation list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessage(MessageInfo info) {
        if (!(meJib + heJib).equals(info.getMeAndHim())) return;
        info.setRedDate(System.currentTimeMillis());
        info.saveAsync();
        mIMMsgAdapter.addData(info);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIMMsgAdapter.scrollToPositionEnd(recyclerView);
            }
        }, 100);
    }

    /**
     * Sorts the list in place by sentDate, oldest first. It then applies the list through
     * recyclerView.post, so adapter changes run on the main thread whatever thread the caller is
     * on. With isAdd, the older page goes in at position 0 and the refresh ends. Otherwise the
     * list replaces the adapter data and the view scrolls to the newest row.
     */
    private void sortIMMessage(boolean isAdd, List<MessageInfo> list) {
        Collections.sort(list, new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo o1, MessageInfo o2) {
                return o1.getSentDate().compareTo(o2.getSentDate());
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isAdd) {
                    finishRefresh(true);
                    mIMMsgAdapter.addData(0, list);
                } else {
                    mIMMsgAdapter.setNewData(mContext, list);
                    mIMMsgAdapter.scrollToPositionEnd(recyclerView);
                }
            }
        });
    }

    /**
     * RxPermissions emits true only when all three permissions are granted; a denial does nothing.
     * For the camera, a temporary .jpg is created and its path kept in tempFilePath before the
     * capture intent starts, because onActivityResult reads the photo from there. Any throwable
     * while preparing or starting either intent ends in a toast.
     */
    private void checkPicPermissions(int requestCode) {
        setDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    File cameraPath = FileUtils.createTempFile(".jpg");
                                    if (!cameraPath.exists()) {
                                        cameraPath.createNewFile();
                                    }
                                    tempFilePath = cameraPath.getAbsolutePath();
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Uri uri = FileProvider.getUriForFile(mContext,
                                                "com.evvobex.driversleague.fileprovider", cameraPath);
                                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    } else {
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPath));
                                    }
                                    startActivityForResult(cameraIntent, requestCode);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, requestCode);
                                }
                            }
                        } catch (Throwable e) {
                            ToastUtil.getInstant().show(mContext, "不支持发送图片");
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for all three request codes.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case RESULT_LOAD_IMAGE:
                Uri selectedImage = intent.getData();
                // The album result is resolved to a file path through the MediaStore DATA column.
                // The cursor is closed on both the found and the empty path, and a null path sends
                // nothing.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (picturePath != null) sendImg(picturePath);
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
            case RESULT_CAMERA_IMAGE:
                // The camera wrote the photo to tempFilePath, which was set in checkPicPermissions
                // or restored in onCreate.
                sendImg(tempFilePath);
                break;
            case 35:
                String address = intent.getStringExtra("Address");
                String name = intent.getStringExtra("name");
                LatLng latLng = intent.getParcelableExtra("LatLng");
                String filePath = intent.getStringExtra("filePath");
                MsgJson msgJson = new MsgJson();
                msgJson.setAddress(address);
                msgJson.setTitle(name);
                // The coordinates become a "lat,lng" string; latitude 31.2 and longitude 121.5
                // give "31.2,121.5". The item click later passes this string to
                // LocationMapActivity, while the map snapshot at filePath is uploaded by sendMap.
                msgJson.setLocation(String.valueOf(latLng.latitude) + "," + latLng.longitude);
                sendMap(filePath, msgJson);
                break;
        }
    }

    private String tempFilePath;
    /**
     * Request codes for the album pick and the camera. Both go through checkPicPermissions and are
     * matched in onActivityResult next to the location code 35.
     */
    private static final int RESULT_LOAD_IMAGE = 4;
    private static final int RESULT_CAMERA_IMAGE = 5;

    /**
     * Runs on EvvobexThreadPool. The image is compressed with a limit argument of 1080 and
     * uploaded, then a small version is made from the uploaded file's path. The check right after
     * the call reads the URL set in the callback, so an upload counts only if that callback has
     * run by the time compressImgFile returns. Only the large image's file name is sent as the
     * message body; the small name stays in the local MediaFile.
     */
    private void sendImg(String picturePath) {
        show(true);
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(picturePath);
                final MediaFile msgList = new MediaFile();
                OssSync.instance().compressImgFile(mContext, file, 1080, "OpenFire", "body", "-WJPic.jpg", new OssCallback() {
                    @Override
                    protected void onSuccess(OssFileInfo ossFileInfo) {
                        DMLog.d("上传的文件信息大图 :" + ossFileInfo.toString());
                        msgList.setImgURL(ossFileInfo.getFileName());
                        msgList.setTaskId(ossFileInfo.getRequestId());
                        OssSync.instance().compressSmallImgFile(mContext, file, ossFileInfo.getFilePath(), "OpenFire", new OssCallback() {
                            @Override
                            protected void onSuccess(OssFileInfo ossSmallFileInfo) {
                                DMLog.d("上传的文件信息小图 :" + ossSmallFileInfo.toString());
                                msgList.setSmallImgURL(ossSmallFileInfo.getFileName());
                            }
                        });
                    }
                });
                DMLog.d(" 上传的文件信息 " + msgList.toString());
                if (StringUtils.isEmpty(msgList.getImgURL())) {
                    ToastUtil.getInstant().show(mContext, "文件上传失败");
                    dismiss();
                } else {
                    sendMsg(false, msgList.getImgURL());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Follows the sendImg flow with a limit argument of 720 and no small image. A missing snapshot
     * file calls dismiss and stops. A successful upload stores the file name as the MsgJson
     * ImageURL and sends the JSON with isMapMsg true, so any push carries the placeholder label
     * instead.
     */
    private void sendMap(String picturePath, MsgJson msgJson) {
        DMLog.d("发送地图 :" + msgJson.toString());
        show(true);
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(picturePath);
                if (!file.exists()) {
                    dismiss();
                    return;
                }
                OssSync.instance().compressImgFile(mContext, file, 720, "OpenFire", "body", "-WJPic.jpg", new OssCallback() {
                    @Override
                    protected void onSuccess(OssFileInfo ossFileInfo) {
                        DMLog.d("上传的文件信息大图 :" + ossFileInfo.toString());
                        msgJson.setImageURL(ossFileInfo.getFileName());
                    }
                });
                DMLog.d(" 上传的文件信息 " + msgJson.toString());
                if (StringUtils.isEmpty(msgJson.getImageURL())) {
                    ToastUtil.getInstant().show(mContext, "文件上传失败");
                    dismiss();
                } else {
                    sendMsg(true, msgJson.toJson());
                    dismiss();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideSoftKey(inputEditText);
    }

}
