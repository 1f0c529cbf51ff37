/*
 * Map created with one fixed entry: "status" mapped to "url is empty".
 */
package com.lorneren.logic;

import java.util.HashMap;

class Core$18$2$2 extends HashMap<String, Object> {
    final /* synthetic */ Core$18$2 this$2;

    Core$18$2$2(Core$18$2 outer) {
        this.this$2 = outer;
        put("status", "url is empty");
    }
}
