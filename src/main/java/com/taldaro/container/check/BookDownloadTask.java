/*
 * Fetches a book's download descriptor over HTTP and turns it into a queued download. The
 * inherited status must be 100 for doFetch to do anything. It fills downloadItem either from the
 * zip link or from the parsed XML, sets a status code from the XML result, the existing DAO record
 * and the free space check, and saves new downloads together with an optional purchase link.
 * dismissProgress then overrides the status for empty responses or a missing SD card before
 * handing over to the base class. The start methods record subId, which doFetch reads afterwards.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldaro.database.DownloadDao;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.BookInfoTask;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.util.CookieUtil;
import com.taldaro.cachestorage.IoUtils;
import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.cachestorage.XmlReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import lib.xmlparser.LObject;

import org.apache.commons.io.IOUtils;

public class BookDownloadTask extends BookInfoTask {

    /**
     * Negative codes set only in dismissProgress, after doFetch has already chosen its status.
     */
    private static final int NO_CONTENT = -1;
    private static final int NO_SD_CARD = -2;

    /**
     * Set during doFetch and read in dismissProgress; it stays false if doFetch never runs its
     * request.
     */
    private boolean hasContent = false;
    /**
     * Optional; when non-empty, doFetch links it to the saved book through PurchaseDao.
     */
    private String subId;

    public BookDownloadTask(Context context) {
        super(context);
    }

    /**
     * Strips the descriptor path wherever it appears in url, so a url ending in /info/download.xml
     * gives its parent directory as the prefix for files.
     */
    public String getBaseUrl() {
        return url.replace("/info/download.xml", "");
    }

    /**
     * Appends a sub parameter, so each path later added in buildUrlQueue becomes that parameter's
     * value rather than a path segment.
     */
    public String getSubUrl() {
        return url + "&sub=";
    }

    /**
     * Only "v", in any case, maps to 4; null, empty, "e" and every other value map to 0.
     */
    public int getTypeCode(String mediaType) {
        int typeCode = 0;

        if (!TextUtils.isEmpty(mediaType) && !mediaType.equalsIgnoreCase("e")) {
            if (mediaType.equalsIgnoreCase("v")) {
                typeCode = 4;
            }
        }

        return typeCode;
    }

    /**
     * subId is assigned after the base call, and doFetch reads it later when saving a new
     * download.
     */
    public void startWithSubId(Intent intent, String subId) {
        super.startDownload(intent);
        this.subId = subId;
    }

    public void startWithType(Intent intent, String mediaType, String subId) {
        super.loadFromIntent(intent, getTypeCode(mediaType));
        this.subId = subId;
    }

    /**
     * A null bookInfo leaves downloadItem untouched; a null bid or a missing or non-numeric size
     * throws, and doFetch turns that into status 400.
     */
    protected void applyBookInfo(LObject bookInfo, String baseUrl, String bid) {
        if (bookInfo != null) {
            downloadItem.bookId = bid;
            // Uses String.hashCode, so different ids can share a hash.
            downloadItem.bookIdHash = bid.hashCode();
            downloadItem.totalSize = Long.parseLong(bookInfo.getValue("size"));
            downloadItem.storage = getStorageType();
            // Replaces any earlier file list, and downloaded is reset to 0 because the queue
            // starts from scratch.
            downloadItem.fileList = buildUrlQueue(bookInfo, baseUrl);
            downloadItem.downloaded = 0;

            // Title and author already present are kept, so the XML only fills gaps.
            if (TextUtils.isEmpty(downloadItem.title)) {
                downloadItem.title = bookInfo.getValue("title");
            }

            if (TextUtils.isEmpty(downloadItem.author)) {
                downloadItem.author = bookInfo.getValue("author");
            }
        }
    }

    /**
     * Queue order is content.xml, search.xml, then a thumbnail and an image per page, then the
     * resource items. With totalPage 2 that gives t_0001.png, 0001.jpg, t_0002.png, 0002.jpg after
     * the two info files.
     */
    protected Queue<String> buildUrlQueue(LObject bookInfo, String baseUrl) {
        Queue<String> urlQueue = new LinkedList<>();

        if (bookInfo != null) {
            // Integer.parseInt throws on a missing or non-numeric value; the exception reaches
            // doFetch's catch.
            int pageCount = Integer.parseInt(bookInfo.getValue("totalPage"));

            urlQueue.add(baseUrl + "/info/content.xml");
            urlQueue.add(baseUrl + "/info/search.xml");

            for (int i = 1; i <= pageCount; i++) {
                // %04d pads to at least four digits, so page 12 becomes 0012 and pages above 9999
                // get five digits.
                String pageNumber = String.format(Locale.ENGLISH, "%04d", i);
                urlQueue.add(baseUrl + "/thumbnail/t_" + pageNumber + ".png");
                urlQueue.add(baseUrl + "/img/" + pageNumber + ".jpg");
            }

            // Each item's text is appended straight after baseUrl with no separator added.
            LObject resourceObj = bookInfo.getChildObject("resource");
            ArrayList<LObject> resources = resourceObj.getChildArray("item");
            if (resources != null && resources.size() > 0) {
                for (LObject each : resources) {
                    urlQueue.add(baseUrl + each.value);
                }
            }
        }

        return urlQueue;
    }

    /**
     * Only status 100 triggers the request; any exception inside it, including parse failures in
     * applyBookInfo, sets status 400.
     */
    @Override
    protected Void doFetch(Void... params) {
        int status = this.status;

        try {
            if (status == 100) {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // setFollowRedirects is static and affects every HttpURLConnection in the process;
                // the instance call below sets it for this connection.
                HttpURLConnection.setFollowRedirects(true);
                connection.setRequestProperty("Cookie", CookieUtil.getCookie(getContext()));
                connection.setConnectTimeout(120000);
                connection.setReadTimeout(120000);
                connection.setInstanceFollowRedirects(true);

                connection.connect();
                // getContentLength returns -1 when the length is unknown, which still counts as
                // content here; only an explicit 0 marks it empty.
                int contentLength =  connection.getContentLength();
                hasContent = contentLength != 0;

                // For a zip descriptor the body is never read: the single xml link becomes the
                // whole file list and the header length becomes totalSize, which may be -1.
                if (downloadItem.xmlIsZip) {
                    downloadItem.fileList = singleUrlQueue(downloadItem.xml);
                    downloadItem.storage = getStorageType();
                    downloadItem.totalSize = contentLength;
                } else {
                    InputStream inputStream = connection.getInputStream();
                    byte[] out = IOUtils.toByteArray(inputStream);
                    // Recomputed from the bytes actually read, replacing the header-based guess.
                    hasContent = out.length > 0;

                    XmlReader reader = new XmlReader();
                    LObject document = reader.parse(out);
                    if (document != null) {
                        LObject error = document.getChildObject("error");
                        LObject book = document.getChildObject("spindlebook");

                        // A book element is used only when no error element exists; anything else
                        // sets status 410.
                        if (error == null && book != null) {
                            String id = book.getValue("bid");
                            // With pending work the files are fetched through the sub parameter,
                            // otherwise relative to the descriptor's directory.
                            if (downloadItem.hasPendingWork) {
                                applyBookInfo(book, getSubUrl(), id);
                            } else {
                                applyBookInfo(book, getBaseUrl(), id);
                            }
                        } else {    // error tag or no book info
                            this.status = 410;
                        }
                    } else {
                        this.status = 410;
                    }

                    IoUtils.closeStream(inputStream, true);
                }

                // An existing record replaces the status chosen above: 110 when its state is DONE,
                // 120 otherwise.
                if (DownloadDao.getInstance(getContext()).hasDownload(downloadItem.bookId)) {
                    if (DownloadDao.getInstance(getContext()).getDownloadState(downloadItem.bookId) == com.taldaro.downloader.Status.DONE) {
                        this.status = 110;
                    } else {
                        this.status = 120;
                    }
                }

                // Both 100 and 120 go through the space check, and 420 replaces them when
                // hasEnoughSpace refuses; only 100 goes on to save below, so an existing
                // unfinished record is not saved again.
                if (this.status == 100 || this.status == 120) {
                    this.status = hasEnoughSpace(downloadItem.storage, downloadItem.totalSize)
                            ? this.status : 420;

                    if (this.status == 100) {
                        // save item in db
                        DownloadDao.getInstance(getContext()).saveDownload(downloadItem);

                        // The purchase link uses downloadItem.bookId, which applyBookInfo filled
                        // in earlier.
                        if (!TextUtils.isEmpty(subId)) {
                            PurchaseDao.getInstance(getContext()).addPurchase(subId, downloadItem.bookId);
                        }
                    }
                }

                connection.disconnect();
            }
        } catch (Exception e) {
            this.status = 400;
        }

        return null;
    }

    /**
     * Runs the two checks below before delegating, so the base class sees the negative codes in
     * place of doFetch's status.
     */
    @Override
    protected void dismissProgress(Void response) {
        // No content takes priority: the SD card check runs only when the response had content.
        if (hasContent) {
            // Storage type 1 needs a secondary storage path, and an empty path means no card was
            // found.
            if (downloadItem.storage == 1) {
                if (TextUtils.isEmpty(StoragePaths.getSecondaryStoragePath())) {
                    status = NO_SD_CARD;
                    Toast.makeText(getContext(), R.string.not_found_sd_card, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            status = NO_CONTENT;
            Toast.makeText(getContext(), R.string.eplis_empty_content, Toast.LENGTH_LONG).show();
        }

        super.dismissProgress(response);
    }
}
