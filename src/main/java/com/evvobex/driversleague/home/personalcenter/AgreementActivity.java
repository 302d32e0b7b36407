/*
 * Shows a web page from the "url" extra in a WebView with JavaScript on. The back key walks the
 * page history first, and the WebView is destroyed with the activity.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;

/**
 * 协议、隐私政策及链接详情页：显示 "url"，标题为 "title"
 */
public class AgreementActivity extends BaseActivity {

    private WebView agreementWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitle(getBundle().getString("title"));
    }

    @Override
    protected void initView() {
        agreementWebView = findViewById(R.id.agreementWebView);
        agreementWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        agreementWebView.setWebViewClient(new WebViewClient());
        String url = getBundle().getString("url");
        // Without a url the WebView is left blank rather than loading anything.
        if (url != null) {
            agreementWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the WebView until its history is exhausted, then
        // closes the screen.
        if (agreementWebView != null && agreementWebView.canGoBack()) {
            agreementWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (agreementWebView != null) {
            // Destroying the WebView before super releases its resources while the activity is
            // still being torn down.
            agreementWebView.destroy();
        }
        super.onDestroy();
    }
}
