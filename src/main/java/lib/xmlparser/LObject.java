/*
 * Tree node that only LXmlPullParser fills, through the package-private setAttribute and addChild;
 * readers then look values up by name. getValue checks attributes before child elements. Both
 * child lookups match the tag exactly and search direct children only, never deeper ones.
 */
package lib.xmlparser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One node of a parsed XML tree: the element's tag, its own trimmed text, its attributes and its
 * child elements in document order. The parse result is a document node whose child is the root element.
 */
public class LObject {

	public String name;

	public String value;

	/**
	 * Keeps attributes in document order; a repeated key keeps the last value put.
	 */
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

	private final ArrayList<LObject> children = new ArrayList<LObject>();

	public LObject() {
	}

	public LObject(String name) {
		this.name = name;
	}

	void setAttribute(String key, String val) {
		attributes.put(key, val);
	}

	void addChild(LObject child) {
		children.add(child);
	}

	/**
	 * The attribute key if present, else the text of the first child element key, else null.
	 */
	public String getValue(String key) {
		// An attribute wins over a child element of the same name: for <b id="1"><id>2</id></b>,
		// getValue("id") is "1".
		if(attributes.containsKey(key)) {
			return attributes.get(key);
		}

		LObject child = getChildObject(key);

		return child != null ? child.value : null;
	}

	/**
	 * The first direct child with that tag, or null.
	 */
	public LObject getChildObject(String tag) {
		for(LObject child : children) {
			if(tag.equals(child.name)) {
				return child;
			}
		}

		return null;
	}

	/**
	 * A fresh list of the direct children with that tag, in document order; null when there are none.
	 */
	public ArrayList<LObject> getChildArray(String tag) {
		ArrayList<LObject> list = new ArrayList<LObject>();

		for(LObject child : children) {
			if(tag.equals(child.name)) {
				list.add(child);
			}
		}

		// Callers get null, not an empty list, when no child matches.
		return list.isEmpty() ? null : list;
	}

	/**
	 * The number of child elements.
	 */
	public int size() {
		return children.size();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
