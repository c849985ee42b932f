/*
 * Static helpers for backup code: reading the device's Android ID, copying sparse arrays into
 * plain arrays, and re-encoding text. Each array helper keeps the sparse array's index order and
 * returns an empty array when given null.
 */
package com.taldaro.sync;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.taldaro.database.Note;
import com.taldaro.database.QuizAnswer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class BackupUtils {

    public static final String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Only the keys are copied, never the boolean values, so a key mapped to false is still
     * included; e.g. entries {3:true, 7:false} give [3, 7].
     */
    public static final int[] toIntArray(SparseBooleanArray ary) {
        int N = (ary == null) ? 0 : ary.size();
        int array[] = new int[N];
        for (int i = 0; i < N; i++) array[i] = ary.keyAt(i);
        return array;
    }

    public static final Note[] toNoteArray(LongSparseArray<Note> notes) {
        int N = (notes == null) ? 0 : notes.size();
        Note array[] = new Note[N];
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                Note note = notes.valueAt(i);
                array[i] = note;
            }
        }
        return array;
    }

    public static final QuizAnswer[] toQuizArray(SparseArray<QuizAnswer> answers) {
        int N = (answers == null) ? 0 : answers.size();
        QuizAnswer array[] = new QuizAnswer[N];
        for (int i = 0; i < N; i++) {
            QuizAnswer answer = answers.valueAt(i);
            array[i] = answer;
        }
        return array;
    }

    /**
     * The charset name is compared with the default charset's display name ignoring case, so
     * "UTF-8" matches "utf-8". On an unsupported name the stack trace is printed and the text is
     * returned unchanged.
     */
    public static final String convertEncoding(String text, String enc) {
        // If the requested encoding differs from the system default, reinterpret the text's
        // default-encoded bytes with the requested encoding.
        final String currentEnc = Charset.defaultCharset().displayName();
        if (!currentEnc.equalsIgnoreCase(enc)) {
            try {
                text = new String(text.getBytes(), enc);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return text;
    }


}
