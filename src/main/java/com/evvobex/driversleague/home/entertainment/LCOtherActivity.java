/*
 * Shows one other user's life-circle posts under a header with their avatar, masked name, friend
 * toggle and note name, and lets the viewer like, collect, comment on or report each post.
 * initView reads the user from the launch bundle, wires the adapter's click listeners and paging,
 * and fetches the user's roster entry. Each post action goes through HttpManager and on success
 * calls getLifeCircleById, which swaps the refetched post into the same adapter row. A comment tap
 * stores the target post and position in fields that the three send paths read later, so it must
 * happen before any send. The comment bar's emoji pager is sized to the measured soft keyboard
 * height so both fill the same space.
 */
package com.evvobex.driversleague.home.entertainment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.keyboard.SoftHideKeyBoardUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.home.contact.adapter.IMPagerAdapter;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.adapter.MyAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleBase;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.UserLifeCircleLikeListBean;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.FriendNoteBase;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.InputDialog;
import com.evvobex.driversleague.widgets.Keyboar.KeyboardActivity;
import com.evvobex.driversleague.widgets.TextWatcherAfter;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.evvobex.driversleague.xmpp.XmppRoster;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.litepal.crud.callback.FindCallback;

/**
 * Builds on KeyboardActivity, whose emotion-panel calls (showEmotionPanel, hideEmotionPanel,
 * isEmotionShowing, changeEmotionPanelVisibility) drive the comment bar set up in initKeyboard.
 */
public class LCOtherActivity extends KeyboardActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;
    /**
     * Emoji strings that initKeyboard splits into pages of 20 for keyboardViewPager.
     */
    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;
    private IMPagerAdapter mIMPagerAdapter;
    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;
    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;
    @BindView(R.id.imReaEmojiTextView)
    EmojiTextView imReaEmojiTextView;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;
    @BindView(R.id.sendMissTextView1)
    TextView sendMissTextView1;
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    @BindView(R.id.messageBottomLinearLayout)
    LinearLayout messageBottomLinearLayout;


    private MyAdapter mMyAdapter;
    /**
     * The adapter row and post that the comment bar targets. A comment tap sets both together, and
     * every send path reads them and passes them to sendMsg.
     */
    private int mLifecirclesBeanPosition;
    private LifecirclesBean mLifecirclesBean;

    /**
     * Last page successfully loaded. Refresh (page 1) and load more (currentItem + 1) move it
     * only when that page returns data.
     */
    private int currentItem = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The viewed user's number, name and photo, read from the launch bundle in initView with "" as
     * the default.
     */
    private String UserNum;
    private String UserName;
    private String UserPhoto;

    @BindView(R.id.webIocImageView)
    ImageView webIocImageView;//头像
    @BindView(R.id.webNameTextView)
    TextView webNameTextView;//名称

    @BindView(R.id.addFriend)
    TextView addFriend;//加好友
    @BindView(R.id.enAddFriendNote)
    TextView enAddFriendNote;//备注
    private PopupUtils mPopupUtils;
    /**
     * Roster entry for the viewed user, filled by the getVCard callback. While it is null, the
     * friend toggle does nothing and note results are not stored.
     */
    private RosterInfo mRosterInfo;
    /**
     * "1" when the viewed user's number is "admin", otherwise "0". It is sent with comments and
     * passed to LCInfoActivity, while per-post actions derive the same flag from each post's own
     * author number.
     */
    private String LCNType = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_lifecircle_activity);
        setTitle(UserName + "的生活圈");
    }

    /**
     * Reads the launch bundle first, because the keyboard, list, header and roster steps that
     * follow all use the user fields set here.
     */
    @Override
    protected void initView() {
        mPopupUtils = new PopupUtils(this);

        Bundle bundle = getBundle();
        UserNum = bundle.getString("UserNum", "");
        UserName = bundle.getString("UserName", "");
        UserPhoto = bundle.getString("UserPhoto", "");

        // For example, UserNum "admin" gives "1", and any other value, including the "" default,
        // gives "0".
        LCNType = UserNum.equals("admin") ? "1" : "0";

        // Hides the comment bar and builds the emoji pager before any post can be tapped.
        initKeyboard();

        webNameTextView.setText(UserName);


        mMyAdapter = new MyAdapter();
        mMyAdapter.setLoadMore(true);
        mMyAdapter.setRecyclerView(mContext, mRecyclerView);

        // Child-view taps are dispatched by view id. Each case looks up the row's post from the
        // adapter by position.
        mMyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // checkClick decides from the view id whether to drop this tap. When it returns
                // true, no case below runs.
                if (checkClick(view.getId())) {
                    return;
                }

                switch (view.getId()) {
                    //点赞
                    case R.id.enItemGoodTextView: {
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        // isGood becomes true when any like entry carries the current user's
                        // number from AppConfig. A tap on an already liked post therefore cancels
                        // the like instead of adding another.
                        boolean isGood = false;
                        if (null != lifeCircle.getUserLifeCircleLikeList()) {
                            String userNum = AppConfig.getUserNum();
                            for (UserLifeCircleLikeListBean item : lifeCircle.getUserLifeCircleLikeList()) {
                                if (item != null && item.getUserNum() != null && item.getUserNum().equals(userNum)) {
                                    isGood = true;
                                }
                            }
                        }
                        changeLifeCircleLike(isGood, position, lifeCircle.getLifecircleModel());
                    }
                    break;

                    //收藏
                    case R.id.enItemStarTextView: {
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        // Only the exact string "1" counts as collected. That value picks cancel
                        // or add in changeLifeCircleCollect.
                        boolean isCollect = lifeCircle.getIsCollect().equals("1");
                        changeLifeCircleCollect(isCollect, position, lifeCircle.getLifecircleModel());
                    }
                    break;

                    //评论
                    case R.id.enItemMsgTextView: {
                        // Stored in fields because the send handlers in initKeyboard read these
                        // fields, not the tapped row.
                        mLifecirclesBean = mMyAdapter.getItem(position);
                        mLifecirclesBeanPosition = position;
                        messageBottomLinearLayout.setVisibility(View.VISIBLE);
                        // The bar is made visible first. The posted runnable runs on a later UI
                        // pass and then shows the emoji area and opens the keyboard on
                        // inputEditText.
                        messageBottomLinearLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                keyboardLinearLayout.setVisibility(View.VISIBLE);
                                showSoftKey(inputEditText);
                            }
                        });
                    }
                    break;

                    //跳到地图
                    case R.id.enItemAdress: {
                        // Opens the map only when the row has a model. LatLng and address come
                        // from that model's two location fields.
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        if (lifeCircle != null && lifeCircle.getLifecircleModel() != null) {
                            Bundle bundle = new Bundle();
                            LifecircleModelBean lifecircleModel = lifeCircle.getLifecircleModel();
                            bundle.putString("LatLng", lifecircleModel.getLocationInfo());
                            bundle.putString("address", lifecircleModel.getTextLocationInfo());
                            startActivity(LocationMapActivity.class, bundle);
                        }
                    }
                    break;

                    //点击头像跳浏览
                    case R.id.enItemHendIcon: {
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        if (lifeCircle != null && lifeCircle.getLifecircleModel() != null) {
                            // Starts from getBundle() and overwrites the three keys initView
                            // reads, so the new instance of this screen shows the post's author.
                            Bundle bundle = getBundle();
                            LifecircleModelBean lifecircleModel = lifeCircle.getLifecircleModel();
                            bundle.putString("UserNum", lifecircleModel.getUserNum());
                            bundle.putString("UserName", lifeCircle.getUserName());
                            bundle.putString("UserPhoto", lifeCircle.getUserPhoto());
                            startActivity(LCOtherActivity.class, bundle);
                        }
                    }
                    break;

                    //举报
                    case R.id.enItemFireIcon: {
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        // The popup offers the single label "举报". Its onCamera callback opens the
                        // reason dialog for this row's post.
                        mPopupUtils.openSeles(view, "举报", new PopupUtils.OnSelect() {
                            @Override
                            public void onCamera(View v) {
                                toLifeCircleInform(lifeCircle);
                            }
                        });
                    }
                    break;

                    //更多朋友圈
                    case R.id.moreLifeCircleTextView:
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        // Expands the comments once; later taps change nothing.
                        if (lifeCircle != null && !lifeCircle.isFindMoreAndroid()) {
                            lifeCircle.setFindMoreAndroid(true);
                            mMyAdapter.notifyItemChanged(position);
                        }
                        break;
                    default:
                        break;
                }

            }
        });


        mMyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) {
                    return;
                }

                // A row tap first closes an open emoji panel, or the keyboard when hideSoftKey
                // reports true. Only when neither was open does it start LCInfoActivity with the
                // post and LCNType.
                if (!isEmotionShowing() && !hideSoftKey(inputEditText)) {
                    LifecirclesBean lifeCircle = mMyAdapter.getItem(position);

                    Bundle bundle = getBundle();
                    bundle.putSerializable("LifecirclesBean", lifeCircle);
                    bundle.putString("LCNType", LCNType);

                    startActivity(LCInfoActivity.class, bundle);
                } else {
                    hideEmotionPanel();
                }
            }
        });


        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last loaded one. getLifeCircleList advances
                // currentItem only if that page returns data.
                getLifeCircleList(true, currentItem + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLifeCircleList(false, 1);
            }
        });
        autoRefresh();


        //头像跟名称
        BitmapUtil.showImageView(UserPhoto, webIocImageView, R.drawable.en_web);
        // Replaces the plain name set in initView with the EvvobexUtils.hidingName form.
        webNameTextView.setText(EvvobexUtils.hidingName(UserName));


        // Looks up the viewed user's roster entry. The result arrives in a callback, and the views
        // are changed through post so the updates run on the UI thread.
        XmppConnection.getInstance().getVCard(UserNum, false, new FindCallback() {
            @Override
            public <T> void onFinish(T list) {
                if (list != null) {
                    mRosterInfo = (RosterInfo) list;
                    webIocImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(mRosterInfo.getNoteTheName())) {
                                enAddFriendNote.setText(EvvobexUtils.hidingName(mRosterInfo.getNoteTheName()));
                            }
                            // friend == 1 shows the followed label and icon. Any other value shows
                            // the add-friend pair, which is the same pair of states the toggle
                            // below switches between.
                            if (mRosterInfo.getFriend() == 1) {
                                addFriend.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.other_life_1), null, null, null);
                                addFriend.setText("已关注");
                            } else {
                                addFriend.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.other_life_a_0), null, null, null);
                                addFriend.setText("加好友");
                            }
                        }
                    });
                }
            }
        });


        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until getVCard has filled mRosterInfo.
                if (mRosterInfo == null) {
                    return;
                }
                // The label, icon and local friend flag flip at once. The roster add or remove
                // runs on EvvobexThreadPool, off the UI thread, and saveAsync stores the new local
                // state.
                if (mRosterInfo.getFriend() == 1) {
                    addFriend.setText("加好友");
                    addFriend.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.other_life_a_0), null, null, null);

                    mRosterInfo.setFriend(0);
                    EvvobexThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            XmppRoster.removeUser(XmppConnection.getInstance().getRoster(), UserNum);
                        }
                    });
                } else {
                    addFriend.setText("已关注");
                    addFriend.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.other_life_1), null, null, null);
                    mRosterInfo.setFriend(1);

                    EvvobexThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            XmppRoster.addUser(XmppConnection.getInstance().getRoster(), UserNum);
                        }
                    });
                }
                mRosterInfo.saveAsync();
            }
        });


        enAddFriendNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the title, cancel and confirm labels. The dialog hands the typed text to
                // the listener below.
                new InputDialog(mContext, 16).show("设置备注", "取消", "完成", new InputDialog.ConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick(Dialog dialog, String notesName) {

                        // An empty name shows a toast and returns true. A non-empty one is sent
                        // through addFriendNotes and returns false.
                        if (StringUtils.isEmpty(notesName)) {
                            ToastUtil.getInstant().show(mContext, "备注名不能为空");
                        } else {
                            addFriendNotes(UserNum, UserName, notesName);
                            return false;
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Posts the note name for the viewed user. On a response with data, it copies the returned
     * note name and note user fields into mRosterInfo, saves the entry and shows the name.
     */
    private void addFriendNotes(String number, String name, String notesName) {
        HttpManager.getLifeCircleControl().AddFriendNotes(mContext,
                number,
                name,
                notesName,
                new PostCallBack<FriendNoteBase>() {
                    @Override
                    public void onSuccess(JsonResult<FriendNoteBase> jsonResult) {
                        FriendNoteBase searchBase = jsonResult.getData();
                        // If there is no roster entry yet, the response is dropped and the label
                        // keeps its old text.
                        if (searchBase != null && mRosterInfo != null) {
                            mRosterInfo.setNoteTheName(searchBase.getNoteTheName());
                            mRosterInfo.setNotesUserNum(searchBase.getNotesUserNum());
                            mRosterInfo.setNotesUserName(searchBase.getNotesUserName());

                            DMLog.d("修改备注 " + mRosterInfo.toString());
                            mRosterInfo.saveAsync();

                            // Shown exactly as returned, whereas the getVCard path passes the note
                            // through EvvobexUtils.hidingName first.
                            enAddFriendNote.setText(searchBase.getNoteTheName());
                        }

                    }
                });
    }


    /**
     * Builds the emoji pager and wires the comment bar: emoji input, the three send actions,
     * switching between keyboard and emoji, and the panel height.
     */
    private void initKeyboard() {
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);

        // pageData holds one list per pager page. mImImageListMark gets one entry per page, and
        // only its size is used, as the indicator's dot count.
        List<List<String>> pageData = new ArrayList<>();
        List<String> mImArrayList = null;
        List<String> mImImageListMark = new ArrayList<>();

        // A new page starts at each index divisible by 20, and the previous page is closed with
        // "delete" first. With 45 emojis, pages start at 0, 20 and 40, so pages one and two each
        // hold 20 emojis plus "delete". emojiArray must have at least one entry, since
        // mImArrayList is created only inside this loop.
        for (int i = 0; i < emojiArray.length; i++) {
            if (i % 20 == 0) {
                if (null != mImArrayList) {
                    mImArrayList.add("delete");
                    mImImageListMark.add("Frist");
                    pageData.add(mImArrayList);
                }

                mImArrayList = new ArrayList<>();
                mImArrayList.add(emojiArray[i]);
            } else {
                mImArrayList.add(emojiArray[i]);
            }
        }

        // 存在空余位置
        int emptyCount = 20 - mImArrayList.size();
        // Pads the last page to 20 with "" cells so its "delete" sits in the same slot as on full
        // pages. With 45 emojis, the last page holds 5, gets 15 blanks and then "delete", giving 3
        // pages. With exactly 40, the last page is already full, gets no blanks, and there are 2
        // pages.
        for (int i = 0; i < emptyCount; i++) {
            mImArrayList.add("");
        }

        // Closes the final page and adds its mark, so the dot count always equals the page count.
        mImImageListMark.add("Frist");
        mImArrayList.add("delete");
        pageData.add(mImArrayList);

        mIMPagerAdapter = new IMPagerAdapter(mContext, pageData);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        keyboardViewPager.setOffscreenPageLimit(0);


        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String value, int position) {

                if (checkClick(view.getId())) {
                    return;
                }

                // "delete" sends a DEL key down and up to the edit text, so it erases the same way
                // the keyboard's backspace does.
                if (value.equals("delete")) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp);
                } else {
                    // Inserts at the cursor. A negative cursor, or one at the end of the text,
                    // appends instead; at the end, that gives the same text as inserting there.
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    if (index < 0 || index >= editable.length()) {
                        editable.append(value);
                    } else {
                        editable.insert(index, value);
                    }
                }
            }
        });

        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        // One dot per page, taken from the size of mImImageListMark.
        circleNavigator.setCircleCount(mImImageListMark.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_e6e6e6));
        circleNavigator.setCircleSpacing(10);
        circleNavigator.setStrokeWidth(1);
        circleNavigator.setRadius(5);
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        magicIndicator.onPageSelected(0);

        keyboardViewPager.setCurrentItem(0, false);


        // The panel starts at the height difference measured now. Each keyboard-open event then
        // resizes both the pager adapter and the panel to the reported keyboard height.
        SoftHideKeyBoardUtil softHideKeyBoardUtil = new SoftHideKeyBoardUtil((Activity) mContext);
        mIMPagerAdapter.setHeight(softHideKeyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(softHideKeyBoardUtil.getHeightDifference());
        softHideKeyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                DMLog.d("软盘打开:  " + keyboardHeight);
                // Both branches apply the new height. The first also shows the emotion panel when
                // it was hidden.
                if (!isEmotionShowing()) {
                    showEmotionPanel();
                    mIMPagerAdapter.setHeight(keyboardHeight);

                    updateEmotionPanelHeight(keyboardHeight);
                } else {
                    mIMPagerAdapter.setHeight(keyboardHeight);
                    updateEmotionPanelHeight(keyboardHeight);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("软盘关闭:  ");
                // smilImageView is visible after an inputImageView tap, which calls
                // changeEmotionPanelVisibility with false. In that state, closing the keyboard
                // hides the panel and the whole comment bar. After a smilImageView tap the icon is
                // gone and the bar stays.
                if (smilImageView.getVisibility() == View.VISIBLE) {
                    hideEmotionPanel();
                    messageBottomLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Makes the keyboard's action key a send key. The editor listener below checks for that
        // action id.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        // sendMissTextView1 is shown only while the field holds text. sendMissTextView has no such
        // check.
        inputEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    sendMissTextView1.setVisibility(View.VISIBLE);
                } else {
                    sendMissTextView1.setVisibility(View.GONE);
                }
            }
        });
        // The IME send key, sendMissTextView1 and sendMissTextView all follow the same steps: read
        // the text, clear the field, then call sendMsg with the post stored by the last comment
        // tap.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));

                //actionId 4 == EditorInfo.IME_ACTION_SEND
                if (actionId == 4) {
                    String content = v.getText().toString();
                    inputEditText.setText("");
                    // Needs mLifecirclesBean, which is set by a comment tap on a row.
                    sendMsg(mLifecirclesBeanPosition, content, mLifecirclesBean.getLifecircleModel());
                    return true;
                }
                return false;
            }
        });
        sendMissTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(mLifecirclesBeanPosition, content, mLifecirclesBean.getLifecircleModel());
            }
        });

        // Switches to text mode: the smile icon returns and changeEmotionPanelVisibility is called
        // with false.
        inputImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smilImageView.setVisibility(View.VISIBLE);
                inputImageView.setVisibility(View.GONE);

                changeEmotionPanelVisibility(inputEditText, false);
            }
        });

        // Switches back to emoji mode: the input icon returns and changeEmotionPanelVisibility is
        // called with true.
        smilImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputImageView.setVisibility(View.VISIBLE);
                smilImageView.setVisibility(View.GONE);

                changeEmotionPanelVisibility(inputEditText, true);
            }
        });
        sendMissTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(mLifecirclesBeanPosition, content, mLifecirclesBean.getLifecircleModel());
            }
        });
    }

    //通知后台
    private void sendMsg(int position, String content, LifecircleModelBean lifecircleModel) {
        // Closes the keyboard and emoji area before the request. getLifeCircleById calls show()
        // again after a successful send.
        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        show();

        String Num = lifecircleModel.getNum();
        String UserNum = lifecircleModel.getUserNum();
        String Type = lifecircleModel.getType();
        String Title = lifecircleModel.getTitle();
        // The cover sent with the comment is the video image when one is set, otherwise the small
        // image. Likes use the same rule.
        String lifeImageURL = StringUtils.isEmpty(lifecircleModel.getVideoImageURL()) ? lifecircleModel.getSmallImageURL() : lifecircleModel.getVideoImageURL();
        HttpManager.getLifeCircleControl().ToLifeCircleComment(mContext,
                Num, content, UserNum, Type, Title, lifeImageURL, LCNType,
                new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> jsonResult) {
                        // After a successful comment, the post is refetched so its row shows the
                        // new comment.
                        getLifeCircleById(position, lifecircleModel);
                    }
                });

    }


    /**
     * isGood picks cancel or add. Both requests carry "1" when the post's author number is
     * "admin", else "0", and both reload the row through getLifeCircleById on success.
     */
    private void changeLifeCircleLike(boolean isGood, int position, LifecircleModelBean lifecircleModel) {
        show();
        if (isGood) {
            HttpManager.getLifeCircleControl().CancelLifeCircleLike(mContext,
                    lifecircleModel.getNum(),
                    lifecircleModel.getUserNum().equals("admin") ? "1" : "0",
                    new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });

        } else {

            String Num = lifecircleModel.getNum();
            String UserNum = lifecircleModel.getUserNum();
            String Type = lifecircleModel.getType();
            String Title = lifecircleModel.getTitle();
            String lifeImageURL = StringUtils.isEmpty(lifecircleModel.getVideoImageURL()) ? lifecircleModel.getSmallImageURL() : lifecircleModel.getVideoImageURL();
            String adminType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            HttpManager.getLifeCircleControl().ToLifeCircleLike(mContext, Num,
                    "", UserNum, Type, Title,
                    lifeImageURL, adminType,
                    new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        }
    }

    /**
     * Works like changeLifeCircleLike, but for collection: isCollect picks cancel or add, the
     * admin flag comes from the post's author, and success reloads the row.
     */
    private void changeLifeCircleCollect(boolean isCollect, int position, LifecircleModelBean lifecircleModel) {
        show();
        if (isCollect) {
            HttpManager.getLifeCircleControl().CancelCollection(mContext,
                    lifecircleModel.getNum(),
                    lifecircleModel.getUserNum().equals("admin") ? "1" : "0",
                    new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        } else {
            String adminType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            HttpManager.getLifeCircleControl().ToLifeCircleCollect(mContext,
                    lifecircleModel.getNum(), lifecircleModel.getTitle(),
                    adminType,
                    new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        }
    }

    /*重新加载*/
    private void getLifeCircleList(boolean loadMore, int pageSize) {
        // The value passed as pageSize is used as the page number (1 on refresh, currentItem + 1
        // on load more), with "10" sent beside it. For example, with currentItem at 3, a load more
        // asks for page 4. Returned data moves currentItem to 4; null data keeps it at 3, so the
        // next load more asks for page 4 again.
        HttpManager.getLifeCircleControl().GetLifeCircleByUserNum(mContext,
                pageSize + "", "10", UserNum, new PostCallBack<LifeCircleBase>() {
                    @Override
                    public void onSuccess(JsonResult<LifeCircleBase> jsonResult) {
                        LifeCircleBase circleBase = jsonResult.getData();
                        // Refresh replaces the adapter list, while load more appends to it. Both
                        // record the page as loaded.
                        if (null != circleBase) {
                            if (loadMore) {
                                currentItem = pageSize;
                                finishLoadMore(true);
                                mMyAdapter.addData(mContext, circleBase.getLifecircles());
                            } else {
                                currentItem = pageSize;
                                finishRefresh(true);
                                mMyAdapter.setNewData(mContext, circleBase.getLifecircles());
                            }
                        } else {
                            // Null data still ends the refresh or load as successful. Only
                            // onFailure passes false.
                            if (loadMore) {
                                finishLoadMore(true);
                            } else {
                                finishRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        if (loadMore) {
                            finishLoadMore(false);
                        } else {
                            finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Builds a centered dialog that asks for a report reason, with edt_remake bound to
     * msgCountWords and 125. It submits the report only when the reason is non-empty.
     */
    private void toLifeCircleInform(LifecirclesBean lifecirclesBean) {
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View dialog_remake = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_editext, null);

        ((TextView) dialog_remake.findViewById(R.id.tv_order_adress)).setText("举报理由");

        TextView msgCountWords = (TextView) dialog_remake.findViewById(R.id.msgCountWords);
        ClearEditText edt_remake = (ClearEditText) dialog_remake.findViewById(R.id.edt_remake);
        edt_remake.setCountWords(125, msgCountWords);
        LinearLayout remake_ok = (LinearLayout) dialog_remake.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = (LinearLayout) dialog_remake.findViewById(R.id.remake_cancel);


        dialog.getWindow().setContentView(dialog_remake);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason shows a toast and leaves the dialog open.
                if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请输入原因");
                } else {
                    dialog.dismiss();

                    HttpManager.getLifeCircleControl().ToLifeCircleInform(mContext,
                            lifecirclesBean.getLifecircleModel().getNum(),
                            null,
                            lifecirclesBean.getLifecircleModel().getTitle(),
                            "0",
                            edt_remake.getText().toString(), new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> jsonResult) {
                                    // Shows the server's message on success and the error text on
                                    // failure.
                                    ToastUtil.getInstant().show(mContext, jsonResult.getMessage());
                                }

                                @Override
                                public void onFailure(Context context, String msg) {
                                    ToastUtil.getInstant().show(mContext, msg);
                                }
                            });
                }
            }
        });
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /*重新加载*/
    private void getLifeCircleById(int position, LifecircleModelBean lifecirclesBean) {
        // Refetches one post by its number, sending "1" as the type when its author number is
        // "admin". On a non-empty result, it replaces the adapter row at position with the first
        // returned post; an empty result leaves the row unchanged.
        show();
        String num = lifecirclesBean.getNum();
        String type = lifecirclesBean.getUserNum().equals("admin") ? "1" : "0";
        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext,
                num, type, new PostCallBack<LifeCircleBase>() {
                    @Override
                    public void onSuccess(JsonResult<LifeCircleBase> jsonResult) {
                        LifeCircleBase circleBase = jsonResult.getData();
                        // These three checks guard the get(0) below against null data, a null list
                        // and an empty list.
                        if (null != circleBase && circleBase.getLifecircles() != null && circleBase.getLifecircles().size() > 0) {
                            LifecirclesBean lifeCircle = jsonResult.getData().getLifecircles().get(0);
                            mMyAdapter.setData(position, lifeCircle);
                        }
                    }
                });
    }
}
