/*
 * Converts quiz answers between widget state and stored strings. Selections, lines, checkbox
 * states, dot-group answers and crossword slots each have a writer, and the last two also have a
 * matching reader. Group answers use "group:key,key" joined by "|", and crossword slots use
 * "index::answer::answered" joined by "||". Choice labels come from a fixed table built once in
 * the static initializer, and generateAnswer produces random sample answers by quiz type.
 */
package com.taldaro.viewer.quiz.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taldaro.cachestorage.StringQueues;
import com.taldaro.viewer.quiz.CrosswordWord;
import com.taldaro.viewer.quiz.HotspotCheckBox;
import com.taldaro.viewer.quiz.OpenQuestionQuiz;
import com.taldaro.viewer.quiz.QuizItem;
import com.taldaro.viewer.quiz.ShortAnswerQuiz;
import com.taldaro.viewer.quiz.StartDotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import lib.xmlparser.LObject;

public class QuizAnswerFormat {

    public static final String SEPARATOR = "|";
    public static final char SEPARATOR_CHAR = '|';
    public static final String ITEM_SEPARATOR = SEPARATOR + SEPARATOR;
    public static final String FIELD_SEPARATOR = "::";
    private static final String LINE_BREAK = "\n";

    /**
     * Maps a style id to its option labels; position i of a selection uses entry i, so each style
     * bounds how many options it can label: six for the m styles and two to four for the s styles.
     */
    private static HashMap<String, String[]> OPTION_LABELS;

    static {
        OPTION_LABELS = new HashMap<>();
        if (OPTION_LABELS == null) {
            OPTION_LABELS = new HashMap<>();
        }
        OPTION_LABELS.put("m0", new String[] { "1", "2", "3", "4", "5", "6" });
        OPTION_LABELS.put("m1", new String[] { "1", "2", "3", "4", "5", "6" });
        OPTION_LABELS.put("m2", new String[] { "\u2474", "\u2475", "\u2476",
                "\u2477", "\u2478", "\u2479" });
        OPTION_LABELS.put("m3", new String[] { "a", "b", "c", "d", "e", "f" });
        OPTION_LABELS.put("m4", new String[] { "\u249c", "\u249d", "\u249e",
                "\u249f", "\u24a0", "\u24a1" });
        OPTION_LABELS.put("m5", new String[] { "\u3260", "\u3261", "\u3262",
                "\u3263", "\u3264", "\u3265" });
        OPTION_LABELS.put("m6", new String[] { "\u3200", "\u3201", "\u3202",
                "\u3203", "\u3204", "\u3205" });
        OPTION_LABELS.put("m7", new String[] { "\uac00", "\ub098", "\ub2e4",
                "\ub77c", "\ub9c8", "\ubc14" });
        OPTION_LABELS.put("s0", new String[] { "O", "X" });
        OPTION_LABELS.put("s1", new String[] { "O", "\u25b3" });
        OPTION_LABELS.put("s2", new String[] { "O", "X", "\u25b3" });
        OPTION_LABELS.put("s3", new String[] { ">", "<" });
        OPTION_LABELS.put("s4", new String[] { ">", "<", "=" });
        OPTION_LABELS.put("s5", new String[] { "+", "-", "\u00d7", "\u00f7" });
        OPTION_LABELS.put("s6", new String[] { "\u222a", "\u2229" });
        OPTION_LABELS.put("s7", new String[] { "T", "F" });
    }

    /**
     * Joins the labels of the selected positions with ", ": id "m3" with {true,false,true} gives
     * "a, c". The id must be in the table and the selection no longer than its labels; a null
     * selection gives an empty string.
     */
    public static String formatLabels(String id, boolean[] selection) {
        StringBuilder builder = new StringBuilder();
        if (selection != null) {
            for (int i = 0, length = selection.length; i < length; i++) {
                if (selection[i]) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(OPTION_LABELS.get(id)[i]);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Writes the selected positions as 1-based numbers, each followed by a comma:
     * {false,true,true} gives "2,3,"; a null array or no selection gives an empty string.
     */
    public static String joinTrueIndices(boolean[] checks) {
        StringBuilder joined = new StringBuilder();
        if (checks != null) {
            for (int i = 0, size = checks.length; i < size; i++) {
                if (checks[i]) {
                    joined.append(i + 1).append(",");
                }
            }
        }
        return joined.toString();
    }

    /**
     * Puts a newline only between lines: ["a","b"] gives "a\nb", and an empty or null list gives
     * an empty string.
     */
    public static String joinLines(ArrayList<String> lines) {
        StringBuilder joined = new StringBuilder();
        if (lines != null) {
            for (int i = 0, size = lines.size(); i < size; i++) {
                joined.append(lines.get(i));
                if (i + 1 != lines.size()) {
                    joined.append(LINE_BREAK);
                }
            }
        }
        return joined.toString();
    }

    /**
     * Writes index:checked for every box, checked or not, separated by commas, for example
     * "3:true,4:false".
     */
    public static String serializeChoices(HotspotCheckBox[] items) {
        StringBuilder answer = new StringBuilder();
        if (items != null) {
            for (int i = 0, size = items.length; i < size; i++) {
                answer.append(items[i].getIndex()).append(":")
                        .append(items[i].isChecked());
                if (i + 1 < items.length) {
                    answer.append(",");
                }
            }
        }
        return answer.toString();
    }

    public static String serializeItems(StartDotView[] dots) {
        StringBuilder builder = new StringBuilder();
        if (dots != null && dots.length > 0) {
            for (StartDotView dot : dots) {
                String serialized = dot.serialize();
                if (!TextUtils.isEmpty(serialized)) {
                    // Empty serializations are skipped so no empty fields appear, and each kept
                    // item is followed by a separator before the builder goes to
                    // StringQueues.removeTrailingChar with that separator.
                    builder.append(serialized).append(SEPARATOR);
                }
            }
        }
        StringQueues.removeTrailingChar(builder, SEPARATOR_CHAR);
        return builder.toString();
    }

    @SuppressLint("UseSparseArrays")
    public static void restoreItems(StartDotView[] views, String saved) {
        // StringTokenizer drops empty tokens, so doubled separators are harmless; a null saved
        // string throws here.
        StringTokenizer tokenizer = new StringTokenizer(saved, SEPARATOR);
        while (tokenizer != null && tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            // A token must contain exactly one colon: "2:1,3" gives key 2 and values
            // {1:true,3:true}, while "3:" splits into a single field and is skipped.
            String[] items = item.split(":");
            if (items != null && items.length == 2) {
                try {
                    int key = Integer.valueOf(items[0]);
                    String[] itemValues = items[1].split(",");
                    SparseArray<Boolean> values = new SparseArray<>();
                    for (String id : itemValues) {
                        values.put(Integer.valueOf(id), true);
                    }
                    for (StartDotView dot : views) {
                        if (dot.getIndex() == key) {
                            // Every dot with that index receives the same SparseArray instance.
                            dot.setAnswers(values);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes groupId:key,key for the keys mapped to true, in the SparseArray's ascending key
     * order: {1:true,2:false,4:true} with group 3 gives "3:1,4". A null or empty array gives an
     * empty string.
     */
    public static String serializeSelection(SparseArray<Boolean> answers,
            int groupId) {
        StringBuilder builder = new StringBuilder();
        if (answers != null && answers.size() > 0) {
            builder.append(groupId).append(":");
            for (int i = 0, size = answers.size(); i < size; i++) {
                int key = answers.keyAt(i);
                Boolean isYes = answers.get(key);
                if (isYes != null && isYes) {
                    builder.append(key);
                    builder.append(",");
                }
            }
            StringQueues.removeTrailingChar(builder, ',');
        }
        return builder.toString();
    }

    /**
     * Reads the Answer value as comma-separated integers: "1,3" gives [1,3]. A missing or empty
     * value gives an empty list, and a non-numeric entry throws NumberFormatException.
     */
    public static ArrayList<Integer> parseAnswerIds(LObject data) {
        String rawAnswer = data.getValue(QuizItem.TYPE_ANSWER);
        StringTokenizer tokenizer = new StringTokenizer(rawAnswer != null ? rawAnswer : "", ",");
        ArrayList<Integer> ids = new ArrayList<>();
        if (tokenizer != null && tokenizer.countTokens() > 0) {
            ids = new ArrayList<>();
            while (tokenizer.hasMoreTokens()) {
                ids.add(Integer.valueOf(tokenizer.nextToken()));
            }
        }
        return ids;
    }

    public static String serializeSlots(CrosswordWord[] words) {
        StringBuilder builder = new StringBuilder();
        // Words with a null or empty answer are skipped, and "||" goes only between written
        // entries, for example "2::CAT::true||5::DOG::false".
        for (CrosswordWord word : words) {
            String answer = word.getUserAnswer();
            if (!TextUtils.isEmpty(answer)) {
                if (builder.length() > 0) {
                    builder.append(SEPARATOR + SEPARATOR);
                }

                builder.append(word.getIndex()).append(FIELD_SEPARATOR)
                        .append(answer).append(FIELD_SEPARATOR)
                        .append(word.isAnswered());
            }
        }
        return builder.toString();
    }

    public static void restoreSlots(String saved, CrosswordWord[] words) {
        // StringTokenizer treats each character of "||" as a delimiter and collapses consecutive
        // ones, so splitting still yields one token per slot.
        StringTokenizer tokenizer = new StringTokenizer(saved, ITEM_SEPARATOR);
        while (tokenizer != null && tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            String[] itemValue = item.split(FIELD_SEPARATOR);
            // Only entries with exactly three fields are applied, and a non-numeric index throws.
            // The answer is filled before checkAnswer, which runs only when the flag parses as
            // true under Boolean.parseBoolean (case-insensitive).
            if (itemValue != null && itemValue.length == 3) {
                int id = Integer.parseInt(itemValue[0]);
                boolean checkAnswer = Boolean.parseBoolean(itemValue[2]);

                for (CrosswordWord word : words) {
                    if (id == word.getIndex()) {
                        word.fill(itemValue[1], true);
                        if (checkAnswer) {
                            word.checkAnswer();
                        }
                    }
                }
            }
        }
    }

    /**
     * Generates a random dummy answer for the given quiz type.
     */
    public static String generateAnswer(String type, LObject data) {
        String answer = null;
        if (OpenQuestionQuiz.TYPE_WOQ.equalsIgnoreCase(type)
                || ShortAnswerQuiz.TYPE_SAQ.equalsIgnoreCase(type)) {
            // Free-text types get a distinct text built from the current time in milliseconds.
            answer = "Hello" + System.currentTimeMillis() + "!!";
        } else if ("mcq".equalsIgnoreCase(type)) {
            String choiceNum = data.getValue("ChoiceNum");
            // ChoiceNum sets the option count, and a missing or empty value means none. Each
            // option is picked independently with about a 30% chance, and the result has
            // joinTrueIndices' 1-based format. Other types get null.
            int size = choiceNum == null || choiceNum.equals("") ? 0 : Integer
                    .parseInt(choiceNum);
            boolean[] selected = new boolean[size];
            for (int i = 0; i < size; i++) {
                selected[i] = Math.random() > 0.7;
            }
            answer = QuizAnswerFormat.joinTrueIndices(selected);
        }
        return answer;
    }
}
