/*
 * Builds an RssFeed from SAX events. startElement picks a state from the element name and starts a
 * fresh text buffer, characters fills it, and endElement stores the buffer into the current item
 * by state, then resets the state to 0. Each closing item tag appends the current item to the
 * feed. Fields read before the first item, such as a channel title, land on the placeholder item
 * from startDocument, which is never added.
 */
package com.pelvazo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler capturing RSS item elements.
 *
 */
public final class RssHandler extends DefaultHandler {
	final int stateTitle = 1;
	final int stateLink = 2;
	final int stateDescription = 3;
	final int stateCategory = 4;
	final int statePubDate = 5;
	
	/**
	 * 0 means the buffered text is not stored anywhere.
	 */
	int state = 0;
	
	StringBuilder text = new StringBuilder();
	RssFeed feed;
	RssItem item;
	
	/**
	 * Example: a description containing ($1.29 + 0.10) captures that whole parenthesized text;
	 * matches() must cover the entire string, and . does not cross line breaks, so a multi-line
	 * description never matches.
	 */
	private Pattern amountPattern = Pattern.compile(".*(\\(\\$\\d+\\.\\d+\\s+\\+\\s+\\d+\\.\\d+\\)).*");
	
	RssHandler() {}
	
	final RssFeed getFeed() {
		return feed;
	}
	
	@Override
	public final void characters( char[] ch, int start, int length ) {
		text.append(new String(ch, start, length));
	}
	
	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement( String uri, String localName, String qName ) {
		String description;
		Matcher m;
		String amountText;
		
		switch( state ) {
		case stateTitle:
			item.setTitle(text.toString());
			state = 0;
			break;
		case stateLink:
			item.setLink(text.toString());
			state = 0;
			break;
		case stateDescription:
			description = text.toString();
			
			// Set content for amount block of interest
			item.setDescription(description);
			
			// Apply regex expression and extract amount string
			m = amountPattern.matcher(description);
			if( m.matches() ) {
				amountText = m.group(1);
				item.setAmountText(amountText);
			}
			state = 0;
			break;
		case stateCategory:
			item.setCategory(text.toString());
			state = 0;
			break;
		case statePubDate:
			item.setPubDate(text.toString());
			state = 0;
			break;
		}
		
		if( localName.equals("item") ) {
			feed.add(item);
		}
	}

	@Override
	public final void startDocument() {
		feed = new RssFeed();
		item = new RssItem();
	}

	@Override
	public final void startElement( String uri, String localName, String qName, Attributes attributes ) {
		// Reset on every start tag, so only text after the latest start tag is kept.
		text = new StringBuilder();
		
		if( localName.equals("channel") ) {
			state = 0;
		} else if( localName.equals("item") ) {
			item = new RssItem();
		} else if( localName.equals("title") ) {
			state = stateTitle;
		} else if( localName.equals("description") ) {
			state = stateDescription;
		} else if( localName.equals("link") ) {
			state = stateLink;
		} else if( localName.equals("category") ) {
			state = stateCategory;
		} else if( localName.equals("pubDate") ) {
			state = statePubDate;
		} else {
			state = 0;
		}
	}
}
