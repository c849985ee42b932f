/*
 * Converts a book's saved pen drawings into a JSON document for syncing, and maps JSON names back
 * to pen colors and widths. exportDrawingsJson asks DrawingDao which pages have drawings and loads
 * each page's strokes from its PNG path through CanvasStorage. It then nests pages, lines and
 * points under a header with device info, version 2 and the given timestamp.
 */
package com.taldaro.sync;

import android.content.Context;

import com.taldaro.ViewerConfig;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DrawingDao;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.pen.CanvasStorage;
import com.taldaro.viewer.pen.PenDrawingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingJson extends SyncJsonKeys {

    /**
     * xfermode 1 marks an eraser stroke, which is named white whatever its color; unrecognised
     * colors fall back to black.
     */
    private static final String penColorName(int color, int xfermode) {
        return (1 == xfermode) ? "white" :
                (PenDrawingView.redColor == color)    ? "red"   :
                (PenDrawingView.blueColor == color)   ? "blue"  :
                (PenDrawingView.greenHighlightColor == color)  ? "green" :
                (PenDrawingView.yellowHighlightColor == color) ? "yellow": "black";
    }

    /**
     * Inverse of penColorName, except that white and any unknown name both become blackColor.
     */
    public static final int parseColor(String color) {
        return "red".equals(color)    ? PenDrawingView.redColor :
                "blue".equals(color)    ? PenDrawingView.blueColor :
                        "green".equals(color)  ? PenDrawingView.greenHighlightColor :
                                "yellow".equals(color) ? PenDrawingView.yellowHighlightColor : PenDrawingView.blackColor;
    }

    private static final String penTypeName(int color, int xfermode) {
        return (1 == xfermode) ? "eraser" :
                (PenDrawingView.greenHighlightColor == color || PenDrawingView.yellowHighlightColor == color) ? "highlight" : "pen";
    }

    public static boolean isEraser(String penType) {
        return "eraser".equals(penType);
    }

    /**
     * Only widths of exactly 5 and 13 map to codes 1 and 3; any other width, e.g. 25 or 7.5,
     * becomes 5.
     */
    private static final int encodeThickness(float thickness) {
        return (5.0f == thickness) ? 1 : (13.0f == thickness) ? 3 : 5;
    }

    /**
     * Unknown codes decode to 13. A round trip turns any non-standard width into 25: for example,
     * 7.5 encodes as 5 and decodes as 25.
     */
    public static final float decodeThickness(int thicknessType) {
        return (1 == thicknessType) ? 5.0f : (5 == thicknessType) ? 25.0f : 13.0f;
    }

    private static final JSONArray pointsToJson(ArrayList<CanvasStorage.PathPoint> points) {
        JSONArray jPoints = new JSONArray();
        if (points != null && points.size() > 0) {
            for (CanvasStorage.PathPoint point : points) {
                // Only a point at (0,0) or with both coordinates non-positive is dropped; a point
                // with one positive coordinate is kept. Coordinates are truncated to ints, e.g.
                // (12.7, 3.2) becomes "12,3".
                if (point.x > 0.0f || point.y > 0.0f)
                    jPoints.put(String.format("%d,%d", (int)point.x, (int)point.y));
            }
        }
        return jPoints;
    }

    private static JSONObject lineToJson(CanvasStorage.LineInfo line) {
        JSONObject jLine = new JSONObject();
        try {
            jLine.put("color", penColorName(line.color, line.xfermode));
            jLine.put("type", penTypeName(line.color, line.xfermode));
            jLine.put("thick", encodeThickness(line.width));
            jLine.put("paths", pointsToJson(line.pathpoints));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return jLine;
    }

    private static JSONArray linesToJson(ArrayList<CanvasStorage.LineInfo> lines) {
        JSONArray jLines = new JSONArray();
        if (lines != null && lines.size() > 0) {
            for (CanvasStorage.LineInfo line : lines) {
                jLines.put(lineToJson(line));
            }
        }
        return jLines;
    }

    private static JSONArray pagesToJson(Context context, String bookId, ArrayList<Integer> pages) {
        JSONArray jPages = new JSONArray();
        String bookPath = ViewerConfig.getBookPath(DownloadDao.getInstance(context).getDownload(bookId));
        // A JSONException drops only the current page, and pages without strokes are left out.
        for (int pageNum : pages) {
            try {
                String filePath = PathUtil.pngPathInDir(context, bookPath, pageNum);
                ArrayList<CanvasStorage.LineInfo> lines = CanvasStorage.loadDrawing(filePath, false);
                if (lines != null && lines.size() > 0) {
                    JSONObject jPage = new JSONObject();
                    // Pages are kept 0-based locally and written 1-based, e.g. stored page 0 is
                    // exported as 1.
                    jPage.put("page", pageNum + 1);
                    jPage.put("lines", linesToJson(lines));
                    jPages.put(jPage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jPages;
    }

    public static final JSONObject exportDrawingsJson(Context context, String userId, String bookId,
                                                      long availableByTimestamp) {
        DrawingDao dao = DrawingDao.getInstance(context);
        ArrayList<Integer> pages = dao.getPages(bookId);
        JSONObject json = null;
        // Returns null rather than an empty document when the book has no drawing pages, so
        // callers must check for null.
        if (pages != null && pages.size() > 0) {
            json = new JSONObject();
            try {
                json.put("device", buildDeviceInfo(context));
                json.put("version", 2);
                json.put("timestamp", availableByTimestamp);
                json.put("drawings", pagesToJson(context, bookId, pages));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
