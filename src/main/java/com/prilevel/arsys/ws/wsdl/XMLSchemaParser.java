package com.prilevel.arsys.ws.wsdl;

import com.prilevel.arsys.support.XmlSecurityUtil;
import com.prilevel.arsys.ws.util.ARWSException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads an XML schema with everything it imports and includes, and turns its global elements and
 * types into the mapping tree: "element" and "attribute" nodes carrying name, targetNamespace,
 * form, dataType, enumValues and the occurrence attributes, with "choice" nodes for choices.
 * Sequences are flattened into their parent; an xsd:all marks the parent with all="true".
 */
public class XMLSchemaParser
{
    protected static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /**
     * Root schema element of each parsed schema, keyed by its expanded system ID, in parse order.
     * A schema without a target namespace of its own carries that of the import or include that
     * named it.
     */
    protected LinkedHashMap<String, Element> schemas = new LinkedHashMap<String, Element>();

    /**
     * Declarations whose content is being expanded, so that a recursive definition stops.
     */
    protected HashSet<Element> expanding = new HashSet<Element>();

    protected String uri = null;
    protected String wsdlUri = null;
    protected StringBuffer warnings = new StringBuffer();

    public XMLSchemaParser(String uri, StringBuffer warnings) {
        this(null, null, uri, warnings);
    }

    public XMLSchemaParser(String wsdlUri, String schemaFile, StringBuffer warnings) {
        this(wsdlUri, null, schemaFile, warnings);
    }

    /**
     * The schema file is resolved against the WSDL's URI. It may be one that the WSDL's own schemas
     * were written to in tempDir, a path that schemaFile already holds.
     */
    public XMLSchemaParser(String wsdlUri, String tempDir, String schemaFile, StringBuffer warnings) {
        this.warnings = warnings;
        this.wsdlUri = wsdlUri;
        this.uri = expandSystemId(schemaFile, wsdlUri);
        parseSchema(this.uri, null);
    }

    /**
     * Resolves a system ID against a base one. An absolute URI is returned unchanged, a file path
     * without a base becomes a file URI, and an empty ID stands for the base itself.
     */
    public static String expandSystemId (String systemId, String baseSystemId)
    {
        // a one-letter "scheme" is a Windows drive
        if (systemId == null || systemId.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
            return systemId;
        if (baseSystemId == null || baseSystemId.isEmpty() || new File(systemId).isAbsolute())
            return systemId.isEmpty() ? systemId : new File(systemId).getAbsoluteFile().toURI().toString();
        try
        {
            URI base = new URI(expandSystemId(baseSystemId, null));
            return systemId.isEmpty() ? base.toString()
                    : base.resolve(new URI(null, null, systemId.replace('\\', '/'), null)).toString();
        } catch (URISyntaxException e)
        {
            throw new ARWSException("URI_NOT_FOUND", "Invalid URI " + systemId, e, systemId);
        }
    }

    protected void parseSchema (String schemaUri, String namespace)
    {
        if (this.schemas.containsKey(schemaUri))
            return;

        Element schema = newDocument(schemaUri).getDocumentElement();
        if (!XSD_NS.equals(schema.getNamespaceURI()) || !schema.getLocalName().equals("schema"))
            throw new ARWSException("INVALID_XSD", "Schema " + schemaUri
                    + " does not have root element as schema");
        if (!schema.hasAttribute("targetNamespace") && namespace != null && !namespace.isEmpty())
            schema.setAttributeNS(null, "targetNamespace", namespace);
        // registered first, so a cycle of imports ends at the look-up above
        this.schemas.put(schemaUri, schema);

        for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element child = (Element) n;
            String kind = child.getLocalName();
            String location = child.getAttribute("schemaLocation");
            if (location.isEmpty() || !(kind.equals("import") || kind.equals("include") || kind.equals("redefine")))
                continue;
            String schemaLocation = expandSystemId(location, schemaUri);
            // a schema copied out of a WSDL finds what it imports from elsewhere relative to the WSDL
            if (this.wsdlUri != null && schemaLocation.startsWith("file:")
                    && !new File(URI.create(schemaLocation)).exists())
                schemaLocation = expandSystemId(location, this.wsdlUri);
            try
            {
                parseSchema(schemaLocation, kind.equals("import")
                        ? child.getAttribute("namespace") : schema.getAttribute("targetNamespace"));
            } catch (ARWSException e)
            {
                // like a schema processor, go on without a schema that can't be read
                this.warnings.append("WARNING: Ignoring " + kind + " of " + location + " in " + schemaUri
                        + ": " + e.getMessage() + System.getProperty("line.separator"));
            }
        }
    }

    protected static Document newDocument (String schemaUri)
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            XmlSecurityUtil.addXXEFlags(dbf);
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(schemaUri);
        } catch (IOException e)
        {
            throw new ARWSException("XSD_NOT_FOUND", "XML schema not found " + schemaUri, e, schemaUri);
        } catch (SAXException e)
        {
            throw new ARWSException("INVALID_XSD", "Invalid XML schema " + schemaUri, e, schemaUri);
        } catch (ParserConfigurationException e)
        {
            throw new ARWSException("OTHER_ERROR", "ParserConfigurationException cannot parse "
                    + schemaUri, e, schemaUri);
        }
    }

    /**
     * "qualified" or "unqualified", as the first schema of that target namespace declares it.
     */
    public String getElementFormDefault (String namespace)
    {
        for (Element schema : this.schemas.values())
        {
            if (schema.getAttribute("targetNamespace").equals(namespace == null ? "" : namespace)
                    && schema.hasAttribute("elementFormDefault"))
                return schema.getAttribute("elementFormDefault");
        }
        return "unqualified";
    }

    /**
     * Builds the mapping node of a global element. Throws ARWSException when there is none.
     */
    public Element parseSchemaForElement (Document mappingDom, QName name)
    {
        return createDeclaration(mappingDom, findGlobal(name, "element"), true);
    }

    /**
     * Adds the content of a named type to parent: a dataType (and enumValues) for a simple type,
     * child nodes for a complex one. Throws ARWSException when there is no such type.
     */
    public void parseSchemaForType (Element parent, QName typeName)
    {
        if (XSD_NS.equals(typeName.getNamespaceURI()))
            parent.setAttributeNS(null, "dataType", typeName.getLocalPart());
        else
            addType(parent, findGlobal(typeName, "complexType", "simpleType"));
    }

    protected Element findGlobal (QName name, String... kinds)
    {
        for (Element schema : this.schemas.values())
        {
            if (!schema.getAttribute("targetNamespace").equals(name.getNamespaceURI()))
                continue;
            for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n.getNodeType() == Node.ELEMENT_NODE && Arrays.asList(kinds).contains(n.getLocalName())
                        && ((Element) n).getAttribute("name").equals(name.getLocalPart()))
                    return (Element) n;
            }
        }
        throw new ARWSException("INVALID_XSD", "Cannot find " + kinds[0] + " " + name + " in schema "
                + this.uri);
    }

    protected static QName resolveQName (Element context, String value)
    {
        int colon = value.indexOf(':');
        String namespace = context.lookupNamespaceURI(colon < 0 ? null : value.substring(0, colon));
        return new QName(namespace, value.substring(colon + 1));
    }

    /**
     * An element or attribute declaration (global or local, or a ref to a global one) as a mapping
     * node of the same name.
     */
    protected Element createDeclaration (Document mappingDom, Element decl, boolean global)
    {
        String kind = decl.getLocalName();
        if (decl.hasAttribute("ref"))
        {
            Element node = createDeclaration(mappingDom,
                    findGlobal(resolveQName(decl, decl.getAttribute("ref")), kind), true);
            copyAttributes(decl, node, "minOccurs", "maxOccurs", "use", "default");
            return node;
        }
        Element node = mappingDom.createElementNS(null, kind);
        node.setAttributeNS(null, "name", decl.getAttribute("name"));
        if (kind.equals("element"))
        {
            String namespace = decl.getOwnerDocument().getDocumentElement().getAttribute("targetNamespace");
            String form = global ? "qualified" : decl.getAttribute("form");
            node.setAttributeNS(null, "targetNamespace", namespace);
            node.setAttributeNS(null, "form", form.isEmpty() ? getElementFormDefault(namespace) : form);
        }
        copyAttributes(decl, node, "minOccurs", "maxOccurs", "nillable", "default", "use");

        if (decl.hasAttribute("type"))
            parseSchemaForType(node, resolveQName(decl, decl.getAttribute("type")));
        else if (decl.getElementsByTagNameNS(XSD_NS, "complexType").getLength() == 0
                && decl.getElementsByTagNameNS(XSD_NS, "simpleType").getLength() == 0)
            node.setAttributeNS(null, "dataType", kind.equals("element") ? "anyType" : "anySimpleType");
        else
            addType(node, decl);
        return node;
    }

    protected static void copyAttributes (Element from, Element to, String... names)
    {
        for (String name : names)
        {
            if (from.hasAttribute(name))
                to.setAttributeNS(null, name, from.getAttribute(name));
        }
    }

    protected void addType (Element target, Element decl)
    {
        if (!this.expanding.add(decl))
        {
            this.warnings.append("WARNING: Not expanding " + target.getAttribute("name")
                    + " again inside itself" + System.getProperty("line.separator"));
            return;
        }
        try
        {
            addContent(target, decl);
        } finally
        {
            this.expanding.remove(decl);
        }
    }

    protected void addContent (Element target, Element container)
    {
        Document mappingDom = target.getOwnerDocument();
        for (Node n = container.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE || !XSD_NS.equals(n.getNamespaceURI()))
                continue;
            Element child = (Element) n;
            String kind = child.getLocalName();
            if (kind.equals("element") || kind.equals("attribute"))
            {
                target.appendChild(createDeclaration(mappingDom, child, false));
            } else if (kind.equals("choice"))
            {
                addContent((Element) target.appendChild(mappingDom.createElementNS(null, "choice")), child);
            } else if (kind.equals("group") || kind.equals("attributeGroup"))
            {
                addContent(target, child.hasAttribute("ref")
                        ? findGlobal(resolveQName(child, child.getAttribute("ref")), kind) : child);
            } else if (kind.equals("extension") || kind.equals("restriction"))
            {
                // a restriction of complex content restates its particles; the others build on the base
                if (child.hasAttribute("base")
                        && !(kind.equals("restriction") && container.getLocalName().equals("complexContent")))
                    parseSchemaForType(target, resolveQName(child, child.getAttribute("base")));
                addContent(target, child);
            } else if (kind.equals("enumeration"))
            {
                String values = target.getAttribute("enumValues");
                target.setAttributeNS(null, "enumValues", (values.isEmpty() ? "" : values + ",")
                        + child.getAttribute("value"));
            } else if (kind.equals("list") || kind.equals("union"))
            {
                target.setAttributeNS(null, "dataType", "string");
            } else if (kind.equals("all"))
            {
                target.setAttributeNS(null, "all", "true");
                addContent(target, child);
            } else if (kind.equals("sequence") || kind.equals("complexType") || kind.equals("simpleType")
                    || kind.equals("complexContent") || kind.equals("simpleContent"))
            {
                addContent(target, child);
            }
        }
    }
}
