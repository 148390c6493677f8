/*
 * Unary function whose tag picks a behaviour. Tag 0 cancels a pending handler task. Tag 1 swaps
 * non-blank strings for successive collected text segments. Any other tag passes a configuration
 * value, looked up by name, to a ModuleCallback. The side-effect tags return KindSingleton.UNIT.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

public final class TaggedFunction implements UnaryFunction {
    public final byte tag;
    public final Object first;
    public final Object second;

    public TaggedFunction(Object first, Object second, byte tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        byte tag = this.tag;
        Object second = this.second;
        Object first = this.first;
        switch (tag) {
            case 0: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) first;
                HandlerDelayResumeTask task = (HandlerDelayResumeTask) second;
                Throwable cause = (Throwable) value;
                // The cancellation cause is ignored. Only the pending posts of this task are
                // removed from the dispatcher's handler.
                dispatcher.handler.removeCallbacks(task);
                return KindSingleton.UNIT;
            }
            case 1: {
                IntWrapper counter = (IntWrapper) first;
                ArrayList list = (ArrayList) second;
                // The counter is shared across calls. With segments [A, B], the inputs "x", " ",
                // "y", "z" return A, " ", B, "z".
                String text = (String) value;
                text.getClass();
                // Non-blank strings are replaced by the next collected segment while any remain
                return !StringUtils.isBlank(text) && counter.value < list.size()
                        ? ((TextSegment) list.get(counter.value++)).text
                        : text;
            }
            default: {
                // The value passed on is whatever source.values holds under the name, read on
                // every call.
                MethodSource source = (MethodSource) first;
                NamedSource name = (NamedSource) second;
                ((ModuleCallback) value).onConfigChanged(source.values.get(name.name));
                return KindSingleton.UNIT;
            }
        }
    }

    /**
     * This constructor fixes tag 2, so invoke always takes the configuration branch.
     */
    public TaggedFunction(ApplicationInfo appInfo, MethodSource targetApp, NamedSource name) {
        this.tag = (byte) 2;
        this.first = targetApp;
        this.second = name;
    }
}
