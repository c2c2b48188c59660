/*
 * Builds XML request documents from an AUAKUAParameters object, optionally encrypts an inner
 * payload with a fresh session key, posts the result over HTTPS and wraps the reply or failure in
 * an AUAKUAResponse. Each public entry point fills a root element from the parameters and one
 * property, serializes it, strips every match of a pattern, stamps requestStart and hands the text
 * to sendRequest. On the encrypting paths a generated 256-bit key encrypts the inner XML and its
 * digest with AES-GCM, taking nonce and AAD from the timestamp field, and the key itself is
 * encrypted with the public key of the certificate at certificatePath. The timestamp, certificate
 * and timing fields are instance state that every call overwrites, so the timestamp must be
 * refreshed before the inner XML is built and encrypted.
 */
package Evmevel.Aadhaar.AUAKUA;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Authentication {

	/**
	 * Tag length handed to every AEADParameters built in createGcmCipher; 128 bits means each GCM
	 * output is 16 bytes longer than its input, so a 32-byte input comes back as 48 bytes.
	 */
	private static final int GCM_TAG_BITS = 128;
	/**
	 * Size given to the KeyGenerator in generateAesKey: 256 bits, i.e. 32 raw bytes, which
	 * createGcmCipher later feeds to the AES engine.
	 */
	private static final int KEY_BITS = 256;

	private static final String headerPattern = AUAKUAParameters.decryptString("");
	private static final String configPattern = AUAKUAParameters.decryptString("");
	private static final String systemPropertyName = AUAKUAParameters.decryptString("");

	static {
		// Runs once when the class is loaded, so the system property set below records the load
		// time in a decryptString pattern, not the time of any request.
		SimpleDateFormat format = new SimpleDateFormat(AUAKUAParameters.decryptString(""));
		System.setProperty(AUAKUAParameters.decryptString(""), format.format(new Date()));
	}

	/**
	 * Static and therefore shared by all instances; only a constructor that reads debug level 1
	 * assigns it, and every use is behind that same instance's debugMode == 1 check, so no log
	 * call reaches it while it is still null.
	 */
	private static Logger logger;

	/**
	 * Both this field and certificateExpiry are refilled whenever encryptWithCertificateKey or
	 * formatCertificateExpiry parses the certificate file, so a replaced certificate takes effect
	 * on the next encrypting request.
	 */
	private PublicKey publicKey;
	private Date certificateExpiry;
	/**
	 * Pattern for timestamp; the same formatted string becomes the timestamp attribute of the
	 * inner XML, the source of the GCM nonce and AAD, and the prefix of the encrypted payload.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(AUAKUAParameters.decryptString(""));
	/**
	 * Set at construction and overwritten at the start of doAUTH, doKYC and
	 * generateDemographicPID; generateOTP leaves it alone because it encrypts nothing.
	 */
	private String timestamp = dateFormat.format(new Date());
	/**
	 * Chosen once in the constructor from one of two properties and read again on every
	 * certificate parse.
	 */
	private String certificatePath;
	private Properties properties;
	/**
	 * Timing for one round trip: callers set requestStart right before sendRequest, which sets
	 * responseTime and derives responseDuration for the debug log. Each call overwrites all three,
	 * so overlapping calls on one instance mix their values.
	 */
	Instant responseTime;
	Instant requestStart;
	Duration responseDuration;
	/**
	 * Milliseconds given to URLConnection.setConnectTimeout; it stays 0, which URLConnection
	 * treats as no timeout, if the constructor fails before assigning it.
	 */
	private int connectTimeout;
	/**
	 * Only the value 1 enables logging; 0, any other number, or a missing property leaves every
	 * log call skipped.
	 */
	private int debugMode;

	/**
	 * Reads the certificate path, connect timeout and debug level from the given properties. Any
	 * exception, such as a missing selector property or a non-numeric number, is only printed, so
	 * fields not yet assigned keep their defaults (null path, timeout 0, debug 0) and the problem
	 * shows up later when a request needs them.
	 */
	public Authentication(Properties property) {
		// Registers BouncyCastle as a JCA provider; Security.addProvider returns -1 and changes
		// nothing when a provider of that name is already installed, so building many instances
		// adds it only once.
		Security.addProvider(new BouncyCastleProvider());
		try {
			properties = property;
			// Picks one of two path properties by comparing a selector property case-insensitively
			// with a decryptString value. If the selector is absent, getProperty returns null and
			// equalsIgnoreCase throws NullPointerException, which also skips the timeout and debug
			// setup below.
			certificatePath = properties.getProperty(AUAKUAParameters.decryptString(""))
					.equalsIgnoreCase(
							AUAKUAParameters.decryptString(""))
									? properties.getProperty(
											AUAKUAParameters.decryptString(""))
									: properties.getProperty(
											AUAKUAParameters.decryptString(""));

			// A missing or empty timeout property falls back to 20000 ms, i.e. 20 seconds;
			// otherwise the text must parse as an int, e.g. "15000" gives 15 seconds, and anything
			// else throws NumberFormatException into the catch.
			if (properties.getProperty(AUAKUAParameters.decryptString("")) == null
					|| properties.getProperty(AUAKUAParameters.decryptString(""))
							.isEmpty()) {
				connectTimeout = 20000;
			} else {
				connectTimeout = Integer.parseInt(
						properties.getProperty(AUAKUAParameters.decryptString("")));
			}
			// The debug level follows the same missing-or-empty rule and defaults to 0.
			if (properties.getProperty(AUAKUAParameters.decryptString("")) == null
					|| properties.getProperty(AUAKUAParameters.decryptString(""))
							.isEmpty()) {
				debugMode = 0;
			} else {
				debugMode = Integer.parseInt(
						properties.getProperty(AUAKUAParameters.decryptString("")));
				// The only place the shared static logger is created; a level of 2 or more parses
				// fine but neither creates it nor logs anything.
				if (debugMode == 1) {
					logger = Logger.getLogger(Authentication.class);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts xmlInput to url and returns the response body, or the exception's toString() on
	 * failure; request errors are never thrown, so callers tell failure apart only by searching
	 * the returned text for a marker. requestStart must already be set by the caller, because both
	 * the success and the failure path compute a Duration from it.
	 */
	private String sendRequest(String xmlInput, String url) {
		SSLContext sc = null;
		BufferedReader in = null;

		try {
			// The protocol name comes from decryptString. Initializing with null key and trust
			// managers makes the context use the JVM's default ones, so the server certificate is
			// checked against the default trust store.
			sc = SSLContext.getInstance(AUAKUAParameters.decryptString(""));
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
		}
		try {
			sc.init(null, null, new SecureRandom());
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		}
		// Installs the factory as the process-wide default for HttpsURLConnection, so every later
		// HTTPS connection in the JVM, not only this one, uses this context; a new context is
		// built on every call.
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		try {

			// The whole serialized request is passed through AESCrypto.encrypt, and that result,
			// not the plain XML, is what gets written as the request body.
			String aesEncryptedData = AESCrypto.encrypt(xmlInput);

			URL urlAauth = new URL(url);

			// setDoOutput(true) makes the connection carry a body, which for HTTP turns the
			// request into a POST sent when the response is first read.
			URLConnection conn = urlAauth.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setDoOutput(true);
			// The writer uses the platform default charset; flush pushes the text into the
			// connection before getInputStream sends the request and waits for the reply.
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(aesEncryptedData);
			wr.flush();

			// Get the response
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// readLine strips line endings, so each line is rejoined with a decryptString
			// separator to rebuild the body.
			StringBuilder build = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null)
				build.append(line + AUAKUAParameters.decryptString(""));

			// The measured span runs from the caller's requestStart to the end of the body read,
			// so it includes SSL context setup, AESCrypto encryption, connecting and the transfer.
			responseTime = Instant.now();
			responseDuration = Duration.between(requestStart, responseTime);

			if (debugMode == 1) {
				logger.info(AUAKUAParameters.decryptString("")
						+ responseDuration.toMillis()
				+ AUAKUAParameters.decryptString(""));
			}
			// Closed here on success and again in finally; a second close on a BufferedReader has
			// no effect.
			in.close();

			return build.toString();
		} catch (Exception e) {
			// Timing is recorded on the failure path too, so the debug log shows how long the
			// request ran before it failed.
			responseTime = Instant.now();
			responseDuration = Duration.between(requestStart, responseTime);
			if (debugMode == 1) {
				logger.error(AUAKUAParameters.decryptString("")
						+ e
				+ responseDuration.toMillis()
				+ AUAKUAParameters.decryptString(""));
			}
			// The exception text becomes the return value; callers that find their marker in it
			// place the whole text in the status description.
			return e.toString();
		} finally {
			// This close can run with in still null when the failure came before the response
			// stream opened; the resulting NullPointerException is caught here and only logged in
			// debug mode.
			try {
				in.close();
			} catch (Exception ex) {
				if (debugMode == 1) {
					logger.error(AUAKUAParameters.decryptString(""));
				}
			}
		}
	}

	/**
	 * Encrypts the session-key bytes with the public key of the X.509 certificate at
	 * certificatePath, using a transformation and provider from decryptString. The certificate is
	 * parsed on every call and its key and expiry are stored in fields as a side effect. An
	 * unreadable file or a bad certificate propagates as IOException or GeneralSecurityException
	 * to the public method's catch, which reports an Error response.
	 */
	private byte[] encryptWithCertificateKey(byte[] encoded)
			throws IOException, GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(
				AUAKUAParameters.decryptString(""),
				AUAKUAParameters.decryptString(""));

		X509Certificate cert = (X509Certificate) CertificateFactory
				.getInstance(AUAKUAParameters.decryptString(""),
						AUAKUAParameters.decryptString(""))
				.generateCertificate(new FileInputStream(new File(certificatePath)));

		publicKey = cert.getPublicKey();
		certificateExpiry = cert.getNotAfter();

		// Encrypting with the certificate's public key means only the holder of the matching
		// private key can recover the session key carried in the request.
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(encoded);
	}

	/**
	 * Encrypts plainText with AES-GCM under encodedKey and returns the timestamp bytes followed by
	 * the ciphertext, whose last 16 bytes are the GCM tag. The nonce is the last 12 bytes and the
	 * AAD the last 16 bytes of the encoded timestamp, so a receiver can rebuild both from the
	 * prefix. The timestamp must encode to at least 16 bytes, or System.arraycopy throws
	 * IndexOutOfBoundsException.
	 */
	private static byte[] encryptAndAppendTag(byte[] encodedKey, byte[] plainText, String ts)
			throws InvalidCipherTextException, UnsupportedEncodingException {

		byte[] nonce = new byte[12];
		byte[] timestampBytes = ts.getBytes(AUAKUAParameters.decryptString(""));

		// Example: a 19-byte timestamp gives nonce bytes 7 to 18 and AAD bytes 3 to 18, the two
		// ranges sharing the final 12 bytes.
		System.arraycopy(timestampBytes, timestampBytes.length - 12, nonce, 0, 12);
		byte[] aad = new byte[16];

		System.arraycopy(timestampBytes, timestampBytes.length - 16, aad, 0, 16);
		// The algorithm name given to SecretKeySpec is only a label here; createGcmCipher takes
		// the raw bytes back out with getEncoded.
		SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length,
				AUAKUAParameters.decryptString(""));
		GCMBlockCipher cipher = createGcmCipher(originalKey, true, nonce, aad);

		// For GCM encryption getOutputSize is the input length plus the 16-byte tag, e.g. 200
		// plaintext bytes need a 216-byte buffer.
		byte[] cipherText = new byte[cipher.getOutputSize(plainText.length)];
		// processBytes may hold back part of the input, so doFinal has to write at the offset it
		// returned to emit the rest and the tag into the same buffer.
		int plainTextSize = cipher.processBytes(plainText, 0, plainText.length, cipherText, 0);

		try {
			cipher.doFinal(cipherText, plainTextSize);

		} catch (InvalidCipherTextException e) {
			// The checked exception is rewrapped as a RuntimeException with a decryptString prefix
			// and the BouncyCastle message, and reaches the public caller's catch.
			throw new RuntimeException(AUAKUAParameters.decryptString("")
					+ e.getMessage(), e);
		}

		// the timestamp bytes are prepended to the cipher text
		byte[] tsBytes = ts.getBytes(AUAKUAParameters.decryptString(""));
		// Layout example: 19 timestamp bytes plus 216 ciphertext bytes give a 235-byte message,
		// which the caller then Base64-encodes.
		byte[] transportMessage = new byte[tsBytes.length + cipherText.length];
		System.arraycopy(tsBytes, 0, transportMessage, 0, tsBytes.length);
		System.arraycopy(cipherText, 0, transportMessage, tsBytes.length, cipherText.length);

		return transportMessage;
	}

	/**
	 * Returns the certificate's notAfter date in a decryptString pattern, for the attribute on the
	 * session-key element. It parses the certificate file again, this time without naming a
	 * provider, and refreshes publicKey and certificateExpiry. Any failure is printed and yields
	 * an empty string, so the request still goes out with an empty expiry value.
	 */
	private String formatCertificateExpiry() {
		try {
			SimpleDateFormat ft = new SimpleDateFormat(
					AUAKUAParameters.decryptString(""));

			X509Certificate cert = (X509Certificate) CertificateFactory
					.getInstance(AUAKUAParameters.decryptString(""))
					.generateCertificate(new FileInputStream(new File(certificatePath)));

			publicKey = cert.getPublicKey();
			certificateExpiry = cert.getNotAfter();

			return ft.format(certificateExpiry);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";

	}

	/**
	 * Builds the inner document that generateDemographicPID encrypts: a root carrying timestamp
	 * and a fixed attribute, and one data element whose children depend on ISPI, ISPA and ISPFA
	 * each matching a decryptString value case-insensitively. Every getter reached must return
	 * non-null, since isEmpty or equalsIgnoreCase is called on it; a null causes a
	 * NullPointerException that the catch rethrows as IllegalArgumentException.
	 */
	private String buildPidXml(AUAKUAParameters aUAKUAParameters) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		try {

			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			Attr ts = doc.createAttribute(AUAKUAParameters.decryptString(""));
			// Uses the timestamp field that generateDemographicPID refreshes first, so this
			// attribute matches the timestamp later prefixed to the ciphertext and used for the
			// nonce and AAD.
			ts.setValue(timestamp);
			root.setAttributeNode(ts);

			Attr wadh = doc.createAttribute(AUAKUAParameters.decryptString(""));
			wadh.setValue(AUAKUAParameters.decryptString(""));
			root.setAttributeNode(wadh);

			Element data = doc.createElement(AUAKUAParameters.decryptString(""));
			// The language attribute goes on the data element only when LANG is non-empty.
			if (!aUAKUAParameters.getLANG().isEmpty()) {
				Attr lang = doc
						.createAttribute(AUAKUAParameters.decryptString(""));
				lang.setValue(aUAKUAParameters.getLANG());
				data.setAttributeNode(lang);
			}
			// Identity element: PIMS is looked at only when NAME is non-empty, and a
			// match-strategy attribute is written only if PIMS equals one of two decryptString
			// values; the second of them also writes PIMV as a further attribute. Any other PIMS
			// value is dropped silently while NAME is still written.
			if (aUAKUAParameters.getISPI()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				Element demo = doc.createElement(AUAKUAParameters.decryptString(""));

				if (!aUAKUAParameters.getNAME().isEmpty()) {
					if (!aUAKUAParameters.getPIMS().isEmpty()) {
						if (aUAKUAParameters.getPIMS().equalsIgnoreCase(
								AUAKUAParameters.decryptString(""))) {
							Attr pims = doc.createAttribute(
									AUAKUAParameters.decryptString(""));
							pims.setValue(aUAKUAParameters.getPIMS());
							demo.setAttributeNode(pims);
						} else if (aUAKUAParameters.getPIMS().equalsIgnoreCase(
								AUAKUAParameters.decryptString(""))) {
							Attr pims = doc.createAttribute(
									AUAKUAParameters.decryptString(""));
							pims.setValue(aUAKUAParameters.getPIMS());
							demo.setAttributeNode(pims);
							pims = doc.createAttribute(
									AUAKUAParameters.decryptString(""));
							pims.setValue(aUAKUAParameters.getPIMV());
							demo.setAttributeNode(pims);
						}
					}

					Attr name = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					name.setValue(aUAKUAParameters.getNAME());
					demo.setAttributeNode(name);
				}
				// PILNAME gates both local-name attributes, so a PILMV value sent without PILNAME
				// never appears in the output.
				if (!aUAKUAParameters.getPILNAME().isEmpty()) {

					if (!aUAKUAParameters.getPILNAME().isEmpty()) {
						Attr uid = doc.createAttribute(
								AUAKUAParameters.decryptString(""));
						uid.setValue(aUAKUAParameters.getPILNAME());
						demo.setAttributeNode(uid);
					}

					if (!aUAKUAParameters.getPILMV().isEmpty()) {
						Attr uid = doc.createAttribute(
								AUAKUAParameters.decryptString(""));
						uid.setValue(aUAKUAParameters.getPILMV());
						demo.setAttributeNode(uid);
					}

				}

				// The remaining identity attributes are independent: each is added only when its
				// own value is non-empty, and the element is appended even if it ends up with no
				// attributes.
				if (!aUAKUAParameters.getPIGENDER().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIGENDER());
					demo.setAttributeNode(uid);
				}

				if (!aUAKUAParameters.getPIDOB().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIDOB());
					demo.setAttributeNode(uid);
				}

				if (!aUAKUAParameters.getPIDOBT().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIDOBT());
					demo.setAttributeNode(uid);
				}
				if (!aUAKUAParameters.getPIAGE().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIAGE());
					demo.setAttributeNode(uid);
				}

				if (!aUAKUAParameters.getPIPHONE().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIPHONE());
					demo.setAttributeNode(uid);
				}
				if (!aUAKUAParameters.getPIEMAIL().isEmpty()) {
					Attr uid = doc.createAttribute(
							AUAKUAParameters.decryptString(""));
					uid.setValue(aUAKUAParameters.getPIEMAIL());
					demo.setAttributeNode(uid);
				}
				data.appendChild(demo);
			}
			// Address element: every field follows the same non-empty rule, and the element is
			// appended whenever ISPA matches, even with no attributes at all.
			if (aUAKUAParameters.getISPA()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				Element addr = doc.createElement(AUAKUAParameters.decryptString(""));

				if (!aUAKUAParameters.getPAMS().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPAMS());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPACO().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPACO());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPAHOUSE().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPAHOUSE());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPASTREET().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPASTREET());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPALM().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPALM());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPALOC().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPALOC());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPAVTC().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPAVTC());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPASUBDIST().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPASUBDIST());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPADIST().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPADIST());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPASTATE().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPASTATE());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPAPC().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPAPC());
					addr.setAttributeNode(ms);
				}
				if (!aUAKUAParameters.getPAPO().isEmpty()) {
					Attr ms = doc.createAttribute(AUAKUAParameters.decryptString(""));
					ms.setValue(aUAKUAParameters.getPAPO());
					addr.setAttributeNode(ms);
				}
				data.appendChild(addr);
			}
			// Full-address element: with a non-empty LANG it always appears and takes PFALAV and
			// PFALMV if present; otherwise it appears only when PFAAV is non-empty, with
			// PFAMS/PFAMV handled like PIMS/PIMV above. ISPFA matching with both LANG and PFAAV
			// empty therefore adds nothing.
			if (aUAKUAParameters.getISPFA()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				if (!aUAKUAParameters.getLANG().isEmpty()) {
					Element pfa = doc
							.createElement(AUAKUAParameters.decryptString(""));
					if (!aUAKUAParameters.getPFALAV().isEmpty()) {
						Attr ms = doc
								.createAttribute(AUAKUAParameters.decryptString(""));
						ms.setValue(aUAKUAParameters.getPFALAV());
						pfa.setAttributeNode(ms);
					}
					if (!aUAKUAParameters.getPFALMV().isEmpty()) {
						Attr ms = doc
								.createAttribute(AUAKUAParameters.decryptString(""));
						ms.setValue(aUAKUAParameters.getPFALMV());
						pfa.setAttributeNode(ms);
					}
					data.appendChild(pfa);
				} else {
					if (!aUAKUAParameters.getPFAAV().isEmpty()) {
						Element pfa = doc
								.createElement(AUAKUAParameters.decryptString(""));
						if (!aUAKUAParameters.getPFAMS().isEmpty()) {
							if (aUAKUAParameters.getPFAMS().equalsIgnoreCase(
									AUAKUAParameters.decryptString(""))) {
								Attr pfams = doc.createAttribute(
										AUAKUAParameters.decryptString(""));
								pfams.setValue(aUAKUAParameters.getPFAMS());
								pfa.setAttributeNode(pfams);
							} else if (aUAKUAParameters.getPFAMS().equalsIgnoreCase(
									AUAKUAParameters.decryptString(""))) {
								Attr pfams = doc.createAttribute(
										AUAKUAParameters.decryptString(""));
								pfams.setValue(aUAKUAParameters.getPFAMS());
								pfa.setAttributeNode(pfams);

								pfams = doc.createAttribute(
										AUAKUAParameters.decryptString(""));
								pfams.setValue(aUAKUAParameters.getPFAMV());
								pfa.setAttributeNode(pfams);
							}
						}

						Attr ms = doc.createAttribute(
								AUAKUAParameters.decryptString(""));
						ms.setValue(aUAKUAParameters.getPFAAV());
						pfa.setAttributeNode(ms);

						data.appendChild(pfa);
					}
				}
			}
			// data is attached last, after all of its optional children; the order of appendChild
			// calls fixes the order of elements in the output.
			root.appendChild(data);
			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			// The text written by the Transformer is then passed to replaceAll, which treats the
			// decryptString value as a regular expression and removes every match, and the result
			// is trimmed.
			transformer.transform(source, result);
			String xml = writer.toString();
			return xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();

		} catch (Exception ex) {
			ex.printStackTrace();
			// The wrapped exception reaches generateDemographicPID's catch and becomes an Error
			// response carrying its message.
			throw new IllegalArgumentException(ex);
		}

	}

	/**
	 * Builds the small inner document used by doAUTH and doKYC: the same root and timestamp
	 * attributes as buildPidXml, plus a data element holding attributeValue. Unlike buildPidXml it
	 * prints a failure and returns an empty string, so the caller goes on to encrypt and send zero
	 * bytes.
	 */
	private String buildSingleAttributeXml(String attribute, String attributeValue) {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		try {

			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			Attr ts = doc.createAttribute(AUAKUAParameters.decryptString(""));
			// Takes the timestamp field that doAUTH and doKYC refresh first, keeping it equal to
			// the one used for the nonce, AAD and payload prefix.
			ts.setValue(timestamp);
			root.setAttributeNode(ts);

			Attr wadh = doc.createAttribute(AUAKUAParameters.decryptString(""));
			wadh.setValue(AUAKUAParameters.decryptString(""));
			root.setAttributeNode(wadh);

			Element data = doc.createElement(AUAKUAParameters.decryptString(""));

			// the attribute name is fixed; only the value is taken from the caller
			Attr attr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			attr.setValue(attributeValue);
			data.setAttributeNode(attr);

			root.appendChild(data);
			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);
			String xml = writer.toString();
			return xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns a new BouncyCastle GCM cipher over the AES block engine, initialized for encryption
	 * or decryption according to forEncryption, with a GCM_TAG_BITS tag and the given nonce and
	 * AAD. Each call builds its own instance, so the payload and digest encryptions of one request
	 * never share cipher state.
	 */
	private static GCMBlockCipher createGcmCipher(SecretKey secretKey, boolean forEncryption,
			byte[] nonce, byte[] aad) {

		// AESEngine accepts keys of 16, 24 or 32 bytes and rejects other lengths when the cipher
		// is initialized; the 32 bytes from generateAesKey select AES-256.
		KeyParameter keyP = new KeyParameter(secretKey.getEncoded());
		AEADParameters aeadP = new AEADParameters(keyP, GCM_TAG_BITS, nonce, aad);
		GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
		cipher.init(forEncryption, aeadP);

		return cipher;
	}

	/**
	 * Produces a fresh random key of KEY_BITS from a decryptString algorithm and provider and
	 * returns its raw bytes, so each encrypting request gets its own key. A lookup failure is
	 * printed and null is returned; Cipher.doFinal then rejects the null input in
	 * encryptWithCertificateKey, and the caller reports an Error response.
	 */
	private byte[] generateAesKey() {
		try {
			KeyGenerator keyGen = KeyGenerator
					.getInstance(AUAKUAParameters.decryptString(""),
							AUAKUAParameters.decryptString(""));
			keyGen.init(KEY_BITS);

			SecretKey sk = keyGen.generateKey();
			return sk.getEncoded();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;

	}

	private byte[] sha256Digest(byte[] data) {
		// Hash the data with the configured digest algorithm and provider
		String digestAlgorithm = AUAKUAParameters.decryptString("");
		// If either the algorithm or the provider cannot be found, the exception is printed and
		// digest stays null; callers pass the result straight to encryptAesGcm.
		String provider = AUAKUAParameters.decryptString("");

		MessageDigest messageDigest;
		byte[] digest = null;
		try {
			messageDigest = MessageDigest.getInstance(digestAlgorithm, provider);
			messageDigest.reset();

			digest = messageDigest.digest(data);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return digest;
	}

	/**
	 * Same AES-GCM setup as encryptAndAppendTag, with nonce and AAD cut from the timestamp's tail,
	 * but it returns only ciphertext plus tag without the timestamp prefix. Callers use it on the
	 * digest of the inner XML, so a 32-byte digest comes back as 48 bytes before Base64 encoding.
	 */
	private byte[] encryptAesGcm(byte[] encodedKey, byte[] data, String ts)
			throws InvalidCipherTextException, UnsupportedEncodingException {
		byte[] nonce = new byte[12];
		byte[] timestampBytes = ts.getBytes(AUAKUAParameters.decryptString(""));

		System.arraycopy(timestampBytes, timestampBytes.length - 12, nonce, 0, 12);
		byte[] aad = new byte[16];

		System.arraycopy(timestampBytes, timestampBytes.length - 16, aad, 0, 16);

		SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length,
				AUAKUAParameters.decryptString(""));

		GCMBlockCipher cipher = createGcmCipher(originalKey, true, nonce, aad);

		// The buffer holds the input plus the 16-byte tag; processBytes fills the start and
		// doFinal writes the rest at the returned offset.
		byte[] cipherText = new byte[cipher.getOutputSize(data.length)];

		int plainTextSize = cipher.processBytes(data, 0, data.length, cipherText, 0);
		try {
			cipher.doFinal(cipherText, plainTextSize);
		} catch (InvalidCipherTextException e) {
			throw new RuntimeException(AUAKUAParameters.decryptString("")
					+ e.getMessage(), e);
		}

		return cipherText;
	}

	/**
	 * Builds and sends one request whose root carries the caller's device, consent and identity
	 * attributes. When SERTYPE matches a decryptString value, a new session key encrypts a small
	 * XML holding the OTP and the request carries the encrypted key, payload and digest; otherwise
	 * SRNO is added. A second SERTYPE comparison decides whether key, payload, digest and metadata
	 * are copied from the caller's DATA XML. Every exception ends as an Error response with the
	 * exception message.
	 */
	public AUAKUAResponse doAUTH(AUAKUAParameters aUAKUAParameters) {
		AUAKUAResponse response = new AUAKUAResponse();
		timestamp = dateFormat.format(new Date()); // each request carries the time it is made
		try {
			if (debugMode == 1) {
				logger.info(AUAKUAParameters.decryptString(""));
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			// Root attributes are copied from the parameters without checks, so an empty value is
			// sent as an empty attribute.
			Attr lat = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lat.setValue(aUAKUAParameters.getLAT());
			root.setAttributeNode(lat);

			Attr lon = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lon.setValue(aUAKUAParameters.getLONG());
			root.setAttributeNode(lon);

			Attr devmacid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devmacid.setValue(aUAKUAParameters.getDEVMACID());
			root.setAttributeNode(devmacid);

			Attr devid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devid.setValue(aUAKUAParameters.getDEVID());
			root.setAttributeNode(devid);

			Attr consent = doc.createAttribute(AUAKUAParameters.decryptString(""));
			consent.setValue(aUAKUAParameters.getCONSENT());
			root.setAttributeNode(consent);

			Attr shrc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			shrc.setValue(aUAKUAParameters.getSHRC());
			root.setAttributeNode(shrc);

			Attr version = doc.createAttribute(AUAKUAParameters.decryptString(""));
			version.setValue(aUAKUAParameters.getVER());
			root.setAttributeNode(version);

			Attr sertype = doc.createAttribute(AUAKUAParameters.decryptString(""));
			sertype.setValue(aUAKUAParameters.getSERTYPE());
			root.setAttributeNode(sertype);

			Attr env = doc.createAttribute(AUAKUAParameters.decryptString(""));
			env.setValue(aUAKUAParameters.getENV());
			root.setAttributeNode(env);

			Attr adhid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			adhid.setValue(aUAKUAParameters.getAADHAARID());
			root.setAttributeNode(adhid);

			// The one root attribute taken from the constructor's properties rather than from the
			// parameters.
			Attr configAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			configAttr.setValue(properties.getProperty(AUAKUAParameters.decryptString("")));
			root.setAttributeNode(configAttr);

			Attr rrn = doc.createAttribute(AUAKUAParameters.decryptString(""));
			rrn.setValue(aUAKUAParameters.getRRN());
			root.setAttributeNode(rrn);

			Attr ref = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ref.setValue(aUAKUAParameters.getREF());
			root.setAttributeNode(ref);

			byte[] aesKey = null;
			byte[] encryptedkey = null;
			String skey = null;
			// Either a session key is generated and encrypted here or SRNO is written; in the
			// second case encryptedkey stays null, and that is what skips the block below.
			if (aUAKUAParameters.getSERTYPE()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				aesKey = generateAesKey();
				encryptedkey = encryptWithCertificateKey(aesKey);
			} else {
				Attr srno = doc.createAttribute(AUAKUAParameters.decryptString(""));
				srno.setValue(aUAKUAParameters.getSRNO());
				root.setAttributeNode(srno);
			}
			// Payload, digest and encrypted key all come from the same aesKey and timestamp, so a
			// receiver that recovers the key from skey can decrypt the payload and check the
			// digest.
			if (encryptedkey != null) {
				skey = new String(Base64.encodeBase64(encryptedkey));

				// getBytes uses the platform default charset; the digest below is taken over
				// exactly these bytes, so payload and digest must come from the same array.
				byte[] pidBytes = buildSingleAttributeXml(aUAKUAParameters.getSERTYPE(),
						aUAKUAParameters.getOTP()).getBytes();

				byte[] encryptedData = encryptAndAppendTag(aesKey, pidBytes, timestamp);
				String encodedData = new String(Base64.encodeBase64(encryptedData));

				byte[] sha256Digest = sha256Digest(pidBytes);

				byte[] hmacData = encryptAesGcm(aesKey, sha256Digest, timestamp);

				String hmacString = new String(Base64.encodeBase64(hmacData));

				// txn and udc are written to the root only on this encrypting path; the DATA copy
				// below puts UDC on its own child element instead.
				Attr txn = doc.createAttribute(AUAKUAParameters.decryptString(""));
				txn.setValue(aUAKUAParameters.getTXN());
				root.setAttributeNode(txn);

				Attr udc = doc.createAttribute(AUAKUAParameters.decryptString(""));
				udc.setValue(aUAKUAParameters.getUDC());
				root.setAttributeNode(udc);

				Element ele = doc.createElement(AUAKUAParameters.decryptString(""));

				Attr ciAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
				// formatCertificateExpiry parses again the certificate that
				// encryptWithCertificateKey has just used; if that fails, this attribute is sent
				// empty.
				ciAttr.setValue(formatCertificateExpiry());
				ele.setAttributeNode(ciAttr);

				ele.appendChild(doc.createTextNode(skey));

				root.appendChild(ele);

				Element data = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr wadh = doc.createAttribute(AUAKUAParameters.decryptString(""));
				wadh.setValue(AUAKUAParameters.decryptString(""));
				data.setAttributeNode(wadh);

				data.appendChild(doc.createTextNode(encodedData));
				root.appendChild(data);

				Element hmac = doc.createElement(AUAKUAParameters.decryptString(""));

				hmac.appendChild(doc.createTextNode(hmacString));
				root.appendChild(hmac);

			}

			// copy the values of the supplied data document into the request
			if (!aUAKUAParameters.getSERTYPE()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				InputStream is = new ByteArrayInputStream(aUAKUAParameters.getDATA().getBytes());

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setIgnoringComments(true);
				// Rejecting DOCTYPE makes any DATA with a DTD fail to parse, so no entity
				// declarations are expanded; the parse error lands in the outer catch as an Error
				// response.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document dataDoc = factory.newDocumentBuilder().parse(is);

				// Each value is read from item(0) of a named element; a missing element or
				// attribute makes item or getNamedItem return null and the next call throw
				// NullPointerException, giving an Error response. Repeated elements beyond the
				// first are ignored.
				String skeyValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent().trim();

				String pidValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent().trim();

				String pidType = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString(""))
						.getTextContent().trim();

				// This value is not trimmed, unlike the others, so whitespace around the element's
				// text is carried over unchanged.
				String hmacValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent();

				String lgiValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String liValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String litValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String ridValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String lgitValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String consentValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				// The copied values are regrouped onto one new element with seven attributes: six
				// read from DATA plus UDC taken from the parameters.
				Element rootNew = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr ridNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				ridNew.setValue(ridValue);
				rootNew.setAttributeNode(ridNew);

				Attr ttNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				ttNew.setValue(aUAKUAParameters.getUDC());
				rootNew.setAttributeNode(ttNew);

				Attr liNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				liNew.setValue(liValue);
				rootNew.setAttributeNode(liNew);

				Attr litNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				litNew.setValue(litValue);
				rootNew.setAttributeNode(litNew);

				Attr lgiNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				lgiNew.setValue(lgiValue);
				rootNew.setAttributeNode(lgiNew);

				Attr lgitNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				lgitNew.setValue(lgitValue);
				rootNew.setAttributeNode(lgitNew);

				Attr consentNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				consentNew.setValue(consentValue);
				rootNew.setAttributeNode(consentNew);

				root.appendChild(rootNew);

				Element pidNew = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr tyNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				tyNew.setValue(pidType);
				pidNew.setAttributeNode(tyNew);

				pidNew.appendChild(doc.createTextNode(pidValue));
				root.appendChild(pidNew);

				// The key element's type attribute is a decryptString value, not read from DATA.
				Element skeyNew = doc.createElement(AUAKUAParameters.decryptString(""));

				Attr skeyTyNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				skeyTyNew.setValue(AUAKUAParameters.decryptString(""));
				skeyNew.setAttributeNode(skeyTyNew);
				skeyNew.appendChild(doc.createTextNode(skeyValue));
				root.appendChild(skeyNew);

				Element hmacNew = doc.createElement(AUAKUAParameters.decryptString(""));

				hmacNew.appendChild(doc.createTextNode(hmacValue));
				root.appendChild(hmacNew);

			}

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);
			String xml = writer.toString();

			// The pattern strip and trim give the exact text that sendRequest encrypts and posts.
			String xmlOutput = xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();
			// Stamped after serialization, so the logged duration excludes building the document
			// but includes everything sendRequest does.
			requestStart = Instant.now();

			String authResponse = sendRequest(xmlOutput,
					properties.getProperty(AUAKUAParameters.decryptString("")));
			// sendRequest reports failure as exception text rather than throwing, so a marker in
			// the returned text is the only signal; a server reply containing the same marker is
			// treated as an error too.
			if (authResponse.contains(AUAKUAParameters.decryptString(""))) {
				if (debugMode == 1) {
					logger.error(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				// On error the raw text becomes the status description and the response body is
				// set to empty.
				response.setStatus(AUAKUAResponseCodes.Error);
				response.setStatusDescription(authResponse);
				response.setResponse("");
			} else {
				if (debugMode == 1) {
					logger.info(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				// On success the full reply, with lines rejoined by sendRequest, is handed back
				// unparsed.
				response.setStatus(AUAKUAResponseCodes.Success);
				response.setStatusDescription(AUAKUAParameters.decryptString(""));
				response.setResponse(authResponse);
			}

		} catch (Exception ex) {
			if (debugMode == 1) {
				logger.error(AUAKUAParameters.decryptString("")
						+ ex);
			}
			// ex.getMessage() can be null, for example for a NullPointerException, which leaves
			// the status description null.
			response.setStatus(AUAKUAResponseCodes.Error);
			response.setStatusDescription(ex.getMessage());
			response.setResponse("");
		}
		return response;
	}

	/**
	 * Follows the same steps as doAUTH: timestamp refresh, optional session-key encryption or
	 * SRNO, optional copying from DATA, serialization, sending and status mapping. It differs only
	 * in adding LANG and PFR to the root and passing a decryptString label instead of SERTYPE as
	 * the first argument when building the inner XML.
	 */
	public AUAKUAResponse doKYC(AUAKUAParameters aUAKUAParameters) {
		AUAKUAResponse response = new AUAKUAResponse();
		timestamp = dateFormat.format(new Date()); // each request carries the time it is made
		try {
			if (debugMode == 1) {
				logger.info(AUAKUAParameters.decryptString(""));
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			Attr lat = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lat.setValue(aUAKUAParameters.getLAT());
			root.setAttributeNode(lat);

			Attr lon = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lon.setValue(aUAKUAParameters.getLONG());
			root.setAttributeNode(lon);

			Attr devmacid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devmacid.setValue(aUAKUAParameters.getDEVMACID());
			root.setAttributeNode(devmacid);

			Attr devid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devid.setValue(aUAKUAParameters.getDEVID());
			root.setAttributeNode(devid);

			Attr consent = doc.createAttribute(AUAKUAParameters.decryptString(""));
			consent.setValue(aUAKUAParameters.getCONSENT());
			root.setAttributeNode(consent);

			Attr shrc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			shrc.setValue(aUAKUAParameters.getSHRC());
			root.setAttributeNode(shrc);

			// LANG and PFR are written to the root here but not in doAUTH; both are sent even when
			// empty.
			Attr lang = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lang.setValue(aUAKUAParameters.getLANG());
			root.setAttributeNode(lang);

			Attr pfr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			pfr.setValue(aUAKUAParameters.getPFR());
			root.setAttributeNode(pfr);

			Attr version = doc.createAttribute(AUAKUAParameters.decryptString(""));
			version.setValue(aUAKUAParameters.getVER());
			root.setAttributeNode(version);

			Attr sertype = doc.createAttribute(AUAKUAParameters.decryptString(""));
			sertype.setValue(aUAKUAParameters.getSERTYPE());
			root.setAttributeNode(sertype);

			Attr env = doc.createAttribute(AUAKUAParameters.decryptString(""));
			env.setValue(aUAKUAParameters.getENV());
			root.setAttributeNode(env);

			Attr adhid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			adhid.setValue(aUAKUAParameters.getAADHAARID());
			root.setAttributeNode(adhid);

			Attr configAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			configAttr.setValue(properties.getProperty(AUAKUAParameters.decryptString("")));
			root.setAttributeNode(configAttr);

			Attr rrn = doc.createAttribute(AUAKUAParameters.decryptString(""));
			rrn.setValue(aUAKUAParameters.getRRN());
			root.setAttributeNode(rrn);

			Attr ref = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ref.setValue(aUAKUAParameters.getREF());
			root.setAttributeNode(ref);

			byte[] aesKey = null;
			byte[] encryptedkey = null;
			String skey = null;
			// The same SERTYPE comparison as in doAUTH selects between encrypting a fresh session
			// key and writing SRNO.
			if (aUAKUAParameters.getSERTYPE()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				aesKey = generateAesKey();
				encryptedkey = encryptWithCertificateKey(aesKey);
			} else {
				Attr srno = doc.createAttribute(AUAKUAParameters.decryptString(""));
				srno.setValue(aUAKUAParameters.getSRNO());
				root.setAttributeNode(srno);
			}
			if (encryptedkey != null) {
				skey = new String(Base64.encodeBase64(encryptedkey));

				// The inner XML carries the OTP as its only data attribute, with the timestamp
				// refreshed at the start of this call.
				byte[] pidBytes = buildSingleAttributeXml(AUAKUAParameters.decryptString(""), aUAKUAParameters.getOTP())
						.getBytes();

				// Payload and digest are encrypted with the key that encryptWithCertificateKey has
				// just wrapped in skey, using the same timestamp.
				byte[] encryptedData = encryptAndAppendTag(aesKey, pidBytes, timestamp);
				String encodedData = new String(Base64.encodeBase64(encryptedData));

				byte[] sha256Digest = sha256Digest(pidBytes);

				byte[] hmacData = encryptAesGcm(aesKey, sha256Digest, timestamp);

				String hmacString = new String(Base64.encodeBase64(hmacData));

				Attr txn = doc.createAttribute(AUAKUAParameters.decryptString(""));
				txn.setValue(aUAKUAParameters.getTXN());
				root.setAttributeNode(txn);

				Attr udc = doc.createAttribute(AUAKUAParameters.decryptString(""));
				udc.setValue(aUAKUAParameters.getUDC());
				root.setAttributeNode(udc);

				Element ele = doc.createElement(AUAKUAParameters.decryptString(""));

				Attr ciAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
				// The expiry string is empty if the certificate cannot be parsed a second time.
				ciAttr.setValue(formatCertificateExpiry());
				ele.setAttributeNode(ciAttr);

				ele.appendChild(doc.createTextNode(skey));

				root.appendChild(ele);

				Element data = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr wadh = doc.createAttribute(AUAKUAParameters.decryptString(""));
				wadh.setValue(AUAKUAParameters.decryptString(""));
				data.setAttributeNode(wadh);

				data.appendChild(doc.createTextNode(encodedData));
				root.appendChild(data);

				Element hmac = doc.createElement(AUAKUAParameters.decryptString(""));

				hmac.appendChild(doc.createTextNode(hmacString));
				root.appendChild(hmac);

			}

			// copy the values of the supplied data document into the request
			if (!aUAKUAParameters.getSERTYPE()
					.equalsIgnoreCase(AUAKUAParameters.decryptString(""))) {
				InputStream is = new ByteArrayInputStream(aUAKUAParameters.getDATA().getBytes());

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setIgnoringComments(true);
				// As in doAUTH, a DOCTYPE in DATA causes a parse error, and each lookup below
				// needs its element and attribute to be present.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document dataDoc = factory.newDocumentBuilder().parse(is);

				String skeyValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent().trim();

				String pidValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent().trim();

				String pidType = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				// Left untrimmed, as in doAUTH.
				String hmacValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getTextContent();

				String lgiValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String liValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String litValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String ridValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String lgitValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				String consentValue = dataDoc.getElementsByTagName(AUAKUAParameters.decryptString(""))
						.item(0).getAttributes().getNamedItem(AUAKUAParameters.decryptString("")).getTextContent()
						.trim();

				// Regrouped exactly as in doAUTH, with UDC from the parameters among the seven
				// attributes.
				Element rootNew = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr ridNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				ridNew.setValue(ridValue);
				rootNew.setAttributeNode(ridNew);

				Attr ttNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				ttNew.setValue(aUAKUAParameters.getUDC());
				rootNew.setAttributeNode(ttNew);

				Attr liNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				liNew.setValue(liValue);
				rootNew.setAttributeNode(liNew);

				Attr litNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				litNew.setValue(litValue);
				rootNew.setAttributeNode(litNew);

				Attr lgiNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				lgiNew.setValue(lgiValue);
				rootNew.setAttributeNode(lgiNew);

				Attr lgitNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				lgitNew.setValue(lgitValue);
				rootNew.setAttributeNode(lgitNew);

				Attr consentNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				consentNew.setValue(consentValue);
				rootNew.setAttributeNode(consentNew);

				root.appendChild(rootNew);

				Element pidNew = doc.createElement(AUAKUAParameters.decryptString(""));
				Attr tyNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				tyNew.setValue(pidType);
				pidNew.setAttributeNode(tyNew);

				pidNew.appendChild(doc.createTextNode(pidValue));
				root.appendChild(pidNew);

				Element skeyNew = doc.createElement(AUAKUAParameters.decryptString(""));

				Attr skeyTyNew = doc.createAttribute(AUAKUAParameters.decryptString(""));
				skeyTyNew.setValue(AUAKUAParameters.decryptString(""));
				skeyNew.setAttributeNode(skeyTyNew);
				skeyNew.appendChild(doc.createTextNode(skeyValue));
				root.appendChild(skeyNew);

				Element hmacNew = doc.createElement(AUAKUAParameters.decryptString(""));

				hmacNew.appendChild(doc.createTextNode(hmacValue));
				root.appendChild(hmacNew);

			}

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);
			String xml = writer.toString();

			String xmlOutput = xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();
			// Set just before sendRequest, which needs it for the duration in both its success and
			// failure paths.
			requestStart = Instant.now();

			String authResponse = sendRequest(xmlOutput,
					properties.getProperty(AUAKUAParameters.decryptString("")));
			// The marker check decides the status, so a reply that merely contains the marker text
			// is also reported as Error.
			if (authResponse.contains(AUAKUAParameters.decryptString(""))) {
				if (debugMode == 1) {
					logger.error(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Error);
				response.setStatusDescription(authResponse);
				response.setResponse("");
			} else {
				if (debugMode == 1) {
					logger.info(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Success);
				response.setStatusDescription(AUAKUAParameters.decryptString(""));
				response.setResponse(authResponse);
			}

		} catch (Exception ex) {
			if (debugMode == 1) {
				logger.error(AUAKUAParameters.decryptString("")
						+ ex);
			}
			// Any exception, including a malformed DATA document or a certificate failure, lands
			// here with an empty response body.
			response.setStatus(AUAKUAResponseCodes.Error);
			response.setStatusDescription(ex.getMessage());
			response.setResponse("");
		}
		return response;
	}

	/**
	 * Always encrypts: there is no SERTYPE branch, and the inner XML is the full buildPidXml
	 * document. The key, payload and digest are prepared before the outer document is started, so
	 * a certificate or PID failure aborts before any outer XML exists. ISPI, ISPA and ISPFA are
	 * also echoed on the root beside the encrypted data they selected.
	 */
	public AUAKUAResponse generateDemographicPID(AUAKUAParameters aUAKUAParameters) {
		AUAKUAResponse response = new AUAKUAResponse();
		timestamp = dateFormat.format(new Date()); // each request carries the time it is made
		try {
			if (debugMode == 1) {
				logger.info(AUAKUAParameters.decryptString(""));
			}

			// Order matters: the timestamp set above must already be current when buildPidXml
			// copies it into the PID and when both encryptions take their nonce and AAD from it.
			byte[] aesKey = generateAesKey();

			byte[] encryptedkey = encryptWithCertificateKey(aesKey);
			String skey = new String(Base64.encodeBase64(encryptedkey));

			// Invalid or null parameters make buildPidXml throw IllegalArgumentException, which
			// the catch below turns into an Error response.
			byte[] pidBytes = buildPidXml(aUAKUAParameters).getBytes();

			byte[] encryptedData = encryptAndAppendTag(aesKey, pidBytes, timestamp);
			String encodedData = new String(Base64.encodeBase64(encryptedData));

			byte[] sha256Digest = sha256Digest(pidBytes);

			byte[] hmacData = encryptAesGcm(aesKey, sha256Digest, timestamp);

			String hmacString = new String(Base64.encodeBase64(hmacData));

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			Attr lat = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lat.setValue(aUAKUAParameters.getLAT());
			root.setAttributeNode(lat);

			Attr lon = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lon.setValue(aUAKUAParameters.getLONG());
			root.setAttributeNode(lon);

			Attr devmacid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devmacid.setValue(aUAKUAParameters.getDEVMACID());
			root.setAttributeNode(devmacid);

			Attr devid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devid.setValue(aUAKUAParameters.getDEVID());
			root.setAttributeNode(devid);

			Attr consent = doc.createAttribute(AUAKUAParameters.decryptString(""));
			consent.setValue(aUAKUAParameters.getCONSENT());
			root.setAttributeNode(consent);

			Attr shrc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			shrc.setValue(aUAKUAParameters.getSHRC());
			root.setAttributeNode(shrc);

			Attr version = doc.createAttribute(AUAKUAParameters.decryptString(""));
			version.setValue(aUAKUAParameters.getVER());
			root.setAttributeNode(version);

			Attr sertype = doc.createAttribute(AUAKUAParameters.decryptString(""));
			sertype.setValue(aUAKUAParameters.getSERTYPE());
			root.setAttributeNode(sertype);

			Attr env = doc.createAttribute(AUAKUAParameters.decryptString(""));
			env.setValue(aUAKUAParameters.getENV());
			root.setAttributeNode(env);

			Attr adhid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			adhid.setValue(aUAKUAParameters.getAADHAARID());
			root.setAttributeNode(adhid);

			Attr configAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			configAttr.setValue(properties.getProperty(AUAKUAParameters.decryptString("")));
			root.setAttributeNode(configAttr);

			Attr rrn = doc.createAttribute(AUAKUAParameters.decryptString(""));
			rrn.setValue(aUAKUAParameters.getRRN());
			root.setAttributeNode(rrn);

			Attr ref = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ref.setValue(aUAKUAParameters.getREF());
			root.setAttributeNode(ref);

			// Unlike doAUTH, UDC is written for every request here, and no txn attribute is added.
			Attr udc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			udc.setValue(aUAKUAParameters.getUDC());
			root.setAttributeNode(udc);

			Attr ispi = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ispi.setValue(aUAKUAParameters.getISPI());
			root.setAttributeNode(ispi);

			Attr ispa = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ispa.setValue(aUAKUAParameters.getISPA());
			root.setAttributeNode(ispa);

			Attr ispfa = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ispfa.setValue(aUAKUAParameters.getISPFA());
			root.setAttributeNode(ispfa);

			Element ele = doc.createElement(AUAKUAParameters.decryptString(""));

			Attr ciAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ciAttr.setValue(formatCertificateExpiry());
			ele.setAttributeNode(ciAttr);

			ele.appendChild(doc.createTextNode(skey));

			root.appendChild(ele);

			// The payload element holds the timestamp-prefixed ciphertext from
			// encryptAndAppendTag, Base64-encoded.
			Element data = doc.createElement(AUAKUAParameters.decryptString(""));
			Attr wadh = doc.createAttribute(AUAKUAParameters.decryptString(""));
			wadh.setValue(AUAKUAParameters.decryptString(""));
			data.setAttributeNode(wadh);

			data.appendChild(doc.createTextNode(encodedData));
			root.appendChild(data);

			// The digest element holds the encrypted digest of the same PID bytes, without a
			// timestamp prefix.
			Element hmac = doc.createElement(AUAKUAParameters.decryptString(""));

			hmac.appendChild(doc.createTextNode(hmacString));
			root.appendChild(hmac);

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);
			String xml = writer.toString();

			String xmlOutput = xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();
			// Stamped after serialization and just before sending, as sendRequest requires.
			requestStart = Instant.now();

			String authResponse = sendRequest(xmlOutput,
					properties.getProperty(AUAKUAParameters.decryptString("")));
			// Same marker test as the other entry points: a match gives Error with the text as
			// description, anything else gives Success with the reply as body.
			if (authResponse.contains(AUAKUAParameters.decryptString(""))) {
				if (debugMode == 1) {
					logger.error(
							AUAKUAParameters.decryptString("")
									+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Error);
				response.setStatusDescription(authResponse);
				response.setResponse("");
			} else {
				if (debugMode == 1) {
					logger.info(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Success);
				response.setStatusDescription(AUAKUAParameters.decryptString(""));
				response.setResponse(authResponse);
			}

		} catch (Exception ex) {
			if (debugMode == 1) {
				logger.error(
						AUAKUAParameters.decryptString("")
								+ ex);
			}
			// A PID build failure, certificate error or encryption exception all end here with an
			// empty response body.
			response.setStatus(AUAKUAResponseCodes.Error);
			response.setStatusDescription(ex.getMessage());
			response.setResponse("");
		}
		return response;
	}

	/**
	 * Sends a request made only of root attributes, including CH and UDC; no session key,
	 * certificate or inner document is involved. It does not refresh timestamp, since nothing on
	 * this path reads it, and it shares the serialization, sending and status mapping of the other
	 * entry points.
	 */
	public AUAKUAResponse generateOTP(AUAKUAParameters aUAKUAParameters) {
		AUAKUAResponse response = new AUAKUAResponse();
		try {

			if (debugMode == 1) {
				logger.info(AUAKUAParameters.decryptString(""));
			}

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element root = doc.createElement(AUAKUAParameters.decryptString(""));

			doc.appendChild(root);

			Attr lat = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lat.setValue(aUAKUAParameters.getLAT());
			root.setAttributeNode(lat);

			Attr lon = doc.createAttribute(AUAKUAParameters.decryptString(""));
			lon.setValue(aUAKUAParameters.getLONG());
			root.setAttributeNode(lon);

			Attr devmacid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devmacid.setValue(aUAKUAParameters.getDEVMACID());
			root.setAttributeNode(devmacid);

			Attr devid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			devid.setValue(aUAKUAParameters.getDEVID());
			root.setAttributeNode(devid);

			Attr consent = doc.createAttribute(AUAKUAParameters.decryptString(""));
			consent.setValue(aUAKUAParameters.getCONSENT());
			root.setAttributeNode(consent);

			Attr shrc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			shrc.setValue(aUAKUAParameters.getSHRC());
			root.setAttributeNode(shrc);

			Attr version = doc.createAttribute(AUAKUAParameters.decryptString(""));
			version.setValue(aUAKUAParameters.getVER());
			root.setAttributeNode(version);

			Attr sertype = doc.createAttribute(AUAKUAParameters.decryptString(""));
			sertype.setValue(aUAKUAParameters.getSERTYPE());
			root.setAttributeNode(sertype);

			Attr env = doc.createAttribute(AUAKUAParameters.decryptString(""));
			env.setValue(aUAKUAParameters.getENV());
			root.setAttributeNode(env);

			// CH is written only by this request type.
			Attr ch = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ch.setValue(aUAKUAParameters.getCH());
			root.setAttributeNode(ch);

			Attr udc = doc.createAttribute(AUAKUAParameters.decryptString(""));
			udc.setValue(aUAKUAParameters.getUDC());
			root.setAttributeNode(udc);

			Attr adhid = doc.createAttribute(AUAKUAParameters.decryptString(""));
			adhid.setValue(aUAKUAParameters.getAADHAARID());
			root.setAttributeNode(adhid);

			Attr configAttr = doc.createAttribute(AUAKUAParameters.decryptString(""));
			configAttr.setValue(properties.getProperty(AUAKUAParameters.decryptString("")));
			root.setAttributeNode(configAttr);

			Attr rrn = doc.createAttribute(AUAKUAParameters.decryptString(""));
			rrn.setValue(aUAKUAParameters.getRRN());
			root.setAttributeNode(rrn);

			Attr ref = doc.createAttribute(AUAKUAParameters.decryptString(""));
			ref.setValue(aUAKUAParameters.getREF());
			root.setAttributeNode(ref);

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);
			String xml = writer.toString();

			String xmlOutput = xml.replaceAll(AUAKUAParameters.decryptString(""), "").trim();
			// Set just before sending so the logged duration covers the round trip; sendRequest
			// reads it in both its success and failure paths.
			requestStart = Instant.now();

			String authResponse = sendRequest(xmlOutput,
					properties.getProperty(AUAKUAParameters.decryptString("")));
			// The same marker test decides Error or Success; on Error the returned text becomes
			// the description.
			if (authResponse.contains(AUAKUAParameters.decryptString(""))) {
				if (debugMode == 1) {
					logger.error((AUAKUAParameters.decryptString(""))
							+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Error);
				response.setStatusDescription(authResponse);
				response.setResponse("");
			} else {
				if (debugMode == 1) {
					logger.info(AUAKUAParameters.decryptString("")
							+ authResponse);
				}
				response.setStatus(AUAKUAResponseCodes.Success);
				response.setStatusDescription(AUAKUAParameters.decryptString(""));
				response.setResponse(authResponse);
			}

		} catch (Exception ex) {
			if (debugMode == 1) {
				logger.error((AUAKUAParameters.decryptString(""))
						+ ex);
			}
			// Any exception, such as a serialization failure, is reported here with its message
			// and an empty response body.
			response.setStatus(AUAKUAResponseCodes.Error);
			response.setStatusDescription(ex.getMessage());
			response.setResponse("");
		}
		return response;
	}
}
