/*
 * Holds one service port, its binding and its SOAP binding, plus the operations parsed from that
 * binding. parseOperations wraps each binding operation in a WsdlOperation under the binding's
 * SOAP style and stores it both in an insertion-ordered list and in a map keyed by name.
 * createMappingDoc later walks the list to build an ARSPort, with an ARSMapping per input and
 * output and an ARSOperation per operation, then attaches the port to the ARSWebService. An
 * operation whose mapping fails is skipped with a warning instead of aborting the port.
 */
package com.prilevel.arsys.ws.wsdl;

import com.prilevel.arsys.ws.mapping.ARSMapping;
import com.prilevel.arsys.ws.mapping.ARSOperation;
import com.prilevel.arsys.ws.mapping.ARSPort;
import com.prilevel.arsys.ws.mapping.ARSWebService;
import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;

import org.w3c.dom.Document;

public class WsdlPortBindingOperation {

    protected String portName = null;
    protected Service service = null;
    protected Port port = null;
    protected Binding binding = null;
    protected SOAPBinding soapBinding = null;
    protected String bindingStyle = null;
    /**
     * Duplicate operation names overwrite each other here, while operationsList keeps every entry.
     */
    protected Map<String,WsdlOperation> operations = null;
    protected List<WsdlOperation> operationsList = null;


	/**
	 * Leaves port and both collections null. addOperation creates the collections lazily, but
	 * parseOperations and createMappingDoc read operationsList and port directly, so they must be
	 * set first.
	 */
	public WsdlPortBindingOperation() {

	}
	
	/**
	 * setPort reads p.getName(), so p must be non-null.
	 */
	public WsdlPortBindingOperation(Service s, Port p, Binding b, SOAPBinding sb)
	{
		setPort(p);
		service = s;
		binding = b;
		soapBinding = sb;
		
		operationsList = new LinkedList<WsdlOperation>();
		operations = new HashMap<String, WsdlOperation>();
		
	}
	
	public Service getParentService()
	{
		return service;
	}
	
	public void setParentService(Service s)
	{
		service = s;
	}
	
	public Port getPort()
	{
		return port;
	}
	
	public void setPort(Port p)
	{
		// portName is derived here, which keeps it in step with port; WsdlService uses it as the
		// port's key.
		port = p;
		portName = p.getName();
	}
	
	public String getPortName()
	{
		return portName;
	}
	
	
	public Binding getBinding()
	{
		return binding;
	}
	
	public void setBinding(Binding bind)
	{
		binding = bind;
	}
	
	
	public SOAPBinding getSoapBinding()
	{
		return soapBinding;
	}
	
	public void setSoapBinding(SOAPBinding sb)
	{
		soapBinding = sb;
	}
	
	
	public String getBindingStyle()
	{
		return bindingStyle;
	}
	
	public void setBindingStyle(String style)
	{
		// Stays null until parseOperations completes.
		bindingStyle = style;
	}
	
	
	public WsdlOperation getOperation(String opName) {
		return operations.get(opName);
	}
	
	public List getOperationList() {
		return operationsList;
	}
	
	public Map getOperationMap() {
		return operations;
	}
	
	public void addOperation(WsdlOperation op)
	{
		if (operationsList == null)
		{
			operationsList = new LinkedList<WsdlOperation>();
		}
		
		if (operations == null)
		{
			operations = new HashMap<String, WsdlOperation>();
		}
		
		operations.put(op.getName(), op);
		operationsList.add(op);
	}
	
	public void setOperationList(Map<String, WsdlOperation> ops, List<WsdlOperation> list)
	{
		// Replaces both views. The caller must keep the map and the list holding the same
		// operations.
		operations = ops;
		operationsList = list;
	}
	
	/**
	 * Get the Binding and Type element within the WSDL and parse out the operations
	 * for each Port
	 */
	protected void parseOperations() {
		// The style comes from soap:binding, and a missing or empty value becomes "document".
		// Every WsdlOperation of this port receives that same style.
		String bindingStyle = soapBinding.getStyle();
		WsdlUtil.trace(" SoapBindingStyle: " + bindingStyle);
		if( bindingStyle == null || bindingStyle.isEmpty() ){
			bindingStyle = "document";
		}

		List bindingOperations = binding.getBindingOperations();	
		Iterator i = bindingOperations.iterator();
		while (i.hasNext()) {	
			WsdlOperation op = new WsdlOperation( (BindingOperation)i.next(), bindingStyle);
			addOperation(op);
		}
		// Throws when the binding declares no operations at all, whatever their style. The
		// exception is not caught in WsdlService, so it aborts parsing of the whole service.
		if( operationsList.size() == 0 ){
			throw new ARWSException("INVALID_WSDL", "Not a single document/literal operation");
		}
		
		// Recorded only after at least one operation was parsed.
		setBindingStyle(bindingStyle);
	}
	
	public void createMappingDoc(ARSWebService ws, Document mappingDom, XMLSchemaParser schemaParser, Definition def, StringBuffer warnings ){
		String locationURI = null;
		// The last SOAPAddress's location wins, and locationURI stays null when the port has none.
		List extensibilityList = port.getExtensibilityElements();
		Iterator k = extensibilityList.iterator();
		while (k.hasNext()) {
			Object obj = k.next();		
			if (obj instanceof SOAPAddress) {
				locationURI = ((SOAPAddress)obj).getLocationURI();
			}
		}

		String useStyle = "";
		Iterator i = operationsList.iterator();
		// The port's use style is taken from the first operation only. For example, operations
		// using "literal" then "encoded" give the port "literal".
		if( operationsList.size() > 0){
			useStyle = operationsList.get(0).useStyle;
		}
		ARSPort arsPort = new ARSPort(portName, locationURI, ws.getTargetNamespace(), bindingStyle, useStyle);
		
		while (i.hasNext())
		{
			WsdlOperation op = (WsdlOperation) i.next();
			// Mappings are added to arsPort only after both are built and headers are attached, so
			// an ARWSException raised while building them leaves arsPort unchanged. The operation
			// is then reported as "WARNING: Ignored method: <name>" followed by the exception
			// text. The port is added even if every operation fails.
			try{
				createOperationDoc(op, mappingDom, schemaParser, def, arsPort);
			}catch( ARWSException e ){
				warnings.append("WARNING: Ignored method: " + op.getName() + e   + System.getProperty("line.separator"));
			}
		}
		
		ws.addPort(arsPort);
	}
	
	protected void createOperationDoc(WsdlOperation op, Document mappingDom, XMLSchemaParser schemaParser, Definition def, ARSPort arsport){
	
		String inputTopElement = "";
		String outputTopElement = "";
		ARSMapping inputMapping = null;
		ARSMapping outputMapping = null;
		
		// In RPC style, the top elements are the operation name and that name plus "Response", for
		// example "getUser" and "getUserResponse". The namespace comes from the soap:body
		// namespace when encoded, which then requires that body to exist, and otherwise from the
		// port's target namespace.
		if (op.getBindingStyle().equals("rpc")) {	
			if ( op.getInputMessage() != null) { 
				inputTopElement = op.getName();
				String namespace = op.getUseStyle().equals("encoded") ? op.getInputBody().getNamespaceURI() : arsport.getTargetNamespace();
				inputMapping = new ARSMapping(schemaParser, op.getInputMessage(), namespace, mappingDom, op.getUseStyle());
			}
			
			if( op.getOutputMessage() != null){
				outputTopElement = op.getName() + "Response";
				String namespace = op.getUseStyle().equals("encoded") ? op.getOutputBody().getNamespaceURI() : arsport.getTargetNamespace();
				outputMapping = new ARSMapping(schemaParser, op.getOutputMessage(), namespace, mappingDom, op.getUseStyle());
			}
		} else if (op.getBindingStyle().equals("document")){
			if ( op.getFirstInputPart() != null) { 
				if( op.getFirstInputPart().getElementName() == null ){
					inputTopElement = "";
				}else{
					inputTopElement = op.getFirstInputPart().getElementName().getLocalPart();
				}
				inputMapping = new ARSMapping(schemaParser, op.getFirstInputPart(), mappingDom, op.getUseStyle(), true);
			}
			if( op.getFirstOutputPart() != null){
				if( op.getFirstOutputPart().getElementName() == null ){
					outputTopElement = "";
				}else{
					outputTopElement = op.getFirstOutputPart().getElementName().getLocalPart();
				}
				outputMapping = new ARSMapping(schemaParser, op.getFirstOutputPart(), mappingDom, op.getUseStyle(), true);
			}
		}
		
		
		List inputHeaderList = op.getInputHeaderList();
		// Headers are attached only to an existing input mapping.
		if ( inputMapping != null && inputHeaderList != null && inputHeaderList.size()>0 ){
			inputMapping.addSoapHeaderList(schemaParser, inputHeaderList, def);				
		}

		if( inputMapping != null ){
			arsport.addMapping(inputMapping);
		}
		if( outputMapping != null ){
			arsport.addMapping(outputMapping);
		}
		
		// An absent mapping is written into the ARSOperation as empty strings rather than null.
		String inputMappingName = inputMapping != null ? inputMapping.getName() : "";
		String outputMappingName = outputMapping != null ? outputMapping.getName() : "";
		String inNamespace = inputMapping != null ? inputMapping.getTargetNamespace() : "";
		String outNamespace = outputMapping != null ? outputMapping.getTargetNamespace() : "";
		ARSOperation arsOp = new ARSOperation(op.getName(), op.getSoapActionURI(), 
				inputMappingName, inputTopElement, outputMappingName, outputTopElement, 
				op.getBindingStyle(), op.getUseStyle(), inNamespace, outNamespace);		
		arsport.addOperation(arsOp);
	}
}
