/*
 * Shows the FAQ web page in a WebView under a toolbar that has an up button. onCreate turns on
 * edge-to-edge layout and inset padding, enables JavaScript, attaches the client built in the
 * constructor and loads the Chinese or English page according to the device language. The back key
 * steps back through page history, the up button closes the screen, and onDestroy destroys the
 * WebView.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.oreo.R;

import java.util.Locale;

import app.util3.UiUtils;

import feedback.chat.FeedbackFAQWebViewClient;

public class FeedbackFAQActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public final FeedbackFAQWebViewClient webViewClient;
    public WebView webView;

    public FeedbackFAQActivity() {
        webView = null;
        // One client is built for each activity instance and attached to the WebView in onCreate.
        webViewClient = new FeedbackFAQWebViewClient(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//调用父类的onCreate方法
        EdgeToEdge.enable(this);
        setContentView(R.layout.feedback_faq_view);
        UiUtils.setInsetsPadding(getWindow().getDecorView(), true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("FAQ");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.feedback_faq_view);
        // 0 is View.VISIBLE.
        webView.setVisibility(0);
        // 是否支持JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        webView.setScrollBarStyle(0);
        webView.setWebViewClient(webViewClient);

        String url;
        // Any Chinese locale, whatever its region, gets the Chinese page; every other language
        // gets the English one.
        String language = Locale.getDefault().getLanguage();
        // 根据语言选择帮助页面
        if (TextUtils.equals(language, Locale.CHINESE.getLanguage())) {
            url = "https://support.example/faqcn.html";
        } else {
            url = "https://support.example/faqen.html";
        }
        webView.loadUrl(url);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 退出帮助文档，清理资源
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Back goes to the previous page while the WebView has one, and otherwise falls through to the
     * default handling, which closes the activity.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 标题栏返回按钮
        if (menuItem.getItemId() == android.R.id.home) {
            // The superclass is still called after finish and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
