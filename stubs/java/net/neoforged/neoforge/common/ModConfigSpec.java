// Stand-in for NeoForge's ModConfigSpec: entries defined in order, each with a default and a validator,
// filled from a parsed toml file where the value has the default's type and passes the validator.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** What NeoForge does when it reads the file: a missing or wrong value is corrected to the default. */
    public void load(Config config) {
        values.forEach(value -> value.load(config.get(value.path)));
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /** The comments are written into a new file by NeoForge; this stand-in writes no files. */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, value -> true);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, defaultValue, validator));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        private void load(Object read) {
            value = defaultValue.getClass().isInstance(read) && validator.test(read) ? (T) read : defaultValue;
        }

        public T get() {
            // Gives the default before any load; NeoForge throws instead.
            return value;
        }

        public void set(T value) {
            // Changes only this value; NeoForge also writes it into the loaded config.
            this.value = value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, value -> true);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }
}
