package com.dorreria.mornyeprovider.xposed;

import unnamed.BaseEntryNode;
import unnamed.Dispatcher2;
import unnamed.HookEntry2;

public final class HookEntry_YukiHookXposedInit extends BaseEntryNode {
    public HookEntry_YukiHookXposedInit() {
        super(0);
    }

    @Override // unnamed.BaseEntryNode
    public final HookEntry2 createHookEntry() {
        // Each call builds a new Dispatcher2 in mode 16; nothing is cached.
        return new Dispatcher2((byte) 16);
    }
}
