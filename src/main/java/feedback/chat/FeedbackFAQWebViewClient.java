package feedback.chat;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feedback_client.FeedbackFAQActivity;

/**
 * Shows a cancelable spinner dialog while a FAQ page loads and dismisses it when loading finishes
 * or fails. The dialog appears only under cache mode -1, which is WebSettings.LOAD_DEFAULT. On an
 * error in that mode the client switches to LOAD_CACHE_ELSE_NETWORK and reloads the failing URL.
 * Because the mode is then no longer -1, the retry shows no dialog and is never retried again.
 */
public final class FeedbackFAQWebViewClient extends WebViewClient {

    public final FeedbackFAQActivity activity;

    public FeedbackFAQWebViewClient(FeedbackFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (webView.getSettings().getCacheMode() == -1) {
            // The dialog is built once and stored on the activity, so later page loads reuse it
            // and both dismiss paths can reach it.
            if (activity.progressDialog == null) {
                ProgressDialog dialog = new ProgressDialog(activity);
                activity.progressDialog = dialog;
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("loading\u2026");
                dialog.setCancelable(true);
            }
            activity.progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String url) {
        // The cache fallback is tried at most once per WebView, since this call changes the very
        // mode that the check tests.
        if (webview.getSettings().getCacheMode() == -1) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.loadUrl(url);
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
