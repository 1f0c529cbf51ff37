package com.lorneren.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.text.HtmlCompat;

import com.lorneren.ui.activity.CommonWebActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static text helpers for null-tolerant checks, width conversion, masking, random strings,
 * clipboard copy and styled Spannable building. The constructor throws, so even reflective
 * instantiation fails.
 */
public final class StringUtils {
    private static final String DIGITS = "0123456789";
    private static final String ALPHANUMERIC = DIGITS + "abcdefghijklmnopqrstuvwxyz";

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     *
     * <pre>
     * // True outputs
     * isEmpty(null)
     * isEmpty("")
     *
     * // False outputs
     * isEmpty("#")
     * isEmpty("test")
     * isEmpty(" test ")
     * </pre>
     *
     * @param cs the CharSequence to check, maybe null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0 || "".contentEquals(cs);
    }

    /**
     * <p>Checks if a CharSequence is not empty ("") and not null.</p>
     *
     * <pre>
     * // True outputs
     * isNotEmpty("#")
     * isNotEmpty("test")
     * isNotEmpty(" test ")
     *
     * // False outputs
     * isNotEmpty(null)
     * isNotEmpty("")
     * </pre>
     *
     * @param cs the CharSequence to check, maybe null
     * @return {@code true} if the CharSequence is not empty and not null
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Returns true of all Strings are either empty or null.
     */
    public static boolean isAllEmpty(final CharSequence... css) {
        // A null or zero-length varargs array counts as all empty, so isAllEmpty() is true while
        // isNoneEmpty() below is false.
        if (null == css || css.length == 0) {
            return true;
        }
        for (CharSequence cs : css) {
            if (!TextUtils.isEmpty(cs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true of all Strings are NOT empty or null.
     */
    public static boolean isNoneEmpty(final CharSequence... css) {
        // No arguments means there is nothing non-empty to vouch for, so the answer is false.
        if (null == css || css.length == 0) {
            return false;
        }
        for (CharSequence cs : css) {
            if (TextUtils.isEmpty(cs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 第一个字母大写转换成第一个字母小写
     */
    public static String decapitalize(String string) {
        if (isEmpty(string)) {
            return string;
        }

        char c = string.charAt(0);
        if (Character.isUpperCase(c)) {
            StringBuilder sb = new StringBuilder(string);
            sb.setCharAt(0, Character.toLowerCase(c));
            return sb.toString();
        }

        return string;
    }

    /**
     * 非空字符串
     */
    public static String nullToEmpty(String str) {
        return null == str ? "" : str;
    }

    /**
     * 去掉空格、回车、换行符、制表符
     */
    public static String removeWhitespace(String str) {
        String s = "";
        if (null != str) {
            // The regex drops every whitespace run anywhere in the string, not only at the ends,
            // e.g. "a b\tc" becomes "abc". Null input returns "" rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            s = m.replaceAll("");
        }
        return s;
    }

    /**
     * 反转
     */
    public static String reverse(String str) {
        int strLen = length2(str);
        if (strLen <= 1) {
            return str;
        }
        // Only the first half is walked, each char swapped with its mirror. For length 5, mid is 2
        // and index 2 stays in place.
        int mid = strLen >> 1;
        char[] chars = str.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[strLen - i - 1];
            chars[strLen - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 全角 转 半角
     */
    public static String toHalfWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] cs = str.toCharArray();
        for (int i = 0, len = cs.length; i < len; ++i) {
            // 12288 is U+3000, the ideographic space, which maps to an ASCII space.
            if (cs[i] == 12288) {
                cs[i] = ' ';
            } else if (65281 <= cs[i] && cs[i] <= 65374) {
                cs[i] = (char) (cs[i] - 65248);
            } else {
                cs[i] = cs[i];
            }
        }
        return new String(cs);
    }

    /**
     * 半角 转 全角
     */
    public static String toFullWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] cs = str.toCharArray();
        for (int i = 0, len = cs.length; i < len; ++i) {
            // This is the inverse of toHalfWidth. A space becomes U+3000, and printable ASCII
            // 33..126 is shifted up by 65248, so '!' 33 becomes 65281.
            if (cs[i] == ' ') {
                cs[i] = (char) 12288;
            } else if (33 <= cs[i] && cs[i] <= 126) {
                cs[i] = (char) (cs[i] + 65248);
            } else {
                cs[i] = cs[i];
            }
        }
        return new String(cs);
    }

    /**
     * <p>Changes the first character to upper case if it is a lower case letter.
     * No other characters are changed.</p>
     *
     * <pre>
     * StringUtils.capitalize(null)  = null
     * StringUtils.capitalize("")    = ""
     * StringUtils.capitalize("cat") = "Cat"
     * StringUtils.capitalize("cAt") = "CAt"
     * StringUtils.capitalize("'cat'") = "'cat'"
     * </pre>
     *
     * @param str the String to capitalize, may be null
     * @return the capitalized String, {@code null} if null String input
     */
    public static String capitalize(final String str) {
        if (isEmpty(str)) {
            return str;
        }

        char c = str.charAt(0);
        if (Character.isLowerCase(c)) {
            StringBuilder sb = new StringBuilder(str);
            sb.setCharAt(0, Character.toUpperCase(c));
            return sb.toString();
        }

        return str;
    }

    /**
     * Checks if any of the CharSequences are empty ("") or null.
     *
     * @param css the CharSequences to check, may be null
     * @return {@code true} if any of the CharSequences are empty or null, or the array is null
     */
    public static boolean isAnyEmpty(CharSequence... css) {
        // A null array counts as empty, but a zero-length array has no empty element and returns
        // false.
        if (css == null) {
            return true;
        }

        for (CharSequence cs : css) {
            if (isEmpty(cs)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if none of the CharSequences are not empty ("") and not null.
     *
     * @param css the CharSequences to check, may be null
     * @return {@code true} if none of the CharSequences are not empty and not null
     */
    public static boolean isNoneNotEmpty(CharSequence... css) {
        // Null and zero-length arrays both return true, because no element is non-empty.
        if (css == null) {
            return true;
        }

        for (CharSequence cs : css) {
            if (isNotEmpty(cs)) {
                return false;
            }
        }

        return true;
    }

    /**
     * string,jsonArray,jsonObject 是否为空
     *
     * @param object 对象
     * @return {@code true} of {@code false}
     */
    public static boolean isEmptyObject(Object object) {
        // Only CharSequence, JSONArray and JSONObject are inspected. Any other non-null object,
        // such as an empty List, is reported as not empty.
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return isEmpty((CharSequence) object);
        }
        if (object instanceof JSONArray && ((JSONArray) object).length() == 0) {
            return true;
        }
        if (object instanceof JSONObject && ((JSONObject) object).length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 使用TextUtils.equals方法判断数组内的每个字符串是否都与value相等
     */
    public static boolean isEqualToAll(String value, String... array) {
        // A null array matches only a null value. A zero-length array matches any value.
        if (array == null) {
            return TextUtils.equals(value, null);
        }

        for (String item : array) {
            if (!TextUtils.equals(value, item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return {@code true} if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        // Uses Character.isWhitespace. This is not the same set that String.trim() strips in
        // isTrimEmpty(), which removes every char up to U+0020.
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串是否为空
     */
    public static boolean isTrimEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 获取字符串长度
     */
    public static int length2(CharSequence c) {
        return c == null ? 0 : c.length();
    }

    /**
     * Equals ignoring trailing slash.
     * @param renderUrl the render url
     * @param requestUrl the request url
     * @return <code>true</code> if the strings are equal; <code>false</code> otherwise.
     */
    public static boolean equalsIgnoreTrailingSlash(String renderUrl, String requestUrl) {

        // If either side is empty the result is false, even when both are empty. Only one trailing
        // slash is removed, so "a//" and "a/" compare as "a/" and "a".
        if (isEmpty(renderUrl) || isEmpty(requestUrl)) {
            return false;
        }
        String newRenderUrl = renderUrl.endsWith("/") ? renderUrl.substring(0, renderUrl.length() - 1) : renderUrl;
        String newRequestUrl = requestUrl.endsWith("/") ? requestUrl.substring(0, requestUrl.length() - 1) : requestUrl;
        return newRenderUrl.equals(newRequestUrl);
    }

    public static boolean equals2(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        int len = cs1.length();
        if (len != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals. Other CharSequence types are compared char by char once
        // the lengths are known to match.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // Step-wise comparison
        for (int i = 0; i < len; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsAll(String s, List<String> sub) {
        // sub must be non-null, because toArray is called on it directly.
        return containsAllParts(s, sub.toArray(new String[0]));
    }
    public static boolean containsAllParts(String s, String... subs) {
        if (s == null || subs == null) {
            return false;
        }
        // A zero-length subs array returns true. A null element throws from String.contains.
        for (String ele : subs) {
            if (!s.contains(ele)) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsHtmlTag(String query) {
        // matches() needs the whole input to match, hence the leading and trailing .*. query must
        // be non-null.
        return query.matches(".*<(\"[^\"]*\"|'[^']*'|[^'\">])*>.*");
    }

    /**
     * Compare two strings for case-insensitive equality.
     * Return 'true' for equality, 'false' for non-equality.
     * @param s1 first string
     * @param s2 second string
     * @return 'true' if the two string are case-insensitively equal, 'false' otherwise
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == null) {
            // Two nulls are equal. A null and a non-null are not.
            return s2 == null; // true if both are null, otherwise false
        }
        return s1.equalsIgnoreCase(s2);
    }

    public static String emptyToNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value;
    }

    /**
     * 字节数组转为十六进制字符串
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(src.length);
        String hex;
        for (byte b : src) {
            // Masking with 0xFF stops sign extension, which would turn (byte)0xFF into "ffffffff".
            // Output is two uppercase digits per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF".
            hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * 将字符串从第start位（从1开始）起的length个字符替换为*
     */
    public static String maskString(String strString, int start, int length) {
        // start is 1-based. start + length - 1 must not exceed the string length, or the array
        // write throws ArrayIndexOutOfBoundsException. For example ("13812345678", 4, 4) gives
        // "138****5678". A null string throws.
        char[] charAry = strString.toCharArray();
        for (int i = 0; i < length; i++) {
            charAry[start + i - 1] = '*';
        }
        return String.valueOf(charAry);
    }

    /**
     * 随机生成一个字符（0~9,a~z）
     */

    public static String randomChar() {

        // The first random draw picks between a digit and a lowercase letter. 97 is 'a', so the
        // offsets 0..25 cover 'a'..'z'.
        if ((int) Math.round(Math.random() * 1) != 0) {

            return String.valueOf(Math.round(Math.random() * 9));

        } else {

            return String.valueOf((char) (Math.round(Math.random() * 25 + 97)));

        }

    }

    /**
     * 随机获取指定位数的数字字符串
     */
    public static String randomDigits(int length) {
        if (length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Math.random() is in [0, 1), so the index is always within 0..9.
            sb.append(DIGITS.charAt((int) (Math.random() * 10)));
        }
        return sb.toString();
    }

    /**
     * 【复制】到剪切板
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // A null text is stored as an empty clip instead of being passed through.
        ClipData clipData = ClipData.newPlainText(label, text != null ? text : "");
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 构建分两种颜色的文本
     */
    public static Spannable buildTwoColoredText(String head, int headColor,
                                                String tail, int tailColor) {
        String text = head + tail;
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(headColor),
                text.indexOf(head), text.indexOf(head) + head.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(tailColor), head.length(),
                head.length() + tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static Spannable buildColoredText(String content, String coloredPart, int color) {
        // coloredPart must occur in content. If it does not, index is -1 and setSpan throws. Only
        // the first occurrence is colored.
        int index = content.indexOf(coloredPart);
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(color),
                index, index + coloredPart.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * 构建分两种字号的文本
     */
    public static Spannable buildTwoSizedText(Context context, String head, int headSize, String tail, int tailSize) {
        String text = head + tail;
        Spannable spannable = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan read the size as dip.
        spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.toDp(context, headSize), true),
                text.indexOf(head), text.indexOf(head) + head.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.toDp(context, tailSize), true), head.length(),
                head.length() + tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 构建分两种字号，两种颜色的文本
     */
    public static Spannable buildSizedColoredText(Context context, String head, int headSize, int headColor,
                                                  String tail, int tailSize, int tailColor) {
        String text = head + tail;
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.toDp(context, headSize), true),
                text.indexOf(head), text.indexOf(head) + head.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.toDp(context, tailSize), true), head.length(),
                head.length() + tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(headColor),
                text.indexOf(head), text.indexOf(head) + head.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(tailColor), head.length(),
                head.length() + tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 将集合转为以某个字符分割的字符串
     */
    public static String joinWithSeparator(CharSequence separator, Iterable strings) {
        if (strings == null) {
            return null;
        }
        // A null iterable yields null. An empty one yields "".
        return TextUtils.join(separator, strings);
    }

    /**
     * 将带有 html 标签的字符串解析为 Spannable 并添加链接跳转
     */
    public static Spannable htmlWithClickableLinks(final Context context, String htmlStr) {
        Spanned htmlSpan = HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY);
        // The result of fromHtml is copied into a SpannableString so that spans can be removed and
        // added.
        SpannableString spannable = new SpannableString(htmlSpan);
        URLSpan[] spans = spannable.getSpans(0, htmlSpan.length(), URLSpan.class);
        if (spans != null) {
            for (final URLSpan urlSpan : spans) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                int flags = spannable.getSpanFlags(urlSpan);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The link target always opens in CommonWebActivity rather than through
                        // the default URLSpan handling.
                        CommonWebActivity.start(context, null, urlSpan.getURL());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                // The URLSpan is removed first so its own click does not also fire. The
                // replacement reuses the original range and flags.
                spannable.removeSpan(urlSpan);
                spannable.setSpan(clickableSpan, start, end, flags);
                spannable.setSpan(new ForegroundColorSpan(ResUtils.getColor(context, "super_color_main")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
