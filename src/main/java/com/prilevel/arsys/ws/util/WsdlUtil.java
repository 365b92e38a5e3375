/*
 * Builds W3C DOM documents for WSDL and schema input and turns parser failures into ARWSException
 * codes. newDocument(String, boolean) is the main path. For a WSDL it first runs validateWSDL,
 * which parses without namespace awareness and, if any root attribute names the SOAP 1.2 WSDL
 * binding namespace, rewrites it to the SOAP 1.1 one and hands back an in-memory copy. The result
 * is then parsed again with namespace awareness. Both parsing paths send a SAXException through
 * analyseSAXException, which rereads the start of the input to pick a more specific error code,
 * while trace routes diagnostics by two static flags.
 */
package com.prilevel.arsys.ws.util;

import com.prilevel.arsys.support.XmlSecurityUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.XMLSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class contains Utility functions used by the Wsdl Library.
 *
 */
public class WsdlUtil {

    private final static Logger LOGGER = LoggerFactory.getLogger(WsdlUtil.class);
    /**
     * Chooses between nativeTrace and System.err inside trace; while it is false, trace does not
     * call the native method.
     */
    private static boolean nativeLogging = false;
    /**
     * Read once when the class is initialized, so a later change to the file.encoding property is
     * not seen by getAdminToolEncoding.
     */
    private static String adminToolEncoding = System.getProperty("file.encoding");
    /**
     * Master switch for trace: when false, messages are dropped on both the native and the
     * standard-error path.
     */
    private static boolean enableLogging = true;

    /**
     * Helper function that will log the string. If native logging is enabled, it
     * will redirect to native logging. Otherwise, it will redirect to System.err.println()
     * 
     * @param traceString The string to be traced.
     */
    public static void trace (String traceString) {
        if (enableLogging) {
            if (nativeLogging) {
                // Only the native path adds the "WSDL trace: " prefix and a CRLF ending; the
                // standard-error path prints the bare text with the line break println supplies.
                nativeTrace("WSDL trace: " + traceString + "\r\n");
            } else {
                System.err.println(traceString);
            }
        }
    }

    /**
     * Natively logs the string
     * 
     * @param traceMessage The string to be traced
     */
    protected static native void nativeTrace(String traceMessage);

    /**
     * Creates a skeletal DOM document.
     * 
     * @return skeletal DOM document.
     */
    public static Document newDocument()
    {
        Document dom = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is on so callers can build elements with createElementNS and
            // read them by local name; the returned document has no root element yet.
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            dom = db.newDocument();
        } catch (ParserConfigurationException e)
        {
            // A JAXP configuration failure is rethrown as OTHER_ERROR, so callers need no
            // checked-exception handling.
            throw new ARWSException("OTHER_ERROR", "ParserConfigurationException ", e);
        }
        return dom;
    }

    /**
     * This function analyses the SAXException thrown by the parsing phase to get some more info
     * like the case when the URL given is the login page of ARSystem (need public
     * access). The cases are Need Public Access, XML_IS_ACTUALLY_HTML, and INVALID_XML
     * 
     * @param e The saxexception that was thrown
     * @param inp The input source with which the call was made.
     */
    protected static ARWSException analyseSAXException (SAXException e, InputSource inp)
    {
        // Rereads the input to classify the failure: a character stream is used first, then the
        // byte stream, and if neither is set the system id is opened as a URL. URL and I/O
        // failures are only logged and lead to the generic INVALID_XML result. Whatever reader and
        // stream are obtained, including ones the caller placed in the InputSource, are closed in
        // the finally block.
        InputStream stream = null;
        Reader reader = inp.getCharacterStream();
        try
        {
            if (reader == null)
            {
                stream = inp.getByteStream();
                if (stream == null)
                {
                    try
                    {
                        stream = new URL(inp.getSystemId()).openStream();
                    } catch (MalformedURLException ex)
                    {
                        LOGGER.warn(ex.getMessage(), ex);
                    } catch (IOException ex)
                    {
                        LOGGER.warn(ex.getMessage(), ex);
                    }
                }
                if (stream != null)
                {
                    // No charset is given, so bytes are decoded with the platform default
                    // encoding.
                    reader = new BufferedReader(new InputStreamReader(stream));
                }

            }

            if (reader != null)
            {
                // Only one read of up to 8192 characters is inspected, so text further into the
                // input is not examined; unfilled slots of the buffer stay NUL characters in the
                // string.
                char[] buf = new char[8192];

                try
                {
                    reader.read(buf);
                    String buffer = new String(buf);
                    // Order matters: input containing both the login-page text and an HTML tag is
                    // reported as needing public access, not as HTML.
                    if (buffer.indexOf("ARSystem login page") != -1)
                    {
                        return new ARWSException("ARS_WS_NEEDS_PUBLIC_ACCESS",
                                "You need to grant public access to this ARSystem Web Service, before you can use it "
                                        + inp.getSystemId(), e, inp.getSystemId());
                    }
                    else if ((buffer.indexOf("<HTML>") != -1) || buffer.indexOf("<html>") != -1)
                    {
                        // Only the exact tags <HTML> and <html> match; forms such as <Html> or
                        // <html lang="en"> do not, and fall through to INVALID_XML.
                        return new ARWSException(
                                "XML_IS_ACTUALLY_HTML",
                                "This is not an XML file. It is actually an HTML file, open it in the browser to see what it says "
                                        + inp.getSystemId(), e, inp.getSystemId());
                    }
                } catch (IOException ex)
                {
                    // A read failure is logged and the method falls back to INVALID_XML below.
                    LOGGER.warn(ex.getMessage(), ex);
                }
            }
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException ex)
                {
                    // ignore
                }
            }
            if (stream != null)
            {
                try
                {
                    stream.close();
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // Reached when nothing could be reread or neither marker was found; the original
        // SAXException stays attached as the cause.
        return new ARWSException("INVALID_XML", "Invalid XML in " + inp.getSystemId(), e,
                inp.getSystemId());

    }

    /**
     * validates wsdl and rewrites SOAP 1.2 namespace attributes on the root element to SOAP 1.1
     * 
     * @param inp wsdl input source
     */
    public static InputSource validateWSDL (InputSource inp)
    {
        // Returns the caller's InputSource unchanged when no attribute was rewritten, otherwise a
        // new source over the reserialized text; that new source carries no system id.
        Document dom = null;
        StringWriter strWtr = new StringWriter();

        // does it have soap 1.2 binding??
        boolean updated = false;

        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            XmlSecurityUtil.addXXEFlags(dbf);
            // With namespace awareness off, xmlns declarations are ordinary root attributes and
            // can be matched by value in the loop below; validation is switched on as well.
            dbf.setNamespaceAware(false);
            dbf.setValidating(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            dom = db.parse(inp);
            Element rootElement = dom.getDocumentElement();

            NamedNodeMap nodeMap = rootElement.getAttributes();
            Node attr = null;
            for (int i = 0; i < nodeMap.getLength(); i++)
            {
                attr = nodeMap.item(i);
                String attrName = attr.getNodeName();
                String attrValue = attr.getNodeValue();
                if (attrValue.equals("http://schemas.xmlsoap.org/wsdl/soap12/"))
                {
                    // Setting an existing attribute name replaces its value in place, so the map
                    // length and the loop index stay valid.
                    rootElement.setAttribute(attrName, "http://schemas.xmlsoap.org/wsdl/soap/");
                    updated = true;
                }
            }

            if (updated)
            {
                // Serialization runs only when something changed, so an unchanged WSDL is not
                // copied into memory.
                XMLSerializer ser = new XMLSerializer(strWtr, null);
                ser.asDOMSerializer();
                ser.serialize(dom);
            }

        } catch (IOException e)
        {
            // Any I/O failure while fetching or reading, not only a missing resource, is reported
            // as URI_NOT_FOUND.
            throw new ARWSException("URI_NOT_FOUND", "URI not found " + inp.getSystemId(), e,
                    inp.getSystemId());
        } catch (ParserConfigurationException e)
        {
            throw new ARWSException("OTHER_ERROR", "ParserConfigurationException cannot parse "
                    + inp.getSystemId(), e, inp.getSystemId());
        } catch (SAXException e)
        {
            // need to investigate further.
            throw analyseSAXException(e, inp);

        }

        InputSource validatedInp = inp;

        if (updated)
        {
            validatedInp = new InputSource(new StringReader(strWtr.toString()));
        }

        return validatedInp;
    }

    /**
     * Parses with namespace awareness and validation on, after passing the factory through
     * XmlSecurityUtil.addXXEFlags; failures map to the same three error codes as in validateWSDL.
     */
    public static Document newDocument (InputSource inp)
    {
        Document dom = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            XmlSecurityUtil.addXXEFlags(dbf);
            dbf.setNamespaceAware(true);
            dbf.setValidating(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            dom = db.parse(inp);
        } catch (IOException e)
        {
            throw new ARWSException("URI_NOT_FOUND", "URI not found " + inp.getSystemId(), e,
                    inp.getSystemId());
        } catch (ParserConfigurationException e)
        {
            throw new ARWSException("OTHER_ERROR", "ParserConfigurationException cannot parse "
                    + inp.getSystemId(), e, inp.getSystemId());
        } catch (SAXException e)
        {
            throw analyseSAXException(e, inp);
        }

        return dom;
    }

    /**
     * Wraps the stream in an InputSource without a system id, so error messages for it name no
     * location.
     */
    public static Document newDocument (InputStream inp)
    {
        return newDocument(new InputSource(inp));
    }

    /**
     * Treats uri as the system id the parser opens. With isWSDL true the WSDL is parsed twice:
     * once by validateWSDL without namespaces, then here on the rewritten copy or, if nothing
     * changed, on the same URI again.
     */
    public static Document newDocument (String uri, boolean isWSDL)
    {
        InputSource inp = new InputSource(uri);
        if (isWSDL)
        {
            inp = WsdlUtil.validateWSDL(inp);
        }

        return newDocument(inp);
    }

    /**
     * Returns the encoding taken from the file.encoding system property
     * 
     * @return The AdminTool encoding.
     */
    public static String getAdminToolEncoding () {
        // Returns the value captured at class initialization, which is null if the property was
        // unset.
        return adminToolEncoding;
    }

}
