/*
 * Subclasses FileProvider without adding any behaviour, giving it its own provider class.
 */
package com.ew.intl.open;

import androidx.core.content.FileProvider;

public class EwFileProvider extends FileProvider {}
