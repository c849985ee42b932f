/*
 * Extracts a zip file into a target directory on a background thread while showing either a
 * progress bar or an animated wait dialog. onPreExecute shows the dialog. doInBackground checks
 * free space, creates the target directory and walks the entries, rejecting any whose path leaves
 * the target. onPostExecute dismisses the dialog, reports to the callback, then cleans up.
 * unzipSucceeded and hasEnoughSpace are written in the background and read in onPostExecute.
 * setUseProgressDialog must be called before execute, because onPreExecute reads it.
 */
package com.taldaro.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.taldaro.res.Dimens;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.view.AnimatedLoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask extends AsyncTask<Void, Integer, Void>
{
    private Context context;
    private String zipPath = null;
    private String targetDir = null;
    private boolean deleteZipOnFinish = false;

    /**
     * Set only after every entry is extracted without an IOException. While it is false,
     * onPostExecute deletes the target directory.
     */
    private boolean unzipSucceeded = false;
    private boolean useProgressDialog = false;
    private AnimatedLoadingDialog waitDialog;
    private ProgressDialog progressDialog;
    private UnzipCallback callback;
    /**
     * False both when free space is short and when the zip file is missing. Either way the
     * not-enough-space toast is shown.
     */
    private boolean hasEnoughSpace = false;

    private static final int PROGRESS_MAX = 100;
    /**
     * Copy buffer size in bytes for each entry.
     */
    private static final int BUFFER_SIZE = 4096;

    public static boolean fileExists(String filePath)
    {
        File file = new File(filePath);
        return file != null && file.exists();
    }

    public UnzipTask(Context context, String zipPath, String targetDir, boolean deleteZipOnFinish, UnzipCallback callback)
    {
        this.context = context;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.deleteZipOnFinish = deleteZipOnFinish;
        this.callback = callback;
    }

    public void setUseProgressDialog(boolean useProgressDialog)
    {
        this.useProgressDialog = useProgressDialog;
    }

    @Override
    protected void onPreExecute()
    {
        if (useProgressDialog)
        {
            // A determinate horizontal bar, 0 to 100 by default, that the user cannot cancel.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(Dimens.unzipTitle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else
        {
            waitDialog = new AnimatedLoadingDialog(context);
            waitDialog.show();
        }
    }

    @SuppressWarnings("resource")
    @Override
    protected Void doInBackground(Void... voids)
    {
        // When the space check fails, nothing is extracted.
        hasEnoughSpace = checkFreeSpace();
        if (hasEnoughSpace)
        {
            PathUtils.createNoMediaDirectory(targetDir);

            // Initialize zip file
            try (ZipFile zipFile = new ZipFile(zipPath))
            {
                Enumeration<?> entries = zipFile.entries();
                // Entry count, used as the denominator for progress. An empty archive skips the
                // loop, so no division by zero happens.
                int size = zipFile.size();
                // Count of processed entries. Progress is i * 100 / size in integer math, so entry
                // 3 of 8 reports 37 and the last entry reports 100.
                int i = 0;

                while(entries != null && entries.hasMoreElements())
                {
                    ZipEntry entry = (ZipEntry) entries.nextElement();

                    // full path to the current entry...
                    String entryPath = targetDir + File.separator + entry.getName();

                    // Catches names like "../x" that resolve outside targetDir. One such entry
                    // aborts the whole extraction.
                    if (!isInsideDirectory(targetDir + File.separator, entryPath))
                    {
                        throw new IOException("Entry is outside of the target directory: " + entry.getName());
                    }

                    // Directory entries only create the folder. File entries also create their
                    // parent folders in extractEntry, so archives lacking directory entries still
                    // extract.
                    if(entry.isDirectory())
                    {
                        // create the directory if it doesn't exists
                        makeDirectory(entryPath);
                    }
                    else
                    {
                        // extract the current entry contained in the zip file...
                        extractEntry(entryPath, zipFile, entry);
                    }

                    // update the progress dialog...
                    publishProgress(++i * UnzipTask.PROGRESS_MAX / size);
                }

                unzipSucceeded = true;
            }
            catch (IOException e)
            {
                // Any IOException, including the rejection above, ends extraction with
                // unzipSucceeded still false.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) // This is run on the main thread
    {
        // Only the progress bar shows numbers. The wait dialog ignores updates.
        if (useProgressDialog && progressDialog != null && values != null && values.length > 0)
        {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) // This is run on the main thread
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        if (waitDialog != null)
        {
            waitDialog.dismiss();
        }

        if (callback != null)
        {
            // The callback runs before cleanup, so on failure the directory it is given is deleted
            // right after it returns.
            callback.onUnzipFinished(unzipSucceeded, targetDir);
        }

        if (!unzipSucceeded)
        {
            // Removes anything extracted before the failure.
            PathUtils.deleteDirectory(targetDir);
        }

        if (deleteZipOnFinish)
        {
            // When requested, the zip is deleted on success and failure alike.
            PathUtils.deleteFile(zipPath);
        }

        if (!hasEnoughSpace)
        {
            Toast.makeText(context, Dimens.notEnoughSpace, Toast.LENGTH_LONG).show();
        }
    }

    // private ----------------------------------------------------------------

    private boolean checkFreeSpace()
    {
        File file = new File(zipPath); //Get file reference
        if (file != null && file.exists())
        {
            long zipFileSize = file.length();
            long freeSpace = StorageUtils.getExternalStorageAvailableBytes();
            // Compares the zip's own compressed size with the bytes free on external storage. A
            // missing zip returns false.
            return freeSpace > zipFileSize;
        }
        return false;
    }

    private static boolean isInsideDirectory(String basePath, String entryPath) throws IOException
    {
        // Canonical paths resolve ".", ".." and symbolic links, so the comparison sees where an
        // entry really lands. For target /data/t, the entry ../x becomes /data/x, which does not
        // start with /data/t/ and is rejected.
        String base = new File(basePath).getCanonicalPath();
        String target = new File(entryPath).getCanonicalPath();
        // An entry that resolves to the target itself counts as inside.
        if (target.equals(base))
        {
            return true;
        }
        if (!base.endsWith(File.separator))
        {
            // With the separator added, /data/t2 no longer matches the base /data/t.
            base = base + File.separator;
        }
        return target.startsWith(base);
    }

    private void makeDirectory(String entryPath)
    {
        File dir = new File(entryPath);
        if (dir != null)
        {
            dir.mkdirs();
        }
    }

    private void extractEntry(String entryPath, ZipFile zipFile, ZipEntry entry) throws IOException
    {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try
        {
            // Target file on the disk
            File extractedFile = new File(entryPath);
            // Creates the parent folders of a file entry.
            makeDirectory(extractedFile.getParent());

            // Input stream to read the content of the current entry
            input = new BufferedInputStream(zipFile.getInputStream(entry));

            // Output stream to write the content of the file to the disk...
            output = new BufferedOutputStream(new FileOutputStream(extractedFile));

            byte[] buffer = new byte[BUFFER_SIZE];
            int read = 0;

            // Copies up to 4096 bytes per read until read returns -1 at the end of the entry.
            while((read = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, read);
            }
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            // Rethrown after printing, so doInBackground stops and the task fails.
            throw ioe;
        }
        finally
        {
            if (output != null)
            {
                // The output is flushed and closed before the input is closed.
                output.flush();
                output.close();
            }

            if (input != null)
            {
                input.close();
            }
        }
    }
}
