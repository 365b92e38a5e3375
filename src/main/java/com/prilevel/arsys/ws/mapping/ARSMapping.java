/*
 * Builds and holds a document mapping: an "arDocMapping" element that wraps an "element" named
 * ROOT. It is either read back from an existing mapping element or generated from WSDL messages,
 * WSDL parts or schema QNames through XMLSchemaParser. Each generating constructor sets name,
 * targetNamespace, mappingMode and generateXsiType before calling createMappingRootElement, which
 * reads those fields. The SOAP header methods prepend a SOAPHeader element under ROOT and flag the
 * user name and password fields of recognised authentication headers. resolveMapping walks an
 * older mapping and this one in step with filtered TreeWalkers, carries form and field mappings
 * across to matching elements, and writes warnings for those it cannot place.
 */
package com.prilevel.arsys.ws.mapping;

import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.wsdl.XMLSchemaParser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public class ARSMapping {
	/**
	 * Set only by the three XMLSchemaParser constructors; it stays null for mappings read from a
	 * DOM element or created empty.
	 */
	public XMLSchemaParser schemaParser = null;
	
	/**
	 * Returns one of MAPPING_INTERNAL, MAPPING_EXTERNAL_ELEMENT or MAPPING_EXTERNAL_COMPLEXTYPE.
	 */
	public int getMappingMode() {
		return mappingMode;
	}

	/**
	 * Stays internal unless a constructor picks an external mode; createMappingRootElement turns
	 * this value into the schemaSource attribute.
	 */
	protected int mappingMode = MAPPING_INTERNAL;
	/**
	 * Together with WS_SECURITY, this identifies a WS-Security header whose UsernameToken fields
	 * get flagged in addSoapSubHeader.
	 */
	public static final String WS_TARGET_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	public static final String WS_SECURITY = "Security";
	/**
	 * Written as the document authType when a WS-Security UsernameToken header is recognised;
	 * "ARAuth" is used for AuthenticationInfo headers.
	 */
	private static final String WS_UT_AUTH = "UTAuth";
	protected Element mappingElement = null;
	protected Element rootElement = null;
	protected String name;
	protected String targetNamespace;
	protected boolean generateXsiType = false;

	public static final int MAPPING_INTERNAL = 1;
	public static final int MAPPING_EXTERNAL_ELEMENT = 2;
	public static final int MAPPING_EXTERNAL_COMPLEXTYPE = 3;
    protected String externalSchema = null;
    protected boolean xmlSchemaLinked = false;
    protected String externalGlobalName;
    protected String externalNamespace;

    public String getName() { return name; }
	public Element getMappingElement() { return mappingElement; }
	public Element getRootElement() { return rootElement; }
	public String getTargetNamespace() { return targetNamespace; }
	public boolean getGenerateXsiType() { return generateXsiType; }



	public boolean isXmlSchemaLinked() {
		return xmlSchemaLinked;
	}

	public String getExternalSchema() {
		return externalSchema;
	}

	public String getExternalGlobalName() {
		return externalGlobalName;
	}

	public String getExternalNamespace() {
		return externalNamespace;
	}


    /**
     * Appends the schema for one header part to soapHeaderElem. An element part is also checked
     * for one of two credential shapes, and its user name and password fields are then marked with
     * arUsername and arPassword. A type part is parsed straight into soapHeaderElem, and a part
     * with neither throws.
     */
    private void addSoapSubHeader(XMLSchemaParser schemaParser, Document mappingDom, Element soapHeaderElem, Part soapHeaderPart) {
		if (soapHeaderPart.getElementName() != null) {
			String authType = null;
			Element soapHeaderSubElement = schemaParser.parseSchemaForElement(mappingDom, soapHeaderPart.getElementName());
			soapHeaderElem.appendChild(soapHeaderSubElement);

			String tagName = soapHeaderSubElement.getTagName();
			String attrName = soapHeaderSubElement.getAttribute("name");
			String targetNamespace = soapHeaderSubElement.getAttribute("targetNamespace");

			// Only an AuthenticationInfo element, or a Security element declared in the
			// WS-Security namespace, is checked for credential fields; any other header is
			// appended unchanged.
			if ((tagName.equals("element") && attrName.equals("AuthenticationInfo")) ||
				(attrName.equals(WS_SECURITY) && targetNamespace != null && targetNamespace.equals(WS_TARGET_NAMESPACE))) {

				Element firstField;
				if (attrName.equals("AuthenticationInfo")) {
					firstField = (Element)soapHeaderSubElement.getFirstChild();
					// Any mismatch in the expected child layout returns early: the header stays
					// appended, but no field is flagged and no authType is set.
					if (firstField == null || !firstField.getTagName().equals("element") || firstField.getAttribute("name") == null || !firstField.getAttribute("name").equals("userName"))
						return;
	
					Element secondField = (Element)firstField.getNextSibling();
					if (secondField == null || !secondField.getTagName().equals("element") || secondField.getAttribute("name") == null || !secondField.getAttribute("name").equals("password"))
						return;
	
					firstField.setAttributeNS(null, "arUsername", "true");
					secondField.setAttributeNS(null, "arPassword", "true");
					authType = "ARAuth";
				}

				if (attrName.equals(WS_SECURITY)) {
					Element usernameToken = (Element)soapHeaderSubElement.getFirstChild();
					if (usernameToken == null || !usernameToken.getTagName().equals("element") || usernameToken.getAttribute("name") == null || !usernameToken.getAttribute("name").equals("UsernameToken"))
						return;
					firstField = (Element)usernameToken.getFirstChild();
					if (firstField == null || !firstField.getTagName().equals("element") || firstField.getAttribute("name") == null || !firstField.getAttribute("name").equals("Username"))
						return;
					
					Element secondField = (Element)firstField.getNextSibling();
					if (secondField == null || !secondField.getTagName().equals("element") || secondField.getAttribute("name") == null || !secondField.getAttribute("name").equals("Password"))
						return;
					
					firstField.setAttributeNS(null, "arUsername", "true");
					secondField.setAttributeNS(null, "arPassword", "true");
					authType = WS_UT_AUTH;

					// A Type attribute declared on Password is removed so that only the password
					// value remains in the mapping.
					Element typeAttribute = (Element)secondField.getFirstChild();
					if (typeAttribute != null && typeAttribute.getTagName().equals("attribute") && typeAttribute.getAttribute("name") != null && typeAttribute.getAttribute("name").equals("Type")) {
						secondField.removeChild(typeAttribute);
					}
				}

				if (authType != null) {
					Element wsselem = mappingDom.getDocumentElement();
					if (wsselem != null && wsselem.getTagName().equals("webservices")) {

						// An authType that is already present is kept, so with several recognised
						// headers the first one processed decides the value.
						String authVal = wsselem.getAttribute("authType");
						if (authVal == null || authVal.length() == 0)
							wsselem.setAttributeNS(null, "authType", authType);

					}
				}
			}
		} else if (soapHeaderPart.getTypeName() != null) {
			schemaParser.parseSchemaForType(soapHeaderElem, soapHeaderPart.getTypeName());
		} else {
			throw new ARWSException("INVALID_WSDL", "Part must have element or type");
		}
	}


	/**
	 * Rebuilds the state from a stored arDocMapping element. ROOT is found by skipping formMapping
	 * wrappers, and the mode is inferred from ROOT's complexType attribute or from its first
	 * mapped child.
	 */
	public ARSMapping(Element mappingElement) {
		
		this.mappingElement = mappingElement;
		
		name = mappingElement.getAttribute("name");
		
		externalSchema = mappingElement.getAttribute("externalSchema");
		// An empty externalSchema attribute is normalised to null, so callers only need a null
		// check.
		if (externalSchema != null && externalSchema.length() == 0) 
			externalSchema = null;

		String temp = mappingElement.getAttribute("xmlSchemaSource");
		if (temp != null && temp.equals("linked"))
			xmlSchemaLinked = true;
		
		temp = mappingElement.getAttribute("generateXsiType");
		if (temp != null && temp.equals("true"))
			generateXsiType = true;
		
		rootElement = skipToFirstMappingElement(mappingElement,false);
		// Without a mapped element the object keeps internal mode and a null rootElement and
		// targetNamespace.
		if (rootElement == null) return;
		
		targetNamespace = rootElement.getAttribute("targetNamespace");
		
		String complexType = rootElement.getAttribute("complexType");
		if (complexType != null && complexType.length() != 0) {
			mappingMode = MAPPING_EXTERNAL_COMPLEXTYPE;
			// The split is made at the last colon because the namespace may contain colons itself.
			// For example, "urn:a:Person" gives the namespace "urn:a" and the global name
			// "Person".
			int lastColonPosition = complexType.lastIndexOf(':');
			if (lastColonPosition > -1) {
				externalNamespace = complexType.substring(0,lastColonPosition);
				externalGlobalName = complexType.substring(lastColonPosition+1,complexType.length());
			} else {
				// A complexType without a namespace prefix takes its namespace from the first
				// mapped element inside ROOT, or "" when there is none.
				Element firstChild = skipToFirstMappingElement(rootElement,true);
				if (firstChild != null)
					externalNamespace = firstChild.getAttribute("targetNamespace");
				else 
					externalNamespace = "";
				externalGlobalName = complexType;
			}
		} else {
			// check if it is an external element...
			
			Element firstChild = skipToFirstMappingElement(rootElement,true);
			// The mapping counts as an external element only when its first mapped child declares
			// a non-empty namespace that differs from ROOT's; otherwise the mode stays internal.
			if (firstChild != null && firstChild.getAttribute("targetNamespace").length() != 0) {
				if (!targetNamespace.equals(firstChild.getAttribute("targetNamespace"))) {
					mappingMode = MAPPING_EXTERNAL_ELEMENT;
					externalNamespace = firstChild.getAttribute("targetNamespace");
					externalGlobalName = firstChild.getAttribute("name");
				}
						
				
			}
		}	
	}
	
	/**
	 * Text and comment nodes are passed over; the result is null when elem has no element
	 * children.
	 */
	public static Element getFirstChildElement(Element elem) {
		NodeList childNodes = elem.getChildNodes();
		for (int i=0; i<childNodes.getLength(); i++) {
			Node n = childNodes.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element)n;
		}
		
		return null;
	}
	
	/**
	 * This method allows you to skip over subelements with a local name of 
	 * "formMapping" and check the first child element.
	 * <br>
	 * if rootElementFilterCheck = true then an element named "ROOT" is
	 * descended into instead of being returned
	 * 
	 * see the inner class called FieldAndFormFilter for the filtering of
	 * element nodes used in TreeWalkers
	 * 
	 * @param elem Element (to check)
	 * @param rootElementFilterCheck whether to look inside an element named "ROOT"
	 * @return Element (the first mapping element found)
	 */
	
	public static Element skipToFirstMappingElement(Element elem, boolean rootElementFilterCheck) {
		// Only the first child that is a formMapping or an element decides the result; other
		// element children, such as schema wrappers, are passed over. Descending into ROOT passes
		// false, so a nested ROOT would be returned rather than entered again.
		NodeList children =  elem.getChildNodes();
		for(int i=0; i<children.getLength();i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element childElem = (Element)child;
				
				if (childElem.getLocalName().equals("formMapping"))
					return skipToFirstMappingElement(childElem,rootElementFilterCheck);
				
				if (childElem.getLocalName().equals("element")) {
						if (rootElementFilterCheck && childElem.getAttribute("name").equals("ROOT"))
							return skipToFirstMappingElement(childElem,false);
						else 
							return childElem;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * RPC-style constructor: each part of the message becomes one child of ROOT, in the message's
	 * part order.
	 */
	public ARSMapping(XMLSchemaParser schemaParser, Message message, String targetNamespace, Document mappingDom, String useStyle) {
        this.schemaParser = schemaParser;

        name = message.getQName().getLocalPart();
		this.targetNamespace = targetNamespace;

		// generateXsiType must be set before createMappingRootElement so that the flag is written
		// onto the mapping element.
		if (useStyle.equals("encoded")) { generateXsiType = true; }
		mappingMode = MAPPING_EXTERNAL_ELEMENT;
		
		createMappingRootElement(mappingDom);

		Iterator<Part> i = message.getOrderedParts(null).iterator();
		while (i.hasNext()) {
			Part part = i.next();
			Element partElement = null;

			if (part.getElementName() != null) {
				if (schemaParser == null)
					throw new ARWSException("INVALID_WSDL", "part has an element name, but there is no <types> section in WSDL");

				partElement = schemaParser.parseSchemaForElement(mappingDom, part.getElementName());
			} else if (part.getTypeName() != null) {
				partElement = mappingDom.createElementNS(null, "element");
				partElement.setAttributeNS(null, "name", part.getName());

				if (schemaParser != null) {
                    partElement.setAttributeNS(null, "targetNamespace", targetNamespace);
                    // A type part gets the elementFormDefault of the target namespace when a
                    // schema is present, and "unqualified" otherwise.
                    partElement.setAttributeNS(null, "form", schemaParser.getElementFormDefault(targetNamespace));
                } else {
					partElement.setAttributeNS(null, "form", "unqualified");
                }

				if (useStyle.equals("literal")) {
					if (schemaParser == null)
						throw new ARWSException("INVALID_WSDL", "part is literal, has a type name, but there is no <types> section in WSDL");
					schemaParser.parseSchemaForType(partElement, part.getTypeName());
				} else if (useStyle.equals("encoded")) {

					// For encoded use, a built-in XML Schema type keeps its local name as
					// dataType; for example, an int type becomes dataType "int". Any other type is
					// carried as XML text in a string.
					if (part.getTypeName().getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema")) { 
						partElement.setAttributeNS(null, "dataType", part.getTypeName().getLocalPart());
					} else {

						// non-schema types are mapped as XML content in a string
						partElement.setAttributeNS(null, "dataType", "string");  
						partElement.setAttributeNS(null, "xmlType", "true");
					}
				}
			}

			rootElement.appendChild(partElement);
		}
	}
	
	/**
	 * Document-style constructor: the part's global element or type is expanded directly under
	 * ROOT, so ROOT stands in for the part element itself.
	 */
	public ARSMapping(XMLSchemaParser schemaParser, Part part, Document mappingDom, String useStyle, boolean replaceRoot) {
        this.schemaParser = schemaParser;

        if (schemaParser == null)
			throw new ARWSException("INVALID_WSDL", "document style wsdl must have a <types> section");
		
		if (useStyle.equals("encoded")) { generateXsiType = true; }		
		
		if (part.getElementName() != null) {
			name = part.getElementName().getLocalPart();
			targetNamespace = part.getElementName().getNamespaceURI();
			mappingMode = MAPPING_EXTERNAL_ELEMENT;
			createMappingRootElement(mappingDom);

			Element partElement = schemaParser.parseSchemaForElement(mappingDom, part.getElementName());
			
			// <root element..> - > <sequence> -> then children elements...
			// <root element..> - > <complexType> -> <sequence> -> then children elements...
			NodeList partElementChildren = partElement.getChildNodes();			
			// The count is read before the loop because each append moves a node out of this live
			// list and shortens it.
			int count = partElementChildren.getLength();
			if (count == 0) {
				// could have a dataType attribute in <rootxxx dataType="string" ..
				Node dataTypeAttr = partElement.getAttributeNode("dataType");
				// A childless element is kept only when it carries a simple dataType; otherwise
				// ROOT is left empty.
				if (dataTypeAttr != null)
					rootElement.appendChild(partElement);
			} else {
				// appending moves each child, so the first item is always the next one
				for (int i=0; i<count; i++) {
					rootElement.appendChild(partElementChildren.item(0));
				}
			}

		} else if (part.getTypeName() != null) {
			name = part.getTypeName().getLocalPart();
			targetNamespace = part.getTypeName().getNamespaceURI();
			mappingMode = MAPPING_EXTERNAL_COMPLEXTYPE;
			createMappingRootElement(mappingDom);
			// For a type part, the complex type's content is parsed straight into ROOT, with no
			// wrapping element.
			schemaParser.parseSchemaForType(rootElement, part.getTypeName());
		} else {
			throw new ARWSException("INVALID_WSDL", "Part must have element or type");
		}
	}
	
	/**
	 * Builds a mapping for a global schema component. A qNameType of "complexType" selects
	 * complex-type mode; any other value is treated as a global element.
	 */
	public ARSMapping(XMLSchemaParser schemaParser, QName qName, String qNameType, Document mappingDom) {
        this.schemaParser = schemaParser;

        if (schemaParser == null)
			throw new ARWSException("INVALID_XSD", "xml schema parsing should have valid schema");
		
		if (qName == null)
			throw new ARWSException("INVALID_XSD", "missing namespace");

		name = qName.getLocalPart();
		targetNamespace = qName.getNamespaceURI();
		if (qNameType.equals("complexType"))
			mappingMode=MAPPING_EXTERNAL_COMPLEXTYPE;
		else 
			mappingMode=MAPPING_EXTERNAL_ELEMENT;
		
		createMappingRootElement(mappingDom);
			
		if (qNameType.equals("complexType")) {
			schemaParser.parseSchemaForType(rootElement, qName);

			// store the qualified type name on the root element
			String complexName = (qName.getNamespaceURI().length()>0 ? qName.getNamespaceURI() + ":" : "") + qName.getLocalPart();
			rootElement.setAttributeNS(null, "complexType", complexName);
		} else {
			Element topLevelElement = schemaParser.parseSchemaForElement(mappingDom, qName);
			rootElement.appendChild(topLevelElement);
		}
	}	
	
	/**
	 * Create an empty mapping with the given name and namespace
	 * 
	 * 
	 * @param name
	 * @param targetNamespace
	 * @param mappingDom
	 */
	
	public ARSMapping(String name, String targetNamespace, Document mappingDom) {
		this.name = name;
		this.targetNamespace = targetNamespace;

		createMappingRootElement(mappingDom);
		
	}
	
	/**
	 * Builds arDocMapping > element name="ROOT". It must run after name, targetNamespace,
	 * generateXsiType and mappingMode are set, because it copies them into attributes.
	 */
	protected void createMappingRootElement(Document mappingDom) {
		rootElement = mappingDom.createElementNS(null, "element");
		rootElement.setAttributeNS(null, "name", "ROOT");
		rootElement.setAttributeNS(null, "targetNamespace", targetNamespace); 
		
		mappingElement = mappingDom.createElementNS(null, "arDocMapping");
		mappingElement.setAttributeNS(null, "name", name);
		mappingElement.appendChild(rootElement);
		if (generateXsiType) 
			mappingElement.setAttributeNS(null, "generateXsiType", "true");

		if (mappingMode == MAPPING_INTERNAL)
			mappingElement.setAttributeNS(null, "schemaSource", "generated");
		else
			mappingElement.setAttributeNS(null, "schemaSource", "imported");
	}

	/**
	 * Keeps the field and the name attribute of the mapping element in agreement; mappingElement
	 * must already exist.
	 */
	public void setMappingName(String name) {
		this.name = name;
		mappingElement.setAttributeNS(null, "name", name);
	}
	
	/**
	 * The header element is built in ROOT's own document and inserted as ROOT's first child, ahead
	 * of the body content.
	 */
	public void addSoapHeader(XMLSchemaParser schemaParser, Part soapHeaderPart) {
		Document mappingDom = rootElement.getOwnerDocument();
		Element soapHeaderElem = mappingDom.createElementNS(null, "element");
		soapHeaderElem.setAttributeNS(null, "name", "SOAPHeader");
		addSoapSubHeader(schemaParser, mappingDom, soapHeaderElem, soapHeaderPart);
		rootElement.insertBefore(soapHeaderElem, rootElement.getFirstChild());
	}

    /**
     * Every listed header is looked up through its message and part in the WSDL definition and
     * placed under a single SOAPHeader element, which then becomes ROOT's first child.
     */
    public void addSoapHeaderList(XMLSchemaParser schemaParser, List<SOAPHeader> soapHeaderList, Definition def) {

        Document mappingDom = rootElement.getOwnerDocument();
        Element soapHeaderElem = mappingDom.createElementNS(null, "element");
        soapHeaderElem.setAttributeNS(null, "name", "SOAPHeader");

        for (int i=0; i<soapHeaderList.size();i++) {
            SOAPHeader tempHeader = soapHeaderList.get(i);
            Message headerMessage = def.getMessage(tempHeader.getMessage());
            Part headerMessagePart = headerMessage.getPart(tempHeader.getPart());
            addSoapSubHeader(schemaParser, mappingDom, soapHeaderElem, headerMessagePart);
        }

        rootElement.insertBefore(soapHeaderElem, rootElement.getFirstChild());
    }

    /**
	 * Take the new mapping information and merge the form and field mappings
	 * of the pre-existing mapping into it where possible.
	 * 
	 * @param oldMapping previously created mapping that you wish to transfer values from
	 * @param warnings
	 */
	
	public void resolveMapping(ARSMapping oldMapping, StringBuffer warnings) {
		
		// Both walkers start at ROOT and use FieldAndFormFilter. This makes formMapping wrappers
		// transparent, so the two trees are compared by their element structure only.
		Document newDoc = getMappingElement().getOwnerDocument();
		TreeWalker newTree = ((DocumentTraversal)newDoc).createTreeWalker(rootElement, NodeFilter.SHOW_ELEMENT, new FieldAndFormFilter(), false);	
		Element newRoot = (Element)newTree.getCurrentNode();
		
		Document oldDoc = oldMapping.getMappingElement().getOwnerDocument();
		TreeWalker oldTree = ((DocumentTraversal)oldDoc).createTreeWalker(oldMapping.rootElement, NodeFilter.SHOW_ELEMENT, new FieldAndFormFilter(), false);		
		Element oldRoot = (Element)oldTree.getCurrentNode();
		
		// Both walkers must start on an element named ROOT, otherwise there is no common starting
		// point for the matching.
		if (!newRoot.getLocalName().equals("element") || !oldRoot.getLocalName().equals("element") || !newRoot.getAttribute("name").equals("ROOT") || !oldRoot.getAttribute("name").equals("ROOT"))
			throw new ARWSException("OTHER_ERROR", "Internal error, root element is absent");
		
		resolveTrees(newTree, oldTree,"", "", warnings);
	}   	
	
	/**
	 * The shallow import leaves out the children, and each attribute is then imported and set one
	 * by one on the new element.
	 */
	public static Element importElement(Document doc, Element oldElem) {
		Element newElem = (Element)doc.importNode(oldElem, false);
		
		NamedNodeMap oldNodeMap = oldElem.getAttributes();
		for (int i=0; i<oldNodeMap.getLength(); i++) {
			Attr oldAttr = (Attr)oldNodeMap.item(i);
			Attr newAttr = (Attr) doc.importNode(oldAttr, false);
			newElem.setAttributeNode(newAttr);
		}
		return newElem;
	}
	
	/**
	 * tries to match up the same element elements in the old XPath to the new XPath
	 * 
	 * @param newTree
	 * @param oldTree
	 * @param currentFormName
	 * @param currentXPath
	 * @param warnings
	 */
	
	protected void resolveTrees(TreeWalker newTree, TreeWalker oldTree, String currentFormName, String currentXPath, StringBuffer warnings) {
		Element oldElem = (Element)oldTree.getCurrentNode();
		Element newElem = (Element)newTree.getCurrentNode();

		Element oldFormMapping = getFormMapping(oldElem);
		Element oldFieldMapping = getFieldMapping(oldElem);
		
		Document doc = newElem.getOwnerDocument();
		if (oldFormMapping != null) {
			Element oldForm = getFirstChildElement(oldFormMapping);
			if (oldForm != null) {
				// Only the wrapper and its first form child are imported. newElem is then moved
				// inside the wrapper, which the filter skips, so the walker still reaches it.
				Element newForm  = importElement(doc, oldForm);

				Element newFormMapping = importElement(doc, oldFormMapping);
				newFormMapping.appendChild(newForm);
								
				// This form name is passed down, so field warnings deeper in the tree name the
				// nearest enclosing form.
				currentFormName = oldForm.getAttribute("formName");
				Node parent = newElem.getParentNode();
				parent.insertBefore(newFormMapping, newElem);
				newFormMapping.appendChild(newElem);
			}
		}
		
		if (oldFieldMapping != null) {
			Element newFieldMapping = importElement(doc, oldFieldMapping);
			// Placing the fieldMapping first is the position getFieldMapping checks.
			newElem.insertBefore(newFieldMapping, newElem.getFirstChild());
		}
			
		// do a comparison of newTree.firstChild with oldTree.firstChild to try
		// to find a perfect match before doing a warnChildren we try to find a 
		// match once and a warning once.
		
		LinkedList<Element> newChildren = new LinkedList<Element>();
		// The new children are collected up front so that each one can be claimed only once;
		// removing it from the list stops two old siblings from matching the same new element.
		Element newChild = (Element)newTree.firstChild();
		while (newChild != null) {
			newChildren.addLast(newChild);
			newChild = (Element)newTree.nextSibling();	
		}
		
		Element oldChild = (Element)oldTree.firstChild();
		while (oldChild != null) {
			
			// The path is built from old names. For example, from "" at ROOT, a child named
			// "Order" gives "Order/" for its own children.
			String newXPath = currentXPath + oldChild.getAttribute("name") + "/";
			
			boolean matched = false;
			Iterator<Element> i = newChildren.iterator();
			while (i.hasNext()) {
				newChild = i.next();
				if (newChild.getLocalName().equals(oldChild.getLocalName())) {
					if (newChild.getAttribute("name").equals(oldChild.getAttribute("name"))) {
						if (newChild.getAttribute("dataType").equals(oldChild.getAttribute("dataType"))) {
							i.remove();
							matched = true;
							break;
						}
					}
				}
			}
		
			if (matched) {
				// oldTree already stands on oldChild after firstChild or nextSibling, so only
				// newTree needs to be moved before recursing.
				newTree.setCurrentNode(newChild);
				resolveTrees(newTree,oldTree,currentFormName,newXPath,warnings);
			} else {
				warnChildren(oldTree,currentFormName,currentXPath,warnings);
			}
			oldChild = (Element)oldTree.nextSibling();

		}
		
		// Both walkers are restored so that the caller's nextSibling continues from this level.
		oldTree.setCurrentNode(oldElem);
		newTree.setCurrentNode(newElem);
	}

	public Element getFormMapping(Element elem) {
		Node parent = elem.getParentNode();
		// Only a direct parent named formMapping counts; a wrapper further up is not found.
		if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE && parent.getNodeName().equals("formMapping"))
			return (Element)parent;
		
		return null;
	}
	
	public Element getFieldMapping(Element elem) {
		Element firstChild = getFirstChildElement(elem);
		// A fieldMapping is recognised only as the first element child, which is where
		// resolveTrees inserts it.
		if (firstChild != null && firstChild.getNodeName().equals("fieldMapping"))
			return firstChild;
		
		return null;
	}
	
	/**
	 * Create a tree walker off the the rootElement and walk all the children
	 * if any of them carry formMappings or fieldMappings then a
	 * warning is generated
	 * 
	 * @param warnings
	 */

	public void warnChildren(StringBuffer warnings) {
		Document doc = getMappingElement().getOwnerDocument();
		TreeWalker tree = ((DocumentTraversal)doc).createTreeWalker(rootElement, NodeFilter.SHOW_ELEMENT, new FieldAndFormFilter(), false);
		warnChildren(tree,"","",warnings);
	}
	
	/**
	 * Recursively appends one line per form mapping and per field mapping in the subtree at the
	 * walker's current node. The message path is currentXPath plus the element's name, and the
	 * line ends with the system line separator.
	 */
	public void warnChildren(TreeWalker oldTree, String currentFormName, String currentXPath, StringBuffer warnings) {
		Element oldElem = (Element)oldTree.getCurrentNode();
		Element oldFormMapping = getFormMapping(oldElem);
		Element oldFieldMapping = getFieldMapping(oldElem);
		if (oldFormMapping != null) {
			Element oldForm = getFirstChildElement(oldFormMapping);
			if (oldForm != null) {
				currentFormName = oldForm.getAttribute("formName");
				warnings.append( "WARNING: losing form mapping of " + currentXPath + oldElem.getAttribute("name") + " to FORM " + currentFormName + " in "+getName()+System.getProperty("line.separator"));
			}
		}
		
		if (oldFieldMapping != null) {
			warnings.append( "WARNING: losing field mapping of " + currentXPath + oldElem.getAttribute("name") + " to FIELD " + oldFieldMapping.getAttribute("arFieldId") + " of " + currentFormName + " in " + getName() + System.getProperty("line.separator"));
		}
		
		Element child = (Element)oldTree.firstChild();
		while (child != null) {
			// The path for the children adds this element's name, so a field two levels below ROOT
			// reads like "Order/Item".
			String newXPath = currentXPath + oldElem.getAttribute("name") + "/";
			warnChildren(oldTree,currentFormName, newXPath, warnings);
			child = (Element)oldTree.nextSibling();

		}
		
		// The walker is returned to the starting node so that a caller walking the siblings can
		// continue.
		oldTree.setCurrentNode(oldElem);
	}

	/**
	 * Inner class used to filter Nodes in DocumentTraversals.  Element,
	 * attribute and choice elements are accepted, formMapping elements are
	 * skipped so that their children are still visited, and everything else
	 * is rejected together with its subtree.
	 */
	
	public class FieldAndFormFilter implements NodeFilter {

		/**
		 * FILTER_SKIP hides a formMapping but still shows its children, while FILTER_REJECT hides
		 * the whole subtree. For this reason, elements inside a fieldMapping or any other rejected
		 * element are never visited.
		 */
		@Override
		public short acceptNode(Node node) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element elem = (Element)node;
				if (elem.getLocalName().equals("element") || elem.getLocalName().equals("attribute") || elem.getLocalName().equals("choice"))
					return NodeFilter.FILTER_ACCEPT;
				
				if (elem.getLocalName().equals("formMapping"))
					return NodeFilter.FILTER_SKIP;
			}
			return NodeFilter.FILTER_REJECT;
		}
		
	}

	/**
	 * Appends the mapping element to the serviceElement of the XML being 
	 * generated.
	 * 
	 * @param serviceElem
	 */

	public void generateXML(Element serviceElem) {
		Document doc = serviceElem.getOwnerDocument();
		if (doc == mappingElement.getOwnerDocument())
			serviceElem.appendChild(mappingElement);
	}
	
}
