package com.lorneren.bean;

import java.io.Serializable;

/** The popups that init answered: the first group (type 1) and the second (type 2). */
public class PopupData implements Serializable {
    private static final long serialVersionUID = 1L;
    private PopupMsg firstGroup;
    private PopupMsg secondGroup;

    public void addMsg(PopupMsg msg) {
        if (msg.getType() == 1) {
            firstGroup = msg;
        } else if (msg.getType() == 2) {
            secondGroup = msg;
        }
    }

    public PopupMsg getFirstGroup() {
        return firstGroup;
    }

    public PopupMsg getSecondGroup() {
        return secondGroup;
    }
}
