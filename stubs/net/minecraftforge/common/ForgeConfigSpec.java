// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: typed values bound to a TOML file, which
// night-config reads and writes.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    /** Reads the file when present, keeps the default for a missing or invalid value, and writes it back. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        file = CommentedFileConfig.builder(path).sync().build();
        if (Files.exists(path)) file.load();
        for (ConfigValue<?> value : values) value.read(file.get(value.path));
        save();
    }

    void save() {
        sectionComments.forEach(file::setComment);
        for (ConfigValue<?> value : values) {
            file.set(value.path, value.value instanceof Enum<?> e ? e.name() : value.value);
            if (value.comment != null) file.setComment(value.path, value.comment);
        }
        file.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(), name, defaultValue);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = full;
            value.defaultValue = defaultValue;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        String comment;
        T defaultValue;
        T value;

        public T get() {
            if (spec == null || spec.file == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        /**
         * Writes the whole file at once; Forge's set only changes the value, and saving takes a
         * separate save() call.
         */
        public void set(T newValue) {
            value = newValue;
            spec.save();
        }

        @SuppressWarnings("unchecked")
        void read(Object raw) {
            value = defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        @Override
        void read(Object raw) {
            // Matches only the exact constant name; Forge by default also accepts a name in other
            // letter case.
            value = defaultValue;
            for (E constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                if (constant.name().equals(raw)) value = constant;
            }
        }
    }
}
