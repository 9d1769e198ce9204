/*
 * Streams a findings XML document with StAX and unmarshals each child of the root findings element
 * into a Finding with JAXB. Each finding goes to the filter chain as soon as it is read. The
 * prologue, the findings and the epilogue are read in that order from one shared event reader, and
 * XML or JAXB errors surface as IOException.
 */
package com.vellara.model.xml;

import com.vellara.model.finding.Finding;
import com.vellara.model.io.FilterChain;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class FindingXmlReader {

    private static final XMLInputFactory INPUT_FACTORY = createInputFactory();

    private final XMLEventReader reader;

    public FindingXmlReader(InputStream is) throws IOException {
        try {
            this.reader = INPUT_FACTORY.createXMLEventReader(is);
        } catch (XMLStreamException ex) {
            throw new IOException(ex);
        }
    }

    private static XMLInputFactory createInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Do not resolve external entities from input documents
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return factory;
    }

    public void accept(FilterChain visitor) throws IOException {
        try {
            acceptVisitor(visitor);
        } catch (XMLStreamException ex) {
            throw new IOException(ex);
        } catch (JAXBException ex) {
            throw new IOException(ex);
        }
    }

    void acceptVisitor(FilterChain visitor) throws XMLStreamException, JAXBException {
        readPrologue();
        XmlFindingsReader findingsReader = new XmlFindingsReader(reader);
        if (findingsReader.hasNext()) {
            while (findingsReader.hasNext()) {
                // Unmarshalling consumes the whole finding element, which leaves the reader past
                // its end tag for the next hasNext.
                Finding finding = findingsReader.readFinding();
                visitor.visitFinding(finding);
            }
        }
        readEpilogue();
    }

    public XMLEventReader getReader() {
        return reader;
    }

    /**
     * Expects the start-document event and then the root findings tag; nextTag skips whitespace
     * and comments between them. The checks are asserts, so with assertions off any root element
     * is accepted.
     */
    void readPrologue() throws XMLStreamException {
        XMLEvent startDocument = reader.nextEvent();
        assert startDocument.isStartDocument();
        StartElement findings = reader.nextTag().asStartElement();
        assert findings.isStartElement() && "findings".equals(findings.getName().getLocalPart());
    }

    /**
     * Runs after hasNext has seen an end tag, so the next tag is the root's end tag; after it the
     * document must end.
     */
    void readEpilogue() throws XMLStreamException {
        XMLEvent nextTag = reader.nextTag();
        assert nextTag.isEndElement();
        XMLEvent endDocument = reader.nextEvent();
        assert endDocument.isEndDocument();
    }

    /**
     * Reads consecutive findings from a reader positioned inside the root element, using one
     * unmarshaller per instance.
     */
    static class XmlFindingsReader {

        private final XMLEventReader reader;
        private final Unmarshaller unmarshaller = XmlMarshalling.unmarshaller();

        public XmlFindingsReader(XMLEventReader reader) throws JAXBException {
            this.reader = reader;
        }

        /**
         * Discards text, comments and other non-element events until it reaches an element
         * boundary. A start tag means another finding follows, and an end tag means the root is
         * closing. Peeking leaves that tag in place for readFinding or readEpilogue.
         */
        boolean hasNext() throws XMLStreamException {
            XMLEvent next = reader.peek();
            while (!next.isStartElement() && !next.isEndElement()) {
                reader.nextEvent();
                next = reader.peek();
            }
            return next.isStartElement();
        }

        Finding readFinding() throws JAXBException {
            return (Finding) unmarshaller.unmarshal(reader);
        }
    }
}
