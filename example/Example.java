import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.lanvirio.xmlutils.SimpleXmlUtils;
import com.lanvirio.xmlutils.XmlCalendarConverter;

/**
 * Writes an annotated object with SimpleXmlUtils.persist, prints the XML, then reads it back
 * with SimpleXmlUtils.read and prints its fields. Optional arguments: a lexical date and a note.
 */
public class Example {
    
    enum Status { ACTIVE, CLOSED }
    
    @Root(name = "order")
    static class Order {
        
        @Element
        Status status;
        
        @Element
        XMLGregorianCalendar when;
        
        @Element
        String note;
    }
    
    public static void main(String[] args) {
        Order order = new Order();
        order.status = Status.ACTIVE;
        // An unparseable first argument makes getXMLCalendar throw IllegalArgumentException before
        // anything is written.
        order.when = XmlCalendarConverter.getXMLCalendar(args.length > 0 ? args[0] : "2026-12-12T10:15:30Z");
        // The default note holds a non-ASCII letter and an ampersand, which the printed XML must
        // encode and escape.
        order.note = args.length > 1 ? args[1] : "Café & crème";
        
        String xml = SimpleXmlUtils.persist(order);
        System.out.println(xml);
        
        // read returns null on bad input, so the field accesses below would then throw.
        Order back = SimpleXmlUtils.read(Order.class, xml);
        System.out.println("status: " + back.status);
        System.out.println("when: " + back.when);
        System.out.println("note: " + back.note);
    }
}
