/*
 * Parses an XML string with a pull parser into three results held in public fields. extraData is a
 * map filled from the child elements of one marker tag, adData holds the split text of another
 * tag, and message collects an attribute value from each occurrence of a third tag. Tag and
 * attribute names come from the decrypt helpers rather than literals. Each call clears the
 * previous results first, except when the content equals lastContent, in which case every field is
 * left as it is.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdEvent2 {
    /**
     * Set after every parse attempt, including one that ended in an exception, so an identical
     * string is never parsed twice in a row.
     */
    public String lastContent;
    public HashMap<String, String> extraData;
    public final ArrayList<String> adData = new ArrayList<>();
    public final ArrayList<String> message = new ArrayList<>();

    /**
     * Parses the given XML content; does nothing if it equals the last parsed content.
     */
    public void parse(String content) {
        if (this.lastContent != null && this.lastContent.equals(content))
            return;

        // Results are reset before parsing, so after a failed parse the fields hold only what was
        // read before the error.
        extraData = null;
        adData.clear();
        message.clear();

        XmlPullParser parser = Xml.newPullParser();
        InputStream is = new ByteArrayInputStream(content.getBytes());
        // True between the start and end tags of the extra block. While it is set, any child start
        // tag not matched by an earlier branch is stored in extraData under its tag name.
        boolean isExtra = false;

        byte[] tmp = {};
        byte[] mappingData = {};
        AppConfig2 config = null;
        ArrayList<AppConfig2> list = null;

        try {

            parser.setInput(is, HexDecryptUtils.decrypt(tmp, 222));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name, value;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (HexDecryptUtils.decrypt(tmp, 121).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(tmp, 0).equals(name)) {
                            list = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(mappingData, 109).equals(name)) {
                            list = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(mappingData, 14).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(tmp, 250).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(tmp, 229).equals(name)) {
                            // Copies every attribute of this element into a fresh map, so config
                            // always reflects the most recent such element.
                            HashMap<String, String> mapping = new HashMap<>();
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; ++i) {
                                mapping.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            config = new AppConfig2(mapping);
                        } else if (HexDecryptUtils.decrypt(tmp, 200).equals(name)) {
                            extraData = new HashMap<>();
                            isExtra = true;
                        } else if (isExtra) {
                            value = parser.nextText();
                            extraData.put(name, value);
                        } else if (HexDecryptUtils.decrypt(tmp, 61).equals(name)) {
                            value = parser.nextText();
                            // Empty text adds nothing; otherwise each piece from the split is
                            // appended in order.
                            if (value.length() > 0) {
                                String[] arr = value.split(HexDecryptUtils.decrypt(tmp, 107));
                                if (arr.length > 0) {
                                    Collections.addAll(adData, arr);
                                }
                            }
                        } else if (Base64DecryptUtils.decrypt(mappingData, 131).equals(name)) {
                            // An occurrence without the attribute is skipped, so message may hold
                            // fewer entries than there are such tags.
                            value = parser.getAttributeValue(null,
                                    HexDecryptUtils.decrypt(tmp, 111));
                            if (value != null)
                                message.add(value);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // On this closing tag the latest config is appended to whichever list the
                        // last list-opening tag created. Before any such tag the list is null and
                        // nothing is added.
                        if (Base64DecryptUtils.decrypt(mappingData, 103).equals(name)) {
                            if (list != null) {
                                list.add(config);
                            }
                        } else if (Base64DecryptUtils.decrypt(mappingData, 15).equals(name)) {
                            isExtra = false;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        this.lastContent = content;
    }
}
