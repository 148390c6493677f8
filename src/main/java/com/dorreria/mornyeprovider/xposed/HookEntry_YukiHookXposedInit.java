package com.dorreria.mornyeprovider.xposed;

import unnamed.BaseEntryNode;
import unnamed.KindSingleton;
import unnamed.ModuleHookEntry;

public final class HookEntry_YukiHookXposedInit extends BaseEntryNode {
    public HookEntry_YukiHookXposedInit() {
        super(0);
    }

    @Override // unnamed.BaseEntryNode
    public final ModuleHookEntry createHookEntry() {
        // Each call builds a new KindSingleton in mode 16; nothing is cached.
        return new KindSingleton((byte) 16);
    }
}
