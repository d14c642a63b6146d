package com.syrono.jinrong.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public helpers: the money input filter's rules and the masked phone number. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputTest {

    /** What typing source at the end of dest leaves in the field ("" = refused). */
    private static String type(String dest, String source) {
        return new CashierInputFilter().filter(source, 0, source.length(),
                new SpannedString(dest), dest.length(), dest.length()).toString();
    }

    @Test
    public void cashierFilterKeepsAmountsWellFormed() {
        assertEquals("5", type("12", "5"));
        assertEquals("", type("12", "a"));
        assertEquals("", type("", "."));        // no leading point
        assertEquals("", type("0", "5"));       // after a leading 0 only a point
        assertEquals(".", type("0", "."));
        assertEquals("", type("1.5", "."));     // one point only
        assertEquals("", type("1.5", "2.5"));   // also when pasted
        assertEquals("", type("", "1.2.3"));
        assertEquals("5", type("1.2", "5"));
        assertEquals("", type("1.25", "3"));    // two decimals at most
        assertEquals("", type("2147483647", "9")); // above the maximum
        assertEquals("", type("12", ""));       // deleting
    }

    @Test
    public void formatTelMasksTheMiddleOfElevenDigits() {
        assertEquals("138****5678", FomartTextUtil.formatTel("13812345678"));
        assertEquals("", FomartTextUtil.formatTel("1381234567"));
    }
}
