/*
 * Holds an attendance summary reply: respcode, respdesc and the tattendees, tpresent, tabsent and
 * ttxns values. All are kept as strings and exposed only by getters.
 */
package com.evmevel.tstsprodabas.pojo;

public class AttendanceSummaryBean {
    private String respcode;
    private String respdesc;
    private String tattendees;
    private String tpresent;
    private String tabsent;
    private String ttxns;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public String getTattendees() {
        return tattendees;
    }

    public String getTpresent() {
        return tpresent;
    }

    public String getTabsent() {
        return tabsent;
    }

    public String getTtxns() {
        return ttxns;
    }
}
