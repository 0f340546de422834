/*
 * Callbacks through which the Facebook helper reports login, friend-list, invite and share results
 * to its host.
 */
package com.pelvidor.facebook;

import org.json.JSONObject;

public interface FacebookListener {
	public void onLoginSuccess(JSONObject obj);
	public void onFriendListSuccess(JSONObject obj);
	public void onFriendListInstllAppSuccess(JSONObject obj);
	public void onInviteFriendSuccess(int number);
	public void onShareFacebook();
	public void onShareLinkSuccess();
}
