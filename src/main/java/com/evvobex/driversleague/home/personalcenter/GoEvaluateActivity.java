/*
 * Collects a review of an order (a star rating, one of five face images and a text comment) and
 * posts it to the server. onCreate reads the order number from the launch bundle, sets five stars
 * as the starting rating and makes the activity the submit button's click listener. initView sets
 * up the five face images so that a press selects one. The rating listener, the face touch
 * handlers and the text field each write shared state that toEvaluate checks, packs into an
 * Evaluate object and sends through HttpManager.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.Evaluate;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.EvaluateData;

/**
 * 去评价
 */
public class GoEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_suggestion)
    ClearEditText et_suggestion;
    @BindView(R.id.msgCountWords)
    TextView msgCountWords;
    @BindView(R.id.btn_pj)
    AppCompatButton btn_pj;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView5)
    ImageView imageView5;



    /**
     * Order number read from the launch bundle under the key "order" and sent unchanged as the
     * review's order number. Bundle.getString returns null when the key is absent, so this empty
     * default is replaced either way.
     */
    private String order = "";
    /**
     * Star rating kept as the String.valueOf of FormatUtil.getDoubleString's result. It is set in
     * onCreate and again on each rating change, so it is filled before submit unless that
     * formatting yields an empty string.
     */
    private String rating = "";
    /**
     * Selected face as "1" to "5", matching imageView1 to imageView5. It stays empty if no face is
     * pressed, and toEvaluate does not check it, so an empty face is sent as is.
     */
    private String face_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_evaluate);
        setTitle("去评价");
        order = getBundle().getString("order");
        //设置星级（满分为5颗星）
        ratingBar.setRating(5);
        // The listener is attached only after setRating(5), so it never sees this first value;
        // capturing it here is what lets an untouched bar pass the grade check in toEvaluate.
        rating = String.valueOf(FormatUtil.getDoubleString(ratingBar.getRating()));
        //监听星级的改变
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                // rate is the float star count, for example 3.5 after a drag to three and a half
                // stars; it goes through FormatUtil before being stored as text.
                rating = String.valueOf(FormatUtil.getDoubleString(rate));
            }
        });

        btn_pj.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Gives ClearEditText a limit of 125 and the TextView it reports the count to.
        et_suggestion.setCountWords(125);
        et_suggestion.setCountTextView(msgCountWords);
        // All five face handlers follow one pattern: on ACTION_DOWN, set face_type to the face's
        // own index, give that face the img_shape background and reset the other four to
        // img_shape_nomal, so exactly one face looks selected.
        imageView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    face_type = "1";
                    imageView1.setBackgroundResource(R.drawable.img_shape);
                    imageView2.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView3.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView4.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView5.setBackgroundResource(R.drawable.img_shape_nomal);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs; the selection is made on the press alone.
                return false;
            }
        });
        imageView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    face_type = "2";
                    imageView2.setBackgroundResource(R.drawable.img_shape);
                    imageView1.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView3.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView4.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView5.setBackgroundResource(R.drawable.img_shape_nomal);
                }
                return false;
            }
        });

        imageView3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    face_type = "3";
                    imageView3.setBackgroundResource(R.drawable.img_shape);
                    imageView2.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView1.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView4.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView5.setBackgroundResource(R.drawable.img_shape_nomal);
                }
                return false;
            }
        });

        imageView4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    face_type = "4";
                    imageView4.setBackgroundResource(R.drawable.img_shape);
                    imageView2.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView3.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView1.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView5.setBackgroundResource(R.drawable.img_shape_nomal);
                }
                return false;
            }
        });

        imageView5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    face_type = "5";
                    imageView5.setBackgroundResource(R.drawable.img_shape);
                    imageView2.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView3.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView4.setBackgroundResource(R.drawable.img_shape_nomal);
                    imageView1.setBackgroundResource(R.drawable.img_shape_nomal);
                }
                return false;
            }
        });
    }

    //提交评价
    private void toEvaluate() {
        // Checks run in order: a blank or whitespace-only comment is rejected first, then an empty
        // rating. Each failure shows a toast and returns before anything is sent.
        if (StringUtils.isEmpty(et_suggestion.getText().toString().trim())) {
            ToastUtil.getInstant().show(this, "请输入评论内容");
            return;
        }
        if (StringUtils.isEmpty(rating)) {
            ToastUtil.getInstant().show(this, "请选择等级");
            return;
        }

        // show() is reached only after both checks pass, so rejected input never opens it.
        show();
        Evaluate mOrderInfo = new Evaluate();
        // The text is trimmed again so the sent message matches what was checked, for example "
        // ok " is sent as "ok".
        mOrderInfo.setMSG(et_suggestion.getText().toString().trim());
        mOrderInfo.setOrderNum(order);
        mOrderInfo.setEvaluateFace(face_type);
        mOrderInfo.setEvaluateGrade(rating);
        // The request is asynchronous. Only onSuccess calls finish, so after a failure toast the
        // user stays on this screen with their input kept and can press submit again.
        HttpManager.getUserControl().toEvaluate(this, mOrderInfo, new PostCallBack<EvaluateData>() {
            @Override
            public void onSuccess(JsonResult<EvaluateData> right) {
                dismiss();
                ToastUtil.getInstant().show(GoEvaluateActivity.this, "评价成功");
                finish();
            }

            @Override
            public void onFailure(Context ctx, String msg) {
                ToastUtil.getInstant().show(GoEvaluateActivity.this, "评价失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // checkClick comes from BaseActivity; when it returns true the click is dropped before the
        // switch.
        if (checkClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.btn_pj:
                toEvaluate();
                break;
        }
    }
}
