/*
 * Serializes a book's study data into one JSON document for syncing: last page, bookmarks, text
 * notes, audio notes and quiz answers. Matching methods restore those parts from such a document
 * into sparse arrays. Export reads from several DAOs and stores, while the restore methods only
 * fill caller-owned collections and write nothing to storage. Page numbers are shifted by one
 * between JSON and local data, except for quiz answers, whose page is copied unchanged both ways.
 * readJson turns a stream into the root object.
 */
package com.taldaro.sync;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.taldaro.ViewerConfig;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.database.AnswerDao;
import com.taldaro.database.BookmarkDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.LastPageStore;
import com.taldaro.database.Note;
import com.taldaro.database.QuizAnswer;
import com.taldaro.database.StudyDataDao;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.audio.NoteOverlayView;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.IdIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteJson extends SyncJsonKeys {

    /**
     * The header matches the drawings document: device info, version 2 and the caller's timestamp.
     * A JSONException while filling keeps the keys that were already put.
     */
    public static final JSONObject exportNotesJson(Context context, String userId, String bookId,
                                                   long availableByTimestamp) {
        int lastPage = getLastPage(context, bookId);
        JSONArray bookmarks = getBookmarkPages(context, bookId);
        JSONArray textNotes = getTextNotes(context, bookId);
        JSONArray audioNotes = getAudioNotes(context, bookId);
        // Each getter returns an empty array, not null, when there is nothing to export, so the
        // keys are present even for a book with no data.
        JSONArray quizAnswers = getQuizAnswers(context, bookId);

        JSONObject json = new JSONObject();
        try {
            json.put("device", buildDeviceInfo(context));
            json.put("version", 2);
            json.put("timestamp", availableByTimestamp);
            json.put("last_page", lastPage);
            json.put("bookmarks", bookmarks);
            json.put("text_notes", textNotes);
            json.put("audio_notes", audioNotes);
            json.put("answers", quizAnswers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Line breaks are dropped while joining, which JSON parsing does not need. The stream is
     * decoded with the platform default charset and is not closed here. Returns null on a read or
     * parse failure.
     */
    public static final JSONObject readJson(InputStream dataInput) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(dataInput));
        String line = "";
        JSONObject jsonRoot = null;
        try {
            StringBuilder response = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            jsonRoot = new JSONObject(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonRoot;
    }

    /**
     * Turns 1-based JSON page numbers into 0-based keys, e.g. [1, 5] marks pages 0 and 4. Entries
     * are added to the existing array and nothing is cleared; a non-integer entry throws
     * JSONException.
     */
    public static void restoreBookmarks(SparseBooleanArray bookmarks, JSONArray jsonBookmarks) throws JSONException {
        if (bookmarks == null || jsonBookmarks == null || jsonBookmarks.length() <= 0) return;
        int N = jsonBookmarks.length();
        for (int i = 0; i < N; i++) {
            int pageNum = jsonBookmarks.getInt(i) - 1;
            bookmarks.put(pageNum, true);
        }
    }

    public static void restoreTextNotes(Context context, String bookId, LongSparseArray<Note> notes,
                                        JSONArray jsonTextNotes) throws JSONException {
        if (notes == null || jsonTextNotes == null || jsonTextNotes.length() <= 0) return;
        // Each restored note gets the same fixed size from dimension resources, because size is
        // not part of the JSON.
        int w  = (int) context.getResources().getDimension(IdIds.text_note_width);
        int h  = (int) context.getResources().getDimension(IdIds.text_note_height);
        int N = jsonTextNotes.length();

        for (int i = 0; i < N; i++) {
            // A missing key throws JSONException, which stops the restore part-way and keeps the
            // notes added so far.
            JSONObject jsonNote = jsonTextNotes.getJSONObject(i);
            String colorName = jsonNote.getString("color");
            Note note = new Note();
            note.bookId = bookId;
            note.noteId = jsonNote.getLong("id");
            // Pages shift back to 0-based, e.g. JSON page 3 becomes local page 2.
            note.page = jsonNote.getInt("page") - 1;
            note.posX = jsonNote.getInt("x");
            note.posY = jsonNote.getInt("y");
            note.sizeW = w; note.sizeH = h;
            note.noteText = jsonNote.getString("text");
            note.noteColor = NoteOverlayView.colorIdFromName(colorName);
            note.noteType = 1;
            note.recordPath = null;
            // Keyed by note id, so a duplicate id in the JSON overwrites the earlier note.
            notes.put(note.noteId, note);
        }
    }

    private static int getLastPage(Context context, String bookId) {
        // Adds one to the stored page for JSON, the reverse of the shift the restore methods apply
        // to pages.
        return LastPageStore.getInstance(context).getPage(bookId) + 1;
    }

    private static JSONArray getBookmarkPages(Context context, String bookId) {
        ArrayList<Integer> pages = BookmarkDao.getInstance(context).getPages(bookId);
        JSONArray bookmarks = new JSONArray();
        if (pages == null) return bookmarks;
        for (int n : pages) bookmarks.put(n + 1);
        return bookmarks;
    }

    private static JSONArray getTextNotes(Context context, String bookId) {
        // Type 1 selects text notes and type 2 in getAudioNotes selects audio notes, matching the
        // noteType values set by the restore methods.
        ArrayList<Note> notes = StudyDataDao.getInstance(context).getNotes(UserPrefs.getUserId(context),
                bookId, 1);
        JSONArray textNotes = new JSONArray();
        try {
            if (notes != null) {
                for (Note note : notes) {
                    JSONObject jsonNote = new JSONObject();
                    jsonNote.put("id", note.noteId);
                    jsonNote.put("page", note.page + 1);
                    // Only the text, page, position and color name are exported; the size is
                    // recomputed on restore.
                    jsonNote.put("text", BackupUtils.convertEncoding(note.noteText, "utf-8"));
                    jsonNote.put("x", note.posX);
                    jsonNote.put("y", note.posY);
                    jsonNote.put("color", NoteOverlayView.colorName(note.noteColor));
                    textNotes.put(jsonNote);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return textNotes;
    }

    private static JSONArray getAudioNotes(Context context, String bookId) {
        // Only id, page and position are exported; restore rebuilds the recording path from the
        // book path, page and note id.
        ArrayList<Note> notes = StudyDataDao.getInstance(context).getNotesByPosition(UserPrefs.getUserId(context),
                bookId, 2);
        JSONArray audioNotes = new JSONArray();
        try {
            if (notes != null) {
                for (Note note : notes) {
                    JSONObject jsonNote = new JSONObject();
                    jsonNote.put("id", note.noteId);
                    jsonNote.put("page", note.page + 1);
                    jsonNote.put("x", note.posX);
                    jsonNote.put("y", note.posY);
                    audioNotes.put(jsonNote);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioNotes;
    }

    private static JSONArray getQuizAnswers(Context context, String bookId) {
        // First, look up quiz names
        SparseArray<SparseArray<String>> quizNames = PageInfo.getQuizNames(context, bookId);

        ArrayList<QuizAnswer> answers = AnswerDao.getInstance(context).getAnswers(bookId);
        JSONArray jsonAnswers = new JSONArray();
        try {
            if (answers != null) {
                for (QuizAnswer answer : answers) {
                    JSONObject jsonNote = new JSONObject();
                    // Answers on pages without quiz names are skipped, and the page is written as
                    // stored, without the +1 applied to notes and bookmarks.
                    if (quizNames.get(answer.page) != null) {
                        String type = quizNames.get(answer.page).get(answer.quizIndex);
                        // encodeAnswer turns the stored answer into a string for its quiz type,
                        // which then passes through convertEncoding like note text.
                        String enc = QuizViewUtils.encodeAnswer(type, answer.quizAnswer);
                        jsonNote.put("page", answer.page);
                        jsonNote.put("type", type);
                        jsonNote.put("quiz_id", answer.quizIndex);
                        jsonNote.put("checked", answer.quizResult);
                        jsonNote.put("answer", BackupUtils.convertEncoding(enc, "utf-8"));
                        jsonAnswers.put(jsonNote);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAnswers;
    }

    public static void restoreAudioNotes(Context context, String bookId, LongSparseArray<Note> notes,
                                         JSONArray jsonAudioNotes) throws JSONException {
        if (notes == null || jsonAudioNotes == null || jsonAudioNotes.length() <= 0) return;

        // Need to know bookPath for computing final filesystem path:
        DownloadDao downloadDao = DownloadDao.getInstance(context);
        DownloadRecord dr = downloadDao.getDownload(bookId);
        // Assumes the book has a download record, whose storage, id and xml fields build the book
        // path.
        String bookPath = ViewerConfig.buildBookPath(dr.storage, dr.bookId, dr.xml);

        // Audio notes use their own fixed size, separate from the text note size.
        int w  = (int) context.getResources().getDimension(IdIds.audio_note_width);
        int h  = (int) context.getResources().getDimension(IdIds.audio_note_height);
        int N = jsonAudioNotes.length();
        for (int i = 0; i < N; i++) {
            JSONObject jsonNote = jsonAudioNotes.getJSONObject(i);
            Note note = new Note();
            note.bookId = bookId;
            note.noteId = jsonNote.getLong("id");
            note.page = jsonNote.getInt("page") - 1;
            note.posX = jsonNote.getInt("x");
            note.posY = jsonNote.getInt("y");
            note.sizeW = w; note.sizeH = h;
            note.noteType = 2;

            // Switch the .wav file name to .mp3 unless the check on the path holds
            note.recordPath = PathUtil.pageAudioPath(context, bookPath, note.page, note.noteId);
            note.recordPath = PathUtils.fileExists(note.recordPath) ? note.recordPath
                    : note.recordPath.replace(".wav", ".mp3");

            note.recordSynced = true;
            notes.put(note.noteId, note);
        }
    }

    /**
     * Keys come from StudyDataDao.makeKey(page, quizIndex), so duplicate entries for one quiz
     * collapse into the last one. Each answer string is decoded by its quiz type, the inverse of
     * the encoding in getQuizAnswers.
     */
    public static void restoreQuizAnswers(String bookId, SparseArray<QuizAnswer> answers,
                                          JSONArray jsonQuizAnswers) throws JSONException {
        if (answers == null || jsonQuizAnswers == null || jsonQuizAnswers.length() <= 0) return;
        int N = jsonQuizAnswers.length();
        for (int i = 0; i < N; i++) {
            JSONObject jsonAnswer = jsonQuizAnswers.getJSONObject(i);
            String type = jsonAnswer.getString("type");
            QuizAnswer answer = new QuizAnswer();
            answer.bookId = bookId;
            answer.page = jsonAnswer.getInt("page");
            answer.quizAnswer = QuizViewUtils.decodeAnswer(type, jsonAnswer.getString("answer"));
            answer.quizIndex = jsonAnswer.getInt("quiz_id");
            answer.quizResult = jsonAnswer.getBoolean("checked");
            int key = StudyDataDao.makeKey(answer.page, answer.quizIndex);
            answers.put(key, answer);
        }
    }
}
