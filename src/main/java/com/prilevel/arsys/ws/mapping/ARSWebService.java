package com.prilevel.arsys.ws.mapping;

import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A web service read from or written to a "webservice" element, holding its ports in the order
 * they were added.
 */
public class ARSWebService
{
    /**
     * Get the name of the web service
     * 
     * @return the name of the web service
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the target namespace of this web service
     * 
     * @return the target namespace of the web service
     */
    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    /**
     * Get the description of the web service
     * 
     * @return the description of the web service
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Get a collection of ports contained in this web service
     * 
     * @return a collection of all the web service ports
     */
    public Collection getPorts()
    {
        return portsList;
    }

    // ports in this web service, key is the port name, value is ARSPort object
    protected LinkedList<ARSPort>        portsList = new LinkedList<ARSPort>();

    /**
     * Keyed by port name. A port whose name already exists is not added, so the map and portsList
     * stay in step.
     */
    protected HashMap<String, ARSPort>   ports = new HashMap<String, ARSPort>();

    // the namespace of this web service
    protected String        targetNamespace;

    // the name of this webservice
    protected String        name;

    // the description of this webservice
    protected String        description = null;

    // the DOM Element containing the XML web service
    protected Element       element;

    public ARSWebService(String name, String targetNamespace, String description)
    {
        this.name = name;
        this.targetNamespace = targetNamespace;
        this.element = null;
        this.description = description;
    }

    // parse a new web service from a webservice element in arWsMapping
    public ARSWebService(Element elem)
    {
        this.element = elem;
        parseXML();
    }

    /**
     * The old service's element is deep-imported into a new document and reparsed there. Each port
     * is then rebuilt against the schema at schemaUri, and its element replaces the copied one.
     */
    public ARSWebService(ARSWebService oldWs, String schemaUri, StringBuffer warnings)
    {
        Document doc = WsdlUtil.newDocument();
        doc.appendChild(doc.importNode(oldWs.element, true));
        this.element = doc.getDocumentElement();
        parseXML();
        for (int i = 0; i < portsList.size(); i++)
        {
            ARSPort port = new ARSPort(oldWs.ports.get(portsList.get(i).getName()), schemaUri, targetNamespace, warnings);
            this.element.replaceChild(doc.importNode(port.getElement(), true), portsList.get(i).getElement());
            portsList.set(i, port);
            ports.put(port.getName(), port);
        }
    }

    public void parseXML()
    {
        Element rootElement = this.element;
        if (!rootElement.getLocalName().equals("webservice"))
            throw new ARWSException("OTHER_ERROR",
                    "ERROR: root element in parseWebServiceInfo should be webservice");

        this.name = rootElement.getAttribute("name");
        if (this.name == null || this.name.isEmpty())
            throw new ARWSException("OTHER_ERROR",
                    "ERROR: webservice should have a name attribute");
        this.targetNamespace = rootElement.getAttribute("targetNamespace");
        this.description = rootElement.getAttribute("description");

        // An empty namespace is derived from the name; for example, name "Sample" gives
        // "urn:Sample". Ports then receive this value as their fallback.
        if (this.targetNamespace == null || this.targetNamespace.isEmpty())
        {
            this.targetNamespace = "urn:" + this.name;
        }
        NodeList childNodes = rootElement.getChildNodes();

        for (int i = 0; i < childNodes.getLength(); i++)
        {
            Node node = childNodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element elem = (Element) node;
            if (elem.getLocalName().equals("port"))
            {
                ARSPort port = new ARSPort(elem, targetNamespace);
                addPort(port);
                if (this.targetNamespace == null)
                    this.targetNamespace = port.getTargetNamespace();
            }
        }
    }

    public void addPort(ARSPort port)
    {
        if (!ports.containsKey(port.getName()))
        {
            ports.put(port.getName(), port);
            portsList.add(port);
        }
    }

    public Element getElement()
    {
        return element;
    }

    public void generateXML(Document doc)
    {
        // Add the webservice element
        Element serviceElem = doc.createElementNS(null, "webservice");
        serviceElem.setAttributeNS(null, "name", getName());
        serviceElem.setAttributeNS(null, "targetNamespace",
                getTargetNamespace());
        // Description is omitted only when null; an empty string is still written.
        if (getDescription()!=null){
            serviceElem.setAttributeNS(null, "description", getDescription());
        }
        this.element = serviceElem;
        // doc must already have a document element; the webservice element is appended under it.
        doc.getDocumentElement().appendChild(serviceElem);

        Iterator i = getPorts().iterator();

        while (i.hasNext())
        {
            ARSPort port = (ARSPort) i.next();
            // The field was set to serviceElem just above, so every port lands under the new
            // webservice element.
            port.generateXML(doc, element);
        }
    }
}
