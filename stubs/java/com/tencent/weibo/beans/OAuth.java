// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.beans.OAuth: the sign-in of a Tencent
// Weibo account (its access token and status, 0 = signed in).
package com.tencent.weibo.beans;

public class OAuth {
	private String oauth_token;
	private int status = 1;

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
