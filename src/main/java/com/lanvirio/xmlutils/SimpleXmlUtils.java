/*
 * Builds one shared Simple XML Persister and wraps it with convenience methods that turn objects
 * into XML strings and back. The Persister uses a registry that sends calendar values to
 * XmlCalendarConverter and otherwise falls back to annotation-driven conversion. It also uses a
 * matcher that handles enums regardless of case, and a format with one-space indent and a UTF-8
 * prolog. persist and read turn any exception into a null result.
 */
package com.lanvirio.xmlutils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

public class SimpleXmlUtils {
    
    static class IgnoreCaseEnumTransform implements Transform<Enum<?>> {
        
        private final Class<?> type;
        
        public IgnoreCaseEnumTransform(Class<?> type) {
            this.type = type;
        }
        
        @Override
        public Enum<?> read(String value) throws Exception {
            // Scans the enum constants of the bound type in declaration order, so "RED", "red" or
            // "Red" all map to RED; an unmatched value yields null rather than an error.
            for (Enum<?> o: (Enum[])this.type.getEnumConstants()) {
                if (o.name().equalsIgnoreCase(value)) return o;
            }
            return null;
        }
        
        @Override
        public String write(Enum<?> value) throws Exception {
            // Output is always lower case, so reading it back depends on the case-insensitive read
            // above.
            return value.name().toLowerCase();
        }
    }
    
    private SimpleXmlUtils() {
    }
    
    private static Registry makeRegistry() {
        
        Registry reg = new Registry();
        
        try {
            reg.bind(XMLGregorianCalendar.class, XmlCalendarConverter.class);
            // If this Xerces class is not on the classpath, Class.forName throws and the catch
            // keeps the registry with just the interface binding; values whose runtime class is
            // the implementation need this binding to reach the converter.
            reg.bind(Class.forName("org.apache.xerces.jaxp.datatype.XMLGregorianCalendarImpl"), XmlCalendarConverter.class);
        } catch (Exception e) {
        }
        
        return reg;
    }
    
    /**
     * The registry is consulted first and the annotation strategy handles every type the registry
     * does not bind.
     */
    private static final Strategy STRATEGY = new RegistryStrategy(makeRegistry(), new AnnotationStrategy());
    // Reads enum values regardless of case and writes them in lower case
    private static final Matcher MATCHER = new Matcher() {
        public Transform<Enum<?>> match(Class type) throws Exception {
            // Returning null lets the Persister use its built-in transforms for every non-enum
            // type.
            if (type.isEnum()) return new IgnoreCaseEnumTransform(type);
            return null;
        }
    };
    
    private static final Format FORMAT = new Format(1, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    
    /**
     * Static fields initialize in textual order, so this must stay below STRATEGY, MATCHER and
     * FORMAT or it would receive nulls.
     */
    public static final Persister PERSISTER = new Persister(STRATEGY, MATCHER, FORMAT);
    
    public static Persister getPersister() {
        return PERSISTER;
    }

    public static String persist(Object object) {
        
        try {
            
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PERSISTER.write(object, os);
            // Decoded as UTF-8 to match the encoding declared in the prolog.
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
            
        } catch (Exception e) {
            
            // Callers must check for null, since a failed write is reported only on stderr.
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T read(Class<T> type, String source) {
        try {
            return PERSISTER.read(type, source);
        } catch (Exception e) {
            // Unlike persist, failures here are silent, so malformed XML and a type mismatch both
            // just return null.
            return null;
        }
    }
}
