/*
 * Map created with one entry: "status" mapped to the given Integer; a null status is stored as a
 * null value.
 */
package com.lorneren.logic;

import java.util.HashMap;

class Core$18$2$1 extends HashMap<String, Object> {
    final /* synthetic */ Core$18$2 this$2;
    final /* synthetic */ Integer val$status;

    Core$18$2$1(Core$18$2 outer, Integer num) {
        this.this$2 = outer;
        this.val$status = num;
        put("status", num);
    }
}
