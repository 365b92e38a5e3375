/*
 * Builds the wsdl:types section of a WSDL as an XML Schema DOM, turning mapping elements (element,
 * attribute, choice and wrapping containers) into xsd:element, xsd:attribute, xsd:complexType and
 * enumerated xsd:simpleType definitions. The constructor creates one owner document and a
 * wsdl:types element wrapping an xsd:schema, and every write method appends to that schema. Named
 * complex types and enumeration types are cached, so a repeated reference reuses one definition.
 * writeTopLevelElement enters writeMappingGlobalComplexType, which recurses through
 * addChildrenToComplexElem and writeMappingElement. createImports puts imports at the front of the
 * schema, so it can run after the types are written.
 */
package com.prilevel.arsys.ws.wsdlgen;

import com.prilevel.arsys.ws.mapping.ARSMapping;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LiteralTypesGenerator
{
    
    /**
     * Maps a complex type name to its xsd:complexType. The global-type paths consult it before
     * creating a type, so each name is defined once there; writeAuthenticationType only registers
     * into it.
     */
    protected HashMap<String, Element> complexTypesHash = new HashMap<String, Element>();
    /**
     * Keyed by the raw comma-separated enumValues string rather than by field name, so two fields
     * with the same value list share the first one's type. For example, Status and Mode both
     * listing "A,B" both reference StatusType.
     */
    protected HashMap<String, Element> enumHash = new HashMap<String, Element>();
    /**
     * Owner document for every node this class creates; nodes from another document could not be
     * appended to the schema without importing them.
     */
    protected Document typesDocumentHolder = null;
    protected Element wsdlTypesElem = null;
    protected Element schemaElem = null;
    protected String targetNamespace = null;
    protected String prefix = null;

    public LiteralTypesGenerator(String targetNamespace, String prefix)
    {
        this.targetNamespace = targetNamespace;
        this.prefix = prefix;
        // The wsdl:types element is created but never appended to this document; callers reach it
        // through getTypesElement.
        typesDocumentHolder = WsdlUtil.newDocument();
        wsdlTypesElem = typesDocumentHolder.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:types");
        schemaElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:schema");
        wsdlTypesElem.appendChild(schemaElem);
        schemaElem.setAttributeNS(null, "targetNamespace", targetNamespace);
        // With qualified form, local elements declared inside the complex types must carry the
        // target namespace in instance documents.
        schemaElem.setAttributeNS(null, "elementFormDefault", "qualified");
    }

    public Element getTypesElement()
    {
        return wsdlTypesElem;
    }
    
    public void writeTopLevelElement(String topElement, ARSMapping mapping)
    {
        // The global element is appended before its type, and the type is written only if no type
        // of that name is cached yet.
        Element elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
        schemaElem.appendChild(elem);
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", topElement);
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", prefix + ":" + mapping.getName());
        writeMappingGlobalComplexType(mapping.getMappingElement(), mapping.getName());

    }
    // topElement is the top-level element name associated with the mapping
    protected Element writeLinkedTopLevelElement(String topElement, ARSMapping mapping, HashMap nsPrefixMap)
    {
        // Returns null in mode 3, where the type lives in an external schema. Otherwise it returns
        // the complex type named after the mapping. A cached type is returned without rebuilding,
        // but a new top-level element is still appended on every call.
        Element topElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
        schemaElem.appendChild(topElem);
        topElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", topElement);
        // mapping mode 3: the type is taken from the external schema
        if (mapping.getMappingMode() == 3) 
        {
              // nsPrefixMap maps a namespace URI to the prefix declared for it. Here it is keyed
              // by the mapping's external namespace.
              String nsPrefix = (String) nsPrefixMap.get(mapping.getExternalNamespace());
              topElem.setAttributeNS(mapping.getExternalNamespace(), "type", 
                  nsPrefix +":" + mapping.getExternalGlobalName());  
              return null;
        }
        topElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", prefix + ":" + mapping.getName());
        Element complexElem = complexTypesHash.get(mapping.getName());
        // A second top-level element for the same mapping shares the existing type instead of
        // getting a second sequence of refs.
        if (complexElem != null) return complexElem;
        complexElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:complexType");   
        complexElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", mapping.getName());
        schemaElem.appendChild(complexElem);
        complexTypesHash.put(mapping.getName(), complexElem);
        Element sequenceElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:sequence");
        complexElem.appendChild(sequenceElem);
        // Walks the siblings that start at the node returned by skipToFirstMappingElement. Only
        // element nodes whose local name is "element" become refs, each prefixed by looking up its
        // own targetNamespace attribute; all other nodes are skipped.
        for (Node node = ARSMapping.skipToFirstMappingElement(mapping.getMappingElement(), true); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element childElem = (Element) node;
                if (childElem.getLocalName().equals("element")) {                                                         
                    String namespaceURI = childElem.getAttribute("targetNamespace");
                    String nsPrefix = (String) nsPrefixMap.get(namespaceURI);   
                    Element elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
                    elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "ref", nsPrefix + ":" + childElem.getAttribute("name"));
                    sequenceElem.appendChild(elem);   
                } 
            }
        }  
        return complexElem;
    }
    
    protected Element writeMappingGlobalComplexType(Element mappingElem, String name) 
    {
        // Get-or-create: a cached type is returned as is, even if this mappingElem has different
        // children.
        Element complexElem = complexTypesHash.get(name);
        if (complexElem == null) {
            complexElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:complexType");
            complexElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", name);
            schemaElem.appendChild(complexElem);
            // Registered before the children are walked. A descendant naming the same complexType
            // then gets the cached element back instead of recursing without end.
            complexTypesHash.put(name, complexElem);
            addChildrenToComplexElem(complexElem, null, mappingElem);
        }
        return complexElem;
    }
    
    protected Element writeMappingComplexType(Element mappingElem)
    {
        // Anonymous type with no name attribute. It is not cached, so each call builds a fresh
        // copy to nest inside one element.
        Element complexElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:complexType");
        Element parentElement = writeParentElem(complexElem, mappingElem);
        addChildrenToComplexElem(complexElem, parentElement, mappingElem);
        return complexElem;
    }
    
    protected Element writeAuthenticationElem() {
        // Each call appends another AuthenticationInfo element and another type, because
        // writeAuthenticationType does not check the cache.
        Element elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
        schemaElem.appendChild(elem);
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", "AuthenticationInfo");
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", prefix + ":AuthenticationInfo");
        writeAuthenticationType();
        return elem;
    }
    
    protected Element writeAuthenticationType() 
    {
        Element complexElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:complexType");
        complexElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", "AuthenticationInfo");
        schemaElem.appendChild(complexElem);
        Element sequenceElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:sequence");
        complexElem.appendChild(sequenceElem);
        // All five fields are xsd:string. userName and password are required; the other three get
        // minOccurs="0".
        addAuthenticationElement(sequenceElem, "userName", true);
        addAuthenticationElement(sequenceElem, "password", true);
        addAuthenticationElement(sequenceElem, "authentication", false);
        addAuthenticationElement(sequenceElem, "locale", false);
        addAuthenticationElement(sequenceElem, "timeZone", false);
        // Registering the type here lets a later writeMappingGlobalComplexType for the name
        // "AuthenticationInfo" reuse it.
        complexTypesHash.put("AuthenticationInfo", complexElem);
        return complexElem;
    }
    
    protected void addAuthenticationElement(Element sequenceElem, String name,
                    boolean required) {
        String type = "string"; 
        Element elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", name);
        elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", "xsd:" + type);
        if (!required) {
            elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "minOccurs", "0");
        }
        sequenceElem.appendChild(elem);        
    }
    /**
     * Copies occurrence and default constraints from the mapping onto the schema node. The value
     * "1" is omitted because it is the XSD default. For example, minOccurs="0" with
     * maxOccurs="unbounded" copies both, while minOccurs="1" copies nothing.
     */
    protected void addOtherAttributes(Element mappingElem, Element elem) {
        if (mappingElem.getLocalName().equals("element")) {
            String minOccurs = mappingElem.getAttribute("minOccurs");
            if (minOccurs != null && !minOccurs.isEmpty() && !minOccurs.equals("1") ) {
                elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "minOccurs", minOccurs);              
            }    
            String maxOccurs = mappingElem.getAttribute("maxOccurs");
            if (maxOccurs != null && !maxOccurs.isEmpty() && !maxOccurs.equals("1")) {
              elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "maxOccurs", maxOccurs);             
            }
            String nillable = mappingElem.getAttribute("nillable");
            // Accepts "1", "true" or "True", and always writes the normalized value "true".
            if (nillable != null && (nillable.equals("1") || nillable.equals("true") || nillable.equals("True"))) {
                elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "nillable", "true");
            } 
            String defaultVal = mappingElem.getAttribute("default");
            // A default is kept only when minOccurs is exactly "0". A default of "X" with
            // minOccurs absent or "1" is dropped.
            if (defaultVal != null && !defaultVal.isEmpty() && minOccurs != null && minOccurs.equals("0")) {
                elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "default", defaultVal);
            } 
        } 
        else 
            if (mappingElem.getLocalName().equals("attribute")) {
                String use = mappingElem.getAttribute("use");
                if (use != null && !use.isEmpty() && !use.equals("1") ) {
                    elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "use", use);             
                }
                String defaultVal = mappingElem.getAttribute("default");
                // DOM getAttribute returns "" for a missing attribute, so an absent use still
                // passes this test. The default is then kept unless use is exactly "required".
                if (defaultVal != null && !defaultVal.isEmpty() && use != null && !use.equals("required")) {
                    elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "default", defaultVal);
                }
            }
       
        
    }
    
    /**
     * Splits enumValues on commas into xsd:enumeration facets under an xsd:string restriction.
     * StringTokenizer drops empty tokens and keeps spaces, so "A,,B" yields A and B, and "A, B"
     * yields "A" and " B".
     */
    protected Element writeMappingGlobalEnumType(Element mappingElem) {
        String enumValues = mappingElem.getAttribute("enumValues");
        Element enumSimpleType = enumHash.get(enumValues);
        if (enumSimpleType == null) {
            Element restriction = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:restriction");
            restriction.setAttributeNS("http://www.w3.org/2001/XMLSchema", "base", "xsd:string");
            StringTokenizer tokenizer = new StringTokenizer(enumValues, ",", false);
            while (tokenizer.hasMoreTokens()) {
                Element enumeration = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:enumeration");
                enumeration.setAttributeNS("http://www.w3.org/2001/XMLSchema", "value", tokenizer.nextToken());
                restriction.appendChild(enumeration);
            }
            enumSimpleType = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:simpleType");
            enumSimpleType.appendChild(restriction);
            // Named after the first mapping element that uses this value list; for example, name
            // "Status" gives StatusType.
            enumSimpleType.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", mappingElem.getAttribute("name") + "Type");
            schemaElem.appendChild(enumSimpleType);
            enumHash.put(enumValues, enumSimpleType);
        }
        return enumSimpleType;
    }
    
  
    
    protected Element writeParentElem(Element complexElem, Element mappingElem)
    {   
        Element parentElement = null;
        // Uses xsd:all only when the attribute is exactly "true"; any other value, including
        // absent, gives xsd:sequence.
        String all = mappingElem.getAttribute("all");
        if (all != null && all.equals("true")) {
            parentElement = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:all");            
        }
        else {
            parentElement = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:sequence"); 
        }
        complexElem.appendChild(parentElement);
        return parentElement;
    }

   
    /**
     * Walks the direct children of mappingElem. Children named ROOT and unrecognized elements are
     * transparent: their own children are flattened into the current parent. Elements go into the
     * content model and attributes go onto complexElem itself. A choice opens a nested xsd:choice
     * that becomes the parent for its children, while attributes inside it still go onto
     * complexElem.
     */
    protected void addChildrenToComplexElem(Element complexElem, Element parentElement, Element mappingElem)
    {
        // Null means an outermost call, so the content model is created once here. Recursive calls
        // pass it down so that nested containers fill the same model.
        if (parentElement == null) parentElement = writeParentElem(complexElem, mappingElem);
        
        NodeList childNodes = mappingElem.getChildNodes();
        
        for (int i = 0; i < childNodes.getLength(); i++) 
        {
            Element elem = null;
            Node node = childNodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) 
            { 
                Element childElem = (Element)node;
                // This check comes before the local-name test, so even an "element" named ROOT is
                // unwrapped rather than declared.
                if (childElem.getAttribute("name").equals("ROOT")) {
                    addChildrenToComplexElem(complexElem, parentElement, childElem);
                    continue;
                }
                
                if (childElem.getLocalName().equals("element")) {
                    elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:element");
                    elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", childElem.getAttribute("name"));
                    addOtherAttributes(childElem, elem);
                    // Appended before writeMappingElement, which may nest an anonymous complexType
                    // inside this element.
                    parentElement.appendChild(elem);
                    writeMappingElement(elem, childElem);
                }
                else if (childElem.getLocalName().equals("attribute")) {
                    elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:attribute");
                    elem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "name", childElem.getAttribute("name"));
                    addOtherAttributes(childElem, elem);
                    // The content model was appended to complexElem first, so attributes always
                    // follow it, which is the order XSD requires.
                    complexElem.appendChild(elem);
                    writeMappingElement(elem, childElem);
                }
                else if (childElem.getLocalName().equals("choice")) {
                    elem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:choice");
                    parentElement.appendChild(elem);
                    // The choice's children recurse with the choice as their parent, so nested
                    // elements land inside it.
                    addChildrenToComplexElem(complexElem, elem, childElem);
                } else {
                    addChildrenToComplexElem(complexElem, parentElement, childElem);
                    continue;
                }
            }
        }
    }
    
    /**
     * Chooses the type by priority. A complexType attribute references a named global type, built
     * on first use from this mapping element's children. Otherwise dataType references an
     * enumeration type when enumValues is non-empty, or else xsd:dataType; for example,
     * dataType="int" gives type="xsd:int". With neither attribute, an anonymous complex type is
     * built from the children and nested inside typesElem.
     */
    protected void writeMappingElement(Element typesElem, Element mappingElem)
    {
        String type = mappingElem.getAttribute("dataType");
        String complexType = mappingElem.getAttribute("complexType");
        if (complexType != null && !complexType.isEmpty()) {
            // The first mapping element that uses a given complexType name defines its content,
            // and later uses reuse it even if their children differ.
            writeMappingGlobalComplexType(mappingElem, complexType);
            typesElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", prefix + ":" + complexType);
        }
        else if (type != null && !type.isEmpty())
        {
            if (mappingElem.getAttribute("enumValues") != null && !mappingElem.getAttribute("enumValues").isEmpty()) 
            {
                Element enumSimpleType = writeMappingGlobalEnumType(mappingElem);
                typesElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", prefix + ":" + enumSimpleType.getAttribute("name"));
            }
            else {
                typesElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "type", "xsd:" + type);
            }
        }
        else 
        {
            typesElem.appendChild(writeMappingComplexType(mappingElem));
        }
    }
    /**
     * externalNamespaces maps a schema location URI to its namespace, and the target namespace is
     * skipped. In non-linked mode there is one import per distinct namespace, with no
     * schemaLocation. In linked mode there is one import per URI with its schemaLocation, so a
     * namespace may be imported more than once.
     */
    public void createImports(HashMap externalNamespaces, boolean isLinked) {
        HashMap<String, String> uniqueNamespaces = new HashMap<String, String>();
        String namespace, uri;
        Iterator iterator = externalNamespaces.keySet().iterator();
        while (iterator.hasNext())
        {
            uri = (String)iterator.next();
            namespace = (String)externalNamespaces.get(uri);
            if (namespace.equals(targetNamespace)) continue;
            // The duplicate check applies only in non-linked mode; in linked mode the entries
            // written by the next line are never read.
            if (!isLinked && uniqueNamespaces.get(namespace) != null) continue;
            uniqueNamespaces.put(namespace, "");            
            Element importElem = typesDocumentHolder.createElementNS("http://www.w3.org/2001/XMLSchema", "xsd:import");
            importElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "namespace", namespace);
            if (isLinked) {
                importElem.setAttributeNS("http://www.w3.org/2001/XMLSchema", "schemaLocation", uri);              
            }
            // Inserting at the front puts imports ahead of types already written, so the imports
            // appear in reverse of the HashMap's unspecified iteration order. On an empty schema,
            // getFirstChild is null and insertBefore appends.
            schemaElem.insertBefore(importElem, schemaElem.getFirstChild());
        }
    }
     

    
}
