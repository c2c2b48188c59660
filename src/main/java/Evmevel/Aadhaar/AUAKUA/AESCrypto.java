package Evmevel.Aadhaar.AUAKUA;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

// Encrypts the request text before Authentication posts it: AES-256-GCM under a key derived from the
// library's secret, sent as Base64 of the random nonce followed by the cipher text and its tag.
class AESCrypto {

  private static final int NONCE_BYTES = 12;
  private static final int TAG_BITS = 128;

  static String encrypt(String plainText) throws Exception {
    // SHA-256 turns the secret, whatever its length, into the 32-byte key that AES-256 needs.
    byte[] key = MessageDigest.getInstance("SHA-256")
        .digest(AUAKUAParameters.decryptString("").getBytes("UTF-8"));
    byte[] nonce = new byte[NONCE_BYTES];
    // Each call makes a fresh random nonce. GCM loses both secrecy and its tag check if a nonce
    // repeats under one key.
    new SecureRandom().nextBytes(nonce);

    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
    byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));

    // The first 12 bytes are the nonce. A 5-byte text gives 12 + 5 + 16-byte tag = 33 bytes before
    // Base64.
    byte[] message = new byte[nonce.length + cipherText.length];
    System.arraycopy(nonce, 0, message, 0, nonce.length);
    System.arraycopy(cipherText, 0, message, nonce.length, cipherText.length);
    return new String(Base64.encodeBase64(message));
  }
}
