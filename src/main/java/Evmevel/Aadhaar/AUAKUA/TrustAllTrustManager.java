/*
 * Checks X509 certificates by forwarding each call to the platform's default X509 trust manager,
 * which is looked up once when an instance is built. Client and server checks both throw
 * CertificateException if no such manager was found, and getAcceptedIssuers then returns null. The
 * Authentication reference is stored but not used by the shown methods.
 */
package Evmevel.Aadhaar.AUAKUA;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllTrustManager implements X509TrustManager {

  final Authentication authentication;

  private final X509TrustManager platformTrustManager;

  TrustAllTrustManager(Authentication authentication) {
    this.authentication = authentication;
    this.platformTrustManager = findPlatformTrustManager();
  }

  // Looks up the platform's default certificate validation, or null if none is available.
  private static X509TrustManager findPlatformTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory load the platform's default trust store.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      // A lookup failure becomes null rather than an exception, so construction still succeeds and
      // the failure shows up on the first certificate check.
      return null;
    }
    return null;
  }

  private X509TrustManager requirePlatformTrustManager() throws CertificateException {
    if (platformTrustManager == null) {
      throw new CertificateException("No trust manager available");
    }
    return platformTrustManager;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
    requirePlatformTrustManager().checkClientTrusted(cert, s);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
    requirePlatformTrustManager().checkServerTrusted(cert, s);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // Returns null rather than throwing when no platform manager exists, because this method
    // cannot throw CertificateException.
    return platformTrustManager == null ? null : platformTrustManager.getAcceptedIssuers();
  }
}
