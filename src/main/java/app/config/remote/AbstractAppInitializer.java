/*
 * Turns an XML string into a flat key-value map. The static parse factory rejects empty input,
 * builds an instance and hands the text to load. load reads each direct child element of the root
 * into values by tag name. Callers then read settings through getValue with a fallback. A null
 * result from parse means the input was empty or could not be parsed.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AbstractAppInitializer {
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Returns null both for null or empty input and when load reports a parse failure, so callers
     * cannot tell the two apart.
     */
    public static AbstractAppInitializer parse(String adContent) {
        if (TextUtils.isEmpty(adContent))
            return null;

        AbstractAppInitializer initializer = new AbstractAppInitializer();
        boolean loaded = initializer.load(adContent);
        if (loaded)
            return initializer;

        return null;
    }

    /**
     * Checks containsKey rather than the stored value, so a key stored with a null value returns
     * null, not the default.
     */
    public String getValue(String key, String defaultValue) {
        return values.containsKey(key) ?
                values.get(key) : defaultValue;
    }

    public final boolean load(String content) {
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        try {
            // External entity resolution is switched off before the builder is created; a parser
            // that rejects either feature is ignored and parsing goes on with its defaults.
            dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // not every parser implementation supports these features
        }
        DocumentBuilder documentBuilder;

        try {
            documentBuilder = dbfactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(new ByteArrayInputStream(content.getBytes()));
            Element e = doc.getDocumentElement();

            if (e != null) {
                NodeList nodeList = e.getChildNodes();
                // direct child elements of the root
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node n = nodeList.item(i);
                    if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
                        Element xe = (Element) n;
                        // Only the first child node's value is stored: for <a>x</a> the key a maps
                        // to x, while an element whose first child is another element stores null.
                        // A repeated tag name overwrites the earlier entry.
                        if (xe.getFirstChild() != null)
                            values.put(xe.getNodeName(), xe.getFirstChild().getNodeValue());
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
