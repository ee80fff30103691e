/*
 * An empty public class with no members or behavior.
 */
package io.zentevan.pixslider;

public class Placeholder {
}
