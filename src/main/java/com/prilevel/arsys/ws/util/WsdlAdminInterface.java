/*
 * Exposes the WSDL and XSD tools through a status-code API and a command-line entry point. Each
 * void generate/parse operation resets rc, errorString and warnings, then runs a parser or
 * generator and stores the resulting DOM in outputDocument. Any Exception is caught and becomes rc
 * -1 with a text report, so these operations never throw it to the caller. After an operation,
 * callers read getErrorCode and getErrorString, then fetch the last stored document through
 * getOutputAsXMLString, getOutputInWriter or getOutputAsXMLFile. Warnings that the parsers add to
 * the shared buffer are appended to errorString even when rc stays 0. The Document-returning
 * methods do the actual work and may throw; the void wrappers catch.
 */
package com.prilevel.arsys.ws.util;

import com.prilevel.arsys.ws.mapping.ARSMapping;
import com.prilevel.arsys.ws.mapping.ARSWebService;
import com.prilevel.arsys.ws.wsdl.CustomXmlSchemaParser;
import com.prilevel.arsys.ws.wsdl.WsdlParser;
import com.prilevel.arsys.ws.wsdl.XMLSchemaParser;
import com.prilevel.arsys.ws.wsdlgen.WsdlGenerator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Authenticator;
import java.util.ArrayList;

import javax.xml.namespace.QName;

import org.apache.woden.internal.util.dom.DOM2Writer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WsdlAdminInterface {

	/**
	 * Directory where schema copies are written for parsing; the default is a Windows path, and
	 * main replaces it with java.io.tmpdir.
	 */
	protected String tempDir = "C:\\temp";
	/**
	 * 0 after success; -1 after a caught Exception, or when output is requested while no document
	 * is stored.
	 */
	protected int rc = 0;
	/**
	 * Holds the formatted error report, the appended warnings, or both; each operation resets it
	 * to an empty string, not null.
	 */
	protected String errorString = "";
	protected Document outputDocument  = null;
	/**
	 * Selects the XML declaration and, for files, the byte encoding: WSDL generation sets it true
	 * and every parse operation sets it false.
	 */
	protected boolean outputDocumentIsUTF8 = false;
	/**
	 * Passed to each parser and generator built per call, which add warnings to it; each operation
	 * replaces it, so warnings from an earlier run don't carry over.
	 */
	protected StringBuffer warnings = new StringBuffer();


	public void setTempDir(String tempDir) {
		this.tempDir = tempDir;
	}
	
	public int getErrorCode() {
		return this.rc;
	}
	
	public String getErrorString() {
		return this.errorString;
	}
	
	/**
	 * Serialization errors go to rc and errorString instead of being thrown, so on failure the
	 * returned string can be empty or partial.
	 */
	public String getOutputAsXMLString() {
		StringWriter sw = new StringWriter();
		this.getOutputInWriter(sw);
		return sw.toString();
	}

	/**
	 * Stores the exception's message and stack trace in the error string and sets the error code to -1
	 */
	protected void exceptionToErrorCode(Exception e) {
		// Example: an ARWSException with message "bad" whose target says "x" gives "ERROR: bad", a
		// blank line, "Additional Details:", "x", then the full stack trace, all joined with the
		// platform line separator.
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));

		String targetMessage = "";
		if (e instanceof ARWSException && ((ARWSException)e).getTargetException() != null) {
			targetMessage = ((ARWSException)e).getTargetException().getMessage() + System.getProperty("line.separator");
		}
		this.errorString = "ERROR: " + e.getMessage() + System.getProperty("line.separator") 
			+ System.getProperty("line.separator") 
			+ "Additional Details:" + System.getProperty("line.separator")
			+ targetMessage
			+ sw.getBuffer().toString();
		
		WsdlUtil.trace(this.errorString);
		this.rc = -1;
	}
	
	/**
	 * to be called only after a successful call that produced an output document
	 */
		public void getOutputAsXMLFile(String outputFile) {
			// Resets the status so an earlier failure doesn't persist; getOutputInWriter resets it
			// again and then records its own result.
			this.errorString = "";
			this.rc = 0;
			FileOutputStream fstream = null;
			try {
				fstream = new FileOutputStream(outputFile);
				OutputStreamWriter writer;
				// UTF-8 documents are encoded as UTF-8 bytes to match the declaration that
				// getOutputInWriter writes; other documents use the platform default charset.
				if (this.outputDocumentIsUTF8) {
					writer = new OutputStreamWriter(fstream, "utf-8");
				} else {
					writer = new OutputStreamWriter(fstream);
				}
				this.getOutputInWriter(writer);
				writer.flush();
				// The stream is closed in finally on both the normal and the error path; a failure
				// to close replaces any earlier error report.
				return;
			} catch (Exception e) {
				this.exceptionToErrorCode(e);
			} finally {
				try {
					if (fstream != null) {
						fstream.close();
					}
				}
				catch (IOException e1) {
					this.exceptionToErrorCode(e1);
				}
			}
		}

		/**
		 * to be called only after a successful call that produced an output document
		 */
	public void getOutputInWriter(Writer writer) {
		this.errorString = "";
		this.rc = 0;
		// With no stored document, rc becomes -1 but errorString stays empty, so callers must
		// check the code and not the string.
		if (this.outputDocument == null) {
			this.rc = -1;
			return;
		}
		try {
			if (this.outputDocumentIsUTF8) {
				writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			} else {
				writer.write("<?xml version=\"1.0\" encoding=\"" + WsdlUtil.getAdminToolEncoding() + "\"?>");			
			}
				writer.write(System.getProperty("line.separator"));
			// Only the root element is serialized, so the declaration and line separator written
			// above form the whole prologue; nodes outside the root element are not written.
			DOM2Writer.serializeAsXML(this.outputDocument.getDocumentElement(), writer);
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
	}


	/**
	 * generates wsdl from mapping
     * calls generateWsdlFromMappingString with null schemaInfo parameter
     *
	 * @param inputMappingString
	 */
		public void generateWsdlFromMappingString(String inputMappingString) {
			// Passes a null schemaInfo through to the two-argument form.
			this.generateWsdlFromMappingString(inputMappingString, null);
		}

		

    /**
     * generates wsdl from mapping
     *
     * @param inputMappingString
     * @param schemaInfo
     */
		public void generateWsdlFromMappings(String inputMappingString, String schemaInfo) {
			this.generateWsdlFromMappingString(inputMappingString, schemaInfo);
		}
	
	
    /**
     * generates wsdl from mapping
     *
     * @param inputMappingString
     * @param schemaInfo
     */
	public void generateWsdlFromMappingString(String inputMappingString, String schemaInfo) {
		// Reset, run, catch, then append warnings: the same pattern as every other operation here.
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			// The mapping comes as text, so it is wrapped in an InputSource for WsdlUtil's parser.
			InputSource is = new InputSource(new StringReader(inputMappingString));
			this.outputDocument = this.generateWsdl(WsdlUtil.newDocument(is), schemaInfo);
			this.outputDocumentIsUTF8 = true;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		// Warnings are appended even after success, so a non-empty errorString with rc 0 means
		// warnings only.
		this.errorString += this.warnings.toString();
	}

	
	/**
	 * generates wsdl from mapping
	 * 
	 * @param uri
	 */
	public void generateWsdlFromMappingUri(String uri) {
		this.generateWsdlFromMappingUri(uri, null);
	}
	
	/**
	 * generates wsdl from mapping
	 * @param uri
	 * @param schemaInfo
	 */
	public void generateWsdlFromMappingUri(String uri, String schemaInfo) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			this.outputDocument = this.generateWsdl(WsdlUtil.newDocument(uri, false), schemaInfo);
			this.outputDocumentIsUTF8 = true;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}

	/**
	 * parses the wsdl at the given uri into mappings
	 * @param uri
	 */
	public void parseWSDLIntoMappingString(String uri) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			this.outputDocument = this.parseWsdl(uri);
			// Parse results are marked non-UTF-8, so their output declaration uses the admin tool
			// encoding.
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}

	public void parseWSDLIntoMappingString(String uri, String authUser, String authPass) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			// The credentials are wrapped in a BasicHTTPAuthenticator, which parseWsdl installs as
			// the process-wide default.
			this.outputDocument = this.parseWsdl(uri, authUser, authPass);
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	/**
	 * parses wsdl using the given authenticator
	 * @param uri
	 * @param authenticator
	 */
	public void parseWSDLIntoMappingString(String uri, Authenticator authenticator) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			this.outputDocument = this.parseWsdl(uri, authenticator);
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	/**
 	* Calls getSchemaTopLevelElementsAsXmlString
	 * @param schemaInfo
	 */
	public void getTopLevelElementsFromSchemaInfo(String schemaInfo) {
		// Plain alias; all the work and the status handling happen in the called method.
		this.getSchemaTopLevelElementsAsXmlString(schemaInfo);
	}	
	
	/**
	 * XML representation for the top level xsd elements and complexTypes
	 * @param schemaInfo
	 */
	public void getSchemaTopLevelElementsAsXmlString(String schemaInfo) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			this.outputDocument = this.getSchemaTopLevelElements(schemaInfo);
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
		
	/**
	 * Calls parseXMLSchemaIntoMappingString with everything null except uri
	 * 
	 * @param uri
	 */
	public void parseXMLSchemaIntoMappingString(String uri) {
		this.parseXMLSchemaIntoMappingString(uri, null, null);
	}	

	/**
	 * Calls parseXMLSchemaIntoMappingString with uri, ns, Element's name and the "element" type
	 * 
	 * @param uri
	 * @param namespace
	 * @param name
	 */
	public void parseXMLSchemaIntoMappingString(String uri, String namespace, String name) {
		this.parseXMLSchemaIntoMappingString(uri, namespace, name, "element");
	}
	
	/**
	 * creates mappings xml for the specified element in the schema
	 * @param uri
	 * @param namespace
	 * @param name
	 * @param type
	 */
	public void parseXMLSchemaIntoMappingString(String uri, String namespace, String name, String type) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			this.outputDocument = this.parseXMLSchema(uri, namespace, name, type);
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	
	/**
	 * creates mappings xml for the specified element in the schema
	 * @param schemaInfo
	 * @param namespace
	 * @param name
	 * @param type
	 */
	public void parseSchemaInfoIntoMappingString(String schemaInfo, String namespace, String name, String type) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			// The schema info is parsed first to learn whether it is linked.
			CustomXmlSchemaParser cSchemaParser = new CustomXmlSchemaParser(warnings);
			cSchemaParser.parseSchema(null, schemaInfo);
			String uri = null;
			
			// Linked schema info is used directly as the schema location; otherwise the parser's
			// schemas are written under tempDir and the returned location is parsed instead.
			if (cSchemaParser.getIsLinked()) {
				uri = schemaInfo;
			}
			else{
				uri = cSchemaParser.writeSchemasToTempDir(this.tempDir, null, null);
			}
			this.outputDocument = this.parseXMLSchema(uri, namespace, name, type);
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	
	public void parseXSDIntoSchemaInfo(String xsdURI, String oldSchemaInfo){
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			CustomXmlSchemaParser cSchemaParser = new CustomXmlSchemaParser(warnings);
			// One parser receives the old schema info first and the new XSD second, and
			// getSchemaInfo is read after both calls, so the result is built from both inputs.
			cSchemaParser.parseSchema(null, oldSchemaInfo);
			cSchemaParser.parseSchema(null, xsdURI);
			this.outputDocument = cSchemaParser.getSchemaInfo();
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	
	/**
	 * resolves mapping for the specified xsd uri and merges any previously
	 * not resolved values
	 * @param uri
	 * @param currentMappingString
	 */
	public void parseXSDNResolveMappings(String uri, String currentMappingString) {
		this.errorString = "";
		this.rc = 0;
		this.warnings = new StringBuffer();
		try {
			InputSource is = new InputSource(new StringReader(currentMappingString));
			Document inputDoc = WsdlUtil.newDocument(is);
			
			if (inputDoc != null) {
				Element webservices = inputDoc.getDocumentElement();
				if (webservices != null) {
					// getElementsByTagName matches "webservice" elements at any depth, in document
					// order, not only direct children of the root.
					NodeList list = webservices.getElementsByTagName("webservice");
					if (list != null) {
						// A new document with a "webservices" root collects the resolved services.
						this.outputDocument = WsdlUtil.newDocument();						
						Element rootElement = this.outputDocument.createElementNS(null, "webservices");
						this.outputDocument.appendChild(rootElement);
						
						for (int i=0; i<list.getLength(); i++) {
							Element webservice = (Element)list.item(i);
							if (webservice != null) {
								// Each service is read from the input mapping, then rebuilt
								// against the XSD at uri by the second constructor, which adds to
								// the shared warnings.
								ARSWebService ws = new ARSWebService(webservice);								
								ARSWebService ws2 = new ARSWebService(ws, uri, this.warnings);
								// importNode with deep=true copies the whole subtree into
								// outputDocument, so the appended node belongs to this document
								// whichever document ws2's element came from.
								this.outputDocument.getDocumentElement().appendChild(this.outputDocument.importNode(ws2.getElement(), true));
							}
						}
					}
				}
			}
			
			this.outputDocumentIsUTF8 = false;
		} catch (Exception e) {
			this.exceptionToErrorCode(e);
		}
		this.errorString += this.warnings.toString();
	}
	
	
		
	/**
	 * generates wsdl from mapping
	 */
	public Document generateWsdl(Document inputMapping, String schemaInfo) {
	    // Stays empty when the input has no root or no webservice elements; the generator still
	    // runs on the empty list.
	    ArrayList<ARSWebService> listServices = new ArrayList<ARSWebService>();
	            
	    if (inputMapping != null) {
	        Element webservices = inputMapping.getDocumentElement();
	        if (webservices != null) {
	            NodeList list = webservices.getElementsByTagName("webservice");
	            if (list != null) {
	                for (int i=0; i<list.getLength(); i++) {
	                    Element webservice = (Element)list.item(i);
	                    if (webservice != null) {
	                        ARSWebService ws = new ARSWebService(webservice);
	                        listServices.add(ws);
	                    }
	                }
	            }
	        }
	    }
	    
	    // schemaInfo may be null when it comes from the one-argument overloads, and it is passed
	    // on unchanged.
	    WsdlGenerator wsdlGenerator = new WsdlGenerator(listServices, schemaInfo, this.warnings);

	    return wsdlGenerator.generateWsdl();	    
	}
	
	public Document parseWsdl(String uri) {
		// No authenticator is installed here, so any default set by an earlier authenticated parse
		// in this JVM still applies to these connections.
		WsdlParser wparser = new WsdlParser(uri, this.tempDir, this.warnings);
		return wparser.parseWsdl();
	}
	
	/**
	 * Parses the WSDL using basic HTTP authentication with the given credentials
	 * @param uri
	 * @param authUser
	 * @param authPass
	 * @return
	 */
	public Document parseWsdl(String uri, String authUser, String authPass) {	
		return parseWsdl(uri, new BasicHTTPAuthenticator(authUser, authPass));
	}
	
	public Document parseWsdl(String uri, Authenticator authenticator) {	
		// -- Default authenticator for the connections opened while parsing
		Authenticator.setDefault(authenticator);
		
		// The default set above stays installed after this call returns; it is process-wide and
		// serves every later connection that asks for credentials.
		WsdlParser wparser = new WsdlParser(uri, this.tempDir, this.warnings);
		return wparser.parseWsdl();	
	}
	
	
	/**
	 * Creates mappings for the specified element or complexType in the schema
	 * 
	 * @param uri
     * @param namespace
     * @param name can be null or empty: if so, use first global element in the schema
     * @param type "complexType", otherwise "element" is used
	 * @return
	 */
	public Document parseXMLSchema(String uri, String namespace, String name, String type) {
		// This parser over uri supplies the definitions to ARSMapping; the separate
		// CustomXmlSchemaParser below is built only when the name has to be defaulted.
		XMLSchemaParser schemaParser = new XMLSchemaParser(uri, this.warnings);
        Document mappingDom = WsdlUtil.newDocument();
        QName qName;
        // Example: namespace "urn:a" with name "Order" looks up {urn:a}Order; a null or empty name
        // ignores the namespace and takes the schema's first global element.
        if (name != null && !name.isEmpty()) {
            qName = new QName(namespace, name);
        }
        else {
            CustomXmlSchemaParser cSchemaParser = new CustomXmlSchemaParser(this.warnings);
            cSchemaParser.parseSchema(null, uri);
            qName = cSchemaParser.getFirstGlobalElement();
        }
        // Any type other than exactly "complexType", including null or "simpleType", falls back to
        // "element".
        if (type == null || !type.equals("complexType"))
        {
        	type = "element";
        }
        
		ARSMapping mapping = new ARSMapping(schemaParser, qName, type, mappingDom);
		// The mapping element becomes the single root of the returned document.
		mappingDom.appendChild(mapping.getMappingElement());
 		return mappingDom;
	}

	/**
	 * 
	 * Gets the top level global elements and complexTypes from the schema.
	 * 
	 * @param schemaInfo
	 * @return
	 */
	public Document getSchemaTopLevelElements(String schemaInfo)
	{
		CustomXmlSchemaParser schemaParser = new CustomXmlSchemaParser(this.warnings);
		schemaParser.parseSchema(null, schemaInfo);
        // Fails only when the schema has neither a global element nor a global complexType; one of
        // either is enough.
        if (schemaParser.getFirstGlobalElement() == null && schemaParser.getFirstGlobalComplexType() == null)
        {
        	throw new ARWSException(ARWSException.INVALID_WSDL, "ERROR: no top level elements/complexTypes in this file");
        }
        
        return schemaParser.getGlobalElementsAndComplexTypes();
	}
	
	public static void printUsage()
	{
		System.out.println("Usage");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface generateWSDL <mappingUri>");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface generateWSDLSchemaInfo <mappingUri> <schemaInfoUri>");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface generateWSDLSchemaURI <mappingUri> <schemaUri>");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface parseWsdl <wsdlUri> [<authUser> <authPass>]");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface getGlobals <xsdUri>");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface parseXMLSchema <xsdUri> [<namespace> <name> [<type>]]");
		System.out.println("  java com.prilevel.arsys.ws.util.WsdlAdminInterface resolveMappings <schemaUri> <mappingUri>");
	}

	/**
	 * Reads the whole file one char at a time with FileReader's default charset; the reader is
	 * closed even if reading throws, and a close failure propagates to the caller.
	 */
	public static String readFile(String fileName) throws FileNotFoundException, IOException
	{
		String result = null;
		FileReader fr = null;
		try
		{
			fr = new FileReader(fileName);
			StringBuffer buf = new StringBuffer();
			int c = fr.read();
			while (c != -1)
			{
				buf.append((char) c);
				c = fr.read();
			}
			result = buf.toString();
		}
		finally
		{
			if (fr != null)
			{
				fr.close();
			}
		}
		return result;
	}

	public static void main(String[] argv) throws FileNotFoundException, IOException
	{
		// With no arguments, only the usage text is printed and no operation runs.
		if (argv.length == 0)
		{
			printUsage();
			return;
		}
		WsdlAdminInterface ws = new WsdlAdminInterface();
		// Schema temp files go to the JVM's temp dir; the output file location is fixed for
		// command-line use.
		ws.setTempDir(System.getProperty("java.io.tmpdir"));
		// Dispatch checks both the command name and the exact argument count: "parseWsdl <uri>
		// <user> <pass>" has length 4 and takes the authenticated branch, while "parseWsdl <uri>
		// <user>" has length 3, matches nothing and prints usage.
		if (argv[0].equals("generateWSDL") && argv.length == 2)
		{
			ws.generateWsdlFromMappingUri(argv[1]);
		}
		else if (argv[0].equals("generateWSDLSchemaURI") && argv.length == 3)
		{
			// generateWSDLSchemaURI passes the schema uri string itself as schemaInfo, while
			// generateWSDLSchemaInfo below reads the file and passes its contents.
			ws.generateWsdlFromMappingUri(argv[1], argv[2]);
		}
		else if (argv[0].equals("generateWSDLSchemaInfo") && argv.length == 3)
		{
			ws.generateWsdlFromMappingUri(argv[1], readFile(argv[2]));
		}
		else if (argv[0].equals("parseWsdl") && argv.length == 2)
		{
			ws.parseWSDLIntoMappingString(argv[1]);
		}
		else if (argv[0].equals("parseWsdl") && argv.length == 4)
		{
			ws.parseWSDLIntoMappingString(argv[1], argv[2], argv[3]);
		}
		else if (argv[0].equals("getGlobals") && argv.length == 2)
		{
			ws.getSchemaTopLevelElementsAsXmlString(argv[1]);
		}
		else if (argv[0].equals("parseXMLSchema") && argv.length == 2)
		{
			ws.parseXMLSchemaIntoMappingString(argv[1]);
		}
		else if (argv[0].equals("parseXMLSchema") && argv.length == 4)
		{
			ws.parseXMLSchemaIntoMappingString(argv[1], argv[2], argv[3]);
		}
		else if (argv[0].equals("parseXMLSchema") && argv.length == 5)
		{
			ws.parseXMLSchemaIntoMappingString(argv[1], argv[2], argv[3],argv[4]);
		}
		else if (argv[0].equals("resolveMappings") && argv.length == 3)
		{
			// The mapping file is read into a string first because parseXSDNResolveMappings takes
			// mapping text, not a uri.
			ws.parseXSDNResolveMappings(argv[1], readFile(argv[2]));
		}
		else
		{
			printUsage();
			return;
		}
		
		// A non-zero rc means the operation failed; errorString then holds the report followed by
		// any warnings.
		if (ws.getErrorCode() != 0)
		{
			System.out.println("ERROR: " + ws.getErrorCode() + " " + ws.getErrorString());
		}
		else
		{
			// With rc 0, a non-empty errorString can only hold warnings, because every operation
			// resets it before running.
			if (!ws.getErrorString().isEmpty())
			{
				System.out.println("WARNINGS :" + ws.getErrorString());
			}
			// The XML is printed and then written again to a file named after the command, for
			// example C:\temp\parseWsdl.xml for the parseWsdl command.
			System.out.println(ws.getOutputAsXMLString());
			ws.getOutputAsXMLFile("C:\\temp\\" + argv[0] + ".xml");
		}
	}
}
