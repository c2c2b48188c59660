/*
 * Two integer response codes: zero means success and one means error.
 */
package Evmevel.Aadhaar.AUAKUA;

public class AUAKUAResponseCodes {
  public static final int Success = 0;
  public static final int Error = 1;
}
