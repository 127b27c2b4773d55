/*
 * Turns the stored title, text and image path into one Android send intent and opens the system
 * chooser; only the title passes through the customize callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's one-key share, which no registry here serves. show hands the share to
 * Android's own share sheet; the settings that only ShareSDK's platforms use are kept and ignored.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String imagePath;
	private String platform = "SystemShare";
	private ShareContentCustomizeCallback callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		if (callback != null) {
			callback.onShare(new Platform(platform), params);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		if (imagePath != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			intent.setType("image/jpeg");
		}
		context.startActivity(Intent.createChooser(intent, params.getTitle()));
	}
}
