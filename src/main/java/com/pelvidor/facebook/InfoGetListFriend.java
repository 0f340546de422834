package com.pelvidor.facebook;

/**
 * Page size and paging query saved for replaying friend-list requests.
 */
class InfoGetListFriend {
	public int limit;
	public String nextAPI;
	
	public InfoGetListFriend(int limit, String nextAPI) {
		this.limit = limit;
		this.nextAPI = nextAPI;
	}
}
