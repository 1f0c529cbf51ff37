/*
 * Map created with one entry: "status" mapped to "error: " followed by the error message.
 */
package com.lorneren.logic;

import com.lorneren.open.ErrorInfo;

import java.util.HashMap;

class Core$18$2$3 extends HashMap<String, Object> {
    final /* synthetic */ Core$18$2 this$2;
    final /* synthetic */ ErrorInfo val$info;

    Core$18$2$3(Core$18$2 outer, ErrorInfo errorInfo) {
        this.this$2 = outer;
        this.val$info = errorInfo;
        // A null message gives "error: null"; a null ErrorInfo throws NullPointerException.
        put("status", "error: " + errorInfo.getErrorMsg());
    }
}
