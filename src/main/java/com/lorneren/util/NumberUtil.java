package com.lorneren.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * @Description: 数字处理类
 */
public class NumberUtil {
    /**
     * divide2 keeps 10 decimal places, so divide2(1, 3) is 0.3333333333.
     */
    private static final int DEFAULT_SCALE = 10;

    /**
     * 两个Double数相加
     * @param d1 数A
     * @param d2 数B
     * @return 相加后的值类型为double
     */
    public static double add2(double d1, double d2) {
        // Going through Double.toString uses the shortest decimal form of each value. For example,
        // add2(0.1, 0.2) returns 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.add(b2).doubleValue();
    }

    /**
     * 两个Double数相除，并保留DEFAULT_SCALE位小数
     * @param d1 被除数
     * @param d2 除数
     * @return 除后的值类型为double
     */
    public static double divide2(double d1, double d2) {
        return divide3(d1, d2, DEFAULT_SCALE);
    }

    /**
     * 两个Double数相乘
     * @param d1 数A
     * @param d2 数B
     * @return 相乘后的值类型为double
     */
    public static double multiply2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.multiply(b2).doubleValue();
    }

    /**
     * 两个Double数相减
     * @param d1 数A
     * @param d2 数B
     * @return 相减后的值类型为double
     */
    public static double subtract2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.subtract(b2).doubleValue();
    }

    /**
     * 将字符串转为浮点数
     * @param str 待转换的字符串
     * @return 转换后的浮点数，若转换失败返回0.0f
     */
    public static float toFloat(String str) {
        float d = 0.0f;

        // null becomes "", and surrounding whitespace is trimmed. Blank or unparsable text gives
        // 0.
        str = (null == str ? "" : str.trim());

        try {
            d = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            d = 0.0f;
        }

        return d;
    }

    /**
     * 将字符串转为整数
     * @param str 待转换的字符串
     * @return 转换后的整数，若转换失败返回0
     */
    public static int toInt(String str) {
        int i = 0;

        str = (null == str ? "" : str.trim());

        try {
            // Values outside the int range also give 0, so "3000000000" returns 0.
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            i = 0;
        }

        return i;
    }

    /**
     * 将字符串转为长整数
     * @param str 待转换的字符串
     * @return 转换后的长整数，若转换失败返回0
     */
    public static long toLong(String str) {
        long ld = 0;

        str = (null == str ? "" : str.trim());

        try {
            ld = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ld = 0;
        }

        return ld;
    }

    /**
     * 将字符串转为短整数
     * @param str 待转换的字符串
     * @return 转换后的短整数，若转换失败返回0
     */
    public static short toShort(String str) {
        short s = 0;

        str = (null == str ? "" : str.trim());

        try {
            // Values outside -32768..32767 give 0.
            s = Short.parseShort(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            s = 0;
        }

        return s;
    }

    /**
     * 对double数据进行取精度
     * @param value double数据
     * @param scale 精度位数(保留的小数位数)
     * @return 精度计算后的数据
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal("1");

        // Dividing by one only applies the scale with HALF_UP rounding. For example, round(2.345,
        // 2) is 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     * @param d1 被除数
     * @param d2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide3(double d1, double d2, int scale) {
        // A zero divisor makes BigDecimal throw ArithmeticException rather than return infinity. A
        // scale of zero is allowed.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 字符串转为BigDecimal型数据
     * @param value 字符串数据
     * @return BigDecimal格式
     */
    public static BigDecimal toBigDecimal(String value) {
        BigDecimal result;
        try {
            // null becomes 0. The text is not trimmed, so " 1" fails to parse and also gives 0.
            if (null == value) {
                value = "0";
            }
            result = new BigDecimal(value);
        } catch (NumberFormatException e) {
            result = new BigDecimal(0);
        }
        return result;
    }

    /**
     * 字符串转为Double型数据
     * @param value 字符串数据
     * @return double格式
     */
    public static double toDouble(String value) {
        double d = 0;

        value = (null == value ? "" : value.trim());

        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            d = 0;
        }
        return d;
    }

    /**
     * 转换浮点数
     * @param value 待转换的字符串
     * @return 转换后的浮点数，若转换失败返回0.0f
     */
    public static float parseLocaleFloat(String value) {
        // The default locale decides the decimal and grouping separators, so the same text can
        // parse differently per device. Parsing stops at the first character it cannot use, so
        // "12abc" gives 12.
        NumberFormat nf = NumberFormat.getInstance();
        float f = 0;
        try {
            Number num = nf.parse(value);
            f = num.floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 格式化浮点数
     * @param value 浮点数
     * @param digit 保留小数位数
     * @return 格式化后的字符串
     */
    public static String formatFloat(float value, int digit) {
        // Output always has exactly digit decimal places in the default locale. formatFloat(1.5f,
        // 2) is "1.50" in a US locale and "1,50" in a German one, and grouping separators may be
        // added.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(digit);
        nf.setMinimumFractionDigits(digit);

        return nf.format(value).toString();
    }

    /**
     * 将对象转换为浮点数
     * @param str 待转换的对象
     * @return 转换后的浮点数，若转换失败返回0.0f
     */
    public static float toFloat(Object str) {
        float d = 0.0f;
        if (null != str) {
            try {
                d = Float.valueOf(str.toString()).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
                d = 0.0f;
            }
        }
        return d;

    }

    /**
     * 将对象转换为长整数
     * @param str 待转换的对象
     * @return 转换后的长整数，若转换失败返回0
     */
    public static long toLong(Object str) {
        long d = 0;

        try {

            // Empty or unparsable input gives 0 without printing a stack trace, unlike
            // toLong(String).
            if (null == str || str.toString().equals("")) {
                d = 0;
            } else {
                d = Long.parseLong(str.toString());
            }
        } catch (Exception e) {
            d = 0;
        }

        return d;
    }

    /**
     * 将对象转换为字符串表示的BigDecimal
     * @param str 待转换的对象
     * @return 字符串表示的BigDecimal
     */
    public static String toBigDecimalString(Object str) {
        BigDecimal bigDecimal = new BigDecimal("0");

        // null or "" gives "0". Any other non-numeric text throws NumberFormatException to the
        // caller.
        if (null == str || str.toString().equals("")) {
            bigDecimal = new BigDecimal("0");
        } else {
            bigDecimal = new BigDecimal(str.toString());
        }

        return bigDecimal.toString();
    }

    /**
     * 将对象转换为整数
     * @param str 待转换的对象
     * @return 转换后的整数，为空时返回0
     */
    public static int toInt2(Object str) {
        int i = 0;

        // Unlike toInt(Object), text that is not an integer throws NumberFormatException here.
        if (null == str || str.toString().equals("")) {
            i = 0;
        } else {
            i = Integer.valueOf(str.toString()).intValue();
        }

        return i;
    }

    /**
     * 格式化双精度浮点数
     * @param value 双精度浮点数
     * @param digit 保留小数位数
     * @return 格式化后的字符串
     */
    public static String formatDouble(double value, int digit) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(digit);
        nf.setMinimumFractionDigits(digit);

        return nf.format(value).toString();
    }

    /**
     * 将对象转换为双精度浮点数
     * @param str 待转换的对象
     * @return 转换后的双精度浮点数，若转换失败返回0.0
     */
    public static double toDouble(Object str) {
        double d = 0;
        if (null != str) {
            try {
                d = Double.parseDouble(str.toString());
            } catch (Exception e) {
                e.printStackTrace();
                d = 0;
            }
        }
        return d;
    }

    /**
     * 将对象转换为整数
     * @param str 待转换的对象
     * @return 转换后的整数，若转换失败返回0
     */
    public static int toInt(Object str) {
        int d = 0;

        try {

            if (null == str || str.toString().equals("")) {
                d = 0;
            } else {
                d = Integer.parseInt(str.toString());
            }
        } catch (Exception e) {
            d = 0;
        }
        return d;
    }

    /**
     * 格式化BigDecimal
     * @param f 待格式化的BigDecimal
     * @param dec 保留小数位数
     * @return 格式化后的字符串
     */
    public static String formatDecimal(BigDecimal f, int dec) {
        // null is formatted as zero, so dec 2 gives "0.00" in a US locale.
        if (null == f) {
            f = new BigDecimal(0);
        }
        try {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(dec);
            nf.setMinimumFractionDigits(dec);
            return nf.format(f).toString();
        } catch (NumberFormatException ne) {
            throw new NumberFormatException(ne.toString());
        }
    }

    /**
     * 将字符串转为双精度浮点数
     * @param value 待转换的字符串
     * @return 转换后的双精度浮点数，若转换失败返回0.0
     */
    public static double parseLocaleDouble(String value) {
        NumberFormat nf = NumberFormat.getInstance();
        double d = 0;
        try {
            Number num = nf.parse(value);
            d = num.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 将对象转换为BigDecimal
     * @param str 待转换的对象
     * @return 转换后的BigDecimal，为空时返回0
     */
    public static BigDecimal toBigDecimal(Object str) {
        BigDecimal bigDecimal = new BigDecimal("0");

        if (null == str || str.toString().equals("")) {
            bigDecimal = new BigDecimal("0");
        } else {
            bigDecimal = new BigDecimal(str.toString());
        }

        return bigDecimal;
    }

    /**
     * 将对象转换为长整数（带默认值）
     * @param str 待转换的对象
     * @param d 默认值
     * @return 转换后的长整数，若结果为0返回默认值
     */
    public static long toLong(Object str, Long d) {
        long value = toLong(str);

        // A parsed 0 cannot be told apart from a failure, so the input "0" also returns d.
        if (value == 0) {
            value = d;
        }
        return value;
    }

    /**
     * 将Double类型格式化为最多三位小数
     * @param doubleValue 待处理的Double值
     * @return 处理后的double值，若输入为null返回0.0
     */
    public static double roundDouble(Double doubleValue) {
        if (null == doubleValue) {
            return 0;
        }
        // DecimalFormat rounds HALF_EVEN by default, so 1.23456 becomes 1.235.
        DecimalFormat decimalFormat = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(decimalFormat.format(doubleValue));
    }

    /**
     * 将Long对象转换为整数
     * @param i 待转换的Long对象
     * @return 转换后的整数，若转换失败返回0
     */
    public static int toInt(Long i) {
        int result = 0;
        try {
            if (null != i) {
                // intValue keeps only the low 32 bits, so 4294967297L becomes 1.
                result = i.intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Together these sets leave out 0, 1, i, l, o and z, so generated strings never contain them.
     */
    private static final String[] LETTERS =
            new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "m", "n", "p", "q", "r", "s", "t", "u", "v",
                    "w", "x", "y"};
    private static final String[] DIGITS = new String[] {"2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * 生成随机字符串
     * @param length 字符串长度
     * @param hasLetter 是否包含字母
     * @return 生成的随机字符串
     */
    public static String randomString(int length, boolean hasLetter) {
        // A length of zero or less returns "".
        StringBuilder pwd = new StringBuilder();

        for (int i = 0; i < length; i++) {
            double r = Math.random();

            if (hasLetter && r < 0.5) {
                pwd.append(LETTERS[Double.valueOf(Math.random() * LETTERS.length).intValue()]);
            } else {
                pwd.append(DIGITS[Double.valueOf(Math.random() * DIGITS.length).intValue()]);
            }
        }

        return pwd.toString();
    }

    /** a times b, rounded half-up to scale places. */
    public static BigDecimal multiply(String a, String b, int scale) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).setScale(scale, java.math.RoundingMode.HALF_UP);
    }

    /** The whole number in the text, or defaultValue when there is none. */
    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The whole number in the text, or defaultValue when there is none. */
    public static long parseLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String str) {
        return toLong(str);
    }
}
