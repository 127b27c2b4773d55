/*
 * Plain bean for one app listing's display fields: icon, title, description, score, download count
 * and URL. Every field is a String with no checks, so score and download count arrive as text and
 * any parsing is left to the caller.
 */
package com.fenberex.nminutes.model;

public class AppModel {
    private String app_icon;
    private String app_title;
    private String app_content;
    private String score;
    private String download_num;
	private String app_url;

	public String getApp_icon() {
		return app_icon;
	}
	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
	public String getApp_title() {
		return app_title;
	}
	public void setApp_title(String app_title) {
		this.app_title = app_title;
	}
	public String getApp_content() {
		return app_content;
	}
	public void setApp_content(String app_content) {
		this.app_content = app_content;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getDownload_num() {
		return download_num;
	}
	public void setDownload_num(String download_num) {
		this.download_num = download_num;
	}
	public String getApp_url() {
		return app_url;
	}
	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}
}
