package com.ralsadex.tw.tw;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Matches paths against patterns such as "/NT/item/*", where "*" stands for any one segment.
 * match returns the number given with the pattern, or -1; getVar(i) then gives the segment that
 * the i-th "*" stood for.
 */
public class PathMatcher {

    public static final int NOT_FOUND = -1;

    private final Node mRoot = new Node();
    private final ArrayList<String> mVariables = new ArrayList<String>();

    public void add(String pattern, int kind) {
        Node current = mRoot;
        for (String segment : TWPath.split(pattern)) {
            current = current.addChild(segment);
        }
        current.kind = kind;
    }

    public int match(TWPath path) {
        String[] segments = path.split();
        mVariables.clear();
        Node current = mRoot;
        for (String segment : segments) {
            Node next = current.children.get(segment);
            if (next == null) {
                next = current.children.get("*");
                if (next == null) {
                    return NOT_FOUND;
                }
                mVariables.add(segment);
            }
            current = next;
        }
        return current.kind;
    }

    public String getVar(int index) {
        return mVariables.get(index);
    }

    private static class Node {
        final HashMap<String, Node> children = new HashMap<String, Node>();
        int kind = NOT_FOUND;

        Node addChild(String segment) {
            Node node = children.get(segment);
            if (node == null) {
                node = new Node();
                children.put(segment, node);
            }
            return node;
        }
    }
}
