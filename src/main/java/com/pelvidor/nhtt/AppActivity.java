/*
 * Hosts the Cocos2d-x game. It builds a GL view with a stencil buffer, starts app-event logging
 * and OneSignal, and creates a FacebookResolve. It then passes each Facebook result to the script
 * side by evaluating JavaScript strings on the GL thread. Static fields expose the activity and
 * the resolver to the static methods, so those methods work only after onCreate has run.
 * onActivityResult forwards to the resolver so the Facebook callbacks can fire.
 */
package com.pelvidor.nhtt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.pelvidor.facebook.FacebookListener;
import com.pelvidor.facebook.FacebookResolve;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{

    /**
     * Both static fields are null until onCreate runs, and the static methods use them without
     * checks.
     */
    public static AppActivity activity;
    public static FacebookResolve facebookResolve;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {

        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = AppActivity.this;

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());

        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();

        
        // Created after super.onCreate, and its listener is set at once, before any Facebook
        // result can arrive.
        facebookResolve = new FacebookResolve(this);
        facebookResolve.setFacebookListener(new FacebookListener() {
			
			@Override
			public void onLoginSuccess(final JSONObject jsonObject) {
				// Facebook callbacks arrive outside the GL thread, so each bridge call is posted
				// to the GL thread, where the script engine runs.
				activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                       // The JSON text goes unencoded between single quotes, unlike the friend
                       // lists, which are URL-encoded first.
                       Cocos2dxJavascriptJavaBridge.evalString("GateNativeBridge.onLoginFacebook('"
                        + jsonObject.toString() + "')");
                    }
                }); 
			}
			
			@Override
			public void onInviteFriendSuccess(final int count) {
				activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                      // The count is sent as a quoted string; for example, 3 becomes '3'.
                      Cocos2dxJavascriptJavaBridge.evalString("cggt._nativeBridge.onInviteFriend('"
                        + count + "')");
                    }
                }); 
			}
			
			@Override
			public void onFriendListSuccess(JSONObject jsonObject) {
				
				try {
					// URL-encoding keeps the quotes out of the single-quoted script literal; for
					// example, {"a":1} becomes %7B%22a%22%3A1%7D, and the script side must decode
					// it.
					final String result = URLEncoder.encode(jsonObject.toString(), "UTF-8");
					activity.runOnGLThread(new Runnable() {
	                    @Override
	                    public void run() {
	                      Cocos2dxJavascriptJavaBridge.evalString("cggt._nativeBridge.onFriendList('"
	                        + result + "')");
	                    }
	                });
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFriendListInstllAppSuccess(JSONObject jsonObject) {
				
				try {
					final String result = URLEncoder.encode(jsonObject.toString(), "UTF-8");
					activity.runOnGLThread(new Runnable() {
	                    @Override
	                    public void run() {
	                      Cocos2dxJavascriptJavaBridge.evalString("cggt._nativeBridge.onFriendInstallApp('"
	                        + result + "')");
	                    }
	                });
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onShareFacebook() {
				activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                      Cocos2dxJavascriptJavaBridge.evalString("cggt._nativeBridge.onShareFacebook()");
                    }
                });
			}

			@Override
			public void onShareLinkSuccess() {
				activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                      Cocos2dxJavascriptJavaBridge.evalString("cggt._nativeBridge.onShareLink()");
                    }
                });
			}
		});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Must run so the Facebook CallbackManager sees login, request and share results.
        facebookResolve.onActivityResult(requestCode, resultCode, data);
    }
    
    
    public static void loginFacebook() {
    	facebookResolve.login();
    }
    
    public static void initAppsFlyer(final String devkey) {
    	System.out.println("initAppsFlyer");
    	// Tracking starts on the UI thread with the given developer key.
    	activity.runOnUiThread(new Runnable() {
    	    public void run(){
    	    	AppsFlyerLib.getInstance().startTracking(activity.getApplication(), devkey);
    	    }
    	});
    }
    
    public static void callNumber(String number) {
    	// ACTION_CALL places the call directly rather than opening the dialer.
    	Intent callIntent = new Intent(Intent.ACTION_CALL);
    	callIntent.setData(Uri.parse("tel:" + number));
    	
    	// The call starts only if CALL_PHONE is already granted; otherwise nothing happens, and no
    	// permission is requested.
    	if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			activity.startActivity(callIntent);
    	}
    }

    /**
     * Only logs what was opened; nothing is passed to the game.
     */
    private static class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Called when the user opens a notification.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String customKey;

            if (data != null) {
                // optString with a null fallback returns null when the key is absent, so that case
                // is not logged.
                customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // The button id is logged only when the user tapped an action button, not the
            // notification body.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }
}
