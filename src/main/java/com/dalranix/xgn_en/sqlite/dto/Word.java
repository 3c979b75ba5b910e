/*
 * Represents a word with its translation and its British and American phonetics, and plays its
 * pronunciation in two ways. play fetches a per-word MP3 on a background thread, downloading a
 * dictionary page and a sound file when they are not cached on storage. playEn and playUs use the
 * offline sound package instead. ensureSoundData checks that the package is installed; if not, it
 * either offers a download dialog or unzips an archive that is already downloaded, and the word
 * plays only on a later call once the package exists. Helper listener and task classes carry this
 * word and the activity through those asynchronous steps.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.os.Handler;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.AndroidFileUtils;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.remote.RemoteAccessImpl;
import com.dalranix.xgn_en.utils.PhoneticReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 单词类
 */
public class Word {
    /**
     * Package-private so that WordSoundTask can build the cached MP3 path from it.
     */
    String word;
    private String translation;
    private String phoneticEn;
    private String phoneticUs;
    // 这个属于网页代码，只用于下载下来，或者读取出来记录单词的发音的代码
    private String detailHtml;

    public Word() {

    }

    public Word(String word, String translation) {
        this.word = word;
        this.translation = translation;
        // The result of PhoneticReader.read is indexed at 0 and 1: index 0 is stored as the
        // British phonetic and index 1 as the American one.
        String[] phonetic = PhoneticReader.read(word);
        phoneticEn = phonetic[0];
        phoneticUs = phonetic[1];
    }

    public Word(String word, String translation, String phonetic) {
        this.word = word;
        this.translation = translation;
        String[] phonetices = PhoneticReader.read(word);
        System.out.println("ddddcccxx: " + phonetices[1]);
        // Both phonetic fields get the same given value, and the looked-up phonetics are only
        // printed.
        phoneticEn = phonetic;
        phoneticUs = phonetic;
    }

    /**
     * 单词朗读线程的运行体定义
     */
    private Runnable playTask = new WordSoundTask(this);

    /**
     * 确保已有读音数据包，没有则提示下载或进行安装
     */
    private boolean ensureSoundData(final ExActivity activity) {
        // The package counts as installed only when en/hello.mp3 exists under the sound folder.
        File dir = getSoundFileDir();
        File f = new File(dir, "/en/hello.mp3");
        if (!f.exists()) {
            // 还没有下载语音包
            final File zipSoundFile = new File("/sdcard/.xgn/download_data/nec_sound.zip");
            if (!zipSoundFile.exists()) {
                // 提示下载
                DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener(this,activity,zipSoundFile);
                activity.showAlertDialog(activity.getAlertWarnTitle(),
                        "您还没有下载单词读音数据包！<br/>" + "读音数据包大小 "
                                + "19.2M"
                                + "（英音版和美音版），<br/>为了节省您的流量，"
                                + "建议您在WIFI环境下下载 。<br/>"
                                + "也可以在电脑下载安装语音数据包，<br/>具体请参见离线数据包下载安装办法。",
                        true, true, downloadConfirmListener,
                        RUtils.getRString(activity, "mjkf_download"),
                        new DownloadGuideListener(this,activity),
                        "电脑下载教程");
            } else {
                installSoundPackage(activity);
            }
            // Both branches return false, so playback is skipped this time, even when installation
            // has just started on another thread.
            return false;
        }
        return true;
    }

    /**
     * 没有发音文件则下载，返回是否下载了文件
     */
    boolean downloadWordSound(File sourceFile) throws IOException {
        // The page is cached in detailHtml and also in one file per word. A read failure leaves
        // html null, which triggers a fresh remote request whose result replaces that file.
        if (detailHtml == null) {
            String path = "/sdcard/.xgn/word/detail/" + word + ".detail";
            File detailFile = new File(path);
            String html = null;
            try {
                html = AndroidFileUtils.readTextFile(detailFile, Integer.MAX_VALUE, null);
            } catch (Exception e) {
            }
            if (html == null) {
                html = RemoteAccessImpl.request("http://dict.cn/mini.php?q=" + word);
                detailFile.delete();
                StringUtil.save(detailFile, html);
            }
            detailHtml = html;
        }
        if (!sourceFile.exists()) {
            InputStream is = null;
            try {
                String url;
                if (detailHtml != null) {
                    // The sound key is the text between the ssplay marker and the closing quote;
                    // it is appended to a fixed query address.
                    url = StringUtil.substring(detailHtml, "onClick=\"ssplay('", "');");
                } else {
                    return false;
                }
                url = "http://mp3.dict.cn/mp3.php?q=" + url;
                is = new URL(url).openStream();
                AndroidFileUtils.copyToFile(is, sourceFile);
            } finally {
                if (is != null)
                    is.close();
            }
            // Returns true only after a download. An existing file returns false, so callers must
            // check that the file exists first, as WordSoundTask does.
            return true;
        }
        return false;
    }

    final void installSoundPackage(final ExActivity activity) {
        activity.showProgressDialog("正在安装读音包...");
        // The handler is created on the calling thread, so this method needs a thread with a
        // Looper, such as the UI thread, to receive the unzip messages.
        Handler handler = new InstallHandler(this,activity);
        new Thread(new UnzipSoundTask(this,handler)).start();
    }

    public String getPhoneticEn() {
        return phoneticEn;
    }

    public String getPhoneticUs() {
        return phoneticUs;
    }

    public File getSoundFileDir() {
        return new File("/sdcard/.xgn/nec_sound/");
    }

    /**
     * 得到中文翻译
     */
    public String getTranslation() {
        return translation;
    }

    public String getWord() {
        return word;
    }

    public void play() {
        // Each call starts a new thread running the same task, and each run creates its own
        // MediaPlayer.
        new Thread(playTask).start();
    }

    public void play(File sourceFile) {
        // A missing file is skipped without any message.
        if (sourceFile.exists()) {
            new Thread(new FilePlaybackTask(this,sourceFile)).start();
        }
    }

    public void playEn(final ExActivity activity) {
        if (ensureSoundData(activity)) {
            // The word is lower-cased and trimmed, so " Hello " maps to en/hello.mp3.
            File sourceFile = new File(getSoundFileDir(), "/en/" + word.toLowerCase().trim() + ".mp3");
            play(sourceFile);
        }
    }

    public void playUs(final ExActivity activity) {
        System.out.println("dddxxxdd:111 ");
        if (ensureSoundData(activity)) {
            File sourceFile = new File(getSoundFileDir(), "/us/" + word.toLowerCase().trim() + ".mp3");
            play(sourceFile);
        }
    }

    public void setPhoneticEn(String phoneticEn) {
        this.phoneticEn = phoneticEn;
    }

    public void setPhoneticUs(String phonetic) {
        this.phoneticUs = phonetic;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setWord(String word) {
        this.word = word;
    }

} // end class Word
