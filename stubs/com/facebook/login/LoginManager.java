// Stand-in for Facebook's sign-in service: starts the login screen for result; its answer (RESULT_OK with the
// extras user_id and access_token, and declined for the permissions the user turned down) makes the current
// AccessToken.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    private ArrayList<String> requested = new ArrayList<String>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.Handler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                // The requested permissions, less those declined, are granted on top of those already held.
                ArrayList<String> granted = new ArrayList<String>(requested);
                ArrayList<String> declined = data.getStringArrayListExtra("declined");
                if (declined != null)
                    granted.removeAll(declined);
                AccessToken held = AccessToken.getCurrentAccessToken();
                if (held != null)
                    granted.addAll(held.getPermissions());
                AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                        data.getStringExtra("user_id"), granted);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requested = new ArrayList<String>(permissions);
        activity.startActivityForResult(new Intent(ACTION).putStringArrayListExtra("permissions", requested),
                REQUEST_CODE);
    }
}
