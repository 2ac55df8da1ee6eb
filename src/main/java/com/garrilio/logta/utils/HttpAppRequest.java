/*
 * Builds HTTP requests and wraps each reply's status code and body stream in an AppResponse, plus
 * a few string helpers for responses, Digest headers and file paths. postJSONData is the main
 * path. getHttpConnection opens the connection and stores a fresh boundary, each parameter is
 * written as a multipart part through addFormField, and finish writes the closing boundary and
 * reads the status. httpConn, writer and boundary are instance fields shared by these steps, so
 * one request on an instance has to finish before another starts. The other request methods open
 * their own connections through getHttpConnection or getHttpsConnection and read the status the
 * same way.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.codec.digest.DigestUtils;

public class HttpAppRequest {
	private HttpURLConnection httpConn;
	private String charset = "utf-8";
	private OutputStream outputStream;
	private PrintWriter writer;
	/**
	 * Set by getHttpConnection in its multipart branch and read by addFormField and finish, so it
	 * must be set before any field is written.
	 */
	private String boundary;
	private static final String LINE_FEED = "\r\n";
	private String ret;
	private Context context;
	private MyPreferences myPreferences;

	public HttpAppRequest(Context context) {
		this.context = context;
		myPreferences = new MyPreferences(context);
	}

	/**
	 * Trusts one X.509 certificate read from the relative file "load-der.crt": it is put into an
	 * empty key store under the alias "ca", and TLS trust managers are built from that store. Any
	 * failure is printed, and null is returned.
	 */
	public SSLContext getSSLCertificate() {
		SSLContext context = null;
		try {

			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			InputStream caInput = new BufferedInputStream(new FileInputStream("load-der.crt"));
			Certificate ca;
			try {
				ca = cf.generateCertificate(caInput);
				System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
			} finally {
				caInput.close();
			}

			// Key Store with certificates
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null arguments creates an empty key store, which has to happen before
			// setCertificateEntry can be called on it.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			// Trust manager built from the key store
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// create an SSLContext that uses our TrustManager
			context = SSLContext.getInstance("TLS");
			context.init(null, tmf.getTrustManagers(), null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context;
	}

	/**
	 * Returns null when an IOException occurs, including a malformed URL from the check below;
	 * other exceptions propagate to the caller.
	 */
	public AppResponse postJSONData(String logtaUrl, java.util.Map<String, AppParam> hmNameValuePairs, boolean isSSLLoad) throws Exception {

		try {
			
			Logger.errorLog("API Call Name =  " + logtaUrl);

			// Adds the stored app language as "lang" when the caller gave none; this writes into
			// the caller's map.
			if (hmNameValuePairs.get("lang") == null) {
				AppParam appParam = new AppParam();
				appParam.csParam = myPreferences.getAppLanguage();
				hmNameValuePairs.put("lang", appParam);
			}

			new URL(logtaUrl);
			// The empty login key selects the multipart branch of getHttpConnection, which also
			// sets the boundary that addFormField needs.
			httpConn = getHttpConnection(logtaUrl, "POST", 0, "", "", isSSLLoad);
			outputStream = httpConn.getOutputStream();

			// Autoflush is on, but addFormField also flushes after each part.
			writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

			Set keySet = hmNameValuePairs.keySet();
			for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
				String string = (String) iterator.next();
				AppParam param = hmNameValuePairs.get(string);
				// A parameter with a non-empty csParam is sent as one field; otherwise each
				// element of paramArray becomes a repeated field with the same name, and a
				// parameter with neither is not sent at all.
				if (param.csParam != null && param.csParam.length() > 0)
					this.addFormField(string, param.csParam);
				else if (param.paramArray != null && param.paramArray.size() > 0) {
					for (Iterator iterator2 = param.paramArray.iterator(); iterator2.hasNext();) {
						String nextValue = (String) iterator2.next();
						this.addFormField(string, nextValue);
					}
				}

			}
			return this.finish();
		} catch (IOException e) {
			Logger.errorLog("API Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Writes one multipart part: the boundary line, a Content-Disposition line naming the field, a
	 * text/plain Content-Type, a blank line, then the value followed by CRLF.
	 */
	public void addFormField(String FieldName, String FiledValue) {
		Logger.errorLog("Key = " + FieldName);

		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + FieldName + "\"").append(LINE_FEED);
		writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.append(FiledValue).append(LINE_FEED);
		writer.flush();

	}

	/**
	 * Writes the terminating "--boundary--" line and closes the writer before reading the response
	 * code. On a status other than 200 the error stream is used, and it can be null when the
	 * server sends no body.
	 */
	public AppResponse finish() throws IOException {
		
			writer.append("--" + boundary + "--").append(LINE_FEED);
			writer.close();
			InputStream is = null;
			// checks server's status code first
			int status = httpConn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {

				is = httpConn.getInputStream();

			} else {
				is = httpConn.getErrorStream();
			}
			AppResponse appResponse = new AppResponse(status, is);
			return appResponse;
	}

	/**
	 * Opens a plain connection with a 4000 ms connect timeout and returns its status and body;
	 * only an IOException yields null.
	 */
	public AppResponse isValidURL(String URLAdress) throws Exception {

		try {
			InputStream is = null;			
			URL url = new URL(URLAdress);
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(4000);
			urlc.connect();				
			int status = urlc.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				is = urlc.getInputStream();
			} else {
				is = urlc.getErrorStream();
			}
			AppResponse appResponse = new AppResponse(status, is);
			return appResponse;
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return null;
	}

	public AppResponse getJSONData(String logasaUrl, boolean isSSLLoad) throws Exception {

		try {
			new URL(logasaUrl);
			HttpURLConnection httpConn = getHttpConnection(logasaUrl, "GET", 0, "", "", isSSLLoad);
			// Clears the output flag that getHttpConnection's multipart branch sets, so the GET
			// carries no body.
			httpConn.setDoOutput(false);

			// The connection is cast to HttpsURLConnection, so an http URL raises
			// ClassCastException, which is not caught here and reaches the caller.
			int status = ((HttpsURLConnection) httpConn).getResponseCode();
			InputStream is = null;
			if (status == HttpURLConnection.HTTP_OK) {
				is = ((HttpsURLConnection) httpConn).getInputStream();
			} else {
				is = ((HttpsURLConnection) httpConn).getErrorStream();
			}
			AppResponse appResponse = new AppResponse(status, is);

			return appResponse;

		} catch (IOException e) {
			e.printStackTrace();

		}
		return null;
	}
	
	public AppResponse deleteJSONData(String logtaUrl, boolean isSSLLoad) throws Exception {

		try {
			new URL(logtaUrl);
			HttpsURLConnection httpConn = getHttpsConnection(logtaUrl, "DELETE", "", "", isSSLLoad);

			int status = httpConn.getResponseCode();
			InputStream is = null;
			if (status == HttpURLConnection.HTTP_OK) {
				is = ((HttpURLConnection) httpConn).getInputStream();
			} else {
				is = ((HttpURLConnection) httpConn).getErrorStream();
			}
			AppResponse appResponse = new AppResponse(status, is);

			return appResponse;

		} catch (IOException e) {
			e.printStackTrace();

		}
		return null;
	}
	
	/**
	 * Sends the map as a URL-encoded body over HTTPS with 15-second connect and read timeouts. Any
	 * exception is printed, and null is returned.
	 */
	public AppResponse UploadFile(String strURL, HashMap<String, String> hmNameValuePairs, boolean isSSLLoad){
		try {
			new URL(strURL);
			HttpsURLConnection httpConn = getHttpsConnection(strURL, "POST", "", "", isSSLLoad); 
			httpConn.setReadTimeout(15000);
			httpConn.setConnectTimeout(15000);
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			
			OutputStream os = httpConn.getOutputStream();
			
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			
			writer.write(getPostDataString(hmNameValuePairs));
			writer.flush();
			writer.close();
			os.close();

			int status = httpConn.getResponseCode();
			InputStream is = null;
			if (status == HttpURLConnection.HTTP_OK) {
				is = httpConn.getInputStream();
			} else {
				is = httpConn.getErrorStream();
			}
			AppResponse appResponse = new AppResponse(status, is);

			return appResponse;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Joins the URL-encoded pairs with "&"; for example {"a": "x y"} becomes "a=x+y". The order
	 * follows the map's key iteration.
	 */
	private String getPostDataString(HashMap<String, String> map)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		Set keySet = map.keySet();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(key, "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(map.get(key), "UTF-8"));
		}

		return result.toString();
	}
	
	/**
	 * Uses the "loginkey" and "loginsecret" values stored in default shared preferences: when both
	 * are non-empty, the request carries Basic auth. It returns "" for a null URL and null for a
	 * non-200 reply.
	 */
	public String loadJSON(String urlString, Context _context, boolean isSSLLoad) {
		String feedSource = "";
		if (urlString != null) {
			// Return the data from specified url
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
			String loginKey = prefs.getString("loginkey", null);
			String loginSecret = prefs.getString("loginsecret", null);
			feedSource = getObjectFromJsonFeed(getHttpsConnection(urlString, "POST", loginKey, loginSecret, isSSLLoad));
		}

		return feedSource;
	}

	
	/**
	 * Reads the body only on HTTP 200, trimming each line and ending it with "\n", so "  a" and "
	 * b" become "a\nb\n". Any other status or an exception gives null.
	 */
	public static String getObjectFromJsonFeed(HttpsURLConnection urlConn) {

		String response = "";
		StringBuffer strBuff = null;
		try {
			int status = urlConn.getResponseCode();
			String message  = urlConn.getResponseMessage();
			Log.d("XML_LOAD", urlConn.getURL().toString() + ". Response " + status + "; message " + message);
			if (status == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), Charset.forName("utf-8")));
				try {
					strBuff = new StringBuffer();
					while ((response = reader.readLine()) != null) {
						strBuff.append(response.trim()).append("\n");
					}
				} finally {
					reader.close();
				}
				return strBuff.toString();
			}
		} catch (Exception e) {
			Log.e("ROS", e.getMessage(), e);
		}
		return null;
	}

	public HttpURLConnection getHttpConnection(String urlString, String requestMethod, int contentLength, String loginKey, String loginSecret, boolean isSSLLoad) {
		try {
			
			URL urlObj = new URL(urlString);
			HttpURLConnection urlConn = (HttpURLConnection) urlObj.openConnection();

			// A non-null method with no login key gives a multipart POST-style setup. Both key and
			// secret non-empty gives Basic auth with a JSON content type. Any other combination
			// returns the connection with no method or headers set.
			if (requestMethod != null && (loginKey == null || loginKey.length() <= 0)) {
				
				// The boundary is "===", the current time in milliseconds, and "===" again, so
				// each connection gets its own separator.
				boundary = "===" + System.currentTimeMillis() + "===";
				
				urlConn.setDoOutput(true);
				urlConn.setDoInput(true);
				urlConn.setRequestMethod(requestMethod);
				urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				urlConn.setRequestProperty("Accept", "application/json");
			} else if (loginKey != null && loginSecret != null && loginKey.length() > 0 && loginSecret.length() > 0) {
				urlConn.setRequestMethod(requestMethod);
				// Encode username and password in base64
				String emailPassword = loginKey + ":" + loginSecret;
				// NO_WRAP keeps the encoded value on one header line; for key "a" and secret "b",
				// "a:b" encodes to "YTpi".
				String enc = Base64.encodeToString(emailPassword.getBytes(), Base64.NO_WRAP);
				urlConn.setRequestProperty("Authorization", "Basic " + enc);
				urlConn.setRequestProperty("Content-Type", "application/json");
				urlConn.setRequestProperty("Accept", "application/json");
			}

			return urlConn;
		} catch (Exception e) {
			Log.e("ROS", e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Same branch rules as getHttpConnection, but the first branch sends a JSON content type and
	 * sets no boundary. An http URL fails the cast, is logged, and gives null.
	 */
	public static HttpsURLConnection getHttpsConnection(String urlString, String requestMethod, String loginKey, String loginSecret, boolean isSSLLoad) {
		try {
			URL urlObj = new URL(urlString);
			HttpsURLConnection urlConn = (HttpsURLConnection) urlObj.openConnection();
			
			if (requestMethod != null && (loginKey == null || loginKey.length() <= 0)) {
				urlConn.setDoOutput(true);
				urlConn.setDoInput(true);
				urlConn.setRequestMethod(requestMethod);
				urlConn.setRequestProperty("Content-Type", "application/json");
				urlConn.setRequestProperty("Accept", "application/json");
			} else if (loginKey != null && loginSecret != null && loginKey.length() > 0 && loginSecret.length() > 0) {
				urlConn.setRequestMethod(requestMethod);
				// Encode username and password in base64
				String emailPassword = loginKey + ":" + loginSecret;
				String enc = Base64.encodeToString(emailPassword.getBytes(), Base64.NO_WRAP);
				urlConn.setRequestProperty("Authorization", "Basic " + enc);
				urlConn.setRequestProperty("Content-Type", "application/json");
				urlConn.setRequestProperty("Accept", "application/json");
			}

			return urlConn;
		} catch (Exception e) {
			Log.e("ROS", e.getMessage(), e);
		}
		return null;
	}

	
	/**
	 * Reads the whole body and ends each line with the platform line separator. Any exception,
	 * such as a null content stream, is printed, and "" or the text read so far is not returned;
	 * only the initial "" is.
	 */
	public static String getInputData(AppResponse appResponse) {

		String returnToken = "";
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(appResponse.getContent()));
			StringBuffer jsonResponse = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = rd.readLine()) != null) {
				jsonResponse.append(line + NL);
			}
			rd.close();
			returnToken = jsonResponse.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnToken;
	}
	
	/**
	 * Supplies the stored credentials while the retry count is below the maximum and increments it
	 * each time, then returns null to stop further attempts.
	 */
	public class HttpAuthenticator extends Authenticator {
		private String mID;
		private String mPassword;
		private int mRetryCount = 2;
		private int mMaxRetryCount = 1;

		HttpAuthenticator(String id, String password) {
			this.mID = id;
			this.mPassword = password;
		}

		public void clearretryCount() {
			mRetryCount = 0;
		}

		public void setRetryCount(int count) {
			mRetryCount = count;
		}

		public final int getRetryCount() {
			return mRetryCount;
		}

		public void setMaxRetryCount(int count) {
			mMaxRetryCount = count;
		}

		public final int getMaxRetryCount() {
			return mMaxRetryCount;
		}

		/**
		 * With the starting values (count 2, maximum 1) this returns null until clearretryCount or
		 * setRetryCount lowers the count.
		 */
		protected PasswordAuthentication getPasswordAuthentication() {
			if (mRetryCount < mMaxRetryCount) {
				mRetryCount++;
				return new PasswordAuthentication(mID, mPassword.toCharArray());
			}
			return null;
		}
	}

	/**
	 * Builds a Digest challenge with a fixed realm, qop=auth, a fresh nonce, and an opaque value
	 * that is the MD5 hex of the realm followed by that nonce.
	 */
	private String getAuthenticateHeader() {
		String aRealm = "workapp.com";
		String nonce = calculateNonce();

		String header = "Digest realm=\"" + aRealm + "\",";
		header += "qop=" + "auth" + ",";
		header += "nonce=\"" + nonce + "\",";
		String opaque = getOpaque(aRealm, nonce);
		header += "opaque=\"" + opaque + "\"";

		return header;
	}

	/**
	 * Hashes the current local time (12-hour "hh" field) joined with a random int, so the result
	 * is always a 32-character MD5 hex string.
	 */
	public String calculateNonce() {
		Date d = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy:MM:dd:hh:mm:ss");
		String oid = f.format(d);
		String ranStr = Integer.valueOf(new SecureRandom().nextInt()).toString();
		oid = oid + ranStr;
		String temp = DigestUtils.md5Hex(oid);
		return temp;
	}

	private String getOpaque(String realm, String nonce) {
		String oid = realm + nonce;
		String temp = DigestUtils.md5Hex(oid);
		return temp;
	}

	/**
	 * return basename of file on a POSIX system, i.e., all characters after
	 * the last '/' character in <code>path</code>.
	 * 
	 * @param f
	 *            a File path
	 * @return the name of a <code>File</code> with parent path component
	 *         stripped.
	 */
	public static String fileBaseName(File f) {
		String path = f.getName();
		// The last separator splits the name: index -1 returns the whole name, index 0 returns "",
		// and otherwise only the text after it is kept.
		int lastSlash = path.lastIndexOf(File.separatorChar);
		if (lastSlash == -1) {
			return path;
		} else {
			if (lastSlash == 0) {
				return new String("");
			} else {
				return path.substring(lastSlash + 1, path.length());
			}
		}
	}

	/**
	 * return path component (the parent) of <code>File</code> on a POSIX
	 * systems, i.e., all characters added up to the last '/' character in
	 * <code>path</code>.
	 * 
	 * @param f
	 *            a File path
	 * @return the parent component of a <code>File</code> with basename
	 *         stripped.
	 */
	public static String filePath(File f) {
		String path = f.getAbsolutePath();
		// For "/data/x.txt" the last separator is at 5, giving "/data"; for "/x.txt" it is at 0,
		// giving "".
		int lastSlash = path.lastIndexOf(File.separatorChar);
		if (lastSlash == -1) {
			return path;
		} else {
			if (lastSlash == 0) {
				return new String("");
			} else {
				return path.substring(0, lastSlash);
			}
		}
	}
}
