/*
 * Turns a queue of strings into one string and back, using three newlines as the separator, and
 * trims one trailing character from a buffer. joinQueue and splitToQueue work as a pair: for
 * example, the queue a, b joins to a, three newlines, b, which splits back to a, b. The round trip
 * is not exact at the edges. A null or empty queue joins to an empty string, which splits to null
 * rather than to an empty queue.
 */
package com.taldaro.cachestorage;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class StringQueues {

    ///////////////////////////////////////////////////////////////////////////
    // JOINING STRINGS
    ///////////////////////////////////////////////////////////////////////////

    public static final String DEFAULT_SEPARATOR = "\n\n\n";

    public static String joinQueue(Queue<String> ids) {
        return joinQueueWithSeparator(ids, DEFAULT_SEPARATOR);
    }

    private static String joinQueueWithSeparator(Queue<String> strings, String separator) {
        String glued;
        if (strings == null || strings.size() == 0) {
            glued = "";
        }
        else {
            Iterator<String> iterator = strings.iterator();
            StringBuilder buffer = new StringBuilder();
            while (iterator.hasNext()) {
                buffer.append(iterator.next());
                // The separator goes only between elements, so none follows the last one.
                if(iterator.hasNext()) {
                    buffer.append(separator);
                }
            }
            glued = buffer.toString();
        }
        return glued;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SPLITTING STRINGS
    ///////////////////////////////////////////////////////////////////////////

    public static Queue<String> splitToQueue(String strings) {
        return splitToQueueWithSeparator(strings, DEFAULT_SEPARATOR);
    }

    private static Queue<String> splitToQueueWithSeparator(String string, String separator) {
        Queue<String> queue = null;
        // Null and empty input give null, not an empty queue, so callers must check for null.
        if (string != null && string.equals("") == false) {
            queue = new LinkedList<>();

            // String.split treats the separator as a regex and drops trailing empty tokens. So a
            // followed by three newlines yields a queue holding only a.
            String[] tokens = string.split(separator);
            for (String token : tokens) {
                queue.add(token);
            }
        }
        return queue;
    }

    ///////////////////////////////////////////////////////////////////////////
    // REMOVING CHARS
    ///////////////////////////////////////////////////////////////////////////

    public static void removeTrailingChar(StringBuilder buffer, char trailingChar) {
        // Removes at most one occurrence: a buffer ending in two matching chars keeps one of them.
        // Null and empty buffers are left alone.
        if (buffer != null && buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == trailingChar) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
    }
}
