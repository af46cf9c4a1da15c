/*
 * Reads a named XML config from the app's assets and splits it into its top-level entries. load
 * copies the whole asset into memory and decodes it as UTF-8, giving "" when the asset can't be
 * opened or read. loadClassNames parses that text with a DOM parser and writes each element child
 * of the root back out as its own XML string, without a declaration. A missing asset gives an
 * empty list, and a failure part way logs the error and returns the entries already collected.
 */
package sdk.core.support.common.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.sdk.core.common.util.Logger2;

/** The app's named configs: XML files among the app's assets. */
public final class ClassListLoader {
    private ClassListLoader() {
    }

    /** The text of the named config, "" when the app has none. */
    public static String load(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at the end of the stream, and a read into a non-empty buffer blocks
            // rather than return 0, so the loop ends only at the end of the asset.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The text is decoded as UTF-8 whatever the platform default is, and malformed bytes
            // are replaced rather than thrown.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset and a failed read both land here, so a caller can't tell them apart
            // from the result.
            return "";
        }
    }

    /** The entries of the named config (the root's child elements), each as XML text; empty when it has none. */
    public static List<String> loadClassNames(Context context, String name) {
        List<String> entries = new ArrayList<>();
        String xml = load(context, name);
        // An empty text never reaches the parser, which would throw on empty input.
        if (xml.isEmpty()) {
            return entries;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without this, each entry string would begin with an XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Text, white space and comments between the entries are skipped, so <r> <a/>
                // <!--x--> <b>t</b></r> gives the two strings <a/> and <b>t</b>.
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    StringWriter text = new StringWriter();
                    transformer.transform(new DOMSource(child), new StreamResult(text));
                    entries.add(text.toString());
                }
            }
        } catch (Exception e) {
            // Both parse and transform failures end here, and the list still returns what was
            // added before the failure.
            Logger2.logError("ClassListLoader", "config " + name + ": " + e);
        }
        return entries;
    }
}
