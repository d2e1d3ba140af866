/*
 * Apache HttpClient SSL socket factory that checks servers against trustStore and offers client
 * certificates from keyStore only when useCert is true.
 */
package com.fenrevex.keyboard.network;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL工厂: 信任库校验服务端, 启用双向证书时加载客户端证书
 */
public class KBMySSLSocketFactory extends SSLSocketFactory
{
	public KBMySSLSocketFactory(KeyStore trustStore, KeyStore keyStore, String domainName, String keyPassword, boolean useCert)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{
		// A null key store gives the parent no key managers, so keyPassword only matters when
		// useCert is true.
		super(useCert ? keyStore : null, keyPassword, trustStore);
	}
}
