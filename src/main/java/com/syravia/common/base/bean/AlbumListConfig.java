/*
 * Describes one album list request by category name, type and sort settings. Equality and hashing
 * use only the name and type, so configs that differ only in sortType or sort count as the same
 * list.
 */
package com.syravia.common.base.bean;

import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

@Keep
public class AlbumListConfig implements Serializable {
    public String categoryName;


    public String categoryType;

    public int sortType;

    public int sort;

    public AlbumListConfig(String categoryName, String categoryType, int sortType, int sort) {
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.sortType = sortType;
        this.sort = sort;
    }

    public AlbumListConfig() {
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumListConfig)) return false;
        AlbumListConfig that = (AlbumListConfig) o;
        // Objects.equals treats two null names or two null types as equal.
        return Objects.equals(categoryName, that.categoryName) && Objects.equals(categoryType, that.categoryType);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes null entries as 0, which keeps it consistent with the
        // null-tolerant equals.
        return Arrays.hashCode(new Object[]{categoryName, categoryType});
    }

    /**
     * With this constructor, sortType keeps its default of 0.
     */
    public AlbumListConfig(String categoryName, String categoryType, int sort) {
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.sort = sort;
    }
}
