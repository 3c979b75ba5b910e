package com.dalranix.core.agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.utils.URIUtils;
import com.dalranix.core.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

final class ButtonTwoClickListener implements DialogInterface.OnClickListener {
	final UserToKnow userToKnow;
	final ExActivity activity;

	ButtonTwoClickListener(UserToKnow userToKnow, ExActivity activity) {
		this.userToKnow = userToKnow;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String uriText = userToKnow.getBtnTwoUri();
		if (uriText != null && uriText.startsWith("toAction://")) {
			String actionName = uriText.substring(11).trim();
			if ("feedback".equals(actionName)) {
				activity.toFeedback();
			} else {
				try {
					Map<String, String> toAtionPropertyMap = new HashMap<String, String>();
					try {
						if (actionName.contains("?")) {
							// Everything after the first "?" is split on "&" into pairs, each cut
							// at its first "=". Pairs without "=" are dropped, and a repeated key
							// keeps its last value. For example, "com.x.OPEN?id=5&tab=a=b" gives
							// action "com.x.OPEN" with extras id="5" and tab="a=b".
							String[] stringArr = actionName.substring(actionName.indexOf("?") + 1).split("&");
							actionName = actionName.substring(0, actionName.indexOf("?"));
							for (String string : stringArr) {
								if (string.contains("=")) {
									toAtionPropertyMap.put(string.substring(0, string.indexOf("=")), string.substring(string.indexOf("=") + 1));
								}
							}
						}
					} catch (Exception e) {
					}
					// If no activity matches the action, startActivity throws and the exception
					// message is toasted.
					Intent intent = new Intent(actionName);
					for (String key : toAtionPropertyMap.keySet()) {
						intent.putExtra(key, toAtionPropertyMap.get(key));
					}
					activity.startActivity(intent);
				} catch (Exception e) {
					ViewUtils.toastString(e.getMessage());
				}
			}
		} else {
			try {
				Uri uri = URIUtils.create(uriText);
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				ViewUtils.toastString(e.getMessage());
			}
		}
		dialog.cancel();
	}
}
