/*
 * Applies a book's synced reading data from a JSON object to local storage: last page, bookmarks,
 * text notes, audio notes and quiz answers. applyUserData picks one sync mode for all of them and
 * runs the five steps in a fixed order. Each collection step builds a map, fills it from local
 * storage and from the JSON in an order set by the mode, then passes the map's contents to a
 * replace call for that collection. Modes 100 and 102 also overwrite the last page, while 103
 * keeps the local one.
 */
package com.taldaro.sync;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.taldaro.database.LastPageStore;
import com.taldaro.database.Note;
import com.taldaro.database.QuizAnswer;
import com.taldaro.database.StudyDataDao;
import com.taldaro.user.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataSync extends SyncPrefs {

    /**
     * The JSON last page is one-based and stored zero-based: last_page 5 is stored as 4.
     */
    private static void setLastPage(Context context, int syncMode, String bookId, int lastPage) {
        switch (syncMode) {
            case 100:
            case 102:
                LastPageStore.getInstance(context).upsertPage(bookId, lastPage - 1);
                break;

            default:
                break;
        }
    }

    /**
     * In mode 102 local bookmarks are loaded first and the JSON ones written second; in 103 the
     * order is reversed, so the local copy is written last; 100 uses only the JSON. Any other mode
     * leaves the map empty, and it is still passed to replaceBookmarks.
     */
    private static void syncBookmarks(Context context, int syncMode, String bookId, JSONArray bookmarksJsonArray) throws JSONException {
        SparseBooleanArray bookmarks = new SparseBooleanArray();

        final String userId = UserPrefs.getUserId(context);

        switch (syncMode) {
            case 102:
                StudyDataDao.getInstance(context).loadBookmarks(userId, bookId, bookmarks);
                NoteJson.restoreBookmarks(bookmarks, bookmarksJsonArray);
                break;

            case 100:
                NoteJson.restoreBookmarks(bookmarks, bookmarksJsonArray);
                break;

            case 103:
                NoteJson.restoreBookmarks(bookmarks, bookmarksJsonArray);
                StudyDataDao.getInstance(context).loadBookmarks(userId, bookId, bookmarks);
                break;

            default:
                break;
        }

        StudyDataDao.getInstance(context).replaceBookmarks(userId, bookId, BackupUtils.toIntArray(bookmarks));
    }

    /**
     * Same mode handling as syncBookmarks, for notes loaded and replaced with type 1 and held in a
     * LongSparseArray.
     */
    private static void syncTextNotes(Context context, int syncMode, String bookId, JSONArray textNotesJsonArray) throws JSONException {
        LongSparseArray<Note> notes = new LongSparseArray<>();
        final String userId = UserPrefs.getUserId(context);

        switch (syncMode) {
            case 102:
                StudyDataDao.getInstance(context).loadNoteMap(userId, bookId, 1, notes);
                NoteJson.restoreTextNotes(context, bookId, notes, textNotesJsonArray);
                break;

            case 100:
                NoteJson.restoreTextNotes(context, bookId, notes, textNotesJsonArray);
                break;

            case 103:
                NoteJson.restoreTextNotes(context, bookId, notes, textNotesJsonArray);
                StudyDataDao.getInstance(context).loadNoteMap(userId, bookId, 1, notes);
                break;

            default:
                break;
        }

        StudyDataDao.getInstance(context).replaceNotes(userId, bookId, 1, BackupUtils.toNoteArray(notes));
    }

    /**
     * Like syncTextNotes but with type 2, loading and replacing by position through the
     * position-based DAO calls.
     */
    private static void syncAudioNotes(Context context, int syncMode, String bookId, JSONArray audioNotesJsonArray) throws JSONException {
        LongSparseArray<Note> notes = new LongSparseArray<>();
        final String userId = UserPrefs.getUserId(context);

        switch (syncMode) {
            case 102:
                StudyDataDao.getInstance(context).loadNoteMapByPosition(userId, bookId, 2, notes);
                NoteJson.restoreAudioNotes(context, bookId, notes, audioNotesJsonArray);
                break;

            case 100:
                NoteJson.restoreAudioNotes(context, bookId, notes, audioNotesJsonArray);
                break;

            case 103:
                NoteJson.restoreAudioNotes(context, bookId, notes, audioNotesJsonArray);
                StudyDataDao.getInstance(context).loadNoteMapByPosition(userId, bookId, 2, notes);
                break;

            default:
                break;
        }

        StudyDataDao.getInstance(context).replaceNotesByPosition(userId, bookId, 2, BackupUtils.toNoteArray(notes));
    }

    /**
     * Same mode handling for quiz answers, held in a SparseArray and written back with
     * replaceQuizAnswers.
     */
    private static void syncAnswers(Context context, int syncMode, String bookId, JSONArray answersJsonArray) throws JSONException {
        SparseArray<QuizAnswer> answers = new SparseArray<>();
        final String userId = UserPrefs.getUserId(context);

        switch (syncMode) {
            case 102:
                StudyDataDao.getInstance(context).loadQuizAnswers(userId, bookId, answers);
                NoteJson.restoreQuizAnswers(bookId, answers, answersJsonArray);
                break;

            case 100:
                NoteJson.restoreQuizAnswers(bookId, answers, answersJsonArray);
                break;

            case 103:
                NoteJson.restoreQuizAnswers(bookId, answers, answersJsonArray);
                StudyDataDao.getInstance(context).loadQuizAnswers(userId, bookId, answers);
                break;

            default:
                break;
        }

        StudyDataDao.getInstance(context).replaceQuizAnswers(userId, bookId, BackupUtils.toQuizArray(answers));
    }

    public static void applyUserData(Context context, String uid, String bookId, JSONObject userJson, int defaultSyncMode) {
        try {
            // A missing last_page counts as 1, so modes 100 and 102 store page 0; missing arrays
            // are passed on as null.
            final int lastPage = userJson.has("last_page") ? userJson.getInt("last_page") : 1;
            final JSONArray bookmarksArray = userJson.has("bookmarks") ? userJson.getJSONArray("bookmarks") : null;
            final JSONArray textNotesArray = userJson.has("text_notes") ? userJson.getJSONArray("text_notes") : null;
            final JSONArray audioNotesArray = userJson.has("audio_notes") ? userJson.getJSONArray("audio_notes") : null;
            final JSONArray answersArray = userJson.has("answers") ? userJson.getJSONArray("answers") : null;
            int syncMode = defaultSyncMode;

            // Only when no etag is stored is defaultSyncMode overridden: a local timestamp newer
            // than the JSON's gives 103, otherwise 102. A missing timestamp key makes getLong
            // throw JSONException, and nothing is applied.
            if (getEtag(context, uid, bookId) == null) {
                final long timestamp = userJson.getLong("timestamp");
                long userTimestamp = getTimestamp(context, uid, bookId);

                syncMode = userTimestamp > timestamp ? 103 : 102;
            }

            // Each step writes on its own, so an exception in a later step leaves earlier ones
            // applied, for example bookmarks saved but text notes not.
            setLastPage(context, syncMode, bookId, lastPage);
            syncBookmarks(context, syncMode, bookId, bookmarksArray);
            syncTextNotes(context, syncMode, bookId, textNotesArray);
            syncAudioNotes(context, syncMode, bookId, audioNotesArray);
            syncAnswers(context, syncMode, bookId, answersArray);
        } catch (org.json.JSONException e) {
            // JSON and null-pointer errors are only printed; the caller is not told the apply
            // failed.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
