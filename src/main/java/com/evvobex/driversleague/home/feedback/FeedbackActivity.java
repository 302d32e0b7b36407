/*
 * Takes a feedback message from an edit field, rejects it if it is blank after trimming, and posts
 * it through HttpManager's user control. initView pairs the edit field with its counter label. A
 * tap on the button runs the click guard and the blank check, then postfeedback. postfeedback
 * shows a progress indicator, closes the screen on success and only shows a toast on failure.
 */
package com.evvobex.driversleague.home.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.feedbackEditText)
    ClearEditText feedbackEditText;
    @BindView(R.id.infoCountWords)
    TextView infoCountWords;
    @BindView(R.id.appCompatButton)
    AppCompatButton appCompatButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        setTitle(R.string.home_menu_feedback);
    }

    @Override
    protected void initView() {
        // Uses the bound views, so the view binding must have filled these fields before this
        // runs.
        feedbackEditText.setCountWords(150, infoCountWords);
    }


    @OnClick(R.id.appCompatButton)
    public void onViewClicked(View view) {
        // A true result from checkClick for this button's id ends the handler, so no check or
        // request is made for that tap.
        if (checkClick(view.getId())) {
            return;
        }

        // Trimming first means input made only of spaces counts as empty and gets the prompt toast
        // instead of being sent.
        String content = feedbackEditText.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.getInstant().show(this, "请输入您的宝贵意见");
            return;
        }

        postfeedback(content);
    }

    void postfeedback(String content) {
        show();
        HttpManager.getUserControl().feedback(this, content, new PostCallBack<FeedbackResult>() {
            @Override
            public void onSuccess(JsonResult<FeedbackResult> result) {
                // The response is only logged and its data is not used; success always ends the
                // screen with finish(), even when the result is null.
                if (result != null) {
                    DMLog.d(result.toString());
                }
                ToastUtil.getInstant().show(FeedbackActivity.this, "您的意见已经提交");
                finish();

            }

            @Override
            public void onFailure(Context context, String msg) {
                // The activity stays open with the typed text kept, so the user can tap the button
                // again to retry.
                ToastUtil.getInstant().show(FeedbackActivity.this, "您的意见提交失败");
            }
        });
    }
}
