/*
 * Stand-in for the JuHe channel SDK's config reader: the text of one element of an XML file in
 * the app's assets.
 */
package com.sjjh.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools {

	/** Returns the text of the first element named key in the asset file, or null when absent. */
	public static String readXmlMsg(Context context, String file, String key) {
		try (InputStream in = context.getAssets().open(file)) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(key);
			return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
		} catch (Exception e) {
			Log.e("JuHeSdk", "readXmlMsg " + file + ": " + e);
			return null;
		}
	}
}
