package com.vellara.analysis.rules.io;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Reports every element in one namespace, so a document read with or without the namespace
 * declared binds the same.
 */
class NamespaceFilter extends XMLFilterImpl {

	private final String namespace;

	public NamespaceFilter(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Replaces whatever URI the parser reported, including none, with the configured
		// namespace. localName and qName pass through unchanged.
		super.startElement(namespace, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// End tags get the same forced URI as start tags, so every pair downstream matches.
		super.endElement(namespace, localName, qName);
	}
}
