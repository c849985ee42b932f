/*
 * Prepares a book download record before any file is transferred. loadFromIntent or startFromUrl
 * fills a DownloadRecord and the url field, and one of them must run before the task executes,
 * since doFetch reads both. onPreExecute sets the status from connectivity. doFetch checks the
 * database for an existing row, then builds the file queue: the single zip path, or URLs derived
 * from the parsed XML description. It also measures size and free space and saves new records.
 * onPostExecute merges a finished or partial stored row into the record, then reports the final
 * status code and the record through sendMessage.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.XmlReader;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.user.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import lib.xmlparser.LObject;

public class BookInfoTask extends AbsDownloadTask {

    /**
     * Record under preparation; null until loadFromIntent or startFromUrl runs with non-null
     * input, then completed by doFetch and sent by onPostExecute.
     */
    protected DownloadRecord downloadItem;
    /**
     * Result code shared by all phases: 0 initially, 100 new download may proceed, 400 no network,
     * 110 stored row already done, 120 stored row unfinished, 410 description failed or an
     * exception occurred, 420 too little space, 430 already downloaded for the current user.
     */
    protected int status = 0;
    /**
     * Address of the XML description or zip, copied from the record's xml field; doFetch resolves
     * and parses it only for non-zip records.
     */
    protected String url;

    public BookInfoTask(Context context) {
        super(context);
    }

    @Override
    public void startDownload(Intent intent) {
        // Records created through this entry point get type 0.
        loadFromIntent(intent, 0);
    }

    public void loadFromIntent(Intent intent, int appCode) {
        // A null intent leaves any earlier record untouched.
        if (intent != null) {
            downloadItem = new DownloadRecord();
            downloadItem.type = appCode;
            downloadItem.status = com.taldaro.downloader.Status.REQUEST.getCode();
            downloadItem.title = intent.getStringExtra("title");
            downloadItem.author = intent.getStringExtra("author");
            downloadItem.isbn = intent.getStringExtra("isbn");
            downloadItem.xml = intent.getStringExtra("url");
            downloadItem.expired = intent.getStringExtra("expired");
            downloadItem.updated = intent.getStringExtra("updated");
            downloadItem.accessCode = intent.getStringExtra("access_code");
            downloadItem.fromCodeGenerator = intent.getBooleanExtra("from_code_generator", false);

            if (intent.getStringExtra("bid") != null) {
                downloadItem.bookId = intent.getStringExtra("bid");
                // String.hashCode, e.g. "ab" gives 97*31+98 = 3105; without a bid extra the hash
                // is not set here and only fillFromObject can set it.
                downloadItem.bookIdHash = downloadItem.bookId.hashCode();
            }
            if (intent.getStringExtra("cover_img") != null) {
                downloadItem.bookCover = intent.getStringExtra("cover_img");
            }

            downloadItem.downloaded = 0;
            // Selects the doFetch branch: a zip is queued as one file, anything else is fetched as
            // an XML description.
            downloadItem.xmlIsZip = DownloadRecord.isZipPath(downloadItem.xml);

            url = downloadItem.xml;
        }
    }

    /**
     * Builds a minimal record with no book ID, title or size; xmlIsZip is not set here, and those
     * values come from fillFromObject. A null url is ignored.
     */
    public void startFromUrl(String url) {
        if (url != null) {
            downloadItem = new DownloadRecord();
            downloadItem.type = 0;
            downloadItem.status = com.taldaro.downloader.Status.REQUEST.getCode();
            downloadItem.xml = url;
            downloadItem.fromCodeGenerator = false;

            this.url = url;
        }
    }

    /**
     * Overwrites ID, title and author with the description's values and rebuilds the queue; a size
     * that is not a valid long throws, which doFetch turns into 410.
     */
    protected void fillFromObject(LObject object, String bid) {
        if (object != null) {
            downloadItem.bookId = bid;
            downloadItem.bookIdHash = bid.hashCode();
            downloadItem.title = object.getValue("title");
            downloadItem.author = object.getValue("author");
            downloadItem.totalSize = Long.parseLong(object.getValue("size"));
            downloadItem.storage = getStorageType();
            downloadItem.fileList = buildUrlQueue(object);
            downloadItem.downloaded = 0;
        }
    }

    public Queue<String> singleUrlQueue(String url) {
        Queue<String> urlList = new LinkedList<String>();
        urlList.add(url);

        return urlList;
    }

    /**
     * Order is content.xml, search.xml, then a thumbnail and image per page, then resources; e.g.
     * totalPage 2 on host h gives h/info/content.xml, h/info/search.xml, h/thumbnail/t_0001.png,
     * h/img/0001.jpg, h/thumbnail/t_0002.png, h/img/0002.jpg.
     */
    protected Queue<String> buildUrlQueue(LObject spindlebook) {
        Queue<String> urlList = new LinkedList<String>();

        if (spindlebook != null) {
            // A non-numeric totalPage throws; zero or a negative count adds no page URLs.
            int total_page = Integer.parseInt(spindlebook.getValue("totalPage"));
            String host = spindlebook.getValue("host");
            // A non-empty cdn value replaces host for every URL below.
            if (!TextUtils.isEmpty(spindlebook.getValue("cdn"))) {
                host = spindlebook.getValue("cdn");
            }

            urlList.add(host + "/info/content.xml");
            urlList.add(host + "/info/search.xml");

            for (int i = 1; i <= total_page; i++) {
                // Pads to at least four digits, e.g. 7 becomes 0007 and 12345 stays 12345;
                // Locale.ENGLISH keeps ASCII digits whatever the device locale.
                String pageNo = String.format(Locale.ENGLISH, "%04d", i);
                urlList.add(host + "/thumbnail/t_" + pageNo + ".png");
                urlList.add(host + "/img/" + pageNo + ".jpg");
            }

            LObject resource_list = spindlebook.getChildObject("resource");
            ArrayList<LObject> resources = resource_list.getChildArray("item");

            if (resources != null && resources.size() > 0) {
                Iterator<LObject> it = resources.iterator();
                while (it.hasNext()) {
                    LObject item = it.next();

                    // The item value is joined to host with no separator added.
                    urlList.add(host + item.value);
                }
            }
        }

        return urlList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        status = NetworkUtils.isNetworkConnected(getContext()) ? 100 : 400;
    }

    @Override
    protected Void doFetch(Void... params) {
        if (status == 100) {
            try {
                // An existing row moves status off 100, so the space check and save below are
                // skipped and merging is left to onPostExecute.
                if (DownloadDao.getInstance(getContext()).hasDownload(downloadItem.bookId)) {
                    if (DownloadDao.getInstance(getContext()).getDownloadState(downloadItem.bookId) == com.taldaro.downloader.Status.DONE) {
                        status = 110;
                    } else {
                        status = 120;   // resume
                    }
                }

                if (downloadItem.xmlIsZip) {
                    downloadItem.fileList = singleUrlQueue(downloadItem.xml);
                    downloadItem.storage = getStorageType();
                    // Size comes from fetchContentLength on the zip address.
                    downloadItem.totalSize = fetchContentLength(downloadItem.xml);
                } else {
                    String infoUrl = resolveUrl(url);
                    LObject root = new XmlReader().parseUrl(infoUrl);
                    if (root != null) {
                        // The description counts as valid only with a spindlebook child and no
                        // error child.
                        if (root.getChildObject("error") == null && root.getChildObject("spindlebook") != null) {
                            LObject book = root.getChildObject("spindlebook");
                            fillFromObject(book, book.getValue("bid"));
                        } else {
                            status = 410;
                        }
                    } else {
                        status = 410;
                    }
                }

                // Only a new download reaches the space check; it is saved now so later steps can
                // find it by book ID.
                if (status == 100) {
                    status = hasEnoughSpace(downloadItem.storage, downloadItem.totalSize) ? 100 : 420;
                    if (status == 100) { // has enough space
                        DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                    }
                }
            } catch (Exception e) {
                // Any failure, including parse and database errors, ends as 410 even when 110 or
                // 120 was set earlier.
                status = 410;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // For 110 and 120 the stored row is merged unless the current user already has the book,
        // which becomes 430.
        switch (status) {
            case 110:
                if (!DownloadDao.getInstance(getContext()).isDownloaded(UserPrefs.getUserId(getContext()), downloadItem.bookId)) {
                    DownloadRecord record = DownloadDao.getInstance(getContext()).getDownloadByBid(downloadItem.bookId);
                    downloadItem.xml = record.xml;
                    downloadItem.storage = record.storage;
                    downloadItem.fileList = null;
                    // Marks the copy complete by setting progress equal to the size measured in
                    // doFetch.
                    downloadItem.downloaded = downloadItem.totalSize;
                    downloadItem.status = com.taldaro.downloader.Status.DONE.getCode();

                    DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                } else {
                    status = 430;
                }
                break;
            case 120:
                if (!DownloadDao.getInstance(getContext()).isDownloaded(UserPrefs.getUserId(getContext()), downloadItem.bookId)) {
                    DownloadRecord record = DownloadDao.getInstance(getContext()).getDownloadByBid(downloadItem.bookId);
                    downloadItem.xml = record.xml;
                    downloadItem.storage = record.storage;
                    // Resumes with the stored queue and progress so transfer continues where it
                    // stopped, with status back to REQUEST.
                    downloadItem.fileList = record.fileList;
                    downloadItem.downloaded = record.downloaded;
                    downloadItem.status = com.taldaro.downloader.Status.REQUEST.getCode();

                    DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                } else {
                    status = 430;
                }
        }

        // Every outcome, including 400, 410 and 420, is reported with the record as it stands.
        sendMessage(status, downloadItem);
    }
}
