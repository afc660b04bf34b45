/*
 * Holds the content of one share request for subclasses to act on. init stores the activity, share
 * type and params. doShare then copies each content field from the map, derives the has* flags
 * from those fields, and records the mode last. The activity-result and new-intent hooks do
 * nothing here.
 */
package com.s.plugin.share.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s.core.plugin.share.SIShareFinal;

import java.util.Map;

import org.json.JSONObject;

public class BaseShare implements SIShareFinal {
	/**
	 * Both stay -1 until init sets shareType and doShare sets shareMode.
	 */
	public int shareType = -1;
	public int shareMode = -1;
	protected String title;
	protected String text;
	protected String description;
	protected Bitmap imageData;
	protected String imageURL;
	protected String imageLocalPath;
	protected Bitmap thumbImageData;
	protected String thumbImageURL;
	protected String thumbImageLocalPath;
	protected String linkURL;
	protected String extend;
	protected boolean hasText;
	protected boolean hasImage;
	protected boolean hasThumbImage;
	protected boolean hasLinkURL;
	protected JSONObject params;
	protected Activity activity;

	private final int requestCode = 0x20;

	public BaseShare() {

	}

	/**
	 * Stores the references as given and returns true in every case.
	 */
	public boolean init(Activity activity, int shareType, JSONObject params) {
		this.activity = activity;
		this.shareType = shareType;
		this.params = params;
		return true;
	}

	/**
	 * Empty here, so a subclass that needs results must override it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void doShare(Map<String, Object> map, int shareMode) {
		// Each key is read with an unchecked cast, so a value of the wrong type throws
		// ClassCastException; a missing key sets the field to null, replacing whatever an earlier
		// call stored.
		title = (String) map.get("title");
		text = (String) map.get("text");
		description = (String) map.get("description");

		imageData = (Bitmap) map.get("imageData");
		imageURL = (String) map.get("imageURL");
		imageLocalPath = (String) map.get("imageLocalPath");

		thumbImageData = (Bitmap) map.get("thumbImageData");
		thumbImageURL = (String) map.get("thumbImageURL");
		thumbImageLocalPath = (String) map.get("thumbImageLocalPath");

		linkURL = (String) map.get("linkURL");
		extend = (String) map.get("extend");

		// An empty string counts as absent: text "" gives false, the same as null.
		hasText = (text != null && text.length() > 0);
		// True if any of the three sources is present; a Bitmap with a byte count of 0 counts as
		// absent. For example, imageData null and imageURL "a" give true.
		hasImage = (imageData != null && imageData.getByteCount() > 0)
				|| (imageLocalPath != null && imageLocalPath.length() > 0)
				|| (imageURL != null && imageURL.length() > 0);
		hasThumbImage = (thumbImageData != null && thumbImageData.getByteCount() > 0)
				|| (thumbImageLocalPath != null && thumbImageLocalPath.length() > 0)
				|| (thumbImageURL != null && thumbImageURL.length() > 0);
		hasLinkURL = (linkURL != null && linkURL.length() > 0);

		// The mode is recorded only after all content fields and flags are set.
		this.shareMode = shareMode;
	}
}
