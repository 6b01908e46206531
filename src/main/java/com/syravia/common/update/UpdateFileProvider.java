/*
 * Empty FileProvider subclass; all of its content-URI file sharing comes from FileProvider.
 */
package com.syravia.common.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
