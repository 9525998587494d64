// Stand-in for Fabric Loader's VersionPredicate (net.fabricmc.loader.api.metadata.version): a parsed version requirement such as ">=1.2 <2".
package net.fabricmc.loader.api.metadata.version;

import java.util.Arrays;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

/**
 * Unlike Fabric Loader's interface, this stub declares no getTerms method and no static parse
 * overload that takes a collection of strings.
 */
public interface VersionPredicate {
    boolean test(Version version);

    VersionInterval getInterval();

    static VersionPredicate parse(String predicate) throws VersionParsingException {
        return VersionPredicateImpl.parse(predicate);
    }
}

final class VersionPredicateImpl implements VersionPredicate {
    private static final String[] OPERATORS = {">=", "<=", ">", "<", "=", "^", "~"};

    private final String text;
    private final VersionIntervalImpl interval;

    private VersionPredicateImpl(String text, VersionIntervalImpl interval) {
        this.text = text;
        this.interval = interval;
    }

    static VersionPredicateImpl parse(String predicate) throws VersionParsingException {
        if (predicate == null || predicate.trim().isEmpty()) {
            throw new VersionParsingException("Version predicate must not be empty");
        }
        VersionIntervalImpl interval = VersionIntervalImpl.ANY;
        for (String term : predicate.trim().split("\\s+")) {
            interval = interval.intersect(parseTerm(term));
        }
        return new VersionPredicateImpl(predicate, interval);
    }

    private static VersionIntervalImpl parseTerm(String term) throws VersionParsingException {
        if (term.equals("*")) {
            return VersionIntervalImpl.ANY;
        }
        String operator = "";
        for (String candidate : OPERATORS) {
            if (term.startsWith(candidate)) {
                operator = candidate;
                break;
            }
        }
        String body = term.substring(operator.length());
        if (body.isEmpty()) {
            throw new VersionParsingException("Missing version in predicate term '" + term + "'");
        }
        String[] parts = body.split("\\.", -1);
        int wildcard = wildcardIndex(parts);
        if (wildcard >= 0) {
            if (!operator.isEmpty() && !operator.equals("=")) {
                throw new VersionParsingException("Wildcard not allowed with operator in '" + term + "'");
            }
            return wildcardInterval(parts, wildcard, term);
        }
        Version version = Version.parse(body);
        long[] components = coreComponents(body);
        switch (operator) {
            case ">=":
                return new VersionIntervalImpl(version, true, null, false);
            case ">":
                return new VersionIntervalImpl(version, false, null, false);
            case "<=":
                return new VersionIntervalImpl(null, false, version, true);
            case "<":
                return new VersionIntervalImpl(null, false, version, false);
            case "^":
                return new VersionIntervalImpl(version, true, bump(components, components[0] == 0 ? 1 : 0), false);
            case "~":
                return new VersionIntervalImpl(version, true, bump(components, 1), false);
            default:
                return new VersionIntervalImpl(version, true, version, true);
        }
    }

    private static int wildcardIndex(String[] parts) {
        for (int i = 0; i < parts.length; i++) {
            if (isWildcard(parts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isWildcard(String part) {
        return part.equals("x") || part.equals("X") || part.equals("*");
    }

    private static VersionIntervalImpl wildcardInterval(String[] parts, int wildcard, String term)
            throws VersionParsingException {
        for (int i = wildcard; i < parts.length; i++) {
            if (!isWildcard(parts[i])) {
                throw new VersionParsingException("Only trailing wildcards are allowed in '" + term + "'");
            }
        }
        if (wildcard == 0) {
            return VersionIntervalImpl.ANY;
        }
        String prefix = String.join(".", Arrays.copyOf(parts, wildcard));
        Version min = Version.parse(prefix);
        return new VersionIntervalImpl(min, true, bump(coreComponents(prefix), wildcard - 1), false);
    }

    private static long[] coreComponents(String version) {
        int end = version.length();
        int plus = version.indexOf('+');
        if (plus >= 0) {
            end = plus;
        }
        int dash = version.indexOf('-');
        if (dash >= 0 && dash < end) {
            end = dash;
        }
        String[] parts = version.substring(0, end).split("\\.");
        long[] components = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            components[i] = Long.parseLong(parts[i]);
        }
        return components;
    }

    private static Version bump(long[] components, int index) throws VersionParsingException {
        int length = Math.max(components.length, index + 1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            long value = i < index && i < components.length ? components[i] : 0;
            if (i == index) {
                value = (i < components.length ? components[i] : 0) + 1;
            }
            if (i > 0) {
                builder.append('.');
            }
            builder.append(value);
        }
        return Version.parse(builder.toString());
    }

    @Override
    public boolean test(Version version) {
        return interval.contains(version);
    }

    @Override
    public VersionInterval getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return text;
    }
}

final class VersionIntervalImpl implements VersionInterval {
    static final VersionIntervalImpl ANY = new VersionIntervalImpl(null, false, null, false);

    private final Version min;
    private final boolean minInclusive;
    private final Version max;
    private final boolean maxInclusive;

    VersionIntervalImpl(Version min, boolean minInclusive, Version max, boolean maxInclusive) {
        this.min = min;
        this.minInclusive = min != null && minInclusive;
        this.max = max;
        this.maxInclusive = max != null && maxInclusive;
    }

    @Override
    public Version getMin() {
        return min;
    }

    @Override
    public boolean isMinInclusive() {
        return minInclusive;
    }

    @Override
    public Version getMax() {
        return max;
    }

    @Override
    public boolean isMaxInclusive() {
        return maxInclusive;
    }

    boolean contains(Version version) {
        if (min != null) {
            int c = version.compareTo(min);
            if (c < 0 || c == 0 && !minInclusive) {
                return false;
            }
        }
        if (max != null) {
            int c = version.compareTo(max);
            if (c > 0 || c == 0 && !maxInclusive) {
                return false;
            }
        }
        return true;
    }

    VersionIntervalImpl intersect(VersionIntervalImpl other) {
        Version newMin = min;
        boolean newMinInclusive = minInclusive;
        if (min == null || other.min != null && other.min.compareTo(min) > 0) {
            newMin = other.min;
            newMinInclusive = other.minInclusive;
        } else if (other.min != null && other.min.compareTo(min) == 0) {
            newMinInclusive = minInclusive && other.minInclusive;
        }
        Version newMax = max;
        boolean newMaxInclusive = maxInclusive;
        if (max == null || other.max != null && other.max.compareTo(max) < 0) {
            newMax = other.max;
            newMaxInclusive = other.maxInclusive;
        } else if (other.max != null && other.max.compareTo(max) == 0) {
            newMaxInclusive = maxInclusive && other.maxInclusive;
        }
        return new VersionIntervalImpl(newMin, newMinInclusive, newMax, newMaxInclusive);
    }

    @Override
    public String toString() {
        return (min == null ? "(-inf" : (minInclusive ? "[" : "(") + min) + ","
                + (max == null ? "+inf)" : max + (maxInclusive ? "]" : ")"));
    }
}
