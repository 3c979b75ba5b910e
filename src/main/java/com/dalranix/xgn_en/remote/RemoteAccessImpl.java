/*
 * Performs the app's HTTP calls and turns their replies into NetResult values. Curriculum queries
 * go through postEncrypted, which POSTs form pairs plus an sv marker and DES-decrypts the reply
 * with a lazily decrypted, cached key before json2Curriculum builds the objects; plain-text
 * endpoints are fetched by GET through loadHtml. Every public query catches all exceptions and
 * hands them to dealException, so callers get an error code instead of an exception. loadHtml
 * rethrows the original checked exception unwrapped so that this mapping still sees its real type.
 * All state is static: the base URL and the cached key.
 */
package com.dalranix.xgn_en.remote;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.DESUtils;
import com.dalranix.core.utils.LogUtils;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;
import com.dalranix.xgn_en.sqlite.dto.XgnUpdate;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程(在线)访问接口的实现
 */
public abstract class RemoteAccessImpl {
	
	/**
	 * Stays null until getDesKey first decrypts it successfully; shared by every decryptResponse
	 * call.
	 */
	static String desKey = null;
	
	/**
	 * Copied from RemoteAccess.BASE_URL when this class initializes, so later changes to that
	 * field are not seen here.
	 */
	private static String baseUrl = RemoteAccess.BASE_URL;
	
	/**请求超时时间 */
	public static final int HTTP_TIMEOUT = 30 * 1000;
	
	/**发送POST请求并用DES解密返回结果，sv参数用于标识加密请求*/
	private static String postEncrypted(ApiPath postFile, ArrayList<BasicNameValuePair> key_values) throws IOException {
		final String url = baseUrl+postFile;
		
		HttpPost request = new HttpPost(url);
		// The marker is added to the caller's own list, so a list reused for another call would
		// already contain it.
		key_values.add(new BasicNameValuePair("sv", "2"));		//用于区分加密请求
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(key_values, "UTF-8");
		request.setEntity(entity);
		
		DefaultHttpClient client = newHttpClient();
		HttpResponse response = client.execute(request);
		String result = EntityUtils.toString(response.getEntity());
		// decryptResponse returns null instead of throwing, so a bad reply only fails when the
		// caller parses the JSON, which then ends in dealException.
		return decryptResponse(result);
	}
	
	/**解密*/
	private static String decryptResponse(String originString) {
		String result = null;
		try {
			
			// Null input or any decryption error leaves the result null; whitespace around the
			// cipher text is trimmed before decrypting.
			if (originString != null)
	            result = DESUtils.decryptDES(originString.trim(), getDesKey());
		} catch (Exception e) {
			// 解密出错时返回null
		}
		
		return result; 
	}
	
	/**
	 * Each request gets a fresh client; the 30-second limit applies separately to connecting, to
	 * waiting for data on the socket and to obtaining a connection from the connection manager.
	 */
	private static DefaultHttpClient newHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		final HttpParams httpParams = httpClient.getParams();
		
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_TIMEOUT);
		ConnManagerParams.setTimeout(httpParams, HTTP_TIMEOUT);
		HttpProtocolParams.setContentCharset(httpParams, HTTP.ISO_8859_1);
		
		return httpClient;
	}
	
	/**解密用的 desKey，出错时返回空字符串且下次重试*/
	private static String getDesKey() {
		String key = "";
		try {
			// After the first successful decryption the key stays in the static desKey and is
			// reused for all later calls.
			if (desKey == null)
				desKey = DESUtils.decryptDES("i0i81n+D3PcA6L12TAVvff==", "KEY_HERE");
			key = desKey;
		} catch (Exception e) {
		}
		return key;
	}
	
	/**获取版本更新信息(JSONObject)*/
	public static NetResult checkUpdateInfo(){
		NetResult result = null;
		try {
			ApiPath fileName = ApiPath.CHECK_UPDATE_INFO;
			String content = loadHtml(baseUrl + fileName, "UTF-8");
			
			// The GET reply must be a JSON array of update entries; anything else throws
			// JSONException, which dealException maps to 60004.
			JSONArray ja = new JSONArray(content);
			int length = ja.length();
			ArrayList<XgnUpdate> updates = new ArrayList<XgnUpdate>();
			for (int i = 0; i < length; i++) {
				JSONObject obj = ja.getJSONObject(i);

				XgnUpdate update = new XgnUpdate();
				// Each key is optional; an absent one leaves that field at whatever value a new
				// XgnUpdate starts with.
				if (obj.has("versionCode")) 
					update.setVersionCode(obj.getInt("versionCode"));

				if (obj.has("downloadUrl")) 
					update.setDownloadUrl(obj.getString("downloadUrl"));

				if (obj.has("versionInfo")) 
					update.setVersionInfo(obj.getString("versionInfo"));

				if (obj.has("requireUpdate")) 
					update.setRequireUpdate(obj.getString("requireUpdate"));
				
				updates.add(update);
			}
			
			result = new NetResult(updates);
		} catch (Exception e) {
			result = dealException(e);
		}
		return result;
	}
	
	/**(JSON格式)转换成数字遍历组数组*/
	public static ArrayList covertToCurs(String jsonArrayStr) {
		JSONArray jsonArray = null;
		ArrayList curList = new ArrayList();
		try {
			// The argument is expected to be the encrypted reply text, not plain JSON, since it is
			// decrypted first.
			jsonArrayStr = decryptResponse(jsonArrayStr);
			jsonArray = new JSONArray(jsonArrayStr);
			int jsonLen = jsonArray.length();
			for (int i = 0; i < jsonLen; i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				Curriculum cur = json2Curriculum(jsonObj);
				curList.add(cur);
			}
		} catch (JSONException e) { }
		// On a JSONException the items parsed before the failure are kept, so a partly bad array
		// returns a shorter list rather than an error.
		return curList;
	}
	
	public static NetResult dealException(Exception e) {
		// Order matters: ConnectException (which HttpHostConnectException extends) and
		// UnknownHostException are IOException subclasses, so they are tested first to map to
		// 60006 instead of 60005. Any other exception, such as NumberFormatException, becomes -4.
		e.printStackTrace();
		if (e instanceof ConnectException || e instanceof UnknownHostException) 
			return new NetResult(60006);			//网络未连接
		else if (e instanceof JSONException)
			return new NetResult(60004);			//JSONError
		else if (e instanceof IOException)
			return new NetResult(60005);			//网络故障
		else
			return new NetResult(-4);
	}
	
	/**根据关键字查询语句*/
	public static NetResult findCurriculumByCurNumber(String booknumber, String curnumber) {
		NetResult netResult;
		try {
			//查询条件
			ArrayList<BasicNameValuePair> key_values = new ArrayList<BasicNameValuePair>();
			key_values.add(new BasicNameValuePair("bookNumber", booknumber));
			key_values.add(new BasicNameValuePair("curNumber", curnumber));
			key_values.add(new BasicNameValuePair("pageSize", "10"));
			
			String jsonText = postEncrypted(ApiPath.FIND_CURRICULUM_BY_WHERE_PAGE, key_values);
			
			JSONArray jsonArr = new JSONArray(jsonText);
			// Only the first element is used; an empty array makes getJSONObject(0) throw a
			// JSONException, so the call returns code 60004.
			JSONObject obj = jsonArr.getJSONObject(0);
			
			Curriculum cur = json2Curriculum(obj);
			netResult = new NetResult(cur);
			
		} catch (Exception e) {
			netResult = dealException(e);
		}
		
		return netResult;
	}
	
	/**根据组号取得节数组*/
	public static NetResult findCurriculumsByBookNumber(final int booknumber, final int minCurNumber, final int maxCurNumber) {
		NetResult curriculumReult = null;
		try {
			// The whole book is fetched through the string overload and filtered locally; a failed
			// fetch is returned unchanged.
			curriculumReult = findCurriculumsByBookNumber(String.valueOf(booknumber));
			if(curriculumReult.isSuccess()){
				ArrayList<Curriculum> curList = (ArrayList<Curriculum>) curriculumReult.getResult();
				ArrayList<Curriculum> newCurList = new ArrayList<Curriculum>();
				
				int curnumber = 0;
				for (Curriculum cu : curList) {
					// curNumber is a string, so a non-numeric value throws NumberFormatException
					// and ends the call with code -4. With min 3 and max 5, numbers 2, 3, 5, 6
					// keep 3 and 5.
					curnumber = Integer.valueOf(cu.getCurNumber());
					if (curnumber >= minCurNumber && curnumber <= maxCurNumber) {
						newCurList.add(cu);
					}
				}
				
				curriculumReult = new NetResult(newCurList);
			}
		} catch (Exception e) {
			curriculumReult = dealException(e);
		}
		
		return curriculumReult;
	}
	
	/**根据组号取得节数组*/
	public static NetResult findCurriculumsByBookNumber(String booknumber) {
		NetResult netResult;
		try {
			//查询条件
			ArrayList<BasicNameValuePair> key_values = new ArrayList<BasicNameValuePair>();
			key_values.add(new BasicNameValuePair("bookNumber", booknumber));
			key_values.add(new BasicNameValuePair("pageSize", "7"));
			
			String jsonText = postEncrypted(ApiPath.FIND_CURRICULUM_BY_WHERE_PAGE, key_values);
			// The reply array is converted in order, one Curriculum per element, and any element
			// that fails to parse fails the whole call.
			JSONArray jsonArr = new JSONArray(jsonText);
            int jsonLen = jsonArr.length();
            ArrayList<Curriculum> curList = new ArrayList<Curriculum>();
            for (int i = 0; i < jsonLen; i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                Curriculum cur = json2Curriculum(jsonObj);
                curList.add(cur);
            }
            netResult = new NetResult(curList);
		} catch (Exception e) {
			netResult = dealException(e);
		}
		
		return netResult;
	}
	
	public static NetResult getSwfPlayerDownloadUrl() {
		NetResult netResult;
		try {
			ApiPath fileName = ApiPath.GET_SWF_PLAYER_DOWNLOAD_URL;
			String content = loadHtml(baseUrl + fileName, "UTF-8");
			// Each non-blank line is one URL and blank lines are dropped, e.g. "a\n\nb" gives [a,
			// b]; kept lines are not trimmed individually, only the whole reply was trimmed by
			// loadHtml.
			String[] urls = content.split("\n");
			
			ArrayList<String> fileList = new ArrayList<String>();
			for (String url : urls)
				if (url != null && url.trim().length() > 0)
					fileList.add(url);
			
			netResult = new NetResult(fileList);
		} catch (Exception e) {
			netResult = dealException(e);
		}
		
		return netResult;
	}
	
	public static NetResult getTaonanAdHtml() {
		NetResult netResult;
		try {
			ApiPath fileName = ApiPath.GET_TAONAN_AD_HTML;
			String content = loadHtml(baseUrl + fileName, "UTF-8");
			// An empty reply is reported as code -1; otherwise every #app_name# placeholder is
			// replaced with the app_name string resource.
			if (StringUtil.isNotEmpty(content)) {
				content = content.replace("#app_name#", 
						ExApplication.Get().getResources().getString(R.string.app_name));
				netResult = new NetResult(content);
				
			} else {
				netResult = new NetResult(-1);
			}
			
		} catch (Exception e) {
			netResult = dealException(e);
		}
		
		return netResult;
	}
	
	/**
	 * Copies only the keys present, so absent ones keep Curriculum's initial values; bookContent
	 * goes to setBc, and storeTime is always the current time, not a JSON value. A non-numeric id
	 * throws JSONException.
	 */
	public static Curriculum json2Curriculum(JSONObject json) throws JSONException {
		Curriculum cur = new Curriculum();
		if (json.has("id"))
        	cur.setId(json.getInt("id"));
		if (json.has("bookNumber"))
        	cur.setBookNumber(json.getString("bookNumber"));
		if (json.has("curNumber"))
        	cur.setCurNumber(json.getString("curNumber"));
		if (json.has("bookEnContent"))
        	cur.setBookEnContent(json.getString("bookEnContent"));
		if (json.has("bookContent"))
        	cur.setBc(json.getString("bookContent"));
		if (json.has("bookUsContent"))
        	cur.setBookUsContent(json.getString("bookUsContent"));
		if (json.has("picsPath"))
        	cur.setPicsPath(json.getString("picsPath"));
		if (json.has("audiosEnPath"))
        	cur.setAudiosEnPath(json.getString("audiosEnPath"));
		if (json.has("audiosUsPath"))
        	cur.setAudiosUsPath(json.getString("audiosUsPath"));
		if (json.has("videosPath"))
        	cur.setVideosPath(json.getString("videosPath"));
		if (json.has("words"))
        	cur.setWords(json.getString("words"));
		if (json.has("explain"))
        	cur.setExplain(json.getString("explain"));
		if (json.has("exercise"))
        	cur.setExercise(json.getString("exercise"));
		if (json.has("audiosEnPathSize"))
        	cur.setAudiosEnPathSize(json.getString("audiosEnPathSize"));
		if (json.has("audiosUsPathSize"))
        	cur.setAudiosUsPathSize(json.getString("audiosUsPathSize"));
		cur.setStoreTime(new Date());
		return cur;
	}
	/**
	 * 获得指定地址网址内容
	 * @param url 地址
	 * @param type 字符编码
	 * @return html页面的文本(已去除首尾空白)，地址或网络错误时异常原样抛出
	 */
	 public static String loadHtml(String url, String type) {
		String response = null;
		try {
			// A malformed URL throws URISyntaxException here, and request tells that case apart
			// from network failures.
			final URI uri = new URI(url);
			final HttpGet httpGet = new HttpGet(uri);

			HttpResponse httpResponse;
			DefaultHttpClient httpClient = newHttpClient();

			httpResponse = httpClient.execute(httpGet);// 使用默认HttpClient执行请求,获取响应httpResponse
			// The body is decoded with the given charset, and the full text is also written to the
			// log.
			response = EntityUtils.toString(httpResponse.getEntity(), type);
			LogUtils.log(new StringBuilder(20).append("Net Response : ")
					.append(response).toString());
			
			if (response != null) {
				response = response.trim();
			}

		} catch (Exception e) {
			// 不声明受检异常，直接抛给调用者
			throw RemoteAccessImpl.<RuntimeException>sneakyThrow(e);
		}
		// Reached only on success: any exception above leaves through sneakyThrow as the original
		// object, so a caller's dealException still sees, say, UnknownHostException and returns
		// 60006.
		return response;
	}
	
	/**
	 * Reads through URLConnection instead of newHttpClient, so the 30-second limits are not
	 * applied. Lines are joined with no separator, e.g. "a\nb" becomes "ab", and a malformed URL
	 * or I/O failure returns null instead of throwing.
	 */
	public static String loadHtmlByURL(String htmlUrl, String type) {
		String content = "";
		try {
			URL url = new URL(htmlUrl);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			DataInputStream in = new DataInputStream(conn.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					type));
			String line = null;
			while ((line = br.readLine()) != null)
				content += line;
			br.close();
			
			return content.trim();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return null;
	}
	
    /**
     * 获取url webpage源码   
     * @param url  http://.....jsp?id=9&name=9
     */
    public static String request(String url){
    	String html = null;
        try {
			// Uses the gb2312 charset; only a URISyntaxException is swallowed and gives null,
			// while network errors reach the caller unchanged.
			html= loadHtml(url, "gb2312");
		} catch (Exception e) {
			// 地址格式错误时返回null，其它异常继续抛出
			if (!(e instanceof URISyntaxException)) {
				throw e;
			}
		}
		return html;
    }

    /**将受检异常作为未声明异常抛出*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    	// The cast to T is unchecked and erased, so the original Throwable is thrown untouched;
    	// the RuntimeException return type lets callers put throw before the call to end their
    	// catch block.
    	throw (T) thrown;
    }

}
