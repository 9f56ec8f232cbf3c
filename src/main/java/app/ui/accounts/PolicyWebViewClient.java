/*
 * Drives the web view of the policy screen. Each page start shows the given progress dialog with
 * the loading text, and each page finish dismisses it. Links tapped inside the page are not
 * followed: the URL is only printed and the load is reported as handled.
 */
package app.ui.accounts;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.accounts.PolicyActivity;

/**
 * Controller of policy page.
 *
 */
public class PolicyWebViewClient extends WebViewClient {

    public final PolicyActivity activity;
    public final ProgressDialog progressDialog;

    public PolicyWebViewClient(PolicyActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("when you click on any interlink on webview that time you got url :-" +url);
        // Returning true tells the WebView that the app handled the URL, so the view stays on the
        // current page.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("your current url when webpage loading.. finish" + url);
        super.onPageFinished(view, url);
        progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressDialog.setMessage(activity.getResources().getString(R.string.loading_txt));
        progressDialog.show();
    }
}
