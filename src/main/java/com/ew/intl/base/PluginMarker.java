/*
 * Declares an empty marker interface: implementing it adds a type but no methods.
 */
package com.ew.intl.base;

public interface PluginMarker {
}
