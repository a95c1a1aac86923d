// Stand-in for the photo-crop helper's result listener (PhotoCropper is not served): the screen that asked for a photo hears how it ended.
package org.hybridsquad.android.library;

import android.net.Uri;

public interface CropHandler {

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    CropParams getCropParams();
}
