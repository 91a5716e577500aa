package dji.sdksharedlib.b;

/**
 * A key of the cache: a component and its index, optionally a sub-component and its index, and
 * the parameter, e.g. Camera/0/ISO or FlightController/0/IntelligentFlightAssistant/0/RoofAvoidance.
 * Keys are built with the KeyBuilder and are equal when their paths are.
 */
public class CacheKey {
    private final String component;
    private final int index;
    private final String subComponent;
    private final int subIndex;
    private final String param;

    private CacheKey(String component, int index, String subComponent, int subIndex, String param) {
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
        // E.g. "Camera/0" or "FlightController/0/IntelligentFlightAssistant/0". With no
        // sub-component, its index is left out too.
        return subComponent == null ? component + "/" + index : component + "/" + index + "/" + subComponent + "/" + subIndex;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both go through toString, so equal keys always hash alike and keys
        // work as map keys.
        return o instanceof CacheKey && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // E.g. "Camera/0/ISO". An unset parameter prints as "null".
        return getComponentPath() + "/" + param;
    }

    /** Builds a key: component, index, subComponent, subIndex, property, then build(). */
    public static class KeyBuilder {
        /**
         * Unset parts default to index 0, subIndex 0, no sub-component and no parameter.
         */
        private String component;
        private int index;
        private String subComponent;
        private int subIndex;
        private String param;

        public KeyBuilder component(String component) {
            this.component = component;
            return this;
        }

        public KeyBuilder index(int index) {
            this.index = index;
            return this;
        }

        public KeyBuilder subComponent(String subComponent) {
            this.subComponent = subComponent;
            return this;
        }

        public KeyBuilder subIndex(int subIndex) {
            this.subIndex = subIndex;
            return this;
        }

        public KeyBuilder property(String param) {
            this.param = param;
            return this;
        }

        /**
         * Each build makes a new key, but keys are compared by path, so separately built keys for
         * the same path find the same value.
         */
        public CacheKey build() {
            return new CacheKey(component, index, subComponent, subIndex, param);
        }
    }
}
