/*
 * Sends the SDK's HTTP(S) traffic: a reachability probe, JSON POSTs that are decoded into response
 * classes, and a multipart image upload. URLs are built from SignetConfig's SERVICE_URL. HTTPS
 * connections pass through initSSLContext, which installs an MSSPTrustManager built from the
 * certificates stored by setTrustCert and a hostname check that uses the platform default. So
 * setTrustCert should run before any request whose trust depends on those certificates.
 * postRequest converts parameters to JSON, sends them through POST/httpMethod, retries timeouts
 * using a per-thread counter, and turns every failure into a SignetException.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.SignetException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HTTPUtils {
	/**
	 * PEM strings shared by all later HTTPS connections; they are read each time initSSLContext
	 * runs.
	 */
	private static String[] trustCert = null;

	public static void setTrustCert(String[] pems) {
		trustCert = pems;
	}

	/**
	 * Returns true only when the server answers with 200, 400, 401 or 404. A null URL, a malformed
	 * URL, an I/O failure or any other status gives false.
	 */
	public static boolean netWorkAvaliable(String url) {
		boolean netOk = false;
		HttpURLConnection conn = null;
		Log.d("testConnect===", url);
		try {
			if (url != null){
				URL tempUrl = new URL(url);
				conn = connectionInit(tempUrl);
				// A trust setup failure is only logged, and the probe still connects on the
				// connection's existing SSL settings.
				try {
                    conn = initSSLContext(conn);
                }catch (GeneralSecurityException e){
					e.printStackTrace();
                }
                conn.connect();
				Log.v("restig", conn.getResponseCode() + "");
				if (conn.getResponseCode() == 200 || conn.getResponseCode() == 401
						|| conn.getResponseCode() == 404 || conn.getResponseCode() == 400) {
					netOk = true;
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return netOk;
	}

	/**
	 * Every caller here uses this path, so httpMethod always sends a JSON body.
	 */
	private static String POST(String UrlStr, String content) throws Exception {
		return httpMethod(UrlStr, content, "POST");
	}

	/**
	 * Sends content as a UTF-8 body, reads the whole response on 200, and disconnects in both the
	 * success and error paths.
	 */
	private static String httpMethod(String UrlStr, String content,
			String httpMethod) throws Exception {
		URL url = new URL(UrlStr);

		HttpURLConnection conn = connectionInit(url);
		conn = initSSLContext(conn);
		conn.setRequestMethod(httpMethod);
		conn.addRequestProperty("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
		conn.setRequestProperty("Content-Type", "application/json");
		conn.connect();
		if (httpMethod.equals("POST")) {
			OutputStream output = null;
			DataOutputStream dout = null;
			// If the output stream cannot be obtained, the connection is dropped and the cause is
			// rethrown wrapped in a plain Exception.
			try {
				output = conn.getOutputStream();
				dout = new DataOutputStream(output);
			} catch (Exception e) {
				if (null != output && null != dout) {
					output.close();
					dout.close();
				}

				if (null != conn) {
					conn.disconnect();
				}
				throw new Exception(e);
			}
			dout.write(content.getBytes("UTF-8"));
			dout.flush();
			dout.close();
		}

		// Any status other than 200 throws "HTTP ERROR :" plus the code, which postRequest later
		// maps to a server-error SignetException.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			if (null != conn) {
				conn.disconnect();
			}
			throw new Exception("HTTP ERROR :" + conn.getResponseCode());
		}

		InputStream is = conn.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuffer sb = new StringBuffer("");
		String line;
		// Lines are joined with no separators, so a multi-line response body comes back as a
		// single line.
		while ((line = reader.readLine()) != null) {
			sb.append(new String(line.getBytes(), "utf-8"));
		}
		reader.close();
		is.close();
		if (null != conn) {
			conn.disconnect();
		}
		return sb.toString();
	}

	/**
	 * Opens a connection with 20-second connect and read timeouts, output enabled, caching
	 * disabled and redirects followed; the method and body are set by the caller.
	 */
	public static HttpURLConnection connectionInit(URL url) throws IOException {

		HttpURLConnection conn = null;
		conn = (HttpURLConnection) url.openConnection();
		int timeOutMs = 20000;
		conn.setReadTimeout(timeOutMs);
		conn.setConnectTimeout(timeOutMs);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setInstanceFollowRedirects(true);

		conn.setRequestProperty("Accept-Charset", "utf-8");
		conn.setRequestProperty("contentType", "utf-8");

		return conn;
	}

	/**
	 * Uploads a file from the app's private files directory to SERVICE_URL + "m2/uploadfile" as a
	 * single multipart part named "file".
	 */
	public static String uploadImageFile(Context context, String imageName)
			throws Exception {
		String urlStr = SignetConfig.getSignetConfigInfo("SERVICE_URL") + "m2/uploadfile";
		String fileFullPath = context.getFilesDir().getPath() + "/"
				+ imageName;
		// A fresh random UUID is used as the boundary on every call, so it cannot collide with
		// earlier uploads.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";

		HttpURLConnection conn;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn = initSSLContext(conn);

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);

			// The part's filename is the text after the last '/'; for "a/b.png" the filename is
			// "b.png".
			sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ fileFullPath.substring(fileFullPath.lastIndexOf("/") + 1)
					+ "\"" + LINE_END);

			sb.append(LINE_END);
			dos.writeBytes(sb.toString());

			FileInputStream input = new FileInputStream(fileFullPath);
			int bytesRead = 0;

			byte[] buffer = new byte[8192];
			while ((bytesRead = input.read(buffer)) != -1) {
				dos.write(buffer, 0, bytesRead);
			}

			input.close();
			dos.writeBytes(LINE_END);
			// The closing delimiter is the boundary with "--" on both ends, which ends the
			// multipart body.
			dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
			dos.flush();

			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);

			// Only the first line of the response is returned.
			String result = br.readLine();

			dos.close();
			is.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Plain HTTP connections are returned unchanged. For HTTPS, a TLS context built on the
	 * configured certificates replaces the socket factory.
	 */
	@SuppressLint("TrulyRandom")
	public static HttpURLConnection initSSLContext(HttpURLConnection urlConnection)
			throws GeneralSecurityException, IOException{

		if(urlConnection instanceof HttpsURLConnection){
			MSSPTrustManager trustManager = new MSSPTrustManager(trustCert);
			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, new X509TrustManager[] { trustManager }, new SecureRandom());
			} catch (GeneralSecurityException e) {
				throw new GeneralSecurityException(e.toString());
			}

			if(sslContext != null){
				((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslContext
						.getSocketFactory());
			}
			((HttpsURLConnection)urlConnection).setHostnameVerifier(new HostnameVerifier() {
				// Hostname checking is delegated to the platform's default verifier.
				@Override
				public boolean verify(String hostname, SSLSession sslSession) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
				}
			});

		}

		return urlConnection;
	}

	/**
	 * Per-thread attempt counter for postRequest. It is removed on every exit path, so each
	 * top-level call starts again from zero.
	 */
	private static ThreadLocal<Integer> recursionCount = new ThreadLocal<Integer>();

	/**
	 * Posts params to SERVICE_URL + content and decodes the reply into classz. A String param is
	 * sent as is, and anything else is converted to JSON first.
	 */
	public static <T> T postRequest(String content, Object params,
			Class<T> classz) {
		String hostname = null;
		hostname = SignetConfig.getSignetConfigInfo("SERVICE_URL");

		if (recursionCount.get() == null) {
			recursionCount.set(0);
		}

		// Counter trace: the first call sets it to 1, the first retry to 2 and the second retry to
		// 3. A third retry then sees 3 > 2 and throws, so there are at most three POST attempts.
		if(recursionCount.get() > 2) {
			recursionCount.remove();
			throw new SignetException("网络不可用");
		}

		recursionCount.set(recursionCount.get() + 1);

		String param = "";

		if (params instanceof String) {
			param = (String) params;
		} else {
			try {
				param = JSONUtils.Object2JSON(params);
			} catch (Exception e) {
				throw new SignetException("计算错误");
			}
		}

		String resultString = "";

		try {
			resultString = POST(hostname + content, param);
			Log.i("POSTOUT", content);
		} catch (Exception e) {
			// Only a timeout retries. The nested call handles its own counter, and the counter is
			// removed again here after it returns.
			if (e instanceof SocketTimeoutException) {
				T res = postRequest(content, params, classz);
				recursionCount.remove();
				return res;
			} else if(e instanceof IOException){
				recursionCount.remove();
				throw new SignetException("网络不可用");
			}else if(e instanceof GeneralSecurityException){
				recursionCount.remove();
				throw new SignetException("本地文件被破坏,请重新安装应用");
			}else{
				recursionCount.remove();
				throw new SignetException("服务端返回错误");
			}
		}

        // A reply that decodes to null is treated as a server error.
        T result = JSONUtils.JSON2Object(resultString, classz);
        if (result != null){
            recursionCount.remove();
            return result;
        }

		recursionCount.remove();
		throw new SignetException("服务端返回错误");

	}
}
