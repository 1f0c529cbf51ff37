package com.lorneren.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The popups that init answered, grouped by type. */
public class PopupData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PopupMsg> msgs = new ArrayList<>();

    public List<PopupMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<PopupMsg> msgs) {
        this.msgs = msgs;
    }

    public void addMsg(PopupMsg msg) {
        msgs.add(msg);
    }
    @Override
    public String toString() {
        return "PopupData{" + "msgs=" + msgs + "}";
    }
}
