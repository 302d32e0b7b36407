/*
 * Shows the life-circle posts the user looked at before and lets them act on each one. A refresh
 * reads every LifeCircleHostory row from LitePal asynchronously and fetches each post from the
 * server by its number and LCNType, appending the replies to a new list shown in MoreAdapter. Row
 * taps lead to a delete or report popup, a map, the poster's page, the post details, or a collect
 * or like toggle; after the toggle's server call, the single post is fetched again and replaces
 * its row. A comment tap stores the chosen post in mLifecirclesBean and opens the emoji keyboard
 * panel; the IME send action reads that field in sendMsg. The list field's identity is what lets
 * replies from an earlier refresh be told apart and dropped.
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
import com.evvobex.driversleague.litepal.LifeCircleHostory;
import com.evvobex.driversleague.widgets.Keyboar.KeyboardFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * Builds on KeyboardFragment, which supplies the emotion-panel calls used here: setEmotionView,
 * showEmotionPanel, hideEmotionPanel, isEmotionShowing and updateEmotionPanelHeight.
 */
public class LCHistoryFragment extends KeyboardFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /*键盘*/
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * The emoji strings that initKeyboard splits into pages of 20 for the keyboard ViewPager.
     */
    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;
    /**
     * Holds the comment being typed; emoji cells insert into it, and the IME send action takes its
     * text and clears it.
     */
    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;

    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;
    @BindView(R.id.imReaEmojiTextView)
    EmojiTextView imReaEmojiTextView;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;
    /**
     * The comment input bar. It is hidden in initKeyboard, shown by a comment tap, and hidden
     * again when the soft keyboard closes while smilImageView is visible.
     */
    @BindView(R.id.messageBottomLinearLayout)
    LinearLayout messageBottomLinearLayout;
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;

    private MoreAdapter mMoreAdapter;

    /**
     * Replaced by a new list on every refresh. The list-based getLifeCircleById compares its
     * captured list against this field, so replies that belong to an older list are ignored.
     */
    private List<LifecirclesBean> mLifecirclesBeans = new ArrayList<>();
    private PopupUtils mPopupUtils;
    private IMPagerAdapter mIMPagerAdapter;
    /**
     * The post picked for commenting; it is set by the enItemMsgTextView tap and read by the send
     * action.
     */
    private LifecirclesBean mLifecirclesBean;

    public LCHistoryFragment() {
        setUIVisible(false);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.more_lifecircle_fragment;
    }

    @Override
    protected void initView() {
        mPopupUtils = new PopupUtils(getBaseActivity());
        // initKeyboard hides both the emoji panel and the input bar, so the list starts with no
        // comment UI on screen.
        initKeyboard();

        mMoreAdapter = new MoreAdapter();

        mMoreAdapter.setRecyclerView(mContext, mRecyclerView);

        mMoreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) return;

                switch (view.getId()) {
                    case R.id.enItemFireIcon:
                        // If the post's user number equals the logged-in user's, the popup offers
                        // delete; for anyone else's post it offers report.
                        final LifecirclesBean lifeCircle = mMoreAdapter.getItem(position);
                        //删除
                        if (lifeCircle.getLifecircleModel().getUserNum().equals(AppConfig.getUserNum())) {
                            mPopupUtils.openSeles(view, "删除", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View pValue) {

                                    HttpManager.getLifeCircleControl()
                                            .DelLifeCircle(mContext, lifeCircle.getLifecircleModel().getNum(), new PostCallBack<String>() {
                                                @Override
                                                public void onSuccess(JsonResult<String> result) {

                                                    // A successful delete only removes the row locally
                                                    // and shows the server's message; nothing is fetched
                                                    // again.
                                                    mMoreAdapter.remove(lifeCircle);

                                                    ToastUtil.getInstant().show(mContext, result.getMessage());
                                                }
                                            });
                                }
                            });
                        }
                        //举报
                        else {
                            mPopupUtils.openSeles(view, "举报", new PopupUtils.OnSelect() {
                                @Override
                                public void onCamera(View pValue) {

                                    toLifeCircleInform(lifeCircle);
                                }
                            });
                        }

                        break;
                    case R.id.moreLifeCircleTextView:
                        LifecirclesBean lifecirclesBean = mMoreAdapter.getItem(position);
                        // Expanding happens only once. The flag is set and just that row is
                        // redrawn, so a second tap on an expanded post does nothing.
                        if (lifecirclesBean != null && !lifecirclesBean.isFindMoreAndroid()) {
                            lifecirclesBean.setFindMoreAndroid(true);
                            mMoreAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.enItemAdress:
                        LifecirclesBean lifecircles = mMoreAdapter.getItem(position);
                        if (lifecircles != null && lifecircles.getLifecircleModel() != null) {
                            // The map screen receives the stored location string under "LatLng"
                            // and the readable address under "address".
                            Bundle bundle = new Bundle();
                            bundle.putString("LatLng", lifecircles.getLifecircleModel().getLocationInfo());
                            bundle.putString("address", lifecircles.getLifecircleModel().getTextLocationInfo());
                            startActivity(LocationMapActivity.class, bundle);
                        }
                        break;
                    case R.id.enItemHendIcon:
                        LifecirclesBean lifecircles1 = mMoreAdapter.getItem(position);
                        if (lifecircles1 != null && lifecircles1.getLifecircleModel() != null) {
                            Bundle bundle = getBundle();
                            bundle.putString("UserNum", lifecircles1.getLifecircleModel().getUserNum());
                            bundle.putString("UserName", lifecircles1.getUserName());
                            bundle.putString("UserPhoto", lifecircles1.getUserPhoto());
                            startActivity(LCOtherActivity.class, bundle);
                        }
                        break;
                    case R.id.enItemStarTextView:
                        LifecirclesBean lifecircles2 = mMoreAdapter.getItem(position);
                        // A collect state of "1" means the post is already collected, so
                        // changeLifeCircleCollect sends the cancel request; any other value sends
                        // a collect request.
                        boolean isCollect2 = lifecircles2.getIsCollect().equals("1");
                        changeLifeCircleCollect(isCollect2, position, lifecircles2.getLifecircleModel());
                        break;
                    case R.id.enItemGoodTextView:
                        LifecirclesBean lifecircles1a = mMoreAdapter.getItem(position);
                        // isLike becomes true if any non-null entry in the like list has the
                        // current user's number. If the list is null or has no match it stays
                        // false, and a like request is sent.
                        boolean isLike = false;
                        if (lifecircles1a.getUserLifeCircleLikeList() != null) {
                            String userNum = AppConfig.getUserNum();
                            for (UserLifeCircleLikeListBean bean : lifecircles1a.getUserLifeCircleLikeList()) {
                                if (bean != null && bean.getUserNum() != null) {
                                    if (bean.getUserNum().equals(userNum)) {
                                        isLike = true;
                                    }
                                }
                            }
                        }
                        changeLifeCircleLike(isLike, position, lifecircles1a.getLifecircleModel());

                        break;
                    case R.id.enItemMsgTextView:
                        // The post is stored first, because the IME send action later reads it to
                        // build the comment request.
                        mLifecirclesBean = mMoreAdapter.getItem(position);
                        messageBottomLinearLayout.setVisibility(View.VISIBLE);
                        // The keyboard panel and the soft keyboard are opened in a posted
                        // Runnable, so they appear after the just-shown input bar has had its
                        // layout pass.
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
        });
        mMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) return;
                LifecirclesBean lifecirclesBean = mMoreAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("LifecirclesBean", lifecirclesBean);
                // LCNType is "1" when the post's user number is "admin" and "0" otherwise. Every
                // request in this class uses the same rule.
                bundle.putString("LCNType", lifecirclesBean.getLifecircleModel().getUserNum().equals("admin") ? "1" : "0");
                startActivity(LCInfoActivity.class, bundle);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pRefreshLayout) {

                // Reads all history rows off the main thread; onFinish receives them as a raw
                // list, which is cast to LifeCircleHostory.
                LitePal.findAllAsync(LifeCircleHostory.class).listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        // Because this is a new list, replies still in flight from the previous
                        // refresh fail the identity check in getLifeCircleById and are dropped.
                        mLifecirclesBeans = new ArrayList<>();

                        DMLog.d("initData " + list);
                        for (LifeCircleHostory history : (List<LifeCircleHostory>) list) {
                            // One request is made per history row. Posts are appended in the order
                            // their replies arrive, not in history order.
                            getLifeCircleById(mLifecirclesBeans, history.getLifeCircleNum(), history.getLCNType());
                        }

                        // The refresh is finished as soon as the requests have been issued, before
                        // any reply has arrived; rows keep appearing afterwards.
                        finishRefresh(true);
                    }
                });
            }
        });
    }

    @Override
    protected void initData(Context mContext) {

        autoRefresh();

    }

    //初始化表情
    private void initKeyboard() {
        // Registers the panel with the keyboard base class and hides it and the input bar until a
        // comment tap.
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);
        //将数据分页
        List<List<String>> pages = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        List<String> page = null;

        // An index divisible by 20 starts a new page, and the page it closes gets a trailing
        // "delete" cell. Full pages therefore hold 20 emoji and a delete cell, 21 in all. With 45
        // emoji the loop closes two full pages and leaves a third one holding 5. The array needs
        // at least one entry, because page is only created inside the loop.
        for (int i = 0; i < emojiArray.length; i++) {
            if (i % 20 == 0) {
                if (page != null) {
                    page.add("delete");
                    counts.add("Frist");
                    pages.add(page);
                }
                page = new ArrayList<>();
                page.add(emojiArray[i]);
            } else {
                page.add(emojiArray[i]);
            }
        }

        //添加完毕后，进行最后的占位
        int outPageNmb = 20 - page.size();
        if (outPageNmb > 0) {
            for (int j = 0; j < outPageNmb; j++) {
                page.add("");
            }
        }
        // counts gains one entry for each page closed, so its size, used as the indicator's circle
        // count, equals the number of pages.
        counts.add("Frist");
        page.add("delete");
        pages.add(page);

        mIMPagerAdapter = new IMPagerAdapter(mContext, pages);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        keyboardViewPager.setOffscreenPageLimit(0);
        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String str, int type) {
                if (checkClick(view.getId())) return;
                // The "delete" cell deletes like a real key: a DEL key-down and key-up pair is fed
                // to the input.
                if (str.equals("delete")) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                } else {
                    //只在光标处加入表情，光标无效时追加到末尾
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    if (index < 0 || index >= editable.length()) {
                        editable.append(str);
                    } else {
                        editable.insert(index, str);
                    }
                }
            }
        });

        //---------------------导航条---------------------
        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        // One circle per page, bound to the ViewPager and set to the first page without animation.
        circleNavigator.setCircleCount(counts.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_e6e6e6));
        circleNavigator.setCircleSpacing(10);
        circleNavigator.setStrokeWidth(1);
        circleNavigator.setRadius(5);
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        magicIndicator.onPageSelected(0);
        keyboardViewPager.setCurrentItem(0, false);


        // mContext must be an Activity here. The panel and the pager cells first get their size
        // from the height difference SoftHideKeyBoardUtil reports at this point.
        SoftHideKeyBoardUtil softHideKeyBoardUtil = new SoftHideKeyBoardUtil((Activity) mContext);
        mIMPagerAdapter.setHeight(softHideKeyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(softHideKeyBoardUtil.getHeightDifference());
        softHideKeyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int pHeightDiffBetweenRootAndLayout) {
                DMLog.d("软盘打开:  " + pHeightDiffBetweenRootAndLayout);
                // Both branches resize the pager cells and the panel to the new keyboard height.
                // The panel is only shown when it is not already showing.
                if (!isEmotionShowing()) {
                    showEmotionPanel();
                    mIMPagerAdapter.setHeight(pHeightDiffBetweenRootAndLayout);
                    updateEmotionPanelHeight(pHeightDiffBetweenRootAndLayout);
                } else {
                    mIMPagerAdapter.setHeight(pHeightDiffBetweenRootAndLayout);
                    updateEmotionPanelHeight(pHeightDiffBetweenRootAndLayout);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("软盘关闭:  ");
                // The panel and the input bar are only hidden on close while smilImageView is
                // visible.
                if (smilImageView.getVisibility() == View.VISIBLE) {
                    hideEmotionPanel();
                    messageBottomLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        //EditText输入监听
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + (actionId) + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));

                //发送
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String mag = v.getText().toString();
                    inputEditText.setText("");
                    sendMsg(mag, mLifecirclesBean.getLifecircleModel());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Hides the soft keyboard and the emoji panel, then posts the comment. FormImg prefers the
     * video thumbnail and falls back to the small image when that is empty. onSuccess does
     * nothing, so the row is not fetched again after commenting.
     */
    private void sendMsg(String pMessage, LifecircleModelBean lifecircleBean) {

        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        show();
        String LifeCircleNum = lifecircleBean.getNum();
        String UserFormNum = lifecircleBean.getUserNum();
        String FormType = lifecircleBean.getType();
        String FormTitle = lifecircleBean.getTitle();
        String FormImg = StringUtils.isEmpty(lifecircleBean.getVideoImageURL()) ?
                lifecircleBean.getSmallImageURL() :
                lifecircleBean.getVideoImageURL();
        String LCNType = lifecircleBean.getUserNum().equals("admin") ? "1" : "0";
        HttpManager.getLifeCircleControl()
                .ToLifeCircleComment(mContext, LifeCircleNum, pMessage, UserFormNum, FormType, FormTitle, FormImg, LCNType, new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> result) {

                    }

                });

    }


    /**
     * 点赞取消点赞
     */
    private void changeLifeCircleLike(boolean isLike, int position, LifecircleModelBean lifecircleModel) {
        // Both success and failure fetch the post again by position, so the row shows the server's
        // like state whether or not the toggle worked.
        show();
        if (isLike) {//取消点赞
            String LCNType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";

            HttpManager.getLifeCircleControl()
                    .CancelLifeCircleLike(mContext, lifecircleModel.getNum(), LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {

                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMsg) {
                            super.onFailure(mContext, errorMsg);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });

        } else {//点赞
            String LifeCircleNum = lifecircleModel.getNum();
            String UserFormNum = lifecircleModel.getUserNum();
            String FormType = lifecircleModel.getType();
            String FormTitle = lifecircleModel.getTitle();
            String FormImg = StringUtils.isEmpty(lifecircleModel.getVideoImageURL()) ? lifecircleModel.getSmallImageURL() : lifecircleModel.getVideoImageURL();
            String LCNType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";

            HttpManager.getLifeCircleControl()
                    .ToLifeCircleLike(mContext, LifeCircleNum, "", UserFormNum, FormType, FormTitle, FormImg, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {

                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMsg) {
                            super.onFailure(mContext, errorMsg);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        }

    }

    @Override
    public void onDestroy() {
        // Stops all GSY video playback before the fragment's own teardown.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * 收藏取消收藏
     */
    private void changeLifeCircleCollect(boolean isCollect, int position, LifecircleModelBean lifecircleModel) {
        // Works the same way as the like toggle: cancel or collect depending on the current state,
        // then fetch the post again on success or failure to redraw its row.
        show();
        if (isCollect) {//取消收藏
            String LCNType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            HttpManager.getLifeCircleControl()
                    .CancelCollection(mContext, lifecircleModel.getNum(), LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {

                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMsg) {
                            super.onFailure(mContext, errorMsg);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });

        } else {//收藏
            String LCNType2 = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
            HttpManager.getLifeCircleControl()
                    .ToLifeCircleCollect(mContext, lifecircleModel.getNum(), lifecircleModel.getTitle(), LCNType2, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {

                            getLifeCircleById(position, lifecircleModel);
                        }

                        @Override
                        public void onFailure(Context mContext, String errorMsg) {
                            super.onFailure(mContext, errorMsg);
                            getLifeCircleById(position, lifecircleModel);
                        }
                    });
        }

    }

    /**
     * Used by refresh. Only the first post in the reply is taken; it is appended to the captured
     * list, and the adapter is given the whole list again on every reply.
     */
    private void getLifeCircleById(List<LifecirclesBean> lifecirclesBeans, String num, String type) {

        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext,
                num, type,
                new PostCallBack<LifeCircleBase>() {
                    @Override
                    public void onSuccess(JsonResult<LifeCircleBase> result) {
                        // A reply for the list of an earlier refresh is dropped.
                        if (lifecirclesBeans != mLifecirclesBeans) {
                            return;
                        }
                        if (result.getData() != null && result.getData().getLifecircles().size() > 0) {
                            LifecirclesBean lifecirclesBean = result.getData().getLifecircles().get(0);
                            lifecirclesBeans.add(lifecirclesBean);
                            mMoreAdapter.setNewData(mContext, lifecirclesBeans);
                        }
                    }
                });
    }


    /**
     * Used after a like or collect toggle. It fetches the post by number and LCNType and replaces
     * the item at the given position. If setData or the redraw throws, for example because the
     * list changed size since the tap, the error is swallowed and the row stays as it was.
     */
    private void getLifeCircleById(int position, LifecircleModelBean lifecircleModel) {
        show();
        String LCNType = lifecircleModel.getUserNum().equals("admin") ? "1" : "0";
        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext,
                lifecircleModel.getNum(), LCNType,
                new PostCallBack<LifeCircleBase>() {
                    @Override
                    public void onSuccess(JsonResult<LifeCircleBase> result) {

                        LifeCircleBase data = result.getData();

                        if (data != null && data.getLifecircles() != null && data.getLifecircles().size() > 0) {
                            LifecirclesBean lifecirclesBean = result.getData().getLifecircles().get(0);
                            try {
                                mMoreAdapter.setData(position, lifecirclesBean);
                                mMoreAdapter.notifyItemChanged(position);
                            } catch (Throwable e) {
                            }
                        }
                    }
                });
    }

    /**
     * 举报
     */
    private void toLifeCircleInform(LifecirclesBean pLifeCircle) {
        // Opens a centred dialog asking for a report reason; the request is only sent from its
        // confirm button.
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        ((TextView) view.findViewById(R.id.tv_order_adress)).setText("举报理由");
        TextView countTextView = view.findViewById(R.id.msgCountWords);

        final ClearEditText edt_remake = (ClearEditText) view.findViewById(R.id.edt_remake);
        // The reason field receives a word count limit of 500 / 4, which is 125, shown in
        // msgCountWords.
        edt_remake.setCountWords(500 / 4, countTextView);
        LinearLayout remake_ok = (LinearLayout) view.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = (LinearLayout) view.findViewById(R.id.remake_cancel);

        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason shows a toast and leaves the dialog open; only a non-empty
                // reason dismisses it and sends the report.
                if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请输入原因");
                    return;

                }
                dialog.dismiss();
                String LifeCircleNum = pLifeCircle.getLifecircleModel().getNum();
                // The report is sent with a null InformNum and FromType fixed to "0", with the
                // post's number, title and typed reason.
                String InformNum = null;
                String FormName = pLifeCircle.getLifecircleModel().getTitle();
                String FromType = "0";
                String InformRemark = edt_remake.getText().toString();
                HttpManager.getLifeCircleControl().ToLifeCircleInform(mContext,
                        LifeCircleNum, InformNum, FormName, FromType, InformRemark,
                        new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {

                                ToastUtil.getInstant().show(mContext, result.getMessage());

                            }

                            @Override
                            public void onFailure(Context context, String errorMsg) {
                                // Failure is overridden to show only the error text as a toast,
                                // instead of deferring to the callback's default handling.
                                ToastUtil.getInstant().show(mContext, errorMsg);
                            }
                        });
            }
        });
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
