/*
 * Applies a server answer to the reporting config. The payload is decoded with Codec and read as
 * JSON, and its hpActionConf block sets the report interval and queue size on the manager's
 * config. The actions listed for this app key are then added to the ReportManager instance stored
 * under that key. Any exception, such as a missing hpActionConf or no instance for the key, is
 * only printed; onError does nothing.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.Codec;

import org.json.JSONArray;
import org.json.JSONObject;

class ActionConfigCallback implements Callback {
    final ReportManager manager;

    ActionConfigCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void onSuccess(Object data) {
        parseHpActionConfig((Response) data);
    }

    public void parseHpActionConfig(Response data) {
        // Any decode or parse error is logged, and settings already applied stay in place.
        try {
            String deData = Codec.decode(data.getData());
            JSONObject config = new JSONObject(deData).getJSONObject("hpActionConf");
            // optInt yields 0 when a key is missing, so an answer without reportIntervalMs or
            // queueSize sets that value to 0.
            ReportManager.getConfig(this.manager).setReportInterval(config.optInt("reportIntervalMs"));
            ReportManager.getConfig(this.manager).setQueueSize(config.optInt("queueSize"));
            JSONArray list = config.optJSONArray("list");
            if (list != null && list.length() != 0 && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jo = list.getJSONObject(i);
                    if (jo.optString("who").equals(ReportManager.getConfig(this.manager).getAppkey())) {
                        JSONArray actionList = jo.optJSONArray("actions");
                        if (actionList == null || actionList.length() == 0) {
                            // Returns from the whole method, so list entries after a matching
                            // entry with no actions are not scanned.
                            return;
                        }
                        for (int j = 0; j < actionList.length(); j++) {
                            ReportManager.getInstances().get(ReportManager.getConfig(this.manager).getAppkey()).addAction(actionList.get(j).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(ExError error) {
    }
}
