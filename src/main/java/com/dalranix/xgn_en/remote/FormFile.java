/*
 * Reads a local file fully into memory and pairs its bytes with a request parameter name, the file
 * name without directories and a content type. All fields are set once by the constructor and
 * afterwards only read through the getters.
 */
package com.dalranix.xgn_en.remote;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FormFile {  
    /**上传文件的数据*/  
    private byte[] data;   
    /**文件名称*/  
    private String fileName;  
    /**请求参数名称*/  
    private String name;   
    /**文件类型*/  
    private String contentType = "application/octet-stream"; //内容类型   
   
    public FormFile(String name, String fileName) throws IOException  {    	
         
        FileInputStream fis = null;
        try {
        	// Backslashes become slashes so both path styles split the same way, and the stored
        	// name keeps only the part after the last slash, e.g. "C:\a\b.PNG" gives "b.PNG"; the
        	// file itself is still opened by the full normalized path.
        	fileName = fileName.replace('\\', '/');  
	        if (fileName.indexOf('/') != -1) {  
	            this.fileName = fileName.substring(fileName.lastIndexOf('/') + 1);              
	        } else {  
	            this.fileName = fileName;  
	        }   
	        File file = new File(fileName);
	        fis = new FileInputStream(file);
	        data = new byte[fis.available()];
	        fis.read(data, 0, fis.available());
	        
	        //设置类型
	        if (this.fileName != null && this.fileName.matches("(?i).*?\\.(png|jpg|gif|bmp)")) {
	        	String subfix = this.fileName.substring(this.fileName.lastIndexOf(".") + 1);
	        	this.contentType = "image/" + subfix.toLowerCase();
	        	
	        } else {
	        	this.contentType = "application/octet-stream";
	        }
	        
	        this.name = name; 
        } finally {
        	if(fis != null) 
        		fis.close();
        }
    } 
    
    public String getContentType() {  
        return contentType;  
    }  
	public byte[] getData() {  
	    return data;  
	}  
	public String getFileName() {  
	    return fileName;  
	}    
	public String getName() {  
	    return name;  
	}
}
