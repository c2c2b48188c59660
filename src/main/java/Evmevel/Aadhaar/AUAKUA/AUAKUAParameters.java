/*
 * Holds the string fields of one request as a mutable bean and supplies a static string decoder.
 * Callers fill fields through the setters in any order. The getters return an empty string for any
 * field that is still null, so readers never see null. decryptString does not touch instance
 * state: it XORs its argument with a key built from the calling frame's method and class names, so
 * its output depends on where it is called from.
 */
package Evmevel.Aadhaar.AUAKUA;

public class AUAKUAParameters {

  // Decodes an obfuscated string, keyed on the calling method's name and class name.
  public static String decryptString(Object obj) {
    // Index 1 of a fresh stack trace is the frame that called decryptString, so the key changes
    // with the caller's method and class. Moving a call into another method, or renaming either
    // one, gives different output for the same input.
    StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];

    StringBuffer key = new StringBuffer();
    key.append(stackTraceElement.getMethodName());
    key.append(stackTraceElement.getClassName());

    // The key is walked from its last character backwards and wraps to the end after index 0. A
    // class name is never empty, so the key always has at least one character.
    int lastKeyIndex = key.length() - 1;
    int keyIndex = lastKeyIndex;
    // A non-String argument fails here with ClassCastException, and null fails with
    // NullPointerException on the next line.
    String content = (String) obj;
    int contentIndex = content.length();
    char[] data = new char[contentIndex];
    contentIndex--;
    // Characters are decoded from the end towards the start in pairs. The higher index of each
    // pair is XORed with the current key character and 0x3b, the lower one with the same key
    // character and 0x3d, and only then does the key step back. For a five-character input,
    // indices 4 and 3 use the key's last character, indices 2 and 1 use the one before it, and
    // index 0 uses the third from last with 0x3b.
    while (contentIndex >= 0) {
      data[contentIndex] = (char) ((int) content.charAt(contentIndex) ^ (int) key.charAt(keyIndex) ^ 0x3b);

      contentIndex--;
      if (contentIndex >= 0) {
        data[contentIndex] = (char) ((int) content.charAt(contentIndex) ^ (int) key.charAt(keyIndex) ^ 0x3d);

        contentIndex--;
        keyIndex--;
        if (keyIndex < 0) {
          keyIndex = lastKeyIndex;
        }
      }
    }
    // XOR is its own inverse, so running the output through the same caller returns the original
    // input. The result always has the same length as the input.
    return new String(data);
  }

  /**
   * Every field starts null and changes only through its setter. No field is validated, trimmed or
   * derived from another.
   */
  private String aadhaarId;
  private String av;
  private String ch;
  private String ci;
  private String consent;
  private String data;
  private String dc;
  private String devId;
  private String devMacId;
  private String dpId;
  private String env;
  private String gender;
  private String hmac;
  private String ispa;
  private String ispFa;
  private String ispi;
  private String lang;
  private String lat;
  private String longitude;
  private String mc;
  private String mi;
  private String name;
  private String otp;
  private String paCo;
  private String paDist;
  private String paHouse;
  private String paLm;
  private String paLoc;
  private String paMs;
  private String paPc;
  private String paPo;
  private String paState;
  private String paStreet;
  private String paSubDist;
  private String paVtc;
  private String pfaAv;
  private String pfaLav;
  private String pfaLmv;
  private String pfaMs;
  private String pfaMv;
  private String pfr;
  private String piAge;
  private String piDob;
  private String piDobt;
  private String piEmail;
  private String piLmv;
  private String piLname;
  private String piMs;
  private String piMv;
  private String piPhone;
  private String rdsId;
  private String rdsVer;
  private String ref;
  private String rrn;
  private String serType;
  private String shrc;
  private String sKey;
  private String slk;
  private String srno;
  private String txn;
  private String udc;
  private String ver;

  /**
   * Leaves every field null, so each getter returns an empty string until the matching setter is
   * called.
   */
  public AUAKUAParameters() {

  }

  /**
   * Each getter maps null to an empty string, so a caller cannot tell an unset field from one
   * explicitly set to empty.
   */
  public String getAADHAARID() {
    return aadhaarId == null ? "" : aadhaarId;
  }

  public String getAV() {
    return av == null ? "" : av;
  }

  public String getCH() {
    return ch == null ? "" : ch;
  }

  public String getCI() {
    return ci == null ? "" : ci;
  }

  public String getCONSENT() {
    return consent == null ? "" : consent;
  }

  public String getDATA() {
    return data == null ? "" : data;
  }

  public String getDC() {
    return dc == null ? "" : dc;
  }

  public String getDEVID() {
    return devId == null ? "" : devId;
  }

  public String getDEVMACID() {
    return devMacId == null ? "" : devMacId;
  }

  public String getDPID() {
    return dpId == null ? "" : dpId;
  }

  public String getENV() {
    return env == null ? "" : env;
  }

  public String getHMAC() {
    return hmac == null ? "" : hmac;
  }

  public String getISPA() {
    return ispa == null ? "" : ispa;
  }

  public String getISPFA() {
    return ispFa == null ? "" : ispFa;
  }

  public String getISPI() {
    return ispi == null ? "" : ispi;
  }

  public String getLANG() {
    return lang == null ? "" : lang;
  }

  public String getLAT() {
    return lat == null ? "" : lat;
  }

  /**
   * Reads the longitude field; the accessor name and field name differ, so search by field name
   * when tracing this value.
   */
  public String getLONG() {
    return longitude == null ? "" : longitude;
  }

  public String getMC() {
    return mc == null ? "" : mc;
  }

  public String getMI() {
    return mi == null ? "" : mi;
  }

  public String getNAME() {
    return name == null ? "" : name;
  }

  public String getOTP() {
    return otp == null ? "" : otp;
  }

  public String getPACO() {
    return paCo == null ? "" : paCo;
  }

  public String getPADIST() {
    return paDist == null ? "" : paDist;
  }

  public String getPAHOUSE() {
    return paHouse == null ? "" : paHouse;
  }

  public String getPALM() {
    return paLm == null ? "" : paLm;
  }

  public String getPALOC() {
    return paLoc == null ? "" : paLoc;
  }

  public String getPAMS() {
    return paMs == null ? "" : paMs;
  }

  public String getPAPC() {
    return paPc == null ? "" : paPc;
  }

  public String getPAPO() {
    return paPo == null ? "" : paPo;
  }

  public String getPASTATE() {
    return paState == null ? "" : paState;
  }

  public String getPASTREET() {
    return paStreet == null ? "" : paStreet;
  }

  public String getPASUBDIST() {
    return paSubDist == null ? "" : paSubDist;
  }

  public String getPAVTC() {
    return paVtc == null ? "" : paVtc;
  }

  public String getPFAAV() {
    return pfaAv == null ? "" : pfaAv;
  }

  public String getPFALAV() {
    return pfaLav == null ? "" : pfaLav;
  }

  public String getPFALMV() {
    return pfaLmv == null ? "" : pfaLmv;
  }

  public String getPFAMS() {
    return pfaMs == null ? "" : pfaMs;
  }

  public String getPFAMV() {
    return pfaMv == null ? "" : pfaMv;
  }

  public String getPFR() {
    return pfr == null ? "" : pfr;
  }

  public String getPIAGE() {
    return piAge == null ? "" : piAge;
  }

  public String getPIDOB() {
    return piDob == null ? "" : piDob;
  }

  public String getPIDOBT() {
    return piDobt == null ? "" : piDobt;
  }

  public String getPIEMAIL() {
    return piEmail == null ? "" : piEmail;
  }

  /**
   * Reads the gender field, which setPIGENDER writes; unlike the other pi-prefixed accessors, its
   * field has no prefix.
   */
  public String getPIGENDER() {
    return gender == null ? "" : gender;
  }

  public String getPILMV() {
    return piLmv == null ? "" : piLmv;
  }

  public String getPILNAME() {
    return piLname == null ? "" : piLname;
  }

  public String getPIMS() {
    return piMs == null ? "" : piMs;
  }

  public String getPIMV() {
    return piMv == null ? "" : piMv;
  }

  public String getPIPHONE() {
    return piPhone == null ? "" : piPhone;
  }

  public String getRDSID() {
    return rdsId == null ? "" : rdsId;
  }

  public String getRDSVER() {
    return rdsVer == null ? "" : rdsVer;
  }

  public String getREF() {
    return ref == null ? "" : ref;
  }

  public String getRRN() {
    return rrn == null ? "" : rrn;
  }

  public String getSERTYPE() {
    return serType == null ? "" : serType;
  }

  public String getSHRC() {
    return shrc == null ? "" : shrc;
  }

  public String getSKEY() {
    return sKey == null ? "" : sKey;
  }

  public String getSLK() {
    return slk == null ? "" : slk;
  }

  public String getSRNO() {
    return srno == null ? "" : srno;
  }

  public String getTXN() {
    return txn == null ? "" : txn;
  }

  public String getUDC() {
    return udc == null ? "" : udc;
  }

  public String getVER() {
    return ver == null ? "" : ver;
  }

  /**
   * Setters store the argument as given, including null, and overwrite any earlier value, so the
   * last call wins.
   */
  public void setAADHAARID(String aadhaarId) {
    this.aadhaarId = aadhaarId;
  }

  public void setAV(String av) {
    this.av = av;
  }

  public void setCH(String ch) {
    this.ch = ch;
  }

  public void setCI(String ci) {
    this.ci = ci;
  }

  public void setCONSENT(String consent) {
    this.consent = consent;
  }

  public void setDATA(String data) {
    this.data = data;
  }

  public void setDC(String dc) {
    this.dc = dc;
  }

  public void setDEVID(String devId) {
    this.devId = devId;
  }

  public void setDEVMACID(String devMacId) {
    this.devMacId = devMacId;
  }

  public void setDPID(String dpId) {
    this.dpId = dpId;
  }

  public void setENV(String env) {
    this.env = env;
  }

  public void setHMAC(String hmac) {
    this.hmac = hmac;
  }

  public void setISPA(String ispa) {
    this.ispa = ispa;
  }

  public void setISPFA(String ispFa) {
    this.ispFa = ispFa;
  }

  public void setISPI(String ispi) {
    this.ispi = ispi;
  }

  public void setLANG(String lang) {
    this.lang = lang;
  }

  public void setLAT(String lat) {
    this.lat = lat;
  }

  /**
   * Writes longitude, the field getLONG reads.
   */
  public void setLONG(String longitude) {
    this.longitude = longitude;
  }

  public void setMC(String mc) {
    this.mc = mc;
  }

  public void setMI(String mi) {
    this.mi = mi;
  }

  public void setNAME(String name) {
    this.name = name;
  }

  public void setOTP(String otp) {
    this.otp = otp;
  }

  public void setPACO(String paCo) {
    this.paCo = paCo;
  }

  public void setPADIST(String paDist) {
    this.paDist = paDist;
  }

  public void setPAHOUSE(String paHouse) {
    this.paHouse = paHouse;
  }

  public void setPALM(String paLm) {
    this.paLm = paLm;
  }

  public void setPALOC(String paLoc) {
    this.paLoc = paLoc;
  }

  public void setPAMS(String paMs) {
    this.paMs = paMs;
  }

  public void setPAPC(String paPc) {
    this.paPc = paPc;
  }

  public void setPAPO(String paPo) {
    this.paPo = paPo;
  }

  public void setPASTATE(String paState) {
    this.paState = paState;
  }

  public void setPASTREET(String paStreet) {
    this.paStreet = paStreet;
  }

  public void setPASUBDIST(String paSubDist) {
    this.paSubDist = paSubDist;
  }

  public void setPAVTC(String paVtc) {
    this.paVtc = paVtc;
  }

  public void setPFAAV(String pfaAv) {
    this.pfaAv = pfaAv;
  }

  public void setPFALAV(String pfaLav) {
    this.pfaLav = pfaLav;
  }

  public void setPFALMV(String pfaLmv) {
    this.pfaLmv = pfaLmv;
  }

  public void setPFAMS(String pfaMs) {
    this.pfaMs = pfaMs;
  }

  public void setPFAMV(String pfaMv) {
    this.pfaMv = pfaMv;
  }

  public void setPFR(String pfr) {
    this.pfr = pfr;
  }

  public void setPIAGE(String piAge) {
    this.piAge = piAge;
  }

  public void setPIDOB(String piDob) {
    this.piDob = piDob;
  }

  public void setPIDOBT(String piDobt) {
    this.piDobt = piDobt;
  }

  public void setPIEMAIL(String piEmail) {
    this.piEmail = piEmail;
  }

  /**
   * Writes gender, the field read by getPIGENDER.
   */
  public void setPIGENDER(String gender) {
    this.gender = gender;
  }

  public void setPILMV(String piLmv) {
    this.piLmv = piLmv;
  }

  public void setPILNAME(String piLname) {
    this.piLname = piLname;
  }

  public void setPIMS(String piMs) {
    this.piMs = piMs;
  }

  public void setPIMV(String piMv) {
    this.piMv = piMv;
  }

  public void setPIPHONE(String piPhone) {
    this.piPhone = piPhone;
  }

  public void setRDSID(String rdsId) {
    this.rdsId = rdsId;
  }

  public void setRDSVER(String rdsVer) {
    this.rdsVer = rdsVer;
  }

  public void setREF(String ref) {
    this.ref = ref;
  }

  public void setRRN(String rrn) {
    this.rrn = rrn;
  }

  public void setSERTYPE(String serType) {
    this.serType = serType;
  }

  public void setSHRC(String shrc) {
    this.shrc = shrc;
  }

  public void setSKEY(String sKey) {
    this.sKey = sKey;
  }

  public void setSLK(String slk) {
    this.slk = slk;
  }

  public void setSRNO(String srno) {
    this.srno = srno;
  }

  public void setTXN(String txn) {
    this.txn = txn;
  }

  public void setUDC(String udc) {
    this.udc = udc;
  }

  /**
   * Like the other setters this neither checks nor changes the value, so getVER later returns
   * exactly what was passed unless it was null.
   */
  public void setVER(String ver) {
    this.ver = ver;
  }
}
