package app.sdk.core.tracking.util;

import android.content.Context;
import android.text.TextUtils;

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

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a plugin list: an XML file in the app's assets whose root holds one element per plugin. Each of those
 * elements comes back as its own XML text, for the caller to read the class name from.
 */
public final class ClassListLoader {
    private ClassListLoader() {
    }

    public static List<String> loadXmlEntries(Context context, String configName) {
        List<String> entries = new ArrayList<>();
        if (TextUtils.isEmpty(configName)) {
            return entries;
        }
        try (InputStream in = context.getAssets().open(configName)) {
            NodeList children = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement().getChildNodes();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    StringWriter text = new StringWriter();
                    transformer.transform(new DOMSource(child), new StreamResult(text));
                    entries.add(text.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }
}
