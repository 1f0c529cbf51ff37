/*
 * Gathers in one class the direct references this program makes to Android's ad-services Topics
 * and Measurement types and to the styleable-attribute calls of RecyclerView and ViewPager2.
 * Callers can hold such objects as plain Object and cast them back here, or obtain fresh builders
 * here, so code elsewhere reaches these types only through these static methods. No state is kept.
 * The methods that have a body each do one cast, one constructor call or one forwarded call.
 */
package com.ew.intl.util;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * 对新版本API的构造、类型转换和调用的封装
 */
public final class ApiModelHelper {

    /**
     * Returns the class literal itself, so a caller can pass the type without naming it.
     */
    public static Class topicsManagerClass() {
        return android.adservices.topics.TopicsManager.class;
    }

    /**
     * Each to... method is an unchecked cast. An object of another type throws ClassCastException,
     * and null passes through as null.
     */
    public static android.adservices.topics.TopicsManager toTopicsManager(Object obj) {
        return (android.adservices.topics.TopicsManager) obj;
    }

    public static android.adservices.topics.GetTopicsResponse toGetTopicsResponse(Object obj) {
        return (android.adservices.topics.GetTopicsResponse) obj;
    }

    public static android.adservices.topics.GetTopicsRequest.Builder getTopicsRequestBuilder() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    public static android.adservices.topics.Topic toTopic(Object obj) {
        return (android.adservices.topics.Topic) obj;
    }

    public static void noOpTopics() {
    }

    /**
     * Both save... methods pass all six arguments unchanged to the view's
     * saveAttributeDataForStyleable. A null view throws NullPointerException.
     */
    public static void saveAttributeDataForRecyclerView(
            RecyclerView recyclerView,
            Context context,
            int[] layout,
            AttributeSet attrs,
            TypedArray a,
            int defStyleAttr,
            int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, layout, attrs, a, defStyleAttr, defStyleRes);
    }

    public static void saveAttributeDataForViewPager(
            ViewPager2 viewPager,
            Context context,
            int[] layout,
            AttributeSet attrs,
            TypedArray a,
            int defStyleAttr,
            int defStyleRes) {
        viewPager.saveAttributeDataForStyleable(context, layout, attrs, a, defStyleAttr, defStyleRes);
    }

    /**
     * The builder factories take exactly the constructor arguments of the platform builder and
     * return it unbuilt, so the caller sets the remaining fields and calls build() itself.
     */
    public static WebSourceParams.Builder webSourceParamsBuilder(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }

    public static WebSourceRegistrationRequest.Builder webSourceRegistrationRequestBuilder(
            List<WebSourceParams> sourceParamsList, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(sourceParamsList, topOriginUri);
    }

    public static WebTriggerParams.Builder webTriggerParamsBuilder(Uri registrationUri) {
        return new WebTriggerParams.Builder(registrationUri);
    }

    public static WebTriggerRegistrationRequest.Builder webTriggerRegistrationRequestBuilder(
            List<WebTriggerParams> triggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(triggerParams, destination);
    }

    public static DeletionRequest.Builder deletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static void unusedHelper1() {
    }

    public static void unusedHelper2() {
    }

    public static void unusedHelper3() {
    }

    public static void unusedHelper4() {
    }

    public static void unusedHelper5() {
    }

    public static void unusedHelper6() {
    }

    public static void unusedHelper7() {
    }
}
