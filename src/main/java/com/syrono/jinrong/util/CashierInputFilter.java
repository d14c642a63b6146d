/*
 * Filters money input as it is typed. It allows only digits and one decimal point, at most two
 * fraction digits, no leading point, no digit straight after a single leading zero, and a value no
 * larger than Integer.MAX_VALUE. Returning "" drops the inserted text. Returning
 * dest.subSequence(dstart, dend) keeps the replaced range as it was, so the edit has no effect.
 */
package com.syrono.jinrong.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    /**
     * 金额输入的最大值
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    /**
     * 小数点后的数字的位数
     */
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    private static final String ZERO = "0";

    /**
     * Matches runs of digits with at most one point, including the empty string.
     */
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, which is always allowed.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);

        if (destText.contains(POINTER)) {

            if (!matcher.matches()) {
                return "";
            }
            if (sourceText.contains(POINTER)) {  //已经输入小数点的情况下，只能输入数字
                return "";
            }

            //验证小数点精度，保证小数点后只有2位
            int index = destText.indexOf(POINTER);
            // Example: dest "12.34" with the cursor at the end gives index 2 and dend 5, so length
            // 3 > 2 and the digit is refused.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }

        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { //首位不能输入小数点
                    return "";
                }
            }

            //如果第一位是0，第二位必须输入点
            if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                return "";
            }
        }
        //验证输入金额总数,避免整数部分可能过大，导致越界
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;

    }
}
