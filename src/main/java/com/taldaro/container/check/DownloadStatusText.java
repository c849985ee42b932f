/*
 * Maps download status codes to English labels, one for status display and one for the action
 * button. Codes 1 to 7 and 9 are covered, and every other code gives null.
 */
package com.taldaro.container.check;

import com.taldaro.downloader.Status;

public class DownloadStatusText {

    /**
     * 다운로드 상태에 관한 설명.
     *
     * @param status {@link com.taldaro.downloader.Status}
     */
    public static String getStatusText(Status status) {
        // Stays null for codes not listed, such as 8, so callers must handle a null label; a null
        // status throws on getCode.
        String text = null;

        switch (status.getCode()) {
            case 1:
                text = "Status: Requested";
                break;

            case 2:
                text = "Download : Waiting";
                break;

            case 3:
                text = "Downloading";
                break;

            case 4:
                text = "Download : Complete";
                break;

            case 5:
                text = "Download : Failed";
                break;

            // A stopped download shows "Stopped" here, while getActionText offers "Download" for
            // the same code so that it can be resumed.
            case 6:
                text = "Download : Stopped";
                break;

            case 7:
                text = "Download";
                break;

            case 9:
                text = "Installing";
                break;
        }

        return text;
    }

    /**
     * 버튼에 표시될 텍스트
     *
     * @param status {@link com.taldaro.downloader.Status}
     */
    public static String getActionText(Status status) {
        // Same code set as getStatusText, but worded as a button action; unknown codes give null.
        String text = null;

        switch (status.getCode()) {
            case 1:
                text = "Download";
                break;

            case 2:
                text = "Waiting";
                break;

            case 3:
                text = "Pause";
                break;

            case 4:
                text = "Complete";
                break;

            case 5:
                text = "Failed";
                break;

            case 6:
                text = "Download";
                break;

            case 7:
                text = "Download";
                break;

            case 9:
                text = "Unpacking";
                break;
        }

        return text;
    }
}
