package com.kyant.taglib;

import java.util.HashMap;

/** Stand-in for TagLib's (com.kyant.taglib) Metadata: only the property map, tag name to values. */
public final class Metadata {
    public final HashMap<String, String[]> propertyMap;

    public Metadata(HashMap<String, String[]> propertyMap) {
        this.propertyMap = propertyMap;
    }
}
