// Stand-in for the app framework's base activity (org.core.ui.app is not served): a FragmentActivity that is its screens' crop handler and gives them their own context.
package org.core.ui.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class BaseActivity extends FragmentActivity implements CropHandler {

    private final CropParams cropParams = new CropParams();

    public Activity getContext() {
        return this;
    }

    public Context getHostContext() {
        return this;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
    }

    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
    }

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }
}
