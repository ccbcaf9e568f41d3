/*
 * Starts system screens from the app: its details page in Settings, a store listing, an SMS
 * composer, and a dialer reached through a MessageDialog confirmation. All call dialogs funnel
 * through showCallDialogImpl. It shows the '+'-prefixed country code as the body and the given
 * content as the title, and dials only when the listener receives true. showSettingsPrompt
 * likewise opens the settings page only on a positive choice.
 */
package com.ixdatro.common.util.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.ixdatro.common.widget.CustomServiceDialog;
import com.ixdatro.common.widget.MessageDialog;

import java.util.List;

public class IntentHelper {
	public static void openAppSettings(Context context){
		Intent in = new Intent();
		final String SCHEME = "package";
		// This is the literal action string of Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
		// paired with a "package:<name>" URI that points at this app.
		in.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts(SCHEME, context.getPackageName(), null);
		in.setData(uri);
		context.startActivity(in);
	}

	public static void showSettingsPrompt(FragmentActivity ctx, String message){
		MessageDialog dialog = new MessageDialog(ctx);
		dialog.setContentText(message);
		dialog.setListener((option) -> {
			if(option){
				openAppSettings(ctx);
			}
		});
		dialog.show();
	}

	public static void showServiceDialog(Context ctx, List<String> lphones) {
		CustomServiceDialog dialog = new CustomServiceDialog(ctx);
		dialog.addServicePhones(lphones);
		dialog.show();
	}
	public static void showCallDialogByResId(FragmentActivity activity, int titleResId,  String countryCode, String phoneNumber){
		showCallDialog(activity, activity.getString(titleResId), countryCode, phoneNumber);
	}

	public static void showCallDialog(FragmentActivity activity, String content,  String countryCode, String phoneNumber){
		// "%2B" is the URL-encoded '+', so the tel: URI becomes tel:%2B<number> and the dialer
		// receives an international number.
		showCallDialogFull(activity, content, "+" + countryCode, "%2B" + phoneNumber, null, null);
	}

	public static void showCallDialogWithNote(FragmentActivity activity, String content,  String countryCode, String phoneNumber, String note){
		// The note becomes the confirm button text; the cancel text stays whatever the dialog
		// already has.
		showCallDialogFull(activity, content, "+" + countryCode, "%2B" + phoneNumber, null, note);
	}

	private static void showCallDialogFull(FragmentActivity activity, String content,  String countryCode, String phoneNumber, String cancelText, String confirmText){
		showCallDialogImpl(activity, content, countryCode, phoneNumber, cancelText, confirmText, 0);
	}
	private static void showCallDialogImpl(FragmentActivity activity, String content,  String countryCode, String phoneNumber, String cancelText, String confirmText, int confirmColor){
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setContentText(countryCode);
		if(content != null) {
			dialog.setTitleText(content);
		}else{
			// Without content the title area is hidden rather than left blank.
			dialog.hideTitle();
		}
		if(cancelText != null) {
			dialog.setCancelText(cancelText);
		}
		if(confirmText != null) {
			dialog.setConfirmText(confirmText);
		}
		// Only a positive color is applied; showCallDialogFull passes 0, so the dialog's confirm
		// color stays unchanged on that path.
		if (confirmColor > 0) {
			dialog.setConfirmColor(confirmColor);
		}
		dialog.setListener((option) -> {
			if(option){
				Intent telephoneIntent = new Intent(Intent.ACTION_VIEW);
				telephoneIntent.setData(Uri.parse("tel:" + phoneNumber));
				activity.startActivity(telephoneIntent);
			}
		});
		dialog.show();
	}

	/**
	 * android 跳转至应用商店内部评分页
	 * @param packageName 包名
     */
	public static void openMarket(Context context, String packageName) {

		Uri uri = Uri.parse("market://details?id="+packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到发短信界面
	 */
	public static void sendSms(Activity activity, String phoneNumber, String message) {
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		// "sms_body" prefills the message; the user still sends it from the composer.
		intent.putExtra("sms_body", message);
		activity.startActivity(intent);
	}
}
