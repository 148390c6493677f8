package com.kyant.taglib;

import unnamed.EnumEntries;
import unnamed.EnumList;

public enum AudioPropertiesReadStyle {
    Fast,
    Average,
    Accurate;

    private static final EnumEntries entries;

    static {
        AudioPropertiesReadStyle[] values = values();
        values.getClass();
        // Built once from values(), so the list keeps declaration order: Fast, Average, Accurate.
        entries = new EnumList(values);
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
