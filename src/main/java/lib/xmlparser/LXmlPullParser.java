/*
 * Builds the LObject tree in one pass over pull-parser tokens, keeping a stack of open elements
 * and a parallel stack of text buffers. A start tag hangs a new node under the top of the stack
 * and pushes it. Text goes into the top buffer. An end tag pops both and stores the trimmed text
 * as that node's value.
 */
package lib.xmlparser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a whole XML document into an LObject tree with the platform XmlPullParser.
 */
public class LXmlPullParser {

	public LXmlPullParser() {
	}

	/**
	 * Returns the document node (its child is the root element), or null on error. Closes the stream.
	 */
	public LObject parse(InputStream is) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);

			LObject document = new LObject();
			ArrayList<LObject> stack = new ArrayList<LObject>();
			ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
			// The empty document node sits at the bottom so the root element has a parent to
			// attach to.
			stack.add(document);
			texts.add(new StringBuilder());

			int event = parser.getEventType();

			while(event != XmlPullParser.END_DOCUMENT) {
				if(event == XmlPullParser.START_TAG) {
					LObject obj = new LObject(parser.getName());

					for(int i = 0; i < parser.getAttributeCount(); i++) {
						obj.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}

					stack.get(stack.size() - 1).addChild(obj);
					stack.add(obj);
					texts.add(new StringBuilder());

				} else if(event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
					// Only an element's direct text lands here, and the pieces around its children
					// join up: <a>x<b>y</b>z</a> gives a the value "xz".
					texts.get(texts.size() - 1).append(parser.getText());

				} else if(event == XmlPullParser.END_TAG) {
					LObject obj = stack.remove(stack.size() - 1);
					obj.value = texts.remove(texts.size() - 1).toString().trim();
				}

				event = parser.nextToken();
			}

			return document;

		} catch(Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			try {
				is.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
