/*
 * Maps between this program's integer language ids and Java Locales, and applies a chosen locale
 * to a Context's resources. getLanguageId reads the JVM default locale and returns an id. toLocale
 * turns an id back into a Locale for applyLocale, which writes it into the resources'
 * configuration and returns a context built from that configuration. getLocale and getCountry2
 * read the locale from a context's configuration instead of from the default locale.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.webkit.WebView;


import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = LogUtils.buildTag("LanguageUtils");

    /**
     * 默认语言：英语
     */
    public static final int LANG_ENGLISH = 1;
    /**
     * 简体中文
     */
    public static final int LANG_SIMPLIFIED_CHINESE = 2;
    /**
     * 繁体中文
     */
    public static final int LANG_TRADITIONAL_CHINESE = 3;
    /**
     * 日语
     */
    public static final int LANG_JAPANESE = 4;
    /**
     * 韩语
     */
    public static final int LANG_KOREAN = 5;
    /**
     * 德语
     */
    public static final int LANG_GERMAN = 6;
    /**
     * 法语
     */
    public static final int LANG_FRENCH = 7;
    /**
     * 泰语
     */
    public static final int LANG_THAI = 8;
    /**
     * 越南语
     */
    public static final int LANG_VIETNAMESE = 9;
    /**
     * 土耳其语
     */
    public static final int LANG_TURKISH = 10;
    /**
     * 西班牙语
     */
    public static final int LANG_SPANISH = 11;
    /**
     * 俄语
     */
    public static final int LANG_RUSSIAN = 12;
    /**
     * 葡萄牙语
     */
    public static final int LANG_PORTUGUESE = 13;
    /**
     * 印度尼西亚语
     */
    public static final int LANG_INDONESIAN = 14;
    /**
     * 阿拉伯语
     */
    public static final int LANG_ARABIC = 15;

    /**
     * Returns the region of the first configured locale, such as "US". A locale with no region
     * gives an empty string.
     */
    public static String getCountry2() {
        Context context = PrefsUtils.getContext();
        Locale locale = getLocale(context);
        return locale.getCountry();
    }

    public static int getLanguageId() {
        int language = LANG_ENGLISH;
        // Reads the JVM default locale, not a context's configuration.
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            // Any Chinese region other than cn, in any letter case, maps to traditional, including
            // SG and an empty region: zh_CN gives 2, while zh_TW and plain zh give 3.
            case "zh":
                String country = Locale.getDefault().getCountry();
                if ("cn".equalsIgnoreCase(country)) {
                    language = LANG_SIMPLIFIED_CHINESE;
                } else {
                    language = LANG_TRADITIONAL_CHINESE;
                }
                break;
            case "ja":
                language = LANG_JAPANESE;
                break;
            case "ko":
                language = LANG_KOREAN;
                break;
            case "de":
                language = LANG_GERMAN;
                break;
            case "fr":
                language = LANG_FRENCH;
                break;
            case "th":
                language = LANG_THAI;
                break;
            case "vi":
                language = LANG_VIETNAMESE;
                break;
            case "tr":
                language = LANG_TURKISH;
                break;
            case "es":
                language = LANG_SPANISH;
                break;
            case "ru":
                language = LANG_RUSSIAN;
                break;
            case "pt":
                language = LANG_PORTUGUESE;
                break;
            // The language code matched for Indonesian is "in", the same code toLocale uses to
            // build Locale("in", "ID").
            case "in":
                language = LANG_INDONESIAN;
                break;
            case "ar":
                language = LANG_ARABIC;
                break;
            // en and every unlisted language, such as "it", give 1.
            case "en":
            default:
                language = LANG_ENGLISH;
        }
        return language;
    }

    /**
     * A null context is replaced by PrefsUtils.getContext(). The first entry of the locale list is
     * used; if reading it throws an exception, the single locale field is read instead.
     */
    public static Locale getLocale(Context context) {
        if (context == null) {
            context = PrefsUtils.getContext();
        }

        Locale locale;
        try {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } catch (Exception e) {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale;
    }

    public static Context applyLocale(Context context, int language, boolean clearWebViewCache) {
        // The WebView is created and destroyed before the configuration is written. With the flag
        // set, this must run on the main thread, where a WebView can be built.
        if (clearWebViewCache) {
            // 设置语言前先创建并销毁一个WebView
            new WebView(context).destroy();
        }

        Resources resources = context.getResources();
        resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = toLocale(language);
        // setLocale sets the primary locale, and then setLocales replaces the list with that
        // single locale, so no fallback locales remain.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        // Returns a new context that carries the locale. The shared configuration of the given
        // context's resources is changed too, which callers that drop the result rely on.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 获取渠道使用语言对应的Locale
     */
    private static Locale toLocale(int language) {
        Locale locale = null;
        switch (language) {
            case LANG_SIMPLIFIED_CHINESE:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case LANG_TRADITIONAL_CHINESE:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LANG_JAPANESE:
                locale = Locale.JAPAN;
                break;
            case LANG_KOREAN:
                locale = Locale.KOREA;
                break;
            case LANG_GERMAN:
                locale = Locale.GERMANY;
                break;
            case LANG_FRENCH:
                locale = Locale.FRANCE;
                break;
            case LANG_THAI:
                locale = new Locale("th", "TH");
                break;
            case LANG_VIETNAMESE:
                locale = new Locale("vi", "VN");
                break;
            case LANG_TURKISH:
                locale = new Locale("tr", "TR");
                break;
            case LANG_SPANISH:
                locale = new Locale("es", "ES");
                break;
            case LANG_RUSSIAN:
                locale = new Locale("ru", "RU");
                break;
            case LANG_PORTUGUESE:
                locale = new Locale("pt", "PT");
                break;
            case LANG_INDONESIAN:
                locale = new Locale("in", "ID");
                break;
            // Arabic is built without a region.
            case LANG_ARABIC:
                locale = new Locale("ar");
                break;
            // English picks a variant from the default region: GB gives Locale.UK, CA gives
            // Locale.CANADA, and US or any other region, such as AU, gives Locale.US.
            case LANG_ENGLISH:
                String countryCode = Locale.getDefault().getCountry();
                if ("us".equalsIgnoreCase(countryCode)) {
                    // 美国
                    locale = Locale.US;
                } else if ("gb".equalsIgnoreCase(countryCode)) {
                    // 英国
                    locale = Locale.UK;
                } else if ("ca".equalsIgnoreCase(countryCode)) {
                    // 加拿大
                    locale = Locale.CANADA;
                } else {
                    locale = Locale.US;
                }
                break;
            // Unknown ids such as 0 or 16 fall back to US English.
            default:
                locale = Locale.US;
                break;
        }
        return locale;
    }

    // Other names callers use for the same calls.

    public static int getDefaultLanguage() {
        return getLanguageId();
    }

    public static String getCountryCode() {
        return getCountry2();
    }

    public static Context updateLocale(Context context, int language, boolean clearWebViewCache) {
        return applyLocale(context, language, clearWebViewCache);
    }

    public static Context applyLanguage(Context context, int language, boolean clearWebViewCache) {
        return applyLocale(context, language, clearWebViewCache);
    }
}
