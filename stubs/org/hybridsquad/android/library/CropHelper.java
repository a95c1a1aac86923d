// Stand-in for the photo-crop helper (PhotoCropper is not served): builds the camera and gallery-crop intents and hands their results to a CropHandler.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CropHelper {

    /** Request codes the screens start the two intents with. */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    /** Takes a photo with the camera into uri. */
    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /** Picks an image from the gallery, cropped square, into params.uri. */
    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", params.outputX).putExtra("outputY", params.outputY)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /** Deletes the photo a former pick left at uri. */
    public static boolean clearCachedCropFile(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) && new File(uri.getPath()).delete();
    }

    /** Passes the result of the camera or gallery-crop request to handler; other requests are ignored. */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropFailed("result code " + resultCode);
            return;
        }
        Uri uri = handler.getCropParams().uri;
        if (new File(uri.getPath()).isFile()) {
            handler.onPhotoCropped(uri);
        } else if (data != null && data.getData() != null) {
            handler.onPhotoCropped(data.getData());
        } else {
            handler.onCropFailed("no photo");
        }
    }
}
