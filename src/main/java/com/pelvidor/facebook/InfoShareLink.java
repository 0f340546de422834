package com.pelvidor.facebook;

/**
 * Link-share arguments saved so shareLink can be replayed after login.
 */
class InfoShareLink {
	public String imageUrl;
	public String title;
	public String des;
	public String link;
	
	public InfoShareLink(String imageUrl, String title, String des, String link) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.des = des;
		this.link = link;
	}
}
