package com.lorneren.open;


/** Follows a rewarded ad (v1). */
public interface PlayAdVideoListener {
}
