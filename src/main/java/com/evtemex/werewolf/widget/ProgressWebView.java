package com.evtemex.werewolf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evtemex.werewolf.data.UserEvent;

/**
 * A WebView with a thin progress bar along its top while a page loads. Links open in the view
 * itself. When a page has finished loading it posts UserEvent TYPE_HIDE_LOADING (9) on the
 * EventBus, which hides the loading overlay of the screen showing it. Its pages get the JavaScript
 * interface "android" (PageBridge): a page calls android.toggleFullScreen() to switch between
 * full screen and back, which posts UserEvent TYPE_FULLSCREEN (8).
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    /** The JavaScript interface of the pages, registered as "android". */
    public static class PageBridge {
        @JavascriptInterface
        public void toggleFullScreen() {
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_FULLSCREEN));
        }
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addJavascriptInterface(new PageBridge(), "android");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_HIDE_LOADING));
            }
        });
    }
}
