/*
 * Exposes app files through the androidx FileProvider, with its behaviour unchanged.
 */
package com.calnomex;

import androidx.core.content.FileProvider;

public class AvatarFileProvider extends FileProvider {
}
