/*
 * Maps between the device locale and a set of integer language codes (1 to 15), and builds a
 * Context whose resources use the locale for a chosen code. getLocalLanguage turns the current
 * default locale into a code, localeForCode turns a code back into a Locale, and changeLanguage
 * applies that Locale to a configuration and returns a new Context built from it. Code 1 is the
 * fallback in both directions: unknown languages map to 1, and unknown codes map to Locale.US.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.webkit.WebView;

import com.lorneren.logic.SdkUtils;

import java.util.Locale;

/**
 * 语言处理
 */
public class LanguageUtils
{
    private static final String TAG = SuperLog.prefixTag("LanguageUtils");
    
    /**
     * A null context is replaced by SdkUtils.getContext(). The first entry of the configuration's
     * locale list is returned; if reading that list throws an exception, the single locale field
     * of the same configuration is used instead.
     */
    public static Locale getDefaultLocale(Context context)
    {
        if (context == null)
        {
            context = SdkUtils.getContext();
        }
        try
        {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        catch (Exception e)
        {
            return context.getResources().getConfiguration().locale;
        }
    }
    
    /**
     * 获取国家
     */
    public static String getLocalCountry()
    {
        // Reads the country from the application context's configuration, whereas getLocalLanguage
        // reads Locale.getDefault(), so the two can disagree after the app changes its own
        // configuration.
        Locale locale = getDefaultLocale(SdkUtils.getAppContext());
        return locale.getCountry();
    }
    
    /**
     * 获取语言
     */
    public static int getLocalLanguage()
    {
        String language = Locale.getDefault().getLanguage();
        switch (language)
        {
            case "en":
                return 1;// en-US
            case "zh":
                //区分简繁体
                String country = Locale.getDefault().getCountry();
                // Only a country of "CN" in any case gives simplified Chinese; "zh" with "TW",
                // "HK" or an empty country all give 3.
                if ("cn".equalsIgnoreCase(country))
                {
                    return 2;//中文简体
                }
                else
                {
                    return 3;//中文繁体
                }
            case "ja":
                return 4;//日本
            case "ko":
                return 5;//韩国
            case "de":
                return 6;//德国
            case "fr":
                return 7;//法国
            case "th":
                return 8;//泰国
            case "vi":
                return 9;//越南
            case "tr":
                return 10;//土耳其
            case "es":
                return 11;//西班牙
            case "ru":
                return 12;//俄罗斯
            case "pt":
                return 13;//葡萄牙
            // "in" is the language code Locale reports for Indonesian.
            case "in":
                return 14;//印尼
            case "ar":
                return 15;//阿拉伯
            // Any language not listed, including an empty one, is reported as English.
            default:
                return 1;// 默认英文
        }
    }
    
    /**
     * 转换语言
     */
    public static Context changeLanguage(Context context, int langId, boolean destroyWebView)
    {
        // The throwaway WebView is created and destroyed before the configuration is edited, so
        // that step always happens ahead of the locale change.
        if (destroyWebView)
        {
            WebView dummy = new WebView(context);
            dummy.destroy();
        }
        Resources resources = context.getResources();
        resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        
        // The locale is set both as the single locale and as a one-entry LocaleList, so readers of
        // either field see the same value.
        Locale targetLocale = localeForCode(langId);
        config.setLocale(targetLocale);
        config.setLocales(new LocaleList(targetLocale));
        // The new locale lives in the returned Context; callers must use that Context, not the one
        // passed in, to get resources in the chosen language.
        return context.createConfigurationContext(config);
    }
    
    /**
     * Codes 2 to 15 map to fixed locales; any other code, and code 1 when the device country is
     * not US, GB or CA, returns Locale.US.
     */
    private static Locale localeForCode(int code)
    {
        switch (code)
        {
            case 1: // en-US
                // For English the region follows the device country, e.g. device country "gb"
                // gives Locale.UK.
                String country = Locale.getDefault().getCountry();
                if ("us".equalsIgnoreCase(country))
                {
                    return Locale.US;
                }
                else if ("gb".equalsIgnoreCase(country))
                {
                    return Locale.UK;
                }
                else if ("ca".equalsIgnoreCase(country))
                {
                    return Locale.CANADA;
                }
                break;
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.TRADITIONAL_CHINESE;
            case 4:
                return Locale.JAPAN;
            case 5:
                return Locale.KOREA;
            case 6:
                return Locale.GERMANY;
            case 7:
                return Locale.FRANCE;
            case 8:
                return new Locale("th", "TH");
            case 9:
                return new Locale("vi", "VN");
            case 10:
                return new Locale("tr", "TR");
            case 11:
                return new Locale("es", "ES");
            case 12:
                return new Locale("ru", "RU");
            case 13:
                return new Locale("pt", "PT");
            case 14:
                return new Locale("in", "ID");
            case 15:
                return new Locale("ar");
        }
        return Locale.US;
    }
    
    /**
     * Codes 2 to 13 are returned unchanged; every other value, including 14, 15, 0 and negatives,
     * becomes 1. The context argument is not read.
     */
    public static int getLanguageCode(Context context, int language)
    {
        switch (language)
        {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
        }
        return 1;
    }
}
