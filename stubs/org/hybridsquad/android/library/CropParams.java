// Stand-in for the photo-crop helper's parameters (org.hybridsquad PhotoCropper is not served): where the taken or cropped photo is written.
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {

    /** The file the camera or the crop writes the photo to. */
    public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));

    /** Size of the square crop, in pixels. */
    public int outputX = 300;
    public int outputY = 300;
}
