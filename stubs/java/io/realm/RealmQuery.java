// Stand-in for Realm Java's RealmQuery: filters the stored objects of one class by public field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> matches = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(Class<E> clazz, List<RealmObject> objects) {
        this.clazz = clazz;
        for (RealmObject object : objects)
            matches.add((E) object);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            // Only public fields resolve here, unlike Realm, which queries private model fields
            // too; a private field throws here.
            Field field = clazz.getField(fieldName);
            for (int i = matches.size() - 1; i >= 0; i--) {
                if (!Objects.equals(field.get(matches.get(i)), value))
                    matches.remove(i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field '" + fieldName + "' in " + clazz.getSimpleName(), e);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
