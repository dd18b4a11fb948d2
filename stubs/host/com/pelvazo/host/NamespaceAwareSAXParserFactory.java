/*
 * Stand-in for Android's SAX parser factory, which reports element local names: the JDK's own
 * factory with namespace awareness on. Robolectric uses the JDK's, which otherwise passes "" as
 * localName. Set with -Djavax.xml.parsers.SAXParserFactory in surefire's argLine.
 */
package com.pelvazo.host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public final class NamespaceAwareSAXParserFactory extends SAXParserFactory {
	private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();
	
	public NamespaceAwareSAXParserFactory() {
		jdk.setNamespaceAware(true);
	}
	
	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return jdk.newSAXParser();
	}
	
	@Override
	public void setFeature( String name, boolean value ) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		jdk.setFeature(name, value);
	}
	
	@Override
	public boolean getFeature( String name ) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jdk.getFeature(name);
	}
}
