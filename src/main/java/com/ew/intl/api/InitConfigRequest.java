/*
 * Fetches the platform init configuration with a GET request and turns its agreements section into
 * a user-agreement config. parseText builds PlatInitData from the raw response text. onSuccess
 * then writes that data into DataManager's global data and persists the core data before handing
 * it to the base class.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.bean.PlatInitData;
import com.ew.intl.bean.PlatUAConfig;
import com.ew.intl.bean.PlatUAItem;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.net.HttpRequest;
import com.ew.intl.util.net.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitConfigRequest extends PlatformRequest<PlatInitData> {

  private static final String TAG = LogUtils.buildTag(InitConfigRequest.class.getName());

  @Override
  protected PlatInitData parseText(String response) throws Exception {

    final JSONObject jObj = new JSONObject(response);
    final PlatInitData data = new PlatInitData();

    final JSONArray jAgrs = jObj.optJSONArray("agreements");
    // A missing or empty agreements array falls back to PlatUAConfig.createDefault(), and
    // agreementTip, agreementSep and defaultAgree are then not read at all.
    if (jAgrs == null || jAgrs.length() == 0) {
      data.setUaConfig(PlatUAConfig.createDefault());
    } else {
      final PlatUAConfig uaConfig = new PlatUAConfig();
      // When the keys are absent, the header defaults to the localized ew_read_and_agree resource,
      // the separator to two spaces and needConfirm to false.
      uaConfig.setHeader(JsonUtil.getString(jObj, "agreementTip",
          ResourceUtils.getString(SdkUtils.getContext(), "ew_read_and_agree")));
      uaConfig.setSeparator(JsonUtil.getString(jObj, "agreementSep", "  "));
      uaConfig.setNeedConfirm(JsonUtil.getBoolean(jObj, "defaultAgree", false));

      final List<PlatUAItem> uaItems = new ArrayList<>();
      for (int i = 0; i < jAgrs.length(); i++) {
        final JSONObject jItem = jAgrs.optJSONObject(i);
        // Entries that are not JSON objects are skipped. Among entries with the same URL the first
        // one wins, so [{a,u1},{b,u1}] yields only item a.
        if (jItem != null) {
          final PlatUAItem uaItem = new PlatUAItem(
              JsonUtil.getString(jItem, "name"),
              JsonUtil.getString(jItem, "url")
          );
          // skip duplicated agreements
          if (!containsItem(uaItem, uaItems)) {
            uaItems.add(uaItem);
          }
        }
      }
      uaConfig.addItems(uaItems);
      data.setUaConfig(uaConfig);
    }
    return data;
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected String getPathSuffix() {
    return "/user/p/get-init-config";
  }

  @Override
  protected HttpRequest configureRequest(HttpRequest request) {
    final HttpRequest req = super.configureRequest(request);
    req.setMethod(RequestMethod.GET);
    return req;
  }

  @Override
  protected void onSuccess(PlatInitData data) {

    // The init data is stored and saved before super.onSuccess, so anything notified there already
    // sees it.
    DataManager.getInstance().getGlobalData(SdkUtils.getContext()).setInitData(data);
    DataManager.getInstance().saveCoreData(SdkUtils.getContext());
    super.onSuccess(data);
  }

  /**
   * Linear scan that compares URLs only. TextUtils.equals treats two nulls as equal, so items that
   * share a missing URL also count as duplicates.
   */
  private boolean containsItem(PlatUAItem item, List<PlatUAItem> items) {

    if (CollectionUtils.isEmpty(items)) {
      return false;
    }

    for (PlatUAItem uaItem : items) {
      if (TextUtils.equals(uaItem.getUrl(), item.getUrl())) {
        return true;
      }
    }
    return false;
  }
}
