/*
 * Evaluates JavaScript expressions in one WebView held in static state. InitScript creates it once
 * and loads a page whose execute(value, exp) hands both arguments to the Java object registered as
 * "EvalUtil". eval stores the callback in a list keyed by the script text, then runs that script
 * through execute.
 */
package com.dalranix.core.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalranix.core.app.ExApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description of the application environment around the JS
 *
 */
public class EvalUtil {
    public interface Callback {
        void onGet(String result);
    }

    public static WebView webView;
    static HashMap<String, ArrayList<Callback>> callbackLists = new HashMap<String, ArrayList<Callback>>();
    static final Object lock = new Object();

    public static void InitScript() {
        if (webView == null) {
            webView = new WebView(ExApplication.Get());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new EvalCallbackDispatcher(), "EvalUtil");
            String html = "<script type=\"text/javascript\">\n" +
                    " function execute(value,exp){\n" +
                    " window.EvalUtil.back(value,exp);\n" +
                    "}\n" +
                    "</script>";
            webView.loadData(html, "text/html", "utf-8");
        }
    }

    public static void eval(final String script, Callback callback) {
        synchronized (lock) {
            webView.clearFormData();
            String value = script;
            ArrayList<Callback> callbacks = callbackLists.get(value);
            if (callbacks == null) {
                callbacks = new ArrayList<Callback>();
                callbackLists.put(value, callbacks);
            }
            callbacks.add(callback);
            // The script appears twice, unquoted as the expression and quoted as the key: for
            // "1+2" the URL is javascript:execute(1+2,'1+2'); so back receives 3 and the text 1+2.
            // InitScript must have run first, since webView is used here without a null check.
            webView.loadUrl("javascript:execute(" + value + ",'" + value + "');");
        }
    }
}
