package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RetainedValueStore implements nf {

    public final LinkedHashMap values;

    static {
        // Each interface goes through d1.h, and the interface itself is kept when that yields
        // null, so y0.r always gets five non-null classes.
        Class<?> ri = d1.h(ei.a(Iterable.class));
        if (ri == null) ri = Iterable.class;
        Class<?> rc = d1.h(ei.a(Collection.class));
        if (rc == null) rc = Collection.class;
        Class<?> rl = d1.h(ei.a(List.class));
        if (rl == null) rl = List.class;
        Class<?> rs = d1.h(ei.a(Set.class));
        if (rs == null) rs = Set.class;
        Class<?> rm = d1.h(ei.a(Map.class));
        if (rm == null) rm = Map.class;
        y0.r(new Class<?>[]{ri, rc, rl, rs, rm});
    }

    public RetainedValueStore() {
        this.values = new LinkedHashMap();
    }

    @Override
    public void f(nb registry) {

    }

    @Override
    public Object b(boolean restoreFlag) {
        // The copy is made under the instance lock so entries cannot change while being read.
        synchronized (this) {
            Collection<zi> entries = values.values();
            // Each entry becomes a four-slot record: scope, name, string field, value. e() reads
            // back exactly this layout.
            ArrayList<Object[]> outer = new ArrayList<>(r2.F(entries));
            for (zi entry : entries) {
                outer.add(new Object[]{
                        entry.a.a,
                        entry.a.b,
                        entry.b,
                        entry.c
                });
            }
            return outer.toArray(new Object[0][]);
        }
    }

    @Override
    public void e(Object config) {
        // Anything other than an Object[] is reported through i2.c and nothing is restored.
        Object[] outer = (config instanceof Object[]) ? (Object[]) config : null;
        if (outer == null) {
            i2.c("Missing retained value state.");
            return;
        }

        xd builder = new xd(8);
        for (Object rawRecord : outer) {
            Object[] record = (rawRecord instanceof Object[]) ? (Object[]) rawRecord : null;
            if (record == null) {
                i2.c("Invalid retained value state.");
                return;
            }

            // A record needs exactly four slots with the first three strings; the fourth may be
            // any object, including null. One malformed record stops the whole restore.
            if (record.length != 4 || !(record[0] instanceof String) || !(record[1] instanceof String) || !(record[2] instanceof String)) {
                i2.c("Invalid retained value state.");
                return;
            }

            String scope = (String) record[0];
            String name = (String) record[1];
            aj key = new aj(scope, name);
            zi entry = new zi(key, (String) record[2], record[3]);
            // A repeated scope and name pair throws instead of replacing the earlier entry.
            if (builder.containsKey(key)) {
                throw new IllegalStateException(("Duplicate retained value key '" + name + "' in scope '" + scope + "'").toString());
            }
            builder.put(key, entry);
        }
        builder.b();
        builder.m = true;
        if (builder.i > 0) {
            return;
        }
        xd.n.getClass();
    }
}
