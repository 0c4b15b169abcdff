/*
 * Shows a web page whose title and URL come from the launching Intent, in a WebView with zoom,
 * wide viewport and JavaScript enabled. A loading dialog opens before the load. The WebViewClient
 * closes it when the page finishes or the main frame fails, and it also decides which navigations
 * the WebView follows.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ActivityUserAgreementBinding;

/**
 * 用户服务协议
 */
public class UserAgreementActivity extends BaseActivity {
    ActivityUserAgreementBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定视图，绑定顺序要在setContentView()之前
        binding = ActivityUserAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 返回
        binding.includeTitleBar.lltBack.setOnClickListener((v) -> finish());
        initData();
    }

    private void initData() {
        // 获取Intent中的"title"和"url"参数
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // 设置标题
        binding.includeTitleBar.tvTitle.setText(title);
        // Opened before loadUrl; only the WebViewClient callbacks below close it.
        ShowDialog(getResources().getString(R.string.loading));
        // 加载URL到WebView中显示
        binding.txAgreementContent.loadUrl(url);
        WebSettings webSettings = binding.txAgreementContent.getSettings();
        webSettings.setUseWideViewPort(true); // 支持viewport
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件,若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setJavaScriptEnabled(true); // 设置是否启用JavaScript解析
        // 配置WebView客户端
        binding.txAgreementContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback fires for any reported error, so it closes the dialog
                // unconditionally.
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures, such as a missing image, are ignored here, and the dialog
                // waits for onPageFinished instead.
                if (request.isForMainFrame()) {
                    dismissDialog();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this WebView from loading the URL; falling through to super
                // returns false, so the WebView loads it itself.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // 非用户点击触发的跳转不交给系统处理
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
