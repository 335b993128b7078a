package com.hp.soap.serialization;

import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.xml.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;

public class timeInstantTypeTest extends SerializerTestCase {

    /**
     * This is a lazily filled cache of java.util.Date's Class object, shared by all tests in this
     * class. It stays null until the first Class.forName call.
     */
    static Class dateClass = null;

    public timeInstantTypeTest(String name) {
        super(name);
    }

    private void runDateTest(int year, int month, int day, int hours, int minutes, int seconds, int milliseconds, String expected) throws Exception {
        // The calendar is fixed to UTC so the expected string can use the same wall-clock fields
        // followed by Z, whatever the default zone of the JVM running the test.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // The month is zero-based as Calendar expects, so runDateTest(2000, 1, 22, ...) stands for
        // 22 February and 9 stands for October. The expected strings reflect this.
        cal.set(year, month, day, hours, minutes, seconds);
        Date date = cal.getTime();
        long dateAsLong = date.getTime()/1000;
        // Calendar.set leaves the millisecond field as it was when the Calendar was created, so
        // dividing by 1000 and multiplying back drops those leftover milliseconds. Only the
        // requested milliseconds are then added, which keeps the expected fraction exact.
        dateAsLong *= 1000;
        dateAsLong += milliseconds;
        date.setTime(dateAsLong);
        // The Date class is looked up by name once and then cached in dateClass. Every test uses
        // the same conditional, so whichever test runs first fills it in.
        Element el = Serializer.serialize(dateClass!=null?dateClass:(dateClass=Class.forName("java.util.Date")), date, "arbitraryTagName");
        assertEquals("xsd:dateTime", el.getAttribute("xsi:type"));
        // The element's text may be split across several sibling text nodes, so they are joined
        // before being compared.
        String value = XMLUtil.concatenateTextSiblings(el.getFirstChild());
        // The serialized element's full text is passed as the assertion message, so a failure
        // shows the whole XML and not only the mismatching value.
        Assert.assertEquals(XMLUtil.elementToString(el), expected, value);
    }

    /**
     * Test to verify that a timeInstant with year 0000 is rejected
     * with a SerializationException. <br/>
     * 
     * String: 
     * <b>0000-01-01T00:00:00-08:00</b>
     */
    public void test_defect_BadTypeDeserialize_timeInstantWithZeroYear() throws Exception {
        String dateTime = "0000-01-01T00:00:00-08:00";
        Element dateNode = XMLUtil.makeArgumentNode("timeInstant", dateTime);
        Object output;
        try {
            output = com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
            // The deserialize call should throw for year 0000. Reaching this line means it did not
            // throw, so the test fails and prints the value that was produced.
            assertMissingException(output.toString());
        } catch (SerializationException e) {
            // A SerializationException is the expected result, and its message is not checked
            // here.
            return;
        }
    }

    /**
     * Test to verify that a timeInstant with a five-digit year
     * deserializes without an exception.<br/>
     *  String: <br/>
     * <b>10000-12-31T00:00:00-00:00</b>
     */
    public void test_defect_TypeDeserialize_timeInstantWithOverSizeDate() throws Exception {
        String dateTime = "10000-12-31T00:00:00-00:00";
        Element dateNode = XMLUtil.makeArgumentNode("timeInstant", dateTime);
        // This only checks that a five-digit year parses without throwing. The value that comes
        // back is not inspected.
        Object output = com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
    }

    /**
     * Test to verify that malformed dateTime strings are rejected. The
     * first two must fail with an "Unparseable date" message, the others
     * with a "Malformed dateTime value" message. <br/> String: <br/>
     * <b>A970-01-01T00:00:00</b>
     * <b>1979:01-01T00:00:00</b> <b>1979-01-01T00-00:00</b>
     * <b>1979-01-01:00:00:00</b> <b>1979-01-01K00:00:00</b>
     */
    public void testBadTypeDeserialize_timeInstantMalformed() throws Exception {
        // The two groups must fail in different ways. A non-digit in the year or a wrong date
        // separator gives "Unparseable date", while a wrong separator in the time part gives
        // "Malformed dateTime value".
        String[] unparseables = new String[]{"A970-01-01T00:00:00", "1979:01-01T00:00:00"};
        String[] malformeds = new String[]{"1979-01-01T00-00:00", "1979-01-01:00:00:00", "1979-01-01K00:00:00",};
        for (int i = 0; i < unparseables.length; i++) {
            String dateTime = unparseables[i];
            Element dateNode = XMLUtil.makeArgumentNode("dateTime", dateTime);
            try {
                Date output = (Date) com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
                assertMissingException();
            } catch (SerializationException e) {
                assertString1InString2("Unparseable date: ", e.getMessage());
            }
        }
        for (int i = 0; i < malformeds.length; i++) {
            String dateTime = malformeds[i];
            Element dateNode = XMLUtil.makeArgumentNode("dateTime", dateTime);
            try {
                Date output = (Date) com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
                assertMissingException();
            } catch (SerializationException e) {
                assertString1InString2("Malformed dateTime value: ", e.getMessage());
            }
        }
    }

    /**
     * Test to verify that a timeInstant with a three-digit year is
     * rejected with a SerializationException. <br/>
     * 
     * String: <br/> <b>999-12-31T00:00:00-00:00</b>
     */
    public void testBadTypeDeserialize_timeInstantWithUnderSizeDate() throws Exception {
        // A three-digit year must be rejected, even though the zero-padded 0999 is accepted.
        String dateTime = "999-12-31T00:00:00-00:00";
        Element dateNode = XMLUtil.makeArgumentNode("timeInstant", dateTime);
        Object output;
        try {
            output = com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
            assertMissingException(output.toString());
        } catch (SerializationException e) {
            return;
        }
    }

    /**
     * Test to verify that dateTime strings of the wrong size are rejected
     * with a "Malformed dateTime value" message: <br/>
     * 1970-01-01T00:00:00-05:00-98045 1979-01-01 <br/> 
     */
    public void testBadTypeDeserialize_timeInstantWrongSize() throws Exception {
        // One string has extra trailing characters and the other has no time part at all. Both
        // must be rejected as having the wrong length.
        String[] dateStrings = new String[]{"1970-01-01T00:00:00-05:00-98045", "1979-01-01",};
        for (int i = 0; i < dateStrings.length; i++) {
            String dateTime = dateStrings[i];
            Element dateNode = XMLUtil.makeArgumentNode("dateTime", dateTime);
            try {
                Date output = (Date) com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
                assertMissingException(dateTime);
            } catch (SerializationException e) {
                // The whole message is compared, so the input string must be echoed back unchanged
                // after the prefix.
                assertEquals("Malformed dateTime value: " + dateTime, e.getMessage());
            }
        }
    }

    /**
     * Test to verify deserialize dateTime
     * 
     * String: <br/>
     * <b>1970-01-01T05:00:01</b>
     */
    public void testTypeDeserialize_dateTime() throws Exception {
        String dateTime = "1970-01-01T05:00:01";
        // 5 hours plus 1 second after the epoch gives (18000 + 1) * 1000 = 18001000 ms. A value
        // with no zone is therefore read as UTC.
        Date expected = new Date((3600 * 5 + 1) * 1000L);
        assertDeserialize("dateTime", (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateTime, expected);
    }

    /**
     * Test to verify deserialize timeInstant without a timezone. <br/>
     * 
     * String: <br/>
     * <b>1970-01-01T05:00:01</b> 
     */
    public void testTypeDeserialize_timeInstant() throws Exception {
        String dateTime = "1970-01-01T05:00:01";
        Date expected = new Date((3600 * 5 + 1) * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify deserialize of a .NET style dateTime with seven
     * fractional digits and a timezone offset. <br/>
     * <b>0001-01-01T08:00:00.0000000-07:00</b>
     */
    public void testTypeDeserialize_timeInstantFromDotNet() throws Exception {
        String dateTime = "0001-01-01T08:00:00.0000000-07:00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // An offset of -07:00 means that 08:00 local time is 15:00 UTC. The seven fractional zero
        // digits must be accepted and contribute nothing.
        Date expected = format.parse("0001.01.01 15:00:00");
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify XML deserialize of a null timeInstant. <br/>
     * 
     * String: <br/>
     * <b>null</b>
     * 
     */
    public void testTypeDeserialize_timeInstantNull() throws Exception {
        // A null value must deserialize back to null without an exception.
        assertDeserializeTimeInstant(null, null);
    }

    /**
     * Test to verify that XML deserialize of a timeInstant with a 'Q' in
     * place of the zone designator is rejected. <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00Q</b>
     * 
     */
    public void testTypeDeserialize_timeInstantWithBadZ() throws Exception {
        String dateTime = "1970-01-21T10:00:00Q";
        // This expected value is built only to satisfy the helper. The helper must throw before it
        // compares anything, because 'Q' is not a valid zone designator.
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L);
        try {
            assertDeserializeTimeInstant(dateTime, expected);
            assertMissingException();
        } catch (SerializationException e) {
            return;
        }
    }

    /**
     * Test to verify XML deserialize timeInstant with milliseconds. <br/>
     * String: <br/>
     * <b>1970-01-01T05:00:01.987</b>
     */
    public void testTypeDeserialize_timeInstantWithFractionalSeconds() throws Exception {
        String dateTime = "1970-01-01T05:00:01.987";
        // 18001000 ms plus 987 gives 18001987 ms. Three fractional digits are read as
        // milliseconds.
        Date expected = new Date((3600 * 5 + 1) * 1000L + 987);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify XML deserialize timeInstant with negative timezone
     * value including minutes. <br/>
     * 
     * NOTE: Some time zones have a 15min and 30min offset variety...
     * (i.e. India, Newfoundland) <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00-05:20</b>
     */
    public void testTypeDeserialize_timeInstantWithTimeZoneMinusMinutesOffset() throws Exception {
        String dateTime = "1970-01-21T10:00:00-05:20";
        // 20 days + 10 h gives local time. The offset -05:20 is added back to get UTC: 10:00-05:20
        // is 15:20Z.
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L + 3600 * 5 * 1000L + 1200 * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify XML deserialize timeInstant with negative timezone
     * value. <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00-05:00</b>
     */
    public void testTypeDeserialize_timeInstantWithTimeZoneMinusOffset() throws Exception {
        String dateTime = "1970-01-21T10:00:00-05:00";
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L + 3600 * 5 * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify XML deserialize timeInstant with positive timezone
     * value including minutes. <br/>
     * 
     * NOTE: Some time zones have a 15min and 30min offset variety...
     * (i.e. India, Newfoundland) <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00+05:20</b>
     */
    public void testTypeDeserialize_timeInstantWithTimeZonePlusMinutesOffset() throws Exception {
        String dateTime = "1970-01-21T10:00:00+05:20";
        // The positive offset +05:20 is subtracted: 10:00+05:20 is 04:40Z on the same day.
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L - 3600 * 5 * 1000L - 1200 * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify XML deserialize timeInstant with positive timezone
     * value. <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00+05:00</b>
     * 
     */
    public void testTypeDeserialize_timeInstantWithTimeZonePlusOffset() throws Exception {
        String dateTime = "1970-01-21T10:00:00+05:00";
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L - 3600 * 5 * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
    }

    /**
     * Test to verify that a timeInstant with year 0999 deserializes
     * without an exception. <br/>
     * 
     * String: <br/>
     * <b>0999-12-31T00:00:00-00:00</b>
     */
    public void testTypeDeserialize_timeInstantWithUnderSizeDate() throws Exception {
        String dateTime = "0999-12-31T00:00:00-00:00";
        Element dateNode = XMLUtil.makeArgumentNode("timeInstant", dateTime);
        // Year 0999 is accepted because it has four digits, while 999 with three digits must fail
        // in testBadTypeDeserialize_timeInstantWithUnderSizeDate.
        Object output = com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
    }

    /**
     * Test to verify XML deserialize timeInstant with zulu
     * character in place of a timezone offset. <br/>
     * 
     * String: <br/>
     * <b>1970-01-21T10:00:00Z</b>
     */
    public void testTypeDeserialize_timeInstantWithZ() throws Exception {
        String dateTime = "1970-01-21T10:00:00Z";
        Date expected = new Date(3600 * 24 * 20 * 1000L + 3600 * 10 * 1000L);
        assertDeserializeTimeInstant(dateTime, expected);
        // A fraction of fewer than three digits runs up to the 'Z'.
        assertDeserializeTimeInstant("1970-01-21T10:00:00.5Z", new Date(expected.getTime() + 500));
    }

    /**
     * Test to verify general XML serialize/deserialize timeInstant operation.
     * Both serialize and deserialize must be functioning correctly
     * in order for this test to pass.
     */
    public void testTypeSerialize_Deserialize_timeInstant() throws Exception {
        Date expected = new Date();
        Element dateNode = com.hp.soap.serialization.Serializer.serialize((dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), expected, "argName");
        Date output = (Date) com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
        // Only whole seconds are compared, so the round trip is not required to preserve
        // milliseconds.
        assertEquals(expected.getTime() / 1000, output.getTime() / 1000);
    }

    /**
     * Test to verify XML deserialize timeInstant with -07:00 offset. <br/>
     * 
     * String: <br/>
     * <b>2001-05-02T12:53:21-07:00</b>
     */
    public void testTypeSerialize_Deserialize_timeInstantWithTZOffset() throws Exception {
        String dateTime = "2001-05-02T12:53:21-07:00";
        Element dateNode = XMLUtil.makeArgumentNode("timeInstant", dateTime);
        Date output = (Date) com.hp.soap.serialization.Serializer.deserialize(null, (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")), dateNode);
        // 12:53:21 at -07:00 is 19:53:21Z, which gives 988833201 seconds after the epoch.
        Date expected = new Date(988833201000L);
        assertEquals(expected, output);
        assertEquals(988833201, output.getTime() / 1000); // 2001-05-02T19:53:21Z
    }

    /**
     * Test to verify serialization of Java null to SOAP with
     * java.util.Date as the parameter type used to establish the SOAP type.
     */
    public void testTypeSerialize_nulldate() throws Exception {
        // A Java null with a Date parameter type must serialize with the SOAP type dateTime.
        runNullSerializeTest("dateTime", (dateClass != null) ? dateClass : (dateClass = Class.forName("java.util.Date")));
    }

    /**
     * <br/>
     * Test to verify general XML serialization timeInstant setting Date obj. Serializing
     * values... <b>Year:</b> 2000 <br/>
     * <b>Month:</b> 1 <br/>
     * <b>Day:</b> 22 <br/>
     * <b>Hours:</b> 2 <br/>
     * <b>Minutes:</b> 22 <br/>
     * <b>Seconds:</b> 22 <br/>
     */
    public void testTypeSerialize_timeInstant() throws Exception {
        runDateTest(2000, 1, 22, 2, 22, 22, 23, "2000-02-22T02:22:22.023Z");
    }

    /**
     * <br/> Test to verify general XML serialization dateTime
     * setting 24 hour bound Date object. Serializing values... <b>Year:</b>
     * 2000 <br/> <b>Month:</b> 9 <b>Day:</b> 5 <b>Hours:</b> 21 <br/>
     * <b>Minutes:</b> 4 <br/> <b>Seconds:</b> 00 <br/>
     */
    public void testTypeSerialize_timeInstant24Hour() throws Exception {
        // A 21-hour value checks that hours are written on the 24-hour clock and not as 09.
        runDateTest(2000, 9, 5, 21, 4, 0, 0, "2000-10-05T21:04:00.000Z");
    }

    /**
     * Test to verify general XML serialization timeInstant on leap
     * year. Serializing values... <b>Year:</b> 1996 <br/>
     * <b>Month:</b> 1 <br/>
     * <b>Day:</b> 29 <br/>
     * <b>Hours:</b> 5 <br/>
     * <b>Minutes:</b> 33 <br/>
     * <b>Seconds:</b> 1 <br/>
     */
    public void testTypeSerialize_timeInstantLeapYear() throws Exception {
        runDateTest(1996, 1, 29, 5, 33, 1, 999, "1996-02-29T05:33:01.999Z");
    }

    /**
     * Test to verify date serialization when the local time offset is known. <br/>
     * <b>Year:</b> 2000 
     * <b>Month:</b> 2 
     * <b>Day:</b> 22 
     * <b>Hours:</b> 2
     * <b>Minutes:</b> 22
     * <b>Seconds:</b> 22 <br/>
     * <b>Timezone:</b> 
     * PST <br/>
     */
    public void testTypeSerialize_timeInstantLocalTimezone() throws Exception {
        String expected = "2000-02-22T10:22:22.111Z";
        // The input is built in PST and the expected output is UTC. For example, 02:22:22 on 22
        // February at -08:00 becomes 10:22:22Z, which shows that the serializer always normalises
        // to Z.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("PST"), Locale.US);
        cal.set(2000, 1, 22, 2, 22, 22);
        Date date = cal.getTime();
        // The millisecond field left over from Calendar.getInstance is truncated here, so that
        // exactly 111 ms can be added below.
        long dateAsLong = date.getTime()/1000;
        dateAsLong *= 1000;
        dateAsLong += 111;date.setTime(dateAsLong);
        Element el = Serializer.serialize((dateClass!=null)?dateClass:(dateClass=Class.forName("java.util.Date")), date, "arbitraryTagName");
        assertEquals("xsd:dateTime", el.getAttribute("xsi:type"));
        String value = XMLUtil.concatenateTextSiblings(el.getFirstChild());
        Assert.assertEquals(XMLUtil.elementToString(el), expected, value);
    }

    /**
     * Test to verify general XML serialization timeInstant to denote
     * midnight. Serializing values... <b>Year:</b> 2000 <br/>
     * <b>Month:</b> 9 <br/>
     * <b>Day:</b> 5 <br/>
     * <b>Hours:</b> 0</br>
     * <b>Minutes:</b> 0 <br/>
     * <b>Seconds:</b> 0 <br/>
     * <b>Milliseconds:</b> 567
     */
    public void testTypeSerialize_timeInstantMidnight() throws Exception {
        runDateTest(2000, 9, 5, 0, 0, 0, 567, "2000-10-05T00:00:00.567Z");
    }

    /**
     * Test to verify general XML serialization dateTime with
     * milliseconds setting Date obj. Serializing values... <b>Year:</b> 2000 <br/>
     * <b>Month:</b> 2 <br/>
     * <b>Day:</b> 22 <br/>
     * <b>Hours:</b> 2 <br/>
     * <b>Minutes:</b> 22 <br/>
     * <b>Seconds:</b> 22
     */
    public void testTypeSerialize_timeInstantMilliseconds() throws Exception {
        String expected = "2000-02-22T10:22:22.123Z";
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("PST"), Locale.US);
        cal.set(2000, 1, 22, 2, 22, 22);
        Date date = cal.getTime();
        // The same truncation is done as in runDateTest, so the fraction is exactly 123 ms.
        long dateAsLong = date.getTime()/1000;dateAsLong *= 1000;
        dateAsLong += 123;date.setTime(dateAsLong);
        Element el = Serializer.serialize((dateClass!=null)?dateClass:(dateClass=Class.forName("java.util.Date")), date, "arbitraryTagName");
        assertEquals("xsd:dateTime", el.getAttribute("xsi:type"));
        String value = XMLUtil.concatenateTextSiblings(el.getFirstChild());
        Assert.assertEquals(XMLUtil.elementToString(el), expected, value);
    }

    /**
     * Test to verify general XML serialization timeInstant with trailing 'Z'.<br/>
     * Serialize Date obj. <br/>
     * 
     * Serializing values... 
     * <b>Year:</b> 2000 
     * <b>Month:</b> 2
     * <b>Day:</b> 22 
     * <b>Hours:</b> 2 
     * <b>Minutes:</b> 22 
     * <b>Seconds:</b> 22
     */
    public void testTypeSerialize_timeInstantWithZ() throws Exception {
        String expected = "2000-02-22T10:22:22.123Z";
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("PST"), Locale.US);
        cal.set(2000, 1, 22, 2, 22, 22);
        Date date = cal.getTime();
        // The leftover milliseconds are truncated so that only the added 123 ms appear in the
        // output.
        long dateAsLong = date.getTime()/1000;dateAsLong *= 1000;
        dateAsLong += 123;date.setTime(dateAsLong);
        Element el = Serializer.serialize((dateClass!=null)?dateClass:(dateClass=Class.forName("java.util.Date")), date, "arbitraryTagName");
        assertEquals("xsd:dateTime", el.getAttribute("xsi:type"));
        String value = XMLUtil.concatenateTextSiblings(el.getFirstChild());
        Assert.assertEquals(XMLUtil.elementToString(el), expected, value);
    }
}
