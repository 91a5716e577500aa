/*
 * Provides an in-process publish/subscribe bus on an RxJava subject. post pushes an event into the
 * subject, and each register variant returns a view of that same subject. The typed variants
 * filter the events by class and merge up to four such streams. Subscribers of the shared instance
 * see only events posted after they subscribe.
 */
package dji.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class EventBus<T> {

    /**
     * toSerialized makes posts arriving from several threads reach subscribers one at a time.
     */
    private static final EventBus<Object> instance = new EventBus<Object>(PublishSubject.create().toSerialized());

    private final Subject<T,T> subject;

    /** The bus the missions post their events on. */
    public static EventBus<Object> getInstance() {
        return instance;
    }

    EventBus(Subject<T,T> subject){
        this.subject = subject;
    }

    public <E extends T> void post(E event){
        subject.onNext(event);
    }

    public Observable<T> register(){
        return subject;
    }

    /**
     * ofType keeps events that are instances of eventClass, subclasses included, and drops the
     * rest.
     */
    public <E> Observable<E> register(Class<E>eventClass){
        return subject.ofType(eventClass);
    }

    /**
     * The merged streams run independently, so an event matching both classes is emitted twice.
     */
    public <E1,E2> Observable<Object> register(Class<E1>clazz1,Class<E2>clazz2){
        return Observable.merge( register(clazz1),register(clazz2));
    }

    public <E1,E2,E3> Observable<Object> register(Class<E1>clazz1,Class<E2>clazz2,Class<E3>clazz3){
        return Observable.merge( register(clazz1),register(clazz2),register(clazz3));
    }

    public <E1,E2,E3,E4> Observable<Object> register(Class<E1>clazz1,Class<E2>clazz2,Class<E3>clazz3,Class<E4>clazz4){
        return Observable.merge( register(clazz1),register(clazz2),register(clazz3),register(clazz4));
    }

}
