/*
 * Sends POST requests for the keyboard SDK and takes a KBHttpEventCallBack at construction. Most
 * entry points, including post, onHttpSuccess and onHttpFail, pass their arguments and a numeric
 * tag to JniLib1743413553. The code written out here builds the shared Apache HttpClient with its
 * TLS setup, and reads streams into byte arrays. KBHttpClient$1 is the worker thread. It calls
 * getHttpsClient, encryptJSon, decodingResult, InputStreamToByte and coloseReponse, and it reads
 * isCanceled and mRequstMac.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.res.AssetManager;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.FenrevexKeyPad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 发送post请求
 * 
 */
public class KBHttpClient
{

	/**
	 * 60000 ms, used as the connection-manager wait when the shared client is built.
	 */
	protected static final long TIMEOUT = 1000 * 60;
	/**
	 * Set through setCanceled. Once it is true, the worker skips most of its onHttpFail and
	 * onHttpSuccess calls.
	 */
	protected boolean isCanceled;

	/**
	 * Static, so once the client and its socket factories are built, every KBHttpClient instance
	 * shares them.
	 */
	private static DefaultHttpClient httpClient;
	private static HttpParams httpParameters;
	private int HTTP_READ_BUF_SIZE;

	public void setCanceled(boolean isCanceled)
	{
		this.isCanceled = isCanceled;
	}

	private KBHttpEventCallBack mNetCallBack;
	protected String mRequstMac;

	/**
	 * 获取带证书https的访问类
	 * 
	 * @return
	 */
	public synchronized DefaultHttpClient getHttpsClient(boolean useCert)
	{
		// The client is built only on the first call, so useCert and FenrevexKeyPad.isManufacture
		// are read only then, and a later call with a different useCert still gets the first
		// client. synchronized stops two threads from building it at the same time. If setup
		// throws, httpClient stays null, this call returns null, and the next call tries again.
		if (httpClient == null)
		{
			httpParameters = new BasicHttpParams();
			HttpProtocolParams.setUseExpectContinue(httpParameters, false);

			// 如果在工程版调用的网络请求访问则需要自己设置HTTP版本和字符编码
			if (FenrevexKeyPad.isManufacture)
			{
				HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(httpParameters, CHARSET);
			}

			ConnManagerParams.setTimeout(httpParameters, TIMEOUT);

			// Pool limits are 200 connections in total and 20 per route.
			ConnManagerParams.setMaxTotalConnections(httpParameters, 200);

			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);

			ConnManagerParams.setMaxConnectionsPerRoute(httpParameters, connPerRoute);

			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);

			// 设置接受数据超时时间
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			try
			{
				KeyStore trustStore;
				// ServerkeyStore is the PKCS12 store for the client certificate and trustStore is
				// the BKS trust store, and both go to KBMySSLSocketFactory. Which asset files are
				// loaded depends on useCert and isManufacture.
				KeyStore ServerkeyStore = KeyStore.getInstance("PKCS12");
				// The key password stays empty unless the client certificate is used; it is set
				// outside the app code, as the fenrevex.cert.password system property.
				String key = "";
				if (useCert)
				{
					key = System.getProperty("fenrevex.cert.password", "");
					trustStore = KeyStore.getInstance("BKS");
					// 如果是工程版的话
					if (FenrevexKeyPad.isManufacture)
					{
						ServerkeyStore.load(mAssetManager.open("new_cert.pfx"), key.toCharArray());

						// 打开密钥库 设置哪个证书
						trustStore.load(mAssetManager.open("cacerts.bks"), "changeit".toCharArray());
					}
					else
					{
						// 加载双向证书
						ServerkeyStore.load(mAssetManager.open("new_cert.pfx"), key.toCharArray());

					}
				}
				else
				{
					trustStore = KeyStore.getInstance("BKS");
					if (FenrevexKeyPad.isManufacture)
					{
						trustStore.load(mAssetManager.open("cacerts.bks"), "changeit".toCharArray());
					}
					else
					{
						// load(null, null) leaves an empty but initialised BKS store, so it can
						// still be passed on.
						trustStore.load(null, null);
					}
				}

				SSLSocketFactory mSSLSocketFactory = new KBMySSLSocketFactory(trustStore, ServerkeyStore, FenrevexKeyPad.domainName, key, useCert);
				// Browser-compatible checking lets a wildcard certificate name match subdomains at
				// any depth.
				mSSLSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				SchemeRegistry schemeRegistry = new SchemeRegistry();

				// Plain http uses port 80 and https uses port 443 unless a URL names another port.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", mSSLSocketFactory, 443));

				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

				httpClient = new DefaultHttpClient(manager, httpParameters);

				// A retry count of 0, with no resending of requests already sent, means a failed
				// request is reported once and never sent again.
				DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);

				httpClient.setHttpRequestRetryHandler(retryHandler);

			}
			catch (KeyStoreException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (CertificateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (KeyManagementException e)
			{
				e.printStackTrace();
			}
			catch (UnrecoverableKeyException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		return httpClient;
	}

	private static final String CHARSET = "UTF-8";
	private Activity activity;

	/**
	 * Static, and read by getHttpsClient to open the certificate assets. If it is null when a
	 * store loads from assets, open throws NullPointerException, which the generic catch there
	 * absorbs, leaving httpClient null.
	 */
	private static AssetManager mAssetManager;
	final byte[] InputStreamToByte(InputStream in) throws IOException
	{

		int ch;

		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 and returns everything read. The stream
		// passed in is not closed here.
		while ((ch = in.read()) != -1)
		{
			swapStream.write(ch);
		}

		byte[] in2b = swapStream.toByteArray();
		swapStream.close();

		return in2b;
	}

	public KBHttpClient(Activity cxt, KBHttpEventCallBack netCallBack)
	{
		JniLib1743413553.cV(this, cxt, netCallBack, 427);
	}

	/**
	 * The worker calls this with the response text and mRequstMac, and treats the String it
	 * returns as JSON.
	 */
	final String decodingResult(String result, String sn)
	{
		return (String) JniLib1743413553.cL(this, result, sn, 428);
	}

	/**
	 * Declared to throw Exception. The worker puts the list it returns in place of a jsonData
	 * pair.
	 */
	final List<NameValuePair> encryptJSon(String content) throws Exception
	{
		return (List<NameValuePair>) JniLib1743413553.cL(this, content, 429);
	}

	public void OnHttpReceived(int statusCode, int code, int httpTaskId)
	{
		JniLib1743413553.cV(this, statusCode, code, httpTaskId, 422);
	}

	protected void coloseReponse(HttpEntity resEntity)
	{
		JniLib1743413553.cV(this, resEntity, 423);
	}

	/**
	 * 发生异常或者失败
	 * 
	 * @param httpTaskId
	 * @param error
	 */
	public void onHttpFail(int httpTaskId, KBHttpEventCallBack.HttpRetId error, String msg)
	{
		JniLib1743413553.cV(this, httpTaskId, error, msg, 424);
	}

	public void onHttpSuccess(int httpTaskId, Object response)
	{
		JniLib1743413553.cV(this, httpTaskId, response, 425);
	}

	public void post(final int httpTaskId, final String url, final List<NameValuePair> parameterList)
	{
		JniLib1743413553.cV(this, httpTaskId, url, parameterList, 426);
	}
}
