package com.lorneren.openapi;

import android.os.Bundle;

/** The result of a bind, as a bundle. */
public interface BindCallback {
    void onBind(Bundle result);
}
