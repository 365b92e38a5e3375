/*
 * Wraps one WSDL binding operation and, in the constructor, pulls out the pieces later needed for
 * mapping: the SOAP body and header extensions of input and output, the soapAction, the binding
 * and use styles, the input and output messages, and the first ordered part of each message. All
 * work happens in the constructor and the getters only return the cached results, so the object
 * reflects the binding as it was when built. WsdlPortBindingOperation creates one per binding
 * operation and reads these values when it builds mapping entries.
 */
package com.prilevel.arsys.ws.wsdl;

import com.prilevel.arsys.ws.util.ARWSException;
import com.prilevel.arsys.ws.util.WsdlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.BindingOperation;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;

public class WsdlOperation {
	
	public BindingOperation getBindingOperation(){
		return bindingOperation;
	}
	
	public Operation getOperation(){
		return bindingOperation.getOperation();
	}
	
	public String getName(){
		return bindingOperation.getName();
	}
	
	public String getSoapActionURI(){
		return soapActionURI;
	}

	
	public String getUseStyle() {
		return useStyle;
	}

	
	public String getBindingStyle() {
		return bindingStyle;
	}

	
	public Message getInputMessage() {
		return inputMessage;
	}

	
	public Message getOutputMessage() {
		return outputMessage;
	}

	
	public Part getFirstInputPart() {
		return firstInputPart;
	}

	
	public Part getFirstOutputPart() {
		return firstOutputPart;
	}

	
	public SOAPBody getInputBody() {
		return inputBody;
	}

	
	public SOAPBody getOutputBody() {
		return outputBody;
	}

	
	public SOAPHeader getInputHeader() {
		return inputHeader;
	}

	/**
	 * Returns the live list of every input SOAP header, whereas getInputHeader gives only the last
	 * one found.
	 */
	public List getInputHeaderList() {
		return inputHeaderList;
	}
	
	public SOAPHeader getOutputHeader() {
		return outputHeader;
	}

	protected BindingOperation bindingOperation = null;
	protected SOAPBody inputBody = null;
	protected SOAPBody outputBody = null;
	/**
	 * Filled in document order with each SOAPHeader of the binding input; inputHeader ends up
	 * holding only the last of them.
	 */
	protected List<SOAPHeader> inputHeaderList = new ArrayList<SOAPHeader>();
	protected SOAPHeader inputHeader = null;
	protected SOAPHeader outputHeader = null;
	protected String bindingStyle = "document"; // either "rpc" or "document"
	protected String useStyle = "literal"; // either "literal" or "encoded"
	protected String soapActionURI = null;
	protected Message inputMessage = null;
	protected Message outputMessage = null;
	protected Part firstInputPart = null;
	protected Part firstOutputPart = null;
	
	/**
	 * bindOp must be non-null. A null or empty bindingStyle keeps the "document" default. The SOAP
	 * extensions are read before the abstract operation is checked, and a missing operation raises
	 * ARWSException.
	 */
	public WsdlOperation(BindingOperation bindOp, String bindingStyle) {
		bindingOperation = bindOp;
		if( bindingStyle != null && !bindingStyle.isEmpty()){
			this.bindingStyle = bindingStyle;
		}
		if( bindOp.getBindingInput() != null && bindOp.getBindingInput().getExtensibilityElements() != null ){
			Iterator inIter = bindOp.getBindingInput().getExtensibilityElements().iterator();		
			while (inIter.hasNext()) {
				Object obj = inIter.next();
				// If more than one SOAPBody is present, the last one wins.
				if (obj instanceof SOAPBody) {
					inputBody = (SOAPBody) obj;
				} else if (obj instanceof SOAPHeader) {
					inputHeader = (SOAPHeader) obj;
					inputHeaderList.add(inputHeader);
				}
			}
		}
		if( bindOp.getBindingOutput() != null && bindOp.getBindingOutput().getExtensibilityElements() != null ){
			Iterator inIter = bindOp.getBindingOutput().getExtensibilityElements().iterator();		
			while (inIter.hasNext()) {
				Object obj = inIter.next();
				if (obj instanceof SOAPBody) {
					outputBody = (SOAPBody) obj;
				} else if (obj instanceof SOAPHeader) {
					outputHeader = (SOAPHeader) obj;
				}
			}
		}
		
		//for encoded useStyle
		if( inputBody != null && inputBody.getUse() != null && !inputBody.getUse().isEmpty()){
			useStyle = inputBody.getUse();
		}
		// The output body's use overrides the input's. For example, input "literal" and output
		// "encoded" gives "encoded". If neither body sets use, "literal" stays.
		if( outputBody != null && outputBody.getUse() != null && !outputBody.getUse().isEmpty()){
			useStyle = outputBody.getUse();
		}
		
		// Only the last soap:operation's soapAction is kept, and it stays null when there is none.
		List extensibilityList = bindOp.getExtensibilityElements();
		Iterator j = extensibilityList.iterator();
		while (j.hasNext()) {
			Object obj = j.next();		
			if (obj instanceof SOAPOperation) {				
				soapActionURI = ((SOAPOperation)obj).getSoapActionURI();				
			}
		}
		
		Operation operation = bindOp.getOperation();
		if( operation == null){
			throw new ARWSException("INVALID_WSDL", "No operation for bindingOperation:" + bindOp.getName() + ": Can't get operation");
		}
		WsdlUtil.trace("  Operation name: " + operation.getName());
		
		if( operation.getInput() != null ){
			inputMessage = operation.getInput().getMessage();
		}
		if( operation.getOutput() != null ){
			outputMessage = operation.getOutput().getMessage();
		}
		
		// Parts come back in declaration order, and only the first is kept. Document-style mapping
		// uses it as the message's top element, and it stays null for a message with no parts.
		if( inputMessage != null && inputMessage.getOrderedParts(null) != null && inputMessage.getOrderedParts(null).size() > 0){
			firstInputPart = (Part)inputMessage.getOrderedParts(null).get(0);
		}
		if( outputMessage != null && outputMessage.getOrderedParts(null) != null && outputMessage.getOrderedParts(null).size() > 0){
			firstOutputPart = (Part)outputMessage.getOrderedParts(null).get(0);
		}
	}
}
