/*
 * Holds one video lesson entry: its number, text, file name, display sizes, remote SWF and MP4
 * addresses and a downloading flag. Local file paths are built from the file name under fixed SWF
 * and MP4 folders on external storage. The two File objects are created on first use and then
 * kept. Setting the curriculum refreshes the hasSwfFile and hasMp4File flags by checking those
 * files on disk, so the file name must already be set by then. Equality and hash code depend only
 * on the remote SWF address.
 */
package com.dalranix.xgn_en.sqlite.dto;

import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.io.File;
import java.io.Serializable;

/**
 * 视频资料
 *
 */
public class BookVideo implements Serializable, Cloneable{
    private String remoteSwfUrl;
    private String remoteMp4Url;
    private Curriculum curriculum;
    private boolean hasSwfFile;
    private boolean hasMp4File;
    private File localSwfFile;
    private File localMp4File;
    /**
     * Starts false and is changed only through setDownloading; nothing else in this class reads
     * it.
     */
    private boolean downloading=false;
    private String number;
    private String text;
    private String fileName;
    //表示文件大小
    private String swfSize;
    private String mp4Size;
    
    public BookVideo(){
        
    }

    /**
     * 构造方法
     */
    public BookVideo(String number, String text, String fileName,
            String swfSize, String mp4Size) {
        super();
        this.number = number;
        this.text = text;
        this.fileName = fileName;
        this.swfSize = swfSize;
        this.mp4Size = mp4Size;
    }

    @Override
    public BookVideo clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy, so the copy shares the Curriculum and the cached File
        // objects with the original.
        return (BookVideo)super.clone();
    }
    
    /**
     * Two videos are equal when their remote SWF addresses are equal or both null; every other
     * field is ignored, which matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BookVideo other = (BookVideo) o;
        if (null != remoteSwfUrl) {
            return remoteSwfUrl.equals(other.remoteSwfUrl);
        }
        return other.remoteSwfUrl == null;
    }

    public Curriculum getCurriculum() {
        return curriculum;
    }

    public File getLocalMp4File() {
        // The file is resolved once and cached, so a file added or removed later is not noticed by
        // this instance. If the plain .mp4 path is missing, the .x264.mp4 name is kept whether or
        // not it exists, so hasMp4File then reflects that variant.
        if(localMp4File==null){
            localMp4File = new File(getLocalPath(false));
            if(!localMp4File.exists()){
                //不存在时改用 .x264.mp4 文件
                localMp4File = new File("/sdcard/.xgn/mp4/" + fileName + ".x264.mp4");
            }
        }
        return localMp4File;
    }
    
    /**
     * 得到swf和mp4文件的本地存储路径 */
    public String getLocalPath(boolean isSwf){
        // For file name "u1" this gives ".../swf/u1.swf" when isSwf is true and ".../mp4/u1.mp4"
        // otherwise.
        return isSwf?"/sdcard/.xgn/swf/" + fileName + ".swf":"/sdcard/.xgn/mp4/" + fileName + ".mp4";
    }

    public File getLocalSwfFile() {
        if(localSwfFile==null){
            localSwfFile = new File(getLocalPath(true));
        }
        return localSwfFile;
    }
    
    public String getMp4Size() {
        return mp4Size;
    }
    public String getNumber() {
        return number;
    }
    
    public String getRemoteMp4Url() {
        return remoteMp4Url;
    }
    public String getRemoteSwfUrl() {
        return remoteSwfUrl;
    }
    public String getSwfSize() {
        return swfSize;
    }
    public String getText() {
        return text;
    }
    @Override
    public int hashCode() {
        int hash = 0;
        if (null != remoteSwfUrl) {
            hash = remoteSwfUrl.hashCode();
        }
        return hash;
    }
    public boolean isDownloading() {
        return downloading;
    }

    public boolean isHasMp4File() {
        return hasMp4File;
    }

    public boolean isHasSwfFile() {
        return hasSwfFile;
    }

    public void setCurriculum(Curriculum curriculum) {
        this.curriculum = curriculum;
        // The on-disk flags are computed here as a side effect. The files are cached on first use,
        // so fileName must already hold its final value.
        File sf = getLocalSwfFile();
        hasSwfFile = sf.exists();
        File mf = getLocalMp4File();
        hasMp4File = mf.exists();
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
    public void setHasMp4File(boolean hasMp4File) {
        this.hasMp4File = hasMp4File;
    }
    
    public void setHasSwfFile(boolean hasSwfFile) {
        this.hasSwfFile = hasSwfFile;
    }

    public void setMp4Size(String mp4Size) {
        this.mp4Size = mp4Size;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    
    public void setRemoteMp4Url(String remoteMp4Url) {
        this.remoteMp4Url = remoteMp4Url;
    }

    public void setRemoteSwfUrl(String remoteSwfUrl) {
        this.remoteSwfUrl = remoteSwfUrl;
    }

    public void setSwfSize(String swfSize) {
        this.swfSize = swfSize;
    }

    public void setText(String text) {
        this.text = text;
    }
    
    
    
}
