/*
 * Checks that RichText turns &-tags in the marked string into spans placed at the matching offsets
 * of the plain text, which has no markers. A slash closes the innermost open tag, and a tag left
 * open runs to the end.
 */
package com.belvalix.richtext;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

	/**
	 * Lists each span as its name and start-end. Styles are named bold or italic, and colours are
	 * given as hex ARGB.
	 */
	private static String spans(String tagged, String plain) {
		RichText rich = new RichText();
		rich.MakeTargetMarked(tagged);
		SpannableString text = rich.GetRichText(plain);
		StringBuilder out = new StringBuilder();
		for (Object span : text.getSpans(0, text.length(), Object.class)) {
			String name;
			if (span instanceof StyleSpan) {
				name = ((StyleSpan) span).getStyle() == Typeface.BOLD ? "bold" : "italic";
			} else if (span instanceof UnderlineSpan) {
				name = "underline";
			} else {
				name = Integer.toHexString(((ForegroundColorSpan) span).getForegroundColor());
			}
			out.append(name + " " + text.getSpanStart(span) + "-" + text.getSpanEnd(span) + ";");
		}
		return out.toString();
	}

	@Test
	public void tagsGiveSpansAtTheirOffsetsInTheTextWithoutMarkers() {
		assertEquals("bold 0-5;", spans("&bHello", "Hello"));
		assertEquals("italic 9-13;bold 4-13;underline 14-18;ffff305e 0-23;",
				spans("&RRed &bbold &Iboth// &Uline/ tail", "Red bold both line tail"));
		assertEquals("bold 0-1;italic 1-2;", spans("&bA/&IB/", "AB"));
		// Unclosed tags run to the end of the text.
		assertEquals("italic 1-3;bold 0-3;", spans("&bA&IBC", "ABC"));
		// &C and the trailing & are not tags, so they stay in the text and the colour ends at the
		// / after AB.
		assertEquals("ff2cb51a 0-2;", spans("&GAB/&C&", "AB&C&"));
	}
}
