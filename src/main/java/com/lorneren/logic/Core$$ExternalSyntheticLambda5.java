/*
 * Acts as a Consumer that passes two captured maps and each String it receives to a static Core
 * method, or as a Function that returns a ProductInfo's product ID. The constructor stores the two
 * map references as given.
 */
package com.lorneren.logic;

import com.lorneren.open.ProductInfo;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public final /* synthetic */ class Core$$ExternalSyntheticLambda5 implements Consumer, Function {
    public /* synthetic */ Map f$0;
    public /* synthetic */ Map f$1;

    public /* synthetic */ Core$$ExternalSyntheticLambda5() {
    }

    public /* synthetic */ Core$$ExternalSyntheticLambda5(Map map, Map map2) {
        this.f$0 = map;
        this.f$1 = map2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A non-String element throws ClassCastException before Core is reached.
        Core.$r8$lambda$SdagMos6o90iYv6pCWK7YljQJYg(this.f$0, this.f$1, (String) obj);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((ProductInfo) obj).getProductId();
    }
}
