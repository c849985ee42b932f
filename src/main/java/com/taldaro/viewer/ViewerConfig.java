/*
 * Holds the open book's settings in static fields shared across the app and loads them from the
 * book descriptor. For a new id, openBook sets bookPath, derives bookMode from it, prepares the
 * resource loaders and loads page and search data. loadBookInfo then reads the "spindlebook" node
 * to fill in metadata, type flags, locale flags and the ScreenScaler source size. Call setBookRoot
 * first, because resolveBookMode compares bookPath with bookRootPath. bookMode then decides where
 * the note and recording directories sit.
 */
package com.taldaro.viewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.cache.SearchPages;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DimenIds;

import java.io.File;

import lib.xmlparser.LObject;

@SuppressLint("SdCardPath")
public class ViewerConfig {
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean DEBUG_DISABLED = false;
    /**
     * Assigned in the static block below, so it is not a compile-time constant; setBookRoot builds
     * bookRootPath from it.
     */
    public static final String appDirName;

    static {
        if (Build.MODEL.equals("Nexus 7")) {
            // no device-specific setting
        }
        appDirName = "SpindleTest";
    }

    private static final String TRAVEL_URL_PREFIX = "http://viewer.example/apps/travel?id=";
    public static String bookPath;
    public static String target;
    public static String title, author, bookId;
    public static String weatherName, fxName;
    public static int totalPage;
    public static int beginningPageNum;
    public static boolean isLeftBinding;
    public static int currencyScale;
    public static int orientation;
    public static boolean needsLocalization;
    public static boolean usesDefaultLayout;
    public static boolean allowCopy;
    public static int defaultPageLimit = -1;
    /**
     * -1 means no cap; getMaxPage applies any other value.
     */
    public static int maxPageLimit = -1;
    // Page-turn mode
    public static final int MODE_CURL = 1000;
    public static final int MODE_PAGER = 1001;
    // Book mode
    public static final int STATE_DEFAULT = 1000;
    public static final int STATE_CHANGED = 1001;
    public static final int STATE_BOUND = 1002;
    public static final int STATE_ALTERED = 1003;
    public static int bookMode;
    private static int currentMode;
    public static String bookRootPath = "";
    private static boolean isTravel;
    private static boolean isEdu;
    private static boolean isOriginal;

    static {
        isLeftBinding = true;
        currencyScale = 1;
        orientation = Configuration.ORIENTATION_UNDEFINED;
        needsLocalization = true;
        usesDefaultLayout = true;
        allowCopy = false;
        bookMode = STATE_DEFAULT;
        currentMode = MODE_CURL;
        isTravel = false;
        isEdu = false;
        isOriginal = false;
    }

    /**
     * With totalPage 120, a limit of 31 returns 31, while a limit of 200 or -1 returns 120.
     */
    public static int getMaxPage() {
        int lPage = totalPage;
        if (maxPageLimit != -1) {
            lPage = Math.min(maxPageLimit, totalPage);
        }

        return lPage;
    }

    /**
     * Sets currentMode, which only isCurlMode and isPagerMode read. bookMode is set separately,
     * by resolveBookMode.
     */
    public static void setPageTurnMode(int mode) {
        currentMode = mode;
    }

    public static boolean isCurlMode() {
        return (currentMode == MODE_CURL);
    }


    public static boolean isPagerMode() {
        return (currentMode == MODE_PAGER);
    }

    /**
     * In the pager the pen view stays in its page when the drawer detaches, so it must stop
     * taking touches; the curl removes it instead.
     */
    public static boolean shouldLockPenOnDetach() {
        return isPagerMode();
    }

    // 1. Root path를 등록해 둔다.
    public static void setBookRoot(String root) {
        // Built by plain concatenation, so root "b1" gives a path ending in SpindleTest/b1.
        bookRootPath = "/mnt/sdcard/" + appDirName + File.separator + root;
    }

    public static String getBookUrl() {
        return TRAVEL_URL_PREFIX + bookId;
    }

    // 1.3. 기본 데이터 로드
    public static void openBook(Context context, String path, String id) {

        // bookId is replaced by the descriptor's bid in loadBookInfo, so reloading is skipped only
        // when that bid equals the id passed here.
        if (bookId == null || !bookId.equals(id)) { // 재진입 처리
            // Order matters: resolveBookMode reads bookPath, and loadBookInfo reads the content
            // that PageInfo.load has just loaded.
            setBookPath(context, path);
            resolveBookMode(context);
            ResourceLoader.initPaths();
            ResourceLoader.refreshThumbnails(context);
            ResourceLoader.refreshImages(context);
            ResourceLoader.initDecodeOptions(context);
            PageInfo.load(context, id);
            SearchPages.loadSearch(context, id);
            loadBookInfo(context);

            QuizViewUtils.initialize(context);
        }
    }

    private static void setBookPath(Context context, String path) {
        bookPath = path;
        // A null path falls back to the book root only in blind mode, so resolveBookMode then
        // gives STATE_BOUND instead of STATE_DEFAULT.
        if (path == null && com.taldaro.ViewerConfig.getBlindMode()) {
            bookPath = bookRootPath;
        }

    }

    /**
     * The null test comes first so the equals calls never run on null. Any other path counts as
     * STATE_CHANGED.
     */
    private static void resolveBookMode(Context context) {
        if (bookPath == null) {
            bookMode = STATE_DEFAULT;
        } else if (bookPath.equals(bookRootPath)) {
            bookMode = STATE_BOUND;
        } else if (bookPath.equals(StoragePaths.getExternalDataPath(context))) {
            bookMode = STATE_ALTERED;
        } else {
            bookMode = STATE_CHANGED;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if totalPage, width or height is missing or
     * not a number, and the fields set before that point stay changed.
     */
    public static void loadBookInfo(Context context) {

        LObject lSpindleBook = PageInfo.getContent().getChildObject("spindlebook");
        String lBeginPageNum = lSpindleBook.getValue("beginningPageNum");
        String lFirstPagePosition = lSpindleBook.getValue("firstPagePosition");
        String lPronunciation = lSpindleBook.getValue("pronunciation");
        target = lSpindleBook.getValue("target");
        bookId = lSpindleBook.getChildObject("bid").value;
        totalPage = Integer.parseInt(lSpindleBook.getValue("totalPage"));
        orientation = parseOrientation(lSpindleBook);
        if (bookMode == STATE_DEFAULT) {
            title = context.getString(DimenIds.defaultTitle);
        } else {
            title = lSpindleBook.getChildObject("title").value;
        }
        author = lSpindleBook.getChildObject("author") != null ?
                lSpindleBook.getChildObject("author").value : null;
        beginningPageNum = (lBeginPageNum == null || lBeginPageNum.equals("")) ? 1 : Integer
                .parseInt(lBeginPageNum);
        // Only the exact value "right" gives right binding; null or any other value keeps left
        // binding.
        ViewerConfig.isLeftBinding = !("right".equals(lFirstPagePosition));

        // The flags are reset so a previous book's values do not carry over. target is matched
        // exactly, so at most one flag is set here.
        isOriginal = false;
        isTravel = false;
        isEdu = false;
        if ("original".equals(target)) {
            isOriginal = true;
        }
        if ("travel".equals(target)) {
            isTravel = true;
        }
        if ("edu".equals(target)) {
            isEdu = true;
        }
        // 강제 할당
        if (context.getPackageName().contains("eplis")
                || context.getPackageName().contains("oxford")) {
            // A package whose name contains either fragment is marked edu whatever the target is,
            // so isEdu can be true together with isTravel or isOriginal.
            isEdu = true;
        }

        if (isTravel()) {
            loadAreaInfo(context, lSpindleBook);
        }

        applyLocale(lPronunciation);
        // Runs last, so the ScreenScaler size is set only after the whole descriptor has parsed.
        ScreenScaler.setSourceSize(
                Integer.parseInt(lSpindleBook.getValue("width")),
                Integer.parseInt(lSpindleBook.getValue("height")));

    }

    public static void setMaxPageLimit(int totalPage) {
        // The parameter shadows the static totalPage: an argument of 10 stores 11.
        maxPageLimit = totalPage + 1;

    }

    /**
     * The match ignores case. A missing or unknown value gives ORIENTATION_UNDEFINED, and
     * applyOrientation then leaves the activity unchanged.
     */
    private static int parseOrientation(LObject content) {
        int lValue = Configuration.ORIENTATION_UNDEFINED;
        String lOrientation = content.getValue("orientation");
        if (lOrientation != null) {
            if ("landscape".equalsIgnoreCase(lOrientation)) {
                lValue = Configuration.ORIENTATION_LANDSCAPE;
            } else if ("portrait".equalsIgnoreCase(lOrientation)) {
                lValue = Configuration.ORIENTATION_PORTRAIT;
            }
        }

        return lValue;
    }

    // 1.4. 화면 방향 설정
    public static void applyOrientation(Activity activity) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            default:
                break;
        }
    }

    /**
     * A switch on a null String throws NullPointerException, hence the outer check.
     * needsLocalization is false only for "en" or "gb".
     */
    private static void applyLocale(String lang) {
        if (lang != null) {
            switch (lang) {
                case "en":
                    usesDefaultLayout = true;
                    needsLocalization = false;
                    break;
                case "gb":
                    usesDefaultLayout = true;
                    needsLocalization = false;
                    break;

                default:
                    usesDefaultLayout = true;
                    needsLocalization = true;
                    break;
            }
        } else {
            usesDefaultLayout = true;
            needsLocalization = true;
        }
    }

    private static void loadAreaInfo(Context context, LObject content) {
        LObject lArea = content.getChildObject("area");
        if (lArea != null && lArea.getValue("weatherName") != null) {
            weatherName = lArea.getValue("weatherName");
        }
        if (lArea != null && lArea.getValue("fxName") != null) {
            fxName = lArea.getValue("fxName");
        }

        // fxName 미입력 시 기본 통화 코드를 가져옴.
        if (fxName == null || fxName.equals("")) {
            // A missing or empty value falls back to getCurrencyCode, which never returns null, so
            // applyCurrencyScale never receives null.
            fxName = getCurrencyCode(context);
        }
        applyCurrencyScale(fxName);
    }


    /**
     * Defaults to "USD". One package gets "VND" and three get an empty string, which
     * applyCurrencyScale does not match.
     */
    public static String getCurrencyCode(Context context) {
        String lCurrencyCode = "USD";
        String lPackageName = context.getPackageName();
        if (lPackageName.equals("com.taldaro.vtn0")) {
            lCurrencyCode = "VND";
        } else if (lPackageName.equals("com.taldaro.gilbut.gb01")
                || lPackageName.equals("com.taldaro.gilbut.gb03")
                || lPackageName.equals("com.taldaro.gilbut.gb04")) {
            lCurrencyCode = "";
        }
        return lCurrencyCode;
    }

    /**
     * Any other code leaves currencyScale as it was, which starts at 1.
     */
    public static void applyCurrencyScale(String fxName) {

        if (fxName.equals("JPY")) {
            currencyScale = 100;
        }
        if (fxName.equals("IDR")) {
            currencyScale = 100;
        }
        if (fxName.equals("VND")) {
            currencyScale = 100;
        }
        if (fxName.equals("CNY")) {
            currencyScale = 100;
        }
    }

    public static boolean isTravel() {
        return isTravel;
    }

    public static boolean isEdu() {
        return isEdu;
    }

    public static boolean isOriginal() {
        return isOriginal;
    }


    // 3.3. PageNote
    public static String pageNotesDir(String path) {
        return path + File.separator + "pagenotes" + File.separator;
    }

    public static String getPageNotesDir() {
        // com.taldaro.ViewerConfig is a different class, written in full because it has the same
        // simple name as this one.
        return (bookMode == STATE_DEFAULT) ?
                com.taldaro.ViewerConfig.getStorageDir(0) + "pagenotes" + File.separator :
                bookPath + File.separator + "pagenotes" + File.separator;
    }

    // 3.4. PhotoNote
    public static String photoNotesDir(String path) {
        return path + File.separator + "photonotes" + File.separator;
    }

    public static String getPhotoNotesDir() {
        return (bookMode == STATE_DEFAULT) ?
                com.taldaro.ViewerConfig.getStorageDir(0) + "photonotes" + File.separator :
                bookPath + File.separator + "photonotes" + File.separator;
    }


    // 3.5. Recording
    public static String recordingDir(String path) {
        return path + File.separator + "recording" + File.separator;
    }

    public static String getRecordingDir() {
        return (bookMode == STATE_DEFAULT) ?
                com.taldaro.ViewerConfig.getStorageDir(0) + "recording" + File.separator :
                bookPath + File.separator + "recording" + File.separator;
    }

}
