/*
 * Checks epoch-millisecond round trips through XmlCalendarConverter, offset handling and the
 * rejection of non-dates.
 */
package com.lanvirio.xmlutils;

import static org.junit.Assert.assertEquals;

import java.time.Instant;

import org.junit.Test;

public class XmlCalendarConverterTest {
    
    @Test
    public void timestampsRoundTripAndOffsetsAreApplied() {
        long millis = 1765534530123L;
        assertEquals(millis, XmlCalendarConverter.getTimestamp(XmlCalendarConverter.getXMLCalendar(millis)));
        // 10:15:30 at +02:00 is 08:15:30 UTC, so the timestamp must equal that instant.
        assertEquals(Instant.parse("2026-12-12T08:15:30Z").toEpochMilli(),
                XmlCalendarConverter.getTimestamp(XmlCalendarConverter.getXMLCalendar("2026-12-12T10:15:30+02:00")));
    }
    
    @Test(expected = IllegalArgumentException.class)
    public void notADateIsRejected() {
        XmlCalendarConverter.getXMLCalendar("yesterday");
    }
}
