/*
 * Shows a paged, pull-to-refresh list of posts of one type and lets the user expand, like,
 * collect, comment on, delete or report them, or open screens for a poster, a location or a single
 * post. List pages come from the server ten at a time, and currentItem tracks the last page that
 * arrived. Each like, collect or comment request ends by re-fetching that one post and writing it
 * back into its adapter row, so the row shows the server's state. A bottom input bar holds an
 * emoji pager sized to the soft keyboard's height. Tapping a post's comment icon stores that post
 * and its position in fields, and the send actions read them later.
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
import com.evvobex.driversleague.home.entertainment.adapter.MoreAdapter;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class LCMoreFragment extends KeyboardFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MoreAdapter mMoreAdapter;

    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;
    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;
    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;
    private IMPagerAdapter mIMPagerAdapter;
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;
    @BindView(R.id.messageBottomLinearLayout)
    LinearLayout messageBottomLinearLayout;
    @BindView(R.id.imReaEmojiTextView)
    EmojiTextView imReaEmojiTextView;
    @BindView(R.id.sendMissTextView1)
    TextView sendMissTextView1;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;

    /**
     * Post being commented on and its adapter position. The comment-icon click sets both, and both
     * send paths read them, so a send only targets the post whose comment icon was tapped last.
     */
    private LifecirclesBean mLifecirclesBean;
    private int mLifecirclesBeanPosition;
    private PopupUtils mPopupUtils;
    /**
     * Post type sent with every list request; the constructor argument, or the saved state on
     * a rebuild, replaces it.
     */
    private String lifeCircleType = "1";

    /**
     * Last page loaded successfully, counting from 1. Refresh and load-more move it only when
     * data comes back.
     */
    private int currentItem = 1;

    /**
     * Takes the post type that every list request sends. setUIVisible comes from the base fragment
     * and is called the same way in both constructors.
     */
    public LCMoreFragment(String lifeCircleType) {
        this.lifeCircleType = lifeCircleType;
        setUIVisible(false);
    }

    /**
     * The system rebuilds the page with this; onCreate takes the type back from the saved state.
     */
    public LCMoreFragment() {
        setUIVisible(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rebuild the no-argument constructor leaves the default type, so the saved value
        // replaces it here. That keeps the refresh and load-more requests on the same type as
        // before.
        if (savedInstanceState != null) {
            lifeCircleType = savedInstanceState.getString("lifeCircleType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the type so onCreate can restore it when the system recreates the fragment without
        // the constructor argument.
        outState.putString("lifeCircleType", lifeCircleType);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.more_lifecircle_fragment;
    }

    @Override
    protected void initView() {

        // The keyboard setup must run before any comment can be opened, because it hides the
        // bottom bar and wires the send actions that sendMsg depends on.
        mPopupUtils = new PopupUtils(getBaseActivity());
        initKeyboard();

        // Turns on the adapter's load-more support and attaches it to the list, so the refresh
        // layout's load-more callback below can append pages.
        mMoreAdapter = new MoreAdapter();
        mMoreAdapter.setLoadMore(true);
        mMoreAdapter.setRecyclerView(mContext, mRecyclerView);

        mMoreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    // Expands the post text once: the flag is set and the row redrawn only when it
                    // is still false, so later taps on an expanded post do nothing.
                    case R.id.moreLifeCircleTextView:
                        LifecirclesBean item = mMoreAdapter.getItem(position);
                        if (item != null && !item.isFindMoreAndroid()) {
                            item.setFindMoreAndroid(true);
                            mMoreAdapter.notifyItemChanged(position);
                        }
                        break;
                    // Opens the poster's profile screen with their user number, name and photo.
                    // Rows without a model are skipped, because the user number comes from the
                    // model.
                    case R.id.enItemHendIcon: {
                        LifecirclesBean item1 = mMoreAdapter.getItem(position);
                        if (item1 == null || item1.getLifecircleModel() == null) break;
                        Bundle bundle = getBundle();
                        bundle.putString("UserNum", item1.getLifecircleModel().getUserNum());
                        bundle.putString("UserName", item1.getUserName());
                        bundle.putString("UserPhoto", item1.getUserPhoto());
                        startActivity(LCOtherActivity.class, bundle);
                        break;
                    }

                    // The overflow icon offers one popup action, chosen by ownership: the poster
                    // may delete the post, and anyone else may report it.
                    case R.id.enItemFireIcon: {
                        LifecirclesBean lifeCircle = mMoreAdapter.getItem(position);
                        // Ownership is a plain string match between the post's user number and the
                        // signed-in user's number.
                        if (lifeCircle.getLifecircleModel().getUserNum().equals(AppConfig.getUserNum())) {
                            mPopupUtils.openSeles(view, "删除", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View view) {
                                    HttpManager.getLifeCircleControl().DelLifeCircle(mContext, lifeCircle.getLifecircleModel().getNum(), new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            // The row is removed by object, not by position, so it
                                            // still hits the right item if the list shifted while
                                            // the request was in flight.
                                            mMoreAdapter.remove(lifeCircle);
                                            ToastUtil.getInstant().show(mContext, result.getMessage());
                                        }
                                    });
                                }
                            });
                        } else {
                            mPopupUtils.openSeles(view, "举报", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View view) {
                                    toLifeCircleInform(lifeCircle);
                                }
                            });
                        }
                        break;
                    }

                    // Opens the map screen with the post's stored location value and its text
                    // address. Rows without a model are skipped.
                    case R.id.enItemAdress: {

                        LifecirclesBean item1 = mMoreAdapter.getItem(position);
                        if (item1 == null || item1.getLifecircleModel() == null) break;
                        Bundle bundle = new Bundle();
                        bundle.putString("LatLng", item1.getLifecircleModel().getLocationInfo());
                        bundle.putString("address", item1.getLifecircleModel().getTextLocationInfo());
                        startActivity(LocationMapActivity.class, bundle);
                        break;
                    }


                    // Works out whether the current user already likes the post by scanning its
                    // like list for an entry with the same user number. Null entries and entries
                    // without a user number are skipped. A null list counts as not liked, so the
                    // tap sends a like.
                    case R.id.enItemGoodTextView: {
                        LifecirclesBean item5 = mMoreAdapter.getItem(position);
                        boolean isLike = false;
                        if (item5.getUserLifeCircleLikeList() != null) {
                            String userNum = AppConfig.getUserNum();
                            for (UserLifeCircleLikeListBean userLifeCircleLikeListBean : item5.getUserLifeCircleLikeList()) {
                                if (userLifeCircleLikeListBean != null && userLifeCircleLikeListBean.getUserNum() != null && userLifeCircleLikeListBean.getUserNum().equals(userNum))
                                    isLike = true;
                            }
                        }
                        // The flag picks the request: true cancels the like and false adds one, so
                        // each tap toggles the like.
                        changeLifeCircleLike(isLike, position, item5.getLifecircleModel());
                        break;
                    }
                    case R.id.enItemStarTextView: {
                        LifecirclesBean item4 = mMoreAdapter.getItem(position);
                        // A collect flag of "1" means the post is already collected, so the tap
                        // cancels it. Any other value sends a collect.
                        boolean isCollect = item4.getIsCollect().equals("1");
                        changeLifeCircleCollect(isCollect, position, item4.getLifecircleModel());
                        break;
                    }
                    case R.id.enItemMsgTextView: {
                        // Stores the target for the send actions before the input bar appears.
                        // Tapping another post's comment icon replaces both fields.
                        mLifecirclesBean = mMoreAdapter.getItem(position);
                        mLifecirclesBeanPosition = position;
                        messageBottomLinearLayout.setVisibility(View.VISIBLE);
                        // The keyboard and emoji panel are shown in a posted runnable, so they run
                        // after the bar's change to visible has gone through the message queue.
                        messageBottomLinearLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                keyboardLinearLayout.setVisibility(View.VISIBLE);
                                showSoftKey(inputEditText);
                            }
                        });

                        break;
                    }
                }
            }
        });


        // Opens the post detail screen with the whole post bean and an LCNType flag. The flag is
        // "1" when the poster's user number is "admin" and "0" otherwise.
        mMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) {
                    return;
                }
                LifecirclesBean item = mMoreAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("LifecirclesBean", item);
                bundle.putString("LCNType", item.getLifecircleModel().getUserNum().equals("admin") ? "1" : "0");
                startActivity(LCInfoActivity.class, bundle);
            }
        });


        // A refresh always asks for page 1, and load-more asks for the page after currentItem.
        // Example: after a refresh currentItem is 1, so load-more requests page 2; if that fails
        // currentItem stays 1 and the next load-more asks for page 2 again.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLifeCircleList(false, lifeCircleType, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLifeCircleList(true, lifeCircleType, currentItem + 1);
            }
        });
    }

    @Override
    protected void initData(Context mContext) {
        DMLog.d("initData ");

        // Starts a refresh through the refresh layout. That fires onRefresh above and loads page 1
        // of the current type.
        autoRefresh();
    }


    @Override
    public void onDestroy() {
        // Stops and releases all video playback held by the player manager before the fragment
        // goes away.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Builds the emoji keyboard. It splits the emoji array into pages of 20 emojis plus a trailing
     * "delete" entry, binds them to a pager with a dot indicator, and sizes the panel to the soft
     * keyboard. It also wires the text field and the send, keyboard and emoji buttons. The bar and
     * panel start hidden until a comment icon is tapped.
     */
    private void initKeyboard() {
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);
        List<List<String>> strList = new ArrayList<>();
        List<String> list = null;
        List<String> indicatorList = new ArrayList<>();
        // Each time the index is a multiple of 20, the page so far gets "delete" and is stored,
        // and a new page starts. Example with 45 emojis: page 1 holds indices 0-19 plus delete,
        // page 2 holds 20-39 plus delete, and indices 40-44 are left in the open page. The array
        // must hold at least one entry, because the page list is only created inside the loop.
        for (int i = 0; i < emojiArray.length; i++) {
            if (i % 20 == 0) {
                if (list != null) {
                    list.add("delete");
                    indicatorList.add("Frist");
                    strList.add(list);
                }
                list = new ArrayList<>();
                list.add(emojiArray[i]);
            } else {

                list.add(emojiArray[i]);
            }
        }

        // Pads the last page with empty strings up to 20 entries, so the delete key keeps the same
        // cell as on full pages. With 45 emojis the last page has 5, so 15 blanks are added. With
        // exactly 40 the last page is full and nothing is added.
        int itemCount = 20;
        int diff = itemCount - list.size();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                list.add("");
            }
        }

        // Closes the last page the same way as the loop does, so the indicator count always equals
        // the page count: 3 for 45 emojis.
        indicatorList.add("Frist");
        list.add("delete");
        strList.add(list);

        mIMPagerAdapter = new IMPagerAdapter(mContext, strList);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        keyboardViewPager.setOffscreenPageLimit(0);
        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String text, int position) {
                if (checkClick(view.getId())) {
                    return;
                }
                //text是删除图片
                if (text.equals("delete")) {
                    // A down and an up DEL key event are sent straight to the field, so it deletes
                    // as it would for a backspace press at the cursor.
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                } else {
                    // Inserts the emoji at the cursor. With no cursor (a negative index) or a
                    // cursor at the end, it appends instead. Example: with text "ab", index 1
                    // inserts between a and b, and index 2 appends.
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    if (index < 0 || index >= editable.length()) {
                        editable.append(text);
                    } else {
                        editable.insert(index, text);
                    }

                }
            }
        });

        // One dot per page, using the same count as the pager pages built above. The indicator is
        // bound to the pager and both start on the first page.
        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        circleNavigator.setCircleCount(indicatorList.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_e6e6e6));//设置小圆圈颜色
        circleNavigator.setCircleSpacing(10);//设置小圆圈间距
        circleNavigator.setStrokeWidth(1);//设置小圆圈边框宽度
        circleNavigator.setRadius(5);//设置小圆圈半径
        //在onPageSelected回调时控制指示器切换显示
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        magicIndicator.onPageSelected(0);
        keyboardViewPager.setCurrentItem(0, false);

        // Sizes the pager and panel from the current height difference first. The listener below
        // then resizes them to each keyboard height it reports.
        SoftHideKeyBoardUtil softHideKeyBoardUtil = new SoftHideKeyBoardUtil(((Activity) mContext));
        mIMPagerAdapter.setHeight(softHideKeyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(softHideKeyBoardUtil.getHeightDifference());
        softHideKeyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                DMLog.d("软盘打开:  " + keyboardHeightInPx);
                if (!isEmotionShowing()) {
                    showEmotionPanel();
                    mIMPagerAdapter.setHeight(keyboardHeightInPx);
                    updateEmotionPanelHeight(keyboardHeightInPx);
                } else {
                    mIMPagerAdapter.setHeight(keyboardHeightInPx);
                    updateEmotionPanelHeight(keyboardHeightInPx);
                }

            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("软盘关闭:  ");
                // A visible smile icon means text mode, so a closed keyboard hides both the panel
                // and the bar. In emoji mode the smile icon is gone, so the bar stays open while
                // the keyboard is replaced by emojis.
                if (smilImageView != null && smilImageView.getVisibility() == View.VISIBLE) {
                    hideEmotionPanel();
                    messageBottomLinearLayout.setVisibility(View.GONE);
                }
            }
        });


        // The IME shows a send action, handled by the editor-action listener below.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        inputEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The tap-to-send label is shown only while the field has text.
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
                DMLog.d("actionId " + actionId + "  KeyEvent" + ((event == null) ? "" : event.getKeyCode()));
                // Only the send action is consumed. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送消息
                    String input = v.getText().toString();
                    // The text is read before the field is cleared, then sent against the stored
                    // post and position.
                    inputEditText.setText("");
                    sendMsg(input, mLifecirclesBeanPosition, mLifecirclesBean.getLifecircleModel());
                    return true;
                }
                return false;
            }
        });

        //点击发送，监听
        sendMissTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //发送消息
                String input = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(input, mLifecirclesBeanPosition, mLifecirclesBean.getLifecircleModel());
            }
        });


        //显示软键盘，隐藏表情
        inputImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smilImageView.setVisibility(View.VISIBLE);
                inputImageView.setVisibility(View.GONE);
                changeEmotionPanelVisibility(inputEditText, false);
            }
        });

        //显示表情，隐藏软键盘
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
     * Posts a comment on a post. It hides the keyboard and panel and calls show() before the
     * request. The post's number, owner, type, title and a preview image go with the text. On
     * success it reloads that one post into its row, so the new comment appears.
     */
    private void sendMsg(String msg, int position, LifecircleModelBean lifecircleModel) {
        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        show();
        String num = lifecircleModel.getNum();
        String userNum = lifecircleModel.getUserNum();
        String type = lifecircleModel.getType();
        String title = lifecircleModel.getTitle();
        String imageURL = "";
        // The video cover is preferred when it is not empty; otherwise the small image is sent as
        // the preview.
        if (!StringUtils.isEmpty(lifecircleModel.getVideoImageURL())) {
            imageURL = lifecircleModel.getVideoImageURL();
        } else {
            imageURL = lifecircleModel.getSmallImageURL();
        }

        // "1" marks an admin post and "0" any other. Prefixing "" turns a null user number into
        // the string "null", which gives "0".
        String LCNType = "admin".equals("" + lifecircleModel.getUserNum()) ? "1" : "0";

        HttpManager.getLifeCircleControl().ToLifeCircleComment(mContext, num, msg, userNum, type, title,
                imageURL, LCNType, new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> result) {
                        getLifeCircleById(position, lifecircleModel);
                    }
                });
    }


    /**
     * Toggles the current user's like on a post. isLike true cancels the like, using only the post
     * number and LCNType; false sends a like with the post's owner, type, title and preview image.
     * Success and failure both reload the post by id, so the row always ends up showing the
     * server's like state.
     */
    private void changeLifeCircleLike(boolean isLike, int position, LifecircleModelBean lifecircleModel) {
        show();
        if (isLike) {
            String userNum = "" + lifecircleModel.getUserNum();
            String LCNType = "admin".equals(userNum) ? "1" : "0";
            HttpManager.getLifeCircleControl().CancelLifeCircleLike(mContext, lifecircleModel.getNum(), LCNType, new PostCallBack<String>() {
                @Override
                public void onSuccess(JsonResult<String> result) {
                    getLifeCircleById(position, lifecircleModel);
                }

                @Override
                public void onFailure(Context mContext, String errorMessage) {
                    super.onFailure(mContext, errorMessage);

                    // Reloads even after a failure, which also brings a row that was out of date
                    // back in line with the server.
                    getLifeCircleById(position, lifecircleModel);
                }
            });
        } else {
            String num = lifecircleModel.getNum();
            String userNum = lifecircleModel.getUserNum();
            String type = lifecircleModel.getType();
            String title = lifecircleModel.getTitle();
            String imageURL = "";
            if (!StringUtils.isEmpty(lifecircleModel.getVideoImageURL())) {
                imageURL = lifecircleModel.getVideoImageURL();
            } else {
                imageURL = lifecircleModel.getSmallImageURL();
            }
            String LCNType = "admin".equals("" + lifecircleModel.getUserNum()) ? "1" : "0";
            HttpManager.getLifeCircleControl().ToLifeCircleLike(mContext, num, "", userNum, type, title,
                    imageURL, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {
                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMessage) {
                            super.onFailure(mContext, errorMessage);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        }
    }


    /**
     * Toggles the collect state the same way as the like toggle. isCollect true cancels the
     * collect with the post number and LCNType; false collects it with the number, title and
     * LCNType. Either outcome reloads the post into its row.
     */
    private void changeLifeCircleCollect(boolean isCollect, int position, LifecircleModelBean lifecircleModel) {
        show();
        if (isCollect) {
            String userNum = "" + lifecircleModel.getUserNum();
            String LCNType = "admin".equals(userNum) ? "1" : "0";
            HttpManager.getLifeCircleControl().CancelCollection(mContext, lifecircleModel.getNum(), LCNType, new PostCallBack<String>() {
                @Override
                public void onSuccess(JsonResult<String> result) {
                    getLifeCircleById(position, lifecircleModel);
                }

                @Override
                public void onFailure(Context mContext, String errorMessage) {
                    super.onFailure(mContext, errorMessage);

                    getLifeCircleById(position, lifecircleModel);
                }
            });
        } else {
            String LCNType = "admin".equals("" + lifecircleModel.getUserNum()) ? "1" : "0";
            HttpManager.getLifeCircleControl().ToLifeCircleCollect(mContext, lifecircleModel.getNum(), lifecircleModel.getTitle(),
                    LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {
                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMessage) {
                            super.onFailure(mContext, errorMessage);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });

        }
    }

    /**
     * Requests one page of ten posts of the given type. isAdd chooses between appending the page
     * and ending load-more, or replacing the list and ending the refresh. currentItem moves to the
     * requested page only when data arrives.
     */
    private void getLifeCircleList(boolean isAdd, String lifeCircleType, int page) {
        HttpManager.getLifeCircleControl().GetLifeCircleList(mContext, lifeCircleType, "" + page, "10", new PostCallBack<LifeCircleBase>() {
            @Override
            public void onSuccess(JsonResult<LifeCircleBase> result) {
                LifeCircleBase data = result.getData();
                // A null payload still ends the spinner as a success, but the list and currentItem
                // stay as they were, so the next load-more asks for the same page.
                if (isAdd) {
                    if (data != null) {
                        currentItem = page;
                        finishLoadMore(true);
                        mMoreAdapter.addData(mContext, data.getLifecircles());
                    } else {
                        finishLoadMore(true);
                    }
                } else {
                    if (data != null) {
                        currentItem = page;
                        finishRefresh(true);
                        mMoreAdapter.setNewData(mContext, data.getLifecircles());
                    } else {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context mContext, String errorMessage) {
                // On failure only the matching spinner ends, marked as failed. The list and the
                // page counter are untouched.
                if (isAdd) {
                    finishLoadMore(false);
                } else {
                    finishRefresh(false);
                }

            }
        });
    }


    /**
     * Shows a centred dialog asking for a report reason, with a counter for up to 125 characters.
     * Confirming with text closes the dialog and sends the report for the post's number and title.
     * The server message or the error message is then shown as a toast.
     */
    private void toLifeCircleInform(LifecirclesBean lifeCircle) {

        Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        TextView titleTextView = contentView.findViewById(R.id.tv_order_adress);
        titleTextView.setText("举报理由");
        TextView countWordsView = contentView.findViewById(R.id.msgCountWords);
        ClearEditText edt_Package = contentView.findViewById(R.id.edt_remake);
        edt_Package.setCountWords(125, countWordsView);
        LinearLayout remake_ok = contentView.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = contentView.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason shows a prompt and leaves the dialog open, so nothing is sent.
                if (StringUtils.isEmpty(edt_Package.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请输入原因");
                    return;
                }
                // The dialog closes before the request starts, so the result arrives only as a
                // toast.
                dialog.dismiss();
                HttpManager.getLifeCircleControl().ToLifeCircleInform(mContext,
                        lifeCircle.getLifecircleModel().getNum(), null,
                        lifeCircle.getLifecircleModel().getTitle(),
                        "0", edt_Package.getText().toString(), new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                ToastUtil.getInstant().show(mContext, result.getMessage());
                            }

                            @Override
                            public void onFailure(Context context, String errorMessage) {
                                ToastUtil.getInstant().show(mContext, errorMessage);
                            }
                        });

            }
        });

        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Re-reads a single post from the server by its number and LCNType. The first post in the
     * reply replaces the adapter item at the given position, and that row is redrawn. The position
     * is the one captured when the action started.
     */
    private void getLifeCircleById(int position, LifecircleModelBean lifecircleModel) {
        show();
        String LCNType = "admin".equals("" + lifecircleModel.getUserNum()) ? "1" : "0";
        String LCNum = lifecircleModel.getNum();
        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext, LCNum, LCNType, new PostCallBack<LifeCircleBase>() {
            @Override
            public void onSuccess(JsonResult<LifeCircleBase> result) {
                LifeCircleBase data = result.getData();
                if (data != null) {
                    // The row is updated only when the reply holds at least one post and the
                    // adapter exists. Otherwise the row keeps its old content.
                    if (data.getLifecircles() != null && data.getLifecircles().size() > 0 && mMoreAdapter != null) {
                        LifecirclesBean lifecircleModel = result.getData().getLifecircles().get(0);
                        try {
                            mMoreAdapter.setData(position, lifecircleModel);
                            mMoreAdapter.notifyItemChanged(position);
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        });
    }
}
