/*
 * Holds a reply's respcode and respdesc, which OtpCallback shows in Attendance's result popup.
 */
package com.evmevel.tstsprodabas.pojo;

public class Authresponse {
    private String respcode;
    private String respdesc;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }
}
