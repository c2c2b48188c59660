package com.evmevel.tstsprodabas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlPayloadCodecTest {

    private static String decoded(String request) {
        // Decoded with the platform charset, which is enough for these ASCII values.
        return new String(Base64.decode(request, Base64.DEFAULT));
    }

    // The face photo's request is the Base64 of the values passed, in the codec's order
    // (its hidden element names are "").
    @Test
    public void photoRequestEncodesValues() {
        String request = new XmlPayloadCodec().buildRequest("login", "pass", "mob", "uid", "mode", "seg", "sms",
                "sub", "mac", "imei", "loc", "cash", "photo");
        // The order is the codec's, not the arguments': "sms" comes after "loc".
        assertEquals("loginpassmobuidmodesegsubmacimeilocsmscashphoto", decoded(request));
    }

    // The signed request adds what it reads of the RD service's PID reply; a reply without
    // those elements (here every reply, as their names are hidden) is refused, not sent with nulls.
    @Test
    public void signedRequestRefusesReplyWithoutItsElements() {
        // The refusal comes as IllegalArgumentException, before anything is encoded.
        assertThrows(IllegalArgumentException.class, () -> new XmlPayloadCodec().buildSignedRequest("login", "pass",
                "mob", "uid", "mode", "seg", "sms", "sub", "mac", "imei", "loc", "cash", "txn",
                "<PidData><Resp errCode=\"0\"/></PidData>"));
    }
}
