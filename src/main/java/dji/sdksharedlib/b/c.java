package dji.sdksharedlib.b;

/**
 * A key of the cache: a component and its index, optionally a sub-component and its index, and
 * the parameter, e.g. Camera/0/ISO or FlightController/0/IntelligentFlightAssistant/0/RoofAvoidance.
 * Keys are built with the builder a_2 and are equal when their paths are.
 */
public class c {
    private final String component;
    private final int index;
    private final String subComponent;
    private final int subIndex;
    private final String param;

    private c(String component, int index, String subComponent, int subIndex, String param) {
        this.component = component;
        this.index = index;
        this.subComponent = subComponent;
        this.subIndex = subIndex;
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    /** The path of the component part of the key, without the parameter. */
    public String getComponentPath() {
        return subComponent == null ? component + "/" + index : component + "/" + index + "/" + subComponent + "/" + subIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return getComponentPath() + "/" + param;
    }

    /** Builds a key: b(component), b(index), c(sub-component), c(sub-index), d(parameter), then a(). */
    public static class a_2 {
        private String component;
        private int index;
        private String subComponent;
        private int subIndex;
        private String param;

        public a_2 b(String component) {
            this.component = component;
            return this;
        }

        public a_2 b(int index) {
            this.index = index;
            return this;
        }

        public a_2 c(String subComponent) {
            this.subComponent = subComponent;
            return this;
        }

        public a_2 c(int subIndex) {
            this.subIndex = subIndex;
            return this;
        }

        public a_2 d(String param) {
            this.param = param;
            return this;
        }

        public c a() {
            return new c(component, index, subComponent, subIndex, param);
        }
    }
}
