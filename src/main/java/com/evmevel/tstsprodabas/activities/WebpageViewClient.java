/*
 * WebView client for WebviewActivity that decides whether a link loads in the WebView or is handed
 * to another app. URLs matching either of two decoded prefixes load in place. Other matched
 * prefixes are either sent as an intent with a decoded action, or parsed as an intent URI and
 * launched limited to browsable targets. Anything else also stays in the WebView. Load errors are
 * logged, and any SSL error cancels the load.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmevel.tstsprodabas.utils.FileDownloader;
import com.evmevel.tstsprodabas.utils.RdServiceHelper;

class WebpageViewClient extends WebViewClient {
  final WebviewActivity activity;

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // Logs under a decoded tag, with a decoded prefix before the error description.
    Log.e(FileDownloader.decode(""), RdServiceHelper.decode("") + description);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Cancelling refuses the page on any certificate problem, without asking the user.
    handler.cancel();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the WebView load the URL itself.
    if ((url != null) && ((url.startsWith(FileDownloader.decode(""))) || (url.startsWith(RdServiceHelper.decode("")))))
      return false;
    // Hands the URL to another app; if no activity can take the intent, it returns false so the
    // WebView loads it instead.
    if ((url != null) && (url.startsWith(FileDownloader.decode("")))) {
      try {
        Intent intent = new Intent(RdServiceHelper.decode(""), Uri.parse(url));
        view.getContext().startActivity(intent);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    if ((url != null) && (url.startsWith(FileDownloader.decode("")))) {
      try {
        // URI_INTENT_SCHEME turns the URL into a full Intent, including any component, selector or
        // flags the page wrote.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // a page may only open what a browser link could: no named component, selector or flags
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(0);
        view.getContext().startActivity(intent);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Null or unmatched URLs, and URIs that fail to parse or start, stay in the WebView.
    return false;
  }

  WebpageViewClient(WebviewActivity activity) {
    this.activity = activity;
  }
}
