/*
 * Streams an HTTP GET response into a temporary file while updating a progress dialog. It then
 * moves the file to saveDir/fileName and installs it if its size exceeds minSize. The handler gets
 * 5 on cancel or error, 6 after installing, and 4 with a message on failure. cancelFlag is a
 * one-element array shared with the caller, who sets it to stop the transfer between reads.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadTask implements Runnable
{
	final File targetFile;
	final HttpGet request;
	final ProgressDialog progressDialog;
	final boolean[] cancelFlag;
	final Handler handler;
	final String saveDir;
	final String fileName;
	final long minSize;
	final Context context;
	
	DownloadTask(File targetFile, HttpGet request, ProgressDialog progressDialog, boolean[] cancelFlag, Handler handler, String saveDir, String fileName, long minSize, Context context)
	{
		this.targetFile = targetFile;
		this.request = request;
		this.progressDialog = progressDialog;
		this.cancelFlag = cancelFlag;
		this.handler = handler;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.minSize = minSize;
		this.context = context;
	}
	@Override
	public void run()
	{
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			if(targetFile.exists()) targetFile.delete(); //avoid file exist
			DefaultHttpClient dhc = new DefaultHttpClient();
			HttpResponse hr = dhc.execute(request);
			if(hr.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException("下载失败，服务器返回码[" + hr.getStatusLine().getStatusCode() + "]");
			HttpEntity entity = hr.getEntity();
			long len = entity.getContentLength();
			progressDialog.setMax((int)len);
			is = entity.getContent();
			if(is != null)
			{
				fos = new FileOutputStream(targetFile);
				int count = 0;
				int receivedold = 0;
				int receivedCount = 0;
				// sub is a tenth of the length and keeps secondary progress one step ahead. With
				// len 10240, sub is 1024: after the first 1024-byte read the mark jumps to 2048,
				// and it moves again only when received bytes exceed it.
				int sub = (int)len / 10;
				byte[] bs = new byte[1024];
				while((count = is.read(bs)) != -1)
				{
					
					// The flag is checked before writing, so the chunk read when cancellation is
					// seen is discarded.
					if(cancelFlag[0]) break;
					
					fos.write(bs, 0, count);
					
					receivedCount += count;
					progressDialog.setProgress(receivedCount);
					
					if(receivedCount>receivedold)
					{
						receivedold = receivedCount + sub;
						progressDialog.setSecondaryProgress(receivedold);
					}
				}
				//if not complete download (with no length given, only a cancel stops it short)
				if(len < 0 ? cancelFlag[0] : receivedCount != len)
				{
					// An incomplete transfer aborts the request, deletes the partial file and
					// reports message 5.
					try
					{
						request.abort(); //stop http link
					}
					catch (Exception e) { }
					targetFile.delete();
					LogUtils.log("download file canceled..");
					HandlerUtil.send(handler, 5);
				}
				else
				{
					if(targetFile.exists())
					{
						File file = new File(saveDir, fileName);
						if(file.exists()) file.delete();
						
						boolean isSuccess = targetFile.renameTo(file);
						if(isSuccess)
						{
							targetFile.delete();
							LogUtils.log("download file success..");
							
							// A file no larger than minSize is reported with message 4 instead of
							// being installed.
							if(NetUtils.fileSize(file)>minSize)
							{
								NetUtils.installFile(progressDialog, context, file);
								HandlerUtil.send(handler, 6);
							}
							else
								HandlerUtil.send(handler, 4, "download size small than minSize.");
						}
						else
							HandlerUtil.send(handler, 4, "download temp file rename failure.");
					}
				}
			}
		}
		catch (IOException e)
		{
			// Any I/O failure, including a non-200 status, deletes the partial file. It reports
			// the error as message 4, using a localized string for a full device, then closes the
			// dialog and also sends 5.
			if(targetFile!=null) targetFile.delete();
			LogUtils.log("download file exception ["+e.getMessage()+"]");
			
			//If there is not any space in SD
			if("No space left on device".equals(e.getMessage()))
			{
				HandlerUtil.send(handler, 4, RUtils.getRString(context, "mjkf_no_space_left_on_device"));
			}
			else HandlerUtil.send(handler, 4, e.getMessage());
			
			progressDialog.cancel();
			HandlerUtil.send(handler, 5);
		}
		finally
		{
			StreamUtil.CloseInputStream(is);
			StreamUtil.FlushOutputStream(fos);
			StreamUtil.CloseOutputStream(fos);
		}
	}
}
