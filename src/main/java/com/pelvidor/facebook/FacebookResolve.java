/*
 * Runs Facebook SDK login, Graph friend queries, game-request invites and share dialogs for one
 * Activity, and reports successes to a FacebookListener. Each public operation first records its
 * Request code in currentRequest and saves its arguments. It then checks for a token or
 * permission, and if one is missing it starts a login instead. The login success callback reads
 * currentRequest and replays the saved operation. All three SDK callbacks are registered on one
 * CallbackManager, so they fire only if the host forwards onActivityResult. The listener must be
 * set before any result arrives, since every callback calls it directly.
 */
package com.pelvidor.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookResolve{
	private Activity activity;
	private FacebookListener listener;
	
	/**
	 * Shared by the login, game-request and share callbacks, and fed by onActivityResult.
	 */
	private CallbackManager callbackManager;
	private GameRequestDialog requestDialog;
	private ShareDialog shareDialog;
	
	/**
	 * Set just before shareDialog.show, because one share callback serves both share kinds and
	 * reads this value to pick the listener method.
	 */
	private int shareType;
	private int currentRequest; // Bien de quan trong result tren main thread
	
	/**
	 * These hold the last arguments of each operation, so the login callback can replay them after
	 * the user grants access.
	 */
	private InfoGetListFriend infoGetListFriend = null;
	private InfoShareFacebook infoShareFacebook = null;
	private InfoShareLink infoShareLink = null;
	
	public FacebookResolve(Activity activity){
		this.activity = activity;
		init();
	}
	
	
	private void init(){
		
		callbackManager = CallbackManager.Factory.create();
		
		// Both login() and requestPermission go through LoginManager, so both end in this
		// callback, which dispatches on currentRequest.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						System.out.println("LOGIN SUCCESS");
						// Resume the request that triggered the login
						if(currentRequest == Request.LOGIN) {
							String fbId = loginResult.getAccessToken().getUserId();
			                String accessToken = loginResult.getAccessToken().getToken();
			                
			                // Sends {"id": user id, "accessToken": token string}; a JSONException
			                // skips the listener call.
			                JSONObject obj = new JSONObject();
			                
			                try {
								obj.put("id", fbId);
								obj.put("accessToken", accessToken);
								
				                listener.onLoginSuccess(obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else if(currentRequest == Request.GET_LIST_FRIEND) {
							// Replays with the stored page size and paging suffix, only once user_friends
							// was granted; a declined permission drops the request instead of asking again.
							if(checkPermission("user_friends"))
								getListFriend(infoGetListFriend.limit, infoGetListFriend.nextAPI);
						}
						else if(currentRequest == Request.GET_LIST_FRIEND_INSTALL_APP) {
							// Only the stored limit is replayed, because getUserFriendInstallApp
							// always saves "" as nextAPI.
							if(checkPermission("user_friends"))
								getUserFriendInstallApp(infoGetListFriend.limit);
						}
						else if(currentRequest == Request.SHARE_FACEBOOK) {
							// A null check is needed because the login callback may run before any
							// share was started.
							if(infoShareFacebook != null)
								shareFacebook(infoShareFacebook.image, infoShareFacebook.link, infoShareFacebook.title);
						}
						else if(currentRequest == Request.SHARE_LINK) {
							if(infoShareLink != null)
								shareLink(infoShareLink.imageUrl, infoShareLink.title, infoShareLink.des, infoShareLink.link);
						}
					}
		
					// Cancel and error do nothing, so the listener gets no call for a declined or
					// failed login.
					@Override
					public void onCancel() {
					}
		
					@Override
					public void onError(FacebookException exception) {
					}
				});
		
		requestDialog = new GameRequestDialog(activity);
		requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			  public void onSuccess(GameRequestDialog.Result result) {
				  // Reports how many recipients the request went to; for example, 3 invited
				  // friends gives 3.
				  listener.onInviteFriendSuccess(result.getRequestRecipients().size());
			  }

			  public void onCancel() {}

			  public void onError(FacebookException error) {}

		});
		
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// If shareType matches neither constant, no listener method is called.
				if(shareType == ShareType.SHARE_IMAGE) {
					listener.onShareFacebook();
				}
				else if(shareType == ShareType.SHARE_LINK) {
					listener.onShareLinkSuccess();
				}
			}

			@Override
			public void onCancel() {}

			@Override
			public void onError(FacebookException error) {}
		});
	}
	
	public void setFacebookListener(FacebookListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Function dang nhap vao tai khoan FB
	 */
	public void login() {
		// Asks only for public_profile; friend lists need user_friends, which is requested
		// separately.
		currentRequest = Request.LOGIN;
		LoginManager.getInstance().logInWithReadPermissions(activity,
				Arrays.asList("public_profile"));
	}
	
	/**
	 * Function share hinh len wall
	 * @param image			path toi hinh can share
	 */
	public void shareFacebook(final String image, String link, String title) {
		currentRequest = Request.SHARE_FACEBOOK;
		// Saved before the login check, so the replay after login has the same arguments.
		infoShareFacebook = new InfoShareFacebook(image, link, title);
		
		if(isLogin()) {
			File imageFile = new File(image);
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// Decodes the image file at full size with default options.
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOptions);
			SharePhoto sharePhoto = new SharePhoto.Builder()
					.setBitmap(bitmap)
					.build();
					
		    SharePhotoContent content = new SharePhotoContent.Builder()
		        .addPhoto(sharePhoto)
		        .build();
		    
		    // Set immediately before show, so the share callback calls onShareFacebook.
		    shareType = ShareType.SHARE_IMAGE;
		    shareDialog.show(content);
		}
		else {
			// No token yet: log in first, keeping currentRequest on the share, so the login
			// callback calls this method again with the saved arguments.
			requestPermission("public_profile");
		}
		
	}
	
	public void shareLink(String imageUrl, String title, String des, String link) {
		currentRequest = Request.SHARE_LINK;
		infoShareLink = new InfoShareLink(imageUrl, title, des, link);
		
		if(isLogin()) {
			// Title, description, link and image URL are put into the link content as given.
			ShareLinkContent content = new ShareLinkContent.Builder()
				    .setContentTitle(title)
				    .setContentDescription(des)
				    .setContentUrl(Uri.parse(link))
				    .setImageUrl(Uri.parse(imageUrl))
				    .build();
			
			shareType = ShareType.SHARE_LINK;
			shareDialog.show(content);
		}
		else {
			// Saves the share state and logs in; on success the login callback calls shareLink
			// again.
			requestPermission("public_profile");
		}
	}

	/**
	 * Lay ve danh sach ban be co the moi choi game
	 * @param limit			so luong ban be can lay ve
	 */
	public void getListFriend(int limit, final String nextAPI) {
		currentRequest = Request.GET_LIST_FRIEND;
		
		// Zero falls back to a page size of 20; any other value, including a negative one, is sent
		// as given.
		if(limit == 0)
			limit = 20;
		// Saved after the default is applied, so a replay uses 20 rather than 0.
		infoGetListFriend = new InfoGetListFriend(limit, nextAPI);
		
		if (checkPermission("user_friends")) {
			final Bundle params = new Bundle();
			params.putInt("limit", limit);

			String graphPath = "/me/invitable_friends";
			// A non-empty nextAPI is added as the query string; for example, "after=abc" gives
			// "/me/invitable_friends?after=abc".
			if(!nextAPI.equalsIgnoreCase(""))
				graphPath += "?" + nextAPI;

			GraphRequest request = new GraphRequest(
					AccessToken.getCurrentAccessToken(), graphPath, 
					params, HttpMethod.GET,
					new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							// A response without a JSON body gives no listener call.
							if (response != null && response.getJSONObject() != null) {
								listener.onFriendListSuccess(response.getJSONObject());
							}
						}
					});
			request.executeAsync();
		} else {
			// Requests user_friends through login; the login callback runs this method again only
			// if the permission was then granted.
			requestPermission("user_friends");
		}
	}
	
	/**
	 * Get ve cac user da cai dat game
	 */
	public void getUserFriendInstallApp(int limit) {
		currentRequest = Request.GET_LIST_FRIEND_INSTALL_APP;
		
		if(limit == 0)
			limit = 20;
		// Saves "" as nextAPI, so the replay asks for the first page again.
		infoGetListFriend = new InfoGetListFriend(limit, "");
		
		if (checkPermission("user_friends")) {
			final Bundle params = new Bundle();
			params.putInt("limit", limit);

			// This request has no paging; only the limit parameter shapes the result.
			String graphPath = "/me/friends";

			GraphRequest request = new GraphRequest(
					AccessToken.getCurrentAccessToken(), graphPath, 
					params, HttpMethod.GET,
					new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							if (response != null && response.getJSONObject() != null) {
								listener.onFriendListInstllAppSuccess(response.getJSONObject());
							}
						}
					});
			request.executeAsync();
		} else {
			requestPermission("user_friends");
		}
	}
	
	public void inviteFriend(String idFriend, String title, String message) {
		// idFriend is a comma-separated list of ids, with no trimming; "1,2," gives ["1","2"]
		// because split drops trailing empty strings.
		String[] arrayFriend = idFriend.split(",");
		
		GameRequestContent content = new GameRequestContent.Builder()
		  .setTitle(title)
		  .setMessage(message)
		  .setRecipients(Arrays.asList(arrayFriend))
		  .build();

		// No login check is made here; the recipient count comes back through the requestDialog
		// callback.
		requestDialog.show(content);
	}
	
	private void requestPermission (String permission) {
		LoginManager.getInstance().logInWithReadPermissions(
				activity, 
				Arrays.asList(permission));
	}
	
	/**
	 * Scans the current token's granted permissions for an exact, case-sensitive match; with no
	 * token it returns false.
	 */
	public boolean checkPermission (String permission) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Set<String> mPermission = AccessToken
					.getCurrentAccessToken().getPermissions();
			System.out.println("+++" + mPermission.toString());
			Iterator<String> it = mPermission.iterator();
			while (it.hasNext()) {
				String currentPermission = it.next();
				if (currentPermission.equals(permission))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Any current token counts, whatever permissions it holds.
	 */
	private boolean isLogin () {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * The host Activity must call this, or no login, request or share callback ever fires.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Request codes are stored in currentRequest and compared with ==.
	 */
	static class Request {
		public static int LOGIN = 0;
		public static int GET_LIST_FRIEND = 1;
		public static int GET_LIST_FRIEND_INSTALL_APP = 2;
		public static int SHARE_FACEBOOK = 3;
		public static int SHARE_LINK = 4;
	}
	
	/**
	 * Share kinds are stored in shareType, so the shared share callback knows which listener
	 * method to call.
	 */
	static class ShareType {
		public static int SHARE_IMAGE = 0;
		public static int SHARE_LINK = 1;
	}
}
