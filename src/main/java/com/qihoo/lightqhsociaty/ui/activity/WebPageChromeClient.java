/*
 * Browser-side callbacks for WebPageActivity's WebView. It opens pop-up windows as child WebViewEx
 * views and routes JavaScript prompts to WebViewEx.handleJsInterface. It also re-injects the
 * JavaScript interfaces on progress and title events. It drives the activity's progress views and
 * restores the WebView's full size when a load reaches 100. For file inputs it builds an image
 * chooser whose result returns to the activity under request code 1, and it keeps the page's
 * callback and a camera path on the activity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.qihoo.lightqhsociaty.ui.widget.WebViewEx;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity activity;

    WebPageChromeClient(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    /**
     * Creates an empty file in the public Pictures directory. Its name is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp, an underscore, random digits added by File.createTempFile, and
     * ".jpg". It throws IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException{
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    @Override
    public boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1,
                                  boolean paramBoolean2, Message paramMessage) {
        // The new window gets a fresh WebViewEx added inside the calling WebView. Sending the
        // message after setWebView hands that view over for the window's content, and returning
        // true reports that a window was opened.
        WebView mWebview = new WebViewEx(activity);
        paramWebView.addView(mWebview);
        activity.configureWebView(mWebview);
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) paramMessage.obj;
        webViewTransport.setWebView(mWebview);
        paramMessage.sendToTarget();
        String originUA = mWebview.getSettings().getUserAgentString();
        Logger.logDebug("test", "onCreateWindow被调用了");
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView paramWebView, String paramString1,
                              String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
        Logger.logDebug("WebPageActivity", "onJsPrompt:" + paramString1);
        try {
            // Only WebViewEx views route prompts to their JavaScript interfaces. Other views, or
            // an exception from handleJsInterface, fall back to the default handler, which returns
            // false and lets the WebView show its own prompt dialog.
            if (paramWebView instanceof WebViewEx) {
                Logger.logDebug("WebPageActivity", "onJsPrompt:1111111");
                WebViewEx mWebview = (WebViewEx) paramWebView;
                // The prompt counts as consumed whether or not an interface took it
                mWebview.handleJsInterface(paramWebView, paramString1,
                        paramString2, paramString3, paramJsPromptResult);
                return true;
            }

        } catch (Exception e) {
            Logger.logDebug("WebPageActivity", "onJsPrompt:22222");
            e.printStackTrace();
        }
        Logger.logDebug("WebPageActivity", "onJsPrompt:33333");
        return super.onJsPrompt(paramWebView, paramString1,
                paramString2, paramString3, paramJsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int progress) {
        // At 100 the progress views are hidden and the loaded URL is stored in emptyText. The
        // WebView also returns to full size, undoing the 1 by 1 layout set in onReceivedError.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.progressRoot.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.emptyText = paramWebView.getUrl();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.webView
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.webView.setLayoutParams(params);
        } else {
            String currentUrl = paramWebView.getUrl();
            // Below 100, the progress views are shown again only when isSameUrl judges the current
            // URL different from the last fully loaded one. The bar value is updated either way.
            if (!activity.isSameUrl(activity.emptyText, currentUrl)) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressRoot.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(progress);
        }

        // Interfaces are injected again at every progress step. Any failure is printed and
        // ignored, so progress handling goes on.
        try {
            if (paramWebView instanceof WebViewEx) {
                WebViewEx mWebView = (WebViewEx) paramWebView;
                mWebView.injectJavascriptInterfaces(paramWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onProgressChanged(paramWebView, progress);
    }

    @Override
    public void
    onReceivedTitle(WebView paramWebView, String paramString) {
        // The same re-injection happens when the page title arrives, with errors printed and
        // ignored.
        try {
            if (paramWebView instanceof WebViewEx) {
                WebViewEx mWebView = (WebViewEx) paramWebView;
                mWebView.injectJavascriptInterfaces(paramWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean
    onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A still-pending callback from an earlier chooser is answered with null before it is
        // replaced, so that earlier request is closed rather than left waiting.
        if(activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // When a camera app can take the capture intent, a temp file is created for its
            // output. If creation throws, the capture intent is dropped below and only the content
            // picker remains.
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", activity.cameraPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e("WebPageActivity", "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The path is kept on the activity with a "file:" prefix, and the same file goes
                // to the camera as EXTRA_OUTPUT.
                activity.cameraPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        // The chooser's main target picks any openable image. A capture intent, when present, is
        // listed beside it through EXTRA_INITIAL_INTENTS.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if(takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // The chooser result comes back to the activity's onActivityResult with request code 1.
        // Returning true tells the WebView that filePathCallback will be answered later.
        activity.startActivityForResult(chooserIntent, 1);
        return true;
    }
}
