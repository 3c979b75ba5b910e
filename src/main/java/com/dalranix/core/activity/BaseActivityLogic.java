/*
 * Base class for logic objects that hold an Activity and pass findViewById, finish, getIntent,
 * startActivity and toasts through to it. Subclasses implement onCreate and may override
 * onViewClick, which is empty here; clickListener is created with this object.
 */
package com.dalranix.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivityLogic {

    protected Activity activity;

    /**
     * The saved-state bundle is not stored; only the activity reference is kept.
     */
    public BaseActivityLogic(Activity act, Bundle savedInstanceState) {
        activity = act;
    }

    public BaseActivityLogic(Activity act) {
        activity = act;
    }

    public View findViewById(int id) {

        return activity.findViewById(id);

    }

    protected View.OnClickListener clickListener = new BaseActivityClickListener(
            this);

    protected void onViewClick(View view) {

    }

    public void finish() {
        activity.finish();
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public void showToast(String text) {
        this.toastString(text);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Every toast, including those from showToast, uses the long display duration.
     */
    public void toastString(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

}
