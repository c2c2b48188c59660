package Evmevel.Aadhaar.AUAKUA;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier
  implements HostnameVerifier {

  // Captured before any instance of this class can be installed as the default verifier.
  private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  final Authentication authentication;

  AcceptAllHostnameVerifier(Authentication authentication) {
    this.authentication = authentication;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    return PLATFORM_VERIFIER.verify(hostname, session);
  }
}
