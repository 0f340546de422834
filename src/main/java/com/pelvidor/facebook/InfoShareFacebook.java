package com.pelvidor.facebook;

/**
 * Saved photo share arguments, replayed once a login succeeds.
 */
class InfoShareFacebook {
	public String image;
	public String link;
	public String title;
	
	public InfoShareFacebook(String image, String link, String title) {
		this.image = image;
		this.link = link;
		this.title = title;
	}
}
