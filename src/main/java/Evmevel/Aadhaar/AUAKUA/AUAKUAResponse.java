/*
 * Carries the outcome of a call as an integer status, a description and a response string, which
 * are set through plain setters and read back unchanged. Unlike AUAKUAParameters, its getters
 * return null for unset strings, and status defaults to 0. toString joins the three values with
 * pieces produced by AUAKUAParameters.decryptString, while this class's own decryptString uses
 * different XOR constants.
 */
package Evmevel.Aadhaar.AUAKUA;

public class AUAKUAResponse {

  // Decodes an obfuscated string, keyed on the calling method's name and class name.
  public static String decryptString(Object obj) {
    // Uses the same scheme as AUAKUAParameters.decryptString and is keyed on the caller's frame.
    // The pair constants here are 0x43 for the higher index and 0x6a for the lower, so a string
    // encoded for one class does not decode through the other.
    StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];

    StringBuffer key = new StringBuffer();
    key.append(stackTraceElement.getMethodName());
    key.append(stackTraceElement.getClassName());

    int lastKeyIndex = key.length() - 1;
    int keyIndex = lastKeyIndex;
    String content = (String) obj;
    int contentIndex = content.length();
    char[] data = new char[contentIndex];
    contentIndex--;
    while (contentIndex >= 0) {
      data[contentIndex] = (char) ((int) content.charAt(contentIndex) ^ (int) key.charAt(keyIndex) ^ 0x43);

      contentIndex--;
      if (contentIndex >= 0) {
        data[contentIndex] = (char) ((int) content.charAt(contentIndex) ^ (int) key.charAt(keyIndex) ^ 0x6a);

        contentIndex--;
        keyIndex--;
        if (keyIndex < 0) {
          keyIndex = lastKeyIndex;
        }
      }
    }
    return new String(data);
  }


  private int status;
  private String statusDescription;
  private String response;

  public AUAKUAResponse() {
  }

  public String getResponse() {
    return response;
  }

  public int getStatus() {
    return status;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setStatusDescription(String statusDescription) {
    this.statusDescription = statusDescription;
  }

  @Override
  public String toString() {
    // The separators come from AUAKUAParameters.decryptString called from this toString, so their
    // key is this method's name plus this class's name, and renaming either changes the separator
    // text. A null description or response appears as the text null.
    return new StringBuilder().
      append(AUAKUAParameters.decryptString("")).
      append(status).
      append(AUAKUAParameters.decryptString("")).
      append(AUAKUAParameters.decryptString("")).
      append(statusDescription).
      append(AUAKUAParameters.decryptString("")).
      append(AUAKUAParameters.decryptString("")).
      append(response).
      append(AUAKUAParameters.decryptString("")).
      toString();
  }
}
