/*
 * Shows a refreshable, paged list of life-circle posts and lets the user act on each row: collect,
 * like, delete or report, reply, and open the author, the map or the post detail. initView wires
 * the adapter's click handlers, the reply bar and the pull-to-refresh callbacks; initData then
 * starts loading. Refresh asks for page 1 and load-more for the page after currentItem, 10 posts
 * each, through MyGetLifeCircleList. Each row action sends one request and, on success, fetches
 * that post again by its number and puts it back into the same row. A reply keeps the tapped post
 * and its position in fields until the text is sent from the keyboard or the send button.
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

import androidx.annotation.Nullable;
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
import com.evvobex.driversleague.home.contact.adapter.IMPagerAdapter;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.adapter.MyAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleBase;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.UserLifeCircleLikeListBean;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.widgets.Keyboar.KeyboardFragment;
import com.evvobex.driversleague.widgets.TextWatcherAfter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Keeps the post type across rebuilds through the saved state, and keeps the last page loaded in
 * currentItem, so load-more can ask for the next page.
 */
public class LCMyFragment extends KeyboardFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imReaEmojiTextView)
    EmojiTextView imReaEmojiTextView;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;

    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;
    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;
    @BindView(R.id.sendMissTextView1)
    TextView sendMissTextView1;
    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;
    @BindView(R.id.messageBottomLinearLayout)
    LinearLayout messageBottomLinearLayout;

    /**
     * Created in initView, so the list callbacks and the per-post refresh only run after the view
     * is set up.
     */
    private MyAdapter mMyAdapter;
    /**
     * Replaced by the constructor argument, or the saved state on a rebuild; passed unchanged
     * to every list request.
     */
    private String lifeCircleType = "1";
    /**
     * Number of the last page applied to the list; it starts at 1 and changes only when a response
     * carries data.
     */
    private int currentItem = 1;
    private PopupUtils mPopupUtils;
    /**
     * Post that the reply bar answers; set by the reply tap and read when the text is sent, so the
     * send paths need a reply tap first.
     */
    private LifecirclesBean mLifecirclesBean;
    /**
     * Adapter position of mLifecirclesBean, used to replace that row once the comment is posted.
     */
    private int mLifecirclesBeanPosition;
    /**
     * Feeds the emoji pages to keyboardViewPager; its item height follows the soft keyboard
     * height.
     */
    private IMPagerAdapter mIMPagerAdapter;

    /**
     * Sets the type that every list request in this page sends.
     */
    public LCMyFragment(String lifeCircleTypeID) {
        lifeCircleType = lifeCircleTypeID;
        setUIVisible(false);
    }

    /**
     * The system rebuilds the page with this; onCreate takes the type back from the saved state.
     */
    public LCMyFragment() {
        setUIVisible(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read back only on a rebuild; on a first start the constructor value or the
        // default "1" stays.
        if (savedInstanceState != null) {
            lifeCircleType = savedInstanceState.getString("lifeCircleType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the type under the same key that onCreate reads.
        outState.putString("lifeCircleType", lifeCircleType);
    }

    @Override
    protected void initView() {
        mPopupUtils = new PopupUtils(getBaseActivity());
        // Runs before the adapter is set up, so the reply bar and emoji panel start hidden.
        initKeyboard();

        mMyAdapter = new MyAdapter();
        // Load-more is turned on here, and the listener below answers it with the next page.
        mMyAdapter.setLoadMore(true);
        mMyAdapter.setRecyclerView(mContext, mRecyclerView);
        mMyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When checkClick returns true for this view id, the tap is ignored.
                if (checkClick(view.getId()))
                    return;
                switch (view.getId()) {
                    case R.id.enItemStarTextView://收藏
                        LifecirclesBean item1 = mMyAdapter.getItem(position);

                        // An isCollect value of "1" counts as already collected, so the call below
                        // removes the collection; any other value adds it.
                        boolean isCollect=item1.getIsCollect().equals("1");
                        changeLifeCircleCollect(isCollect, position, item1.getLifecircleModel());
                        break;
                    case R.id.enItemGoodTextView://点赞
                        // The post counts as liked only if some entry in its like list has the
                        // current user's number. Null entries, entries with a null number and a
                        // null list all count as not liked, which leads to a like request.
                        boolean isRes = false;
                        LifecirclesBean item2 = mMyAdapter.getItem(position);
                        if (item2.getUserLifeCircleLikeList() != null) {
                            String userNum = AppConfig.getUserNum();
                            for (UserLifeCircleLikeListBean userLifeCircleLikeListBean :
                                    item2.getUserLifeCircleLikeList()) {
                                if (userLifeCircleLikeListBean != null) {
                                    if (userLifeCircleLikeListBean.getUserNum() != null) {
                                        if (userLifeCircleLikeListBean.getUserNum().equals(userNum))
                                            isRes = true;
                                    }
                                }
                            }
                        }
                        changeLifeCircleLike(isRes, position, item2.getLifecircleModel());
                        break;
                    case R.id.enItemFireIcon://删除或举报
                        LifecirclesBean lifeCircle = mMyAdapter.getItem(position);
                        // The popup offers delete when the post's author number matches the
                        // current user's number, and report otherwise.
                        if (lifeCircle.getLifecircleModel().getUserNum().equals(AppConfig.getUserNum())) {
                            mPopupUtils.openSeles(view, "\u5220\u9664", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View view) {
                                    // The delete request uses the post's number. On success the
                                    // row object itself is removed, not the tapped position, so it
                                    // still works if rows have moved meanwhile.
                                    HttpManager.getLifeCircleControl().DelLifeCircle(mContext, lifeCircle.getLifecircleModel().getNum(), new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            // Removes the deleted post's row wherever it is now.
                                            mMyAdapter.remove(lifeCircle);
                                            ToastUtil.getInstant().show(mContext, result.getMessage());
                                        }
                                    });
                                }
                            });
                        } else {
                            // Opens the report-reason dialog for posts that other users wrote.
                            mPopupUtils.openSeles(view, "\u4e3e\u62a5", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View view) {
                                    toLifeCircleInform(lifeCircle);
                                }
                            });
                        }
                        break;
                    case R.id.enItemHendIcon://个人详情
                        LifecirclesBean item = mMyAdapter.getItem(position);
                        // Nothing opens when the row or its model is null; the author's number,
                        // name and photo go to LCOtherActivity.
                        if (item != null && item.getLifecircleModel() != null) {
                            Bundle mBundle = getBundle();
                            mBundle.putString("UserNum", item.getLifecircleModel().getUserNum());
                            mBundle.putString("UserName", item.getUserName());
                            mBundle.putString("UserPhoto", item.getUserPhoto());
                            startActivity(LCOtherActivity.class, mBundle);
                        }
                        break;
                    case R.id.enItemMsgTextView://回复
                        // Kept in fields because the reply is sent later from a separate listener
                        // (the editor action or the send button).
                        mLifecirclesBean = mMyAdapter.getItem(position);
                        mLifecirclesBeanPosition = position;
                        messageBottomLinearLayout.setVisibility(View.VISIBLE);
                        // The bar is made visible first, and the panel and keyboard are shown in a
                        // posted runnable, so they act after the bar has been laid out.
                        messageBottomLinearLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                keyboardLinearLayout.setVisibility(View.VISIBLE);
                                showSoftKey(inputEditText);
                            }
                        });
                        break;
                    case R.id.enItemAdress://定位（点击地址定位）
                        // The location string and the address text are passed as they are to the
                        // map screen; rows without a model do nothing.
                        LifecirclesBean item0 = mMyAdapter.getItem(position);
                        if (item0 != null) {
                            if (item0.getLifecircleModel() != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("LatLng", item0.getLifecircleModel().getLocationInfo());
                                mBundle.putString("address", item0.getLifecircleModel().getTextLocationInfo());
                                startActivity(LocationMapActivity.class, mBundle);
                            }
                        }
                        break;
                    case R.id.moreLifeCircleTextView://查看更多
                        LifecirclesBean lb = mMyAdapter.getItem(position);
                        if (lb != null) {
                            // The flag is set only once: a second tap on an already expanded row
                            // does not redraw anything.
                            if (!lb.isFindMoreAndroid()) {
                                lb.setFindMoreAndroid(true);
                                mMyAdapter.notifyItemChanged(position);
                            }
                        }
                        break;
                }
            }
        });
        mMyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId()))
                    return;
                // Opens the detail screen with the whole row object put into the bundle as
                // Serializable.
                LifecirclesBean item = mMyAdapter.getItem(position);

                Bundle mBundle = getBundle();
                mBundle.putSerializable("LifecirclesBean", item);
                // Posts whose author number is "admin" open with LCNType "1"; all others use "0".
                mBundle.putString("LCNType", item.getLifecircleModel().getUserNum().equals("admin") ? "1" : "0");
                startActivity(LCInfoActivity.class, mBundle);
            }
        });

        // Both paths send lifeCircleType; refresh always restarts at page 1, and load-more asks
        // for the page after currentItem.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after a refresh that set currentItem to 1, this asks for page 2. If
                // that call fails, currentItem stays 1, so the next load-more asks for page 2
                // again.
                getLifeCircleList(true, lifeCircleType, currentItem + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLifeCircleList(false, lifeCircleType, 1);
            }
        });
    }

    @Override
    protected void initData(Context mContext) {
        DMLog.d("initData ");
        // The first load goes through autoRefresh rather than a direct list request, so it uses
        // the same refresh path as a user pull.
        autoRefresh();
    }

    /**
     * Builds the emoji pages and indicator, ties the emoji panel to the soft keyboard height, and
     * wires the reply input's send and mode buttons.
     */
    private void initKeyboard() {
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);

        // Each entry in pageList marks one page for the indicator, so its size matches pages.
        List<List<String>> pages = new ArrayList<>();//page 页

        List<String> pageList = new ArrayList<>();
        List<String> page = null;
        for (int i = 0; i < emojiArray.length; i++) {
            // A new page starts every 20 emojis; the page just closed gets a "delete" entry, so
            // full pages hold 20 emojis plus delete, 21 cells.
            if (i % 20 == 0) {
                if (page != null) {
                    page.add("delete");
                    pageList.add("Frist");
                    pages.add(page);
                }
                page = new ArrayList<>();
                page.add(emojiArray[i]);
            } else {
                page.add(emojiArray[i]);
            }
        }
        // Only the last page is padded with "" up to 20 before "delete" is added. For example, 45
        // emojis give pages of 20, 20 and 5; the last one gets 15 blanks and a delete, and there
        // are 3 pages in all.
        int len=20-page.size();
        if(len>0){
            for (int i = 0; i < len; i++) {
                page.add("");
            }
        }
        // Counts the last page, which the loop never closes, so the circle count equals the number
        // of pages.
        pageList.add("Frist");
        page.add("delete");
        pages.add(page);

        // The indicator below is bound to this pager, so the adapter is set first.
        mIMPagerAdapter = new IMPagerAdapter(mContext, pages);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        keyboardViewPager.setOffscreenPageLimit(0);

        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String s, int position) {
                if (checkClick(view.getId())) return;
                // The delete cell sends a down and up DEL key pair to the field, so it erases as a
                // backspace key does.
                if (s.equals("delete")) {
                    KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp);
                } else {
                    int curser = inputEditText.getSelectionStart();//获取光标位置
                    Editable editable = inputEditText.getEditableText();
                    // A cursor that is missing or at the end appends; otherwise the emoji goes in
                    // at the cursor. For example, with "ab" and the cursor at 1, "x" gives "axb".
                    if (curser < 0 || curser >= editable.length()) {
                        editable.append(s);
                    } else {
                        editable.insert(curser, s);
                    }
                }
            }
        });

        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        // One circle per page, taken from pageList, starting at page 0.
        circleNavigator.setCircleCount(pageList.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_e6e6e6));
        circleNavigator.setCircleSpacing(10);
        circleNavigator.setStrokeWidth(1);
        circleNavigator.setRadius(5);
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        magicIndicator.onPageSelected(0);
        keyboardViewPager.setCurrentItem(0, false);

        // The keyboard utility takes the context as an Activity, so this page must be hosted in
        // one. The current height difference sets the starting panel height.
        SoftHideKeyBoardUtil keyBoardUtil = new SoftHideKeyBoardUtil((Activity) mContext);
        mIMPagerAdapter.setHeight(keyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(keyBoardUtil.getHeightDifference());

        keyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                DMLog.d("\u8f6f\u76d8\u6253\u5f00:  " + keyboardHeight);
                // Both branches set the emoji pager and panel to the reported keyboard height; the
                // panel is also opened when it is not yet showing.
                if (!isEmotionShowing()) {
                    showEmotionPanel();//打开表情盘
                    mIMPagerAdapter.setHeight(keyboardHeight);
                    updateEmotionPanelHeight(keyboardHeight);
                } else {
                    mIMPagerAdapter.setHeight(keyboardHeight);
                    updateEmotionPanelHeight(keyboardHeight);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("\u8f6f\u76d8\u5173\u95ed:  ");
                // When the smiley button is showing, a keyboard close hides the emoji panel and
                // the whole reply bar.
                if (smilImageView.getVisibility() == View.VISIBLE) {//表情
                    hideEmotionPanel();//隐藏表情盘
                    messageBottomLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Makes the keyboard show a send action, which the editor listener below handles.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        inputEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The send button is shown only while the field has text.
                if (s.length() > 0) {
                    sendMissTextView1.setVisibility(View.VISIBLE);
                } else {
                    sendMissTextView1.setVisibility(View.GONE);
                }
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
                // Only the send action is consumed; other actions return false and are left to the
                // default handling. The field is cleared before sending, and the text is taken
                // first.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = v.getText().toString();
                    inputEditText.setText("");
                    sendMsg(msg, mLifecirclesBeanPosition, mLifecirclesBean.getLifecircleModel());
                    return true;
                }
                return false;
            }
        });

        sendMissTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputEditText.getText().toString();
                inputEditText.setText("");
                // Same send path as the keyboard action: takes the text, clears the field and
                // comments on the stored post.
                sendMsg(msg, mLifecirclesBeanPosition, mLifecirclesBean.getLifecircleModel());
            }
        });

        inputImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps swap the two mode icons; this one passes false to
                // changeEmotionPanelVisibility, and the smiley button passes true.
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
    }

    /**
     * Closes the keyboard and emoji panel, then posts the comment on the post's number with its
     * author, type, title and photo. On success only that row is fetched again.
     */
    private void sendMsg(String msg, final int position, final LifecircleModelBean lifecircleModel) {
        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        show();

        String num = lifecircleModel.getNum();
        String userNum = lifecircleModel.getUserNum();
        String type = lifecircleModel.getType();
        String lifecircleTitle = lifecircleModel.getTitle();
        // Uses the video image URL when it has text, and the small image URL otherwise.
        String photoUrl = StringUtils.isEmpty(lifecircleModel.getVideoImageURL()) ? lifecircleModel.getSmallImageURL() : lifecircleModel.getVideoImageURL();
        // The notice flag is "1" for posts whose author number is "admin" and "0" otherwise; the
        // like, collect and refetch calls use the same rule.
        String isNotice = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
        HttpManager.getLifeCircleControl()
                .ToLifeCircleComment(mContext, num, msg, userNum,
                        type, lifecircleTitle, photoUrl, isNotice,
                        new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                getLifeCircleById(position, lifecircleModel);
                            }
                        });
    }

    /**
     * The isLike flag tells the current state: true removes the like and false adds one. Both
     * paths fetch the row again on success instead of changing it locally.
     */
    private void changeLifeCircleLike(boolean isLike, final int position, final LifecircleModelBean lifecircleModel) {
        show();

        if (isLike) {
            String isNotice = "0";
            if (lifecircleModel.getUserNum().equals("admin"))
                isNotice = "1";
            HttpManager.getLifeCircleControl()
                    .CancelLifeCircleLike(mContext, lifecircleModel.getNum(), isNotice,
                            new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> result) {
                                    //更新这一条数据 （GetLifeCircleById）
                                    getLifeCircleById(position, lifecircleModel);
                                }
                            });
        } else {
            String userNum = lifecircleModel.getUserNum();
            String type = lifecircleModel.getType();
            String lifecircleTitle = lifecircleModel.getTitle();
            String photoUrl = StringUtils.isEmpty(lifecircleModel.getVideoImageURL()) ? lifecircleModel.getSmallImageURL() : lifecircleModel.getVideoImageURL();

            String isNotice = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            String num = lifecircleModel.getNum();
            // The second argument is passed as an empty string; the rest describe the post:
            // author, type, title, picture and notice flag.
            HttpManager.getLifeCircleControl()
                    .ToLifeCircleLike(mContext, num, "",
                            userNum, type, lifecircleTitle,
                            photoUrl, isNotice,
                            new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> result) {
                                    //更新这一条数据 （GetLifeCircleById）
                                    getLifeCircleById(position, lifecircleModel);
                                }
                            });
        }
    }

    /**
     * The isCollection flag tells the current state, so each tap flips it; adding sends the title,
     * while removing needs only the number and notice flag.
     */
    private void changeLifeCircleCollect(boolean isCollection, final int position, final LifecircleModelBean lifecircleModel) {
        show();
        if (isCollection) {//取消收藏
            String isNotice = "0";
            if (lifecircleModel.getUserNum().equals("admin"))
                isNotice = "1";
            HttpManager.getLifeCircleControl()
                    .CancelCollection(mContext, lifecircleModel.getNum(),
                            isNotice, new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> result) {
                                    //更新这一条数据 （GetLifeCircleById）
                                    getLifeCircleById(position, lifecircleModel);
                                }
                            });
        } else {//添加收藏
            String lifecircleTitle = lifecircleModel.getTitle();
            String isNotice = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            HttpManager.getLifeCircleControl()
                    .ToLifeCircleCollect(mContext, lifecircleModel.getNum(),
                            lifecircleTitle, isNotice,
                            new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> result) {
                                    //更新这一条数据 （GetLifeCircleById）
                                    getLifeCircleById(position, lifecircleModel);
                                }
                            });
        }
    }

    /**
     * Fetches one post by its number and puts it back at the given position. A null result or an
     * empty list leaves the row as it was, and only the first post in the list is used.
     */
    private void getLifeCircleById(final int position, final LifecircleModelBean lifecircleModel) {
        show();
        String isNotice = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";

        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext,
                lifecircleModel.getNum(), isNotice, new PostCallBack<LifeCircleBase>() {
                    @Override
                    public void onSuccess(JsonResult<LifeCircleBase> result) {
                        LifeCircleBase data = result.getData();
                        if (data != null) {
                            if (data.getLifecircles() != null && data.getLifecircles().size() > 0) {
                                LifecirclesBean bean = result.getData().getLifecircles().get(0);
                                mMyAdapter.setData(position, bean);
                            }
                        }
                    }
                });
    }

    /**
     * The isAdd flag picks the load-more path (append, then finish load-more) or the refresh path
     * (replace, then finish refresh). Page size is fixed at 10.
     */
    private void getLifeCircleList(final boolean isAdd, String lifecircleType, int page) {
        HttpManager.getLifeCircleControl()
                .MyGetLifeCircleList(mContext, lifecircleType, page + "", "10",
                        new PostCallBack<LifeCircleBase>() {
                            @Override
                            public void onSuccess(JsonResult<LifeCircleBase> result) {
                                LifeCircleBase data = result.getData();
                                if (isAdd) {
                                    if (data != null) {
                                        // The page counter moves only when data arrives, so a
                                        // response with null data finishes loading but leaves the
                                        // counter and the list unchanged.
                                        currentItem = page;
                                        finishLoadMore(true);
                                        mMyAdapter.addData(mContext, data.getLifecircles());
                                    } else {
                                        finishLoadMore(true);
                                    }
                                } else {
                                    if (data != null) {
                                        currentItem = page;
                                        finishRefresh(true);
                                        mMyAdapter.setNewData(mContext, data.getLifecircles());
                                    } else {
                                        finishRefresh(true);
                                    }
                                }
                            }

                            // A failure finishes whichever action started the call, marking it as
                            // failed, and does not touch the list or the page counter.
                            @Override
                            public void onFailure(Context context, String msg) {
                                if (isAdd) {
                                    finishLoadMore(false);
                                } else {
                                    finishRefresh(false);
                                }
                            }
                        });
    }

    /**
     * Shows a dialog asking for a report reason and sends it for the given post.
     */
    private void toLifeCircleInform(LifecirclesBean lifeCircle) {
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);

        TextView order_adress = (TextView) view.findViewById(R.id.tv_order_adress);
        order_adress.setText("\u4e3e\u62a5\u7406\u7531");
        TextView msgCountWords = (TextView) view.findViewById(R.id.msgCountWords);
        final ClearEditText edt_remake = (ClearEditText) view.findViewById(R.id.edt_remake);

        // The counter view msgCountWords is tied to the reason field with 125 as its count.
        edt_remake.setCountWords(125, msgCountWords);

        LinearLayout remake_ok = (LinearLayout) view.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = (LinearLayout) view.findViewById(R.id.remake_cancel);

        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        remake_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // An empty reason shows a toast and leaves the dialog open; only a non-empty
                // reason closes it and sends the report.
                if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "\u8bf7\u8f93\u5165\u539f\u56e0");
                } else {
                    dialog.dismiss();

                    // Sends the post's number and title, null and "0" for the other two arguments,
                    // and the reason text. The server message is shown on success and the failure
                    // message on error.
                    HttpManager.getLifeCircleControl()
                            .ToLifeCircleInform(mContext, lifeCircle.getLifecircleModel().getNum(),
                                    null, lifeCircle.getLifecircleModel().getTitle(),
                                    "0", edt_remake.getText().toString(),
                                    new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            ToastUtil.getInstant().show(mContext, result.getMessage());
                                        }

                                        @Override
                                        public void onFailure(Context context, String msg) {
                                            ToastUtil.getInstant().show(mContext, msg);
                                        }
                                    });
                }
            }
        });
        // Cancel only closes the dialog; no request is sent.
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The layout must hold every view bound above, or the bindings and initKeyboard will not find
     * them.
     */
    @Override
    protected int getRootViewId() {
        return R.layout.more_lifecircle_fragment;
    }
}
