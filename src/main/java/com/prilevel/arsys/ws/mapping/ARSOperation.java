/*
 * Holds one web-service operation's settings, which are either read from an "operation" DOM
 * element by parseXML or set directly through the field-by-field constructor, and written back as
 * DOM by generateXML. Parsing reads the operation element's attributes and those of its
 * inputMapping, outputMapping and arOptions children. The arOptions child is stored whole as an
 * XML string in options. The maxLimit, startRecord and returnStatusHistory getters store and
 * return a default when the field is missing. generateXML writes only name, soapActionURI, the two
 * styles and the two mapping blocks.
 */
package com.prilevel.arsys.ws.mapping;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLOutputFactory;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.util.XMLUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ARSOperation
{
    protected String          name                = null;

    protected String          type                = null;

    protected String          qualification       = null;

    protected String          maxLimit            = null;

    protected String          startRecord         = null;

    protected String          options             = null;

    protected String          soapActionURI       = null;

    protected String          inputMappingName    = null;

    protected String          inputTopElement     = null;

    protected String          outputMappingName   = null;

    protected String          outputTopElement    = null;

    /**
     * These defaults last only while nothing overwrites them: the value constructor always assigns
     * both, and a successful parseXML replaces them with the attribute text, which DOM returns as
     * an empty string when the attribute is absent.
     */
    protected String          bindingStyle        = "document";

    protected String          useStyle            = "literal";

    protected String          inNamespace         = null;
    
    protected String          outNamespace        = null;
    
    protected String          returnStatusHistory = null;

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getQualification()
    {
        return qualification;
    }

    public String getMaxLimit()
    {
        // The check is on the field, not the returned value, so the default is written back once
        // and every later call or field read sees the XPATH string instead of null or empty.
        if(maxLimit == null || maxLimit.length() == 0){
            maxLimit = "XPATH(/ROOT/maxLimit)";
        }
        
        return maxLimit;
    }
    
    public String getStartRecord()
    {
        if(startRecord == null || startRecord.length() == 0){
            startRecord = "XPATH(/ROOT/startRecord)";
        }
        
        return startRecord;
    }

    public String getReturnStatusHistory()
    {
        // isBlank also treats whitespace-only text as missing, so " " becomes "F", unlike maxLimit
        // and startRecord, which only replace null or zero-length values.
        if(StringUtils.isBlank(returnStatusHistory)){
            returnStatusHistory = "F";
        }
        
        return returnStatusHistory;
    }
    
    public String getOptions()
    {
        return options;
    }

    public String getSoapActionURI()
    {
        return soapActionURI;
    }

    public String getInputMappingName()
    {
        return inputMappingName;
    }

    public String getInputTopElement()
    {
        return inputTopElement;
    }

    public String getOutputMappingName()
    {
        return outputMappingName;
    }

    public String getOutputTopElement()
    {
        return outputTopElement;
    }

    public String getUseStyle()
    {
        return useStyle;
    }

    public String getBindingStyle()
    {
        return bindingStyle;
    }

    public ARSOperation(Element operationElem)
    {
        // The boolean from parseXML is discarded, so a null or wrongly tagged element leaves an
        // object with null fields and only the two default styles set.
        parseXML(operationElem);
    }

    public ARSOperation(String name, String soapActionURI,
            String inputMappingName, String inputTopElement,
            String outputMappingName, String outputTopElement,
            String bindingStyle, String useStyle, String inNamespace, String outNamespace)
    {
        this.name = name;
        this.soapActionURI = soapActionURI;
        this.inputMappingName = inputMappingName;
        this.inputTopElement = inputTopElement;
        this.outputMappingName = outputMappingName;
        this.outputTopElement = outputTopElement;
        this.bindingStyle = bindingStyle;
        this.useStyle = useStyle;
        this.inNamespace = inNamespace;
        this.outNamespace = outNamespace;
    }

    public boolean parseXML(Element operationElem)
    {

        // The method returns before any field is touched, so a rejected element leaves the earlier
        // state as it was.
        if (operationElem == null
                || operationElem.getTagName() == null
                || !operationElem.getTagName().equals("operation"))
            return false;

        // DOM getAttribute returns an empty string for a missing attribute, so after a successful
        // parse these fields are empty rather than null.
        name = operationElem.getAttribute("name");
        type = operationElem.getAttribute("type");
        qualification = operationElem.getAttribute("qualification");
        maxLimit = operationElem.getAttribute("maxLimit");
        startRecord = operationElem.getAttribute("startRecord");
        returnStatusHistory = operationElem.getAttribute("returnStatusHistory");
        useStyle = operationElem.getAttribute("useStyle");
        bindingStyle = operationElem.getAttribute("bindingStyle");
        soapActionURI = operationElem.getAttribute("soapActionURI");
        // parse children of the operation
        NodeList childNodes = operationElem.getChildNodes();
        Element childElem;
        // Only direct children are scanned. A repeated inputMapping or outputMapping overwrites
        // the earlier one, so the last occurrence wins.
        for (int i = 0; i < childNodes.getLength(); i++)
        {
            if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                childElem = (Element) childNodes.item(i);
                if (childElem.getTagName().equals("inputMapping"))
                {
                    inputMappingName = childElem.getAttribute("name");
                    inNamespace = childElem.getAttribute("namespace");
                    inputTopElement = childElem.getAttribute("topLevelElement");
                }
                else if (childElem.getTagName().equals("outputMapping"))
                {
                    outputMappingName = childElem.getAttribute("name");
                    outNamespace = childElem.getAttribute("namespace");
                    outputTopElement = childElem.getAttribute("topLevelElement");
                }
                else if (childElem.getTagName().equals("arOptions"))
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try
                    {
                        XMLOutputFactory.newInstance().createXMLStreamWriter(baos);
                        // treat options element as OM element
                        OMElement omChildElem = XMLUtils.toOM(childElem);
                        // serialize the arOptions
                        omChildElem.serialize(baos);
                    }
                    catch (Exception e)
                    {
                        // A conversion or serialization failure ends the whole parse with false.
                        // Fields already assigned stay set, and mapping children after arOptions
                        // are not read.
                        return false;
                    }
                    // An XML declaration is prepended and the serialized bytes are decoded as
                    // UTF-8, so options holds a standalone document whose root is the arOptions
                    // element.
                    options = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                            + new String(baos.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        }
        return true;
    }

    /*
     * Generate the xml form of the operation
     * Element webServiceElem = parent element the operation is appended to
     */
    public void generateXML(Element webServiceElem)
    {
        // Creating nodes through the parent's own document lets them be appended without
        // importNode.
        Document mappingDom = webServiceElem.getOwnerDocument();

        // Add operation element
        Element operationElem = mappingDom.createElementNS(null, "operation");
        // Attributes are written in no namespace, matching the plain getAttribute reads in
        // parseXML. Type, qualification, limits, options and returnStatusHistory are not emitted,
        // so a parse-generate round trip drops them.
        operationElem.setAttributeNS(null, "name", getName());
        operationElem.setAttributeNS(null, "soapActionURI", getSoapActionURI());
        operationElem.setAttributeNS(null, "useStyle", getUseStyle());
        operationElem.setAttributeNS(null, "bindingStyle", getBindingStyle());
        webServiceElem.appendChild(operationElem);

        // Add inputMapping building block
        Element inputMappingNode = mappingDom.createElementNS(null,
                "inputMapping");
        // inputMapping is appended before outputMapping, and parseXML finds each by tag name, so
        // this order is not needed for reading back.
        operationElem.appendChild(inputMappingNode);
        inputMappingNode.setAttributeNS(null, "name", inputMappingName);
        inputMappingNode.setAttributeNS(null, "namespace", inNamespace);
        inputMappingNode.setAttributeNS(null, "topLevelElement", inputTopElement);

        // Add outputMapping building block
        Element outputMappingNode = mappingDom.createElementNS(null,
                "outputMapping");
        operationElem.appendChild(outputMappingNode);
        outputMappingNode.setAttributeNS(null, "name", outputMappingName);
        outputMappingNode.setAttributeNS(null, "namespace", outNamespace);
        outputMappingNode.setAttributeNS(null, "topLevelElement", outputTopElement);
    }
}
