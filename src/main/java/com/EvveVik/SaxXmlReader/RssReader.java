package com.EvveVik.SaxXmlReader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an RSS 2.0 document with the platform's SAX parser.
 */
public class RssReader extends DefaultHandler {

	// RFC 822 dates, with and without the day name
	private static final String[] DATE_FORMATS = { "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z" };

	private final NewsFeed feed = new NewsFeed();
	private NewsItem item = null;
	private final StringBuilder text = new StringBuilder();

	/**
	 * Opens the address (http, https or file); timeout is the connect and read timeout in
	 * milliseconds, 0 for none.
	 */
	public static NewsFeed read(String url, int timeout) throws SAXException, IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		InputStream in = connection.getInputStream();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			RssReader reader = new RssReader();
			factory.newSAXParser().parse(in, reader);
			return reader.feed;
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		} finally {
			in.close();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if (localName.equals("item"))
			item = new NewsItem();
		else if (item != null && localName.equals("thumbnail"))
			item.setThumbnail(attributes.getValue("url"));
		else if (item != null && localName.equals("enclosure") && item.getThumbnail() == null
				&& String.valueOf(attributes.getValue("type")).startsWith("image"))
			item.setThumbnail(attributes.getValue("url"));
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (item == null) {
			if (localName.equals("link") && uri.length() == 0 && feed.getLink() == null)
				feed.setLink(value);
		} else if (localName.equals("item")) {
			feed.addNewsItem(item);
			item = null;
		} else if (localName.equals("title"))
			item.setTitle(value);
		else if (localName.equals("link"))
			item.setLink(value);
		else if (localName.equals("description"))
			item.setDescription(value);
		else if (localName.equals("encoded"))
			item.setContent(value);
		else if (localName.equals("guid"))
			item.setGuid(value);
		else if (localName.equals("pubDate")) {
			for (String format : DATE_FORMATS) {
				try {
					item.setPubDate(new SimpleDateFormat(format, Locale.US).parse(value));
					break;
				} catch (ParseException e) {
				}
			}
		}
		text.setLength(0);
	}
}
