/*
 * Parses a book's content.xml into a static LObject tree, choosing asset, decrypted or plain-file
 * parsing by ViewerConfig.bookMode. It then builds per-page SparseArray indexes of media, quiz and
 * blur items and answer sheets, plus one flat list of map POIs. Page keys come from each page's
 * "Index" attribute parsed as an int; a page whose Index is not a number is skipped with a printed
 * stack trace. All state is static and rebuilt by load, so getters return null before the first
 * load and otherwise reflect the last book loaded. getQuizNames can instead parse another book's
 * content.xml, found through its download record, without touching the cached state.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.XmlReader;
import com.taldaro.crypto.FileCipher;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model2.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import lib.xmlparser.LObject;

public class PageInfo {
	private static final String AUTOPLAY = "autoplay";
	
	private static final String PAGE_LINK= "pagelink";
	private static final String AUDIO = "audio";
	private static final String VIDEO = "video";
	private static final String IMAGE = "image";
	private static final String WIDGET = "widget";
	private static final String WEB = "web";
	private static final String MAP = "map";
	
	private static final String BLUR = "blur";
	private static final String POI = "poi";
	private static final String LAT = "lat";
	private static final String LNG = "lng";
	
	private static final String MCQ = "mcq";
	private static final String SAQ = "saq";
	private static final String WOQ = "woq";
	private static final String CBQ = "cbq";
	private static final String CWQ = "cwq";
	private static final String CDQ = "cdq";
	
	/**
	 * This order fixes the order of each page's media list: all page links first, then all audio,
	 * and so on, each group in document order.
	 */
	private static final String[] MEDIA_TYPES = {PAGE_LINK, AUDIO, VIDEO, IMAGE, WIDGET, WEB, MAP};
	/**
	 * Same ordering role for quiz lists: all mcq items first, cdq items last.
	 */
	private static final String[] QUIZ_TYPES = {MCQ, SAQ, WOQ, CBQ, CWQ, CDQ};
	
	/**
	 * Keyed by the page's parsed "Index" attribute, not by position in the XML.
	 */
	private static SparseArray<ArrayList<LObject>> mediaByPage;
	private static SparseArray<ArrayList<LObject>> quizByPage;
	private static SparseArray<ArrayList<LObject>> blurByPage;
	/**
	 * One list across all pages; each GeoPoint carries its page as Index minus one.
	 */
	private static ArrayList<GeoPoint> pois;
	
	private static SparseArray<LObject> answerSheetByPage;
	
	/**
	 * Left as it was when bookMode matches none of the load cases.
	 */
	private static LObject contentRoot;
	
	/**
	 * Mode 1001 swaps the path for its package file name and then shares mode 1002's branch. That
	 * branch decrypts with the book id when FileCipher reports a key header and otherwise parses
	 * the plain file. Mode 1003 always parses plainly, and mode 1000 reads the path as an asset.
	 */
	public static void load(Context context, String bookId) {
		String goalPath = ResourceLoader.basePath + "info" + File.separator + "content.xml";

		switch (ViewerConfig.bookMode) {
		case 1000:
			XmlReader reader = new XmlReader();
			contentRoot = reader.parseAsset(context, goalPath);
			break;

		case 1001:
			goalPath = PathUtils.getPackageFileName(goalPath);
			// fall through
		case 1002:
			if (FileCipher.hasKeyHeader(context, goalPath)) {
				XmlReader xmlReader = new XmlReader();
				byte[] byteData = FileCipher.decryptFile(context, bookId, goalPath);
				contentRoot = xmlReader.parse(byteData);
			} else {
				XmlReader xmlReader = new XmlReader();
				contentRoot = xmlReader.parseFile(goalPath);
			}
			break;
			
		case 1003:
			XmlReader ebookReader = new XmlReader();
			contentRoot = ebookReader.parseFile(goalPath);
			break;
		}
		
		// Each build step reads contentRoot through getPages, so all of them must run after the
		// parse above.
		buildMedia();
		buildQuizzes();
		buildBlurs();
		buildAnswerSheets();
		buildPois();
	}
	
	public static LObject getContent() {
		return contentRoot;
	}
	
	/**
	 * Walks spindlebook, then pageinfo, then every "page" child. It returns null when nothing is
	 * loaded or pageinfo is missing or empty.
	 */
	private static ArrayList<LObject> getPages() {
		ArrayList<LObject> pageInfos = null;
		
		if (contentRoot != null) {
			LObject spindlebook = contentRoot.getChildObject("spindlebook");
			LObject pageList = spindlebook.getChildObject("pageinfo");
			if (pageList != null && pageList.size() > 0) {
				pageInfos = pageList.getChildArray("page");
			}
		}
		
		return pageInfos;
	}
	
	/**
	 * Same walk as getPages but over a given tree, so another book's content can be read without
	 * replacing contentRoot.
	 */
	private static ArrayList<LObject> getPagesOf(LObject content) {
		ArrayList<LObject> pageInfos = null;
		
		if (content != null) {
			LObject spindlebook = content.getChildObject("spindlebook");
			LObject pageList = spindlebook.getChildObject("pageinfo");
			if (pageList != null && pageList.size() > 0) {
				pageInfos = pageList.getChildArray("page");
			}
		}
		
		return pageInfos;
	}
	
	/**
	 * The first comma field of Icon must be all digits, and Rect must split into exactly four
	 * fields. Icon "2,x" with Rect "0,0,100,50" passes. An empty Icon fails, because it splits to
	 * one empty field that the regex rejects. Rect "0,0,100,50," still counts as four fields,
	 * since String.split drops trailing empty fields.
	 */
	private static boolean hasIconAndRect(LObject item) {
		if (item != null) {
			String[] iconInfoAttr = item.getValue("Icon").split(",");
			String[] rectInfoAttr = item.getValue("Rect").split(",");
			
			if (iconInfoAttr != null && iconInfoAttr.length >= 1 && Pattern.matches("^[0-9]+$", iconInfoAttr[0]) && rectInfoAttr != null && rectInfoAttr.length == 4) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks only that Rect splits into four fields; the Icon attribute is ignored.
	 */
	private static boolean hasRect(LObject item) {
		if (item != null) {
			String[] rectInfoAttr = item.getValue("Rect").split(",");
			
			if (rectInfoAttr != null && rectInfoAttr.length == 4) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * A cbq item whose Rect is null or empty is judged by its CheckRect attribute instead. Every
	 * other quiz type uses Rect.
	 */
	private static boolean hasValidRect(LObject item) {
		if (item != null) {
			String[] rectInfoAttr;
			if (CBQ.equals(item.name)) {
				if (item.getValue("Rect")!= null && !(item.getValue("Rect").equals(""))) {
					rectInfoAttr = item.getValue("Rect").split(",");
				} else {
					rectInfoAttr = item.getValue("CheckRect").split(",");
				}
			} else {
				rectInfoAttr = item.getValue("Rect").split(",");
			}
			
			if (rectInfoAttr != null && rectInfoAttr.length == 4) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns a new list, possibly empty, holding only the items that pass hasIconAndRect.
	 */
	private static ArrayList<LObject> getMediaItems(LObject page) {
		ArrayList<LObject> itemList = new ArrayList<LObject>();
		
		for (String type : MEDIA_TYPES) {
			ArrayList<LObject> items = page.getChildArray(type);
			if (items != null) {
				for (LObject item : items) {
					if (hasIconAndRect(item)) {
						itemList.add(item);
					}
				}
			}
		}
		
		return itemList;
	}
	
	/**
	 * Every page with a numeric Index gets an entry, even when its list is empty. If two pages
	 * share an Index, SparseArray.put keeps the later page.
	 */
	private static void buildMedia() {
		ArrayList<LObject> pageInfos = getPages();
		
		mediaByPage = new SparseArray<ArrayList<LObject>>();
		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				try {
					mediaByPage.put(Integer.parseInt(page.getValue("Index")), getMediaItems(page));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Null before any load, or when no page has this Index.
	 */
	public static ArrayList<LObject> getMedia(int pageIndex) {
		return (mediaByPage == null) ? null : mediaByPage.get(pageIndex);
	}
	
	private static ArrayList<LObject> getBlurItems(LObject page) {
		ArrayList<LObject> itemList = new ArrayList<LObject>();
		
		ArrayList<LObject> items = page.getChildArray(BLUR);
		
		if (items != null) {
			for (LObject item : items) {
				if (hasRect(item)) {
					itemList.add(item);
				}
			}
		}
		
		return itemList;
	}
	
	/**
	 * Same build pattern as buildMedia, keeping blur items that pass hasRect.
	 */
	public static void buildBlurs() {
		ArrayList<LObject> pageInfos = getPages();
		
		blurByPage = new SparseArray<ArrayList<LObject>>();
		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				try {
					blurByPage.put(Integer.parseInt(page.getValue("Index")), getBlurItems(page));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static ArrayList<LObject> getBlurs(int pageIndex) {
		return (blurByPage == null) ? null : blurByPage.get(pageIndex);
	}
	
	/**
	 * Returns -1 when Index is not a number, so buildPois computes -2 and skips the page.
	 */
	private static int getPageIndex(LObject page) {
		int pageIndex = -1;
		try {
			pageIndex = Integer.parseInt(page.getValue("Index"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return pageIndex;
	}
	
	private static void buildPois() {
		ArrayList<LObject> pageInfos = getPages();
		LObject item;
		ArrayList<LObject> items;
		
		pois = new ArrayList<GeoPoint>();
		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				items = page.getChildArray(MAP);
				
				// The stored index is Index minus one, and anything that results below 0 is skipped.
				// For example, Index "3" gives 2 and Index "1" gives 0, while Index "0" or a
				// non-number adds no POI.
				int pageIndex = getPageIndex(page) - 1;
				
				if (pageIndex >= 0 && items != null && items.size() > 0) {
					for (LObject mapItem : items) {
						item = mapItem.getChildObject(POI);
						
						if (item != null) {
							// The POI element's own text becomes the GeoPoint's first argument;
							// lat and lng are passed as the raw attribute strings.
							pois.add(new GeoPoint(item.value, item.getValue(LAT), item.getValue(LNG), pageIndex));
						}
					}
				}
			}
		}
	}
	
	public static ArrayList<GeoPoint> getPois() {
		return pois;
	}
	
	/**
	 * With isAutoplay false, every audio item on the page counts. With true, only items whose
	 * autoplay value is exactly "on" count. Each counted item adds the Path of its first "file"
	 * child. The result is an empty list rather than null when nothing matches.
	 */
	public static ArrayList<String> getAudioPaths(boolean isAutoplay, int pageIndex) {
		ArrayList<String> audioPaths = new ArrayList<String>();

		LObject audio;
		LObject file;
		
		if (mediaByPage != null && mediaByPage.get(pageIndex) != null && mediaByPage.get(pageIndex).size() > 0) {
			for (LObject mediaItem : mediaByPage.get(pageIndex)) {
				if (mediaItem != null && AUDIO.equals(mediaItem.name)) {
					if (!isAutoplay || ("on".equals(mediaItem.getValue(AUTOPLAY)))) {
						audio = mediaItem;
						
						if (audio != null) {
							file = audio.getChildObject("file");
							
							if (file != null) {
								audioPaths.add(file.getValue("Path"));
							}
						}
					}
				}
			}
		}
		
		return audioPaths;
	}

	/**
	 * Only autoplay audio items are searched, and every file child of each is checked. The first
	 * file whose Language equals the argument, ignoring case, wins, so "en" matches "EN". Returns
	 * null when none matches.
	 */
	public static String getAudioPathForLanguage(int pageIndex, @NonNull String language) {
		LObject mediaItem;
		LObject audio;
		ArrayList<LObject> files;

		if (mediaByPage != null && mediaByPage.get(pageIndex) != null && mediaByPage.get(pageIndex).size() > 0) {
			for (int i = 0, size = mediaByPage.get(pageIndex).size(); i < size; ++i) {
				mediaItem = mediaByPage.get(pageIndex).get(i);
				if (mediaItem != null && AUDIO.equals(mediaItem.name) && "on".equals(mediaItem.getValue(AUTOPLAY))) {
					audio = mediaItem;

					files = audio.getChildArray("file");

					if (files != null && files.size() > 0) {
						for (LObject file : files) {
							if (language.equalsIgnoreCase(file.getValue("Language"))) {
								return file.getValue("Path");
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Uses hasValidRect, so cbq items may qualify through CheckRect.
	 */
	private static ArrayList<LObject> getQuizItems(LObject page) {
		ArrayList<LObject> quizList = new ArrayList<LObject>();
		
		for (String type : QUIZ_TYPES) {
			ArrayList<LObject> items = page.getChildArray(type);
			
			if (items != null) {
				for (LObject item : items) {
					if (hasValidRect(item)) {
						quizList.add(item);
					}
				}
			}
		}
		
		return quizList;
	}
	
	private static void buildQuizzes() {
		ArrayList<LObject> pageInfos = getPages();
		
		quizByPage = new SparseArray<ArrayList<LObject>>();
		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				try {
					quizByPage.put(Integer.parseInt(page.getValue("Index")), getQuizItems(page));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static ArrayList<LObject> getQuizzes(int pageIndex) {
		return (quizByPage == null) ? null : quizByPage.get(pageIndex);
	}
	
	/**
	 * Maps each page to a map from quiz Index to upper-cased element name; an mcq with Index "2"
	 * on page 5 gives entry [5][2] = "MCQ". If any quiz on a page has a non-numeric Index, the
	 * exception skips the append and that whole page is dropped. Keys come from keyAt in ascending
	 * order, which keeps append valid. The result is null only when the input is null.
	 */
	private static SparseArray<SparseArray<String>> getUpperCaseNames(SparseArray<ArrayList<LObject>> quizzes) {
		SparseArray<SparseArray<String>> bookQuizNames = null;
		
		if (quizzes != null) {
			bookQuizNames = new SparseArray<SparseArray<String>>();
			
			int pageIndex;
			SparseArray<String> pageQuizNames;
			ArrayList<LObject> pageQuizzes;
			int size = quizzes.size();
			
			for (int i = 0; i < size; i++) {
				pageIndex = quizzes.keyAt(i);
				pageQuizzes = quizzes.get(pageIndex);
				pageQuizNames = new SparseArray<String>();
				
				try {
					for (LObject quizItem : pageQuizzes) {
						pageQuizNames.put(Integer.parseInt(quizItem.getValue("Index")), quizItem.name.toUpperCase());
					}
					
					bookQuizNames.append(pageIndex, pageQuizNames);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bookQuizNames;
	}
	
	/**
	 * Always applies the package file name and the decrypt-or-plain choice, whatever bookMode is.
	 * The local contentRoot shadows the static field, so the cached book is left untouched.
	 */
	private static SparseArray<SparseArray<String>> loadQuizNames(Context context, DownloadRecord record) {
		String folderPath = com.taldaro.ViewerConfig.buildBookPath(record.storage, record.bookId, record.xml) + File.separator;
		String goalPath = folderPath + "info" + File.separator + "content.xml";
		
		ArrayList<LObject> pageInfos;

		goalPath = PathUtils.getPackageFileName(goalPath);

		SparseArray<ArrayList<LObject>> quizzes = new SparseArray<ArrayList<LObject>>();
		
		XmlReader xmlReader = null;
		
		if (FileCipher.hasKeyHeader(context, goalPath)) {
			xmlReader = new XmlReader();
			byte[] byteData = FileCipher.decryptFile(context, record.bookId, goalPath);
			LObject contentRoot = xmlReader.parse(byteData);
			pageInfos = getPagesOf(contentRoot);
			
		} else {
			xmlReader = new XmlReader();
			LObject contentRoot = xmlReader.parseFile(goalPath);
			pageInfos = getPagesOf(contentRoot);
		}

		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				try {
					quizzes.put(Integer.parseInt(page.getValue("Index")), getQuizItems(page));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return getUpperCaseNames(quizzes);
	}
	
	/**
	 * The cache is used only when quizzes are built and ViewerConfig.bookId equals the requested
	 * id. Otherwise the download record for bookId is looked up and that book's content.xml is
	 * parsed.
	 */
	public static SparseArray<SparseArray<String>> getQuizNames(Context context, String bookId) {
		if (quizByPage == null || ViewerConfig.bookId == null || !ViewerConfig.bookId.equals(bookId)) {
			DownloadDao dao = DownloadDao.getInstance(context);
			DownloadRecord record = dao.getDownload(bookId);
			
			return loadQuizNames(context, record);
		}
		
		return getUpperCaseNames(quizByPage);
	}
	
	public static boolean hasQuizzes(int pageIndex) {
		return (quizByPage != null && quizByPage.get(pageIndex) != null && quizByPage.get(pageIndex).size() > 0);
	}
	
	/**
	 * Only the first answersheet element of a page is kept. Pages without one get no entry.
	 */
	private static void buildAnswerSheets() {
		ArrayList<LObject> pageInfos = getPages();
		
		answerSheetByPage = new SparseArray<LObject>();
		
		if (pageInfos != null) {
			for (LObject page : pageInfos) {
				ArrayList<LObject> answerSheets = page.getChildArray("answersheet");
				
				if (answerSheets != null && answerSheets.size() > 0) {

					try {
						answerSheetByPage.put(Integer.parseInt(page.getValue("Index")), answerSheets.get(0));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static LObject getAnswerSheet(int pageIndex) {
		return (answerSheetByPage == null) ? null : answerSheetByPage.get(pageIndex);
	}
	
	/**
	 * The stored sheet must also report size() above zero, so a sheet object with size zero counts
	 * as absent.
	 */
	public static boolean hasAnswerSheet(int pageIndex) {
		return (answerSheetByPage != null && answerSheetByPage.get(pageIndex) != null && answerSheetByPage.get(pageIndex).size() > 0);
	}
}
