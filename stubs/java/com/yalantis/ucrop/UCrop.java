// Stand-in for uCrop's UCrop (no registry serves it): starts UCropActivity, which returns the image it writes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Only the two Uris travel in the intent; the library also forwards options and aspect ratio
     * set on it.
     */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
