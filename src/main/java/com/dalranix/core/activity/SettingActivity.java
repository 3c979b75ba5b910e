/*
 * Preference screen for app settings and a donation flow. In onCreate, intent extras decide
 * whether the first onResume opens the amount dialog or the donation intro, and pendingDialog
 * limits that to one time. The static helpers take the activity as a parameter, so other classes
 * in the package can drive the later steps: the note dialog, payment with a body built from device
 * info, and the background threads for disabling ads and recording the donation. onStart retitles
 * the ad preference when the stored is_hide_ad flag is set. onPreferenceTreeClick routes three
 * preference keys to dialogs or to the tutorial screen.
 */
package com.dalranix.core.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.dalranix.core.alipay.AlipayUtil;
import com.dalranix.core.app.ExApplication;
import com.dalranix.core.config.Config;
import com.dalranix.core.dialog.DialogUtils;
import com.dalranix.core.utils.MobileInfoUtil;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.TeachNewActivity;

public class SettingActivity extends PreferenceActivity {

    /**
     * Set from the hideUiAd extra; when it is true and the amount dialog is not requested, the
     * first resume opens the donation intro.
     */
    private boolean hideUiAd = false;

    /**
     * Set from the showSelectJzDialog extra; it takes precedence over hideUiAd and opens the
     * amount list on the first resume.
     */
    private boolean showSelectJzDialog = false;
    
    /**
     * Cleared on the first onResume, so coming back to this screen does not reopen a donation
     * dialog.
     */
    private boolean pendingDialog = true;

    private void showDonateDialog() {
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle("捐助新概念开发团队")
                .setMessage(
                        Html.fromHtml("这是一个免费的英语学习软件，<br/>如果您喜欢，只要您捐助任意金额，<br/>我们将为您开通一个 无任何形式广告 的版本，<br/>终身为您免费升级，维护。<br/><br/>您的支持，就是我们的动力。"))
                .setPositiveButton("捐助开发", new SettingActionListener(this))
                .setNegativeButton("取消", new DonateIntroDismissListener(this))
                .create().show();
    }

    /**
     * The confirm listener carries the chosen amount forward with whatever note the user types in
     * the multiline editor.
     */
    static void showDonateNoteDialog(SettingActivity activity, Float amount) {
        DialogUtils.ShowRichMutilineEditDialog(activity, new DonationConfirmListener(activity, amount),
                "给我们说点什么",
                "很喜欢这款软件，一点捐助，希望你们越做越好。",
                "我写好了");
    }

    static void payDonation(SettingActivity activity, String note, float amount) {
        // The device ID goes into both subject and body, so a payment can be matched to a device;
        // the body also carries mobile info, the app version and the user's note.
        String subject = "新概念英语捐助 Device_ID: " + MobileInfoUtil.GetDeviceID(activity);
        String body = MobileInfoUtil.GetMobileInfo().append("\r\nDevice_ID : ")
                .append(MobileInfoUtil.GetDeviceID(activity)).append("\r\n版本：")
                .append(Config.VERSION_NAME).append("\r\n用户备注：").append(note).toString();
        AlipayUtil.pay(activity, subject, body, amount, new DonationPayListener(activity, body, amount));
    }

    final void showDonateAmountDialog() {
        String[] donateAmountArray = new String[] { "10元", "20元", "30元", "50元" };

        // A one-element array lets the single-choice listener record the selection that the
        // positive listener reads later; it starts at 1 to match the preselected second entry, 20.
        final int[] checkItem = new int[] { 1 };
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle("捐助新概念开发团队")
                .setSingleChoiceItems(donateAmountArray, 1,
                        new SingleChoiceListener(this, checkItem))
                .setPositiveButton("捐助", new PriceSelectListener(this, donateAmountArray,
                                checkItem))
                .setNegativeButton("取消", new DonateAmountDismissListener(this))
                .create().show();
    }

    static void startDonateCheck(SettingActivity activity) {
        new Thread(new DisableAdRunnable(activity)).start();
    }

    static void startDonateRecord(SettingActivity activity, String note, float amount) {
        new Thread(new DonationEmailRunnable(activity, amount, note)).start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(RUtils.getRXmlID(this, "mjkf_setting"));

        // Extras arrive as strings and only the exact text true sets the flag, so a missing extra
        // leaves it false.
        String hideUiAdStr = getIntent().getStringExtra("hideUiAd");
        hideUiAd = "true".equals(hideUiAdStr);

        String showSelectJzDialogStr = getIntent().getStringExtra("showSelectJzDialog");
        showSelectJzDialog = "true".equals(showSelectJzDialogStr);
        
        // Every creation writes the accent value into the shared menu configuration and replaces
        // any earlier choice; commit writes synchronously.
        SharedPreferences menuSetPref = ExApplication.Get().getSharedPreferences(
                "xgn_menu_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor menuSetEditor = menuSetPref.edit();
        menuSetEditor.putString("en_us_switch", "英音");
        menuSetEditor.commit();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Three keys are handled here and return true; any other key falls through to the superclass.
     * The ad preference opens the donation intro only while its title differs from the
     * already-donated text that onStart sets.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
        String preKey = preference.getKey();
        if ("hide_ui_ad".equals(preKey)) {
            if (!"已经捐助".equals(preference.getTitle())) {
                showDonateDialog();
            }
        } else if ("setup_offline_pack".equals(preKey)) {
            new AlertDialog.Builder(SettingActivity.this)
                    .setTitle("安装离线数据包")
                    .setMessage(
                            Html.fromHtml("期待已久的新概念1\\2\\3\\4册的完整版音频数据包<br>\n　已经出炉了,欢迎下载使用。<br/>\n　使用方法：<br/>\n1.在电脑上打开网址:<a href=\"http://url.cn/1yehIm\">http://url.cn/1yehIm</a><br/>\n2.下载音频数据包后解压到任意文件夹 。<br/>\n3.连接手机和电脑并且选择USB数据存储模式.<br/>\n4.打开文件夹把里面的MP3文件全部复制<br/>\n　到手机sdcard的.xgn\\.word\\mp3目录下面<br/>\n5.待复制完成后，断开连接重启新概念英语即可<br/><br/>\n　提示：<br/>\n　如果没有成功打开的同学<br/>\n　可以到常见问题中获得下载链接<br/>\n"))
                    .setPositiveButton("进入网址", new OpenUrlClickListener(this))
                    .setNegativeButton("取消", new OfflinePackDismissListener(this))
                    .create().show();
        } else if ("new_fun_index".equals(preKey)) {
            // Opens the tutorial screen with isFirst set to false.
            Intent i = new Intent();
            i.putExtra("isFirst", false);
            i.setClass(SettingActivity.this, TeachNewActivity.class);
            startActivity(i);
        } else {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog choice runs in onResume, not in onCreate, and the flag keeps it to the first
        // resume of this instance.
        if (pendingDialog) {
        	pendingDialog = false;
        	if (showSelectJzDialog) {
        		showDonateAmountDialog();
        	} else if (hideUiAd) {
        		showDonateDialog();
        	}
        }

        
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read again on every start, so a completed donation retitles the preference when the user
        // returns; a false flag never resets the title here.
        SharedPreferences pref = SharedPreferencesUtils
                .getMinJieKaiFaPreferences(this);
        boolean isHideAd = pref.getBoolean("is_hide_ad",
                false);
        Preference hideAdPre = this
                .findPreference("hide_ui_ad");
        if (isHideAd) {
            hideAdPre.setTitle("已经捐助");
        }

        Preference driverIdPre = this
                .findPreference("this_driver_id");
        // The device ID becomes the summary of the this_driver_id preference.
        String driverId = MobileInfoUtil.GetDeviceID(this);
        driverIdPre.setSummary(driverId);
    }
    
}
