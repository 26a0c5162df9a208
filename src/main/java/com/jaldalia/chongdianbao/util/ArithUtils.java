/*
 * Adds and subtracts doubles through BigDecimal.
 */
package com.jaldalia.chongdianbao.util;

import java.math.BigDecimal;

/**
 * 精确的加减运算，避免double相加减时出现误差
 */
public class ArithUtils {

    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form. For example, 0.1 + 0.2
        // becomes BigDecimal 0.1 + 0.2 = 0.3, while plain double addition gives
        // 0.30000000000000004. NaN or infinite inputs throw NumberFormatException.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
