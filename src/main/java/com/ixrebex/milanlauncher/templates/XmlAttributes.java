/*
 * Two static helpers for XmlPullParser readers: one reads an attribute with a fallback, and one
 * skips an element the reader does not handle. Both work from the parser's current position.
 * skipElement must be called while the parser sits on a start tag, and it returns with the parser
 * on the matching end tag.
 */
package com.ixrebex.milanlauncher.templates;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers shared by the XML readers (templates and suggestions).
 */
public class XmlAttributes
{
    /**
     * The value of the named attribute of the current start tag, in any namespace, or the default
     * when the tag does not have it.
     */
    public static String readAttribute(XmlPullParser parser, String name, String defaultValue)
    {
        String value = parser.getAttributeValue(null, name);
        return (value == null) ? defaultValue : value;
    }

    /**
     * Skips the current start tag with all its children, leaving the parser on its end tag.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // From any other position the depth count below would start wrong, so the call is refused
        // with IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG)
        {
            throw new IllegalStateException();
        }
        // Depth counts the open tags, starting from the one being skipped. For
        // <a><b/><c>t</c></a>: start b gives 2, end b 1, start c 2, the text is ignored, end c 1,
        // end a 0, and the loop stops on a's end tag.
        int depth = 1;
        while (depth != 0)
        {
            switch (parser.next())
            {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
