/*
 * Drives the command-line entry point WsdlAdminInterface.main with a command name and file paths,
 * capturing what it prints and matching XML fragments in it. file writes the text-block inputs
 * into a JUnit temp directory. run swaps System.out and java.io.tmpdir for the call, restores both
 * in finally, and records the command so the after-each hook can delete the output file that main
 * also writes. Fragments are compared as exact strings, so attribute order and where namespace
 * declarations sit are part of every check.
 */
package com.prilevel.arsys.ws.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs each command of the mapping tool through main() on files made in a temp dir. */
class WsdlAdminInterfaceTest {

	/**
	 * A schema in urn:people that imports urn:common by the relative location common.xsd, so
	 * schema() has to write common.xsd beside it. PersonType combines an optional int, a
	 * referenced element, an enumerated simple type and a required attribute.
	 */
	static final String PERSON_XSD = """
			<xsd:schema xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:p="urn:people" xmlns:c="urn:common"
			    targetNamespace="urn:people" elementFormDefault="qualified">
			  <xsd:import namespace="urn:common" schemaLocation="common.xsd"/>
			  <xsd:element name="Person" type="p:PersonType"/>
			  <xsd:complexType name="PersonType">
			    <xsd:sequence>
			      <xsd:element name="Name" type="xsd:string"/>
			      <xsd:element name="Age" type="xsd:int" minOccurs="0"/>
			      <xsd:element ref="c:Address"/>
			      <xsd:element name="Status" type="c:StatusType"/>
			    </xsd:sequence>
			    <xsd:attribute name="id" type="xsd:string" use="required"/>
			  </xsd:complexType>
			</xsd:schema>
			""";

	/**
	 * There is no elementFormDefault, so the local elements Street and POBox come out unqualified,
	 * which is what the complex-type test expects.
	 */
	static final String COMMON_XSD = """
			<xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema" targetNamespace="urn:common">
			  <xs:element name="Address">
			    <xs:complexType><xs:choice>
			      <xs:element name="Street" type="xs:string"/><xs:element name="POBox" type="xs:int"/>
			    </xs:choice></xs:complexType>
			  </xs:element>
			  <xs:simpleType name="StatusType">
			    <xs:restriction base="xs:string"><xs:enumeration value="New"/><xs:enumeration value="Closed"/></xs:restriction>
			  </xs:simpleType>
			</xs:schema>
			""";

	/**
	 * A document-literal WSDL with one operation, GetUser, whose input part refers to the inline
	 * GetUser element with one string child, Login.
	 */
	static final String WSDL = """
			<wsdl:definitions xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/" xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/"
			    xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:tns="urn:svc" targetNamespace="urn:svc">
			  <wsdl:types>
			    <xsd:schema targetNamespace="urn:svc" elementFormDefault="qualified">
			      <xsd:element name="GetUser"><xsd:complexType><xsd:sequence>
			        <xsd:element name="Login" type="xsd:string"/>
			      </xsd:sequence></xsd:complexType></xsd:element>
			    </xsd:schema>
			  </wsdl:types>
			  <wsdl:message name="GetUserIn"><wsdl:part name="parameters" element="tns:GetUser"/></wsdl:message>
			  <wsdl:portType name="UserPortType">
			    <wsdl:operation name="GetUser"><wsdl:input message="tns:GetUserIn"/></wsdl:operation>
			  </wsdl:portType>
			  <wsdl:binding name="UserBinding" type="tns:UserPortType">
			    <soap:binding style="document" transport="http://schemas.xmlsoap.org/soap/http"/>
			    <wsdl:operation name="GetUser"><soap:operation soapAction="urn:svc/GetUser"/>
			      <wsdl:input><soap:body use="literal"/></wsdl:input>
			    </wsdl:operation>
			  </wsdl:binding>
			  <wsdl:service name="UserService">
			    <wsdl:port name="UserPort" binding="tns:UserBinding"><soap:address location="http://localhost/ws"/></wsdl:port>
			  </wsdl:service>
			</wsdl:definitions>
			""";

	/** A port with an internal mapping, one bound to element Person of urn:people and one to PersonType. */
	static final String MAPPING = """
			<webservices><webservice name="People" targetNamespace="urn:svc"><port name="PeoplePort" locationURI="http://localhost/ws">
			<portProperties><portType name="document - literal"/></portProperties>
			<arDocMapping name="Ping"><element name="ROOT" targetNamespace="urn:svc"><element name="Text" dataType="string"/></element></arDocMapping>
			<arDocMapping name="PersonMap"><element name="ROOT" targetNamespace="urn:svc"><formMapping><form formName="User"/>
			  <element name="Person" targetNamespace="urn:people"><element name="Name" dataType="string"><fieldMapping arFieldId="8"/></element>
			  <element name="Nick" dataType="string"><fieldMapping arFieldId="9"/></element></element></formMapping></element></arDocMapping>
			<arDocMapping name="TypeMap"><element name="ROOT" complexType="urn:people:PersonType" targetNamespace="urn:people">
			  <element name="Age" dataType="int"><fieldMapping arFieldId="7"/></element></element></arDocMapping>
			<operation name="Ping" bindingStyle="document" useStyle="literal"><inputMapping name="Ping" topLevelElement="Ping"/><outputMapping name="Ping" topLevelElement="Pong"/></operation>
			</port></webservice></webservices>
			""";

	@TempDir
	Path dir;

	/**
	 * Set by run and read after each test to name the output file to delete.
	 */
	String command;

	@AfterEach
	void removeOutputFile() throws Exception {
		// main() also writes its result to this fixed name, in the working directory on Linux
		Files.deleteIfExists(Paths.get("C:\\temp\\" + command + ".xml"));
	}

	String file(String name, String text) throws Exception {
		// Returns the path of the written file as a string, the form that main takes.
		return Files.writeString(dir.resolve(name), text).toString();
	}

	String run(String... args) throws Exception {
		// args[0] is the command; a call with no arguments would throw here before main runs.
		command = args[0];
		PrintStream out = System.out;
		String tmp = System.getProperty("java.io.tmpdir");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// Autoflush is on and the charset is UTF-8, so the captured bytes match the decoding
			// done below.
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			// With tmpdir pointing at the test directory, any file main makes in the default temp
			// location lands there.
			System.setProperty("java.io.tmpdir", dir.toString());
			WsdlAdminInterface.main(args);
		} finally {
			// Restored in finally, so a throwing main does not leave later tests printing into
			// this buffer.
			System.setOut(out);
			System.setProperty("java.io.tmpdir", tmp);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	String schema() throws Exception {
		file("common.xsd", COMMON_XSD);
		// common.xsd is written first because person.xsd imports it by relative name; only the
		// path of person.xsd is returned.
		return file("person.xsd", PERSON_XSD);
	}

	@Test
	void parseWsdlMapsTheInlineSchema() throws Exception {
		String out = run("parseWsdl", file("svc.wsdl", WSDL));
		// The inline schema's element becomes an arDocMapping marked as imported, and Login is
		// qualified because of elementFormDefault.
		assertTrue(out.contains("<arDocMapping name=\"GetUser\" schemaSource=\"imported\"><element name=\"ROOT\" targetNamespace=\"urn:svc\">"
				+ "<element dataType=\"string\" form=\"qualified\" name=\"Login\" targetNamespace=\"urn:svc\"/>"), out);
		assertTrue(out.contains("<inputMapping name=\"GetUser\" namespace=\"urn:svc\" topLevelElement=\"GetUser\"/>"), out);
	}

	@Test
	void generateWsdlWritesTypesFromTheMapping() throws Exception {
		// Ping's mapping becomes a global element typed by a complex type of the same name under
		// the s0 prefix.
		String out = run("generateWSDL", file("map.xml", MAPPING));
		assertTrue(out.contains("<xsd:element name=\"Ping\" type=\"s0:Ping\"/><xsd:complexType name=\"Ping\"><xsd:sequence>"
				+ "<xsd:element name=\"Text\" type=\"xsd:string\"/>"), out);
		assertTrue(out.contains("<soap:address location=\"http://localhost/ws\"/>"), out);
		// The printed output ends with one more line separator than the saved file.
		assertEquals(out, Files.readString(Paths.get("C:\\temp\\generateWSDL.xml")) + System.lineSeparator());
	}

	@Test
	void generateWsdlSchemaUriImportsTheLinkedSchema() throws Exception {
		String xsd = schema();
		String out = run("generateWSDLSchemaURI", file("map.xml", MAPPING), xsd);
		// The import points at the schema path given on the command line, unchanged.
		assertTrue(out.contains("<xsd:import namespace=\"urn:people\" schemaLocation=\"" + xsd + "\"/>"), out);
	}

	@Test
	void generateWsdlSchemaInfoEmbedsTheSchemas() throws Exception {
		// The extra types come wrapped in wsdl:types. Only the inner schema is expected in the
		// output, with its namespace declaration now after targetNamespace.
		String info = file("info.xml", "<?xml version=\"1.0\"?><wsdl:types xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\">"
				+ "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:extra\">"
				+ "<xsd:element name=\"Note\" type=\"xsd:string\"/></xsd:schema></wsdl:types>");
		String out = run("generateWSDLSchemaInfo", file("map.xml", MAPPING), info);
		assertTrue(out.contains("<xsd:schema targetNamespace=\"urn:extra\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xsd:element name=\"Note\" type=\"xsd:string\"/></xsd:schema>"), out);
	}

	@Test
	void getGlobalsListsElementsAndTypesOfTheSchemaAndItsImports() throws Exception {
		String out = run("getGlobals", schema());
		// Globals are listed across the import, Address from urn:common next to Person and
		// PersonType. The simple type StatusType is not listed.
		assertTrue(out.contains("<globals><global name=\"Address\" namespace=\"urn:common\" type=\"element\"/>"
				+ "<global name=\"Person\" namespace=\"urn:people\" type=\"element\"/>"
				+ "<global name=\"PersonType\" namespace=\"urn:people\" type=\"complexType\"/></globals>"), out);
	}

	@Test
	void parseXmlSchemaMapsAComplexTypeAcrossImports() throws Exception {
		// The arguments after the schema are the namespace, name and kind of the global to map.
		String out = run("parseXMLSchema", schema(), "urn:people", "PersonType", "complexType");
		// Address's choice stays a choice element, the enumeration becomes enumValues New,Closed,
		// and the attribute id comes after all child elements.
		assertTrue(out.contains("<element complexType=\"urn:people:PersonType\" name=\"ROOT\" targetNamespace=\"urn:people\">"
				+ "<element dataType=\"string\" form=\"qualified\" name=\"Name\" targetNamespace=\"urn:people\"/>"
				+ "<element dataType=\"int\" form=\"qualified\" minOccurs=\"0\" name=\"Age\" targetNamespace=\"urn:people\"/>"
				+ "<element form=\"qualified\" name=\"Address\" targetNamespace=\"urn:common\"><choice>"
				+ "<element dataType=\"string\" form=\"unqualified\" name=\"Street\" targetNamespace=\"urn:common\"/>"
				+ "<element dataType=\"int\" form=\"unqualified\" name=\"POBox\" targetNamespace=\"urn:common\"/></choice></element>"
				+ "<element dataType=\"string\" enumValues=\"New,Closed\" form=\"qualified\" name=\"Status\" targetNamespace=\"urn:people\"/>"
				+ "<attribute dataType=\"string\" name=\"id\" use=\"required\"/></element>"), out);
	}

	@Test
	void resolveMappingsRebuildsMappingsFromTheSchemaAndKeepsTheirFieldMappings() throws Exception {
		// The schema path comes before the mapping file.
		String out = run("resolveMappings", schema(), file("map.xml", MAPPING));
		// the element mapping takes Person from the schema, keeping its form and the field that still matches
		assertTrue(out.contains("<formMapping><form formName=\"User\"/><element form=\"qualified\" name=\"Person\" targetNamespace=\"urn:people\">"
				+ "<element dataType=\"string\" form=\"qualified\" name=\"Name\" targetNamespace=\"urn:people\"><fieldMapping arFieldId=\"8\"/></element>"
				+ "<element dataType=\"int\" form=\"qualified\" minOccurs=\"0\" name=\"Age\""), out);
		// Nick has no match in PersonType, so its mapping to field 9 is dropped with a warning
		// that names the path, field, form and mapping.
		assertTrue(out.contains("WARNING: losing field mapping of Person/Nick to FIELD 9 of User in PersonMap"), out);
		// the complexType mapping is rebuilt from PersonType
		assertTrue(out.contains("<element dataType=\"int\" form=\"qualified\" minOccurs=\"0\" name=\"Age\" targetNamespace=\"urn:people\">"
				+ "<fieldMapping arFieldId=\"7\"/></element><element form=\"qualified\" name=\"Address\""), out);
		// the internal mapping stays as it was
		assertTrue(out.contains("<element name=\"ROOT\" targetNamespace=\"urn:svc\"><element dataType=\"string\" name=\"Text\"/>"), out);
	}

	@Test
	void resolveMappingsAgainstAMissingSchemaIsAnError() throws Exception {
		// The output begins with the error text and contains no mapping XML at all.
		String out = run("resolveMappings", dir.resolve("missing.xsd").toString(), file("map.xml", MAPPING));
		assertTrue(out.startsWith("ERROR: -1 ERROR: XML schema not found"), out);
		assertFalse(out.contains("<webservices>"), out);
	}
}
