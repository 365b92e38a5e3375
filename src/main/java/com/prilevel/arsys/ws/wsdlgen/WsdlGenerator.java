/*
 * Builds a WSDL 1.1 DOM document from one or more ARSWebService mappings, using the javax.wsdl API
 * for the definition and LiteralTypesGenerator plus CustomXmlSchemaParser for the types section. A
 * constructor parses the supplied schema text, and generateWsdl then creates a fresh Definition,
 * registers namespaces and walks each service's ports. Each port gets a binding, a port type, its
 * operations and their binding operations, in/out messages, the ARAuthenticate message and header,
 * and a SOAP port. The write methods share the def, namespaces, typesGenerator, schemaParser and
 * isLinked fields, so they only work inside generateWsdl after def and typesGenerator are created.
 * Messages can parse further schemas and set isLinked; those schemas are embedded or imported only
 * after the definition has been serialized to a DOM.
 */
package com.prilevel.arsys.ws.wsdlgen;

import com.ibm.wsdl.extensions.soap.SOAPAddressImpl;
import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;
import com.ibm.wsdl.extensions.soap.SOAPBodyImpl;
import com.ibm.wsdl.extensions.soap.SOAPHeaderImpl;
import com.ibm.wsdl.extensions.soap.SOAPOperationImpl;
import com.prilevel.arsys.ws.mapping.ARSMapping;
import com.prilevel.arsys.ws.mapping.ARSOperation;
import com.prilevel.arsys.ws.mapping.ARSPort;
import com.prilevel.arsys.ws.mapping.ARSWebService;
import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;
import com.prilevel.arsys.ws.wsdl.CustomXmlSchemaParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The WsdlGenerator class is responsible to generate a WSDL file based on existing mappings.
 * 
 */
public class WsdlGenerator
{
    public static final String URI_WSDL = "http://schemas.xmlsoap.org/wsdl/";

    /**
     * Name of the authentication message; writeAuthenticationHeaderInfo builds its header QName
     * from the same text "ARAuthenticate", so the two must stay equal.
     */
    public static final String AUTH_MESSAGE_NAME = "ARAuthenticate";

    /**
     * Used as the authentication element QName for document/literal ports and as the part name for
     * the other styles.
     */
    public static final String AUTH_ELEMENT_NAME = "AuthenticationInfo";

    public static final String AUTH_TYPE_NAME = "AuthenticationInfo";

    /**
     * The first entry's target namespace is used for schema parsing, the types generator and the
     * definition's targetNamespace.
     */
    protected ArrayList<ARSWebService> listWebServices = null;

    protected Definition def = null;

    /**
     * Maps namespace URI to prefix, the reverse of the def.addNamespace arguments, so a URI
     * already present is not given a second prefix.
     */
    protected HashMap<String, String> namespaces = new HashMap<String, String>();

    /**
     * Stays null until generateWsdl runs with a non-empty service list.
     */
    protected Document outputDoc = null;

    protected LiteralTypesGenerator typesGenerator = null;

    protected CustomXmlSchemaParser schemaParser = null;
    /**
     * Set from the initial schema parse and switched to true by writeMessage when any mapping's
     * schema is linked; it never returns to false. When true, parsed schemas are imported rather
     * than embedded.
     */
    protected boolean isLinked = false;

    /**
     * Replaced by the caller's buffer in the constructors and shared with the schema parser, so
     * parser warnings reach the caller.
     */
    protected StringBuffer warnings = new StringBuffer();

    /**
     * The schema info is parsed against the service's target namespace at construction time,
     * before any WSDL is generated.
     */
    public WsdlGenerator(ARSWebService ws, String schemaInfo, StringBuffer warnings)
    {
        listWebServices = new ArrayList<ARSWebService>();
        listWebServices.add(ws);
        this.warnings = warnings;

        schemaParser = new CustomXmlSchemaParser(warnings);
        schemaParser.parseSchema(ws.getTargetNamespace(), schemaInfo);
        isLinked = schemaParser.getIsLinked();
    }

    /**
     * The caller's list is stored as given, not copied. With an empty list, schemaParser stays
     * null and this object's own warnings buffer is kept; generateWsdl then does nothing and
     * returns null.
     */
    public WsdlGenerator(ArrayList<ARSWebService> ws, String schemaInfo, StringBuffer warnings)
    {
        listWebServices = ws;
        if (listWebServices.size() > 0)
        {
            this.warnings = warnings;

            schemaParser = new CustomXmlSchemaParser(warnings);
            schemaParser.parseSchema(listWebServices.get(0).getTargetNamespace(), schemaInfo);
            isLinked = schemaParser.getIsLinked();
        }
    }

    /**
     * Generates the WSDL file based on services and ports mappings
     * 
     * @return The WSDL content
     */
    public Document generateWsdl()
    {
        // An empty list skips everything and returns outputDoc, which is still null on a first
        // call.
        if (listWebServices.size() > 0)
        {
            try
            {
                // A new Definition is created on each call, but the namespaces map keeps its
                // entries from earlier calls.
                def = WSDLFactory.newInstance().newDefinition();
            }
            catch (WSDLException e)
            {
                // The checked WSDLException is wrapped because this method declares no throws
                // clause.
                throw new ARWSException(e);
            }

            // Prefix "s0" matches the prefix writeNamespaces assigns to the first service's
            // namespace.
            typesGenerator = new LiteralTypesGenerator(listWebServices.get(0).getTargetNamespace(), "s0");

            // Namespaces must be registered first, because the write methods build QNames in these
            // namespaces and writeNamespaces also sets the definition's target namespace.
            writeNamespaces();

            // This step also runs writeMessage, which can parse more schemas into schemaParser.
            // That is why the prefix map below is read only afterwards.
            writeWebServices();

            // Add the namespaces that existed in the parsed schemas
            Iterator i = schemaParser.getNsPrefixMap().keySet().iterator();
            while (i.hasNext())
            {
                String ns = (String)i.next();
                String nsPrefix = (String)schemaParser.getNsPrefixMap().get(ns);
                // A parsed prefix with the same URI overwrites the URI's entry in the local map,
                // so the schema's prefix wins over any "sN" prefix for that URI.
                def.addNamespace(nsPrefix, ns);
                // Also add it to the local map
                namespaces.put(ns, nsPrefix);
            }

            try
            {
                // The definition is serialized without a types section; the types element is added
                // to the resulting DOM afterwards.
                outputDoc = WSDLFactory.newInstance().newWSDLWriter().getDocument(def);
            }
            catch (WSDLException e)
            {
                throw new ARWSException(e);
            }

            // A null types element means no types section is written.
            Element typesElement = typesGenerator.getTypesElement();
            if (typesElement != null)
            {
                // Only embed schemas if there are no linked schemas
                if(!isLinked)
                {
                    // Embed the parsed schemas into the types element
                    schemaParser.emdedSchemas(typesElement);
                }

                // Write imports for the external schema namespaces
                typesGenerator.createImports(schemaParser.getExternalNamespaces(), isLinked);

                // Insert a deep copy of the types element as the first child of the document
                outputDoc.getDocumentElement().insertBefore(
                    outputDoc.importNode(typesElement, true), outputDoc.getDocumentElement().getFirstChild());
            }
        }

        // Returns the same document on every later call only if generateWsdl is run again; each
        // run replaces it.
        return outputDoc;
    }

    /**
     * Write the required namespaces to the WSDL file
     */
    protected void writeNamespaces()
    {
        // We need to add all the namespaces representing the services (and ports)
        for (int i = 0; i < listWebServices.size(); i++)
        {
            ARSWebService ws = listWebServices.get(i);
            // Service prefixes come from the list index: index 0 gives "s0", index 2 gives "s2".
            String prefix = "s" + i;

            if (!namespaces.containsKey(ws.getTargetNamespace()))
            {
                def.addNamespace(prefix, ws.getTargetNamespace());
                namespaces.put(ws.getTargetNamespace(), prefix);
            }

            Collection ports = ws.getPorts();
            Iterator iter = ports.iterator();
            int count = 0;
            while (iter.hasNext())
            {
                ARSPort port = (ARSPort)iter.next();
                String nspace = port.getTargetNamespace();
                // Port prefixes concatenate the service index and a counter as strings. For
                // service 1 with port namespaces A, A, B, A gets "s10", the second A is skipped
                // and B gets "s11".
                String nsprefix = "s" + i + count;
                if (!namespaces.containsKey(nspace))
                {
                    def.addNamespace(nsprefix, nspace);
                    namespaces.put(nspace, nsprefix);
                    // count only advances when a new namespace is added, so already-known port
                    // namespaces do not consume a number.
                    count++;
                }
            }
        }

        // Add other namespaces associated to this document
        def.setTargetNamespace(listWebServices.get(0).getTargetNamespace());
        // These fixed prefixes are registered after the service loop, and the local map is updated
        // so later lookups by URI find them.
        def.addNamespace("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
        namespaces.put("http://schemas.xmlsoap.org/wsdl/soap/", "soap");
        def.addNamespace("wsdl", "http://schemas.xmlsoap.org/wsdl/");
        namespaces.put("http://schemas.xmlsoap.org/wsdl/", "wsdl");
        def.addNamespace("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
        namespaces.put("http://schemas.xmlsoap.org/soap/encoding/", "soapenc");
        def.addNamespace("xsd", "http://www.w3.org/2001/XMLSchema");
        namespaces.put("http://www.w3.org/2001/XMLSchema", "xsd");
    }

    /**
     * Write webservices elements to the WSDL file
     */
    protected void writeWebServices()
    {
        // Write a service element for each web service
        for (int i = 0; i < listWebServices.size(); i++)
        {
            ARSWebService ws = listWebServices.get(i);

            // Each service writes its own bindings, port types, messages and ports into the shared
            // def.
            writeService(ws);
        }
    }

    /**
     * Write binding element
     * 
     * @param arsPort
     * @return Binding
     */
    protected Binding writeBinding(ARSPort arsPort)
    {
        Binding binding = def.createBinding();
        binding.setUndefined(false);
        // Binding name is the port name plus "SoapBinding", e.g. "Main" gives "MainSoapBinding",
        // in the port's namespace.
        binding.setQName(new QName(arsPort.getTargetNamespace(), arsPort.getName() + "SoapBinding"));

        // Binding element
        SOAPBinding soapBinding = new SOAPBindingImpl();
        // The SOAP binding style comes from the port, and the same style is repeated on every
        // soap:operation in writeBindingOperation.
        soapBinding.setStyle(arsPort.getBindingStyle());
        soapBinding.setTransportURI("http://schemas.xmlsoap.org/soap/http");
        binding.addExtensibilityElement(soapBinding);

        // The binding is added before it has a port type; writePortType attaches the port type
        // after filling in its operations.
        def.addBinding(binding);

        return binding;
    }

    /**
     * Write portType element
     * 
     * @param binding
     * @param arsPort
     */
    protected void writePortType(Binding binding, ARSPort arsPort)
    {
        PortType portType = def.createPortType();
        portType.setUndefined(false);
        portType.setQName(new QName(arsPort.getTargetNamespace(), arsPort.getName() + "PortType"));

        // a port requires an operation
        Iterator i = arsPort.getOperations().iterator();
        while (i.hasNext())
        {
            Operation oper;
            ARSOperation op = (ARSOperation)i.next();
            oper = writeOperation(binding, op.getName(), arsPort);
            writeMessages(oper, op, arsPort);
            portType.addOperation(oper);
        }

        // Write ARAuthentication message
        writeAuthenticationMessage(arsPort);

        def.addPortType(portType);

        // The port type is linked to the binding only once all operations have been added to it.
        binding.setPortType(portType);
    }

    /**
     * Write operation element
     * 
     * @param binding
     * @param operName
     * @param arsPort
     * @return Operation
     */
    protected Operation writeOperation(Binding binding, String operName, ARSPort arsPort)
    {
        Operation oper = def.createOperation();
        oper.setName(operName);
        oper.setUndefined(false);

        // Create binding operation
        writeBindingOperation(binding, oper, arsPort);

        return oper;
    }

    /**
     * Write Authentication header info
     * 
     * @param bindingInput
     * @param arsPort
     */
    protected void writeAuthenticationHeaderInfo(BindingInput bindingInput, ARSPort arsPort)
    {
        // The QName must equal the one writeAuthenticationMessage gives the ARAuthenticate message
        // in the same port namespace.
        QName qName = new QName(arsPort.getTargetNamespace(), "ARAuthenticate");

        SOAPHeader soapHeader = new SOAPHeaderImpl();
        soapHeader.setMessage(qName);

        // The part name has to match the part created in writeAuthenticationMessage: "parameters"
        // for document/literal, AUTH_ELEMENT_NAME otherwise. Any other use style leaves the header
        // without use or part.
        if (arsPort.getUseStyle().equals("literal"))
        {
            soapHeader.setUse("literal");
            soapHeader.setPart(arsPort.getBindingStyle().equals("document") ? "parameters" : AUTH_ELEMENT_NAME);
        }
        else if (arsPort.getUseStyle().equals("encoded"))
        {
            soapHeader.setPart(AUTH_ELEMENT_NAME);
            soapHeader.setUse("encoded");
            LinkedList<String> encodingList = new LinkedList<String>();
            encodingList.add("http://schemas.xmlsoap.org/soap/encoding/");
            // Encoded use needs the SOAP encoding style URI on the header, as the body gets for
            // encoded ports.
            soapHeader.setEncodingStyles(encodingList);
        }

        // Only the binding input gets the header; the binding output carries the body alone.
        bindingInput.addExtensibilityElement(soapHeader);
    }

    /**
     * Write binding operation element
     * 
     * @param binding
     * @param oper
     * @param arsPort
     */
    protected void writeBindingOperation(Binding binding, Operation oper, ARSPort arsPort)
    {
        BindingOperation bindingOper = def.createBindingOperation();
        BindingInput bindingInput = def.createBindingInput();
        BindingOutput bindingOutput = def.createBindingOutput();

        bindingOper.setName(oper.getName());
        SOAPOperation soapOper = new SOAPOperationImpl();
        // soapAction is the port namespace, a slash and the operation name, e.g. "urn:svc" and
        // "Get" give "urn:svc/Get".
        soapOper.setSoapActionURI(arsPort.getTargetNamespace() + "/" + oper.getName());

        soapOper.setStyle(arsPort.getBindingStyle());
        bindingOper.addExtensibilityElement(soapOper);

        // The header is added before the body, so it comes first among the input's extensibility
        // elements.
        writeAuthenticationHeaderInfo(bindingInput, arsPort);

        // SOAP Body
        SOAPBody soapBody = new SOAPBodyImpl();
        // Literal and encoded use come straight from the port; only encoded adds a namespace and
        // encoding styles.
        soapBody.setUse(arsPort.getUseStyle());
        if (arsPort.getUseStyle().equals("encoded"))
        {
            ARSOperation op;

            // The port namespace is the default; the input mapping's root element targetNamespace
            // overrides it when the operation, mapping and root element all exist and it is set.
            soapBody.setNamespaceURI(arsPort.getTargetNamespace());

            // A missing operation or mapping leaves the port namespace in place.
            op = arsPort.getOperation(oper.getName());
            if (op != null)
            {
                ARSMapping map = arsPort.getMapping(op.getInputMappingName());
                if (map != null)
                {
                    Element rootElement = map.getRootElement();
                    if (rootElement != null && !rootElement.getAttribute("targetNamespace").isEmpty())
                    {
                        soapBody.setNamespaceURI(rootElement.getAttribute("targetNamespace"));
                    }
                }
            }

            LinkedList<String> encodingList = new LinkedList<String>();
            encodingList.add("http://schemas.xmlsoap.org/soap/encoding/");
            soapBody.setEncodingStyles(encodingList);
        }
        // The same SOAPBody object is attached to input and output, so the output body carries the
        // namespace chosen from the input mapping.
        bindingInput.addExtensibilityElement(soapBody);
        bindingOutput.addExtensibilityElement(soapBody);

        bindingOper.setBindingInput(bindingInput);
        bindingOper.setBindingOutput(bindingOutput);

        binding.addBindingOperation(bindingOper);
    }

    /**
     * Write service element
     * 
     * @param ws
     */
    protected void writeService(ARSWebService ws)
    {
        Service service = def.createService();
        // Service name is the web service name plus "Service", in the service's target namespace.
        service.setQName(new QName(ws.getTargetNamespace(), ws.getName() + "Service"));

        // The service is added to def first; ports are attached to the same object afterwards.
        def.addService(service);

        Binding binding;

        // a service needs a port
        Collection ports = ws.getPorts();
        // A null or empty port collection yields a service with no ports.
        if (ports != null && ports.size() > 0)
        {
            Iterator iter = ports.iterator();
            while (iter.hasNext())
            {
                ARSPort port = (ARSPort)iter.next();
                // The binding is written first because both the port type and the port refer to
                // it.
                binding = writeBinding(port);
                writePortType(binding, port);
                Port wsdlport = writePort(binding, port);
                service.addPort(wsdlport);
            }
        }

        // set the description element if one exists
        if ((ws.getDescription() != null) && !ws.getDescription().isEmpty())
        {
            // The documentation element is built in a separate document. Its "wsdl:" prefix is
            // part of the tag name and matches the "wsdl" prefix registered in writeNamespaces.
            Document doc = WsdlUtil.newDocument();
            Element docElement = doc.createElement("wsdl:documentation");
            docElement.appendChild(doc.createTextNode(ws.getDescription()));
            service.setDocumentationElement(docElement);
        }
    }

    /**
     * Write port element
     * 
     * @param binding
     * @param arsPort
     * @return Port
     */
    protected Port writePort(Binding binding, ARSPort arsPort)
    {
        Port port = def.createPort();
        port.setBinding(binding);
        // Port name is the ARS port name plus "Soap", e.g. "Main" gives "MainSoap".
        port.setName(arsPort.getName() + "Soap");

        SOAPAddress addr = new SOAPAddressImpl();
        // A null or empty location writes the literal token "@LOCATION@" as the address.
        if ((arsPort.getLocationURI() != null) && !arsPort.getLocationURI().isEmpty())
        {
            addr.setLocationURI(arsPort.getLocationURI());
        }
        else
        {
            addr.setLocationURI("@LOCATION@");
        }

        port.addExtensibilityElement(addr);

        return port;
    }

    /**
     * Input and output messages are named after the operation, e.g. "Create" gives "CreateSoapIn"
     * and "CreateSoapOut". Each message is added to def after being attached to the operation.
     */
    protected void writeMessages(Operation oper, ARSOperation arOp, ARSPort arsPort)
    {
        Message msg;

        // write input
        Input input = def.createInput();
        // Both the input and output mapping names must resolve to a mapping, since writeMessage
        // reads from it directly.
        msg = writeMessage(arOp.getName() + "SoapIn", arOp.getInputTopElement(),
            arsPort.getMapping(arOp.getInputMappingName()), arsPort);
        input.setMessage(msg);
        oper.setInput(input);
        def.addMessage(msg);

        // write output
        msg = writeMessage(arOp.getName() + "SoapOut", arOp.getOutputTopElement(),
            arsPort.getMapping(arOp.getOutputMappingName()), arsPort);
        Output output = def.createOutput();
        output.setMessage(msg);
        oper.setOutput(output);
        def.addMessage(msg);
    }

    protected Message writeMessage(String messageName, String topElement, ARSMapping mapping, ARSPort arsPort)
    {
        // Parse the mapping's external schema; a linked schema marks the WSDL as linked
        if (mapping.getExternalSchema() != null)
        {
            // The external schema is parsed into the shared parser, so its namespaces and schemas
            // are included when generateWsdl finishes.
            schemaParser.parseSchema(arsPort.getTargetNamespace(), mapping.getExternalSchema());

            if (mapping.isXmlSchemaLinked())
            	isLinked = true;
        }
        
        Message msg = def.createMessage();

        // set the message qname
        QName qName = new QName(arsPort.getTargetNamespace(), messageName);
        msg.setQName(qName);
        msg.setUndefined(false);

        // Document/literal gets one element part named "parameters". Every other combination gets
        // one type-based part per mapping element.
        if (arsPort.getBindingStyle().equals("document") && arsPort.getUseStyle().equals("literal"))
        {
            Part part = def.createPart();

            // set the message parts
            QName typeQName = new QName(arsPort.getTargetNamespace(), topElement);
            part.setElementName(typeQName);
            part.setName("parameters");
            msg.addPart(part);

            // write the types; mapping modes 2 and 3 use linked schemas
            if ((mapping.getMappingMode() == 3)
                || (mapping.getMappingMode() == 2))
            {
                // The parser's prefix map is passed along so the linked element is written with
                // the prefixes of the parsed schemas.
                typesGenerator.writeLinkedTopLevelElement(topElement, mapping, schemaParser.getNsPrefixMap());
            }
            else
            {
                typesGenerator.writeTopLevelElement(topElement, mapping);
            }
        }
        else
        {
            // Walks the siblings from the first mapping element and skips text and other
            // non-element nodes. Only children whose local name is "element" become parts.
            for (Node node = ARSMapping.skipToFirstMappingElement(mapping.getMappingElement(),true); node != null; node = node.getNextSibling())
            {
                if (node.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element childElem = (Element)node;

                    if (childElem.getLocalName().equals("element"))
                    {
                        String elemName, elemType, elemComplexType, elemEnumValues, elemNamespace;

                        Part part = def.createPart();

                        elemName = childElem.getAttribute("name");
                        elemType = childElem.getAttribute("dataType");
                        elemComplexType = childElem.getAttribute("complexType");
                        elemEnumValues = childElem.getAttribute("enumValues");
                        elemNamespace = childElem.getAttribute("targetNamespace");

                        // An element with no targetNamespace attribute falls back to the port
                        // namespace.
                        if (elemNamespace == null || elemNamespace.isEmpty())
                        {
                            elemNamespace = arsPort.getTargetNamespace();
                        }

                        // Set type name
                        if ((elemComplexType != null) && !elemComplexType.isEmpty())
                        {
                            part.setTypeName(new QName(elemNamespace, elemComplexType));

                            // The complex type is generated only when it lives in the port
                            // namespace; for other namespaces only the QName reference is written.
                            if (elemNamespace.equals(arsPort.getTargetNamespace()))
                            {
                                typesGenerator.writeMappingGlobalComplexType(childElem, elemComplexType);
                            }
                        }
                        else if ((elemType != null) && !elemType.isEmpty())
                        {
                            if ((elemEnumValues != null) && !elemEnumValues.isEmpty())
                            {
                                Element simpleType = typesGenerator.writeMappingGlobalEnumType(childElem);
                                // The enum type's QName uses whatever name the generator gave the
                                // simple type it wrote.
                                part.setTypeName(new QName(arsPort.getTargetNamespace(), simpleType.getAttribute("name")));
                            }
                            else
                            {
                                // dataType is used verbatim as an XML Schema local name, so
                                // "string" becomes xsd:string.
                                part.setTypeName(new QName("http://www.w3.org/2001/XMLSchema", elemType));
                            }
                        }
                        else
                        {
                            part.setTypeName(new QName(arsPort.getTargetNamespace(), elemName + "Type"));

                            typesGenerator.writeMappingGlobalComplexType(childElem, elemName + "Type");
                        }

                        // Set part name
                        part.setName(elemName);

                        msg.addPart(part);
                    }
                }
            }
        }

        return msg;
    }

    protected void writeAuthenticationMessage(ARSPort arsPort)
    {
        Message msg = def.createMessage();

        // set the message qname
        QName qName = new QName(arsPort.getTargetNamespace(), AUTH_MESSAGE_NAME);
        msg.setQName(qName);
        msg.setUndefined(false);

        // set the message part
        Part part = def.createPart();
        // The part is added before it is configured; the setters below change the same object.
        msg.addPart(part);

        // The part shape mirrors writeAuthenticationHeaderInfo. Document/literal gives an element
        // part named "parameters" that refers to the AuthenticationInfo element. Every other
        // combination gives a type part named AuthenticationInfo.
        if (arsPort.getBindingStyle().equals("document") && arsPort.getUseStyle().equals("literal"))
        {

            // set the message parts
            QName typeQName = new QName(arsPort.getTargetNamespace(), AUTH_ELEMENT_NAME);
            part.setElementName(typeQName);
            part.setName("parameters");

            // Write Authentication element
            typesGenerator.writeAuthenticationElem();
        }
        else
        {

            // set the type name
            QName typeQName = new QName(arsPort.getTargetNamespace(), AUTH_TYPE_NAME);
            part.setTypeName(typeQName);
            part.setName(AUTH_ELEMENT_NAME);

            // Write Authentication type
            typesGenerator.writeAuthenticationType();
        }

        // The message is added once per port, even when several ports share a namespace and
        // therefore the same message QName.
        def.addMessage(msg);
    }
}
