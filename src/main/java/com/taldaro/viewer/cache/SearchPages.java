/*
 * Loads the page list from the book's info/search.xml and keeps it statically for later reads
 * through getPages. ViewerConfig.bookMode decides where the XML comes from: a bundled asset, a
 * plain file, or a file that is first decrypted with the book key when FileCipher finds a key
 * header in it.
 */
package com.taldaro.viewer.cache;

import android.content.Context;

import com.taldaro.crypto.FileCipher;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.XmlReader;
import com.taldaro.viewer.ViewerConfig;

import java.io.File;
import java.util.ArrayList;

import lib.xmlparser.LObject;

public class SearchPages {
	private static ArrayList<LObject> pages;
	public static void loadSearch(Context c, String bookKey){ 
        LObject lo = null;
        String pathSearchXml = ResourceLoader.basePath + "info" + File.separator + "search.xml";
        // A bookMode that matches no case leaves lo null, so pages keeps whatever an earlier load
        // stored.
        switch(ViewerConfig.bookMode){
        	case 1001:
        		pathSearchXml = PathUtils.getPackageFileName(pathSearchXml);
        		// falls through: the resolved file is read like a package file
        	case 1002:
    	        if(FileCipher.hasKeyHeader(c, pathSearchXml)){
        			lo = new XmlReader().parse(FileCipher.decryptFile(c, bookKey, pathSearchXml));
        		} else {
        			lo = new XmlReader().parseFile(pathSearchXml);
        		}
        		break;
        	case 1000:
        		lo = new XmlReader().parseAsset(c, pathSearchXml);
        		break;
        	case 1003:
        		lo = new XmlReader().parseFile(pathSearchXml);
        		break;
        }
        // Without a spindlebook child, pages is also left as before; getPages returns null until
        // some load succeeds.
        if(lo != null && lo.getChildObject("spindlebook") != null){
        	LObject spindleSearch = lo.getChildObject("spindlebook");
        	pages = spindleSearch.getChildArray("page");
        }
    }
	public static ArrayList<LObject> getPages(){
		return pages;
	}
}
