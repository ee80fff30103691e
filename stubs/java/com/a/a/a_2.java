// Stand-in for an obfuscated outside image loader class that MLApplication keeps a field of.
// Nothing in the app creates or calls it; it exists so the app's code compiles.
package com.a.a;

public class a_2 {
}
