/*
 * Shared price formatter with the same two-decimal pattern as Config's.
 */
package com.syrono.jinrong.config;

import java.text.DecimalFormat;

/**
 * 常量
 */
public interface Const {
    DecimalFormat price_df=new DecimalFormat("######0.00");
}
