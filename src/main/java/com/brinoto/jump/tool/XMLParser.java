/*
 * Parses advertisement XML into Ad beans with Android's pull parser, and splits the query part of
 * an ad URL into a key-value map. The two entry points are independent and keep no state between
 * calls.
 */
package com.brinoto.jump.tool;

import android.util.Xml;

import com.brinoto.jump.bean.Ad;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * xml解析
 */
public class XMLParser {
	/**
	 * 广告解析
	 * @param xmlStr
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<Ad> parserAd(String xmlStr) throws Exception {
		ArrayList<Ad> adList=null;
		Ad ad=null;
		XmlPullParser parser=Xml.newPullParser();
		InputStream inputStream=new ByteArrayInputStream(xmlStr.getBytes());
		parser.setInput(inputStream,"UTF-8");
		int event=parser.getEventType();
		// The list is created on START_DOCUMENT, the first event, so it exists before any item
		// closes. An Ad exists only between an item start tag and its end tag, so matching tags
		// outside an item are ignored. The title is kept untrimmed, while the other fields are
		// trimmed.
		while (event!=XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				adList = new ArrayList<Ad>();
				break;
			case XmlPullParser.START_TAG:
				String qname = parser.getName();
				if(qname.equalsIgnoreCase("item")){
					ad = new Ad();
				}
				if(ad!=null){
					if(qname.equalsIgnoreCase("title")){
						// nextText reads the element's text and leaves the parser on that
						// element's end tag; the END_TAG case then sees it and acts only on item.
						ad.setTitle(parser.nextText());
					}else if(qname.equalsIgnoreCase("guid")){
						ad.setGuid(parser.nextText().trim());
					
					}else if(qname.equalsIgnoreCase("width")){
						ad.setWidth(parser.nextText().trim());
					}
					else if(qname.equalsIgnoreCase("height")){
						ad.setHeight(parser.nextText().trim());
					}
					else if(qname.equalsIgnoreCase("adSlot")){
						ad.setAdSlot(parser.nextText().trim());
					}
					else if(qname.equalsIgnoreCase("skiptime")){
						ad.setSkiptime(parser.nextText().trim());
					}
					else if(qname.equalsIgnoreCase("start")){
						ad.setStart(parser.nextText().trim());
					}
					else if(qname.equalsIgnoreCase("end")){
						ad.setEnd(parser.nextText().trim());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equalsIgnoreCase("item") && ad!=null){
					adList.add(ad);
					ad = null;
				}
				break;
			}
			event=parser.next();
		}
		
		inputStream.close();
		return adList;
	}
	
	

	/**
	 * parser adurl params
	 * 
	 * @param adurl
	 * @return
	 */
	public static Map<String, String> parserParams(String adurl) {
		// Example: for "page?id=5&k" the query is "id=5&k", giving id→"5" and k→"". With "a=1=2"
		// only "1" is kept, a repeated key keeps its last value, and empty pieces from "&&" are
		// skipped. A URL without a query yields an empty map.
		Map<String, String> map = new HashMap<String, String>();
		String url = splitUrl(adurl);
		if (url != null) {
			String[] listString = url.split("[&]");
			String[] splitkv;
			for (String string : listString) {
				splitkv = string.split("[=]");
				if (splitkv.length > 1)
					map.put(splitkv[0], splitkv[1]);
				else {
					if (!splitkv[0].isEmpty())
						map.put(splitkv[0], "");
				}
			}
		}
		return map;
	}

	/**
	 * Returns the text between the first and second '?', or null when there is none. For "page?",
	 * split drops the trailing empty piece, leaving one element, so the result is null.
	 */
	private static String splitUrl(String adurl) {
		String temp=adurl.trim();
		String[] str = temp
				.split("[?]");
		if (temp.length()<=1||str.length <= 1)
			return null;
		else
		if(str[1]==null)return null;
		return str[1];
	}
}
