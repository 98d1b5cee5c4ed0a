package com.ralsadex.tw.tw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Name of a theme or wallpaper object, such as "/NT/all", "/LT/item/12" or
 * "/LT/combo/{/LT/default,/LT/all}". Paths are interned: one string always gives the same TWPath
 * object, so paths compare by reference and serve as map keys. A segment in braces stays one
 * segment. The path also holds a weak reference to the object created for it.
 */
public final class TWPath {

    private static final TWPath ROOT = new TWPath(null, null);

    private final TWPath mParent;
    private final String mSegment;
    private HashMap<String, WeakReference<TWPath>> mChildren;
    private WeakReference<TWObject> mObject;

    private TWPath(TWPath parent, String segment) {
        mParent = parent;
        mSegment = segment;
    }

    public TWPath getChild(String segment) {
        synchronized (TWPath.class) {
            if (mChildren == null) {
                mChildren = new HashMap<String, WeakReference<TWPath>>();
            } else {
                WeakReference<TWPath> ref = mChildren.get(segment);
                TWPath child = ref == null ? null : ref.get();
                if (child != null) {
                    return child;
                }
            }
            TWPath child = new TWPath(this, segment);
            mChildren.put(segment, new WeakReference<TWPath>(child));
            return child;
        }
    }

    public static TWPath fromString(String s) {
        String[] segments = split(s);
        TWPath current = ROOT;
        for (String segment : segments) {
            current = current.getChild(segment);
        }
        return current;
    }

    void setObject(TWObject object) {
        synchronized (TWPath.class) {
            mObject = new WeakReference<TWObject>(object);
        }
    }

    public TWObject getObject() {
        synchronized (TWPath.class) {
            return mObject == null ? null : mObject.get();
        }
    }

    /**
     * The segments from the root, e.g. {"LT", "combo", "{/LT/default,/LT/all}"}.
     */
    public String[] split() {
        synchronized (TWPath.class) {
            int n = 0;
            for (TWPath p = this; p != ROOT; p = p.mParent) {
                n++;
            }
            String[] segments = new String[n];
            int i = n - 1;
            for (TWPath p = this; p != ROOT; p = p.mParent) {
                segments[i--] = p.mSegment;
            }
            return segments;
        }
    }

    /**
     * The first segment, which names the provider: "NT", "LT", "NW" or "LW".
     */
    public String getPrefix() {
        if (this == ROOT) {
            return "";
        }
        TWPath p = this;
        while (p.mParent != ROOT) {
            p = p.mParent;
        }
        return p.mSegment;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String segment : split()) {
            sb.append('/').append(segment);
        }
        return sb.toString();
    }

    /**
     * Splits "/a/{/b/c,/d}/e" into {"a", "{/b/c,/d}", "e"}: slashes inside braces do not split.
     */
    static String[] split(String s) {
        int n = s.length();
        if (n == 0 || s.charAt(0) != '/') {
            throw new RuntimeException("malformed path: " + s);
        }
        ArrayList<String> segments = new ArrayList<String>();
        int i = 1;
        while (i < n) {
            int depth = 0;
            int j;
            for (j = i; j < n; j++) {
                char c = s.charAt(j);
                if (c == '{') {
                    ++depth;
                } else if (c == '}') {
                    --depth;
                } else if (depth == 0 && c == '/') {
                    break;
                }
            }
            if (depth != 0) {
                throw new RuntimeException("unbalanced brace in path: " + s);
            }
            segments.add(s.substring(i, j));
            i = j + 1;
        }
        return segments.toArray(new String[segments.size()]);
    }

    /**
     * Splits "{/a/b,/c}" into {"/a/b", "/c"}: commas inside nested braces do not split.
     */
    public static String[] splitSequence(String s) {
        int n = s.length();
        if (n < 2 || s.charAt(0) != '{' || s.charAt(n - 1) != '}') {
            throw new RuntimeException("bad sequence: " + s);
        }
        ArrayList<String> paths = new ArrayList<String>();
        int i = 1;
        while (i < n - 1) {
            int depth = 0;
            int j;
            for (j = i; j < n - 1; j++) {
                char c = s.charAt(j);
                if (c == '{') {
                    ++depth;
                } else if (c == '}') {
                    --depth;
                } else if (depth == 0 && c == ',') {
                    break;
                }
            }
            if (depth != 0) {
                throw new RuntimeException("unbalanced brace in sequence: " + s);
            }
            paths.add(s.substring(i, j));
            i = j + 1;
        }
        return paths.toArray(new String[paths.size()]);
    }
}
