/*
 * Adds list, strike-through and monospace styling while Html.fromHtml converts a letter's html,
 * acting on each opening and closing tag it is handed. An opening tag drops an empty marker span
 * at the current end of output. The matching closing tag finds the latest marker of that kind,
 * removes it and lays the real span over the text in between. A stack of open lists, kept across
 * calls, supplies each item's prefix and its indent depth, so one instance must see the tags of
 * one document in order.
 */
package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Shows the tags of a letter's html that Html.fromHtml leaves out: lists (ul/ol/li, items
 * indented by their depth, "•" or "1." in front), struck-out text (strike/del/s) and code.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /** Indent of one list level, in dp. */
    private static final int INDENT_DP = 12;

    /**
     * Pixel indent per nesting level, rounded: 12 dp at density 2.0 gives 24.5, which the cast
     * truncates to 24.
     */
    private final int mIndentPx;
    /** Open lists, innermost first: "ul", or the next number of an "ol". */
    private final Deque<Object> mLists = new ArrayDeque<>();

    public HtmlTagHandler(Context context) {
        mIndentPx = (int) (INDENT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tags match case-insensitively, and Locale.ROOT keeps the lowering independent of the
        // device language.
        String t = tag.toLowerCase(Locale.ROOT);
        switch (t) {
            case "ul":
                if (opening) {
                    mLists.push("ul");
                } else if (!mLists.isEmpty()) {
                    mLists.pop();
                }
                break;
            case "ol":
                if (opening) {
                    mLists.push(1);
                } else if (!mLists.isEmpty()) {
                    mLists.pop();
                }
                break;
            case "li":
                if (opening) {
                    ensureNewLine(output);
                    output.append(listPrefix());
                    start(output, new ListItem());
                } else {
                    ensureNewLine(output);
                    // The indent grows with nesting, so an item inside two lists gets twice
                    // mIndentPx. An item outside any list still gets one level.
                    end(output, ListItem.class, new LeadingMarginSpan.Standard(mIndentPx * Math.max(1, mLists.size())));
                }
                break;
            case "strike":
            case "del":
            case "s":
                if (opening) {
                    start(output, new Strike());
                } else {
                    end(output, Strike.class, new StrikethroughSpan());
                }
                break;
            case "code":
                if (opening) {
                    start(output, new Code());
                } else {
                    end(output, Code.class, new TypefaceSpan("monospace"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * "• " in a bullet list, "n. " in a numbered one (counting on).
     */
    private String listPrefix() {
        // For an ol, the counter on top is replaced by its successor: the third li gets "3. " and
        // leaves 4 on the stack. An empty stack (li outside any list) peeks null and gets a
        // bullet.
        Object top = mLists.peek();
        if (top instanceof Integer) {
            int n = (Integer) top;
            mLists.pop();
            mLists.push(n + 1);
            return n + ". ";
        }
        return "\u2022 ";
    }

    private static void ensureNewLine(Editable output) {
        int len = output.length();
        if (len > 0 && output.charAt(len - 1) != '\n') {
            output.append('\n');
        }
    }

    private static void start(Editable output, Object mark) {
        int len = output.length();
        // A zero-length MARK_MARK span does not move as text is appended after it, so its start
        // keeps the position where the tag opened.
        output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    private static void end(Editable output, Class<?> kind, Object span) {
        Object mark = last(output, kind);
        if (mark == null) {
            return;
        }
        int where = output.getSpanStart(mark);
        output.removeSpan(mark);
        int len = output.length();
        // When nothing was written between the tags, no style span is set, but the marker is still
        // removed.
        if (where != len) {
            output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Object last(Editable output, Class<?> kind) {
        // The last matching marker is taken as the innermost open tag of that kind.
        Object[] marks = output.getSpans(0, output.length(), kind);
        return marks.length == 0 ? null : marks[marks.length - 1];
    }

    /**
     * These are empty marker types; only their class matters, so end finds the marker of one tag
     * kind without confusing it with another.
     */
    private static class ListItem {
    }

    private static class Strike {
    }

    private static class Code {
    }
}
