/*
 * Asks the store server on a background thread whether one book, given by its id, is available,
 * and reports the answer on the UI thread. doInBackground fills three flags through
 * checkBookAvailable, and onPostExecute reads them in notifyListener. notifyListener stays silent
 * on a timeout, calls onError on a server error, and otherwise passes on the yes/no result.
 * setListener can swap the receiver any time before onPostExecute runs.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

public class BookInfoTask extends AsyncTask<Void, Void, Void> {
    private BookInfoListener listener;

    private String cookie;
    private String bookId;

    private boolean available = false;
    private boolean timedOut = false;
    private boolean serverError = false;

    public BookInfoTask(String cookie, String bookId, BookInfoListener listener) {
        this.cookie = cookie;
        this.bookId = bookId;
        this.listener = listener;
    }

    public void setListener(BookInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkBookAvailable(params);
    }

    protected Void checkBookAvailable(Void... params) {
        try {
            // The query gets mode=bookinfo with the bookId appended as given, and the whole
            // address is then passed through ServerConfig.rewrite.
            URL url = new URL(ServerConfig.rewrite(String.format("%sbookinfo&bid=%s", "http://reader-store.example/shop/app_if/season_info.php?mode=", bookId)));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // This setter is static and changes redirect handling for every HttpURLConnection
            // created later in the process; the instance-level call below covers this connection.
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            String res = IOUtils.toString(is);

            // Body and header are judged separately: a wrong ifserver header with body OK still
            // sets available, but notifyListener checks serverError first, so onError wins.
            if (res == null || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            }

            available = "OK".equalsIgnoreCase(res);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
            // An HTTP error status also surfaces here from getInputStream, so it gives
            // onResult(false) rather than onError.
            available = false;
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (!isCancelled()) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }

        if (timedOut) {
            return;
        }

        if (serverError) {
            listener.onError();
            return;
        }

        listener.onResult(available);
    }
}
