// Stand-in for Facebook's share dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

public class ShareDialog extends FacebookDialog<Sharer.Result> {
    public static final String ACTION = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 0xface + 1;

    public ShareDialog(Activity activity) {
        super(activity, ACTION, REQUEST_CODE);
    }

    @Override
    Sharer.Result result(Intent data) {
        // Always empty; the SDK's gives the post id.
        return new Sharer.Result();
    }
}
