// Stand-in for the Tencent Weibo SDK's sign-in client (com.tencent.weibo.utils.OAuthClient): it
// signs the user in at once, unless a test has called setRefuseForTest(true).
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

public class OAuthClient {
	private static boolean refuse = false;

	/** For tests only: makes the sign-in refused (true) or granted (false). */
	public static void setRefuseForTest(boolean refuseForTest) {
		refuse = refuseForTest;
	}

	/** Signs in: sets the access token and status 0, or status 1 when refused. */
	public OAuth accessToken(OAuth oauth) {
		if (refuse) {
			oauth.setStatus(1);
		} else {
			oauth.setOauth_token("standin-access-token");
			oauth.setStatus(0);
		}
		return oauth;
	}
}
