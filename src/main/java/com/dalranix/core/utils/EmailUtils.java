/*
 * Sends a message through RemoteAccess.sendEmail with the application's key from AppkeyUtils,
 * either on the calling thread or on a new thread that runs EmailSendTask.
 */
package com.dalranix.core.utils;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.remote.RemoteAccess;

public class EmailUtils {

    public static void send(String content, String url, String from) {
        String key = AppkeyUtils.Get(ExApplication.Get());
        RemoteAccess.sendEmail(key, url, from, content, "unknow");
    }


    public static void sendInNewThread(String title, String url, String from) {
        Thread thread = new Thread(new EmailSendTask(title, url, from));
        thread.start();
    }

}
