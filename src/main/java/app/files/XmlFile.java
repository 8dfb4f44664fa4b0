/*
 * Parses XML text into a DOM Document, from a stream, a string, or a file in the app's files
 * directory. Each path prepends an XML declaration, appends a line break, and passes the text
 * through AppUtils.convertTimeZone. The result goes to a DocumentBuilder whose factory has
 * external entities switched off. Any failure is logged and yields null rather than an exception,
 * so callers must check the result.
 */
package app.files;

import app.main.GameApplication;
import app.text.AppUtils;
import app.text.Log2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public abstract class XmlFile {
	public static Document parseStream(InputStream content) {
		Document doc = null;
		try {
			// The "\A" delimiter makes the whole stream one token; an empty stream yields no
			// token, so only the added declaration is parsed, which then fails and returns null.
			Scanner s = new Scanner(content).useDelimiter("\\A");
			// The declaration is prepended unconditionally, so input that already starts with its
			// own XML declaration will not parse.
			String xml = "<?xml version=\"1.0\"?>";
			xml = xml + (s.hasNext() ? s.next() : "");
			xml += "\n\r";
			xml = AppUtils.convertTimeZone(xml);
			InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// Any parser, encoding or configuration failure lands in the catch below, leaving doc
			// null.
			doc = dBuilder.parse(is);
		} catch (Exception e) {
			Log2.errorWithCause(e, "XmlFile.parseXml");
		}
		return doc;
	}
	public static Document parseString(String xml) {
		Document doc = null;
		try {
			// Same pipeline as parseStream, but with the text already in hand.
			xml = "<?xml version=\"1.0\"?>" + xml;
			xml += "\n\r";
			xml = AppUtils.convertTimeZone(xml);
			InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			disableExternalEntities(dbFactory);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(is);
		} catch (Exception e) {
			Log2.errorWithCause(e, "XmlFile.parseXml");
		}
		return doc;
	}
	/**
	 * Resolves xmlPath against the app's files directory; a missing file is logged and returns
	 * null.
	 */
	protected Document loadFromFile(String xmlPath) {
		Document doc = null;
		try {
			File fixturesDirectory = new File(GameApplication.getAppContext()
					.getFilesDir(), xmlPath);
			FileInputStream fis = new FileInputStream(fixturesDirectory);
			doc = parseStream(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			Log2.errorWithCause(e, "XmlFile.loadXml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}
	// Turns off external entities where the parser supports it
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the parser does not know these features
		}
	}
}
