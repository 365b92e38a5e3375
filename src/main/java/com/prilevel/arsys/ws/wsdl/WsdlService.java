/*
 * Represents one WSDL service and its SOAP ports. parseServiceBinding reads the service's
 * documentation text and builds a WsdlPortBindingOperation for each port whose binding carries a
 * soap:binding extension, keyed by port name. createMappingDoc then picks a target namespace,
 * creates an ARSWebService, lets each port add its operations and mappings, and writes the result
 * into the mapping DOM. Ports without a SOAP binding are skipped silently, but a service left with
 * no ports fails.
 */
package com.prilevel.arsys.ws.wsdl;

import com.prilevel.arsys.ws.mapping.ARSWebService;
import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPBinding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Representation of the Web Service
 */
public class WsdlService {

	protected String serviceName = null;
	protected Service service = null;
	/**
	 * Keyed by port name, so a second port with the same name replaces the first.
	 */
	protected Map<String, WsdlPortBindingOperation> wsports = null;
	protected String description = null;

	/* methods for service */
	public WsdlService(Service serv) {
		service = serv;
		// QName string in the "{namespace}localPart" form, matching the key that WsdlParser uses
		// for services.
		serviceName = service.getQName().toString();
		wsports = new HashMap<String, WsdlPortBindingOperation>();
	}

	/**
	 * Leaves service null, so setService must be called before parseServiceBinding or
	 * createMappingDoc.
	 */
	public WsdlService(){
		wsports = new HashMap<String, WsdlPortBindingOperation>();
	}
	
	protected Service getService()
	{
		return service;
	}

	protected void setService(Service serv)
	{
		service = serv;
		serviceName = service.getQName().toString(); 
	}

	protected Map getPorts() {
		return wsports;
	}

	protected void setPorts(HashMap<String,WsdlPortBindingOperation> pts)
	{
		wsports = pts;
	}

	protected void addPort(WsdlPortBindingOperation port)
	{
		if (wsports == null)
		{
			wsports = new HashMap<String, WsdlPortBindingOperation>();
		}
		wsports.put(port.getPortName(), port);
	}

	protected WsdlPortBindingOperation getPortByName(String portName)
	{
		WsdlPortBindingOperation returnOp = null;
		if (portName != null && wsports != null)
		{
			returnOp = wsports.get(portName);
		}

		return returnOp;
	}

	/**
	 * Read in the WSDL Service and port content.
	 * Port contents are further parsed into a list of Operations 
	 */
	protected void parseServiceBinding() {
		Element docElement = service.getDocumentationElement();
		// Only a text node that comes first is taken. Documentation that starts with an element or
		// comment leaves description null.
		if( docElement != null && docElement.getLocalName().equals("documentation") ){
			Node node = docElement.getFirstChild();
			if( node != null && node.getNodeType() == Node.TEXT_NODE){
				description = node.getNodeValue();
			}
		}

		Map ports = service.getPorts();
		Iterator j = ports.values().iterator();
		while (j.hasNext()) {

			SOAPBinding soapBinding = null;
			Port port = (Port)j.next();
			WsdlUtil.trace(" Port: " + port.getName());
			Binding binding = port.getBinding();

			WsdlUtil.trace(" Binding: " + binding.getQName());
			List extensibilityList = binding.getExtensibilityElements();

			Iterator k = extensibilityList.iterator();
			while (k.hasNext()) {
				Object obj = k.next();		
				// Only the first SOAPBinding extension of each binding is used.
				if (obj instanceof SOAPBinding) {
					soapBinding = (SOAPBinding)obj;	
					break;
				}
			}

			if (soapBinding != null)
			{
				WsdlPortBindingOperation wsPort = new WsdlPortBindingOperation(service, port, binding, soapBinding);
				// May throw when the binding has no operations, which ends parsing of this
				// service.
				wsPort.parseOperations();
				addPort(wsPort);
			}
		}

		if (wsports.isEmpty()){
			throw new ARWSException("INVALID_WSDL", "Cannot find supported SOAP binding");
		}
	}


	public void createMappingDoc(Document mappingDom, String wsdlNamespace, XMLSchemaParser schemaParser, Definition def, StringBuffer warnings){
		// Only the local part is used here, unlike the field, which holds the full QName string.
		String serviceName = service.getQName().getLocalPart();

		String targetNamespace = "";
		Iterator iter = wsports.values().iterator();
		WsdlPortBindingOperation port = null;
		WsdlOperation firstOp = null;
		// The port that decides the namespace is the first in HashMap iteration order, not in WSDL
		// order.
		if( iter.hasNext() ){
			port = (WsdlPortBindingOperation)iter.next();
			
		}
		if( port != null){
			// Non-empty for ports built by parseServiceBinding, since parseOperations throws on an
			// empty binding.
			firstOp = (port.operationsList).get(0);
		}
		// With encoded use, the namespace comes from the first operation's input soap:body;
		// otherwise it is the binding QName's namespace. A null or empty result falls back to
		// wsdlNamespace.
		if( firstOp != null && firstOp.getUseStyle().equals("encoded")){
			targetNamespace = firstOp.getInputBody().getNamespaceURI();
		}else if( port != null && port.getBinding() != null ){
			targetNamespace = port.getBinding().getQName().getNamespaceURI(); 
		}
		if( targetNamespace == null || targetNamespace.length() == 0 ){
			targetNamespace = wsdlNamespace;
		}

		ARSWebService ws = new ARSWebService(serviceName, targetNamespace, description);
		iter = wsports.values().iterator();

		while (iter.hasNext())
		{
			port = (WsdlPortBindingOperation) iter.next();
			port.createMappingDoc(ws, mappingDom, schemaParser, def, warnings);		
		}

		// Runs after every port has been added, so the generated XML covers all of them.
		ws.generateXML(mappingDom);
	}


}
