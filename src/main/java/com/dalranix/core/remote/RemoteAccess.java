/*
 * Calls the application's server: each query method sends a GET for a path carrying the
 * url-encoded app key through RemoteAccessImpl.loadHtml, parses the JSON text into a DTO and wraps
 * it in a NetResult, while the three report methods POST a UTF-8 form through post and return only
 * the reply's code. Failures are turned into a NetResult by RemoteAccessImpl.dealException instead
 * of being thrown. Every path is relative to BASE_URL, a mutable static read on each call.
 */
package com.dalranix.core.remote;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.dto.Faq;
import com.dalranix.core.dto.RecommendSoft;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.dto.VersionUpdate;
import com.dalranix.core.utils.MobileInfoUtil;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.xgn_en.remote.RemoteAccessImpl;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application's own services (configuration, notices, FAQ, recommended applications,
 * version, error reports, e-mails, donations). Replies are JSON; a reply {"code":n} with n other
 * than 0 is the server's error code.
 */
public abstract class RemoteAccess {

	/** 站点地址前缀 */
	public static String BASE_URL = "http://www.server.example/mjkf/";

	/** The application's AppConfig: its ad tactics and expand lines. */
	public static NetResult getAppConfig(String appKey) {
		// Exception is caught, not just network and JSON errors, so any runtime failure while
		// parsing also comes back as a NetResult.
		try {
			JSONObject obj = new JSONObject(get("appConfig?appKey=" + encode(appKey)));
			AppConfig config = new AppConfig();
			// A missing key leaves the field null rather than an empty string.
			config.setAdTactics(obj.optString("adTactics", null));
			config.setAppExpand(obj.optString("appExpand", null));
			return new NetResult(config);
		} catch (Exception e) {
			return RemoteAccessImpl.dealException(e);
		}
	}

	/**
	 * The notice after lastId, or lastId's notice again (shown count times so far); code -1 when
	 * there is none.
	 */
	public static NetResult findUserToKnow(String appKey, int lastId, int count) {
		try {
			// lastId and count are ints and go into the query unencoded; only the key needs
			// encoding.
			JSONObject obj = new JSONObject(get("userToKnow?appKey=" + encode(appKey) + "&lastId=" + lastId + "&count=" + count));
			// A reply without an id means no notice is waiting.
			if (!obj.has("id")) {
				return new NetResult(-1);
			}
			UserToKnow notice = new UserToKnow();
			notice.setId(obj.getInt("id"));
			notice.setShowCount(obj.optInt("showCount", 1));
			notice.setTitle(obj.optString("title"));
			notice.setContent(obj.optString("content"));
			// Only button one's text falls back to an empty string; the other texts and all uris
			// fall back to null.
			notice.setBtnOneText(obj.optString("btnOneText"));
			notice.setBtnOneUri(obj.optString("btnOneUri", null));
			notice.setBtnTwoText(obj.optString("btnTwoText", null));
			notice.setBtnTwoUri(obj.optString("btnTwoUri", null));
			notice.setBtnThreeText(obj.optString("btnThreeText", null));
			notice.setBtnThreeUri(obj.optString("btnThreeUri", null));
			return new NetResult(notice);
		} catch (Exception e) {
			return RemoteAccessImpl.dealException(e);
		}
	}

	/** An ArrayList of Faq. */
	public static NetResult loadFaqs(String appKey) {
		try {
			// The reply must be a JSON array; an error object such as {"code":n} fails to parse
			// and goes to dealException.
			JSONArray ja = new JSONArray(get("faqs?appKey=" + encode(appKey)));
			ArrayList<Faq> faqs = new ArrayList<Faq>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				Faq faq = new Faq();
				// getString throws on a missing question or answer, so one bad item fails the
				// whole list instead of being skipped.
				faq.setQuestion(obj.getString("question"));
				faq.setAnswer(obj.getString("answer"));
				faqs.add(faq);
			}
			return new NetResult(faqs);
		} catch (Exception e) {
			return RemoteAccessImpl.dealException(e);
		}
	}

	/** An ArrayList of RecommendSoft. */
	public static NetResult findRecommendSoft(String appKey) {
		try {
			JSONArray ja = new JSONArray(get("recommendSoft?appKey=" + encode(appKey)));
			ArrayList<RecommendSoft> softs = new ArrayList<RecommendSoft>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				RecommendSoft soft = new RecommendSoft();
				// appName and pack are required; the other fields default to an empty string or 0.
				soft.setAppName(obj.getString("appName"));
				soft.setPack(obj.getString("pack"));
				soft.setIconUrl(obj.optString("iconUrl"));
				soft.setIntro(obj.optString("intro"));
				soft.setVersionName(obj.optString("versionName"));
				soft.setVersionCode(obj.optInt("versionCode"));
				soft.setDownCount(obj.optInt("downCount"));
				soft.setSize(obj.optString("size"));
				soft.setDownUrl(obj.optString("downUrl"));
				softs.add(soft);
			}
			return new NetResult(softs);
		} catch (Exception e) {
			return RemoteAccessImpl.dealException(e);
		}
	}

	/** The newest VersionUpdate. */
	public static NetResult getLastVersionInfo(String appKey) {
		try {
			JSONObject obj = new JSONObject(get("lastVersion?appKey=" + encode(appKey)));
			VersionUpdate update = new VersionUpdate();
			// Only versionCode is required; without it the whole call fails.
			update.setVersionCode(obj.getInt("versionCode"));
			update.setDownloadUrl(obj.optString("downloadUrl"));
			update.setRequiredUpdate(obj.optBoolean("requiredUpdate"));
			return new NetResult(update);
		} catch (Exception e) {
			return RemoteAccessImpl.dealException(e);
		}
	}

	/** Sends an error report: the device's information and the report (HTML). */
	public static NetResult sendError(String appKey, String info, String report) {
		ArrayList<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("appKey", appKey));
		// Form fields go in the POST body and are encoded by UrlEncodedFormEntity in post, so the
		// caller passes raw text and HTML.
		form.add(new BasicNameValuePair("info", info));
		form.add(new BasicNameValuePair("report", report));
		return post("sendError", form);
	}

	/** Has the server e-mail the text to the address; label names the kind of mail. */
	public static NetResult sendEmail(String appKey, String subject, String body, String to, String label) {
		ArrayList<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("appKey", appKey));
		form.add(new BasicNameValuePair("subject", subject));
		form.add(new BasicNameValuePair("body", body));
		form.add(new BasicNameValuePair("to", to));
		form.add(new BasicNameValuePair("label", label));
		return post("sendEmail", form);
	}

	/** Records that this device has donated. */
	public static NetResult markDonation(String appKey) {
		ArrayList<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("appKey", appKey));
		// The device id is read from the application context at call time, not passed in.
		form.add(new BasicNameValuePair("deviceId", MobileInfoUtil.GetDeviceID(ExApplication.Get())));
		return post("markDonation", form);
	}

	private static String encode(String value) throws IOException {
		// A null value is sent as an empty string; spaces become '+' and reserved characters
		// become percent escapes, e.g. "a b&c" becomes "a+b%26c".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static String get(String path) {
		// BASE_URL is read on every call, so changing it redirects later requests.
		return RemoteAccessImpl.loadHtml(BASE_URL + path, "UTF-8");
	}

	/** Posts the form (UTF-8); the reply {"code":n} gives the result's code. */
	private static NetResult post(String path, ArrayList<BasicNameValuePair> form) {
		try {
			// A new client is built per call, with the same HTTP_TIMEOUT for connecting, for
			// reading and for getting a connection from the manager.
			HttpPost request = new HttpPost(BASE_URL + path);
			request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			HttpConnectionParams.setConnectionTimeout(params, RemoteAccessImpl.HTTP_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, RemoteAccessImpl.HTTP_TIMEOUT);
			ConnManagerParams.setTimeout(params, RemoteAccessImpl.HTTP_TIMEOUT);
			HttpResponse response = client.execute(request);
			// The body is trimmed so surrounding whitespace or line breaks don't break the JSON
			// parse.
			JSONObject reply = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8").trim());
			// A reply without code throws JSONException and goes to dealException like a network
			// error.
			return new NetResult(reply.getInt("code"));
		} catch (IOException e) {
			return RemoteAccessImpl.dealException(e);
		} catch (JSONException e) {
			return RemoteAccessImpl.dealException(e);
		}
	}
}
