/*
 * Checks whether the device can play a Flash file and reports the answer through
 * Callback.onChecked. canPlaySwf answers true at once when a stored preference says so; otherwise
 * it uses a test SWF in the app's files directory, first copying it from the assets on a
 * background thread when absent. loadFlashPage embeds that file in a page in a new WebView, whose
 * script asks the movie for its frame count and passes the number to the Java object registered as
 * "Test".
 */
package com.dalranix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FlashTestHelper {
    public interface Callback {
        void onChecked(boolean canPlay);
    }

    static void loadFlashPage(Activity activity, Callback callback, File file) {
        final WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginsEnabled(true);
        String url = "file:///" + file.getAbsolutePath();
        // isSwfCanUse returns the embed's TotalFrames() count, or -1 when that call throws; in the
        // markup, onPageLoad is wired only to the test button and passes that number to
        // window.Test.getEnable.
        String html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<body>\n" +
                "  <embed id=\"testswf\" height=\"100%\" width=\"100%\" src=\"" + url + "\" \n" +
                "  type=\"application/x-shockwave-flash\" quality=\"high\" wmode=\"opaque\"  \n" +
                "  align=\"middle\" allowScriptAccess=\"sameDomain\">\n" +
                "  <param name=\"wmode\" value=\"opaque\" />\n" +
                "</embed>\n" +
                "<script type=\"text/javascript\">\n" +
                "\tfunction isSwfCanUse(){\n" +
                "\t\tvar movie = document.getElementById('testswf');\n" +
                "\t\ttry{\n" +
                "\t\t\treturn movie.TotalFrames();\n" +
                "\t\t}\n" +
                "\t\tcatch(e)\n" +
                "\t\t{\n" +
                "\t\t\treturn -1;\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\tfunction onPageLoad(){\n" +
                "\t\tvar sup = isSwfCanUse();\n" +
                "\t\t//alert(sup);\n" +
                "\t\twindow.Test.getEnable(sup);\n" +
                "\t}\n" +
                "</script><button onclick=\"onPageLoad()\">test</button>\n" +
                "</body>\n" +
                "</html>";
        // A one-element array gives the callback object a mutable flag that it shares with this
        // method.
        final boolean[] enabledFlag = {false};
        FlashEnableCallback flashEnableCallback = new FlashEnableCallback(enabledFlag, activity, callback);
        webView.addJavascriptInterface(flashEnableCallback, "Test");
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.setWebChromeClient(new WebChromeClient());
        // The poller thread gets the activity and the WebView but not the callback, which is
        // reached through the "Test" interface object.
        Thread thread = new Thread(new PageLoadPoller(activity, webView));
        thread.start();
    }

    public static void canPlaySwf(final Activity activity, final Callback callback) {
        SharedPreferences pref = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
        boolean result = pref.getBoolean("mjkf_support_play_flash", false);
        if (result) {
            callback.onChecked(true);
        } else {
            final File file = new File(activity.getFilesDir(), "test_flash20.swf");
            if (!file.exists()) {
                // When the file is missing, the check goes to FlashCheckHandler with the same
                // callback and file, and the copy runs off the calling thread.
                FlashCheckHandler checkHandle = new FlashCheckHandler(activity, callback, file);
                FlashAssetCopier flashAssetCopier = new FlashAssetCopier(activity, file, checkHandle);
                Thread thread = new Thread(flashAssetCopier);
                thread.start();
            } else {
                loadFlashPage(activity, callback, file);
            }
        }
    }

    public static boolean retrieveApkFromAssets(Context context, String fileName, String path) {
        boolean bRet = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            // createNewFile makes the file if absent; the FileOutputStream then truncates any
            // existing content, so the copy starts from empty.
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);

            byte[] temp = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, ending the loop; only the count actually read is
            // written, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
            while ((count = is.read(temp)) > 0) {
                fos.write(temp, 0, count);
            }

            fos.close();
            is.close();
            // true only after the whole asset was written and both streams closed; an IOException
            // anywhere gives false.
            bRet = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bRet;
    }
}
