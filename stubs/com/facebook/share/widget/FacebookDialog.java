// Stand-in for Facebook's dialogs: show starts the dialog screen for result with the content as extras; the
// answer comes back through the CallbackManager, RESULT_OK to onSuccess, any other to onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareModel;

public abstract class FacebookDialog<RESULT> {
    private final Activity activity;
    private final String action;
    private final int requestCode;

    FacebookDialog(Activity activity, String action, int requestCode) {
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        callbackManager.registerHandler(requestCode, new CallbackManager.Handler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK)
                    callback.onSuccess(result(data));
                else
                    callback.onCancel();
            }
        });
    }

    public void show(ShareModel content) {
        activity.startActivityForResult(new Intent(action).putExtras(content.extras), requestCode);
    }

    abstract RESULT result(Intent data);
}
