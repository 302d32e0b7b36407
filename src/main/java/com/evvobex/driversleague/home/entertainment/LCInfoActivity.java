/*
 * Shows one life-circle post in full: author, place, time, title with highlighted labels, and an
 * image grid, a video or plain text depending on the post type, plus its comments, like, comment
 * and collect counts, and an input bar with an emoji panel for commenting. The post arrives either
 * as a serialized bean in the launch bundle or as a number that is fetched from the server.
 * initData fills the parts that are drawn once, and changeDate fills the parts that change. Every
 * like, collect, comment or reply request re-fetches the post through getLifeCircleById, which
 * hands the fresh bean back to changeDate. The flags isLifeCircleLike, isCollect and
 * isAddCircleComment, the current model, the reply target and LCNType are shared by the click
 * handlers and the network callbacks.
 */
package com.evvobex.driversleague.home.entertainment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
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
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.keyboard.SoftHideKeyBoardUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.adapter.IMPagerAdapter;
import com.evvobex.driversleague.home.dialog.ImgFullDialog;
import com.evvobex.driversleague.home.entertainment.adapter.AddImgAdapter;
import com.evvobex.driversleague.home.entertainment.adapter.LCInfoImgAdapter;
import com.evvobex.driversleague.home.entertainment.adapter.LCInfoMsgAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleBase;
import com.evvobex.driversleague.home.entertainment.model.LifecircleModelBean;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.ResultLifeCircleCommentsBean;
import com.evvobex.driversleague.home.entertainment.model.UserLifeCircleLikeListBean;
import com.evvobex.driversleague.home.map.GetReverseListener;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.LifeCircleHostory;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.utils.SpannableStringUtil;
import com.evvobex.driversleague.widgets.AudioSampleVideo;
import com.evvobex.driversleague.widgets.Keyboar.KeyboardActivity;
import com.evvobex.driversleague.widgets.TextWatcherAfter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Relies on inherited helpers (setEmotionView, showEmotionPanel, hideEmotionPanel,
 * isEmotionShowing, changeEmotionPanelVisibility, updateEmotionPanelHeight, showSoftKey,
 * hideSoftKey, show, dismiss, getBundle, checkClick) that are called here without being declared.
 */
public class LCInfoActivity extends KeyboardActivity {

    @BindView(R.id.enItemTitleTextView)
    TextView enItemTitleTextView;
    @BindView(R.id.enItemHendIcon)
    ImageView enItemHendIcon;
    @BindView(R.id.enItemTimeTextView)
    TextView enItemTimeTextView;
    @BindView(R.id.enItemAdress)
    TextView enItemAdress;
    @BindView(R.id.enItemContentTextView)
    TextView enItemContentTextView;
    @BindView(R.id.enItemVideoView)
    AudioSampleVideo enItemVideoView;
    @BindView(R.id.enRecyclerView)
    RecyclerView enRecyclerView;
    @BindView(R.id.enItemTextView)
    TextView enItemTextView;

    /**
     * Fills the three-column grid of post images; used only for posts whose type is "0".
     */
    private AddImgAdapter addImgAdapter;

    @BindView(R.id.lifeInfoIconRecyclerView)
    RecyclerView lifeInfoIconRecyclerView;

    @BindView(R.id.lifeInfoMsgRecyclerView)
    RecyclerView lifeInfoMsgRecyclerView;
    /**
     * Built lazily in changeDate from the distinct image URLs of the commenters; it stays null
     * until some comment carries an evaluation.
     */
    LCInfoImgAdapter mLifeCircleInfoImgAdapter;
    /**
     * Created in initView and attached to its RecyclerView in initData; changeDate replaces its
     * data on every refresh.
     */
    LCInfoMsgAdapter mLifeCircleInfoMsgAdapter;

    @BindView(R.id.enItemGoodTextView)
    TextView enItemGoodTextView;
    @BindView(R.id.enItemMsgTextView)
    TextView enItemMsgTextView;
    @BindView(R.id.enItemStarTextView)
    TextView enItemStarTextView;

    @BindView(R.id.keyboardViewPager)
    ViewPager keyboardViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Single input shared by new comments and replies; isAddCircleComment decides which request
     * its text becomes.
     */
    @BindView(R.id.msgListInputEditText)
    EmojiEditText inputEditText;
    /**
     * Bottom input bar; hidden until the comment count or a comment row is tapped, and hidden
     * again by each changeDate.
     */
    @BindView(R.id.messageBottomLinearLayout)
    LinearLayout messageBottomLinearLayout;
    @BindView(R.id.sendMissTextView)
    TextView sendMissTextView;

    /**
     * Container of the emoji pager, registered with the superclass through setEmotionView.
     */
    @BindView(R.id.keyboardLinearLayout)
    LinearLayout keyboardLinearLayout;
    /**
     * Together with smilImageView it forms a two-state toggle: exactly one of them is visible, and
     * the visible one tells which panel a tap will switch to.
     */
    @BindView(R.id.msgListInputImageView)
    ImageView inputImageView;

    @BindView(R.id.msgListSmilImageView)
    ImageView smilImageView;

    @BindView(R.id.imReaEmojiTextView)
    EmojiTextView imReaEmojiTextView;
    /**
     * Shown only while the input holds text, as driven by the text watcher in initKeyboard.
     */
    @BindView(R.id.sendMissTextView1)
    TextView sendMissTextView1;

    private IMPagerAdapter mIMPagerAdapter;
    /**
     * Chooses between the cancel-like and add-like requests. changeDate sets it when the current
     * user's number is in the like list, and the like callbacks flip it.
     */
    boolean isLifeCircleLike = false;
    /**
     * Recomputed from the bean on each changeDate ("1" means collected) and flipped by the collect
     * callbacks.
     */
    boolean isCollect = false;
    /**
     * Null until initData runs; the click handlers that need it return early while it is null.
     */
    private LifecircleModelBean mLifecircleModel;
    /**
     * Author name and photo, kept so the avatar click can pass them to LCOtherActivity.
     */
    private String UserName;
    private String UserPhoto;
    /**
     * Taken from the bundle with "0" as default, sent with every server request here and stored in
     * the local history record.
     */
    private String LCNType = "0";
    /**
     * True after the comment count is tapped (new comment); false after a comment row is tapped
     * (reply to mResultLifeCircleCommentsBean).
     */
    private boolean isAddCircleComment = false;
    /**
     * Comment being replied to; set only from a comment-row tap, and read by sendMsg only when
     * isAddCircleComment is false.
     */
    ResultLifeCircleCommentsBean mResultLifeCircleCommentsBean;

    /**
     * Emoji strings that initKeyboard splits into pages of 20.
     */
    @BindArray(R.array.im_emoji_list)
    String[] emojiArray;

    /**
     * Sets the detail layout and the title "详情" (details).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_life_circle_info);
        setTitle("详情");
    }

    /**
     * Reads the launch bundle; a serialized bean is drawn at once, otherwise only a post number is
     * available and the post is fetched first.
     */
    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        LifecirclesBean data = (LifecirclesBean) bundle.getSerializable("LifecirclesBean");
        LCNType = bundle.getString("LCNType", "0");
        String LCNum = bundle.getString("lifeCircleNum");
        // With neither a bean nor a post number there is nothing to show, so the screen closes
        // before any view setup.
        if (data == null && StringUtils.isEmpty(LCNum)) {
            finish();
            return;
        }
        // The keyboard panel is set up in both paths, before the post data is available.
        initKeyboard();
        // Both adapters must exist before initData and changeDate run, because those methods use
        // them and, in the fetch path, run later from the callback.
        addImgAdapter = new AddImgAdapter();
        mLifeCircleInfoMsgAdapter = new LCInfoMsgAdapter();

        if (data == null) {
            HttpManager.getLifeCircleControl().GetLifeCircleById(mContext, LCNum, LCNType, new PostCallBack<LifeCircleBase>() {
                @Override
                public void onSuccess(JsonResult<LifeCircleBase> jsonResult) {
                    // Only the first entry of the returned list is used; an empty or null payload
                    // leaves the page without content.
                    if (jsonResult.getData() != null && jsonResult.getData().getLifecircles().size() > 0) {
                        LifecirclesBean data = jsonResult.getData().getLifecircles().get(0);

                        // initData must come first: it sets mLifecircleModel and attaches the
                        // message adapter to its list before changeDate loads the comments.
                        initData(data);
                        changeDate(data);
                    }
                }
            });
        } else {
            // Same order as the fetch path, using the bean from the bundle.
            initData(data);
            changeDate(data);
        }
    }

    /**
     * Builds the emoji pager. Each page holds 20 emojis followed by a "delete" cell, and the last
     * page is padded with empty cells to 20 before its delete cell. Example with 45 emojis: index
     * 20 closes page one and index 40 closes page two. The last page holds 5 emojis plus 15 empty
     * cells and the delete cell, which gives 3 pages and 3 indicator circles.
     */
    private void initKeyboard() {
        // Hands the panel to the superclass so its show, hide and height helpers act on it; both
        // the panel and the bar start hidden.
        setEmotionView(keyboardLinearLayout);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);

        List<List<String>> pageList = new ArrayList<>();
        List<String> keysList = new ArrayList<>();
        List<String> pageListTem = null;
        for (int i = 0; i < emojiArray.length; i++) {
            // Every 20th index starts a new page; reaching it closes the previous page by adding
            // its delete cell and one indicator key.
            if (i % 20 == 0) {
                if (pageListTem != null) {
                    pageListTem.add("delete");
                    keysList.add("Frist");
                    pageList.add(pageListTem);
                }
                pageListTem = new ArrayList<>();
                pageListTem.add(emojiArray[i]);
            } else {
                pageListTem.add(emojiArray[i]);
            }
        }
        // Padding keeps the delete cell in the same slot on the last page as on full pages. With
        // exactly 40 emojis, a is 0 and nothing is padded.
        int a = 20 - pageListTem.size();
        if (a > 0) {
            for (int i = 0; i < a; i++) {
                pageListTem.add("");
            }
        }
        // The final page is closed here, because the loop only closes pages when a next one
        // begins.
        keysList.add("Frist");
        pageListTem.add("delete");
        pageList.add(pageListTem);
        mIMPagerAdapter = new IMPagerAdapter(mContext, pageList);
        keyboardViewPager.setAdapter(mIMPagerAdapter);
        // ViewPager treats limits below 1 as 1, so neighbouring pages are still kept.
        keyboardViewPager.setOffscreenPageLimit(0);


        mIMPagerAdapter.setOnItemClick(new IMPagerAdapter.OnItemClick() {
            @Override
            public void onClick(View view, String s, int position) {
                // Returns early when checkClick returns true for the view id, as onViewClicked
                // does.
                if (checkClick(view.getId())) {
                    return;
                }
                // Deletion is sent as a down/up DEL key pair, so the EditText's own key handling
                // removes the character before the cursor instead of the string being cut by hand.
                if (s.equals("delete")) {
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
                } else {
                    // Inserts at the cursor; a negative selection or a cursor at the end appends.
                    // With "ab" and the cursor at 1 the emoji goes between a and b, and with the
                    // cursor at 2 it is appended. Padding cells insert "", which changes nothing.
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    if (index < 0 || index >= editable.length()) {
                        editable.append(s);
                    } else {
                        editable.insert(index, s);
                    }
                }
            }
        });


        //初始化页面导航图标
        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        // One circle per page, because keysList gains exactly one entry each time a page is
        // closed.
        circleNavigator.setCircleCount(keysList.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_e6e6e6));
        circleNavigator.setCircleSpacing(10);
        circleNavigator.setStrokeWidth(1);
        circleNavigator.setRadius(5);
        magicIndicator.setNavigator(circleNavigator);
        magicIndicator.bindViewPager(keyboardViewPager);
        // Page 0 is selected on both the indicator and the pager so the two start in step.
        magicIndicator.onPageSelected(0);
        keyboardViewPager.setCurrentItem(0, false);


        //软键盘焦点控制工具
        SoftHideKeyBoardUtil keyBoardUtil = new SoftHideKeyBoardUtil((Activity) mContext);

        // Sizes the pager and the panel from the height difference known at setup, before any
        // keyboard event arrives.
        mIMPagerAdapter.setHeight(keyBoardUtil.getHeightDifference());
        updateEmotionPanelHeight(keyBoardUtil.getHeightDifference());
        keyBoardUtil.setSoftKeyboardStateListener(new SoftHideKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                DMLog.d("软盘打开:  " + keyboardHeightInPx);
                //说明控制面板未打开,此时我们应该打开控制面板 并且占用起软件盘的高度
                if (!isEmotionShowing()) {
                    showEmotionPanel();
                    mIMPagerAdapter.setHeight(keyboardHeightInPx);
                    updateEmotionPanelHeight(keyboardHeightInPx);
                } else {
                    //说明面板已经打开，此时说明打开软件盘
                    mIMPagerAdapter.setHeight(keyboardHeightInPx);
                    updateEmotionPanelHeight(keyboardHeightInPx);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                DMLog.d("软盘关闭:  ");
                //当软盘关闭时我们也关闭控制面板
                if (smilImageView.getVisibility() == View.VISIBLE) {
                    hideEmotionPanel();
                    messageBottomLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Makes the IME show a send action, which the editor-action listener below turns into
        // sendMsg.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setFocusable(true);
        inputEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send text button is shown only while there is something typed.
                if (editable.length() > 0) {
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
                // The text is read before the field is cleared and then passed to sendMsg.
                // Returning true marks the action as handled, and any other action returns false
                // to fall back to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String sendMsg = v.getText().toString();
                    inputEditText.setText("");
                    sendMsg(sendMsg, mLifecircleModel);
                    return true;
                }
                return false;
            }
        });
        // Same steps as the sendMissTextView case in onViewClicked, for the send button that
        // appears while typing.
        sendMissTextView1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String sendMsg = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(sendMsg, mLifecircleModel);
            }
        });
        // Switches to the emoji panel: the smile icon appears and the panel is made visible with
        // false.
        inputImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smilImageView.setVisibility(View.VISIBLE);
                inputImageView.setVisibility(View.GONE);
                changeEmotionPanelVisibility(inputEditText, false);
            }
        });

        // Switches back to the keyboard, the reverse of the listener above.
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
     * Draws the parts of the post that do not change after actions: header, location, time, title,
     * media and the comment-row click behaviour. It runs once per screen.
     */
    private void initData(LifecirclesBean data) {
        UserName = data.getUserName();
        UserPhoto = data.getUserPhoto();
        mLifecircleModel = data.getLifecircleModel();

        // Without a model the header and media stay empty and the message list is never attached,
        // though changeDate still runs afterwards.
        if (mLifecircleModel == null) {
            return;
        }
        // Records the viewed post in the local LitePal history with its number, LCNType and an
        // empty JSON object; saveAsync writes it off the UI thread.
        LifeCircleHostory lifeCircleHostory = new LifeCircleHostory();
        lifeCircleHostory.setLifeCircleNum(mLifecircleModel.getNum());
        lifeCircleHostory.setLifeCircleJson("{}");
        lifeCircleHostory.setLCNType(LCNType);
        lifeCircleHostory.saveAsync();

        BitmapUtil.showOssImg(UserPhoto, enItemHendIcon, R.drawable.en_web);
        enItemTitleTextView.setText(data.getUserName());

        // Turns the stored location into a place name and shows the name of the first POI
        // returned.
        EvvobexLocation.reverseGeoCode(MapUtil.getLatLng(mLifecircleModel.getLocationInfo()), new GetReverseListener() {
            @Override
            public void onGetReverse(List<PoiInfo> poiInfoList) {
                enItemAdress.setText(poiInfoList.get(0).name);
            }
        });


        // Shows the creation time relative to now.
        enItemTimeTextView.setText(TimeUtils.formatCurrentDuring(mLifecircleModel.getCreateTime()));
        // Labels are a comma-separated string; when present, getLabelPart highlights them inside
        // the title.
        String labels = mLifecircleModel.getLabelName();
        if (StringUtils.isEmpty(labels)) {
            enItemContentTextView.setText(mLifecircleModel.getTitle());
        } else {
            String[] lb = labels.split(",");
            enItemContentTextView.setText(SpannableStringUtil.getLabelPart(mLifecircleModel.getTitle(), lb));
        }

        // Type "0" shows the image grid, type "1" shows the video player and any other type shows
        // the content text; each branch hides the other two views.
        if ("0".equals(mLifecircleModel.getType())) {
            enRecyclerView.setVisibility(View.VISIBLE);
            enItemVideoView.setVisibility(View.GONE);
            enItemTextView.setVisibility(View.GONE);
            String img = mLifecircleModel.getImageURL();
            if (!StringUtils.isEmpty(img)) {
                // Each comma-separated URL becomes an ImgInfo of kind "3" for the grid; an empty
                // string skips the grid setup entirely.
                String[] imgs = img.split(",");
                List<ImgInfo> imgInfos = new ArrayList<>();
                for (String imageUrl : imgs) {
                    if (imageUrl != null) {
                        imgInfos.add(new ImgInfo("3").setPath(imageUrl));
                    }
                }

                // Three columns; tapping an image opens it full screen through ImgFullDialog.
                addImgAdapter.setRecyclerGrid(enRecyclerView.getContext(), enRecyclerView, 3);
                addImgAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImgInfo imgInfo = addImgAdapter.getItem(position);

                        ImgFullDialog.showOssImageView((BaseActivity) mContext, imgInfo.getPath());
                    }
                });
                addImgAdapter.setNewData(mContext, imgInfos);
            }
        } else if ("1".equals(mLifecircleModel.getType())) {
            enItemVideoView.setVisibility(View.VISIBLE);
            enRecyclerView.setVisibility(View.GONE);
            enItemTextView.setVisibility(View.GONE);
            // Passes both the video URL and its cover image to the player.
            enItemVideoView.setOssFile(mLifecircleModel.getVideoURL(), mLifecircleModel.getVideoImageURL());
        } else {
            enItemTextView.setVisibility(View.VISIBLE);
            enItemVideoView.setVisibility(View.GONE);
            enRecyclerView.setVisibility(View.GONE);
            enItemTextView.setText(mLifecircleModel.getContent());
        }

        // Tapping a comment row switches to reply mode. The bar is made visible first and the rest
        // runs in post(), so the bar is laid out before the keyboard is requested. The tapped item
        // becomes the reply target.
        mLifeCircleInfoMsgAdapter.setRecyclerView(mContext, lifeInfoMsgRecyclerView);
        mLifeCircleInfoMsgAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                messageBottomLinearLayout.setVisibility(View.VISIBLE);
                messageBottomLinearLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        isAddCircleComment = false;
                        mResultLifeCircleCommentsBean = mLifeCircleInfoMsgAdapter.getItem(position);
                        keyboardLinearLayout.setVisibility(View.VISIBLE);
                        showSoftKey(inputEditText);
                    }


                });

            }
        });
    }

    /**
     * Refreshes the parts that change after each action: comment list, commenter icons, counts,
     * and like and collect icons. It also closes the input and dismisses the loading indicator.
     */
    private void changeDate(LifecirclesBean data) {
        // The input is closed on every refresh, which also ends the input session after a comment
        // is sent.
        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        messageBottomLinearLayout.setVisibility(View.GONE);
        // A null bean only dismisses the loading indicator.
        if (data == null) {
            dismiss();
            return;
        }
        if (data.getResultLifeCircleComments() != null) {
            // Collects the distinct commenter image URLs in first-seen order; entries without an
            // evaluation are skipped, and a repeated URL is added once.
            List<String> images = new ArrayList<>();
            for (ResultLifeCircleCommentsBean resultLifeCircleCommentsBean : data.getResultLifeCircleComments()) {
                if (resultLifeCircleCommentsBean != null && resultLifeCircleCommentsBean.getLifeCircleEvaluation() != null) {
                    if (!images.contains(resultLifeCircleCommentsBean.getLifeCircleEvaluation().getImgURL())) {
                        images.add(resultLifeCircleCommentsBean.getLifeCircleEvaluation().getImgURL());
                    }

                }
            }
            if (images.size() > 0) {
                // The icon row is built only on the first refresh that finds any commenter image.
                if (mLifeCircleInfoImgAdapter == null) {
                    mLifeCircleInfoImgAdapter = new LCInfoImgAdapter(images);
                    mLifeCircleInfoImgAdapter.setHorizontal(mContext, lifeInfoIconRecyclerView);
                }

            }

            // The comment list is replaced only when the bean carries a comment list.
            mLifeCircleInfoMsgAdapter.setNewData(mContext, data.getResultLifeCircleComments());
        }
        LifecircleModelBean lifecircleModel = data.getLifecircleModel();
        if (lifecircleModel != null) {
            // Counts are formatted by getNumUint before display.
            enItemMsgTextView.setText(EvvobexUtils.getNumUint(lifecircleModel.getDiscussCount()));
            enItemGoodTextView.setText(EvvobexUtils.getNumUint(lifecircleModel.getLikeCount()));
            enItemStarTextView.setText(EvvobexUtils.getNumUint(lifecircleModel.getEnshrineCount()));

        }
        if (data.getUserLifeCircleLikeList() != null) {
            // Marks the post as liked when any like-list entry has the current user's number;
            // entries with a null number are skipped.
            String userNum = AppConfig.getUserNum();
            for (UserLifeCircleLikeListBean userLifeCircleLikeListBean : data.getUserLifeCircleLikeList()) {
                if (userLifeCircleLikeListBean == null || userLifeCircleLikeListBean.getUserNum() == null) {
                    continue;
                }
                if (userLifeCircleLikeListBean.getUserNum().equals(userNum)) {
                    isLifeCircleLike = true;
                }
            }
        }
        // The icon is chosen from isLifeCircleLike, whether it was set by the loop above or by an
        // earlier like callback.
        if (isLifeCircleLike) {
            enItemGoodTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_good_y), null, null, null);
        } else {
            enItemGoodTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_good_g), null, null, null);
        }
        // Only the exact string "1" counts as collected.
        isCollect = data.getIsCollect().equals("1");
        if (isCollect) {
            enItemStarTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_star_r), null, null, null);
        } else {
            enItemStarTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_star_g), null, null, null);
        }
        // Ends the loading indicator started by show() in the request methods.
        dismiss();
    }

    /**
     * Single ButterKnife handler for the header, action counts, input toggles, send button,
     * background and emoji tab, routed by view id.
     */
    @OnClick({R.id.enItemMsgTextView
            , R.id.enItemGoodTextView
            , R.id.enItemStarTextView
            , R.id.enItemHendIcon
            , R.id.enItemAdress
            , R.id.lifeLinearLayout
            , R.id.msgListInputImageView
            , R.id.msgListSmilImageView
            , R.id.sendMissTextView
            , R.id.imReaEmojiTextView})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.enItemHendIcon:
                if (mLifecircleModel == null) {
                    return;
                }
                // Reuses the bundle this screen was started with and adds the author's number,
                // name and photo before opening LCOtherActivity.
                Bundle bundle = getBundle();
                bundle.putString("UserNum", mLifecircleModel.getUserNum());
                bundle.putString("UserName", UserName);
                bundle.putString("UserPhoto", UserPhoto);
                startActivity(LCOtherActivity.class, bundle);
                break;
            case R.id.enItemMsgTextView:
                // Sets new-comment mode before showing the bar; showing the panel and keyboard is
                // delayed with post() until the bar is laid out.
                isAddCircleComment = true;
                messageBottomLinearLayout.setVisibility(View.VISIBLE);
                messageBottomLinearLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        keyboardLinearLayout.setVisibility(View.VISIBLE);
                        showSoftKey(inputEditText);
                    }
                });
                break;
            case R.id.enItemGoodTextView:
                if (mLifecircleModel == null) {
                    return;
                }
                // The current like state picks cancel or add; the model guard above prevents
                // requests before data is loaded.
                changeLifeCircleLike(isLifeCircleLike, mLifecircleModel);
                break;
            case R.id.enItemStarTextView:
                if (mLifecircleModel == null) {
                    return;
                }
                // Same for collecting, passing the post's number and title.
                changeLifeCircleCollect(isCollect, mLifecircleModel.getNum(), mLifecircleModel.getTitle());
                break;
            case R.id.enItemAdress:
                if (mLifecircleModel != null) {
                    // Opens the map with the raw location string and the text address of the post.
                    bundle = new Bundle();
                    bundle.putString("LatLng", mLifecircleModel.getLocationInfo());
                    bundle.putString("address", mLifecircleModel.getTextLocationInfo());
                    startActivity(LocationMapActivity.class, bundle);
                }
                break;
            case R.id.sendMissTextView:
                // Sends whatever is typed and clears the field first.
                String sendMsg = inputEditText.getText().toString();
                inputEditText.setText("");
                sendMsg(sendMsg, mLifecircleModel);
                break;
            case R.id.msgListInputImageView:
                inputImageView.setVisibility(View.GONE);
                smilImageView.setVisibility(View.VISIBLE);
                changeEmotionPanelVisibility(inputEditText, false);
                break;
            case R.id.msgListSmilImageView:
                smilImageView.setVisibility(View.GONE);
                inputImageView.setVisibility(View.VISIBLE);
                changeEmotionPanelVisibility(inputEditText, true);
                break;
            case R.id.lifeLinearLayout:
                // isEmotionShowing is checked first; only when the panel is closed is hideSoftKey
                // called, and the panel is hidden when either is true.
                if (isEmotionShowing() || hideSoftKey(inputEditText)) {
                    hideEmotionPanel();
                }
                break;
            case R.id.imReaEmojiTextView:
                // Jumps the emoji pager back to the first page.
                keyboardViewPager.setCurrentItem(0);
                break;

        }

    }

    /**
     * Hides the keyboard and panel, then sends either a new comment or a reply depending on
     * isAddCircleComment. On success the post is re-fetched so changeDate shows the new comment
     * and count.
     */
    private void sendMsg(String content, final LifecircleModelBean mLifecircleModel) {
        hideSoftKey(inputEditText);
        keyboardLinearLayout.setVisibility(View.GONE);
        if (mLifecircleModel == null) {
            return;
        }
        if (isAddCircleComment) {
            //添加评论
            show();
            String LCNum = mLifecircleModel.getNum();
            String LCNUserNum = mLifecircleModel.getUserNum();
            String LCType = mLifecircleModel.getType();
            String CoverName = mLifecircleModel.getTitle();
            // Cover image: the video cover when it is non-empty, otherwise the small image. An
            // image post with an empty video cover therefore sends its small image URL.
            String CoverUrl = StringUtils.isEmpty(mLifecircleModel.getVideoImageURL()) ?
                    mLifecircleModel.getSmallImageURL() : mLifecircleModel.getVideoImageURL();
            HttpManager.getLifeCircleControl().ToLifeCircleComment(mContext
                    , LCNum, content, LCNUserNum, LCType, CoverName, CoverUrl, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(mLifecircleModel.getNum());
                        }
                    });
        } else {
            //回复评论
            show();
            // final so the success callback can re-fetch the same post.
            final String LCNum = mLifecircleModel.getNum();
            // The reply is addressed by the number of the tapped comment's evaluation, read from
            // mResultLifeCircleCommentsBean.
            String UserNums = mResultLifeCircleCommentsBean.getLifeCircleEvaluation().getNum();
            String LCNUserNum = mLifecircleModel.getUserNum();
            String LCType = mLifecircleModel.getType();
            String CoverName = mLifecircleModel.getTitle();
            String CoverUrl = StringUtils.isEmpty(mLifecircleModel.getVideoImageURL()) ?
                    mLifecircleModel.getSmallImageURL() : mLifecircleModel.getVideoImageURL();
            HttpManager.getLifeCircleControl().ReplyLifeCircleComment(mContext
                    , LCNum, UserNums, content, LCNUserNum, LCType, CoverName, CoverUrl, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            getLifeCircleById(LCNum);
                        }
                    });
        }
    }

    /**
     * Toggles the like. On success the flag and icon are updated at once, then the post is
     * re-fetched so the count follows the server.
     */
    private void changeLifeCircleLike(boolean likeState, final LifecircleModelBean mLifecircleModel) {
        show();
        if (likeState) {
            // likeState true means already liked, so the like is cancelled.
            HttpManager.getLifeCircleControl().CancelLifeCircleLike(mContext
                    , mLifecircleModel.getNum(), LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            isLifeCircleLike = false;
                            enItemGoodTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_good_g), null, null, null);
                            getLifeCircleById(mLifecircleModel.getNum());
                        }
                    });
        } else {
            String LCNum = mLifecircleModel.getNum();
            String LCNUserNum = mLifecircleModel.getUserNum();
            String LCType = mLifecircleModel.getType();
            String CoverName = mLifecircleModel.getTitle();
            String CoverUrl = StringUtils.isEmpty(mLifecircleModel.getVideoImageURL()) ?
                    mLifecircleModel.getSmallImageURL() : mLifecircleModel.getVideoImageURL();
            // Adding a like sends the post fields, an empty string in the second position, and the
            // same cover choice used for comments.
            HttpManager.getLifeCircleControl().ToLifeCircleLike(mContext
                    , LCNum, "", LCNUserNum, LCType, CoverName, CoverUrl, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            isLifeCircleLike = true;
                            enItemGoodTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_good_y), null, null, null);
                            getLifeCircleById(mLifecircleModel.getNum());
                        }
                    });
        }
    }


    /**
     * Toggles the collection the same way as likes: the request is chosen by state, the flag and
     * icon are updated on success, then the post is re-fetched.
     */
    private void changeLifeCircleCollect(boolean collectState, final String LCNum, String CoverName) {
        show();
        if (collectState) {
            HttpManager.getLifeCircleControl().CancelCollection(mContext
                    , LCNum, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            isCollect = false;
                            enItemStarTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_star_g), null, null, null);
                            getLifeCircleById(LCNum);
                        }
                    });
        } else {
            HttpManager.getLifeCircleControl().ToLifeCircleCollect(mContext
                    , LCNum, CoverName, LCNType, new PostCallBack<String>() {
                        @Override
                        public void onSuccess(JsonResult<String> jsonResult) {
                            isCollect = true;
                            enItemStarTextView.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.en_star_r), null, null, null);
                            getLifeCircleById(LCNum);
                        }
                    });
        }
    }

    /**
     * Re-fetches the post and passes the first returned bean to changeDate, which redraws and
     * dismisses the loading indicator.
     */
    private void getLifeCircleById(String LCNum) {
        show();
        HttpManager.getLifeCircleControl().GetLifeCircleById(mContext, LCNum, LCNType, new PostCallBack<LifeCircleBase>() {
            @Override
            public void onSuccess(JsonResult<LifeCircleBase> jsonResult) {
                if (jsonResult.getData() != null && jsonResult.getData().getLifecircles().size() > 0) {
                    // show() is called again before changeDate, which ends with dismiss().
                    show();
                    changeDate(jsonResult.getData().getLifecircles().get(0));
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players managed by GSYVideoManager when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes video playback together with the activity.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback together with the activity.
        GSYVideoManager.onPause();
    }
}
