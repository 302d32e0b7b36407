/*
 * Lets the user buy video seconds, either long-term or for a set number of days, and passes the
 * order on to PayVideoActivity. On setup, initView fetches the remaining seconds and the price
 * list, then recomputes the displayed total whenever the days or seconds field changes. The long
 * and short buttons set isLongTime and pick the matching price entry, which the watchers and the
 * submit button share. On submit, the button checks the inputs and builds a BuyLifeCircleVideoTime
 * with the amount and expiry. It then hands that order to PayVideoActivity in a Bundle.
 */
package com.evvobex.driversleague.home.entertainment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.entertainment.model.BuyLCVTimePriceBase;
import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.entertainment.model.LCVideoTime;
import com.evvobex.driversleague.home.pay.PayVideoActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.TextWatcherAfter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 购买视频时间
 */
public class AddLCVideoTimeActivity extends BaseActivity {
    @BindView(R.id.cancelImageView)
    ImageView cancelImageView;
    @BindView(R.id.currentVideoTime)
    TextView currentVideoTime;
    @BindView(R.id.longTime)
    TextView longTime;
    @BindView(R.id.shortTime)
    TextView shortTime;
    @BindView(R.id.dateClearEditText)
    ClearEditText dateClearEditText;
    @BindView(R.id.videoTimeClearEditText)
    ClearEditText videoTimeClearEditText;
    @BindView(R.id.totalTextView)
    TextView totalTextView;
    @BindView(R.id.appCompatButton)
    AppCompatButton appCompatButton;

    /**
     * Set only by getLCVideoTime's callback, and only used to fill currentVideoTime.
     */
    private LCVideoTime mLCVideoTime;// 目前剩余的视频时间
    /**
     * Starts empty and is filled by getBuyLCVTimePrice, which appends and never clears, so each
     * repeat fetch adds the server list again.
     */
    private List<BuyLCVTimePriceBase.PriceListBean> mPriceListBeanList = new ArrayList<>();// 购买视频价格集合
    /**
     * Price entry for the current mode: timeType 1 for long-term, 0 for short-term. It stays null
     * until a matching entry arrives, and submit refuses to proceed while it is null.
     */
    private BuyLCVTimePriceBase.PriceListBean mPriceListBean;//当前购买时间选中子项
    /**
     * False at start, so the screen opens in short-term mode and the first price response selects
     * a timeType 0 entry.
     */
    private boolean isLongTime = false; //是否已选为永久时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_add_vo_time);
    }

    @Override
    protected void initView() {
        // Both requests run independently, and their callbacks fill their fields in whatever order
        // the responses return.
        getLCVideoTime();
        getBuyLCVTimePrice();
        // Days only affect the short-term price, so this watcher does nothing in long-term mode.
        // If seconds are empty it returns without a toast. Example: price 200, entry videoTime 10,
        // 3 days, 20 seconds gives 200*3*20/100/10 = 12, which is formatted by formatDecimalTow
        // and suffixed with 元.
        dateClearEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mPriceListBean != null) {
                    int day = Integer.parseInt(s.toString().trim());
                    if (!isLongTime) {
                        String videoTime = Objects.requireNonNull(videoTimeClearEditText.getText()).toString().trim();
                        if (StringUtils.isEmpty(videoTime)) {
                            return;
                        }
                        int vt = Integer.parseInt(videoTime);
                        totalTextView.setText(String.format("%s%s", EvvobexUtils.formatDecimalTow((mPriceListBean.getPrice() * 1.0f) * day * vt / 100f / mPriceListBean.getVideoTime()), "元"));
                    }
                }
            }
        });
        // The short-term total needs days and toasts when they are missing. The long-term total
        // leaves days out, so price 200, videoTime 10 and 40 seconds give 200*40/100/10 = 8.
        // Switching modes does not refresh the total; it changes on the next edit.
        videoTimeClearEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mPriceListBean != null) {
                    int videoTime = Integer.parseInt(s.toString().trim());
                    if (!isLongTime) {
                        String day = Objects.requireNonNull(dateClearEditText.getText()).toString().trim();
                        if (StringUtils.isEmpty(day)) {
                            ToastUtil.getInstant().show(mContext, "天数不能为空");
                            return;
                        }
                        int d = Integer.parseInt(day);
                        totalTextView.setText(String.format("%s%s", EvvobexUtils.formatDecimalTow((mPriceListBean.getPrice() * 1.0f) * videoTime * d / 100f / mPriceListBean.getVideoTime()), "元"));
                    } else
                        totalTextView.setText(String.format("%s%s", EvvobexUtils.formatDecimalTow((mPriceListBean.getPrice() * 1.0f) * videoTime / 100f / mPriceListBean.getVideoTime()), "元"));
                }
            }
        });
    }

    @OnClick({R.id.cancelImageView, R.id.longTime, R.id.shortTime, R.id.appCompatButton})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancelImageView:
                finish();
                break;
            case R.id.longTime:
                longTime.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.add_video_ok), null);
                shortTime.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.add_video_o), null);
                isLongTime = true;
                if (mPriceListBeanList == null) {
                    getBuyLCVTimePrice();
                    return;
                }
                // Every match is assigned, so the last timeType 1 entry wins. If none matches,
                // mPriceListBean keeps the previous mode's entry and the days field stays enabled.
                for (BuyLCVTimePriceBase.PriceListBean bean : mPriceListBeanList) {
                    if (bean != null && String.valueOf(bean.getTimeType()).equals("1")) {
                        mPriceListBean = bean;
                        dateClearEditText.setHint("无需填写");
                        dateClearEditText.setEnabled(false);
                    }
                }
                break;
            case R.id.shortTime:
                shortTime.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.add_video_ok), null);
                longTime.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.add_video_o), null);
                isLongTime = false;
                if (mPriceListBeanList == null) {
                    getBuyLCVTimePrice();
                    return;
                }
                // Mirror of the long-term loop for timeType 0, which also re-enables the days
                // field and clears its hint.
                for (BuyLCVTimePriceBase.PriceListBean bean : mPriceListBeanList) {
                    if (bean != null && String.valueOf(bean.getTimeType()).equals("0")) {
                        mPriceListBean = bean;
                        dateClearEditText.setHint("");
                        dateClearEditText.setEnabled(true);
                    }
                }
                break;
            case R.id.appCompatButton:
                if (mPriceListBean == null) {
                    ToastUtil.getInstant().show(mContext, "未为获取到价格表");
                    getBuyLCVTimePrice();
                    return;
                }
                // Stays 0 in long-term mode, where no days are read and no failure time is set.
                int failureTime = 0;
                if (!isLongTime) {
                    String day = Objects.requireNonNull(dateClearEditText.getText()).toString().trim();
                    if (StringUtils.isEmpty(day)) {
                        ToastUtil.getInstant().show(mContext, "天数不能为空");
                        return;
                    }
                    failureTime = Integer.parseInt(day);
                }

                String videoTime = Objects.requireNonNull(videoTimeClearEditText.getText()).toString().trim();
                if (StringUtils.isEmpty(videoTime)) {
                    ToastUtil.getInstant().show(mContext, "秒数不能为空");
                    return;
                }

                int vt = Integer.parseInt(videoTime);
                // Checks run in order: price entry, then days (short-term only), then seconds.
                // Long-term seconds must be a multiple of 20 and short-term a multiple of 10, so
                // 30 passes short-term but fails long-term.
                if (isLongTime) {
                    if (vt % 20 != 0) {
                        ToastUtil.getInstant().show(mContext, "秒数应为20的倍数");
                        return;
                    }
                } else {
                    if (vt % 10 != 0) {
                        ToastUtil.getInstant().show(mContext, "秒数应为10的倍数");
                        return;
                    }
                }

                BuyLifeCircleVideoTime buyLifeCircleVideoTime = new BuyLifeCircleVideoTime();
                buyLifeCircleVideoTime.setUserNum(AppConfig.getUserNum());
                buyLifeCircleVideoTime.setUserName(AppConfig.getName());
                buyLifeCircleVideoTime.setVideoTime(vt);
                buyLifeCircleVideoTime.setTimeType(isLongTime ? 1 : 0);
                if (!isLongTime) {
                    // Unlike the display, this amount has no division by 100. The multiplications
                    // run before the division, so 20 seconds at price 200 for 3 days with
                    // videoTime 10 gives 20*200*3/10 = 1200, where the screen showed 12.
                    buyLifeCircleVideoTime.setMoney(vt * mPriceListBean.getPrice() * failureTime / mPriceListBean.getVideoTime());
                    Calendar calendar = Calendar.getInstance();
                    // The expiry is the current moment plus the entered days. Calendar.add carries
                    // into the next month or year, so 30 days from the end of December lands in
                    // late January.
                    calendar.add(Calendar.DAY_OF_YEAR, failureTime);
                    buyLifeCircleVideoTime.setFailureTime(TimeUtils.getTime(calendar.getTimeInMillis()));
                } else {
                    buyLifeCircleVideoTime.setMoney(vt * mPriceListBean.getPrice() / mPriceListBean.getVideoTime());
                }

                buyLifeCircleVideoTime.setStartTime(TimeUtils.getCurrentTimeInString());
                buyLifeCircleVideoTime.setCreateTime(TimeUtils.getCurrentTimeInString());
                Bundle bundle = new Bundle();
                // The whole order travels as one Serializable under this key.
                bundle.putSerializable("BuyLifeCircleVideoTime", buyLifeCircleVideoTime);

                startActivityFinish(PayVideoActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取已购买的视频时间
     */
    private void getLCVideoTime() {
        HttpManager.getUserControl().GetLCVideoTime(mContext, new PostCallBack<LCVideoTime>() {
            @Override
            public void onSuccess(JsonResult<LCVideoTime> result) {
                if (result != null && result.getData() != null) {
                    mLCVideoTime = result.getData();
                    // %d needs getTime to return an integer type; any other type makes
                    // String.format throw.
                    currentVideoTime.setText(String.format("%d秒", mLCVideoTime.getTime()));
                }
            }
        });
    }

    /**
     * 购买的视频时间价格
     */
    private void getBuyLCVTimePrice() {
        HttpManager.getUserControl().GetBuyLCVTimePrice(mContext, new PostCallBack<BuyLCVTimePriceBase>() {
            @Override
            public void onSuccess(JsonResult<BuyLCVTimePriceBase> result) {
                System.out.println(result);
                if (result != null && result.getData() != null) {
                    // Appends to the list, and the loop below scans everything gathered so far.
                    mPriceListBeanList.addAll(result.getData().getPriceList());
                    // Chooses by the mode current when the response arrives, so a user who
                    // switched modes before it returned gets that mode's entry and field state.
                    for (BuyLCVTimePriceBase.PriceListBean bean : mPriceListBeanList) {
                        if (isLongTime && bean != null && String.valueOf(bean.getTimeType()).equals("1")) {
                            mPriceListBean = bean;
                            dateClearEditText.setHint("无需填写");
                            dateClearEditText.setEnabled(false);
                        } else if (!isLongTime && bean != null && String.valueOf(bean.getTimeType()).equals("0")) {
                            mPriceListBean = bean;
                            dateClearEditText.setHint("");
                            dateClearEditText.setEnabled(true);
                        }
                    }

                }
            }
        });
    }
}
