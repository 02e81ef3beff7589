package com.quavitec.alnassij.WebPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavitec.alnassij.R;
import com.quavitec.alnassij.Utilities.BaseActivity;

/**
 * Shows the page of the "url" extra under a toolbar titled by the "Title" extra (terms from
 * RegisterActivity, About from the main adapters).
 */
public class WebPageActivity extends BaseActivity {

    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page_layout);
        DefineToolbar(getIntent().getStringExtra("Title"));
        mWebView = (WebView) findViewById(R.id.web_view);
        // Links and redirects open inside this view instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
