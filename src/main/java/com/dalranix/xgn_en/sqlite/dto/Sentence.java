/*
 * One line of a timed dialogue: its time stamp text, the line itself and a Chinese translation,
 * with the time converted to milliseconds on first request for media playback.
 */
package com.dalranix.xgn_en.sqlite.dto;

/**
 * 对话中的一句。
 * 
 *
 */
public class Sentence implements Cloneable, com.dalranix.core.dto.LrcSentence { 
    private String time;
    private String text;
    private String translation;// 中文
    /**
     * -1 means not yet computed; it also stays -1 when parsing fails, so the parse is tried again
     * on every call.
     */
    private int millisecond=-1;
    
    public Sentence(){
        
    }
    
    public Sentence(String time,String text,String translation){
        this.time=time;
        this.text=text;
        this.translation=translation;
    }
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
   /**
    * Returns null only if clone throws, which the Cloneable declaration here rules out; the copy
    * is shallow and shares its strings.
    */
   public Sentence copy(){
       Sentence o = null;
       try {
    	   o = (Sentence) clone();
       } catch (CloneNotSupportedException e) {
       }
       return o;
   }
    /**
     * 得到时间进度，服务于MediaPlay的时间
     */
    public int getMillisecond() {
        // Expects the form mm:ss.xx. For "01:23.45" it computes 60000 + 23000 + 450 = 83450,
        // because a 0 is appended to the fraction digits. A missing colon or dot, or a non-numeric
        // part, ends in the catch, and the method returns -1.
        if(millisecond!=-1){
            return millisecond;
        }
        if(time!=null){
            try {
                String t=time;
                //1、得到分
                int m=Integer.valueOf(t.substring(0,t.indexOf(":")))*60*1000;
                //2、得到秒
                int s=Integer.valueOf(t.substring(t.indexOf(":")+1,t.indexOf(".")))*1000;
                //3、得到0.10秒
                millisecond=m+s+Integer.valueOf(t.substring(t.indexOf(".")+1)+"0");
                return millisecond;
            } catch (Exception e) {
            }
        }
        return -1;
    }
    public String getText() {
        return text;
    }
    public String getTranslation() {
        return translation;
    }
    @Override
    public String toString() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setTranslation(String translation) {
        this.translation = translation;
    }
    
}
