/*
 * Converts between XMLGregorianCalendar, lexical date strings and epoch milliseconds using a
 * single Xerces DatatypeFactory. It also acts as the Simple XML converter that SimpleXmlUtils
 * registers: read parses element text, and write emits the lexical form.
 */
package com.lanvirio.xmlutils;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.xerces.jaxp.datatype.DatatypeFactoryImpl;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class XmlCalendarConverter implements Converter<XMLGregorianCalendar> {
    
    private static final DatatypeFactory FACTORY = new DatatypeFactoryImpl();
    
    public static XMLGregorianCalendar getXMLCalendar(String forDate) {
        return FACTORY.newXMLGregorianCalendar(forDate);
    }
    
    public static XMLGregorianCalendar getXMLCalendar(long timestamp) {
        // A new GregorianCalendar uses the default time zone, so the result carries that offset;
        // timestamp 0 in a UTC+1 zone becomes 1970-01-01T01:00:00.000+01:00.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        return FACTORY.newXMLGregorianCalendar(calendar);
    }
    
    public static long getTimestamp(XMLGregorianCalendar calendar) {
        return calendar.toGregorianCalendar().getTimeInMillis();
    }
    
    @Override
    public XMLGregorianCalendar read(InputNode node) throws Exception {
        return getXMLCalendar(node.getValue());
    }
    
    @Override
    public void write(OutputNode node, XMLGregorianCalendar cal) throws Exception {
        // Drops any class attribute the strategy added for the implementation type, leaving the
        // element with only its lexical value.
        node.getAttributes().remove("class");
        node.setValue(cal.toXMLFormat());
    }
    
}
