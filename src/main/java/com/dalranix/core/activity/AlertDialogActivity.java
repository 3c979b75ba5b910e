/*
 * Dialog-style activity whose behaviour is selected by an int action extra from its Intent, one of
 * the constants below. onCreate builds the window and wires both buttons to listeners that receive
 * this activity. Callers can fill the message with setHtmlMsg, and handleAction opens
 * ExitActivity.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AlertDialogActivity extends ExActivity
{
  public static final int CHECKED_NEW_VERSION = 2;
  public static final int LOGIN_IN_OTHER_PLACE = 1;
  public static final int NETWORK_AVAILABLE = 4;
  public static final int NETWORK_STATUS_CHANGE = 3;
  public static final int YOUR_PASSWORD_ALREADY_MODIFYED = 5;
  /**
   * Resolves images named in img tags of messages passed to setHtmlMsg.
   */
  Html.ImageGetter imageGetter = new HtmlImageGetter(this);
  Integer action;
  private TextView messageView;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The left icon must be requested before setContentView, and the
    // icon is set after the content.
    requestWindowFeature(Window.FEATURE_LEFT_ICON);
    setContentView(getLayoutId("mjkf_alert_dialog"));
    // A missing extra gives 0, which matches no constant.
    this.action = Integer.valueOf(getIntent().getIntExtra("action", 0));
    this.messageView = ((TextView)findViewById(getViewId("alert_dialog_msg")));
    getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
    Button okButton = (Button)findViewById(getViewId("alert_dialog_ok"));
    Button exitButton = (Button)findViewById(getViewId("alert_dialog_exit"));
    // Only NETWORK_AVAILABLE relabels the buttons; every other action keeps the texts from the
    // layout.
    switch (this.action.intValue())
    {
    case NETWORK_AVAILABLE:
    	okButton.setText(getRString("sure"));
    	exitButton.setText(getRString("cancel"));
    	break;
    }
    okButton.setOnClickListener(new AlertDialogButtonListener(this));
    exitButton.setOnClickListener(new AlertDialogActionListener(this));
  }

  /**
   * Back is consumed so it does not close the dialog; other keys get
   * default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
  	return super.onKeyDown(keyCode, event);

    return true;
  }

  /**
   * Login elsewhere or password changed: the app ends.
   */
  void handleAction()
  {
    startActivity(new Intent(this, ExitActivity.class));
  }

  public void setHtmlMsg(String html)
  {
    // Looked up here too in case this runs before onCreate stored the view; findViewById finds it
    // only once the layout is set.
    if (this.messageView == null)
    	this.messageView = ((TextView)findViewById(getViewId("alert_dialog_msg")));
    // Unknown tags are ignored because no tag handler is given.
    this.messageView.setText(Html.fromHtml(html, this.imageGetter, null));
  }
}
