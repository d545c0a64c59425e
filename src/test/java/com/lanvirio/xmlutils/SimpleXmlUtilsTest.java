/*
 * Checks how SimpleXmlUtils persists and reads an Item: prolog, indentation and escaping, null
 * results on bad input, enum case handling, and calendar values. Tests persist an Item or read
 * hand-written XML, then assert on the text or the fields.
 */
package com.lanvirio.xmlutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class SimpleXmlUtilsTest {
    
    enum Color { RED, DARK_BLUE }
    
    /**
     * Only name is required, so an Item with a null name, or XML without a name element, drives
     * the failure paths.
     */
    @Root(name = "item")
    static class Item {
        
        @Element
        String name;
        
        @Element(required = false)
        Color color;
        
        @Element(required = false)
        XMLGregorianCalendar when;
        
        Item() {
        }
        
        Item(String name) {
            this.name = name;
        }
    }
    
    @Test
    public void persistWritesUtf8PrologAndOneSpaceIndent() {
        String xml = SimpleXmlUtils.persist(new Item("Zoë <&>"));
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<item>\n <name>Zoë &lt;&amp;&gt;</name>\n</item>"));
        // A null required name makes persist return null instead of throwing.
        assertNull(SimpleXmlUtils.persist(new Item(null)));
    }
    
    @Test
    public void readGivesBackPersistedValuesOrNullOnBadInput() {
        assertEquals("Zoë <&>", SimpleXmlUtils.read(Item.class, SimpleXmlUtils.persist(new Item("Zoë <&>"))).name);
        // Both an unclosed element and a missing required name make read return null.
        assertNull(SimpleXmlUtils.read(Item.class, "<item><name>a</item>"));
        assertNull(SimpleXmlUtils.read(Item.class, "<item><color>red</color></item>"));
    }
    
    @Test
    public void enumsAreWrittenInLowerCaseAndReadInAnyCase() {
        Item item = new Item("a");
        item.color = Color.DARK_BLUE;
        assertTrue(SimpleXmlUtils.persist(item).contains("<color>dark_blue</color>"));
        for (String value: new String[] {"dark_blue", "Dark_Blue", "DARK_BLUE"}) {
            assertEquals(Color.DARK_BLUE, SimpleXmlUtils.read(Item.class, "<item><name>a</name><color>" + value + "</color></item>").color);
        }
        // An unknown constant leaves color null without failing the read, so name still arrives.
        Item unknown = SimpleXmlUtils.read(Item.class, "<item><name>b</name><color>green</color></item>");
        assertEquals("b", unknown.name);
        assertNull(unknown.color);
    }
    
    @Test
    public void calendarFieldsHoldOnlyTheLexicalValue() throws Exception {
        Item item = new Item("a");
        item.when = XmlCalendarConverter.getXMLCalendar("2026-12-12T10:15:30Z");
        StringWriter writer = new StringWriter();
        // Writes with the persister from getPersister, so the checks below cover its own output.
        SimpleXmlUtils.getPersister().write(item, writer);
        String xml = writer.toString();
        assertTrue(xml, xml.contains("<when>2026-12-12T10:15:30Z</when>"));
        // Without a class attribute the element carries only the lexical date, which read must
        // turn back into an equal calendar.
        assertFalse(xml, xml.contains("class="));
        assertEquals(item.when, SimpleXmlUtils.read(Item.class, xml).when);
    }
}
