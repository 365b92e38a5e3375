/*
 * Loads a WSDL from a URI into both a DOM document and a WSDL4J Definition, then turns it into an
 * XML mapping document. parseWsdl runs two phases in order. parseServiceAndBinding first fills
 * services, keyed by the service QName string. createMappingDoc then locates the XML schema:
 * inline types written to tempDir, an imported schema location, or the schema of the first
 * imported WSDL. It builds an XMLSchemaParser and has each WsdlService append its entries under a
 * "webservices" root. Because createMappingDoc only iterates services, calling it before
 * parseServiceAndBinding yields an empty root. Warnings accumulate in the caller's StringBuffer,
 * which is shared with the schema parsers.
 */
package com.prilevel.arsys.ws.wsdl;

import com.ibm.wsdl.ImportImpl;
import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WsdlParser {
	
	/* methods for operations */
	public WsdlOperation getOperation(String strService, String strPort, String operationName)
	{
		// Returns null when the service, port or operation is unknown. strService must be the
		// QName string stored by parseServiceAndBinding, in the "{namespace}localPart" form.
		WsdlOperation retOp = null;
		if(services != null)
		{								
			WsdlService service = services.get(strService);						
			if (service != null)
			{
				WsdlPortBindingOperation port = service.getPortByName(strPort);									
				if (port != null)
				{
					retOp = port.getOperation(operationName);										
				}						
			}						
		}					
		return retOp;							
	}
	public Map getOperations(String strService, String strPort)
	{
		// Returns the port's own map keyed by operation name, not a copy, or null when the service
		// or port is unknown.
		Map operations = null;
		if(services != null)
		{								
			WsdlService service = services.get(strService);						
			if (service != null)
			{
				WsdlPortBindingOperation port = service.getPortByName(strPort);									
				if (port != null)
				{
					operations = port.getOperationMap();										
				}						
			}						
		}					
		return operations;							
	}
	
	protected String wsdlUri = null;
	protected Document doc = null;
	protected Definition def = null;
	/**
	 * Keyed by Service QName toString(); services with equal QNames replace one another.
	 */
	protected Map<String,WsdlService> services = new HashMap<String, WsdlService>();
	protected String tempDir = null; // directory for writing schema files
	protected XMLSchemaParser schemaParser = null;
	protected CustomXmlSchemaParser cSchemaParser = null;
	protected String description = null;
	/**
	 * Replaced by the constructor argument, so all warnings land in the caller's buffer.
	 */
	protected StringBuffer warnings = new StringBuffer();
	
	/**
	 * Reading happens immediately. The DOM is built first and handed to readWSDL, so both views
	 * come from the same parsed document. A WSDLException is rethrown wrapped in ARWSException.
	 */
	public WsdlParser(String wsdlUri, String tempDir, StringBuffer warnings){
		this.wsdlUri = wsdlUri;
		this.warnings = warnings;
		doc = WsdlUtil.newDocument(wsdlUri, true);
		this.tempDir = tempDir;
		cSchemaParser = new CustomXmlSchemaParser(warnings);
		try {
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			def = reader.readWSDL(wsdlUri, doc);
		} catch (WSDLException e) {
			throw new ARWSException(e);
		}
	}
	
	public Document parseWsdl(){
		parseServiceAndBinding();
		return createMappingDoc();
	}
	
	/**
	 * Read in the WSDL Service and port content.
	 * Port contents are further parsed into a list of Operations 
	 */
	public void parseServiceAndBinding() {
		Iterator i = def.getServices().values().iterator();

		while (i.hasNext()) {
			Service service = (Service)i.next();
			WsdlUtil.trace("Service: " + service.getQName());
			WsdlService wsService = new WsdlService(service);
			wsService.parseServiceBinding();
			// Each service parses its ports and operations here, so an ARWSException from any
			// service aborts the whole loop.
			services.put(service.getQName().toString(), wsService);
		}
	}

	public Document createMappingDoc(){
		
		// Reset so that a repeated call never reuses a parser from an earlier run.
		schemaParser = null;
		String xmlSchemaFileName = extractSchemaFromWsdl();
		if( xmlSchemaFileName == null ){
			// Only reached when this WSDL has neither a types element nor a schema-import
			// location. Only the first import under the first key, in the map's iteration order,
			// is used.
			Map map = def.getImports();
			ArrayList keyList = new ArrayList(map.keySet());
			if( keyList.size() != 0){
				Object firstKey = keyList.get(0);
				Object importObj = map.get(firstKey);
				ArrayList importList = new ArrayList((Collection)importObj);
				ImportImpl firstImport = (ImportImpl)importList.get(0);
				// take the schema from the first imported WSDL
				String importedURI = firstImport.getLocationURI();
				// A relative location is resolved against this WSDL's own URI.
				importedURI = XMLSchemaParser.expandSystemId(importedURI, this.wsdlUri);
				// The second parser reads the imported WSDL in full, but only its schema
				// extraction is used; its services are never parsed.
				WsdlParser wparser = new WsdlParser(importedURI, tempDir, warnings);
				xmlSchemaFileName = wparser.extractSchemaFromWsdl();				
			}
			if( xmlSchemaFileName != null ){
				// This three-argument form is used when the schema came from the imported WSDL;
				// the tempDir form is used only when this WSDL's own extraction succeeded.
				schemaParser = new XMLSchemaParser(wsdlUri, xmlSchemaFileName, warnings);
			}
		}else{
			schemaParser = new XMLSchemaParser(wsdlUri, tempDir, xmlSchemaFileName, warnings);
		}
	
		Document mappingDom = null;
		mappingDom = WsdlUtil.newDocument();
		Element rootElement = mappingDom.createElementNS(null, "webservices");
		mappingDom.appendChild(rootElement);

		String targetNamespace = "";
		// Falls back to the first namespace seen by cSchemaParser, which holds data only if
		// extractSchemaFromWsdl reached parseSchema for this document.
		targetNamespace = def.getTargetNamespace();
		if( targetNamespace == null ){
			targetNamespace = cSchemaParser.getFirstNamespace();
		}
		
		Collection values = services.values();
		Iterator iter = values.iterator();

		while (iter.hasNext())
		{
			WsdlService service = (WsdlService) iter.next();
			service.createMappingDoc(mappingDom, targetNamespace, schemaParser, def, warnings);
		}

		return mappingDom;
	}
	
	/**
	 * Set by extractSchemaFromWsdl to the first types child of the root element.
	 */
	protected Element types = null;
	public String extractSchemaFromWsdl(){
		
		// Only direct children of the root are scanned, in order. The first types element ends the
		// scan. An import with a non-empty schemaLocation that comes before it returns that
		// location, resolved against wsdlUri. With neither, the method returns null.
		NodeList childNodes = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			if ( childNodes.item(i).getNodeType() == Node.ELEMENT_NODE ){
				Element child = (Element)childNodes.item(i);
				if( child.getLocalName().equals("types") ){
					types = child;
					break;
				}else if( child.getLocalName().equals("import") ){
					String importedSchemaUri = child.getAttribute("schemaLocation");
					if( importedSchemaUri != null && !importedSchemaUri.isEmpty() ){
						return XMLSchemaParser.expandSystemId(importedSchemaUri, this.wsdlUri);
					}
				}
			}			
		}		
		if( types == null ){
			return null;
		}

		ArrayList xmlnsList = new ArrayList(10); // xmlns:prefix attributes of the root element
		NamedNodeMap attrs = doc.getDocumentElement().getAttributes();
		Attr soapEncNs = null;  //xmlns:SOAP_enc
		// Prefixed xmlns declarations on the WSDL root are collected so the written schema files
		// can resolve the same prefixes.
		for (int i=0; i<attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			if( attr.getPrefix() != null && attr.getPrefix().equals("xmlns")){
				xmlnsList.add(attr);
			}  
			// Every root attribute is checked here, not only xmlns ones, and the last one whose
			// value is the SOAP encoding namespace is kept.
			if( attr.getNodeValue().equals("http://schemas.xmlsoap.org/soap/encoding/")){
				soapEncNs = (Attr)attr;
			}
		}
		cSchemaParser.parseSchema(types);
		// Returns whatever name the schema writer produces for the files placed under tempDir.
		return cSchemaParser.writeSchemasToTempDir(this.tempDir, xmlnsList, soapEncNs);
	}
}
