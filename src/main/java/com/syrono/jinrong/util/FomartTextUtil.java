/*
 * Builds styled text by joining string parts and applying spans over each part's character range.
 * The spans are TextAppearance styles, relative size and bold, or grey and black colors. A phone
 * number helper masks the middle digits with asterisks. Every span is EXCLUSIVE_EXCLUSIVE, so text
 * later inserted at a part's edge does not take on its style.
 */
package com.syrono.jinrong.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

public class FomartTextUtil {
    /**
     * @param context
     * @param firstStr  前面字符串
     * @param secondStr 后面字符串
     * @param first     前面样式
     * @param second    后面样式
     * @return
     */
    public static SpannableString formatPrice(Context context,
                                              String firstStr, String secondStr, int first, int second) {
        // For "¥" + "100", the first style covers [0,1) and the second covers [1,4).
        SpannableString spannableString = new SpannableString(firstStr + secondStr);
        spannableString.setSpan(new TextAppearanceSpan(context, first), 0,
                firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, second),
                firstStr.length(), firstStr.length() + secondStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 显示两个字符串，前面的字体改变
     *
     * @param context
     * @param str1
     * @param str2
     * @return
     */
    public static SpannableString formatTextSize(Context context, String str1, String str2, float scalF) {
        // Only str1 is scaled by scalF and made bold; str2 keeps the TextView's own style.
        SpannableString spannableString = new SpannableString(str1 + str2);

        RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(scalF);

        spannableString.setSpan(sizeSpan03, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan03 = new StyleSpan(Typeface.BOLD);

        spannableString.setSpan(styleSpan03, 0, str1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString formatTextSize1(Context context, String str1, String str2, String str3, float scalF) {
        SpannableString spannableString = new SpannableString(str1 + str2 + str3);

        // For "A", "BC", "D": grey covers [0,1), and black covers [1,3) and [3,4). The size scale
        // applies to "BC" only.
        ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(Color.parseColor("#cdcdcd"));
        ForegroundColorSpan colorSpan02 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan colorSpan03 = new ForegroundColorSpan(Color.parseColor("#000000"));

        spannableString.setSpan(colorSpan01, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan02, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan03, str1.length() + str2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(scalF);

        spannableString.setSpan(sizeSpan03, str1.length(), str1.length() + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Two-part variant. The third color span runs from the end of str2 to the end of the whole
     * string, which is an empty range here.
     */
    public static SpannableString formatTextSize1(Context context, String str1, String str2, float scalF) {
        SpannableString spannableString = new SpannableString(str1 + str2);

        ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(Color.parseColor("#cdcdcd"));
        ForegroundColorSpan colorSpan02 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan colorSpan03 = new ForegroundColorSpan(Color.parseColor("#000000"));

        spannableString.setSpan(colorSpan01, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan02, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan03, str1.length() + str2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(scalF);

        spannableString.setSpan(sizeSpan03, str1.length(), str1.length() + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * 用*号隐藏手机号
     *
     * @param tel
     * @return
     */
    public static String formatTel(String tel) {
        String str = "";

        // Only 11-character input is masked; any other length returns "". str1 is the first 3
        // characters (11 - 8) and str2 the last 4, so "abcdefghijk" becomes "abc****hijk".
        if (tel.length() == 11) {
            String str1 = tel.substring(0, tel.length() - tel.substring(3).length());
            String str2 = tel.substring(7);
            str = str1 + "****" + str2;
        }
        return str;
    }
}
