/*
 * Shows the portal in a WebView opened with the session id held in Controller.Session, keeps every
 * link inside that view and shows load progress in the title. Back steps through page history, and
 * only when none is left does it ask the user to confirm leaving.
 */
package com.valnoria.ytt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valnoria.ytt.R;
import com.valnoria.ytt.helper.Controller;

public class BrowserActivity extends BaseActivity {

    /**
     * Held so the anonymous WebView and dialog callbacks can reach the activity.
     */
    final Activity activity = this;

    @BindView(R.id.webview)
    WebView webView;

    Context context = this;

    @Override
    protected void initViews() {

        // WebView'i Aç

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100; 50
                // percent gives 5000.
                activity.setProgress(progress * 100);

                if (progress == 100) {
                    activity.setTitle(getResources().getString(R.string.app_name));
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }


        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Controller.Session is set by LoginActivity.getSession before it starts this activity.
        webView.loadUrl("https://portal.example/Login/sLogin?Session=" + Controller.Session);

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The dialog is not cancelable, so it closes only through one of its two buttons, and
            // only the positive one finishes the activity.
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("DİKKAT !!")
                    .setMessage("B4B sisteminden çıkış yapmak istediğinize emin misiniz ?")
                    .setCancelable(false)
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_layout;
    }
}
