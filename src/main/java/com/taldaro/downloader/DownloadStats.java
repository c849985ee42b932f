/*
 * Gathers timing and size figures for one download run and renders them either as readable text or
 * as a map of strings. Callers set the public fields directly and feed each file's latency through
 * addLatency, which adds to a running total and tracks the single slowest file. getAverageLatency
 * divides that total by fileCount, a field that callers fill in themselves.
 */
package com.taldaro.downloader;

import java.util.HashMap;

public class DownloadStats extends Exception {

    public long totalTime = 0;
    public long totalSize = 0;
    public long downloadedBefore = 0;
    public int fileCount = 0;
    public long totalLatency;
    public long maxLatency = 0;
    public long maxLatencyExist = 0;
    public String maxLatencyFile;
    public boolean downloadComplete;
    public String title;

    /**
     * The total grows on every call, even when latencyFile is null and the maximum is left
     * unchanged.
     */
    public void addLatency(long l, String latencyFile, int exist) {
        this.totalLatency += l;
        recordMaxLatency(latencyFile , l , exist);

    }


    public void recordMaxLatency( String file, long latency, int exist)
    {
        // Only a strictly larger latency replaces the maximum, so on a tie the earlier file is
        // kept.
        if(this.maxLatency < latency && file != null)

        {
            int start = file.indexOf("?");
            this.maxLatency = latency;
            // The query string is dropped: "a/b.jpg?x=1" is stored as "a/b.jpg". A "?" at index 0
            // keeps the whole string, because start must be above 0.
            this.maxLatencyFile =  start > 0 ?  file.substring(0 , start): file;
            this.maxLatencyExist = exist;
        }
    }


    public int getAverageLatency() {
        if (this.fileCount > 0 && this.totalLatency > 0) {
            // Integer division truncates: 1000 ms over 3 files gives 333. Zero files or zero total
            // latency return 0 instead of dividing.
            return (int) (this.totalLatency / this.fileCount);
        }
        return 0;
    }

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();

        b.append("Title : " + this.title + "\n");
        b.append("Total Time : " + String.valueOf(totalTime) + "\n");
        b.append("Total Size : " + String.valueOf(totalSize) + " , Download From : " + downloadedBefore + "\n");
        b.append("Total Latency : " + totalLatency + "\n");
        b.append("File Count : " + this.fileCount + "\n");
        b.append("Average Latency : " + getAverageLatency() + "\n");
        b.append("Max Latency : " + maxLatency + " , File : " + maxLatencyFile + " , Exist : " + maxLatencyExist  + " , Completed : " + downloadComplete);

        return b.toString();
    }


    /**
     * A null title or maxLatencyFile is stored as a null value, which HashMap accepts.
     */
    public HashMap<String, String> toMap()
    {
        HashMap<String, String> stats = new HashMap<String, String>();

        stats.put("Title" , title);
        stats.put("Total Time" , String.valueOf(totalTime));
        stats.put("Total Size" , String.valueOf(totalSize));
        stats.put("Downloaded Before" , String.valueOf(downloadedBefore));
        stats.put("Number Of Files" ,  String.valueOf(fileCount));
        stats.put("Total Latency" , String.valueOf(totalLatency));
        stats.put("Max Latency" , String.valueOf(maxLatency));
        stats.put("Max Latency File" , maxLatencyFile);
        stats.put("Max Latency Exist" , String.valueOf(maxLatencyExist));
        stats.put("Download Complete" , String.valueOf(downloadComplete));

        return stats;
    }

}
