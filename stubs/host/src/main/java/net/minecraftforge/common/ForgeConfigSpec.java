package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for Forge's ForgeConfigSpec: typed values under dotted paths, each with its default and its check. */
public class ForgeConfigSpec {
    public static class Builder {
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(path(name), defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(path(name), defaultValue, v -> v >= min && v <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(path(name), defaultValue, v -> v >= min && v <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return new ConfigValue<>(path(name), defaultValue, l -> l.stream().allMatch(elementValidator));
        }

        /**
         * Returns a spec tied to no values here, while Forge's build() binds each defined value to
         * the spec it returns.
         */
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<T> valid) {
            this.path = path;
            this.valid = valid;
            this.value = defaultValue;
        }

        /**
         * Gives the default until set, even before any config is loaded, where Forge's get()
         * throws until then.
         */
        public T get() {
            return value;
        }

        /** Sets a value that passes the check. */
        public void set(T value) {
            if (!valid.test(value)) throw new IllegalArgumentException(path + ": " + value);
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Predicate<Integer> valid) {
            super(path, defaultValue, valid);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, Predicate<Double> valid) {
            super(path, defaultValue, valid);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, v -> true);
        }
    }
}
