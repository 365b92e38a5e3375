/*
 * Models one "port" of a web-service mapping: its name, namespace, location URI, binding and use
 * styles, and the ARSMapping and ARSOperation objects it owns. Each of those is kept both in a
 * name-keyed HashMap for lookup and in a LinkedList for document order. A port is built from plain
 * values, parsed from a port DOM element, or rebuilt from an existing port against a new schema.
 * The rebuild copies the old element into a fresh document, reparses it, and swaps in mappings
 * re-resolved through XMLSchemaParser. generateXML writes the port back and records the new
 * element as this port's element.
 */
package com.prilevel.arsys.ws.mapping;

import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;
import com.prilevel.arsys.ws.wsdl.XMLSchemaParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ARSPort
{
    /**
     * Get the name of the port.
     * 
     * @return the name of the port
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the targetNamespace of the port.
     * 
     * @return the targetNamespace of the port
     */
    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    /**
     * Get the locationURI of the port.
     * 
     * @return the locationURI of the port
     */
    public String getLocationURI()
    {
        return locationURI;
    }

    /**
     * Get all the operations of the port.
     * 
     * @return a collection of all the operations in this port.
     */
    public Collection getOperations()
    {
        // The internal list itself is returned, so callers that modify it change this port's
        // operations without updating the name map.
        return operationsList;
    }

    public Collection getMappings()
    {
        return mappingsList;
    }

    public ARSOperation getOperation(String name)
    {
        // Returns null when no operation was added under that name.
        return operations.get(name);
    }

    public ARSMapping getMapping(String name)
    {
        return mappings.get(name);
    }

    /**
     * Get the binding style of the port.
     * 
     * @return the binding style of the port
     */
    public String getBindingStyle()
    {
        return bindingStyle;
    }

    /**
     * Get the use style of the port.
     * 
     * @return the use style of the port
     */
    public String getUseStyle()
    {
        return useStyle;
    }

    // name and targetNamespace of the port element
    protected String             name;

    protected String             targetNamespace;

    protected String             locationURI;

    // owned operation, key is operation name, value is ARSOperation object
    protected HashMap<String, ARSOperation>  operations     = new HashMap<String, ARSOperation>();

    protected LinkedList<ARSOperation>       operationsList = new LinkedList<ARSOperation>();

    // owned mapping, key is mapping name, value is ARSMapping object
    protected HashMap<String, ARSMapping>    mappings       = new HashMap<String, ARSMapping>();

    protected LinkedList<ARSMapping>         mappingsList   = new LinkedList<ARSMapping>();

    // binding style
    protected String             bindingStyle             = "document";

    // use style
    protected String             useStyle                 = "literal";

    /**
     * The port's DOM element. It is null for ports built from plain values until generateXML
     * assigns it, and the copying constructor reads oldPort.element, so the old port must have
     * one.
     */
    protected Element            element;

    public ARSPort(String name, String locationURI, String namespace,
            String bindingStyle, String useStyle)
    {
        this.name = name;
        this.locationURI = locationURI;
        this.bindingStyle = bindingStyle;
        this.useStyle = useStyle;
        this.element = null;
        this.targetNamespace = namespace;
    }

    // parse a new port from a port element in arWsMapping
    public ARSPort(Element elem, String serviceNamespace)
    {
        this.element = elem;
        parseXML(serviceNamespace);
    }

    public ARSPort(ARSPort oldPort, String schemaUri, String serviceNamespace,
            StringBuffer warnings)
    {
        // One schema parser is created here and shared by every mapping rebuilt in the loop below.
        XMLSchemaParser schemaParser = new XMLSchemaParser(schemaUri, warnings);

        Document doc = WsdlUtil.newDocument();
        // The deep import gives this port its own copy, so setting the schema location and
        // replacing mapping elements below does not alter the old port's document.
        doc.appendChild(doc.importNode(oldPort.element, true));
        this.element = doc.getDocumentElement();

        // Parsing the copy fills mappingsList with mappings whose elements live in doc; these are
        // the candidates that the loop may replace.
        parseXML(serviceNamespace);

        // change the schema location
        NodeList nsList = this.element.getElementsByTagNameNS(null,
                "externalSchema");
        // Only the first externalSchema element found anywhere under the copied port, in document
        // order, gets schemaUri as its name; a port without one is left unchanged.
        if (nsList != null && nsList.getLength() > 0)
        {
            Element e = (Element) nsList.item(0);
            e.setAttributeNS(null, "name", schemaUri);
        }

        ARSMapping mapping, oldMapping, newMapping;
        // scan the building block and resolve the mapping
        for (int i = 0; i < mappingsList.size(); i++)
        {
            mapping = mappingsList.get(i);
            // The old mapping is found by the copy's name. A mapping with no counterpart in the
            // old port keeps newMapping null and stays as parsed.
            oldMapping = oldPort.getMapping(mapping.getName());
            newMapping = null;

            if (oldMapping != null)
            {
                try
                {
                    // Mode 3 rebuilds from a complexType and mode 2 from an element, both named by
                    // the old mapping's external namespace and global name. Any other mode leaves
                    // newMapping null, so the copied mapping is kept unchanged.
                    if (oldMapping.getMappingMode() == 3)
                    {
                        // the mapping was resolved against complexType in
                        // previous version
                        QName qname = new QName(
                                oldMapping.getExternalNamespace(),
                                oldMapping.getExternalGlobalName());
                        newMapping = new ARSMapping(schemaParser, qname,
                                "complexType", doc);
                        newMapping.setMappingName(oldMapping.getName());
                    }
                    else if (oldMapping.getMappingMode() == 2)
                    {
                        QName qname = new QName(
                                oldMapping.getExternalNamespace(),
                                oldMapping.getExternalGlobalName());
                        newMapping = new ARSMapping(schemaParser, qname,
                                "element", doc);
                        newMapping.setMappingName(oldMapping.getName());
                    }

                }
                catch (ARWSException ex)
                {
                    // mapping was resolved against element or complexType in
                    // previous version
                    // if element or complexType does not exist in the new
                    // schema, use old mapping to create ARSMapping object
                    newMapping = new ARSMapping(oldMapping.getName(),
                            oldMapping.getTargetNamespace(), doc);
                    // Can not find specified element or complexType in new
                    // schema. Mapping has been cleared.
                    oldMapping.warnChildren(warnings);
                }

            }

            // The replacement is recorded in three places, list slot i, the name map and the DOM
            // tree, so the collections and the element stay consistent.
            if (newMapping != null)
            {
                newMapping.resolveMapping(mapping, warnings);
                mappingsList.set(i, newMapping);
                mappings.put(newMapping.getName(), newMapping);
                // replaceChild swaps the element in place under the same parent, keeping its
                // position among the port's children.
                mapping.getMappingElement().getParentNode().replaceChild(
                        newMapping.getMappingElement(),
                        mapping.getMappingElement());
            }
        }
    }

    public void parseXML(String serviceNamespace)
    {
        // getLocalName is null for elements created without namespace awareness, so this element
        // must come from a namespace-aware parse or createElementNS.
        if (!element.getLocalName().equals("port"))
            throw new ARWSException("OTHER_ERROR",
                    "ERROR: root element in parseWebServiceInfo should be webservice");

        // Only a missing name attribute is rejected; name="" passes and yields an empty port name.
        name = element.getAttribute("name");
        if (!element.hasAttribute("name"))
            throw new ARWSException("OTHER_ERROR",
                    "ERROR: port should have a name attribute");

        locationURI = element.getAttribute("locationURI");
        targetNamespace = element.getAttribute("targetNamespace");

        NodeList childNodes = element.getChildNodes();

        for (int i = 0; i < childNodes.getLength(); i++)
        {
            Node node = childNodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element elem = (Element) node;
            // Children are dispatched by local name and any other element is ignored. Duplicate
            // mapping or operation names keep the first one, through addMapping and addOperation.
            if (elem.getLocalName().equals("arDocMapping"))
            {
                ARSMapping mapping = new ARSMapping(elem);
                addMapping(mapping);
                if (targetNamespace == null)
                    targetNamespace = mapping.getTargetNamespace();
            }
            else if (elem.getLocalName().equals("operation"))
            {
                ARSOperation operation = new ARSOperation(elem);
                addOperation(operation);
            }
            else if (elem.getLocalName().equals("portProperties"))
            {
                NodeList subChildNodes = elem.getChildNodes();
                for (int j = 0; j < subChildNodes.getLength(); j++)
                {
                    Node subNode = subChildNodes.item(j);
                    if (subNode.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    Element subElem = (Element) subNode;
                    if (subElem.getLocalName().equals("portType"))
                    {
                        //here for useStyle, bindingStyle
                        String style = subElem.getAttribute("name");
                        // The style is split at the first and last spaces. For "document -
                        // literal" the first space is at index 8, giving bindingStyle "document",
                        // and the text after the last space gives useStyle "literal"; the middle
                        // "-" is dropped. A name with no space leaves both styles as they were.
                        if (style != null && !style.isEmpty())
                        {
                            int index = style.indexOf(' ');
                            if (index > -1)
                            {
                                bindingStyle = style.substring(0, index);
                                int lastIndex = style.lastIndexOf(' ');
                                if (lastIndex > -1)
                                {
                                    useStyle = style.substring(lastIndex + 1,
                                            style.length());
                                }
                            }
                        }
                    }
                }

            }
        }

        // Because getAttribute yields "" for a missing attribute, an absent targetNamespace
        // usually arrives here as empty and falls back to the enclosing service's namespace.
        if (targetNamespace == null || targetNamespace.isEmpty())
        {
            targetNamespace = serviceNamespace;
        }
    }

    public Element getElement()
    {
        return element;
    }

    public void generateXML(Document parent, Element serviceElem)
    {
        // Add the port element
        Element portElem = parent.createElementNS(null, "port");
        portElem.setAttributeNS(null, "name", getName());
        portElem.setAttributeNS(null, "targetNamespace", getTargetNamespace());
        portElem.setAttributeNS(null, "locationURI", getLocationURI());

        // The newly created element replaces the old reference, so a later copying constructor
        // imports the generated element.
        this.element = portElem;
        serviceElem.appendChild(portElem);

        Element portType = parent.createElementNS(null, "portType");
        // Written as "style - use", the same spaced form that parseXML splits back into the two
        // styles.
        portType.setAttributeNS(null, "name", getBindingStyle() + " - "
                + getUseStyle());
        Element portProperties = parent.createElementNS(null, "portProperties");
        portProperties.appendChild(portType);
        portElem.appendChild(portProperties);

        // All mappings are written before any operation, each group in list order, so regenerated
        // XML follows insertion order rather than the order of the original document.
        Iterator i = getMappings().iterator();

        while (i.hasNext())
        {
            ARSMapping mapping = (ARSMapping) i.next();
            mapping.generateXML(portElem);
        }

        i = getOperations().iterator();
        while (i.hasNext())
        {
            ARSOperation operation = (ARSOperation) i.next();
            operation.generateXML(portElem);
        }
    }

    public void addOperation(ARSOperation operation)
    {
        // If a name is already present the operation is silently dropped from both collections. A
        // null name is a valid HashMap key, so it is stored only once.
        if (!operations.containsKey(operation.getName()))
        {
            operations.put(operation.getName(), operation);
            operationsList.add(operation);
        }
    }

    public void addMapping(ARSMapping mapping)
    {
        if (!mappings.containsKey(mapping.getName()))
        {
            mappings.put(mapping.getName(), mapping);
            mappingsList.add(mapping);
        }
    }
}
