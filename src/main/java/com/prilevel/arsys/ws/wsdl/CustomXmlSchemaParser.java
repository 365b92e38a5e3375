/*
 * Gathers schema DOMs into one shared registry and later emits them grouped by target namespace.
 * Input arrives through parseSchema, either as an element whose schema children are taken
 * directly, or as a URI that parseOneSchema loads and follows recursively through import and
 * include, registering each system id before descending so a schema is visited once. Each global
 * element or complexType met on the way goes through addGlobal, which keeps the first per QName,
 * detaches later duplicates and appends a warning. getSchemaInfo, writeSchemasToTempDir and
 * getGlobalElementsAndComplexTypes read the collected list, prefix map and external-namespace map,
 * so they are meaningful only after parsing.
 */
package com.prilevel.arsys.ws.wsdl;

import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.namespace.QName;

import org.apache.woden.internal.util.dom.DOM2Writer;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Collects XML schemas, either inline from a types element or linked by URI and followed through
 * import and include. Global elements and complexTypes are recorded once per QName. Each target
 * namespace is given a prefix "nsN", and its schemas are written out together as nsN.xsd.
 */
public class CustomXmlSchemaParser
{

    /**
     * Schemas in registration order; the first entry is the one getFirstNamespace reports.
     * schemaDomMap indexes the same objects by expanded system id, or by a synthetic nsN.xsd key
     * for inline schemas, and is what stops parseOneSchema from loading a URI twice.
     */
    protected LinkedList<OneXmlSchema> schemaDomList = new LinkedList<OneXmlSchema>();
    protected HashMap<String, OneXmlSchema> schemaDomMap = new HashMap<String, OneXmlSchema>();

    /**
     * Each kind of global has an ordered list of QNames for output and a map used only as a set
     * for duplicate checks; its values are just empty strings.
     */
    protected LinkedList globalElementList = new LinkedList();
    protected HashMap globalElementMap = new HashMap();
    protected LinkedList globalComplexTypesList = new LinkedList();
    protected HashMap globalComplexTypesMap = new HashMap();

    /**
     * Maps a target namespace to its prefix ns0, ns1, and so on in first-seen order;
     * currentNsPrefixIndex is the next number to hand out and grows only when a new namespace
     * appears. The prefix doubles as the output file name nsN.xsd.
     */
    protected HashMap<String, String> nsPrefixMap = new HashMap<String, String>();
    protected int currentNsPrefixIndex = 0;

    public HashMap getNsPrefixMap () {
        return nsPrefixMap;
    }

    /**
     * Key is a schema location (the root URI as the caller passed it, or the synthetic key of an
     * inline schema), value its target namespace; AddImportsForExternalNamespaces turns each entry
     * into an import in the other written schemas.
     */
    protected HashMap<String, String> externalNamespaces = new HashMap<String, String>();

    public HashMap getExternalNamespaces () {
        return externalNamespaces;
    }

    /**
     * Replaced by the caller's buffer in the constructor, so duplicate-global warnings collect
     * where the caller can read them.
     */
    protected StringBuffer warnings = new StringBuffer();
    /**
     * Set by parseSchema(String, String) for a URI and cleared by parseSchema(Element); an inline
     * string also ends with it false, because that path goes through parseSchema(Element).
     */
    protected boolean isLinked = false;

    public boolean getIsLinked () {
        return isLinked;
    }

    /**
     * Pairs one schema element with its owning document and the effective target namespace that
     * decides its prefix and output file.
     */
    public class OneXmlSchema
    {
        protected String uri = null;
        protected String targetNamespace = null;
        protected org.w3c.dom.Document schemaDom = null;
        protected org.w3c.dom.Element schemaElem = null;

        /**
         * Loads the URI without the WSDL rewrite and requires a root whose local name is schema.
         * An absent targetNamespace reads as the empty string and is replaced by parentNamespace,
         * and the value is also written onto the element so later copies for output carry it; this
         * is how an included schema without a namespace takes on its includer's namespace.
         */
        public OneXmlSchema(String uri, String parentNamespace) {
            this.schemaDom = WsdlUtil.newDocument(uri, false);
            this.schemaElem = this.schemaDom.getDocumentElement();
            if (!this.schemaElem.getLocalName().equals("schema")) {
                throw new ARWSException("INVALID_XSD", "Schema " + uri
                        + " does not have root element as schema");
            }
            this.targetNamespace = this.schemaElem.getAttribute("targetNamespace");

            // if the root schema has no namespace specified, the targetNamespace has to be the
            // namespace of the parent
            if (this.targetNamespace == null || this.targetNamespace.isEmpty()) {
                this.targetNamespace = parentNamespace;

                this.schemaElem.setAttributeNS(null, "targetNamespace", this.targetNamespace);
            }
        }

        /**
         * Wraps an element already in a DOM, so no copy is made and removals by addGlobal change
         * the caller's document; uri stays null here, and an empty targetNamespace is kept rather
         * than inherited.
         */
        public OneXmlSchema(Element schemaElem) {
            if (!schemaElem.getLocalName().equals("schema")) {
                throw new ARWSException("INVALID_XSD", "Schema " + this.uri
                        + " does not have root element as schema");
            }
            this.schemaElem = schemaElem;
            this.schemaDom = this.schemaElem.getOwnerDocument();
            this.targetNamespace = this.schemaElem.getAttribute("targetNamespace");
        }
    }

    public CustomXmlSchemaParser(StringBuffer warnings) {
        this.warnings = warnings;
    }

    /**
     * Any string containing "<?xml" is parsed as a whole document whose root is treated like a
     * types element, so its schema children are collected; any other non-empty string is taken as
     * a schema URI. Null or empty input returns null and changes no state.
     */
    public String parseSchema (String parentNamespace, String schemaInfo) {

        if (schemaInfo != null && !schemaInfo.isEmpty()) {
            if (schemaInfo.indexOf("<?xml") != -1) {
                // inline schema, we extract the definitions
                InputSource is = new InputSource(new StringReader(schemaInfo));
                Document schemaDom = WsdlUtil.newDocument(is);
                return parseSchema(schemaDom.getDocumentElement());
            } else {
                // linked definition
                isLinked = true;

                String uri = schemaInfo;
                return parseOneSchema(parentNamespace, null, uri);
            }
        }
        return null;
    }

    public String parseSchema (Element typesElem)
    {
        isLinked = false;

        // go through all the schema children, add them to the schemaDom map
        // and list and record the namespace.

        NodeList schemas = typesElem.getChildNodes();

        OneXmlSchema schema = null;
        Node n = null;
        Node nextNode = null;

        for (int i = 0; i < schemas.getLength(); i++) {
            n = schemas.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element schemaElem = (Element) n;

                if (schemaElem.getLocalName().equals("schema")) {
                    schema = new OneXmlSchema(schemaElem);

                    // The key comes from the prefix counter before it may advance. Example:
                    // schemas in namespaces A, A, B get keys ns0.xsd, ns1.xsd, ns1.xsd and
                    // prefixes ns0, ns0, ns1; the second ns1.xsd put replaces that map entry,
                    // while the list keeps all three.
                    String uri = "ns" + this.currentNsPrefixIndex + ".xsd";
                    this.schemaDomMap.put(uri, schema);
                    this.schemaDomList.addLast(schema);

                    if (this.nsPrefixMap.get(schema.targetNamespace) == null) {
                        this.nsPrefixMap.put(schema.targetNamespace, "ns" + this.currentNsPrefixIndex);
                        this.currentNsPrefixIndex++;
                    }
                    // this is to record the name spaces that have been included..
                    this.externalNamespaces.put(uri, schema.targetNamespace);

                    nextNode = null;
                    for (n = schema.schemaElem.getFirstChild(); n != null; n = nextNode) {
                        // The sibling is read before addGlobal runs because a duplicate global is
                        // detached from the tree, which would otherwise end the walk at that node.
                        nextNode = n.getNextSibling();

                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                            addGlobal(schema.targetNamespace, (Element) n, uri);
                        }
                    }
                }
            }
        }
        // Reports the first schema ever registered on this instance, which may come from an
        // earlier call rather than from typesElem.
        if (this.schemaDomList.size() > 0)
            return this.schemaDomList.get(0).targetNamespace;

        return null;
    }

    /**
     * Copies every registered schema into typesElement's document and appends one schema element
     * per target namespace, in first-seen order. The first schema of a namespace supplies the
     * element and its attributes; later schemas of that namespace contribute only their children,
     * so their root attributes are not carried over.
     */
    public void emdedSchemas (Element typesElement)
    {
        HashMap<String, Element> combinedSchemaDomMap = new HashMap<String, Element>();
        LinkedList<Element> combinedSchemaDomList = new LinkedList<Element>();

        Iterator i = this.schemaDomList.iterator();
        while (i.hasNext())
        {
            OneXmlSchema schema = (OneXmlSchema) i.next();
            Element schemaElem = schema.schemaElem;
            // importNode makes a deep copy, so the registered schema DOMs stay unchanged.
            Element importedSchemaDom = (Element) typesElement.getOwnerDocument().importNode(
                    schemaElem, true);
            String targetNamespace = schema.targetNamespace;

            Element combinedSchemaDom = combinedSchemaDomMap.get(targetNamespace);
            if (combinedSchemaDom == null) {
                combinedSchemaDomMap.put(targetNamespace, importedSchemaDom);
                combinedSchemaDomList.add(importedSchemaDom);
            } else {
                NodeList children = importedSchemaDom.getChildNodes();

                // appendChild moves each node out of the live child list, so index 0 always holds
                // the next node and the count is fixed at the start; with three children the loop
                // runs three times, each moving item(0).
                for (int j = children.getLength(); j > 0; j--) {
                    combinedSchemaDom.appendChild(children.item(0));
                }
            }
        }

        i = combinedSchemaDomList.iterator();
        while (i.hasNext())
        {
            Element combinedSchemaDom = (Element) i.next();
            typesElement.appendChild(combinedSchemaDom);
        }
    }

    /**
     * Builds a new document whose root is a wsdl:types element in the WSDL 1.1 namespace and fills
     * it through emdedSchemas; the root stays empty if no schema was parsed.
     */
    public Document getSchemaInfo ()
    {
        Document schemaInfo = WsdlUtil.newDocument();

        Element typesElement = schemaInfo.createElementNS("http://schemas.xmlsoap.org/wsdl/",
                "wsdl:types");
        schemaInfo.appendChild(typesElement);

        emdedSchemas(typesElement);
        return schemaInfo;
    }

    /**
     * Lists all recorded global elements first, then all complexTypes, each in the order addGlobal
     * first met them, as global entries with namespace, name and type under a globals root.
     */
    public Document getGlobalElementsAndComplexTypes ()
    {
        Document doc = WsdlUtil.newDocument();
        Element root = doc.createElementNS(null, "globals");
        doc.appendChild(root);

        Iterator i = this.globalElementList.iterator();
        while (i.hasNext()) {
            QName qname = (QName) i.next();
            Element qelem = doc.createElementNS(null, "global");
            root.appendChild(qelem);
            qelem.setAttributeNS(null, "namespace", qname.getNamespaceURI());
            qelem.setAttributeNS(null, "name", qname.getLocalPart());
            qelem.setAttributeNS(null, "type", "element");
        }
        i = this.globalComplexTypesList.iterator();
        while (i.hasNext()) {
            QName qname = (QName) i.next();
            Element qelem = doc.createElementNS(null, "global");
            root.appendChild(qelem);
            qelem.setAttributeNS(null, "namespace", qname.getNamespaceURI());
            qelem.setAttributeNS(null, "name", qname.getLocalPart());
            qelem.setAttributeNS(null, "type", "complexType");
        }

        return doc;
    }

    /**
     * Returns the earliest recorded global element, or null when none has been seen.
     */
    public QName getFirstGlobalElement ()
    {
        Iterator i = this.globalElementList.iterator();
        if (i != null && i.hasNext())
            return (QName) i.next();

        return null;
    }

    /**
     * Same as getFirstGlobalElement, for complexTypes.
     */
    public QName getFirstGlobalComplexType ()
    {
        Iterator i = this.globalComplexTypesList.iterator();
        if (i != null && i.hasNext())
            return (QName) i.next();

        return null;
    }

    /**
     * Resolves schemaUri against baseUri and, if that id is new, registers the schema before
     * walking its children, so a cycle of imports or includes ends at the map lookup and returns
     * the stored namespace. Example: root A imports B, and B includes C with no targetNamespace; A
     * gets ns0, B gets ns1, and C inherits B's namespace and shares ns1. Returns the effective
     * target namespace of the requested schema.
     */
    public String parseOneSchema (String parentNamespace, String baseUri, String schemaUri)
    {
        // determine the system id to store the schema information
        String uri = XMLSchemaParser.expandSystemId(schemaUri, baseUri);

        OneXmlSchema schema = this.schemaDomMap.get(uri);

        if (schema != null)
            // already parsed
            return schema.targetNamespace;

        schema = new OneXmlSchema(uri, parentNamespace);
        this.schemaDomMap.put(uri, schema);
        this.schemaDomList.addLast(schema);
        // The root entry is keyed by schemaUri as given, not by the expanded id used in
        // schemaDomMap.
        if (baseUri == null) {
            // then this is the root schema.. record its namespace
            this.externalNamespaces.put(schemaUri, schema.targetNamespace);
        }

        // The prefix is assigned before children are followed, so a schema gets its prefix ahead
        // of the schemas it imports.
        if (this.nsPrefixMap.get(schema.targetNamespace) == null) {
            this.nsPrefixMap.put(schema.targetNamespace, "ns" + this.currentNsPrefixIndex);
            this.currentNsPrefixIndex++;
        }

        Node n = null;
        Node nextNode = null;

        Element child = null;
        for (n = schema.schemaElem.getFirstChild(); n != null; n = nextNode)
        {
            // Captured first because an include, or a duplicate global in addGlobal, removes the
            // current node from the tree.
            nextNode = n.getNextSibling();

            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                child = (Element) n;
                if (child.getLocalName().equals("import"))
                {
                    // The import's namespace is passed as the parent namespace, so an imported
                    // schema without targetNamespace takes the namespace the import declares;
                    // writeSchemasToTempDir later sets schemaLocation to that namespace's nsN.xsd
                    // file.
                    parseOneSchema(child.getAttribute("namespace"), uri,
                            child.getAttribute("schemaLocation"));
                    child.removeAttribute("schemaLocation");
                } else if (child.getLocalName().equals("include"))
                {
                    // Included content shares this schema's namespace and therefore its output
                    // file, so the include element is dropped after the recursion.
                    parseOneSchema(schema.targetNamespace, uri, child.getAttribute("schemaLocation"));
                    child.getParentNode().removeChild(child);
                } else
                {
                    // All other children, such as simpleType or attribute declarations, go to
                    // addGlobal, which keeps only elements and complexTypes.
                    addGlobal(schema.targetNamespace, child, uri);
                }
            }
        }

        return schema.targetNamespace;
    }

    /**
     * Records a top-level element or complexType under the QName of its target namespace and name
     * attribute. A later declaration with the same QName is detached from its schema and reported
     * in warnings, so the first one parsed wins; any other node kind is ignored.
     */
    public void addGlobal (String targetNamespace, Element global, String uri)
    {
        LinkedList globalsList;
        HashMap globalsMap;
        String globalType = global.getLocalName();

        if (globalType.equals("element"))
        {
            globalsMap = this.globalElementMap;
            globalsList = this.globalElementList;
        } else if (globalType.equals("complexType"))
        {
            globalsMap = this.globalComplexTypesMap;
            globalsList = this.globalComplexTypesList;
        } else
        {
            return;
        }
        // A missing name attribute reads as the empty string, so unnamed globals of one kind in
        // one namespace share one QName.
        QName name = new QName(targetNamespace, global.getAttribute("name"));

        if (globalsMap.get(name) == null)
        {
            globalsList.add(name);
            globalsMap.put(name, "");
        } else
        {
            global.getParentNode().removeChild(global);
            warnings.append("WARNING: Ignoring " + globalType + " " + name + " from " + uri
                    + "as it already exists" + System.getProperty("line.separator"));
        }
    }

    /**
     * For each recorded external namespace other than the schema's own, adds an import pointing at
     * its nsN.xsd unless schemaDom already has an import anywhere below the root for it; the
     * namespace must have a prefix and be non-empty. The import goes before the last import
     * element scanned, or, if none exists, before the first element child; a schema with no
     * element children gets none. Entries come from a HashMap, so their order is unspecified.
     */
    public void AddImportsForExternalNamespaces (OneXmlSchema schema, Document schemaDom)
    {
        Element lastElement = null;
        HashMap extMap = getExternalNamespaces();
        Iterator iter = extMap.keySet().iterator();
        while (iter.hasNext())
        {
            String nsuri = (String) iter.next();
            String nspace = (String) extMap.get(nsuri);
            // skip namespaces equal to this schema's own target namespace
            if (nspace != null && !nspace.equals(schema.targetNamespace))
            {
                String nsPrefix = nsPrefixMap.get(nspace);

                // Check if this is already included in the orig doc
                NodeList impElem = schemaDom.getDocumentElement().getElementsByTagNameNS("*",
                        "import");
                boolean bFound = false;
                for (int j = 0; j < impElem.getLength(); j++)
                {
                    Element importElem = (Element) impElem.item(j);
                    // lastElement keeps its value across namespaces, so each later insertion also
                    // goes before that same existing import.
                    lastElement = importElem;
                    String nameSpace = importElem.getAttribute("namespace");
                    if (nameSpace != null && nspace.equals(nameSpace))
                    {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound)
                {
                    if (nsPrefix != null && !nspace.isEmpty()) // nspace must not be empty
                    {
                        // add import
                        Element schemaElem = schemaDom.getDocumentElement();
                        // Reusing the root's prefix gives, for example, xs:import under xs:schema;
                        // with no prefix the element is an unprefixed import in the XML Schema
                        // namespace.
                        String prefix = schemaElem.getPrefix();
                        Element importElem = schemaDom
                                .createElementNS("http://www.w3.org/2001/XMLSchema",
                                        ((prefix != null) ? prefix + ":import" : "import"));
                        importElem.setAttributeNS(null, "namespace", nspace);
                        importElem.setAttributeNS(null, "schemaLocation", nsPrefix + ".xsd");
                        if (lastElement == null)
                        {
                            // look for the first Element after schema Element
                            Node nd = schemaElem.getFirstChild();
                            while (nd != null && nd.getNodeType() != Node.ELEMENT_NODE)
                            {
                                nd = nd.getNextSibling();
                            }
                            if (nd != null && nd.getNodeType() == Node.ELEMENT_NODE)
                            {
                                lastElement = (Element) nd;
                            }
                        }
                        if (lastElement != null)
                        {
                            schemaElem.insertBefore(importElem, lastElement);
                        }
                    }
                }
            }

        }

    }

    /**
     * Writes one UTF-8 file per target namespace into tempDir, named by its prefix, and returns
     * null if nothing was parsed. Each file starts from the first schema of its namespace, merges
     * in the later ones, adds the caller's declarations, points known imports at sibling files,
     * optionally imports SOAP encoding, and finally adds imports for external namespaces.
     */
    public String writeSchemasToTempDir (String tempDir, ArrayList xmlnsList, Node soapEncNs)
    {
        if (this.schemaDomList.size() == 0)
            return null;

        String dirName = tempDir + System.getProperty("file.separator");

        for (int i = 0; i < this.schemaDomList.size(); i++)
        {
            OneXmlSchema schema = this.schemaDomList.get(i);
            boolean bWritten = false;
            // A namespace is written only at its first schema in the list. Example: for A1, B, A2,
            // i=0 writes A's file including A2's children, i=1 writes B, and i=2 skips A2.
            for (int k = 0; k < i; k++)
                if (this.nsPrefixMap.get(this.schemaDomList.get(k).targetNamespace).equals(
                        this.nsPrefixMap.get(schema.targetNamespace)))
                    bWritten = true;
            if (bWritten)
                continue;
            Document schemaDom = null;
            try
            {
                schemaDom = WsdlUtil.newDocument();
                Node newNode = schemaDom.importNode(schema.schemaElem, true);
                schemaDom.appendChild(newNode);
                // Later schemas with the same target namespace are merged into this document.
                for (int k = i + 1; k < this.schemaDomList.size(); k++)
                {
                    OneXmlSchema other = this.schemaDomList.get(k);
                    if (!this.nsPrefixMap.get(other.targetNamespace).equals(
                            this.nsPrefixMap.get(schema.targetNamespace)))
                        continue;
                    NamedNodeMap otherAttrs = other.schemaElem.getAttributes();
                    for (int c = 0; c < otherAttrs.getLength(); c++)
                    {
                        Attr a = (Attr) otherAttrs.item(c);
                        // Only namespace declarations are carried over from merged schemas, and
                        // only under qualified names the first schema lacks; other root attributes
                        // come from the first schema alone.
                        if ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())
                                && !exists(newNode.getAttributes(), a))
                            ((Element) newNode).setAttributeNodeNS((Attr) schemaDom.importNode(a, true));
                    }
                    NodeList otherChildren = other.schemaElem.getChildNodes();
                    for (int c = 0; c < otherChildren.getLength(); c++)
                        newNode.appendChild(schemaDom.importNode(otherChildren.item(c), true));
                }
            } catch (DOMException e)
            {
                throw new ARWSException("OTHER_ERROR", "DomException while importing" + e, e);
            }
            if (xmlnsList != null)
            {
                // Adds each caller-supplied attribute whose qualified name is not yet on the root;
                // an existing declaration of that name keeps its value. Items of xmlnsList are
                // cast to Attr.
                for (int j = 0; j < xmlnsList.size(); j++)
                {
                    Attr attr = (Attr) xmlnsList.get(j);
                    NamedNodeMap existingNodes = schemaDom.getDocumentElement().getAttributes();
                    boolean bNodeExists = exists(existingNodes, attr);
                    if (!bNodeExists)
                    {
                        Attr newAttr = (Attr) schemaDom.importNode(attr, true);
                        schemaDom.getDocumentElement().setAttributeNodeNS(newAttr);
                    }

                }

            }
            NodeList importElements = schemaDom.getDocumentElement().getElementsByTagNameNS("*",
                    "import");

            boolean foundSoapEncImport = false;
            // Every import whose namespace has a prefix is redirected to that namespace's file,
            // replacing the source location; a missing namespace attribute reads as the empty
            // string and is looked up under that key.
            for (int j = 0; j < importElements.getLength(); j++)
            {
                Element importElem = (Element) importElements.item(j);

                String nameSpace = importElem.getAttribute("namespace");

                if (nameSpace != null)
                {
                    if (nameSpace.equals("http://schemas.xmlsoap.org/soap/encoding/"))
                        foundSoapEncImport = true;

                    String nsPrefix = this.nsPrefixMap.get(nameSpace);

                    if (nsPrefix != null)
                        importElem.setAttributeNS(null, "schemaLocation", nsPrefix + ".xsd");
                }
            }

            // soapEncNs is only checked for null; when it is given and no SOAP encoding import
            // exists, one is put at the very start, with the namespace URI itself as location.
            if (soapEncNs != null && !foundSoapEncImport)
            {
                // add import
                Element schemaElem = schemaDom.getDocumentElement();
                String prefix = schemaElem.getPrefix();
                Element importElem = schemaDom.createElementNS(
                        "http://www.w3.org/2001/XMLSchema", ((prefix != null) ? prefix + ":import"
                                : "import"));
                importElem.setAttributeNS(null, "namespace",
                        "http://schemas.xmlsoap.org/soap/encoding/");
                importElem.setAttributeNS(null, "schemaLocation",
                        "http://schemas.xmlsoap.org/soap/encoding/");
                schemaElem.insertBefore(importElem, schemaElem.getFirstChild());
            }

            // Runs after the rewrite above, so the imports it adds already point at nsN.xsd files.
            AddImportsForExternalNamespaces(schema, schemaDom);

            FileOutputStream fileStream = null;
            OutputStreamWriter ow = null;
            String nsPrefix = this.nsPrefixMap.get(schema.targetNamespace);
            try
            {
                // The file name comes from the namespace prefix; schemas that share a target
                // namespace were merged above into this one file.
                fileStream = new FileOutputStream(dirName + nsPrefix
                        + ".xsd");
                // The file is written as UTF-8 whatever the platform encoding is.
                ow = new OutputStreamWriter(fileStream, "utf-8");
                DOM2Writer.serializeAsXML(schemaDom.getDocumentElement(), ow);
                ow.flush();
            } catch (FileNotFoundException e)
            {
                throw new ARWSException("CANT_CREATE_TEMP_FILES", "Cannot create file: " + dirName
                        + nsPrefix + ".xsd " + e, e);
            } catch (UnsupportedEncodingException e)
            {
                throw new ARWSException("OTHER_ERROR", e.getMessage(), e);
            } catch (Exception e)
            {
                // Any other failure while writing or serializing becomes OTHER_ERROR with the
                // original as cause.
                throw new ARWSException("OTHER_ERROR", e.getMessage(), e);
            } finally
            {
                // Closing the writer also closes the underlying stream; the later stream close is
                // a repeat and its failure is ignored.
                if (ow != null)
                {
                    try
                    {
                        ow.close();
                    } catch (IOException e)
                    {
                        // ignore
                    }
                }
                if (fileStream != null)
                {
                    try
                    {
                        fileStream.close();
                    } catch (IOException e)
                    {
                        // ignore
                    }
                }
            }
        }

        // The path uses the fixed name ns0, the file of the first namespace that got a prefix on
        // this instance.
        return dirName + "ns0.xsd";
    }

    /**
     * Returns the target namespace of the first registered schema, or null before any parse.
     */
    public String getFirstNamespace ()
    {
        if (this.schemaDomList.size() >= 1)
        {
            OneXmlSchema schema = this.schemaDomList.get(0);
            return schema.targetNamespace;
        }
        return null;
    }

    /**
     * Compares by qualified attribute name only, not by value. Example: with xmlns:tns="urn:a" on
     * the element, an incoming xmlns:tns="urn:b" counts as existing and is not copied.
     */
    boolean exists (NamedNodeMap existingNodes, Attr attr)
    {
        boolean bool = false;
        Node node = existingNodes.getNamedItem(attr.getName());

        if (node == null)
        {
            bool = false;
        } else
        {
            bool = true;
        }
        return bool;

    }
}
