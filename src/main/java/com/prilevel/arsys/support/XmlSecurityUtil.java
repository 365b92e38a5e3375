/*
 * Hardens JAXP parser factories before they build parsers. Each addXXEFlags overload turns off
 * external general and parameter entities, external DTD loading and XInclude on the factory it is
 * given. Call it before creating a parser from that factory. setFeature throws when the
 * implementation does not recognize a feature, and the exception reaches the caller.
 */
package com.prilevel.arsys.support;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Turns off external entities and external DTD loading on XML parser factories, so that a parsed
 * document can't pull in files or URLs (XXE).
 */
public class XmlSecurityUtil {

    private static final String EXTERNAL_GENERAL_ENTITIES = "http://xml.org/sax/features/external-general-entities";
    private static final String EXTERNAL_PARAMETER_ENTITIES = "http://xml.org/sax/features/external-parameter-entities";
    private static final String LOAD_EXTERNAL_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";

    public static void addXXEFlags(DocumentBuilderFactory factory) throws ParserConfigurationException {
        factory.setFeature(EXTERNAL_GENERAL_ENTITIES, false);
        factory.setFeature(EXTERNAL_PARAMETER_ENTITIES, false);
        factory.setFeature(LOAD_EXTERNAL_DTD, false);
        // With XInclude off, xi:include elements stay plain elements and no other document is
        // fetched into the parsed one.
        factory.setXIncludeAware(false);
        // Entity references stay as nodes instead of being replaced by their text;
        // SAXParserFactory has no such setting, so the other overload omits it.
        factory.setExpandEntityReferences(false);
    }

    public static void addXXEFlags(SAXParserFactory factory) throws ParserConfigurationException, SAXException {
        factory.setFeature(EXTERNAL_GENERAL_ENTITIES, false);
        factory.setFeature(EXTERNAL_PARAMETER_ENTITIES, false);
        factory.setFeature(LOAD_EXTERNAL_DTD, false);
        factory.setXIncludeAware(false);
    }
}
