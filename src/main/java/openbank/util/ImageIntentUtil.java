package openbank.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照Intent
 */
public class ImageIntentUtil {

    /**
     * Builds a camera capture intent that writes the photo to the given Uri.
     */
    public static Intent cameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app read and write the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

}
