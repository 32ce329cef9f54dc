package com.ad.android.afitness.common;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

public class Utils {

	/**
	 * Give the styles to each text between a pair of tokens, and remove the tokens
	 * @param text Text with the tokens
	 * @param token Token that opens and closes a styled part
	 * @param cs Styles
	 * @return Styled text
	 */
	public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		int tokenLen = token.length();
		int start = ssb.toString().indexOf(token);
		int end = start < 0 ? -1 : ssb.toString().indexOf(token, start + tokenLen);
		while (start > -1 && end > -1) {
			ssb.delete(end, end + tokenLen);
			ssb.delete(start, start + tokenLen);
			end -= tokenLen;
			for (CharacterStyle c : cs) {
				ssb.setSpan(CharacterStyle.wrap(c), start, end, 0);
			}
			start = ssb.toString().indexOf(token, end);
			end = start < 0 ? -1 : ssb.toString().indexOf(token, start + tokenLen);
		}
		return ssb;
	}
}
