/*
 * Turns an HTML ad string into clickable text on the main screen. A message with code 346, whose
 * obj is the HTML posted by TaonanAdLoadRunnable, makes ad_html_view visible, swaps every link
 * span for a MySpan bound to an AdLinkClickListener, and installs LinkMovementMethod.
 */
package com.dalranix.xgn_en;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dalranix.xgn_en.span.MySpan;

final class AdHtmlMessageHandler extends Handler {

    final MainActivity activity;

    AdHtmlMessageHandler(MainActivity activity) {
	this.activity = activity;
    }

    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 346:

	    TextView adHtmlView = (TextView) activity
		    .findViewById(R.id.ad_html_view);
	    adHtmlView.setVisibility(View.VISIBLE);
	    String html = (String) msg.obj;
	    Spanned spanned = Html.fromHtml(html);
	    SpannableStringBuilder spannableString = (SpannableStringBuilder) spanned;

	    URLSpan[] spans = spannableString.getSpans(0, html.length(),
		    URLSpan.class);
	    // Each MySpan covers exactly the range of the URLSpan it copies. The originals are removed
	    // only after all the copies exist, so the link text ends up carrying the MySpans alone.
	    for (URLSpan s : spans) {
		MySpan mySpan = new MySpan(s.getURL());
		mySpan.clickListener = new AdLinkClickListener(this, mySpan);
		spannableString.setSpan(mySpan,
			spannableString.getSpanStart(s),
			spannableString.getSpanEnd(s), 0);
	    }
	    for (URLSpan s : spans) {
		spannableString.removeSpan(s);
	    }
	    adHtmlView.setText(spannableString);
	    adHtmlView.setMovementMethod(LinkMovementMethod.getInstance());

	default:
	    break;
	}
    }
}
