/*
 * Writes findings as an indented XML document while acting as a filter: each finding is serialized
 * and then passed down the chain. Call visitBegin before the first finding and visitEnd after the
 * last; visitEnd also closes the XML writer. XML errors surface as RuntimeException.
 */
package com.vellara.model.xml;

import com.vellara.model.finding.Finding;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.io.OutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class FindingXmlWriter implements FindingFilter {

    private static final XMLOutputFactory XML_FACTORY = XMLOutputFactory.newInstance();
    private static final String UTF8 = "UTF-8";
    /**
     * Fragment mode stops each marshalled finding from writing its own XML declaration, so the
     * findings can sit inside the shared findings root.
     */
    private final Marshaller marshaller = XmlMarshalling.fragmentMarshaller();
    private final XMLStreamWriter xmlWriter;

    public FindingXmlWriter(OutputStream result) {
        try {
            XMLStreamWriter streamWriter = XML_FACTORY.createXMLStreamWriter(result, UTF8);
            xmlWriter = new IndentingXMLStreamWriter(streamWriter);
        } catch (XMLStreamException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void visitFinding(Finding finding, FilterChain next) {
        try {
            marshaller.marshal(finding, xmlWriter);
            // Forwarding happens only after a successful write, so a marshalling failure stops the
            // finding at this filter.
            next.visitFinding(finding);
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void visitBegin() {
        try {
            xmlWriter.writeStartDocument(UTF8, "1.0");
            xmlWriter.writeStartElement("findings");
        } catch (XMLStreamException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void visitEnd() {
        try {
            xmlWriter.writeEndElement();
            xmlWriter.writeEndDocument();
            xmlWriter.close();
        } catch (XMLStreamException ex) {
            throw new RuntimeException(ex);
        }
    }
}
