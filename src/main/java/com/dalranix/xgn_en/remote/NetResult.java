/*
 * Carries the outcome of one remote call: code 0 means success with an optional result object, and
 * any other code means failure. getErrString turns the codes 60004 to 60006 into localized
 * messages and reports every other code through a generic server message.
 */
package com.dalranix.xgn_en.remote;

import android.content.Context;

import com.dalranix.xgn_en.R;

/**
 * 操作远程访问结果的返回值
 */
public class NetResult {
	private Object result = null;
	private int code = 0;
	private String errMsg = "";
	
	/**
	 * 根据错误代码获取错误信息
	 * @param ctx 上下文
	 * @param code 错误代码
	 */
	public static String getErrString(Context ctx, int code){
		switch (code) {
		case 60006:
			return ctx.getString(R.string.mjkf_cannot_collect_to_server);
		case 60005:
			return ctx.getString(R.string.mjkf_net_error_network);
		case 60004:
			return ctx.getString(R.string.mjkf_net_error_data);
		default:
			// Unknown codes, e.g. -4 from RemoteAccessImpl.dealException, reach this generic
			// message with the code passed as its format argument.
			return ctx.getString(R.string.mjkf_net_error_server, code);
		}
	}
	
	/**
	 * 成功时:实体对象<br>
	 * 错误时:根据错误代码显示的错误信息
	 * @param result 结果
	 */
	public NetResult(Object result) {
		this.result = result;
	}
	
	/**
	 * NetResult构造函数（通过code构造返回错误信息）
	 * @param code 错误代码
	 */
	public NetResult(int code) {
		this.code = code;
	} 
	
	/**
	 * NetResult构造函数（获得正确信息，不含实体对象）
	 */
	public NetResult() {
		
	} 
	
	/**
	 * 错误时使用<br>
	 * @param errMsg 错误信息
	 * @param errCode 错误代码(为0时使用500000005)
	 */
	public NetResult(String errMsg, int errCode) {
		this.errMsg = errMsg;
		// A zero code would read as success, so it is replaced by 500000005 to keep this an error
		// result even when no code is given.
		if (errCode == 0)
			this.code  = 500000005;
		else
			this.code = errCode;
	} 
	
	public int getCode() {
		return code;
	}
	
	/**获得错误信息*/
	public String getErrMsg() {
		return errMsg;
	}
	
	/**获得实体对象*/
	public Object getResult() {
		return result;
	}
	
	/**是否是网络故障*/
	public boolean isNetworkError() {
		// 60004 (bad data) is not counted here; only the no-connection and network-failure codes
		// are.
		return code == 60006 || code == 60005;
	}
	
	/**是否成功*/
	public boolean isSuccess() {
		return this.code == 0;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	public void setResult(Object result) {
		this.result = result;
	}
	
}
