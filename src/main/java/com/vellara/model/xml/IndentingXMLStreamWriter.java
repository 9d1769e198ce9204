/*
 * Wraps an XMLStreamWriter to pretty-print with two-space indentation, putting each element on its
 * own line at its nesting depth. A start element is held as a lookahead until the writer sees what
 * follows. An end tag turns it into an empty element, while text or a nested start writes it as an
 * open tag and deepens the indent. Whitespace-only text is dropped, and an end tag written after
 * text stays on the text's line.
 */
package com.vellara.model.xml;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class IndentingXMLStreamWriter extends DelegatingXMLStreamWriter {

    private static final String NONE = "";
    private static final int INDENT_WIDTH = 2;
    private final String indent = indent(INDENT_WIDTH);
    /**
     * Number of open tags written so far, which is also how many indent units each new line gets.
     */
    private int depth;
    /**
     * The latest start element, not yet written; its attributes collect here until it is flushed.
     */
    private StartElement lookahead;
    // Last thing written: 1 = pending start element, 2 = end element, 4 = text
    private int content;

    public IndentingXMLStreamWriter(XMLStreamWriter writer) {
        super(writer);
    }

    /**
     * Buffers one start tag's name and attributes. The insertion-ordered map writes attributes in
     * call order, and a repeated name keeps its first position but takes the last value.
     */
    class StartElement {

        private final String prefix;
        private final String localName;
        private final String namespaceURI;
        private final Map<String, String> attributes;

        public StartElement(String prefix, String localName, String namespaceURI) {
            this.prefix = prefix;
            this.localName = localName;
            this.namespaceURI = namespaceURI;
            this.attributes = new LinkedHashMap<String, String>();
        }

        public void addAttribute(String localName, String value) {
            attributes.put(localName, value);
        }

        public void writeStartElement() throws XMLStreamException {
            // The qualified super call goes straight to the delegate, bypassing this class's
            // buffering overrides, which would otherwise take the call back into the lookahead
            // logic.
            IndentingXMLStreamWriter.super.writeStartElement(prefix, localName, namespaceURI);
            writeAttributes();
        }

        public void writeEmptyElement() throws XMLStreamException {
            IndentingXMLStreamWriter.super.writeEmptyElement(prefix, localName, namespaceURI);
            writeAttributes();
        }

        private void writeAttributes() throws XMLStreamException {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                String key = attribute.getKey();
                String value = attribute.getValue();
                IndentingXMLStreamWriter.super.writeAttribute(key, value);
            }
        }

        @Override
        public String toString() {
            // Renders just the open tag, without attributes, through a separate writer.
            StringWriter sw = new StringWriter();
            try {
                XMLOutputFactory factory = XMLOutputFactory.newInstance();
                XMLStreamWriter writer = factory.createXMLStreamWriter(sw);
                writer.writeStartElement(prefix, localName, namespaceURI);
                writer.writeCharacters(NONE);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            return sw.toString();
        }
    }

    private static String indent(int length) {
        final char[] indent = new char[length];
        Arrays.fill(indent, ' ');
        return new String(indent);
    }

    @Override
    public void writeStartElement(String localName) throws XMLStreamException {
        writeStartElement(NONE, localName);
    }

    @Override
    public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
        writeStartElement(NONE, localName, namespaceURI);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        content = 1;
        flushLookahead();
        lookahead = new StartElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEndElement() throws XMLStreamException {
        // A pending start with nothing inside becomes a self-closing element at the current depth,
        // so depth is unchanged. For example, start a then end at depth 0 writes a newline and
        // then <a/>.
        if (content == 1) {
            indent();
            lookahead.writeEmptyElement();
            lookahead = null;
        } else {
            // Otherwise an open tag is being closed, so the depth steps back one level. After text
            // the end tag stays on the same line, as in <b>x</b>.
            depth--;
            if (content != 4) {
                indent();
            }
            super.writeEndElement();
        }
        content = 2;
    }

    @Override
    public void writeAttribute(String localName, String value) throws XMLStreamException {
        lookahead.addAttribute(localName, value);
    }

    @Override
    public void writeEmptyElement(String localName) throws XMLStreamException {
        writeEmptyElement(NONE, localName);
    }

    @Override
    public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
        writeEmptyElement(NONE, localName, namespaceURI);
    }

    @Override
    public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
        super.writeEmptyElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
        // Whitespace-only text is dropped and leaves any pending start still pending, so an
        // element holding only whitespace still collapses to an empty element.
        if (!isWhitespace(text, start, len)) {
            flushLookahead();
            super.writeCharacters(text, start, len);
            content = 4;
        }
    }

    @Override
    public void writeCharacters(String text) throws XMLStreamException {
        if (!isWhitespace(text.toCharArray(), 0, text.length())) {
            flushLookahead();
            super.writeCharacters(text);
            content = 4;
        }
    }

    private boolean isWhitespace(char[] text, int start, int len) {
        for (int i = start; i < start + len; i++) {
            if (!Character.isWhitespace(text[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a new line, then writes one two-space unit per depth level; at depth 2 that is a
     * newline followed by four spaces. The first element of the document also gets a leading
     * newline.
     */
    private void indent() throws XMLStreamException {
        super.writeCharacters("\n");
        for (int i = 0; i < depth; i++) {
            super.writeCharacters(indent);
        }
    }

    /**
     * Writes the pending start as an open tag: it is indented at the current depth, and then depth
     * grows for its children. For example, findings is flushed at depth 0 with no spaces, and a
     * warning inside it is flushed at depth 1 with two spaces.
     */
    private void flushLookahead() throws XMLStreamException {
        if (lookahead != null) {
            indent();
            depth++;
            lookahead.writeStartElement();
            lookahead = null;
        }
    }
}
