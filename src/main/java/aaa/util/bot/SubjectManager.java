/*
 * Keeps pairs of listener interface and subject, and adds an object as listener to each subject
 * whose interface it implements.
 */
package aaa.util.bot;

import aaa.util.ds.Pair;

import java.util.ArrayList;
import java.util.Collection;

final class SubjectManager {

    /**
     * Raw types let one list hold subjects of any listener type; the pairing is checked at runtime
     * with isInstance.
     */
    private final Collection<Pair<Class, Subject>> interfaces = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static <T> void tryRegisterListener(Class<T> listenerInterface, Subject<T> subject, Object listener) {
        if (listenerInterface.isInstance(listener)) {
            System.out.println(listener.getClass().getName() + " late listens " + subject.getClass().getName());
            subject.addListener((T) listener);
        } else {
            System.out.println(listener.getClass().getName() + " late tries to listen " + subject.getClass().getName());
        }
    }

    <T> void registerSubject(Class<T> listenerInterface, Subject<T> subject) {
        interfaces.add(new Pair<>(listenerInterface, subject));
    }

    @SuppressWarnings("unchecked")
    void registerListener(Object listener) {
        for (Pair<Class, Subject> pair: interfaces) {
            if (pair.getKey().isInstance(listener)) {
                pair.getValue().addListener(listener);
            }
        }
    }
}
