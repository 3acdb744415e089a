/*
 * Builds SSL setups for HTTPS whose certificate checks wrap the platform's default X509 trust
 * manager: each wrapper method logs a testing line, then forwards to the default, so a chain the
 * system rejects still throws CertificateException. trustAllHosts installs the wrapped context
 * process-wide on HttpsURLConnection, while gettrustAllHostsSocketFactory only returns a socket
 * factory for a caller to attach, or null if setup fails. DO_NOT_VERIFY likewise forwards to the
 * platform's default hostname verifier.
 */
package com.talvirio.gamesdk.utils.https;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 用来给HTTPS接口设置SSL
 */
public class OKHttpsSSL {
	
	public static void trustAllHosts() {
		// Install a trust manager that delegates to the system default one
		try {
			// Resolved once and captured by the anonymous wrapper; if no X509 manager exists, the
			// exception skips installation and is only logged.
			final X509TrustManager defaultTrustManager = getDefaultTrustManager();
			TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					XHHDLogger.getInstance().setTesting(4086, 1, "X509Certificate getAcceptedIssuers");
					return defaultTrustManager.getAcceptedIssuers();
				}

				public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					XHHDLogger.getInstance().setTesting(4086, 1, "checkClientTrusted");
					defaultTrustManager.checkClientTrusted(chain, authType);
				}

				public void checkServerTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					XHHDLogger.getInstance().setTesting(4086, 1, "checkServerTrusted");
					defaultTrustManager.checkServerTrusted(chain, authType);
				}
			} };

			// Null key managers in init mean no client certificate is offered from this context.
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustManagers, new java.security.SecureRandom());
			// Affects HttpsURLConnection instances created after this call, not ones that already
			// exist.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			XHHDLogger.getInstance().e("---验证失败---The message exception: "+e.toString());
		}
	}

	public static SSLSocketFactory gettrustAllHostsSocketFactory() {
		// Remains null when any step throws, so callers must handle a null factory.
		SSLSocketFactory socketFactory = null;
		try {
			final X509TrustManager defaultTrustManager = getDefaultTrustManager();
			TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					XHHDLogger.getInstance().setTesting(4086, 1, "X509Certificate getAcceptedIssuers");
					return defaultTrustManager.getAcceptedIssuers();
				}

				public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					XHHDLogger.getInstance().setTesting(4086, 1, "checkClientTrusted");
					defaultTrustManager.checkClientTrusted(chain, authType);
				}

				public void checkServerTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					XHHDLogger.getInstance().setTesting(4086, 1, "checkServerTrusted");
					defaultTrustManager.checkServerTrusted(chain, authType);
				}
				
			}};
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustManagers, new java.security.SecureRandom());

			 socketFactory = sc.getSocketFactory();
		} catch (Exception e) {
			XHHDLogger.getInstance().e("---验证失败---The message exception: "+e.toString());
		}

		return socketFactory;
	}

	// 系统默认的证书校验器
	private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
		// Initialising with a null KeyStore loads the system's default trusted certificates; the
		// first X509TrustManager found is returned, and the method throws if there is none, which
		// both callers catch.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new GeneralSecurityException("No X509TrustManager available");
	}

	public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			// The default verifier is looked up on every call, so any later change to
			// HttpsURLConnection's default hostname verifier is picked up here.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};

}
