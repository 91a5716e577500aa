package dji.mission.state;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The transitions an operator allows, built as startWith(initial).from(a).to(b, c)...; fromAny()
 * allows the next to() states from every state.
 */
public class StateTransitionTable<S> {
    private S initialState;
    private final Map<S, Set<S>> transitions = new HashMap<S, Set<S>>();
    private final Set<S> fromAnyState = new HashSet<S>();
    private S from;
    private boolean fromAny;

    public StateTransitionTable<S> startWith(S state) {
        initialState = state;
        return this;
    }

    public StateTransitionTable<S> from(S state) {
        from = state;
        fromAny = false;
        return this;
    }

    /**
     * This holds until the next from(). States listed after it are allowed from every state,
     * including themselves.
     */
    public StateTransitionTable<S> fromAny() {
        fromAny = true;
        return this;
    }

    /**
     * Before any from() or fromAny(), states go under the null key. Repeated states are ignored.
     */
    @SafeVarargs
    public final StateTransitionTable<S> to(S... states) {
        for (S state : states) {
            if (fromAny) {
                fromAnyState.add(state);
            } else {
                if (!transitions.containsKey(from)) {
                    transitions.put(from, new HashSet<S>());
                }
                transitions.get(from).add(state);
            }
        }
        return this;
    }

    public S getInitialState() {
        return initialState;
    }

    /**
     * A pair that was never declared is refused, and that includes a state to itself.
     */
    public boolean isAllowed(S from, S to) {
        return fromAnyState.contains(to) || (transitions.containsKey(from) && transitions.get(from).contains(to));
    }
}
