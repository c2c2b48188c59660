/*
 * Turns transaction and device details into Base64-encoded request text, and reads a reply
 * document back into fields that the signed builders reuse. buildRequest assembles its text
 * straight from its arguments. The two signed builders first call parseResponse on pidData, which
 * fills the private fields through a DOM pass and a pull-parser pass, and then splice those fields
 * in alongside their arguments. The last encoded result is kept in encodedPayload and returned
 * again when a later assembly step throws. The static helpers search XML for attribute values and
 * turn a Base64 image into a Bitmap.
 */
package com.evmevel.tstsprodabas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Instances keep state between calls: each parse overwrites the reply fields and each successful
 * build overwrites encodedPayload, so one instance should serve one request sequence at a time.
 */
public class XmlPayloadCodec {

    /**
     * Holds the last built payload. It stays "" until a build succeeds and is what a failing build
     * returns.
     */
    private String encodedPayload = "";
    /**
     * Set only by the pull-parser pass in parseResponse; if that pass throws
     * XmlPullParserException, it keeps its previous value.
     */
    private String responseText = "";
    /**
     * This and the fields below are filled by the DOM pass of parseResponse from the first element
     * of each looked-up name, and only the signed builders read them.
     */
    private String responseCode;
    private String referenceNumber;
    private String authCode;
    private String statusAttribute;
    private String invoiceNumber;
    private String batchNumber;
    private String cardType;
    private String merchantName;
    private String terminalId;
    private String totalAmount;


    /**
     * Surrounds each argument with decoded fragments in a fixed order, then Base64-encodes the
     * whole text. A null argument is appended as the literal text null, because of string
     * concatenation and StringBuffer.append.
     */
    public String buildRequest(
            String aadhaarNumber,
            String orgPrefix,
            String latitude,
            String longitude,
            String deviceMacAddress,
            String deviceId,
            String authResult,
            String deviceSerial,
            String macAddress,
            String terminalIMEI,
            String location,
            String cashBack,
            String encodedImage) {

        try {
            StringBuffer str = new StringBuffer();
            // The append order fixes the field order of the result: aadhaarNumber, orgPrefix,
            // latitude, longitude, deviceMacAddress, deviceId, deviceSerial, macAddress,
            // terminalIMEI, location, authResult, cashBack, then encodedImage. authResult comes
            // after location even though it is an earlier parameter.
            str.append(AppUtils.decodeString("")).append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + aadhaarNumber + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + orgPrefix + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + latitude + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + longitude + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + deviceMacAddress + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + deviceId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + deviceSerial + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + macAddress + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + terminalIMEI + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + location + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + authResult + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + cashBack + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("")).append(encodedImage)
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString(""));

            // getBytes uses the platform default charset. Android's Base64.DEFAULT breaks the
            // output into lines and ends it with a line terminator.
            String base64Encoded = Base64.encodeToString(str.toString().getBytes(), Base64.DEFAULT);
            // replaceAll treats each decoded argument as a regular expression, so every match of
            // either pattern is removed from the encoded text, one pattern after the other.
            encodedPayload = base64Encoded.replaceAll(TextCodec.decode(""), "")
                    .replaceAll(AppUtils.decodeString(""), "");
        } catch (Exception e) {
            // A failure here is only printed, and the method then returns the previous
            // encodedPayload instead of throwing.
            e.printStackTrace();
        }
        return encodedPayload;
    }

    /**
     * Fills the reply fields from response in two passes over the same cleaned text: a DOM parse
     * for the fixed elements and attributes, then a pull parse for responseText. It must run
     * before a signed builder reads those fields.
     */
    private void parseResponse(String response) {
        try {
            // Matches of the decoded pattern are removed once here, so the DOM pass and the pull
            // pass both read the same text.
            String str = response.replaceAll(TextCodec.decode(""), "");
            ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setIgnoringComments(true);
            DocumentBuilder dBuilder = dbf.newDocumentBuilder();
            Document doc = dBuilder.parse(bais);

            // Each lookup takes item(0), the first element of that name in document order. A
            // missing element or attribute yields null, the next call then throws
            // NullPointerException, and the outer catch turns that into IllegalArgumentException.
            referenceNumber = doc.getElementsByTagName(AppUtils.decodeString("")).item(0).getTextContent();
            totalAmount = doc.getElementsByTagName(TextCodec.decode("")).item(0)
                    .getTextContent();
            // From here on, most fields read one named attribute through
            // getAttributes().getNamedItem rather than the element's text content; responseCode
            // still reads text content.
            statusAttribute = doc.getElementsByTagName(AppUtils.decodeString("")).item(0)
                    .getAttributes().getNamedItem(TextCodec.decode("")).getTextContent();
            responseCode = doc.getElementsByTagName(AppUtils.decodeString("")).item(0)
                    .getTextContent();
            cardType = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            merchantName = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            terminalId = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            batchNumber = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            authCode = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            invoiceNumber = doc.getElementsByTagName(TextCodec.decode("")).item(0).getAttributes()
                    .getNamedItem(AppUtils.decodeString("")).getTextContent();
            // The pull pass has its own try, so an XmlPullParserException leaves responseText
            // unchanged without failing the whole parse. An IOException from findAttributeValue
            // still reaches the outer catch.
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = factory.newPullParser();

                ByteArrayInputStream inputStream = new ByteArrayInputStream(str.getBytes());
                // The feature is changed before any event is read, as XmlPullParser requires for
                // feature changes.
                xmlPullParser.setFeature(TextCodec.decode(""),
                        false);
                // A null encoding lets the parser work out the charset from the bytes themselves.
                xmlPullParser.setInput(inputStream, null);

                responseText = findAttributeValue(xmlPullParser);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // The stack trace is printed before wrapping, so the cause is logged even if the
            // caller catches the IllegalArgumentException.
            e.printStackTrace();
            // a reply without what the signed request carries fails it, rather than sending nulls
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parses pidData first, then builds a payload in the manner of buildRequest. The field after
     * deviceId is responseText from the reply, and no image is added. After cashBack come
     * batchNumber, merchantName, terminalId, cardType, transactionId, authCode, invoiceNumber,
     * statusAttribute, totalAmount, referenceNumber and responseCode.
     */
    public String buildSignedRequest(
            String aadhaarNumber,
            String orgPrefix,
            String latitude,
            String longitude,
            String deviceMacAddress,
            String deviceId,
            String authResult,
            String deviceSerial,
            String macAddress,
            String terminalIMEI,
            String location,
            String cashBack,
            String transactionId,
            String pidData) {

        // This call sits outside the try below, so a reply lacking a required element makes this
        // method throw IllegalArgumentException rather than return an older payload.
        parseResponse(pidData);
        try {

            StringBuffer str = new StringBuffer();
            str.append(AppUtils.decodeString("")).append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + aadhaarNumber + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + orgPrefix + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + latitude + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + longitude + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + deviceMacAddress + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + deviceId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + responseText + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + macAddress + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + terminalIMEI + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + location + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + authResult + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + cashBack + AppUtils.decodeString(""))
                    .append(TextCodec.decode("")).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + batchNumber + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + merchantName + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + terminalId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + cardType + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + transactionId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + authCode + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + invoiceNumber + AppUtils.decodeString(""))
                    .append(TextCodec.decode("")).append(AppUtils.decodeString("")).append(TextCodec.decode("") + statusAttribute + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(this.totalAmount).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(referenceNumber).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(responseCode).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""));

            // Bouncy Castle's encoder returns the Base64 text without the line breaks that
            // Android's Base64.DEFAULT adds in buildRequest.
            String base64Encoded =
                    org.bouncycastle.util.encoders.Base64.toBase64String(str.toString().getBytes());

            // Matches of two decoded regex patterns are stripped, here starting with the AppUtils
            // pattern, the reverse of the call order in buildRequest.
            encodedPayload = base64Encoded.replaceAll(AppUtils.decodeString(""), "")
                    .replaceAll(TextCodec.decode(""), "");
        } catch (Exception e) {
            // As in buildRequest, a failure during assembly is only printed, and the previous
            // encodedPayload is returned.
            e.printStackTrace();
        }
        return encodedPayload;
    }

    /**
     * Same flow and field order as buildSignedRequest, with two differences: four more decoded
     * fragments sit between terminalIMEI and location, and the final string is trimmed.
     */
    public String buildSignedRequestTrimmed(
            String aadhaarNumber,
            String orgPrefix,
            String latitude,
            String longitude,
            String deviceMacAddress,
            String deviceId,
            String authResult,
            String deviceSerial,
            String macAddress,
            String terminalIMEI,
            String location,
            String cashBack,
            String transactionId,
            String pidData) {

        // As in buildSignedRequest, a parse failure leaves this method as IllegalArgumentException
        // before anything is built.
        parseResponse(pidData);
        try {

            StringBuffer str = new StringBuffer();
            str.append(AppUtils.decodeString("")).append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + aadhaarNumber + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + orgPrefix + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + latitude + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + longitude + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + deviceMacAddress + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + deviceId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + responseText + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + macAddress + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + terminalIMEI + TextCodec.decode(""))
                    .append(AppUtils.decodeString("")).append(TextCodec.decode("")).append(AppUtils.decodeString("")).append(TextCodec.decode("")).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + location + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + authResult + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + cashBack + AppUtils.decodeString(""))
                    .append(TextCodec.decode("")).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + batchNumber + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + merchantName + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + terminalId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + cardType + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + transactionId + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(AppUtils.decodeString("") + authCode + TextCodec.decode(""))
                    .append(AppUtils.decodeString(""))
                    .append(TextCodec.decode("") + invoiceNumber + AppUtils.decodeString(""))
                    .append(TextCodec.decode("")).append(AppUtils.decodeString("")).append(TextCodec.decode("") + statusAttribute + AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(this.totalAmount).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(referenceNumber).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""))
                    .append(responseCode).append(AppUtils.decodeString(""))
                    .append(TextCodec.decode(""));

            String base64Encoded =
                    org.bouncycastle.util.encoders.Base64.toBase64String(str.toString().getBytes());

            // trim() then drops any leading or trailing whitespace left after the pattern removal.
            encodedPayload = base64Encoded.replaceAll(AppUtils.decodeString("")
                    , "").replaceAll(TextCodec.decode(""), "").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedPayload;
    }

    /**
     * Walks every parser event to the end of the document. When a named event matches either
     * decoded name, the second compared ignoring case, and its match attribute equals a decoded
     * value, it records another decoded attribute. The loop never breaks, so a later match
     * overwrites an earlier one; with no match the result is "".
     */
    public static String findAttributeValue(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // The walk starts from the parser's current event, so the parser must be positioned at or
        // before the elements to be searched.
        int eventType = xmlPullParser.getEventType();
        String attributeValue = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName returns null for events that have no name, such as text, hence the null
            // check below.
            String tagName = xmlPullParser.getName();
            if (tagName != null && (tagName.equals(TextCodec.decode("")) ||
                    tagName.equalsIgnoreCase(AppUtils.decodeString("")))) {
                String matchValue = xmlPullParser.getAttributeValue(null, TextCodec.decode(""));
                if (matchValue != null && matchValue.equals(AppUtils.decodeString(""))) {
                    attributeValue = xmlPullParser.getAttributeValue(null, TextCodec.decode(""));
                }
            }
            // next() moves past every kind of event and throws XmlPullParserException on malformed
            // input, which ends the walk.
            eventType = xmlPullParser.next();
        }

        return attributeValue;
    }

    /**
     * Checks only the direct children of rootNode, not deeper descendants. Returns the first child
     * whose name is one of two decoded names and whose decoded attribute holds a decoded value;
     * returns null if none does or if any step throws.
     */
    public static Node findNodeWithAttribute(Node rootNode) {
        Node node = null;
        try {
            NodeList childNodes = rootNode.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                node = childNodes.item(i);
                if (AppUtils.decodeString("").equals(node.getNodeName()) ||
                        TextCodec.decode("").equals(node.getNodeName())) {
                    // getAttributes returns null for non-element nodes; that would throw here,
                    // fall into the catch and end the scan with null.
                    Node valueNode = node.getAttributes().getNamedItem(AppUtils.decodeString(""));
                    if (valueNode != null && (TextCodec.decode("")).equals(valueNode.getTextContent())) {
                        return node;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns one decoded attribute of the first start tag with the decoded name, or null if there
     * is no such tag or attribute. Parse errors return a decoded fallback instead. A null xml is
     * not caught: the StringReader constructor throws NullPointerException.
     */
    public static String extractFirstAttribute(String xml) {
        String attributeValue = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));

            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                // Only START_TAG events are tested, so getName cannot be null at this point.
                if (xpp.getEventType() == XmlPullParser.START_TAG && xpp.getName().equals(AppUtils.decodeString(""))) {
                    attributeValue = xpp.getAttributeValue(null, TextCodec.decode(""));
                    // Stopping at the first match means later tags with the same name are ignored.
                    break;
                }
                // Without this advance the loop would examine the same event forever.
                xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            attributeValue = AppUtils.decodeString("");
        }
        return attributeValue;
    }

    /**
     * Decodes the Base64 text into bytes and the bytes into a Bitmap. Android's Base64.decode
     * throws IllegalArgumentException on malformed input, and BitmapFactory.decodeByteArray
     * returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBitmap(String base64Image) {
        byte[] decodedString = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
