package com.lorneren.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Popups of one type. */
public class PopupMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private List<PopupInfo> infos = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PopupInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<PopupInfo> infos) {
        this.infos = infos;
    }

    public void addInfo(PopupInfo info) {
        infos.add(info);
    }
    @Override
    public String toString() {
        return "PopupMsg{" + "type=" + type + ", " + "infos=" + infos + "}";
    }
}
