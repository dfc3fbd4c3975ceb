/*
 * Turns bracketed emoticon codes in text into inline images. loadExpressions pairs two
 * string-array resources into a code-to-drawable-name map and spreads the same entries over static
 * page arrays of icon ids and codes. toSpannable scans text with a regex and applySpans resolves
 * each match through the map and a reflective R.drawable lookup. The map and arrays are static and
 * shared, so loading must finish before spans or pages are read.
 */
package com.ixsarel.kannb.expression;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionManager {

	private static ExpressionManager instance;

	/**
	 * Matches one to four CJK ideographs in square brackets, or [OK]; matching ignores case but
	 * the map lookup is exact, so [ok] resolves only if that spelling is a key.
	 */
	private static String emojiPattern = "\\[[一-龥]{1,4}\\]|\\[OK\\]";

	private static Map<String, String> expressionMap;
	public static int[] pageOneIcons = new int[24];
	public static String[] pageOneKeys = new String[24];
	public static int[] pageTwoIcons = new int[24];
	public static String[] pageTwoKeys = new String[24];
	public static int[] pageThreeIcons = new int[24];
	public static String[] pageThreeKeys = new String[24];
	/**
	 * The fourth page has 13 slots, so it holds entries 72 through 84.
	 */
	public static int[] pageFourIcons = new int[13];
	public static String[] pageFourKeys = new String[13];

	/**
	 * Loading runs only on the first call; a reflection or parse failure is printed and leaves the
	 * map holding the entries read before it.
	 */
	public static ExpressionManager getInstance(Context context) {
		if (instance == null) {
			instance = new ExpressionManager();
			try {
				loadExpressions(context);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	public static void loadExpressions(Context context)
			throws NoSuchFieldException, NumberFormatException,
			IllegalArgumentException, IllegalAccessException {
		expressionMap = new HashMap<String, String>();
		
		String[] tempKeyArray = context.getResources().getStringArray(R.array.expressions_key);
		String[] tempValueArray = context.getResources().getStringArray(R.array.expressions_value);
		
		// If the arrays differ in length nothing is loaded and every lookup misses.
		if(tempKeyArray.length==tempValueArray.length){
			for(int i=0; i<tempKeyArray.length; i++){
				String valueString = tempValueArray[i];
				String keyString = tempKeyArray[i];
				expressionMap.put(keyString, valueString);
				// 24 codes per page: entry 30 lands on page 1, the second, at slot 6; entries from
				// 96 on are only mapped.
				int page = i/24;
				// The value names a field of R.drawable; its static int is read, turned to text
				// and parsed back to get the resource id.
				int resId = Integer.parseInt(R.drawable.class.getDeclaredField(valueString).get(null).toString());
				switch (page) {
					case 0:
						pageOneIcons[i%24] = resId;
						pageOneKeys[i%24] = keyString;
						break;
					case 1:
						pageTwoIcons[i%24] = resId;
						pageTwoKeys[i%24] = keyString;
						break;
					case 2:
						pageThreeIcons[i%24] = resId;
						pageThreeKeys[i%24] = keyString;
						break;
					case 3:
						pageFourIcons[i%24] = resId;
						pageFourKeys[i%24] = keyString;
						break;
	
					default:
						break;
				}
			}
		}
	}

	public void applySpans(Context context, SpannableString status,
			Pattern patten, int start) throws Exception {
		Matcher matcher = patten.matcher(status);
		String key = null;
		int resId = 0;
		while (matcher.find()) {
			key = matcher.group();
			// An unknown code maps to null and is skipped, so later codes are still drawn.
			key = expressionMap.get(key);
			LogUtil.debug("Key", key);
			// Matches before start were spanned by an earlier level of the recursion.
			if (matcher.start() < start || key == null) {
				continue;
			}
			// key now holds the drawable name, while matcher.group() still gives the matched text
			// used for the end offset.
			resId = Integer.parseInt(R.drawable.class.getDeclaredField(key).get(null).toString());
			if (resId != 0) {
				ImageSpan span = new ImageSpan(context, resId);
				int end = matcher.start() + matcher.group().length();
				status.setSpan(span, matcher.start(), end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < status.length()) {
					// Each level spans one match, recurses from its end, then stops; in x[OK]y[OK]
					// the first level spans 1 to 5, the next starts at 5, skips the match at 1 and
					// spans 6 to 10.
					applySpans(context, status, patten, end);
				}
				break;
			}
		}
	}

	public SpannableString toSpannable(Context context, String text) {
		SpannableString status = new SpannableString(text);
		// The pattern is compiled again on every call.
		Pattern patten = Pattern
				.compile(emojiPattern, Pattern.CASE_INSENSITIVE);
		try {
			applySpans(context, status, patten, 0);
		} catch (Exception e) {
			LogUtil.error("dealExpression", e.getMessage());
		}
		return status;
	}

}
