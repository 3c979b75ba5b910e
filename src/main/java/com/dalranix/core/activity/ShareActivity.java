/*
 * Share screen. onCreate stores the share text and image path from the intent extras and points
 * six share buttons at a single click listener. Static helpers send text by SMS, through an email
 * chooser, or to a specific microblog client package; when that package is missing, they show a
 * download-or-cancel alert instead. shareWithDialog lets the user edit the text in a multiline
 * field before a confirm listener receives it together with a share type code. getShareIconPath
 * copies a raw icon resource into app-private storage and returns the file's path.
 */
package com.dalranix.core.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalranix.core.utils.AndroidFileUtils;
import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShareActivity extends ExActivity {

    String shareContent;
    
    String shareImagePath;

    static void shareBySms(ShareActivity activity, String content) {
        // The bare smsto: URI opens messaging with no recipient, and the text travels in the
        // sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    static void shareByEmail(ShareActivity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // An empty recipient array leaves the address field blank for the user to fill.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getRString("mjkf_share_to_email_title"));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Wrapped in a chooser, so the user picks which mail app to use.
        activity.startActivity(Intent.createChooser(intent, activity.getRString("mjkf_share_to_chooser_title")));
    }

    static void shareToSinaWeibo(ShareActivity activity, String content) {
        // -1 means the Sina Weibo client is not installed
        if (-1 == PackageManagerUtil.contains(activity.getPackageManager(), "com.sina.weibo")) {
            new AlertDialog.Builder(activity).setTitle(activity.getRString("mjkf_alert_title"))
                    .setMessage(activity.getRString("mjkf_share_to_sina_no_client_in_your_mobile"))
                    .setPositiveButton(activity.getRString("mjkf_download"), new SinaWeiboDownloadListener(activity))
                    .setNegativeButton(activity.getRString("mjkf_cancel"), new ShareCancelListener(activity))
                    .create().show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Limiting the intent to that package means only that client's activities are offered
            // in the chooser.
            intent.setPackage("com.sina.weibo");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, activity.getRString("mjkf_share_to_email_title"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getRString("mjkf_share_to_email_title"));
            intent.putExtra(Intent.EXTRA_TEXT, content);
            activity.startActivity(Intent.createChooser(intent, activity.getRString("mjkf_share_to_chooser_title")));
        }
    }
    
    /**
     * Copies the raw icon to the app-private file mjkf_share_icon and returns its absolute path
     * when the copy reports success, or null otherwise. Errors from opening or copying propagate
     * as IOException, while a failure to close the stream is ignored.
     */
    public static String getShareIconPath(Context context) throws IOException {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(
                    RUtils.getRRawID(context, "mjkf_share_icon"));
            File out = context.getFileStreamPath("mjkf_share_icon");
            boolean result = AndroidFileUtils.copyToFile(is, out);
            return result ? out.getAbsolutePath() : null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Shared by the six share buttons registered in onCreate.
     */
    private View.OnClickListener clickListener = new ShareButtonClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before any button is wired, so they are in place before any click
        // can arrive.
        this.shareContent = getIntent().getStringExtra("shareContent");
        this.shareImagePath = getIntent().getStringExtra("shareImagePath");
        
        setContentView(getLayoutId("mjkf_share"));

        findViewById(getViewId("share_qq_weibo")).setOnClickListener(clickListener);
        findViewById(getViewId("share_contact_book")).setOnClickListener(clickListener);
        findViewById(getViewId("share_email")).setOnClickListener(clickListener);
        findViewById(getViewId("share_sina_weibo")).setOnClickListener(clickListener);
        findViewById(getViewId("share_renren")).setOnClickListener(clickListener);
        findViewById(getViewId("share_kaixin")).setOnClickListener(clickListener);
    }
    
    /**
     * content must not be null, because its length places the cursor at the end of the text. The
     * type code goes unchanged to the confirm listener together with the EditText, so the listener
     * can read the text as edited.
     */
    public void shareWithDialog(String title, String content, int type) {
        EditText input = new EditText(this);
        input.setMinLines(8);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        input.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setGravity(Gravity.LEFT | Gravity.TOP);
        input.setText(content);
        input.setSelection(content.length());

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(title)
           .setView(input)
           .setPositiveButton(
                   getRString("mjkf_share"),
                   new ShareInputConfirmListener(this, input, type))
           .setNegativeButton(getRString("mjkf_cancel"),
                   new ShareDialogCancelListener(this)).create().show();
    }

}
