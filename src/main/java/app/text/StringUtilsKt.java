/*
 * String helpers on the TextSearch chain. indexOf finds one string inside a character sequence
 * from a start index, either case-sensitively or ignoring case. substringAfterLast returns the
 * part of a string after its last dot.
 */
package app.text;

import intrinsics.Checks;

import app.range.IntProgression;
import app.range.IntRange;

public abstract class StringUtilsKt extends TextSearch {
    public static final int indexOf(CharSequence sequence, String other, int startIndex, boolean ignoreCase) {
        // A plain String with case-sensitive search goes straight to String.indexOf, which already
        // handles negative and past-end start indices.
        if (!ignoreCase && sequence instanceof String) {
            startIndex = ((String) sequence).indexOf(other, startIndex);
        } else {
            int length = sequence.length();
            startIndex = startIndex < 0 ? 0 : startIndex;
            int sequenceLength;
            // Candidate starts run from startIndex, clamped to 0, up to the smaller of two reads
            // of the same length, which is the length itself; for example, "abc" tries starts 0
            // through 3.
            IntProgression indices = new IntRange(startIndex, length > (sequenceLength = sequence.length()) ? sequenceLength : length, 1);
            boolean isString = sequence instanceof String;
            int last = indices.last;
            // Leaving the notFound block, or finding no start in range (for example, start 7 in a
            // length-5 sequence), falls through to the -1 result.
            notFound: {
                if (!isString) {
                    if (startIndex <= last) {
                        while (true) {
                            int otherLength = other.length();
                            mismatch: {
                                // Starts too close to the end for other to fit fail this test and
                                // move on to the next start without comparing characters.
                                if (startIndex >= 0 && other.length() - otherLength >= 0 && startIndex <= sequence.length() - otherLength) {
                                    for (int offset = 0; offset < otherLength; offset++) {
                                        char expected = other.charAt(offset);
                                        char actual = sequence.charAt(startIndex + offset);
                                        if (expected != actual) {
                                            if (!ignoreCase) {
                                                break mismatch;
                                            }
                                            // When ignoring case, two chars match if they are
                                            // equal after uppercasing, or after lowercasing those
                                            // uppercased forms; this catches letters whose
                                            // uppercase forms differ but whose lowercase forms
                                            // agree.
                                            char upperExpected = Character.toUpperCase(expected);
                                            char upperActual = Character.toUpperCase(actual);
                                            if (upperExpected != upperActual && Character.toLowerCase(upperExpected)
                                                    != Character.toLowerCase(upperActual)) {
                                                break mismatch;
                                            }
                                        }
                                    }
                                    // Every char matched, so leaving the loop reaches the return
                                    // of the current startIndex.
                                    break;
                                }
                            }
                            // Once last has been tried the search gives up; "abc" searched for "d"
                            // from 0 tries starts 0 to 3 and ends with -1.
                            if (startIndex == last) {
                                break notFound;
                            }
                            startIndex++;
                        }
                        return startIndex;
                    }
                } else if (startIndex <= last) {
                    while (true) {
                        String string = (String) sequence;
                        int otherLength = other.length();
                        Checks.checkParameter(other, "<this>");
                        // regionMatches returns false when the region runs past the string;
                        // "Hello" searched for "LL" with ignoreCase fails at 0 and 1 and returns
                        // 2.
                        if (!ignoreCase ? other.regionMatches(0, string, startIndex, otherLength) : other.regionMatches(ignoreCase, 0, string, startIndex, otherLength)) {
                            return startIndex;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex++;
                    }
                }
            }
            startIndex = -1;
        }
        return startIndex;
    }

    /**
     * Returns the text after the last '.', or the whole string when it has no '.'.
     */
    public static String substringAfterLast(String str) {
        Checks.checkParameter(str, "<this>");
        Checks.checkParameter(str, "missingDelimiterValue");
        // Searching back from the final index covers the whole string: "a.b.c" gives index 3 and
        // returns "c", and a trailing dot yields "". An empty string gives fromIndex -1, which
        // lastIndexOf answers with -1, so the string comes back unchanged.
        int lastIndexOf = str.lastIndexOf('.', str.length() - 1);
        if (lastIndexOf != -1) {
            String substring = str.substring(lastIndexOf + 1, str.length());
            Checks.checkExpressionValue(substring, "substring(...)");
            return substring;
        }
        return str;
    }
}
